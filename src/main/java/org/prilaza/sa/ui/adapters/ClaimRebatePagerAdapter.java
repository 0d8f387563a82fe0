/*
 * Supplies a two-page pager with the claim form at page 0 and the invoices list at page 1,
 * building a new fragment whenever the pager asks for one.
 */
package org.prilaza.sa.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import org.prilaza.sa.core.BaseFragment;
import org.prilaza.sa.ui.fragments.ClaimRebateFragment;
import org.prilaza.sa.ui.fragments.PRRInvoicesListFragment;

public class ClaimRebatePagerAdapter extends FragmentPagerAdapter {
    public ClaimRebatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem, which builds pages only for positions 0 and 1.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment result = null;
        switch(position) {
            case 0 :
                result = new ClaimRebateFragment();
                break;
            case 1 :
                result = new PRRInvoicesListFragment();
                break;
            // Any other position is only logged with the page count and the requested page, and
            // null is returned.
            default :
                Log.e(ClaimRebatePagerAdapter.class.getSimpleName(), String.format("Num Pages: %d, Page Requested: %d", 2, position));
        }
        return result;
    }
}
