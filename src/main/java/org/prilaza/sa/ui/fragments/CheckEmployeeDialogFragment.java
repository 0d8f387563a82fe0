/*
 * Asks for an employee ID in a dialog. Once the ID passes validation, it is handed as an int to
 * the host activity to open that employee's contract, and the dialog closes. Creating the dialog
 * also asks the application to fetch termination reasons.
 */
package org.prilaza.sa.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;

import org.prilaza.sa.R;
import org.prilaza.sa.core.App;
import org.prilaza.sa.ui.activities.EmployeeSalarySupportActivity;

public class CheckEmployeeDialogFragment extends DialogFragment {

    @InjectView(R.id.employee_id) FormEditText mEmployeeIDEditText;

    EmployeeSalarySupportActivity activity;

    public static CheckEmployeeDialogFragment newInstance() {
        return new CheckEmployeeDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getActivity().getApplicationContext()).fetchTerminationReasons();
        setStyle(STYLE_NO_TITLE, 0);
        // The cast throws unless the host is an EmployeeSalarySupportActivity, so the dialog must
        // be shown from that activity.
        activity = (EmployeeSalarySupportActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_employee, null, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @SuppressWarnings("unused")
    @OnClick({ R.id.cancel, R.id.check }) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel :
                dismiss();
                break;
            case R.id.check :
                if(isEmployeeIdValid()) {
                    // Parses the validated text; for example, "1234" becomes 1234.
                    final int employeeId = Integer.valueOf(mEmployeeIDEditText.getText().toString());
                    // Without a host the dialog still closes, but nothing is opened.
                    if(activity != null) {
                        activity.openEmployeeContract(employeeId);
                    }
                    dismiss();
                }
                break;
        }
    }

    /**
     * Delegates to the field's validators, which also display any error on the field.
     */
    private boolean isEmployeeIdValid() {
        return mEmployeeIDEditText.testValidity();
    }

}
