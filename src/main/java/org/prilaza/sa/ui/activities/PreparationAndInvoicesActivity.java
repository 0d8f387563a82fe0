package org.prilaza.sa.ui.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.data.models.q7.Q7Config;
import org.prilaza.sa.ui.fragments.PreparationListFragment;
import org.prilaza.sa.ui.fragments.Q7InvoicesListFragment;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Invoices is index 0 and preparation is index 1. The tab order must match the adapter positions.
 */
public class PreparationAndInvoicesActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener {

    @InjectView(R.id.tab_layout)
    TabLayout mTabLayout;
    @InjectView(R.id.pager)
    ViewPager mViewPager;

    Q7Config q7Config;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_segmented_control);
        ButterKnife.inject(this);

        setActionBarTitle(R.string.preparation_and_invoices);

        // Create tabs and the listener
        TabLayout.Tab invoicesTab = mTabLayout.newTab().setText(R.string.invoices);
        TabLayout.Tab preparationTab = mTabLayout.newTab().setText(R.string.preparation);
        mTabLayout.addTab(invoicesTab);
        mTabLayout.addTab(preparationTab);
        // Keeps the tab selection in step with pager swipes, while the tab listener below drives
        // the pager the other way.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }
        });

        mViewPager.setAdapter(new InvoicesPagerAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(this);

        preparationTab.select();

        showProgressDialog(R.string.please_wait, R.string.please_wait);
        // The config arrives asynchronously. If the preparation fragment already exists it is told
        // to recheck, and otherwise the value is only reachable through getQ7Config.
        getWebApi().getQ7Config(new Callback<Q7Config>() {
            @Override
            public void success(Q7Config config, Response response) {
                handleResponse(config, response);
            }

            public void handleResponse(Q7Config config, Response response) {
                dismissProgressDialog();
                // A null config or a failure leaves q7Config null, so callers of getQ7Config must
                // handle null.
                if (config != null) {
                    q7Config = config;
                    if (preparationFragment != null) {
                        preparationFragment.checkPreparationPeriod();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure only the progress dialog is dismissed, and no error is shown.
                dismissProgressDialog();
            }
        });
    }

    // ViewPager listener callbacks
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ignore
    }

    @Override
    public void onPageSelected(int position) {
        // ignore
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // ignore
    }

    /**
     * Set by the adapter when it builds or finds page 1, and null until then.
     */
    PreparationListFragment preparationFragment;

    private class InvoicesPagerAdapter
            extends FragmentPagerAdapter {
        public InvoicesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns Number of tabs, or pages
         */
        @Override
        public int getCount() {
            // Must equal the two tabs added in onCreate and the cases below.
            return 2;
        }

        /**
         * Returns fragments that corresponds to tabs, or pages, at
         * specified position
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new Q7InvoicesListFragment();
                case 1:
                    // Kept so the config callback can reach this fragment. A rebuilt page replaces
                    // the reference.
                    preparationFragment = new PreparationListFragment();
                    return preparationFragment;
            }

            // Any position other than 0 or 1 is logged and gets null.
            Log.e(InvoicesPagerAdapter.class.getSimpleName(),
                    String.format("Num Pages: %d, Page Requested: %d", 2, position));
            return null;
        }

        /**
         * A page that the fragment manager restored (the activity was recreated) is found here
         * without getItem, so the preparation page is kept here too.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object page = super.instantiateItem(container, position);
            if (page instanceof PreparationListFragment) {
                preparationFragment = (PreparationListFragment) page;
            }
            return page;
        }
    }

    public Q7Config getQ7Config() {
        return q7Config;
    }

}
