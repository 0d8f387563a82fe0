/*
 * Binds the salary support screen's banner, introduction text and three layouts into
 * EmployeeSalarySupportActivity. It also routes clicks on six views to that activity's single
 * onViewClicked, which tells them apart by view id. Each listener is a ButterKnife debouncing
 * listener, so a burst of rapid taps triggers one call rather than several. The six clickable
 * views are not stored in fields; only their listeners keep a reference to target. reset nulls the
 * five view fields but leaves the click listeners attached to the views.
 */
package org.prilaza.sa.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

import org.prilaza.sa.R;

public class EmployeeSalarySupportActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.activities.EmployeeSalarySupportActivity target, Object source) {
    target.mBannerImageView = (SimpleDraweeView) finder.findRequiredView(source, R.id.banner_image, "field 'mBannerImageView'");
    target.mIntroductionTextView = (TextView) finder.findRequiredView(source, R.id.introduction, "field 'mIntroductionTextView'");
    target.mLinksLayout = (LinearLayout) finder.findRequiredView(source, R.id.links, "field 'mLinksLayout'");
    target.mLoginLayout = (LinearLayout) finder.findRequiredView(source, R.id.login_layout, "field 'mLoginLayout'");
    target.mMenuLayout = (LinearLayout) finder.findRequiredView(source, R.id.menu_layout, "field 'mMenuLayout'");
    // One local is reused for all six clickable views; each iteration replaces it before setting a
    // new listener.
    View view;
    // Fails like the field lookups if the login id is missing, so all six ids must exist in the
    // layout.
    view = finder.findRequiredView(source, R.id.login, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.subsidy_requests, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.preparation_and_invoices, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.employee_terminate, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.registration_steps, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.registration_instructions, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
  }

  /**
   * Only the five fields are cleared; listeners set by inject remain on their views.
   */
  public static void reset(org.prilaza.sa.ui.activities.EmployeeSalarySupportActivity target) {
    target.mBannerImageView = null;
    target.mIntroductionTextView = null;
    target.mLinksLayout = null;
    target.mLoginLayout = null;
    target.mMenuLayout = null;
  }
}
