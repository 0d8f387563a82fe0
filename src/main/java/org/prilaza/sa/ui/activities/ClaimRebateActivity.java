/*
 * Shows a two-page payroll rebate screen: a tab strip with one tab for submitting a claim and one
 * for viewing claims, over a pager whose pages come from ClaimRebatePagerAdapter. Tabs and pager
 * stay in step in both directions. Swiping moves the tab highlight through
 * TabLayoutOnPageChangeListener, and picking a tab moves the pager through the tab-selected
 * listener.
 */
package org.prilaza.sa.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.ui.adapters.ClaimRebatePagerAdapter;

public class ClaimRebateActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ClaimRebateActivity.class));
    }

    @InjectView(R.id.tab_layout)
    TabLayout mTabLayout;
    @InjectView(R.id.pager)
    ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_segmented_control);
        ButterKnife.inject(this);

        setActionBarTitle(R.string.payroll_rebate);

        // Tab positions follow the order of adding: submit claim is position 0 and view claims is
        // position 1.
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.submit_claim));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.view_claims));

        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The pager follows tab.getPosition(), so the tab order set above must match
                // ClaimRebatePagerAdapter's page order.
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mViewPager.setAdapter(new ClaimRebatePagerAdapter(getSupportFragmentManager()));
        // The activity also registers itself as a page listener, but its three callbacks take no
        // action, so page changes only reach the tab strip through the listener added earlier.
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }
}
