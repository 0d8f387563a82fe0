/*
 * Loads a rebate claim from the web API, shows its totals and one table row per activity, and lets
 * the user submit it once the terms are accepted. onViewCreated sets up the state view and calls
 * refresh, and claimCallback stores a non-null result in claim before bindClaim fills the views.
 * Submitting checks the terms checkbox and a loaded claim, then sends the claim number through
 * submitCallback, which closes the progress dialog on either outcome. The terms link opens a
 * dialog whose positive button ticks the checkbox.
 */
package org.prilaza.sa.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseFragment;
import org.prilaza.sa.util.StatusTranslator;
import org.prilaza.sa.data.models.prr.Activity;
import org.prilaza.sa.data.models.prr.Claim;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ClaimRebateFragment extends BaseFragment {
    @InjectView(R.id.num_entities)
    TextView mNumberEntitiesTextView;
    @InjectView(R.id.additional_amount)
    TextView mAdditionalAmountTextView;
    @InjectView(R.id.total_rebate_amount)
    TextView mTotalRebateAmountTextView;
    @InjectView(R.id.checkbox_terms_and_conditions)
    CheckBox mAcceptTermsAndConditionsCheckBox;
    @InjectView(R.id.activitiesHolder)
    TableLayout mActivitiesHolder;
    /**
     * Null until claimCallback receives a non-null claim; onSubmitClicked does not submit while it
     * is null, and bindClaim assumes it is set.
     */
    private Claim claim;
    /**
     * Shared by the terms text view; each tap builds a new dialog instance.
     */
    private View.OnClickListener termsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            final HRDFMessageDialogFragment dialog = HRDFMessageDialogFragment.newInstance(getActivity(), 0, R.string.terms_and_conditions,
                    R.string.prr_claim_rebate_terms_and_conditions,
                    R.string.yes,
                    true);

            // Accepting in the dialog and ticking the checkbox directly both satisfy
            // validateTerms, which reads only the checkbox.
            dialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    mAcceptTermsAndConditionsCheckBox.setChecked(true);

                    dialog.dismiss();
                }
            });
            // getActivity() is dereferenced here, so this only works while the fragment is
            // attached.
            dialog.show(getActivity().getSupportFragmentManager(), HRDFMessageDialogFragment.class.getSimpleName());
        }
    };
    /**
     * A non-null body replaces the stored claim and is bound into the views. A null body keeps any
     * previous claim and only shows a general error toast.
     */
    private Callback<Claim> claimCallback = new Callback<Claim>() {

        @Override
        public void success(final Claim claim, final Response response) {

            onClaimLoaded(claim, response);

        }

        public void onClaimLoaded(final Claim claim, final Response response) {
            if (claim != null) {
                ClaimRebateFragment.this.claim = claim;
                bindClaim();
                hideEmptyView();
            } else {
                showToast(R.string.general_error);
            }
        }

        @Override
        public void failure(final RetrofitError error) {
            // Any failed load, whatever the RetrofitError, is shown in the state view with the
            // owner_not_eligible message rather than a toast.
            showProgress(R.string.empty, R.string.owner_not_eligible, false);
        }
    };
    /**
     * The progress dialog opened in onSubmitClicked is dismissed on both success and failure.
     */
    private Callback<Response> submitCallback = new Callback<Response>() {


        @Override
        public void success(final Response acknowledgement, final Response response) {

            onSubmitSuccess(acknowledgement, response);

        }

        public void onSubmitSuccess(final Response acknowledgement, final Response response) {
            // After a successful submit, the state view shows the owner_not_eligible message and
            // then the progress dialog closes.
            showProgress(R.string.empty, R.string.owner_not_eligible, false);
            dismissProgressDialog();
        }

        @Override
        public void failure(final RetrofitError error) {
            dismissProgressDialog();
            handleError(error);
        }
    };
    String sampleClaimJson = "{\n" +
            "\"activities\": [\n" +
            "{\n" +
            "\"Ident\": 396339,\n" +
            "\"announcement_id\": 2,\n" +
            "\"economic_activity_name\": \"التشييد والبناء\",\n" +
            "\"first_portion_hrdf_benefits\": \"0.00\",\n" +
            "\"first_portion_net_salary\": \"66000.00\",\n" +
            "\"second_portion_total_net_salaries\": \"117000.00\",\n" +
            "\"second_portion_hrdf_benefits\": \"0.00\",\n" +
            "\"incentive_amount\": \"25500.00\",\n" +
            "\"growth_rate\": \"77.27\",\n" +
            "\"nitaqat\": \"بلاتيني\",\n" +
            "\"size\": \"Small\",\n" +
            "\"economic_activities_id\": \"1-5505-10           \",\n" +
            "\"unified_labor_office\": 1\n" +
            "}\n" +
            "],\n" +
            "\"additional_amount\": \"0.00\",\n" +
            "\"announcement_date\": \"2015-02-15\",\n" +
            "\"bank\": {\n" +
            "\"bank\": \"مصرف الراجحي\",\n" +
            "\"iban\": \"SA0000000000000000000000\",\n" +
            "\"employer_contact\": \"سالم خالد الناصر\"\n" +
            "},\n" +
            "\"claim_no\": \"551502033560\",\n" +
            "\"owner_id\": 1000000000,\n" +
            "\"less_paid_flag\": \"NO\",\n" +
            "\"present_date\": \"2015-10-08\",\n" +
            "\"total_incentive_amount\": \"25500.00\",\n" +
            "\"name\": \"شركة النموذج للتجارة\",\n" +
            "\"bp_id\": 37361\n" +
            "}";

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Inflated with no parent, so layout attributes on the layout's root are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_claim_rebate, null, false);

        // Must run before the terms lookup and before bindClaim, since every injected field is
        // read later.
        ButterKnife.inject(this, view);

        // The terms text is looked up by hand rather than injected, and it gets the shared
        // termsClickListener.
        TextView termsTextView = ButterKnife.findById(view, R.id.textview_terms_and_conditions);
        termsTextView.setOnClickListener(termsClickListener);

        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The state view is attached to R.id.root first, then the progress is hidden, then the
        // claim is requested. The callback later calls hideEmptyView or showProgress on that state
        // view.
        final View root = ButterKnife.findById(view, R.id.root);
        setupStateView(root);

        hideProgress();

        refresh();
    }

    @Override
    protected void refresh() {
        super.refresh();
        getWebApi().getMyClaim(claimCallback);

    }

    /**
     * The amounts are written by string concatenation, so a null amount shows as the text null.
     * For example, a claim with two activities sets num_entities to 2.
     */
    private void bindClaim() {
        if (claim.getActivities() != null) {
            mNumberEntitiesTextView.setText("" + claim.getActivities().size());
        }

        mAdditionalAmountTextView.setText("" + claim.getAdditionalAmount());
        mTotalRebateAmountTextView.setText("" + claim.getTotalIncentiveAmount());

        // Rows need a Context for the inflater, so the activity rows are skipped when the fragment
        // is detached, while the summary texts above are still set.
        if (claim.getActivities() != null && claim.getActivities().size() > 0 && getActivity() != null) {

            for (Activity a : claim.getActivities()) {
                // Inflated against mActivitiesHolder with attachToRoot false, so the row gets
                // TableLayout layout params and is then added explicitly below.
                ViewGroup rowLayout = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.view_prr_activity, mActivitiesHolder, false);
                TextView totalPrrView = ButterKnife.findById(rowLayout, R.id.totalPrr);
                TextView nitaqat = ButterKnife.findById(rowLayout, R.id.nitaq);
                TextView entityName = ButterKnife.findById(rowLayout, R.id.entityName);

                // An empty or null name or nitaqat value leaves the row layout's default text in
                // place.
                if (!TextUtils.isEmpty(a.getEconomicActivityName())) {
                    entityName.setText(a.getEconomicActivityName());
                }

                if (!TextUtils.isEmpty(a.getNitaqat())) {
                    // The raw nitaqat value goes through StatusTranslator.translateInvoiceStatus,
                    // with false as its last argument, to produce the shown text.
                    nitaqat.setText(StatusTranslator.translateInvoiceStatus(getActivity(), a.getNitaqat(), false));
                }

                totalPrrView.setText("" + a.getIncentiveAmount());
                // Passing getChildCount() as the index appends each row after the existing
                // children, keeping activities in list order.
                mActivitiesHolder.addView(rowLayout, mActivitiesHolder.getChildCount());
            }
        }

    }

    @OnClick(R.id.claim)
    public void onSubmitClicked(View v) {

        switch (v.getId()) {
            case R.id.claim:
                // validateTerms runs first and shows its own toast. Because && short-circuits, a
                // loaded claim is checked only after the terms pass, and a missing claim blocks
                // submission without a message.
                if (validateTerms() && claim != null) {
                    // This dialog is closed by submitCallback.
                    showProgressDialog(R.string.please_wait, R.string.please_wait);
                    getWebApi().submitClaim(claim.getClaimNo(), submitCallback);
                }
                break;

        }

    }

    /**
     * Returns the checkbox state and shows a toast when it is unticked.
     */
    private boolean validateTerms() {

        boolean termsAccepted = mAcceptTermsAndConditionsCheckBox.isChecked();

        if (!termsAccepted) {
            showToast(R.string.error_validate_terms_and_conditions);
        }

        return termsAccepted;

    }

}
