/*
 * Runs an employer eligibility check in a dialog. The user enters a company ID, which is validated
 * locally and sent to the web API, and the answer replaces the input form in the same dialog. An
 * eligible result offers to open the claim screen when the user is logged in, or to log in first;
 * an ineligible result only offers to close. The host activity, cached in onCreate, shows the
 * progress dialog and handles errors.
 */
package org.prilaza.sa.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.andreabaccega.widget.FormEditText;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.data.models.prr.PRREligibility;
import org.prilaza.sa.data.validation.NationalIdValidator;
import org.prilaza.sa.ui.activities.ClaimRebateActivity;
import org.prilaza.sa.ui.activities.LoginActivity;
import org.prilaza.sa.ui.activities.PayrollRebateActivity;
import org.prilaza.sa.util.AppUtils;
import org.prilaza.sa.util.StatusTranslator;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CheckEligibilityDialogFragment extends HRDFMessageDialogFragment {

    /**
     * Captured in onCreate and used by the listeners and callbacks; the host must be a
     * BaseActivity or the cast throws.
     */
    private BaseActivity activity;

    @InjectView(R.id.company_id) FormEditText mCompanyIDEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity) getActivity();
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the base message dialog's fields as an input form: the image and message are
        // hidden and the company ID field is shown.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_check_eligibility, null, false);
        ButterKnife.inject(this, view);

        // Validates the company ID with the national ID rule, showing the company ID error text
        // when the check fails.
        NationalIdValidator validator = new NationalIdValidator(getString(R.string.company_id_error_message));
        mCompanyIDEditText.addValidator(validator);

        mImageView.setVisibility(View.GONE);
        mTitleTextView.setText(R.string.check_eligibility);

        mMessageTextView.setVisibility(View.GONE);
        mCompanyIDEditText.setVisibility(View.VISIBLE);
        mCompanyIDEditText.setHint(R.string.owner_company_id);

        mPositiveButton.setOnClickListener(onCheckClickListener);
        mNegativeButton.setOnClickListener(onCancelClickListener);

        mPositiveButton.setText(R.string.check);

        return view;
    }

    /**
     * Field initializers run at construction, before onCreateView attaches these listeners to the
     * buttons.
     */
    private View.OnClickListener onCheckClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppUtils.hideKeyboard(getActivity(), mCompanyIDEditText);
            // Invalid input stops here, and testValidity shows the validator's error on the field.
            if(mCompanyIDEditText.testValidity()) {
                final String companyId = mCompanyIDEditText.getText().toString();
                activity.showProgressDialog(R.string.check_eligibility, R.string.please_wait);
                activity.getWebApi().checkEligibilityForEmployer(companyId, eligibilityCallback);
            }
        }
    };

    private View.OnClickListener onCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    private View.OnClickListener onLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            assert getActivity() instanceof PayrollRebateActivity;
            // finish only schedules teardown, so getActivity still returns the activity on the
            // next line. Login is then started with an intent that opens PayrollRebateActivity
            // afterwards.
            getActivity().finish();
            LoginActivity.startWithAfterLoginIntent(getActivity(), new Intent(getActivity(), PayrollRebateActivity.class));
        }
    };

    /**
     * Both outcomes close the progress dialog first. This callback does not check attachment
     * itself; that check is in showEligibility.
     */
    private Callback<PRREligibility> eligibilityCallback = new Callback<PRREligibility>() {
        @Override
        public void success(PRREligibility eligibility, Response response) {
            activity.dismissProgressDialog();
            showEligibility(eligibility);
        }

        @Override
        public void failure(RetrofitError error) {
            activity.dismissProgressDialog();
            activity.handleError(error);
        }
    };

    private void showEligibility(PRREligibility eligibility) {
        if(getActivity() != null) {
            mImageView.setVisibility(View.VISIBLE);
            // Title and message are blanked and shown, so only the translated reason, if any,
            // appears as text.
            mTitleTextView.setText("");
            mTitleTextView.setVisibility(View.VISIBLE);
            mMessageTextView.setText("");
            mMessageTextView.setVisibility(View.VISIBLE);
            mCompanyIDEditText.setVisibility(View.GONE);

            // By default the positive button is the only action; the negative button returns only
            // for eligible results.
            mPositiveButton.setVisibility(View.VISIBLE);
            mNegativeButton.setVisibility(View.GONE);

            if(!TextUtils.isEmpty(eligibility.getReason())) {
                String result = StatusTranslator.translateEligibility(getActivity(), eligibility.getReason(), false);
                mMessageTextView.setText(result);
            }

            // An eligible result shows the success image and brings back the negative button. The
            // positive button opens the claim screen for a logged-in user and otherwise leads to
            // login.
            if(eligibility.isEligible()) {
                mImageView.setImageResource(R.drawable.successful);
                mNegativeButton.setVisibility(View.VISIBLE);
                if(activity.getApp().isLoggedIn()) {
                    mPositiveButton.setText(R.string.ok);
                    mPositiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClaimRebateActivity.start(getActivity());
                            dismiss();
                        }
                    });
                } else {
                    mPositiveButton.setOnClickListener(onLoginClickListener);
                    mPositiveButton.setText(R.string.login);
                }
            } else {
                // An ineligible result shows the cross image and rebinds the positive button to
                // close the dialog.
                mImageView.setImageResource(R.drawable.ic_red_cross);
                mPositiveButton.setText(R.string.ok);
                mPositiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }
    }
}
