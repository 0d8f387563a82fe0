/* Stand-in for the Hijri date picker library's dialog: a DialogFragment with a plain DatePicker and an OK button that passes the picked day to the CaldroidListener. */
package com.sahaab.hijri.caldroid;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Arguments: optional "minDate" and "maxDate" (yyyy-MM-dd, see CalendarHelper.yyyyMMddFormat) bound the days that can be
 * picked.
 */
public class CaldroidFragment extends DialogFragment {

    private Date selectedDate;
    private CaldroidListener listener;

    public CaldroidFragment() {
    }

    /**
     * Sets the selected date (from); the picker selects a single day, so to is not used.
     */
    public void setSelectedDates(Date from, Date to) {
        // Caldroid's own setSelectedDates highlights every day from from to to, whereas this stub
        // keeps only from.
        selectedDate = from;
    }

    public void setCaldroidListener(CaldroidListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatePicker picker = new DatePicker(getActivity());
        Date minDate = argumentDate("minDate");
        Date maxDate = argumentDate("maxDate");
        if (minDate != null) {
            picker.setMinDate(minDate.getTime());
        }
        if (maxDate != null) {
            picker.setMaxDate(maxDate.getTime());
        }

        Date shown = selectedDate != null ? selectedDate : new Date();
        if (minDate != null && shown.before(minDate)) {
            shown = minDate;
        }
        if (maxDate != null && shown.after(maxDate)) {
            shown = maxDate;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(shown);
        picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        return new AlertDialog.Builder(getActivity())
                .setView(picker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            Calendar picked = Calendar.getInstance();
                            picked.clear();
                            picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                            // Caldroid calls onSelectDate as soon as a day cell is tapped and
                            // passes that cell's view, whereas this stub calls it only when OK is
                            // pressed and passes the DatePicker.
                            listener.onSelectDate(picked.getTime(), picker);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private Date argumentDate(String key) {
        Bundle args = getArguments();
        String value = args == null ? null : args.getString(key);
        if (value == null) {
            return null;
        }
        try {
            synchronized (CalendarHelper.yyyyMMddFormat) {
                return CalendarHelper.yyyyMMddFormat.parse(value);
            }
        } catch (ParseException e) {
            return null;
        }
    }
}
