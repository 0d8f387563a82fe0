/*
 * Wires four option views of a PhotoPickerDialogFragment (cancel, camera, device files and
 * gallery) to a single click handler. Each lookup requires its id to be present in the source.
 * Each view then gets a DebouncingOnClickListener that passes the clicked view on to
 * onPickerOptionClicked; that view is the only thing that differs between the four calls.
 */
package org.prilaza.sa.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.prilaza.sa.R;

public class PhotoPickerDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.fragments.PhotoPickerDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancel, "method 'onButtonClicked'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run its posted
    // re-enable, so a fast double tap reaches the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onPickerOptionClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.fromCamera, "method 'onButtonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onPickerOptionClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.deviceFiles, "method 'onButtonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onPickerOptionClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.fromGallery, "method 'onButtonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onPickerOptionClicked(v);
        }
      });
  }

  /**
   * No fields are bound here, so there is nothing to clear.
   */
  public static void reset(org.prilaza.sa.ui.fragments.PhotoPickerDialogFragment target) {
  }
}
