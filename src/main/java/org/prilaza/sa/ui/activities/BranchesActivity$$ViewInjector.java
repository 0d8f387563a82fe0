/*
 * Binds the R.id.branches view, cast to ListView, into BranchesActivity's list field, failing with
 * the field's description when the ID is missing; reset clears that field.
 */
package org.prilaza.sa.ui.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import org.prilaza.sa.R;

public class BranchesActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, org.prilaza.sa.ui.activities.BranchesActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.branches, "field 'mBranchesListView'");
    target.mBranchesListView = (ListView) view;
  }

  public static void reset(org.prilaza.sa.ui.activities.BranchesActivity target) {
    target.mBranchesListView = null;
  }
}
