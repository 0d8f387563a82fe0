/*
 * Binds the request-callback screen's views into the activity's fields and routes clicks on the
 * request and cancel buttons to its onViewClicked through ButterKnife's debouncing listeners.
 * Every lookup is required and fails with the quoted description when the id is absent from the
 * source, so inject must run after the layout is set. reset undoes only the field assignments.
 */
package org.prilaza.sa.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andreabaccega.widget.FormEditText;

import org.prilaza.sa.R;

public class RequestCallbackActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.activities.RequestCallbackActivity target, Object source) {
    target.mName = (FormEditText) finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mMobile = (FormEditText) finder.findRequiredView(source, R.id.mobile, "field 'mMobile'");
    target.mTitle = (TextView) finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.image = (ImageView) finder.findRequiredView(source, R.id.image, "field 'image'");
    target.mRemainingTimeTitle = (TextView) finder.findRequiredView(source, R.id.remainingTimeTitle, "field 'mRemainingTimeTitle'");
    target.mRemainingTime = (TextView) finder.findRequiredView(source, R.id.remainingTime, "field 'mRemainingTime'");
    View view;
    // One lookup serves both the button field and its click listener, and both buttons share one
    // handler, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.request, "field 'mRequestButton' and method 'onViewClicked'");
    target.mRequestButton = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.cancel, "field 'mCancelButton' and method 'onViewClicked'");
    target.mCancelButton = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    target.mRemainingTimeLayout = (RelativeLayout) finder.findRequiredView(source, R.id.layout_remaining_time, "field 'mRemainingTimeLayout'");
  }

  /**
   * Sets every field bound in inject back to null; the click listeners stay on the views.
   */
  public static void reset(org.prilaza.sa.ui.activities.RequestCallbackActivity target) {
    target.mName = null;
    target.mMobile = null;
    target.mTitle = null;
    target.image = null;
    target.mRemainingTimeTitle = null;
    target.mRemainingTime = null;
    target.mRequestButton = null;
    target.mCancelButton = null;
    target.mRemainingTimeLayout = null;
  }
}
