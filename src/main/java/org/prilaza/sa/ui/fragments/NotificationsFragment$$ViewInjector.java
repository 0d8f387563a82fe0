/*
 * Binds NotificationsFragment's notifications list view by id, and clears the reference again.
 */
package org.prilaza.sa.ui.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import org.prilaza.sa.R;

public class NotificationsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.fragments.NotificationsFragment target, Object source) {
    View view;
    // The lookup reports an error naming the field if the id is absent from the given source.
    view = finder.findRequiredView(source, R.id.listview_notifications, "field 'mNotificationListView'");
    target.mNotificationListView = (ListView)view;
  }

  public static void reset(org.prilaza.sa.ui.fragments.NotificationsFragment target) {
    target.mNotificationListView = null;
  }
}
