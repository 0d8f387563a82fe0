/*
 * Shows a dialog with two spinners for picking a month and a year, and hands the choice to a
 * DatePickerDialog.OnDateSetListener. The caller sets the listener with setDateSetListener before
 * the OK button is pressed. onCreateDialog inflates the layout, binds the spinners, fills the year
 * spinner with 2000 through 2099 and preselects the current month and year. On OK the listener
 * receives the year, a zero-based month and a day of 0, with no DatePicker view.
 */
package org.prilaza.sa.ui.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.prilaza.sa.R;

public class MonthYearPickerDialog extends DialogFragment {

    @InjectView(R.id.picker_month)
    Spinner mMonthSpinner;
    @InjectView(R.id.picker_year)
    Spinner mYearSpinner;

    /**
     * Set through setDateSetListener and called only from the OK button.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener;

    public void setDateSetListener(DatePickerDialog.OnDateSetListener listener) {
        dateSetListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();

        final Calendar c = Calendar.getInstance();
        View dateView = inflater.inflate(R.layout.fragment_month_year_picker, null);

        ButterKnife.inject(this, dateView);

        // Only the year spinner gets an adapter here; the month spinner's position alone is read
        // as the month.
        mYearSpinner.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
                buildYearList()));

        // Calendar.MONTH is zero-based, January being 0, so it is used as the spinner position as
        // is.
        mMonthSpinner.setSelection(c.get(Calendar.MONTH));

        int year = c.get(Calendar.YEAR);
        // Year entries start at 2000, so a year of 2000 plus n selects position n. An earlier year
        // leaves the spinner's default selection.
        if (year >= 2000) {
            mYearSpinner.setSelection(year - 2000);
        }

        // Set the layout for the dialog
        builder.setView(dateView)
                // Add action buttons
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The year is parsed back from the selected string; the month is the
                        // spinner position, zero-based like Calendar.MONTH.
                        int year = Integer.parseInt((String) mYearSpinner.getSelectedItem());
                        int month = mMonthSpinner.getSelectedItemPosition();

                        // Passes null for the view and 0 for the day, so only the year and month
                        // carry the choice.
                        dateSetListener.onDateSet(null, year, month, 0);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        MonthYearPickerDialog.this.getDialog().cancel();
                    }
                });
        return builder.create();
    }

    /**
     * Builds the strings 2000 through 2099 in order, so position n holds year 2000 + n, matching
     * the selection arithmetic in onCreateDialog.
     */
    private List<String> buildYearList() {
        List<String> yearList = new ArrayList<String>(99);

        for (int i=2000; i<=2099; i++) {
            yearList.add(String.valueOf(i));
        }
        return yearList;
    }
}
