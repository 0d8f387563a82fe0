/*
 * Binds the view pager and its circle indicator into EmployeeRegistrationActivity by resource id,
 * and reset clears both fields again. Because findRequiredView fails on any missing id, the layout
 * must contain both view_pager and indicator.
 */
package org.prilaza.sa.ui.activities;

import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;

import org.prilaza.sa.R;
import org.prilaza.sa.ui.views.NonSwipeableViewPager;

public class EmployeeRegistrationActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.activities.EmployeeRegistrationActivity target, Object source) {
    target.mViewPager = (NonSwipeableViewPager) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mIndicators = (CirclePageIndicator) finder.findRequiredView(source, R.id.indicator, "field 'mIndicators'");
  }

  public static void reset(org.prilaza.sa.ui.activities.EmployeeRegistrationActivity target) {
    target.mViewPager = null;
    target.mIndicators = null;
  }
}
