/*
 * Shows one invoice, passed in by start as a serialized extra, on a two-page pager driven by a tab
 * strip. onCreate builds the two tabs from the adapter's title resources and hands the invoice to
 * the pager adapter. It then links tabs and pager both ways before opening the second page.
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
import org.prilaza.sa.data.models.q7.Q7Invoice;
import org.prilaza.sa.ui.adapters.InvoicePagerAdapter;

public class Q7InvoiceDetailsActivity extends BaseActivity {

    @InjectView(R.id.tab_layout)
    TabLayout mTabLayout;
    @InjectView(R.id.pager)
    ViewPager mViewPager;

    private Q7Invoice invoice;

    public static void start(Context context, Q7Invoice invoice) {
        Intent intent = new Intent(context, Q7InvoiceDetailsActivity.class);
        intent.putExtra("invoice", invoice);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_segmented_control);
        ButterKnife.inject(this);

        setActionBarTitle(R.string.invoice_details);

        // Get the intent data for the request
        Bundle b = getIntent().getExtras();

        if (b != null) {
            // When the activity was started without extras, invoice stays null and the adapter
            // receives null.
            invoice = (Q7Invoice) b.getSerializable("invoice");
        }

        // Tab order must match the adapter's page order, because tab positions are used directly
        // as page indexes.
        TabLayout.Tab invoiceInfoTab = mTabLayout.newTab()
                .setText(InvoicePagerAdapter.titleResIds[0]);

        TabLayout.Tab generalInfoTab = mTabLayout.newTab()
                .setText(InvoicePagerAdapter.titleResIds[1]);

        mTabLayout.addTab(invoiceInfoTab);
        mTabLayout.addTab(generalInfoTab);

        mViewPager.setAdapter(new InvoicePagerAdapter(getSupportFragmentManager(), invoice));
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // This runs after the listener is attached, so selecting tab 1 fires onTabSelected and
        // moves the pager to page 1; called earlier, the tab would switch but the pager would stay
        // on page 0.
        generalInfoTab.select();

    }


}
