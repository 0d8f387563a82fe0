/*
 * Binds MapActivity's all-branches button by its view id and routes its clicks to the activity's
 * onViewClicked; reset clears that binding.
 */
package org.prilaza.sa.ui.activities;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.prilaza.sa.R;

public class MapActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.activities.MapActivity target, Object source) {
    View view;
    // Looks the button up in the source view and fails if it is missing, naming the field and
    // method in the error.
    view = finder.findRequiredView(source, R.id.all_branches, "field 'mAllBranchesButton' and method 'onViewClicked'");
    target.mAllBranchesButton = (Button) view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so rapid taps
    // open the branches screen only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
  }

  public static void reset(org.prilaza.sa.ui.activities.MapActivity target) {
    // Drops the reference to the button after it has been unbound.
    target.mAllBranchesButton = null;
  }
}
