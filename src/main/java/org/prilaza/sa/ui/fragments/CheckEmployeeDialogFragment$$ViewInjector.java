/*
 * Binds the employee ID field and routes clicks on the cancel and check buttons to the fragment's
 * onViewClicked, wrapping each route in a debouncing listener.
 */
package org.prilaza.sa.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andreabaccega.widget.FormEditText;

import org.prilaza.sa.R;

public class CheckEmployeeDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CheckEmployeeDialogFragment target, Object source) {
    target.mEmployeeIDEditText = (FormEditText) finder.findRequiredView(source, R.id.employee_id, "field 'mEmployeeIDEditText'");
    View view;
    view = finder.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.check, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
  }

  /**
   * Only the field is nulled; the click listeners stay on the buttons.
   */
  public static void reset(CheckEmployeeDialogFragment target) {
    target.mEmployeeIDEditText = null;
  }
}
