/*
 * Binds the stage-two registration fragment's form views and buttons to its fields. inject looks
 * up each view by resource id in the given source and assigns it, then attaches debounced click
 * listeners to the next, skip and cancel buttons, and all three call the fragment's onButtonClick.
 * reset clears the view fields again. inject must run before the fragment touches any of these
 * fields, because until then they hold null.
 */
package org.prilaza.sa.ui.fragments;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andreabaccega.widget.FormEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import org.prilaza.sa.R;

public class RegisterStage2Fragment$$ViewInjector {
  /**
   * Each findRequiredView call fails when the id is missing from source. The quoted text names the
   * field or method in that failure message, so an absent view is reported instead of leaving a
   * null field behind.
   */
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.fragments.RegisterStage2Fragment target, Object source) {
    target.mStreetNameEditText = (FormEditText) finder.findRequiredView(source, R.id.address_street, "field 'mStreetNameEditText'");
    target.mDistrictEditText = (FormEditText) finder.findRequiredView(source, R.id.address_district, "field 'mDistrictEditText'");
    target.mPOBoxEditText = (FormEditText) finder.findRequiredView(source, R.id.address_pobox, "field 'mPOBoxEditText'");
    target.mPostalCodeEditText = (FormEditText) finder.findRequiredView(source, R.id.address_postal_code, "field 'mPostalCodeEditText'");
    // The two spinners and the form layout are bound as their own types, and every other field is
    // a FormEditText, so changing a widget's type in the layout makes the cast here fail.
    target.mRegionsSpinner = (MaterialSpinner) finder.findRequiredView(source, R.id.regionsSpinner, "field 'mRegionsSpinner'");
    target.mCitiesSpinner = (MaterialSpinner) finder.findRequiredView(source, R.id.citiesSpinner, "field 'mCitiesSpinner'");
    target.mPhoneEditText = (FormEditText) finder.findRequiredView(source, R.id.address_phone, "field 'mPhoneEditText'");
    target.mPhoneExtensionEditText = (FormEditText) finder.findRequiredView(source, R.id.address_phone_extension, "field 'mPhoneExtensionEditText'");
    target.mFaxEditText = (FormEditText) finder.findRequiredView(source, R.id.address_fax, "field 'mFaxEditText'");
    target.mFaxExtensionEditText = (FormEditText) finder.findRequiredView(source, R.id.address_fax_extension, "field 'mFaxExtensionEditText'");
    target.mEmailEditText = (FormEditText) finder.findRequiredView(source, R.id.address_email, "field 'mEmailEditText'");
    target.mGMFirstNameEditText = (FormEditText) finder.findRequiredView(source, R.id.primary_contact_first_name, "field 'mGMFirstNameEditText'");
    target.mGMFatherNameEditText = (FormEditText) finder.findRequiredView(source, R.id.primary_contact_father_name, "field 'mGMFatherNameEditText'");
    target.mGMFamilyNameEditText = (FormEditText) finder.findRequiredView(source, R.id.primary_contact_family_name, "field 'mGMFamilyNameEditText'");
    target.mGMPhoneEditText = (FormEditText) finder.findRequiredView(source, R.id.primary_contact_phone, "field 'mGMPhoneEditText'");
    target.mGMEmailEditText = (FormEditText) finder.findRequiredView(source, R.id.primary_contact_email, "field 'mGMEmailEditText'");
    target.mFormLayout = (ViewGroup) finder.findRequiredView(source, R.id.form_layout, "field 'mFormLayout'");
    // All three buttons share one handler, which tells them apart by view id.
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on next or skip
    // does not run the handler twice.
    finder.findRequiredView(source, R.id.next, "method 'onViewClicked'").setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onButtonClick(view);
        }
      });
    finder.findRequiredView(source, R.id.skip, "method 'onViewClicked'").setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onButtonClick(view);
        }
      });
    finder.findRequiredView(source, R.id.cancel, "method 'onViewClicked'").setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onButtonClick(view);
        }
      });
  }

  /**
   * Sets every view field back to null so the fragment stops holding views. The click listeners
   * set in inject stay attached to the views themselves.
   */
  public static void reset(org.prilaza.sa.ui.fragments.RegisterStage2Fragment target) {
    target.mStreetNameEditText = null;
    target.mDistrictEditText = null;
    target.mPOBoxEditText = null;
    target.mPostalCodeEditText = null;
    target.mRegionsSpinner = null;
    target.mCitiesSpinner = null;
    target.mPhoneEditText = null;
    target.mPhoneExtensionEditText = null;
    target.mFaxEditText = null;
    target.mFaxExtensionEditText = null;
    target.mEmailEditText = null;
    target.mGMFirstNameEditText = null;
    target.mGMFatherNameEditText = null;
    target.mGMFamilyNameEditText = null;
    target.mGMPhoneEditText = null;
    target.mGMEmailEditText = null;
    target.mFormLayout = null;
  }
}
