package org.prilaza.sa.ui.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andreabaccega.widget.FormEditText;

import org.prilaza.sa.R;

public class CheckEmployeeIDActivity$$ViewInjector {
  /**
   * Binds the three fields and wires both the check and Continue buttons to onViewCreated.
   */
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.activities.CheckEmployeeIDActivity target, Object source) {
    View view;
    // findRequiredView throws if the id is absent. The quoted name only labels that error.
    view = finder.findRequiredView(source, R.id.check_employee_id, "field 'mEmployeeIDEditText'");
    target.mEmployeeIDEditText = (FormEditText) view;
    view = finder.findRequiredView(source, R.id.employee_name, "field 'mEmployeeNameEditText'");
    target.mEmployeeNameEditText = (TextView) view;
    view = finder.findRequiredView(source, R.id.employee_id, "field 'mEmployeeIDTextView'");
    target.mEmployeeIDTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.check, "method 'onViewCreated'");
    // DebouncingOnClickListener ignores further clicks until the main thread resets it, so a
    // double tap calls onViewCreated once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onViewCreated(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.Continue, "method 'onViewCreated'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onViewCreated(clickedView);
        }
      });
  }

  /**
   * Only the fields are cleared. The click listeners stay attached to the check and Continue
   * buttons.
   */
  public static void reset(org.prilaza.sa.ui.activities.CheckEmployeeIDActivity target) {
    target.mEmployeeIDEditText = null;
    target.mEmployeeNameEditText = null;
    target.mEmployeeIDTextView = null;
  }
}
