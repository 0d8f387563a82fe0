/*
 * Wires the three buttons of the subsidy completion screen to the activity's onViewClicked through
 * debouncing listeners, and binds no fields. Every lookup is required, so each id must exist in
 * the source.
 */
package org.prilaza.sa.ui.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.prilaza.sa.R;

public class SubsidyRequestCompletionActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.activities.SubsidyRequestCompletionActivity target, Object source) {
    View view;
    // The same handler serves all three buttons and picks the action by view id.
    view = finder.findRequiredView(source, R.id.add_employee_same_branch, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.add_employee_different_branch, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.done, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
  }

  /**
   * Nothing to clear, since inject stores no view references on the target.
   */
  public static void reset(org.prilaza.sa.ui.activities.SubsidyRequestCompletionActivity target) {
  }
}
