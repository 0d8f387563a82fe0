/*
 * Shows one invoice across two pager pages, passing the invoice given at construction to each
 * page's factory method.
 */
package org.prilaza.sa.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseFragment;
import org.prilaza.sa.data.models.q7.Q7Invoice;
import org.prilaza.sa.ui.fragments.InvoiceFragment;
import org.prilaza.sa.ui.fragments.InvoiceInformationFragment;

public class InvoicePagerAdapter extends FragmentPagerAdapter {

    /**
     * Shared by both pages; each getItem call hands this same reference to a newly created
     * fragment.
     */
    private Q7Invoice invoice;

    /**
     * Title resources in page order, so index i titles page i; its length of 2 matches getCount.
     */
    public static final int[] titleResIds = { R.string.invoice_information, R.string.general_information };

    public InvoicePagerAdapter(FragmentManager fm, Q7Invoice invoice) {
        super(fm);
        this.invoice = invoice;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment result = null;
        switch(position) {
            case 0 :
                result = InvoiceInformationFragment.newInstance(invoice);
                break;
            case 1 :
                result = InvoiceFragment.newInstance(invoice);
                break;
            // Any other position is logged and yields null.
            default :
                Log.e(InvoicePagerAdapter.class.getSimpleName(), String.format("Num Pages: %d, Page Requested: %d", 2, position));
        }
        return result;
    }
}
