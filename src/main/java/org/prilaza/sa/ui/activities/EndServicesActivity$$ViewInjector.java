/*
 * Binds the end-of-services screen's views to an EndServicesActivity and wires its submit button.
 * inject finds each view by id in the source, casts it and stores it in the target's field, then
 * sends submit clicks to onViewClicked; reset later clears the five field references.
 */
package org.prilaza.sa.ui.activities;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andreabaccega.widget.FormEditText;

import org.prilaza.sa.R;

public class EndServicesActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.activities.EndServicesActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is absent, so every id here
    // must exist in the inflated layout.
    target.mReasonsSpinner = (Spinner) finder.findRequiredView(source, R.id.reasonsSpinner, "field 'mReasonsSpinner'");
    target.mEmployeeName = (TextView) finder.findRequiredView(source, R.id.company_name, "field 'mEmployeeName'");
    target.mEmployeeIdTextView = (TextView) finder.findRequiredView(source, R.id.company_id, "field 'mEmployeeIdTextView'");
    target.mEmployeeCity = (TextView) finder.findRequiredView(source, R.id.company_city, "field 'mEmployeeCity'");
    target.mTerminationDate = (FormEditText) finder.findRequiredView(source, R.id.terminationDate, "field 'mTerminationDate'");
    view = finder.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    // The debouncing listener ignores further taps until the current one has been handled on the
    // main thread.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
  }

  public static void reset(org.prilaza.sa.ui.activities.EndServicesActivity target) {
    target.mReasonsSpinner = null;
    target.mEmployeeName = null;
    target.mEmployeeIdTextView = null;
    target.mEmployeeCity = null;
    target.mTerminationDate = null;
  }
}
