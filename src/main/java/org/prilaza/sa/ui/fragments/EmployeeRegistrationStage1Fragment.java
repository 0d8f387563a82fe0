/*
 * The first step of employee registration collects name, email and mobile. On next, it asks
 * EmployeeRegistrationActivity for page 2, but only when all three fields pass validation; cancel
 * closes the activity instead.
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

public class EmployeeRegistrationStage1Fragment extends BaseFragment {


    @InjectView(R.id.name)
    FormEditText mNameEditText;

    @InjectView(R.id.email)
    FormEditText mEmailEditText;

    @InjectView(R.id.mobile)
    FormEditText mMobileEditText;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Inflated with the container as parent but not attached, so the root's layout params are
        // resolved against it.
        final View view = inflater.inflate(R.layout.fragment_employee_registration_stage1, container, false);


        ButterKnife.inject(this, view);

        return view;
    }

    @OnClick({R.id.next, R.id.cancel})
    public void onButtonClicked(final View v) {
        switch (v.getId()) {
            case R.id.next:

                if (validateInputs()) {

                    ((EmployeeRegistrationActivity) getActivity()).goToPage(2);


                }

                break;

            case R.id.cancel:

                ((EmployeeRegistrationActivity) getActivity()).close();

                break;
        }
    }

    /**
     * The non-short-circuit & makes every field run testValidity, so each invalid field shows its
     * error at once. For example, with an invalid name and a valid email and mobile, true & false
     * gives false, and the email and mobile checks still run while the result stays false.
     */
    private boolean validateInputs() {
        boolean result = true;

        result = result & mNameEditText.testValidity();

        result = result & mEmailEditText.testValidity();
        result = result & mMobileEditText.testValidity();

        return result;
    }


}
