/*
 * Binds the views of one registration form layout to the fields of a RegisterStage4Fragment and
 * routes clicks on seven of those views to its onViewClicked method. inject looks up each view by
 * id from the given source, casts it to the field's type, stores it on the target, and for
 * clickable views attaches a listener that forwards the click. reset clears the ten field
 * references, and the click listeners stay on the views. inject must run before the fragment reads
 * any of these fields.
 */
package org.prilaza.sa.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.prilaza.sa.R;

public class RegisterStage4Fragment$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which throws if the id is absent from source. The
   * quoted description names the field and method so that the error message points at the binding
   * that failed. A wrong view type fails at the cast that follows.
   */
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.fragments.RegisterStage4Fragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cr_create_date, "field 'mCRCreateDateEditText' and method 'onViewClicked'");
    target.mCRCreateDateEditText = (com.andreabaccega.widget.FormEditText) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.cr_expiry_date, "field 'mCRExpiryDateEditText' and method 'onViewClicked'");
    target.mCRExpiryDateEditText = (com.andreabaccega.widget.FormEditText) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.cr_issuer_layout, "field 'mCRIssuerLayout'");
    target.mCRIssuerLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.cr_issuer_spinner, "field 'mCrIssuerSpinner'");
    target.mCrIssuerSpinner = (fr.ganfra.materialspinner.MaterialSpinner) view;
    view = finder.findRequiredView(source, R.id.license_create_date, "field 'mLicenseCreateDateEditText' and method 'onViewClicked'");
    target.mLicenseCreateDateEditText = (com.andreabaccega.widget.FormEditText) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.license_expiry_date, "field 'mLicenseExpiryDateEditText' and method 'onViewClicked'");
    target.mLicenseExpiryDateEditText = (com.andreabaccega.widget.FormEditText) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.license_issuer_layout, "field 'mLicenseIssuerLayout'");
    target.mLicenseIssuerLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.license_issuer_spinner, "field 'mLicenseIssuerSpinner'");
    target.mLicenseIssuerSpinner = (fr.ganfra.materialspinner.MaterialSpinner) view;
    view = finder.findRequiredView(source, R.id.social_security_id, "field 'mSocialSecurityIDEditText'");
    target.mSocialSecurityIDEditText = (com.andreabaccega.widget.FormEditText) view;
    view = finder.findRequiredView(source, R.id.form_layout, "field 'mFormLayout'");
    target.mFormLayout = (android.view.ViewGroup) view;
    // next, skip and cancel have no field on the target. Only a listener is attached to them, and
    // reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.next, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.skip, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
  }
  /**
   * Nulls the ten view fields so the fragment stops holding them. Clicks still reach the target
   * through listeners attached by inject.
   */
  public static void reset(org.prilaza.sa.ui.fragments.RegisterStage4Fragment target) {
    target.mCRCreateDateEditText = null;
    target.mCRExpiryDateEditText = null;
    target.mCRIssuerLayout = null;
    target.mCrIssuerSpinner = null;
    target.mLicenseCreateDateEditText = null;
    target.mLicenseExpiryDateEditText = null;
    target.mLicenseIssuerLayout = null;
    target.mLicenseIssuerSpinner = null;
    target.mSocialSecurityIDEditText = null;
    target.mFormLayout = null;
  }
}
