/*
 * Binds PreparationAndInvoicesActivity's tab layout and pager by id, failing with the quoted
 * description if either view is missing. reset clears both fields, so inject must run again before
 * they are used.
 */
package org.prilaza.sa.ui.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import org.prilaza.sa.R;

public class PreparationAndInvoicesActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.activities.PreparationAndInvoicesActivity target, Object source) {
        target.mTabLayout = (TabLayout) finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
        target.mViewPager = (ViewPager) finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    }

    public static void reset(org.prilaza.sa.ui.activities.PreparationAndInvoicesActivity target) {
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
