/* Stand-in for the Hijri date picker library's date helper (d_2): the yyyy-MM-dd format its "minDate"/"maxDate" arguments use. */
package com.sahaab.hijri.caldroid;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class d_2 {

    public static final SimpleDateFormat a = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
}
