/*
 * Looks up the tab strip and the pager of ClaimRebateActivity's layout by ID and casts them into
 * its fields, so onCreate can set up tabs and paging right after inject; reset sets both fields
 * back to null.
 */
package org.prilaza.sa.ui.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import org.prilaza.sa.R;

public class ClaimRebateActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, org.prilaza.sa.ui.activities.ClaimRebateActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
  }

  public static void reset(org.prilaza.sa.ui.activities.ClaimRebateActivity target) {
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
