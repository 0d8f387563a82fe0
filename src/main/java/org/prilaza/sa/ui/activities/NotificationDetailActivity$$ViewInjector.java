/*
 * Binds NotificationDetailActivity's single notification TextView by id, failing with the field's
 * name when the view is absent; reset clears that field again.
 */
package org.prilaza.sa.ui.activities;

import android.widget.TextView;

import butterknife.ButterKnife;

import org.prilaza.sa.R;

public class NotificationDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.activities.NotificationDetailActivity target, Object source) {
    target.mNotificationTextView = (TextView) finder.findRequiredView(source, R.id.notification, "field 'mNotificationTextView'");
  }

  public static void reset(org.prilaza.sa.ui.activities.NotificationDetailActivity target) {
    target.mNotificationTextView = null;
  }
}
