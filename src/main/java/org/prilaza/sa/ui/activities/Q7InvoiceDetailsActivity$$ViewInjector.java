/*
 * Looks up the tab strip and pager of the invoice details screen in the given source and stores
 * them on the activity; reset nulls both references.
 */
package org.prilaza.sa.ui.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import org.prilaza.sa.R;

public class Q7InvoiceDetailsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.activities.Q7InvoiceDetailsActivity target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the view is absent from the layout.
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
  }

  public static void reset(org.prilaza.sa.ui.activities.Q7InvoiceDetailsActivity target) {
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
