/*
 * Assigns an AttendancesViewHolder's company-name and date TextViews by looking up their ids in
 * the source. reset sets both back to null.
 */
package org.prilaza.sa.ui.views;

import android.widget.TextView;

import butterknife.ButterKnife;

import org.prilaza.sa.R;

public class AttendancesViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, AttendancesViewHolder target, Object source) {
    // Each lookup goes through findRequiredView, so a layout missing either id fails when inject
    // runs.
    target.mCompanyNameTextView = (TextView) finder.findRequiredView(source, R.id.company_name, "field 'mCompanyNameTextView'");
    target.mDateTextView = (TextView) finder.findRequiredView(source, R.id.date, "field 'mDateTextView'");
  }

  public static void reset(AttendancesViewHolder target) {
    target.mCompanyNameTextView = null;
    target.mDateTextView = null;
  }
}
