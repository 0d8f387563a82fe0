/*
 * Binds the events list view into an EventsFragment by its layout id and clears that reference
 * again, so the fragment never holds a view it no longer shows.
 */
package org.prilaza.sa.ui.fragments;

import butterknife.ButterKnife;

import org.prilaza.sa.R;
import org.prilaza.sa.ui.views.EndlessScrollListView;

public class EventsFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.fragments.EventsFragment target, Object source) {
        target.mEndlessScrollListView = (EndlessScrollListView) finder.findRequiredView(source, R.id.listview, "field 'mEndlessScrollListView'");
    }

    /**
     * Drops the only reference to the list so a destroyed view hierarchy is not kept alive.
     */
    public static void reset(org.prilaza.sa.ui.fragments.EventsFragment target) {
        target.mEndlessScrollListView = null;
    }
}
