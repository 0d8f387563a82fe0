/*
 * Shows the details of one subsidy request passed in through the launching intent: its id as the
 * title and in a field, reformatted start and end dates, the sum in riyals and a translated
 * status.
 */
package org.prilaza.sa.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.prilaza.sa.R;
import org.prilaza.sa.util.AppUtils;
import org.prilaza.sa.util.DateUtils;
import org.prilaza.sa.util.StatusTranslator;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.data.models.q7.SubsidyRequest;

public class SubsidyInformationActivity extends BaseActivity {

    private SubsidyRequest subsidyRequest;


    public static void launch(Context context, SubsidyRequest s) {
        Intent intent = new Intent(context, SubsidyInformationActivity.class);
        // The key must match the one read in onCreate; the request travels as a Serializable
        // extra.
        intent.putExtra("subsidy_request", s);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContent(R.layout.activity_subsidy_information, false);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            subsidyRequest = (SubsidyRequest) extras.getSerializable("subsidy_request");
        }

        // populateViews dereferences subsidyRequest throughout, so the activity needs that extra
        // to be present.
        populateViews();
    }

    public void populateViews() {
        String startDate = DateUtils.reformatDate(subsidyRequest.getStartDate());
        String endDate = DateUtils.reformatDate(subsidyRequest.getEndDate());

        setActionBarTitle(subsidyRequest.getId());

        ButterKnife.<TextView>findById(this, R.id.subsidy_id).setText(subsidyRequest.getId());
        ButterKnife.<TextView>findById(this, R.id.start_date).setText(startDate);
        ButterKnife.<TextView>findById(this, R.id.end_date).setText(endDate);
        // The sum is converted to a double before it is formatted with the riyal unit string.
        ButterKnife.<TextView>findById(this, R.id.sum).setText(AppUtils.formatDoubleWithUnit(subsidyRequest.getSum().doubleValue(), getString(R.string.saudi_riyals)));
        String status = StatusTranslator.translateSubsidyStatus(this, subsidyRequest.getStatus(), false);
        ButterKnife.<TextView>findById(this, R.id.subsidy_status).setText(status);
    }

}
