/*
 * Two date helpers: a date one day ahead of now, and a conversion of a "dd-MM-yyyy" string into
 * "yyyy-MM-dd".
 */
package org.prilaza.sa.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Misc Date utility methods
 */
public class DateUtils {

    /**
     * Adding 1 to DAY_OF_WEEK moves the calendar forward one day and keeps the current time of
     * day, rolling over month and year as needed.
     */
    public static Date getTomorrow(){
        Calendar cal = GregorianCalendar.getInstance();
        cal.add(Calendar.DAY_OF_WEEK, 1);
        return new Date(cal.getTimeInMillis());
    }

    /**
     * Example: "05-03-2021" becomes "2021-03-05"; null, empty or unparseable input returns "".
     */
    public static String reformatDate(String date){
        String newDateString = "";
        if(!TextUtils.isEmpty(date)){
            DateFormat currentFormat = new SimpleDateFormat("dd-MM-yyyy");
            DateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd");

            try {
                Date parsedDate = currentFormat.parse(date);
                newDateString = targetFormat.format(parsedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        return newDateString;
    }

}
