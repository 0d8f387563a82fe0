/*
 * Fills ContinueRegistrationDialogFragment's title, subtitle and two button fields from its layout
 * and wires both buttons to one click handler; reset nulls the four fields.
 */
package org.prilaza.sa.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.prilaza.sa.R;

public class ContinueRegistrationDialogFragment$$ViewInjector {
  /**
   * mContinueButton takes R.id.cancel and mRegisterLaterButton takes R.id.terminate.
   * Both buttons route to onButtonClicked, which switches on the id.
   */
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.fragments.ContinueRegistrationDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.subTitle, "field 'mSubTitle'");
    target.mSubTitle = (android.widget.TextView) view;
    // The same view becomes a field and a click target, so both the cast and the listener apply to
    // the R.id.cancel button. A missing id fails the required lookup.
    view = finder.findRequiredView(source, R.id.cancel, "field 'mContinueButton' and method 'onViewClicked'");
    target.mContinueButton = (android.widget.Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onButtonClicked(p0);
        }
      });
    // Each button gets its own debouncing listener, but both call onButtonClicked, which tells
    // them apart by getId().
    view = finder.findRequiredView(source, R.id.terminate, "field 'mRegisterLaterButton' and method 'onViewClicked'");
    target.mRegisterLaterButton = (android.widget.Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onButtonClicked(p0);
        }
      });
  }

  /**
   * Only the four fields are cleared; the listeners set in inject stay on the buttons.
   */
  public static void reset(org.prilaza.sa.ui.fragments.ContinueRegistrationDialogFragment target) {
    target.mTitle = null;
    target.mSubTitle = null;
    target.mContinueButton = null;
    target.mRegisterLaterButton = null;
  }
}
