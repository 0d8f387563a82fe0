/*
 * The second step of employee registration collects position, qualification, address and national
 * ID. When all four validate, it tells EmployeeRegistrationActivity to finish with success; cancel
 * closes the activity. Unlike stage 1, it ends the flow rather than moving to another page.
 */
package org.prilaza.sa.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseFragment;
import org.prilaza.sa.ui.activities.EmployeeRegistrationActivity;

public class EmployeeRegistrationStage2Fragment extends BaseFragment {


    @InjectView(R.id.position)
    FormEditText mPositionTextView;

    @InjectView(R.id.qualification)
    FormEditText mQualificationsTextView;

    @InjectView(R.id.address)
    FormEditText mAddressTextView;

    @InjectView(R.id.national_id)
    FormEditText mIDNumberTextView;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_employee_registration_stage2, container, false);


        ButterKnife.inject(this, view);

        return view;
    }

    @OnClick({R.id.next, R.id.cancel})
    public void onButtonClicked(final View v) {
        switch (v.getId()) {
            case R.id.next:

                if (validateInputs()) {

                    ((EmployeeRegistrationActivity) getActivity()).finishWithSuccess();


                }

                break;

            case R.id.cancel:

                ((EmployeeRegistrationActivity) getActivity()).close();

                break;
        }
    }

    /**
     * Uses & rather than && so all four testValidity calls run and each failing field gets its
     * error marker. The result is true only if every field passes; a blank address alone still
     * gives false after all four checks.
     */
    private boolean validateInputs() {
        boolean result = true;

        result = result & mPositionTextView.testValidity();

        result = result & mQualificationsTextView.testValidity();
        result = result & mAddressTextView.testValidity();
        result = result & mIDNumberTextView.testValidity();

        return result;
    }


}
