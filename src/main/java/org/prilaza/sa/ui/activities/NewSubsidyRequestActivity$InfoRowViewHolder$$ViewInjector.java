/*
 * Binds an InfoRowViewHolder's label and value text views from the row view passed as source, and
 * reset nulls both. The holder's constructor triggers this through ButterKnife.inject(this, view),
 * so both ids must exist inside each row.
 */
package org.prilaza.sa.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

import org.prilaza.sa.R;

public class NewSubsidyRequestActivity$InfoRowViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.activities.NewSubsidyRequestActivity.InfoRowViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.label, "field 'label'");
    target.label = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.value, "field 'value'");
    target.value = (android.widget.TextView) view;
  }
  public static void reset(org.prilaza.sa.ui.activities.NewSubsidyRequestActivity.InfoRowViewHolder target) {
    target.label = null;
    target.value = null;
  }
}
