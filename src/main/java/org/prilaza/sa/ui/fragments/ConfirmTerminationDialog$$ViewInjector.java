/*
 * Wires the dialog's cancel and terminate buttons to its one onViewClicked handler, which tells
 * them apart by view id. reset has nothing to clear because no view is kept in a field.
 */
package org.prilaza.sa.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.prilaza.sa.R;

public class ConfirmTerminationDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ConfirmTerminationDialog target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so both ids
    // must exist in the dialog's layout.
    view = finder.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.terminate, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  public static void reset(ConfirmTerminationDialog target) {
  }
}
