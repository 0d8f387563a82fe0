/*
 * Final step of building a subsidy request: the user can add more employees for the same or a
 * different branch, or submit the employees collected on the app object. The economic activity and
 * branch arrive as intent extras and are passed on for editing when the submit fails. A successful
 * submit empties the shared employee list and returns to the requests screen.
 */
package org.prilaza.sa.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import org.prilaza.sa.R;
import org.prilaza.sa.util.ResponseParser;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.data.models.ApiResponse;
import org.prilaza.sa.data.models.q7.EconomicActivity;
import org.prilaza.sa.data.models.q7.EconomicActivityBranch;
import org.prilaza.sa.data.models.q7.NewSubsidyRequestOrderStatusList;
import org.prilaza.sa.data.models.q7.SubmitSubsidyRequest;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SubsidyRequestCompletionActivity extends BaseActivity {

    private EconomicActivity economicActivity;
    private EconomicActivityBranch economicActivityBranch;

    private Callback<ApiResponse> submitCallback = new Callback<ApiResponse>() {
        @Override
        public void success(ApiResponse apiResponse, Response response) {
            dismissProgressDialog();

            // The shared list is emptied before leaving, so the next request starts with no
            // employees.
            getApp().getSubsidyEmployees().clear();
            // With CLEAR_TOP, screens above an existing requests screen in the task are closed.
            SubsidyRequestsActivity.startWithFlags(SubsidyRequestCompletionActivity.this, Intent.FLAG_ACTIVITY_CLEAR_TOP);

        }

        @Override
        public void failure(final RetrofitError error) {
            dismissProgressDialog();
            // Shows the server's error messages. Choosing edit parses the error body with the
            // employees into a status list and opens the status screen. A parsing error shows the
            // error instead.
            showFullDialog(null, ResponseParser.extractErrorMessages(error), getString(R.string.edit), null, false, new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    try {
                        NewSubsidyRequestOrderStatusList requestStatusList = NewSubsidyRequestOrderStatusList.fromJson(
                                new ArrayList<>(getApp().getSubsidyEmployees()), ResponseParser.readBody(error.getResponse()));

                        NewSubsidyRequestOrderStatusActivity.start(SubsidyRequestCompletionActivity.this, economicActivity, economicActivityBranch, requestStatusList, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handleError(error);
                    }

                }
            }, null);
        }
    };

    public static void launch(Context context, EconomicActivity economicActivity, EconomicActivityBranch economicActivityBranch) {
        Intent intent = new Intent(context, SubsidyRequestCompletionActivity.class);
        intent.putExtra("economic_activity", economicActivity);
        intent.putExtra("economic_activity_branch", economicActivityBranch);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            economicActivity = (EconomicActivity) extras.getSerializable("economic_activity");
            economicActivityBranch = (EconomicActivityBranch) extras.getSerializable("economic_activity_branch");
        }

        setContentView(R.layout.activity_subsidy_request_completion);
        ButterKnife.inject(this);

    }


    @OnClick({R.id.add_employee_same_branch, R.id.add_employee_different_branch, R.id.done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_employee_same_branch:
                // Same branch stores the current activity and branch on the app object as pending
                // for the next request screen; the different-branch case does not set them.
                getApp().setPendingBranch(economicActivityBranch);
                getApp().setPendingActivity(economicActivity);
                NewSubsidyRequestActivity.startWithFlags(SubsidyRequestCompletionActivity.this, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // finish closes this screen after starting the next one. The order differs in the
                // other case, but both start the request screen and close this one.
                finish();
                break;
            case R.id.add_employee_different_branch:
                finish();
                NewSubsidyRequestActivity.startWithFlags(SubsidyRequestCompletionActivity.this, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case R.id.done:
                submitRequest();
                break;
        }
    }

    protected void submitRequest() {

        // An empty list only shows an error dialog and sends nothing.
        if (getApp().getSubsidyEmployees().size() <= 0) {
            showDialog(R.string.error, R.string.please_add_employees);
        } else {
            SubmitSubsidyRequest subsidyRequest = new SubmitSubsidyRequest();
            // The entity id is the economic activity's name, so economicActivity must have arrived
            // in the extras.
            subsidyRequest.setEntity_id(economicActivity.getName());
            // The employees are copied into a new list, so later edits to the shared list do not
            // change this one.
            subsidyRequest.setEmployees(new ArrayList<>(getApp().getSubsidyEmployees()));

            // The progress dialog is dismissed in both branches of submitCallback.
            showProgressDialog(R.string.please_wait, R.string.please_wait);
            getWebApi().submitSubsidyRequest(subsidyRequest, submitCallback);
        }
    }


}
