/*
 * Wires the two text views of a notification row into a NotificationViewHolder and clears them
 * again; ButterKnife.inject in the holder's constructor reaches inject, and ButterKnife.reset
 * reaches reset.
 */
package org.prilaza.sa.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.prilaza.sa.R;

public class NotificationsAdapter$NotificationViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NotificationsAdapter.NotificationViewHolder target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source and names the field through this
    // description; the cast assumes the element is a TextView.
    view = finder.findRequiredView(source, R.id.textview_days_since_notification_sent, "field 'mDaysSinceNotificationReceivedTextView'");
    target.mDaysSinceNotificationReceivedTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_notification_text, "field 'mNotificationTextView'");
    target.mNotificationTextView = (TextView) view;
  }

  public static void reset(NotificationsAdapter.NotificationViewHolder target) {
    target.mDaysSinceNotificationReceivedTextView = null;
    target.mNotificationTextView = null;
  }
}
