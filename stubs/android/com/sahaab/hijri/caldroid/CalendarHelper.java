/* Stand-in for the Hijri date picker library's date helper: the yyyy-MM-dd format its "minDate"/"maxDate" arguments use. */
package com.sahaab.hijri.caldroid;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CalendarHelper {

    public static final SimpleDateFormat yyyyMMddFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
}
