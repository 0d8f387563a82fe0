/*
 * Shows the salary support landing screen: a CMS introduction with a banner, plus either login and
 * info links or, once logged in, a menu. Three menu entries are gated on an accepted electronic
 * agreement. onCreate first shows the introduction cached in preferences, then requests page 5
 * from the CMS, which refreshes both the cache and the view. Gating runs through checkAgreement.
 * When the app flag is unset, it fetches the agreement status, and if that is not accepted it
 * fetches the agreement text and opens ElectronicAgreementActivity. Menu visibility is recomputed
 * in onResume and after each agreement callback, so it follows the login state.
 */
package org.prilaza.sa.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import org.prilaza.sa.R;
import org.prilaza.sa.util.Navigator;
import org.prilaza.sa.util.StaticInfoPrefs;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.data.models.ApiResponse;
import org.prilaza.sa.data.models.q7.Contract;
import org.prilaza.sa.data.models.q7.ElectronicAgreement;
import org.prilaza.sa.data.models.q7.ElectronicAgreementText;
import org.prilaza.sa.ui.fragments.CheckEmployeeDialogFragment;
import org.prilaza.sa.ui.fragments.HRDFMessageDialogFragment;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EmployeeSalarySupportActivity extends BaseActivity {
    @InjectView(R.id.banner_image)
    SimpleDraweeView mBannerImageView;
    @InjectView(R.id.introduction)
    TextView mIntroductionTextView;
    @InjectView(R.id.links)
    LinearLayout mLinksLayout;
    @InjectView(R.id.login_layout)
    LinearLayout mLoginLayout;
    @InjectView(R.id.menu_layout)
    LinearLayout mMenuLayout;

    private ElectronicAgreement agreement;

    /**
     * Kept so openEmployeeContract can dismiss the dialog once the contract has loaded; it stays
     * null until showEmployeeTerminateDialog runs.
     */
    CheckEmployeeDialogFragment checkEmployeeDialog;

    public static void start(Context context) {
        startWithFlags(context, 0);
    }

    public static void startWithFlags(Context context, int flags) {
        Intent intent = new Intent(context, EmployeeSalarySupportActivity.class);
        // setFlags replaces every flag on the intent, and start passes 0. Android requires
        // FLAG_ACTIVITY_NEW_TASK when context is not an Activity.
        intent.setFlags(flags);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApp().enterQ7Section();

        setContentView(R.layout.activity_employee_salary_support);

        setActionBarTitle(R.string.employee_salary_support_q7);

        ButterKnife.inject(this);

        // A focus point of (0.5, 0.0) anchors the placeholder at its horizontal centre and top
        // edge when it is cropped.
        mBannerImageView.getHierarchy().setPlaceholderImageFocusPoint(new PointF(0.5f, 0.0f));
        // Lets long introduction text scroll inside its own view.
        mIntroductionTextView.setMovementMethod(new ScrollingMovementMethod());

        // Show the cached introduction until fresh content arrives
        if (!TextUtils.isEmpty(StaticInfoPrefs.getQ7InfoContent(this))) {
            showIntro(StaticInfoPrefs.getQ7InfoContent(this), StaticInfoPrefs.getQ7InfoImage(this));
        }

        // Checking at startup begins the status fetch early, so a logged-in user who has not
        // accepted is taken to the agreement screen without tapping any menu entry.
        if (getApp().isLoggedIn()) {
            checkAgreement();
        }

        // Runs whether or not the user is logged in. A non-empty result replaces the cached
        // introduction shown above.
        loadPageContent();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Recomputed on every resume, so returning from login or from the agreement screen shows
        // the layouts that match the current login state.
        updateMenuVisibility();
    }

    @OnClick({R.id.registration_instructions, R.id.registration_steps, R.id.login, R.id.subsidy_requests, R.id.preparation_and_invoices, R.id.employee_terminate})
    public void onViewClicked(View view) {
        Intent newIntent;

        switch (view.getId()) {
            case R.id.registration_instructions:
                ContentActivity.start(this, getString(R.string.registration_instructions), 3, false);
                break;
            case R.id.registration_steps:
                ContentActivity.start(this, getString(R.string.registration_steps), 2, false);
                break;
            case R.id.login:
                // After login, CLEAR_TOP brings the user back to this screen with the activities
                // above it cleared.
                newIntent = new Intent(this, EmployeeSalarySupportActivity.class);
                newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                LoginActivity.startWithAfterLoginIntent(this, newIntent);
                break;
            case R.id.subsidy_requests:
                if (checkAgreement()) {
                    Navigator.openActivity(this, SubsidyRequestsActivity.class);
                }
                break;
            case R.id.preparation_and_invoices:
                if (checkAgreement()) {
                    Navigator.openActivity(this, PreparationAndInvoicesActivity.class);
                }
                break;
            case R.id.employee_terminate:
                if (checkAgreement()) {
                    showEmployeeTerminateDialog();
                }
                break;
        }
    }

    private void showEmployeeTerminateDialog() {
        getApp().clearEmployeeCheck();

        checkEmployeeDialog = CheckEmployeeDialogFragment.newInstance();
        // The tag only names the fragment in the manager; openEmployeeContract reaches the dialog
        // through checkEmployeeDialog instead.
        checkEmployeeDialog.show(getSupportFragmentManager(), HRDFMessageDialogFragment.class.getSimpleName());
    }

    // Returns whether the agreement is accepted; otherwise starts fetching its status
    private boolean checkAgreement() {
        // Returns the flag as read before any request. A later "accepted" answer only sets the
        // flag, so this call still returns false and the user's tap is not acted on.
        boolean isAccepted = getApp().isAgreementAccepted();

        // Each call made while the flag is unset opens its own progress dialog and sends a fresh
        // request.
        if (!isAccepted) {
            showProgressDialog(R.string.employee_salary_support_q7, R.string.please_wait);
            getWebApi().getElectronicAgreement(agreementStatusCallback);
        }

        return isAccepted;
    }

    private void updateMenuVisibility() {
        // Logged out shows the login and link layouts with the menu gone; logged in shows the
        // reverse.
        boolean isLoggedIn = getApp().isLoggedIn();

        mLoginLayout.setVisibility(isLoggedIn ? View.GONE : View.VISIBLE);
        mLinksLayout.setVisibility(isLoggedIn ? View.GONE : View.VISIBLE);
        mMenuLayout.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);
    }

    /**
     * If the status is accepted, the progress dialog is dismissed and the app flag set. Otherwise
     * the dialog stays up while the agreement text is fetched, and agreementTextCallback dismisses
     * it.
     */
    private Callback<ApiResponse<ElectronicAgreement>> agreementStatusCallback = new Callback<ApiResponse<ElectronicAgreement>>() {
        @Override
        public void success(ApiResponse<ElectronicAgreement> r, Response response) {
            handleResponse(r, response);
        }

        public void handleResponse(ApiResponse<ElectronicAgreement> r, Response response) {
            agreement = r.getData();

            if (agreement.isAccepted()) {
                EmployeeSalarySupportActivity.this.dismissProgressDialog();
                EmployeeSalarySupportActivity.this.getApp().setAgreementAccepted(true);
            } else {
                EmployeeSalarySupportActivity.this.getApp().getWebApi().getElectronicAgreementText(agreementTextCallback);
            }

            updateMenuVisibility();
        }

        public void failure(RetrofitError error) {
            EmployeeSalarySupportActivity.this.dismissProgressDialog();
            EmployeeSalarySupportActivity.this.handleError(error);
            updateMenuVisibility();
        }
    };

    private Callback<ApiResponse<ElectronicAgreementText>> agreementTextCallback = new Callback<ApiResponse<ElectronicAgreementText>>() {
        @Override
        public void success(ApiResponse<ElectronicAgreementText> electronicAgreementResponseApiResponse, Response response) {
            handleResponse(electronicAgreementResponseApiResponse, response);
        }

        private void handleResponse(ApiResponse<ElectronicAgreementText> electronicAgreementText, Response response) {
            EmployeeSalarySupportActivity.this.dismissProgressDialog();
            // Opens the agreement screen for a result. Its outcome reaches this screen through the
            // app flag that ElectronicAgreementActivity sets, which the next checkAgreement reads.
            ElectronicAgreementActivity.start(EmployeeSalarySupportActivity.this, electronicAgreementText.getData());
        }

        @Override
        public void failure(RetrofitError error) {
            EmployeeSalarySupportActivity.this.dismissProgressDialog();
            EmployeeSalarySupportActivity.this.handleError(error);
            updateMenuVisibility();
        }
    };

    /**
     * Loads the contract for employeeId and opens EndServicesActivity with the contract and the id
     * as extras. The terminate dialog is dismissed only after that screen has started. On failure
     * the dialog stays open beneath the error.
     */
    public void openEmployeeContract(final int employeeId) {
        showProgressDialog(R.string.please_wait, R.string.please_wait);
        getWebApi().getEmployeeContract(employeeId, new Callback<ApiResponse<Contract>>() {
            @Override
            public void success(ApiResponse<Contract> r, Response response) {
                handleResponse(r, response);
            }

            public void handleResponse(ApiResponse<Contract> r, Response response) {
                Contract contract = r.getData();

                Intent intent = new Intent(EmployeeSalarySupportActivity.this, EndServicesActivity.class);
                intent.putExtra("contract", contract);
                intent.putExtra("employee_id", employeeId);
                EmployeeSalarySupportActivity.this.startActivity(intent);
                // The null check covers calls made before showEmployeeTerminateDialog has created
                // the dialog.
                if (checkEmployeeDialog != null) checkEmployeeDialog.dismiss();
                EmployeeSalarySupportActivity.this.dismissProgressDialog();
            }

            public void failure(RetrofitError error) {
                EmployeeSalarySupportActivity.this.dismissProgressDialog();
                EmployeeSalarySupportActivity.this.handleError(error);
            }
        });
    }

    private void loadPageContent() {
        // Page id 5 is passed through unchanged. Failures are ignored, leaving the cached
        // introduction in place.
        getCmsWebApi().getPageContent(5, new Callback<org.prilaza.sa.data.models.cms.Post>() {
            @Override
            public void success(org.prilaza.sa.data.models.cms.Post post, Response response) {
                handleResponse(post, response);
            }

            private void handleResponse(org.prilaza.sa.data.models.cms.Post post, Response response) {
                // A null post or empty content leaves both the stored prefs and the shown
                // introduction unchanged.
                if (post != null && !TextUtils.isEmpty(post.getContent())) {
                    if (EmployeeSalarySupportActivity.this != null) {
                        // Saved before it is shown, so the next onCreate can display it at once
                        // from the cache.
                        StaticInfoPrefs.saveQ7Info(EmployeeSalarySupportActivity.this, post.getContent(), post.getFeaturedImage());
                        EmployeeSalarySupportActivity.this.showIntro(post.getContent(), post.getFeaturedImage());
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    private void showIntro(String content, String featuredImage) {
        // Content is parsed as HTML, so tags from the CMS become text formatting. featuredImage is
        // treated as a file name appended to the fixed uploads base address.
        mIntroductionTextView.setText(Html.fromHtml(content));
        // Without a featured image no address is set, so the placeholder shows.
        mBannerImageView.setImageURI(TextUtils.isEmpty(featuredImage) ? null : Uri.parse("https://media-api.example/uploads/" + featuredImage));
    }
}
