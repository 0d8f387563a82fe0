/*
 * Shows an agreement text handed in by the caller in a web view and reports the user's choice back
 * as an activity result. start launches the screen for a result with request code 7854, and
 * onCreate reads the text from the intent extra and wires the two buttons. Disagree finishes at
 * once with RESULT_CANCELED. Agree sends an update request; on success the callback stores the
 * server's accepted flag in the app and finishes with RESULT_OK. A failed request shows an error,
 * and accepting that alert finishes with RESULT_CANCELED.
 */
package org.prilaza.sa.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.data.models.ApiResponse;
import org.prilaza.sa.data.models.q7.ElectronicAgreement;
import org.prilaza.sa.data.models.q7.ElectronicAgreementText;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ElectronicAgreementActivity extends BaseActivity {

    @InjectView(R.id.message)
    protected WebView mWebView;
    @InjectView(R.id.negative)
    protected Button mNegativeButton;
    @InjectView(R.id.positive)
    protected Button mPositiveButton;

    private ElectronicAgreementText agreementText;

    /**
     * The text travels as a Serializable extra under the key that onCreate reads, so both places
     * must use the same key.
     */
    public static void start(Activity activity, ElectronicAgreementText electronicAgreementText) {
        Intent intent = new Intent(activity, ElectronicAgreementActivity.class);
        intent.putExtra("electronic_contract", electronicAgreementText);
        // Request code for the agreement result
        activity.startActivityForResult(intent, 7854);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApp().enterQ7Section();

        setContentView(R.layout.activity_electronic_agreement);

        setActionBarTitle(R.string.employee_salary_support_q7);

        // Must follow setContentView so the bound ids exist in the inflated layout.
        ButterKnife.inject(this);

        if (getIntent().hasExtra("electronic_contract")) {
            agreementText = (ElectronicAgreementText) getIntent().getSerializableExtra("electronic_contract");
        }

        // Requires the extra that start supplies. The agreement content is loaded as HTML decoded
        // as UTF-8.
        mWebView.loadData(agreementText.getContent(), "text/html; charset=utf-8", "UTF-8");

        mNegativeButton.setText(R.string.disagree);
        mPositiveButton.setText(R.string.agree);
        mNegativeButton.setOnClickListener(cancelListener);
        mPositiveButton.setOnClickListener(agreeListener);
    }

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ElectronicAgreementActivity.this.setResult(RESULT_CANCELED);
            ElectronicAgreementActivity.this.finish();
        }
    };

    /**
     * The progress dialog opened here is dismissed by agreementCallback on both success and
     * failure.
     */
    private View.OnClickListener agreeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ElectronicAgreementActivity.this.showProgressDialog(R.string.electronic_agreement, R.string.please_wait);
            getWebApi().updateElectronicAgreement(agreementCallback);
        }
    };

    private Callback<ApiResponse<ElectronicAgreement>> agreementCallback = new Callback<ApiResponse<ElectronicAgreement>>() {
        @Override
        public void success(ApiResponse<ElectronicAgreement> electronicAgreementApiResponse, Response response) {
            handleResponse(electronicAgreementApiResponse, response);
        }

        // Stores whatever accepted value the server returns, but reports RESULT_OK in either case.
        private void handleResponse(ApiResponse<ElectronicAgreement> electronicAgreement, Response response) {
            ElectronicAgreementActivity.this.dismissProgressDialog();
            ElectronicAgreementActivity.this.getApp().setAgreementAccepted(electronicAgreement.getData().isAccepted());
            ElectronicAgreementActivity.this.setResult(RESULT_OK);
            ElectronicAgreementActivity.this.finish();
        }

        @Override
        public void failure(RetrofitError error) {
            ElectronicAgreementActivity.this.dismissProgressDialog();
            // The screen stays open until the user accepts the error alert; only then does it
            // finish as cancelled.
            ElectronicAgreementActivity.this.handleError(error, new AlertCallback() {
                @Override
                public void onAccept() {
                    ElectronicAgreementActivity.this.setResult(RESULT_CANCELED);
                    ElectronicAgreementActivity.this.finish();
                }
            });
        }
    };
}
