/*
 * Collects salary and HRDF support totals for both halves of a year plus a band choice, sends them
 * to the web API, and shows the returned rebate in a dialog fragment. A click on send leads to
 * calculateRebate, which validates every field, shows a progress dialog and starts the call.
 * estimateCallback later dismisses that dialog on either outcome, then either shows the estimate
 * or passes the error to handleError.
 */
package org.prilaza.sa.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;
import com.google.gson.JsonElement;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.ui.fragments.EstimatedRebateFragment;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RebateEstimatorActivity extends BaseActivity {

    @InjectView(R.id.salaries_first_half_of_year)
    FormEditText mTotalSalariesFirstHalfEditText;
    @InjectView(R.id.salaries_last_half_of_year)
    FormEditText mTotalSalariesLastHalfEditText;
    @InjectView(R.id.hrdf_support_first_half_of_year)
    FormEditText mHRDFSupportFirstHalfEditText;
    @InjectView(R.id.hrdf_support_last_half_of_year)
    FormEditText mHRDFSupportLastHalfEditText;
    @InjectView(R.id.color_band)
    Spinner mColorBandSpinner;

    private Callback<JsonElement> estimateCallback = new Callback<JsonElement>() {
        @Override
        public void success(JsonElement apiResult, Response response) {
            handleResponse(apiResult, response);
        }

        public void handleResponse(JsonElement apiResult, Response response) {
            dismissProgressDialog();
            // Expects a JSON object whose result member is read as a string and shown unchanged.
            String value = apiResult.getAsJsonObject().get("result").getAsString();
            showEstimate(value);

        }

        @Override
        public void failure(RetrofitError error) {
            dismissProgressDialog();
            handleError(error);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rebate_estimator);
        ButterKnife.inject(this);

        setActionBarTitle(R.string.rebate_estimator);

        // Labels come from nitaq_names, while calculateRebate sends the entry of nitaq_codes at
        // the same position, so both arrays must list the bands in the same order and length;
        // picking position 2 sends nitaq_codes[2].
        mColorBandSpinner.setAdapter(new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.nitaq_names)));

    }

    @OnClick(R.id.send)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send:
                calculateRebate();
                break;
        }
    }

    private void calculateRebate() {

        if (validateInputs()) {
            // display the progress dialog
            showProgressDialog(R.string.rebate_estimator, R.string.please_wait);

            // Arguments are ordered first-half salaries, first-half support, last-half salaries,
            // last-half support, which differs from the field order above.
            getWebApi().calculatePRRRebatedMoney(
                    mTotalSalariesFirstHalfEditText.getText().toString(),
                    mHRDFSupportFirstHalfEditText.getText().toString(),
                    mTotalSalariesLastHalfEditText.getText().toString(),
                    mHRDFSupportLastHalfEditText.getText().toString(),
                    getResources().getStringArray(R.array.nitaq_codes)[mColorBandSpinner.getSelectedItemPosition()],
                    estimateCallback);
        }
    }


    private boolean validateInputs() {
        boolean result = true;
        // Plain &= rather than && runs testValidity on all four fields even after one fails, so
        // every invalid field shows its error at once.
        result &= mTotalSalariesFirstHalfEditText.testValidity();
        result &= mHRDFSupportFirstHalfEditText.testValidity();
        result &= mTotalSalariesLastHalfEditText.testValidity();
        result &= mHRDFSupportLastHalfEditText.testValidity();
        return result;
    }

    private void showEstimate(String rebate) {
        EstimatedRebateFragment fragment = EstimatedRebateFragment.newInstance(rebate);
        fragment.show(getSupportFragmentManager(), EstimatedRebateFragment.class.getSimpleName());
    }
}
