/*
 * Drives the fourth registration step, which collects an insurance number plus issue dates, expiry
 * dates and issuing authorities for a CR and a license, and writes them into the Registration
 * object held by RegisterActivity. onCreateView binds the views, registers the fragment with the
 * activity, and wires the spinner listeners and a digits validator. The CR and license sections
 * are shown only when the registration already has the matching number, and this is rechecked on
 * resume and whenever the page becomes visible. Issuer lists come from the activity's cache or
 * from a web API request through loadIssuingAuthorities, which needs onCreateView to have run
 * first. Next validates, saves and moves to page 1, while skip validates and asks for a partial
 * registration.
 */
package org.prilaza.sa.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.Date;
import java.util.List;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.data.models.ApiResponse;
import org.prilaza.sa.data.models.Registration.IssuingAuthority;
import org.prilaza.sa.data.validation.DigitsValidator;
import org.prilaza.sa.ui.activities.RegisterActivity;
import org.prilaza.sa.util.DateUtils;
import org.prilaza.sa.util.HintSpinnerAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RegisterStage4Fragment extends BaseFormFragment {

    @InjectView(R.id.social_security_id)
    FormEditText mSocialSecurityIDEditText;

    @InjectView(R.id.cr_create_date)
    FormEditText mCRCreateDateEditText;

    @InjectView(R.id.cr_expiry_date)
    FormEditText mCRExpiryDateEditText;

    @InjectView(R.id.license_create_date)
    FormEditText mLicenseCreateDateEditText;

    @InjectView(R.id.license_expiry_date)
    FormEditText mLicenseExpiryDateEditText;

    @InjectView(R.id.cr_issuer_spinner)
    MaterialSpinner mCrIssuerSpinner;

    @InjectView(R.id.license_issuer_spinner)
    MaterialSpinner mLicenseIssuerSpinner;

    @InjectView(R.id.cr_issuer_layout)
    LinearLayout mCRIssuerLayout;

    @InjectView(R.id.license_issuer_layout)
    LinearLayout mLicenseIssuerLayout;

    @InjectView(R.id.form_layout)
    ViewGroup mFormLayout;

    /**
     * Holds the list last used to fill the spinners, taken from the activity cache or the API
     * response.
     */
    List<IssuingAuthority> issuingAuthorities;
    /**
     * Set in onCreateView. It is null before then, so every method that reads the registration
     * requires the view to have been created.
     */
    RegisterActivity registerActivity;
    /**
     * Set to true only by populateIssuerSpinners, after which loadIssuingAuthorities does nothing.
     */
    boolean issuersLoaded = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_stage_4, null, false);
        // Injection has to come before setupSpinnerListeners and markOptionalFields, which use the
        // injected fields.
        ButterKnife.inject(this, view);

        // The cast throws if the fragment is hosted by any other activity. The registration lets
        // the activity reach this fragment, for example to call loadIssuingAuthorities or
        // populateIssuerSpinners.
        registerActivity = (RegisterActivity) getActivity();
        registerActivity.setStage4Fragment(this);

        setupSpinnerListeners();
        initInsuranceValidator(view);
        ((RegisterActivity) getActivity()).markOptionalFields(mFormLayout);

        return view;
    }

    private void setupSpinnerListeners() {
        mCrIssuerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds IssuingAuthority items. A null selection leaves the stored CR
                // authority unchanged.
                IssuingAuthority selection = (IssuingAuthority)parent.getSelectedItem();
                if(selection != null)
                    registerActivity.getRegistration().setCr_issuing_authority(selection.getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mLicenseIssuerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This is the same rule as the CR spinner, but it writes the license authority.
                IssuingAuthority selection = (IssuingAuthority)parent.getSelectedItem();
                if(selection != null)
                    registerActivity.getRegistration().setLicense_issuing_authority(selection.getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initInsuranceValidator(View view) {
        // Finds the same view that is injected as mSocialSecurityIDEditText and adds a digits
        // check, with its own error message, to that field's validators.
        FormEditText insuranceInputField = (FormEditText)ButterKnife.findById(view, R.id.social_security_id);
        insuranceInputField.addValidator(new DigitsValidator(getActivity(), R.string.error_validate_insurance_invalid));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers the first display and any return to the foreground.
        updateIssuerVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A page that stays resumed while it is swiped into view gets no onResume, so the
        // visibility is recomputed here. The isResumed check keeps this from touching views or
        // registerActivity before onCreateView.
        if (isVisibleToUser && isResumed()) {
            updateIssuerVisibility();
        }
    }

    private void updateIssuerVisibility() {
        // TextUtils.isEmpty is true for null or "", so a missing CR number hides all four CR
        // views, while a number such as "123" shows them.
        int visibilityCR = TextUtils.isEmpty(registerActivity.getRegistration().getCr_number()) ? View.GONE : View.VISIBLE;
        mCrIssuerSpinner.setVisibility(visibilityCR);
        mCRCreateDateEditText.setVisibility(visibilityCR);
        mCRExpiryDateEditText.setVisibility(visibilityCR);
        mCRIssuerLayout.setVisibility(visibilityCR);

        int licenseVisibility = TextUtils.isEmpty(registerActivity.getRegistration().getLicense_number()) ? View.GONE : View.VISIBLE;
        mLicenseIssuerSpinner.setVisibility(licenseVisibility);
        mLicenseCreateDateEditText.setVisibility(licenseVisibility);
        mLicenseExpiryDateEditText.setVisibility(licenseVisibility);
        mLicenseIssuerLayout.setVisibility(licenseVisibility);
    }

    public void loadIssuingAuthorities() {
        // The if has no braces, so the else pairs with the inner if. Once the spinners are loaded,
        // nothing happens. Otherwise a non-empty cached list is used directly, or a progress
        // dialog is shown while the request runs asynchronously.
        if(!issuersLoaded)
            if(registerActivity.getIssuingAuthorities() != null && registerActivity.getIssuingAuthorities().size() > 0) {
                issuingAuthorities = registerActivity.getIssuingAuthorities();
                populateIssuerSpinners(issuingAuthorities);
            } else {
                showProgressDialog(R.string.please_wait, R.string.please_wait);
                getWebApi().getIssuingAuthorities(issuingAuthoritiesCallback);
            }
    }

    /**
     * The view binder attaches listeners for the same seven ids, and each one arrives here to be
     * dispatched on its id.
     */
    @OnClick({ R.id.next, R.id.skip, R.id.cancel, R.id.cr_create_date, R.id.cr_expiry_date, R.id.license_create_date, R.id.license_expiry_date })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                showConfirmDialog(R.string.cancel, R.string.cancel_registration_message, R.string.yes, R.string.no, new BaseActivity.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // Runs only when the user confirms, and it closes the hosting activity.
                        getActivity().finish();
                    }
                }, true);
                break;
            case R.id.next:
                // Data is saved only after validation passes, and the page changes only after the
                // save.
                if(validateForm()) {
                    saveFormData();
                    ((RegisterActivity)getActivity()).goToPage(1);
                }
                break;
            case R.id.cr_create_date:
                ((RegisterActivity)getActivity()).showDatePicker(new Date(), null, new Date(), new RegisterActivity.DatePickedListener() {
                    @Override
                    public void onDatePicked(Date date, int year, int month, int day) {
                        // No zero padding: year 1446, month 11 and day 7 give "1446/11/7".
                        // Both the Date and this text are stored.
                        String sDate = String.format("%d/%d/%d", year, month, day);
                        mCRCreateDateEditText.setText(sDate);
                        registerActivity.getRegistration().setCr_issuing_date(date, sDate);
                    }
                });
                break;
            case R.id.cr_expiry_date:
                ((RegisterActivity)getActivity()).showDatePicker(DateUtils.getTomorrow(), DateUtils.getTomorrow(), null, new RegisterActivity.DatePickedListener() {
                    @Override
                    public void onDatePicked(Date date, int year, int month, int day) {
                        // Uses the same unpadded year/month/day text as the creation date.
                        String sDate = String.format("%d/%d/%d", year, month, day);
                        mCRExpiryDateEditText.setText(sDate);
                        registerActivity.getRegistration().setCr_expiry_date(date, sDate);
                    }
                });
                break;
            case R.id.license_create_date:
                ((RegisterActivity)getActivity()).showDatePicker(new Date(), null, new Date(), new RegisterActivity.DatePickedListener() {
                    @Override
                    public void onDatePicked(Date date, int year, int month, int day) {
                        String sDate = String.format("%d/%d/%d", year, month, day);
                        mLicenseCreateDateEditText.setText(sDate);
                        registerActivity.getRegistration().setLicense_issuing_date(date, sDate);
                    }
                });
                break;
            case R.id.license_expiry_date:
                ((RegisterActivity)getActivity()).showDatePicker(DateUtils.getTomorrow(), DateUtils.getTomorrow(), null, new RegisterActivity.DatePickedListener() {
                    @Override
                    public void onDatePicked(Date date, int year, int month, int day) {
                        String sDate = String.format("%d/%d/%d", year, month, day);
                        mLicenseExpiryDateEditText.setText(sDate);
                        registerActivity.getRegistration().setLicense_expiry_date(date, sDate);
                    }
                });
                break;
            case R.id.skip:
                // Unlike next, skip checks only the edit texts in the layout, so a partial
                // registration does not need an issuer selection.
                if(validateFormEditTexts(mFormLayout)) {
                    saveFormData();
                    ((RegisterActivity)getActivity()).confirmPartialRegistration();
                }
                break;
        }
    }

    public void populateIssuerSpinners(List<IssuingAuthority> issuers) {
        // Setting this first makes later loadIssuingAuthorities calls skip both the cache and the
        // request. Both spinners share one ArrayAdapter, and each spinner wraps it in its own
        // HintSpinnerAdapter with a different hint string.
        issuersLoaded = true;
        ArrayAdapter<IssuingAuthority> issuerAdapter = new ArrayAdapter<IssuingAuthority>(registerActivity, R.layout.view_spinner_item, issuers);
        mCrIssuerSpinner.setAdapter(new HintSpinnerAdapter(issuerAdapter, R.layout.view_spinner_item, android.R.id.text1, R.string.cr_issuer, getActivity()));
        mLicenseIssuerSpinner.setAdapter(new HintSpinnerAdapter(issuerAdapter, R.layout.view_spinner_item, android.R.id.text1, R.string.license_issuer, getActivity()));
    }

    private boolean validateForm() {
        // cr number exists, ensure issuing authority is chosen.
        if(mCrIssuerSpinner.getVisibility() == View.VISIBLE &&mCrIssuerSpinner.getSelectedItem() == null) {
            showToast(R.string.error_validate_cr_issuer_no_selection);

            // license number exists, ensure issuing authority is chosen.
        } else if(mLicenseIssuerSpinner.getVisibility() == View.VISIBLE && mLicenseIssuerSpinner.getSelectedItem() == null) {
            showToast(R.string.error_validate_license_issuer_no_selection);

        } else
            return validateVisibleEditTexts(mFormLayout);
        return false;
    }

    private void saveFormData() {
        // Stores the current selection again, but only for visible spinners. A hidden section
        // keeps whatever authority id was stored earlier.
        if(mCrIssuerSpinner.getVisibility() == View.VISIBLE && mCrIssuerSpinner.getSelectedItem() != null)
            registerActivity.getRegistration().setCr_issuing_authority(((IssuingAuthority)mCrIssuerSpinner.getSelectedItem()).getId());

        if(mLicenseIssuerSpinner.getVisibility() == View.VISIBLE && mLicenseIssuerSpinner.getSelectedItem() != null)
            registerActivity.getRegistration().setLicense_issuing_authority(((IssuingAuthority)mLicenseIssuerSpinner.getSelectedItem()).getId());

        // The insurance number is saved whatever the visibility of the CR and license sections.
        registerActivity.getRegistration().setInsurance_number(getFormText(R.id.social_security_id));
    }

    /**
     * Created with the fragment and reused for every request. Its methods call the fragment's own
     * members.
     */
    Callback<ApiResponse<List<IssuingAuthority>>> issuingAuthoritiesCallback = new Callback<ApiResponse<List<IssuingAuthority>>>() {
        @Override
        public void success(ApiResponse<List<IssuingAuthority>> listApiResponse, Response response) {
            onIssuingAuthoritiesLoaded(listApiResponse, response);
        }

        @Override
        public void failure(RetrofitError error) {
            // Only the dialog is closed. issuersLoaded stays false, so a later
            // loadIssuingAuthorities call requests the list again.
            dismissProgressDialog();
        }

        public void onIssuingAuthoritiesLoaded(ApiResponse<List<IssuingAuthority>> apiResponse, Response response) {
            // A null response or an empty list leaves the spinners unfilled and issuersLoaded
            // false; the content is reloaded either way.
            if (apiResponse != null && apiResponse.getData() != null && apiResponse.getData().size() > 0) {
                issuingAuthorities = apiResponse.getData();
                // Caches a non-empty result in the activity, so a later load can use it without a
                // request.
                registerActivity.setIssuingAuthorities(issuingAuthorities);
                populateIssuerSpinners(issuingAuthorities);
            }
            dismissProgressDialog();
        }
    };
}
