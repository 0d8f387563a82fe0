/*
 * Fills the row holder's five view fields by id from an inflated list-item view, and reset nulls
 * them again. The name and reason become TextViews and edit and delete become Buttons. No click
 * listeners are bound here, because the activity attaches the edit and delete handlers per row
 * through the holder's setters.
 */
package org.prilaza.sa.ui.activities;

import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.prilaza.sa.R;

public class NewSubsidyRequestOrderStatusActivity$NewSubsidyRequestOrderStatusViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.activities.NewSubsidyRequestOrderStatusActivity.NewSubsidyRequestOrderStatusViewHolder target, Object source) {
    // The margin stays a plain View, since only its background color is set later.
    target.mMargin = finder.findRequiredView(source, R.id.margin, "field 'mMargin'");
    target.mEmployeeName = (TextView) finder.findRequiredView(source, R.id.textview_employee_name, "field 'mEmployeeName'");
    target.mEditButton = (Button) finder.findRequiredView(source, R.id.button_edit, "field 'mEditButton'");
    target.mDeleteButton = (Button) finder.findRequiredView(source, R.id.button_delete, "field 'mDeleteButton'");
    target.mReason = (TextView) finder.findRequiredView(source, R.id.textview_reason, "field 'mReason'");
  }

  public static void reset(org.prilaza.sa.ui.activities.NewSubsidyRequestOrderStatusActivity.NewSubsidyRequestOrderStatusViewHolder target) {
    target.mMargin = null;
    target.mEmployeeName = null;
    target.mEditButton = null;
    target.mDeleteButton = null;
    target.mReason = null;
  }
}
