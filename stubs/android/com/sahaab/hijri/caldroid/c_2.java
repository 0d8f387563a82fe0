/* Stand-in for the Hijri date picker library's listener (c_2): told the date the user picked. */
package com.sahaab.hijri.caldroid;

import android.view.View;

import java.util.Date;

public abstract class c_2 {

    /**
     * @param date the picked day, at 00:00 local time
     * @param view the view the day was picked in
     */
    public abstract void a(Date date, View view);
}
