package org.prilaza.sa.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import org.prilaza.sa.R;
import org.prilaza.sa.ui.activities.EndServicesActivity;

/**
 * Asks to confirm the end of an employee's contract. The host must be an EndServicesActivity,
 * which terminates the contract when the user confirms.
 */
public class ConfirmTerminationDialog extends DialogFragment {

    public static ConfirmTerminationDialog newInstance() {
        return new ConfirmTerminationDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terminate_employee, null, false);
        ButterKnife.inject(this, view);
        return view;
    }

    void onViewClicked(View view) {
        if (view.getId() == R.id.terminate) {
            ((EndServicesActivity) getActivity()).terminate();
        }
        dismiss();
    }
}
