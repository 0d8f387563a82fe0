/*
 * Binds NewSubsidyRequestEmployeeListActivity's list view by id and nulls it in reset.
 * ButterKnife.inject(this) in onCreate triggers this before the header and adapter are set.
 */
package org.prilaza.sa.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

import org.prilaza.sa.R;

public class NewSubsidyRequestEmployeeListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.activities.NewSubsidyRequestEmployeeListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mEmployeesList'");
    target.mEmployeesList = (android.widget.ListView) view;
  }
  public static void reset(org.prilaza.sa.ui.activities.NewSubsidyRequestEmployeeListActivity target) {
    target.mEmployeesList = null;
  }
}
