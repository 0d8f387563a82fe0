/*
 * Binds the employee ListView field and routes clicks on the submit button to onViewClicked
 * through a debouncing listener; reset clears only the list field, leaving the click listener on
 * the button.
 */
package org.prilaza.sa.ui.activities;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.prilaza.sa.R;

public class AttendanceListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.activities.AttendanceListActivity target, Object source) {
    // Fails with the quoted description when the layout has no employees_list view.
    target.mAttendancesListView = (android.widget.ListView) finder.findRequiredView(source, R.id.employees_list, "field 'mAttendancesListView'");
    finder.findRequiredView(source, R.id.submit, "method 'onViewClicked'").setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onViewClicked(view);
        }
      });
  }

  public static void reset(org.prilaza.sa.ui.activities.AttendanceListActivity target) {
    target.mAttendancesListView = null;
  }
}
