/*
 * Binds a row holder's name, national ID and delete views from the row view, and reset nulls all
 * three. The holder's constructor triggers this once per inflated row, so a recycled row keeps its
 * bound views, and bind only changes their text and listener. The delete view is cast to Button.
 */
package org.prilaza.sa.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

import org.prilaza.sa.R;

public class NewSubsidyRequestEmployeeListActivity$NewEmployeeListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.activities.NewSubsidyRequestEmployeeListActivity.NewEmployeeListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview_employee_name, "field 'mEmployeeNameTextView'");
    target.mEmployeeNameTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.textview_employee_national_id, "field 'mEmployeeIDTextView'");
    target.mEmployeeIDTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.imageview_delete, "field 'mDeleteButton'");
    target.mDeleteButton = (android.widget.Button) view;
  }
  public static void reset(org.prilaza.sa.ui.activities.NewSubsidyRequestEmployeeListActivity.NewEmployeeListAdapter.ViewHolder target) {
    target.mEmployeeNameTextView = null;
    target.mEmployeeIDTextView = null;
    target.mDeleteButton = null;
  }
}
