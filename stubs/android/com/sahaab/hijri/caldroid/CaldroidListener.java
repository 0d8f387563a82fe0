/* Stand-in for the Hijri date picker library's listener: told the date the user picked. */
package com.sahaab.hijri.caldroid;

import android.view.View;

import java.util.Date;

public abstract class CaldroidListener {

    /**
     * @param date the picked day, at 00:00 local time
     * @param view the view the day was picked in
     */
    public abstract void onSelectDate(Date date, View view);
}
