/*
 * Fills an AttendanceViewHolder's three view fields by looking up each id in the source through
 * ButterKnife's finder. reset nulls the same fields so the holder drops its view references.
 */
package org.prilaza.sa.ui.views;

import android.widget.TextView;

import butterknife.ButterKnife;

import org.prilaza.sa.R;

public class AttendanceViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, AttendanceViewHolder target, Object source) {
    // The status view stays a plain View rather than a TextView because the holder only recolors
    // its background.
    target.mStatusView = finder.findRequiredView(source, R.id.status, "field 'mStatusView'");
    target.mEmployeeNameTextView = (TextView) finder.findRequiredView(source, R.id.employee_name, "field 'mEmployeeNameTextView'");
    target.mAmountTextView = (TextView) finder.findRequiredView(source, R.id.amount, "field 'mAmountTextView'");
  }

  public static void reset(AttendanceViewHolder target) {
    target.mStatusView = null;
    target.mEmployeeNameTextView = null;
    target.mAmountTextView = null;
  }
}
