/*
 * An untitled dialog that shows an estimated payroll string passed to newInstance. The value
 * travels in the arguments bundle, is read back in onCreate, and is written into its text view
 * when the view is created; ok finishes the hosting activity.
 */
package org.prilaza.sa.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import org.prilaza.sa.R;

public class EstimatedRebateFragment extends DialogFragment {


    @InjectView(R.id.estimated_payroll)
    TextView mEstimatedPayrollTextView;

    @InjectView(R.id.total_prr_platinum)
    TextView mTotalPRRPlatinumTextView;

    @InjectView(R.id.total_prr_personal_services)
    TextView mTotalPRRPersonalServices;


    /**
     * Set from the arguments in onCreate, and stays null if the dialog was created without them.
     */
    private String estimatedPayroll;


    /**
     * The value goes into setArguments rather than a field because Android restores arguments when
     * it recreates the fragment. For example, newInstance("12000") stores "12000" under
     * estimated_payroll.
     */
    public static EstimatedRebateFragment newInstance(String estimatedPayroll) {
        EstimatedRebateFragment f = new EstimatedRebateFragment();
        Bundle args = new Bundle();
        args.putString("estimated_payroll", estimatedPayroll);
        f.setArguments(args);


        return f;

    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);

        Bundle bundle = getArguments();
        if (bundle != null) {
            estimatedPayroll = bundle.getString("estimated_payroll");
        }


    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_estimated_rebate, null, false);
        ButterKnife.inject(this, view);

        showEstimatedPayroll();


        return view;
    }


    private void showEstimatedPayroll() {
        // A null estimatedPayroll leaves the text view showing no text.
        mEstimatedPayrollTextView.setText(estimatedPayroll);
    }


    @OnClick({R.id.ok, R.id.calculation_method})
    public void onButtonClicked(final View v) {
        switch (v.getId()) {
            case R.id.ok:

                // Finishes the whole hosting activity, not just this dialog.
                getActivity().finish();
                break;
        }
    }


}
