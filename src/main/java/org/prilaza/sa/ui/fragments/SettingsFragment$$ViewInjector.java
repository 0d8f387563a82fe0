/*
 * Binds the settings screen. The sign-out button, both notification check boxes, the version label
 * and the notifications holder are stored into fields. Sign out, share, help and about all route
 * to onViewClicked, which tells them apart by view id. reset nulls the five fields and nothing
 * else.
 */
package org.prilaza.sa.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.prilaza.sa.R;

/**
 * mSignOut gets both a field and a click. The two check boxes are bound only as fields, because
 * SettingsFragment sets their change listener after loading.
 */
public class SettingsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SettingsFragment target, Object source) {
    View view;
    // This lookup, like every one below, fails with its description if the layout lacks the id.
    // The notifications holder must exist even for a signed-out user, because the fragment hides
    // it rather than leaving it out.
    view = finder.findRequiredView(source, R.id.sign_out, "field 'mSignOut' and method 'onViewClicked'");
    // Each cast must match the view's type in the layout, or binding throws ClassCastException.
    target.mSignOut = (android.widget.Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.push_notifications, "field 'mPushNotifications'");
    target.mPushNotifications = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, R.id.receive_newsletters, "field 'mReceiveNewsletters'");
    target.mReceiveNewsletters = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, R.id.version, "field 'mVersion'");
    target.mVersion = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.notificationsHolder, "field 'mNotificationsHolder'");
    target.mNotificationsHolder = (android.widget.LinearLayout) view;
    // These three views are click-only, and onViewClicked reads nothing from them but the id.
    view = finder.findRequiredView(source, R.id.share, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.help, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.about_hrdf, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * After reset the fragment's fields are null, so onResume's change to the sign-out button would
   * fail until inject runs again.
   */
  public static void reset(SettingsFragment target) {
    target.mSignOut = null;
    target.mPushNotifications = null;
    target.mReceiveNewsletters = null;
    target.mVersion = null;
    target.mNotificationsHolder = null;
  }
}
