/*
 * Binds the five view fields of RegisterActivity to views looked up by id in the given source, and
 * sets them back to null when the views are released.
 */
package org.prilaza.sa.ui.activities;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;

import org.prilaza.sa.R;
import org.prilaza.sa.ui.views.NonSwipeableViewPager;

public class RegisterActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which fails with an error naming the field when the
   * source has no view with that id, so the layout must hold all five ids.
   */
  public static void inject(ButterKnife.Finder finder, final RegisterActivity target, Object source) {
    target.mViewPager = (NonSwipeableViewPager) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mIndicators = (CirclePageIndicator) finder.findRequiredView(source, R.id.indicator, "field 'mIndicators'");
    target.mAttachmentsInfoHolder = (RelativeLayout) finder.findRequiredView(source, R.id.attachments_info_holder, "field 'mAttachmentsInfoHolder'");
    target.mTitle = (TextView) finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mRegistrationHeader = (TextView) finder.findRequiredView(source, R.id.registration_header, "field 'mRegistrationHeader'");
  }

  public static void reset(RegisterActivity target) {
    target.mViewPager = null;
    target.mIndicators = null;
    target.mAttachmentsInfoHolder = null;
    target.mTitle = null;
    target.mRegistrationHeader = null;
  }
}
