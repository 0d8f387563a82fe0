/*
 * Binds PRRInvoicesListFragment's invoice list from the view with id claims, and clears the
 * reference again.
 */
package org.prilaza.sa.ui.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import org.prilaza.sa.R;

public class PRRInvoicesListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.fragments.PRRInvoicesListFragment target, Object source) {
    View view;
    // The lookup reports an error naming the field if claims is absent, and the cast needs the
    // view to be a ListView.
    view = finder.findRequiredView(source, R.id.claims, "field 'mInvoicesListView'");
    target.mInvoicesListView = (ListView)view;
  }

  public static void reset(org.prilaza.sa.ui.fragments.PRRInvoicesListFragment target) {
    target.mInvoicesListView = null;
  }
}
