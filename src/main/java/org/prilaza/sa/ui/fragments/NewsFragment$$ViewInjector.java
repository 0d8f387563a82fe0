/*
 * Binds NewsFragment's endless-scroll list from the view with id listview, and clears the
 * reference again.
 */
package org.prilaza.sa.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import org.prilaza.sa.R;
import org.prilaza.sa.ui.views.EndlessScrollListView;

public class NewsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.fragments.NewsFragment target, Object source) {
    View view;
    // The lookup reports an error naming the field if the id is absent, and the cast needs the
    // view to be an EndlessScrollListView.
    view = finder.findRequiredView(source, R.id.listview, "field 'mEndlessScrollListView'");
    target.mEndlessScrollListView = (EndlessScrollListView)view;
  }

  public static void reset(org.prilaza.sa.ui.fragments.NewsFragment target) {
    target.mEndlessScrollListView = null;
  }
}
