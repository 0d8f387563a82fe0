/*
 * Binds four FormEditText fields of EmployeeRegistrationStage2Fragment by id and hooks the next
 * and cancel buttons to its onButtonClicked; reset undoes the field binding.
 */
package org.prilaza.sa.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.prilaza.sa.R;

public class EmployeeRegistrationStage2Fragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.fragments.EmployeeRegistrationStage2Fragment target, Object source) {
    View view;
    // The field names say TextView, but the cast is to FormEditText, matching the fragment's
    // declarations. Each lookup is required, so a missing id stops injection.
    view = finder.findRequiredView(source, R.id.position, "field 'mPositionTextView'");
    target.mPositionTextView = (com.andreabaccega.widget.FormEditText) view;
    view = finder.findRequiredView(source, R.id.qualification, "field 'mQualificationsTextView'");
    target.mQualificationsTextView = (com.andreabaccega.widget.FormEditText) view;
    view = finder.findRequiredView(source, R.id.address, "field 'mAddressTextView'");
    target.mAddressTextView = (com.andreabaccega.widget.FormEditText) view;
    view = finder.findRequiredView(source, R.id.national_id, "field 'mIDNumberTextView'");
    target.mIDNumberTextView = (com.andreabaccega.widget.FormEditText) view;
    // The buttons are looked up only for their listeners and are not kept in fields.
    view = finder.findRequiredView(source, R.id.next, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onButtonClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onButtonClicked(p0);
        }
      });
  }

  /**
   * Clears the four form fields; the listeners remain on the buttons.
   */
  public static void reset(org.prilaza.sa.ui.fragments.EmployeeRegistrationStage2Fragment target) {
    target.mPositionTextView = null;
    target.mQualificationsTextView = null;
    target.mAddressTextView = null;
    target.mIDNumberTextView = null;
  }
}
