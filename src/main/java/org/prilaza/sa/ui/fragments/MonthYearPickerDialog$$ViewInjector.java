/*
 * Binds the month and year spinners of a MonthYearPickerDialog from a view hierarchy, and clears
 * them again.
 */
package org.prilaza.sa.ui.fragments;

import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife;

import org.prilaza.sa.R;

public class MonthYearPickerDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.fragments.MonthYearPickerDialog target, Object source) {
    View view;
    // The lookup reports an error naming the quoted field if the id is absent, and the cast needs
    // the view to be a Spinner.
    view = finder.findRequiredView(source, R.id.picker_month, "field 'mMonthSpinner'");
    target.mMonthSpinner = (Spinner)view;
    view = finder.findRequiredView(source, R.id.picker_year, "field 'mYearSpinner'");
    target.mYearSpinner = (Spinner)view;
  }

  /**
   * Drops both spinner references so the dialog no longer holds the views.
   */
  public static void reset(org.prilaza.sa.ui.fragments.MonthYearPickerDialog target) {
    target.mMonthSpinner = null;
    target.mYearSpinner = null;
  }
}
