/*
 * Lays out five registration stages in reverse order, so stage n sits at position 5 - n. For
 * example, stage 2 is at page 3 and stage 5 is at page 0.
 */
package org.prilaza.sa.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import org.prilaza.sa.core.BaseFragment;
import org.prilaza.sa.ui.fragments.RegisterStage1Fragment;
import org.prilaza.sa.ui.fragments.RegisterStage2Fragment;
import org.prilaza.sa.ui.fragments.RegisterStage3Fragment;
import org.prilaza.sa.ui.fragments.RegisterStage4Fragment;
import org.prilaza.sa.ui.fragments.RegisterStage5Fragment;

public class RegisterPagerAdapter extends FragmentPagerAdapter {

    public RegisterPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is built here; FragmentPagerAdapter calls getItem only when it does not
        // already hold a fragment for that position.
        BaseFragment result = null;
        switch(position) {
            case 0 :
                result = new RegisterStage5Fragment();
                break;
            case 1 :
                result = new RegisterStage4Fragment();
                break;
            case 2 :
                result = new RegisterStage3Fragment();
                break;
            case 3 :
                result = new RegisterStage2Fragment();
                break;
            case 4:
                result = new RegisterStage1Fragment();
                break;
            default :
                // The stage count in the log comes from getCount, so the message stays correct if
                // the count changes.
                Log.e(RegisterPagerAdapter.class.getSimpleName(), String.format("Num Stages: %d, Page Requested: %d", getCount(), position));
        }
        return result;
    }

    @Override
    public int getCount() {
        // Must equal the number of cases in getItem.
        return 5;
    }
}
