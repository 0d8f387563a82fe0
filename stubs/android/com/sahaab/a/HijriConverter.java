/* Stand-in for the Hijri date picker library's converter: Gregorian to Hijri (Umm al-Qura) dates, with java.time's HijrahDate. */
package com.sahaab.a;

import java.time.Instant;
import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.util.Calendar;

public class HijriConverter {

    /**
     * @param gregorian     the day to convert (in the calendar's own time zone)
     * @param dayAdjustment days added to it before converting
     * @return {0, Hijri day, Hijri month (1-12), Hijri year}
     */
    public static int[] toHijri(Calendar gregorian, int dayAdjustment) {
        LocalDate day = Instant.ofEpochMilli(gregorian.getTimeInMillis())
                .atZone(gregorian.getTimeZone().toZoneId())
                .toLocalDate()
                .plusDays(dayAdjustment);
        HijrahDate hijri = HijrahDate.from(day);
        return new int[] {
                0,
                hijri.get(ChronoField.DAY_OF_MONTH),
                hijri.get(ChronoField.MONTH_OF_YEAR),
                hijri.get(ChronoField.YEAR)
        };
    }
}
