/*
 * Connects CheckEmployeeIDActivity to its layout. Three views are looked up by ID and cast into
 * the activity's fields. The check and Continue buttons both send clicks to the single
 * onViewClicked method, which tells them apart by the clicked view's ID. reset clears only the
 * three view fields; it does not remove the click listeners.
 */
package org.prilaza.sa.ui.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andreabaccega.widget.FormEditText;

import org.prilaza.sa.R;

public class CheckEmployeeIDActivity$$ViewInjector {
  /**
   * Binds the three fields and wires both the check and Continue buttons to onViewClicked.
   */
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.activities.CheckEmployeeIDActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check_employee_id, "field 'mEmployeeIDEditText'");
    target.mEmployeeIDEditText = (FormEditText) view;
    view = finder.findRequiredView(source, R.id.employee_name, "field 'mEmployeeNameTextView'");
    target.mEmployeeNameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.employee_id, "field 'mEmployeeIDTextView'");
    target.mEmployeeIDTextView = (TextView) view;
    // The description names the method rather than a field, so a missing button ID reports which
    // click handler could not be wired.
    view = finder.findRequiredView(source, R.id.check, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores further clicks until the main thread resets it, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    // Each button gets its own listener instance and passes its own view as clickedView, which
    // onViewClicked switches on.
    view = finder.findRequiredView(source, R.id.Continue, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
  }

  public static void reset(org.prilaza.sa.ui.activities.CheckEmployeeIDActivity target) {
    target.mEmployeeIDEditText = null;
    target.mEmployeeNameTextView = null;
    target.mEmployeeIDTextView = null;
  }
}
