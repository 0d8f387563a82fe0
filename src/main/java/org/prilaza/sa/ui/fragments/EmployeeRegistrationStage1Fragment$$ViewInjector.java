/*
 * Binds the three FormEditText fields of EmployeeRegistrationStage1Fragment and sends clicks on
 * the next and cancel buttons to its onButtonClicked; reset nulls the fields.
 */
package org.prilaza.sa.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.prilaza.sa.R;

public class EmployeeRegistrationStage1Fragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.fragments.EmployeeRegistrationStage1Fragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'mNameEditText'");
    target.mNameEditText = (com.andreabaccega.widget.FormEditText) view;
    view = finder.findRequiredView(source, R.id.email, "field 'mEmailEditText'");
    target.mEmailEditText = (com.andreabaccega.widget.FormEditText) view;
    view = finder.findRequiredView(source, R.id.mobile, "field 'mMobileEditText'");
    target.mMobileEditText = (com.andreabaccega.widget.FormEditText) view;
    // The next and cancel buttons are not stored in fields. They are found only to attach
    // listeners, so reset does not touch them.
    view = finder.findRequiredView(source, R.id.next, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onButtonClicked(p0);
        }
      });
    // Both listeners call the same method, which switches on the view id.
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

  public static void reset(org.prilaza.sa.ui.fragments.EmployeeRegistrationStage1Fragment target) {
    target.mNameEditText = null;
    target.mEmailEditText = null;
    target.mMobileEditText = null;
  }
}
