/*
 * Binds the views of NewSubsidyRequestOrderStatusActivity by id from a source object. inject looks
 * up the approved and unapproved layouts, the divider and the send button, and casts each to its
 * field's type. It also routes send-button clicks to onViewClicked. findRequiredView receives a
 * description naming the field, so a missing id fails with that field's name. reset nulls the same
 * four fields.
 */
package org.prilaza.sa.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.prilaza.sa.R;

public class NewSubsidyRequestOrderStatusActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.activities.NewSubsidyRequestOrderStatusActivity target, Object source) {
    target.mApprovedSubsidyRequestsLayout = (LinearLayout) finder.findRequiredView(source, R.id.layout_approved_subsidy_requests, "field 'mApprovedSubsidyRequestsLayout'");
    target.mUnapprovedSubsidyRequestsLayout = (LinearLayout) finder.findRequiredView(source, R.id.layout_unapproved_subsidy_requests, "field 'mUnapprovedSubsidyRequestsLayout'");
    target.mDivider = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
    View view = finder.findRequiredView(source, R.id.button_send, "field 'mSendButton' and method 'onViewClicked'");
    target.mSendButton = (Button) view;
    // The debouncing wrapper ignores further clicks until the current one is handled, then passes
    // the view on to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields set by inject are cleared; the click listener stays attached to the button
   * view.
   */
  public static void reset(org.prilaza.sa.ui.activities.NewSubsidyRequestOrderStatusActivity target) {
    target.mApprovedSubsidyRequestsLayout = null;
    target.mUnapprovedSubsidyRequestsLayout = null;
    target.mDivider = null;
    target.mSendButton = null;
  }
}
