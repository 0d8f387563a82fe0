/*
 * Drives a two-stage registration pager, mapping page 0 to the first stage fragment and page 1 to
 * the second, each built new on request.
 */
package org.prilaza.sa.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import org.prilaza.sa.core.BaseFragment;
import org.prilaza.sa.ui.fragments.EmployeeRegistrationStage1Fragment;
import org.prilaza.sa.ui.fragments.EmployeeRegistrationStage2Fragment;

public class EmployeeRegistrationPagerAdapter extends FragmentPagerAdapter {
    public EmployeeRegistrationPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // The count is repeated as the literal 2 in the error log below, so the switch, this value
        // and the log must change together.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment result = null;
        switch(position) {
            case 0 :
                result = new EmployeeRegistrationStage1Fragment();
                break;
            case 1 :
                result = new EmployeeRegistrationStage2Fragment();
                break;
            // Out-of-range requests log the stage count and the requested page, then return null.
            default :
                Log.e(EmployeeRegistrationPagerAdapter.class.getSimpleName(), String.format("Num Stages: %d, Page Requested: %d", 2, position));
        }
        return result;
    }
}
