/*
 * Runs the first page of a registration flow. It builds a form whose fields show or hide according
 * to a legal form loaded from the web API and three local choice spinners, checks the fields,
 * copies them into the parent activity's registration model, and then verifies some values on the
 * server. onCreateView injects views, attaches validators, wires the spinners and requests the
 * legal forms; once loaded, the legal form selection drives child visibility through each child's
 * tag, then the organization, contact person and company id updates. Next runs validateForm, which
 * writes only visible, valid fields into the model, then a chain of verification calls that ends
 * in a continue dialog. The registration model held by RegisterActivity is the state shared by the
 * listeners, the validation pass and the verification steps.
 */
package org.prilaza.sa.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.core.BaseFragment;
import org.prilaza.sa.data.models.ApiResponse;
import org.prilaza.sa.data.models.Registration.LegalForm;
import org.prilaza.sa.data.models.Registration.Verification;
import org.prilaza.sa.data.validation.ArabicAlphanumericValidator;
import org.prilaza.sa.data.validation.ArabicTextValidator;
import org.prilaza.sa.data.validation.CitizenIdValidator;
import org.prilaza.sa.data.validation.DigitsValidator;
import org.prilaza.sa.data.validation.EitherFilledValidator;
import org.prilaza.sa.data.validation.LeadingDigitValidator;
import org.prilaza.sa.data.validation.MatchingFieldValidator;
import org.prilaza.sa.data.validation.MobileNumberValidator;
import org.prilaza.sa.data.validation.NationalIdValidator;
import org.prilaza.sa.data.validation.PasswordValidator;
import org.prilaza.sa.data.validation.PhoneNumberValidator;
import org.prilaza.sa.data.validation.UsernameValidator;
import org.prilaza.sa.ui.activities.RegisterActivity;
import org.prilaza.sa.util.HintSpinnerAdapter;
import org.prilaza.sa.util.ResponseParser;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Register information form.
 */
public class RegisterStage1Fragment extends BaseFragment {

    /**
     * Set by ButterKnife.inject in onCreateView. Every listener and helper below reads these
     * fields, so none of them may run before that call.
     */
    @InjectView(R.id.form_layout)
    LinearLayout mFormLayout;
    @InjectView(R.id.legal_form)
    MaterialSpinner mLegalFormSpinner;
    @InjectView(R.id.contact_person)
    MaterialSpinner mContactPersonSpinner;
    @InjectView(R.id.organization_type)
    MaterialSpinner mOrganizationTypeSpinner;
    @InjectView(R.id.company_type)
    MaterialSpinner mCompanyTypeSpinner;
    @InjectView(R.id.company_name)
    FormEditText mCompanyNameEditText;
    @InjectView(R.id.entity_name)
    FormEditText mEntityNameEditText;
    @InjectView(R.id.unified_id)
    FormEditText mUnifiedIdText;

    /**
     * The parent activity.
     */
    RegisterActivity registerActivity;

    /**
     * The callback for getting available legal forms.
     */
    private Callback<ApiResponse<List<LegalForm>>> legalFormsCallback = new Callback<ApiResponse<List<LegalForm>>>() {
        @Override
        public void success(ApiResponse<List<LegalForm>> apiResponse, Response response) {
            // Does nothing unless the list has at least one entry and the fragment is still
            // attached. After detach getActivity() is null, and both adapters built here need it
            // as their context. A null or empty list also leaves the empty view on screen.
            if (apiResponse != null && apiResponse.getData() != null && apiResponse.getData().size() > 0 && getActivity() != null) {
                ArrayAdapter<LegalForm> adapter = new ArrayAdapter<LegalForm>(
                        getActivity(),
                        R.layout.view_spinner_item, apiResponse.getData()
                );
                // The list adapter is wrapped in a HintSpinnerAdapter with the legal_form string,
                // the same wrapping setupSpinners uses for the three local spinners.
                mLegalFormSpinner.setAdapter(new HintSpinnerAdapter(adapter, R.layout.view_spinner_item, android.R.id.text1, R.string.legal_form, getActivity()));
                hideEmptyView();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // No adapter is set on failure, so the legal form spinner stays empty and no legal
            // form can be chosen.
            handleError(error);
        }
    };

    /**
     * The {@link android.text.TextWatcher} listening to changes on the company name field and copying them to the entity name field.
     */
    private TextWatcher entityNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs after every change and replaces the entity name with the whole company name.
            // Typing "AB" sets it to "A" and then "AB", and clearing the company name clears it
            // too. Anything typed straight into the entity name lasts only until the company name
            // changes again.
            mEntityNameEditText.setText(editable.toString());
        }
    };

    /**
     * The {@link android.widget.AdapterView.OnItemSelectedListener} listening to changes on the legal form field.
     */
    private AdapterView.OnItemSelectedListener legalFormListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Reads the spinner's current selection rather than the position argument. A null
            // selection skips the model write and every visibility update below.
            LegalForm selectedLegalForm = (LegalForm) mLegalFormSpinner.getSelectedItem();
            if (selectedLegalForm != null) {
                // update legal form on the registration model
                registerActivity.getRegistration().setLegal_form(selectedLegalForm.getId());

                // Show form fields depending on selected legal form tag
                if (!legalFormTags.containsKey(selectedLegalForm.getId())) {
                    // An id missing from legalFormTags only logs. The model's legal form has
                    // already been updated above, but field visibility stays as it was.
                    Log.e(RegisterStage1Fragment.class.getSimpleName(), String.format("There is no tag for legal form with id %s.", selectedLegalForm.getId()));
                } else {
                    Log.e(getClass().getSimpleName(), String.format("Selected Legal Form: %s", selectedLegalForm.getId()));
                    // Walks only the direct children of the form layout. Each child's tag string
                    // names the legal-form tags it belongs to, and children with no tag are never
                    // shown or hidden by this loop.
                    for (int i = 0; i < mFormLayout.getChildCount(); i++) {
                        View child = mFormLayout.getChildAt(i);
                        // A child with no tag casts to null here and is treated like an empty tag
                        // below.
                        String tags = (String) child.getTag();
                        String name;

                        // The name only feeds the log lines: FormEditText children log their hint,
                        // other views their class name.
                        if (child instanceof FormEditText) {
                            name = ((FormEditText) child).getHint().toString();
                        } else {
                            name = child.getClass().getSimpleName();
                        }

                        // The test is a substring check on the tag text. A child tagged "company
                        // npo" is visible for both the "company" and "npo" forms and gone for
                        // "individual".
                        if (!TextUtils.isEmpty(tags) && mLegalFormSpinner.getSelectedItem() instanceof LegalForm) {
                            legalFormTag = legalFormTags.get(selectedLegalForm.getId());

                            // Set the field visibility
                            child.setVisibility(tags.contains(legalFormTag) ? View.VISIBLE : View.GONE);
                            if (child != null) {
                                Log.e(getClass().getSimpleName(), String.format("Name/Hint: %s, Tag: %s, Visibility: %s", name, child.getTag(), child.getVisibility() == View.VISIBLE ? "Visible" : "Gone"));
                            }

                        } else {
                            Log.e(getClass().getSimpleName(), String.format("Name/Hint: %s, No Tag.", name));
                        }
                    }
                    // Refreshes the company id hint, which depends on whether the selected form is
                    // FOREIGN.
                    updateCompanyIdHint();

                    //noinspection ConstantConditions
                    if (((ViewGroup) mOrganizationTypeSpinner.getParent()).getVisibility() == View.VISIBLE) {
                        updateOrganizationVisibility();
                    }
                    //noinspection ConstantConditions
                    if (((ViewGroup) mContactPersonSpinner.getParent()).getVisibility() == View.VISIBLE) {
                        updateContactPersonVisibility();
                    }
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            // Hides every tagged child. Untagged children keep their visibility, so no field
            // controlled by the legal form stays on screen when nothing is selected.
            for (int i = 0; i < mFormLayout.getChildCount(); i++) {
                String tags = (String) mFormLayout.getChildAt(i).getTag();
                if (!TextUtils.isEmpty(tags)) {
                    mFormLayout.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * The {@link android.widget.AdapterView.OnItemSelectedListener} listening to changes on the organization type field.
     */
    AdapterView.OnItemSelectedListener organizationTypeListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // Each selection reruns the organization update, which handles a null selection itself
            // by hiding both field groups.
            updateOrganizationVisibility();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            // Only logs; the organization and owner fields keep their current visibility.
            Log.e(getClass().getSimpleName(), "No organization type selected");
        }
    };

    /**
     * The {@link android.widget.AdapterView.OnItemSelectedListener} listening to changes on the contact person type field.
     */
    AdapterView.OnItemSelectedListener contactPersonListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // Each selection rewrites the model's contact-is-owner flag and either copies owner
            // data into the contact fields or clears them.
            updateContactPersonVisibility();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            Log.e(getClass().getSimpleName(), "No contact  person type selected");
        }
    };

    /**
     * The {@link android.widget.AdapterView.OnItemSelectedListener} listening to changes on the company type field.
     */
    AdapterView.OnItemSelectedListener companyTypeListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // The company type only changes the hint when the legal form is FOREIGN; for other
            // forms this call sets the plain company_id hint again.
            updateCompanyIdHint();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            Log.e(getClass().getSimpleName(), "No company type selected");
        }
    };

    /**
     * The tag associated with the selected legal form.
     */
    private String legalFormTag;
    /**
     * Legal form tags map.
     */
    private Map<String, String> legalFormTags;

    /**
     * The order of steps matters. Views are injected before the validators and spinners use them,
     * and legalFormTags exists before the legal forms reply can fill the spinner and fire
     * legalFormListener. registerActivity is set before the request, because the selections that
     * follow the reply write to its model.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment manager adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_register_stage_1, null, false);
        ButterKnife.inject(this, view);
        initLegalFormTags();
        setupValidators(view);
        setupSpinners();
        // The fragment must be hosted by RegisterActivity, or this cast throws ClassCastException.
        registerActivity = ((RegisterActivity) getActivity());
        // The reply arrives through legalFormsCallback, which fills the legal form spinner.
        getWebApi().getLegalForms(legalFormsCallback);
        return view;
    }


    /**
     * Because of the cast, the Context must be a BaseActivity. With no focused view it does
     * nothing.
     */
    public static void hideKeyboard(Context con) {
        InputMethodManager manager = (InputMethodManager) con.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        View view = ((BaseActivity)con).getCurrentFocus();
        if (view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hides the keyboard against the fragment's own window token, then hideKeyboard does the
        // same for whichever view has focus. getView is non-null here because onCreateView has
        // already returned a view.
        InputMethodManager imm =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);


        hideKeyboard(getActivity());


    }

    /**
     * The three local spinners get adapters here. The legal form spinner gets its adapter later,
     * from legalFormsCallback.
     */
    private void setupSpinners() {
        mLegalFormSpinner.setOnItemSelectedListener(legalFormListener);
        mOrganizationTypeSpinner.setOnItemSelectedListener(organizationTypeListener);
        mContactPersonSpinner.setOnItemSelectedListener(contactPersonListener);
        mCompanyTypeSpinner.setOnItemSelectedListener(companyTypeListener);

        mLegalFormSpinner.setRtl();

        // Entries come from string arrays. Later checks compare the selected entry with the
        // company_id, contact_person_owner and organization strings, so those strings must match
        // array entries exactly.
        ArrayAdapter<String> contactPersonAdapter = new ArrayAdapter<String>(getActivity(), R.layout.view_spinner_item, getResources().getStringArray(R.array.contact_person_entries));
        ArrayAdapter<String> organizationTypeAdapter = new ArrayAdapter<String>(getActivity(), R.layout.view_spinner_item, getResources().getStringArray(R.array.organization_type_entries));
        ArrayAdapter<String> companyTypeAdapter = new ArrayAdapter<String>(getActivity(), R.layout.view_spinner_item, getResources().getStringArray(R.array.company_type_entries));

        // Each adapter is wrapped in a HintSpinnerAdapter with its own hint string resource.
        mContactPersonSpinner.setAdapter(new HintSpinnerAdapter(contactPersonAdapter, R.layout.view_spinner_item, android.R.id.text1, R.string.choose_contact_person, getActivity()));
        mOrganizationTypeSpinner.setAdapter(new HintSpinnerAdapter(organizationTypeAdapter, R.layout.view_spinner_item, android.R.id.text1, R.string.organization_type, getActivity()));
        mCompanyTypeSpinner.setAdapter(new HintSpinnerAdapter(companyTypeAdapter, R.layout.view_spinner_item, android.R.id.text1, R.string.company_type, getActivity()));

        ((RegisterActivity) getActivity()).markOptionalFields(mFormLayout);
        // Attached last, so from here on every company name change rewrites the entity name.
        mCompanyNameEditText.addTextChangedListener(entityNameWatcher);
    }


    /**
     * Looks up each field by id in the inflated view and attaches the validators that
     * FormEditText.testValidity runs later in validateForm. Some fields carry more than one
     * validator.
     */
    private void setupValidators(View view) {

        // The CR and license fields are found first because each one's EitherFilledValidator is
        // given the other field.
        FormEditText mCrIdText = (FormEditText) ButterKnife.findById(view, R.id.cr_id);
        FormEditText mLicenseIdText = (FormEditText) ButterKnife.findById(view, R.id.license_id);

        FormEditText mCompanyIdText;
        FormEditText mPhoneText;
        FormEditText mIdText;
        FormEditText mFaxText;
        FormEditText mMobileText;
        FormEditText mUsernameText;
        FormEditText mOwnerIdText;
        FormEditText mPhoneExtText;
        FormEditText mFaxExtText;

        mCompanyIdText = (FormEditText) ButterKnife.findById(view, R.id.company_id);
        mCompanyIdText.addValidator(new NationalIdValidator(getActivity(), R.string.error_validate_company_id_invalid));

        mPhoneText = (FormEditText) ButterKnife.findById(view, R.id.contact_phone);
        // Phone and fax use the same validator class with different error messages.
        mPhoneText.addValidator(new PhoneNumberValidator(getActivity(), R.string.error_validate_phone_invalid));

        mIdText = (FormEditText) ButterKnife.findById(view, R.id.contact_national_id);
        mIdText.addValidator(new CitizenIdValidator(getActivity(), R.string.error_message_invalid_id));

        mFaxText = (FormEditText) ButterKnife.findById(view, R.id.contact_fax);
        mFaxText.addValidator(new PhoneNumberValidator(getActivity(), R.string.error_validate_fax_invalid));

        mMobileText = (FormEditText) ButterKnife.findById(view, R.id.contact_mobile);
        mMobileText.addValidator(new MobileNumberValidator(getActivity(), R.string.error_validate_mobile_invalid));

        mUsernameText = (FormEditText) ButterKnife.findById(view, R.id.username);
        // The username validator takes no message resource.
        mUsernameText.addValidator(new UsernameValidator(getActivity()));

        mOwnerIdText = (FormEditText) ButterKnife.findById(view, R.id.owner_id);
        // Owner id uses the same check and message as the contact national id, which
        // copyOwnerNames may fill from this field.
        mOwnerIdText.addValidator(new CitizenIdValidator(getActivity(), R.string.error_message_invalid_id));

        mPhoneExtText = (FormEditText) ButterKnife.findById(view, R.id.contact_phone_extension);
        // Both extension fields use the same validator setup and error message, each with the
        // extra true argument.
        mPhoneExtText.addValidator(new LeadingDigitValidator(getActivity(), R.string.error_validate_extension_invalid, true));

        mFaxExtText = (FormEditText) ButterKnife.findById(view, R.id.contact_fax_extension);
        mFaxExtText.addValidator(new LeadingDigitValidator(getActivity(), R.string.error_validate_extension_invalid, true));


        // CR id gets a digits check plus an either-filled check bound to the license field, and
        // the license field gets the reverse. Each field's result therefore depends on what the
        // other field holds.
        mCrIdText.addValidator(new DigitsValidator(getActivity(), R.string.error_validate_cr_id_invalid));
        mLicenseIdText.addValidator(new ArabicAlphanumericValidator(getActivity(), R.string.error_validate_license_id_invalid));
        mCrIdText.addValidator(new EitherFilledValidator(getActivity(), R.string.error_validate_cr_and_or_license_number, mLicenseIdText));
        mLicenseIdText.addValidator(new EitherFilledValidator(getActivity(), R.string.error_validate_cr_and_or_license_number, mCrIdText));


        FormEditText mFirstNameText = (FormEditText) ButterKnife.findById(view, R.id.first_name);
        // Every name field gets an Arabic-text check with the same message; only the two
        // father's-name fields pass the extra true argument.
        mFirstNameText.addValidator(new ArabicTextValidator(getActivity(), R.string.error_validate_name_not_arabic));

        FormEditText mFathersNameText = (FormEditText) ButterKnife.findById(view, R.id.fathers_name);
        mFathersNameText.addValidator(new ArabicTextValidator(getActivity(), R.string.error_validate_name_not_arabic, true));

        FormEditText mGrandfathersNameText = (FormEditText) ButterKnife.findById(view, R.id.grandathers_name);
        mGrandfathersNameText.addValidator(new ArabicTextValidator(getActivity(), R.string.error_validate_name_not_arabic));


        FormEditText mFamilyNameText = (FormEditText) ButterKnife.findById(view, R.id.family_name);
        mFamilyNameText.addValidator(new ArabicTextValidator(getActivity(), R.string.error_validate_name_not_arabic));


        FormEditText mCompanyName = (FormEditText) ButterKnife.findById(view, R.id.company_name);
        mCompanyName.addValidator(new ArabicTextValidator(getActivity(), R.string.error_validate_name_not_arabic));


        FormEditText mContactFirstNameText = (FormEditText) ButterKnife.findById(view, R.id.contact_first_name);
        mContactFirstNameText.addValidator(new ArabicTextValidator(getActivity(), R.string.error_validate_name_not_arabic));

        FormEditText mContactFathersNameText = (FormEditText) ButterKnife.findById(view, R.id.contact_fathers_name);
        mContactFathersNameText.addValidator(new ArabicTextValidator(getActivity(), R.string.error_validate_name_not_arabic, true));


        FormEditText mContactFamilyNameText = (FormEditText) ButterKnife.findById(view, R.id.contact_family_name);
        mContactFamilyNameText.addValidator(new ArabicTextValidator(getActivity(), R.string.error_validate_name_not_arabic));


        FormEditText mEntityNameText = (FormEditText) ButterKnife.findById(view, R.id.entity_name);
        mEntityNameText.addValidator(new ArabicTextValidator(getActivity(), R.string.error_validate_name_not_arabic));


        FormEditText mPasswordText = (FormEditText) ButterKnife.findById(view, R.id.password);
        mPasswordText.addValidator(new PasswordValidator(getActivity(), R.string.error_validate_password_invalid));

        FormEditText mConfirmPasswordText = (FormEditText) ButterKnife.findById(view, R.id.confirm_password);
        // The confirm field compares against mPasswordText, so the password field must be looked
        // up before this line.
        mConfirmPasswordText.addValidator(new MatchingFieldValidator(
                getActivity(),
                mPasswordText,
                R.string.error_validate_password_mismatch
        ));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists; the legal forms request started in onCreateView may still be
        // pending.
        hideProgress();
    }


    /**
     * Receives clicks from the debouncing listeners the injector installed for all three ids. Any
     * other id falls to the empty default.
     */
    @OnClick({R.id.cancel, R.id.next, R.id.unified_id})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                // Asks before leaving. Declining does nothing, since only onConfirm is supplied.
                showConfirmDialog(
                        R.string.cancel,
                        R.string.cancel_registration_message,
                        R.string.yes,
                        R.string.no,
                        new BaseActivity.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                // Finishes the whole activity, not just this fragment.
                                getActivity().finish();
                            }
                        },
                        true
                );
                break;

            case R.id.next:
                onNext();
                break;

            case R.id.unified_id:
                // The first click makes the unified id field focusable and, if it gains focus,
                // asks for the soft keyboard. Once it is focusable, later clicks do nothing here
                // and the field handles touches itself.
                if (!mUnifiedIdText.isFocusable()) {

                    mUnifiedIdText.setFocusable(true);
                    mUnifiedIdText.setFocusableInTouchMode(true);

                    // requestFocus can return false, in which case no keyboard is requested.
                    if (mUnifiedIdText.requestFocus()) {
                        InputMethodManager imm =
                                (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(mUnifiedIdText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }

                break;

            default:
                break;
        }
    }


    /**
     * The verification chain starts only when validateForm returns true, after it has written the
     * fields to the model.
     */
    private void onNext() {
        if (validateForm()) {
            startVerification();
        }
    }

    /**
     * Keys are legal form ids and values are the words looked for in each form child's tag.
     */
    private void initLegalFormTags() {
        legalFormTags = new HashMap<>();
        legalFormTags.put(LegalForm.COMPANY.getId(), "company");
        legalFormTags.put(LegalForm.INDIVIDUAL.getId(), "individual");
        legalFormTags.put(LegalForm.FOREIGN.getId(), "foreign");
        legalFormTags.put(LegalForm.NPO.getId(), "npo");
    }


    /**
     * Validates the form.
     *
     * @return true if the form is valid, false otherwise
     */
    private boolean validateForm() {
        // The spinner checks form an else-if chain, so only the first missing selection is
        // reported. No field checks or model writes run until every visible spinner has a
        // selection.
        boolean allValid = true;
        if (mLegalFormSpinner.getSelectedItem() == null) {
            allValid = false;
            showToast(R.string.error_validate_legal_form_no_selection);

        } else //noinspection ConstantConditions
            if (((ViewGroup) mOrganizationTypeSpinner.getParent()).getVisibility() == View.VISIBLE
                    && mOrganizationTypeSpinner.getSelectedItem() == null) {
                allValid = false;
                showToast(R.string.error_validate_organization_type_no_selection);

            } else //noinspection ConstantConditions
                if (((ViewGroup) mContactPersonSpinner.getParent()).getVisibility() == View.VISIBLE
                        && mContactPersonSpinner.getSelectedItem() == null) {
                    allValid = false;
                    showToast(R.string.error_validate_contact_person_no_selection);

                } else //noinspection ConstantConditions
                    if (((ViewGroup) mCompanyTypeSpinner.getParent()).getVisibility() == View.VISIBLE
                            && mCompanyTypeSpinner.getSelectedItem() == null) {
                        allValid = false;
                        showToast(R.string.error_validate_company_type_no_selection);
                    } else {
                        // NPO is true only when the selected legal form id equals the NPO id.
                        registerActivity.getRegistration().setNpo(((LegalForm) mLegalFormSpinner.getSelectedItem()).getId().equals(LegalForm.NPO.getId()));
                        // Company is true when the organization type equals the company_id string.
                        // With no selection, equals(null) returns false.
                        registerActivity.getRegistration().setCompany(getString(R.string.company_id).equals(mOrganizationTypeSpinner.getSelectedItem()));
                        // The same comparison also sets the q7 non-profit flag.
                        registerActivity.getRegistration().setQ7_non_profit_with_700(getString(R.string.company_id).equals(mOrganizationTypeSpinner.getSelectedItem()));

                        // Only visible EditText children of the form layout are checked and
                        // stored. Hidden fields are skipped, so their values in the model stay as
                        // last written.
                        for (int i = 0; i < mFormLayout.getChildCount(); i++) {
                            View child = mFormLayout.getChildAt(i);
                            if (child instanceof EditText && child.getVisibility() == View.VISIBLE) {
                                FormEditText field = (FormEditText) child;
                                // valid is computed before the AND, so every visible field runs
                                // testValidity and shows its own error, not just the first failing
                                // one.
                                boolean valid = field.testValidity();
                                allValid = allValid && valid;
                                // Invalid fields are not written, so the model keeps its earlier
                                // value for them.
                                if (valid) {
                                    switch (field.getId()) {
                                        case R.id.username:
                                            // The login stored here is what verifyUsername later
                                            // sends.
                                            registerActivity.getRegistration().setLogin(field.getText().toString());
                                            break;
                                        case R.id.password:
                                            // Password and confirmation both take the password
                                            // field's text. The confirm field's own text is only
                                            // checked by its validator.
                                            registerActivity.getRegistration().setPassword(field.getText().toString());
                                            registerActivity.getRegistration().setPassword_confirmation(field.getText().toString());
                                            break;
                                        case R.id.unified_id:
                                            registerActivity.getRegistration().setBp_q7_company_unified_id(field.getText().toString());
                                            break;
                                        case R.id.entity_name:
                                            registerActivity.getRegistration().setBp_name(field.getText().toString());
                                            break;
                                        case R.id.first_name:
                                            registerActivity.getRegistration().setBp_q7_first_name(field.getText().toString());
                                            break;
                                        case R.id.fathers_name:
                                            registerActivity.getRegistration().setBp_q7_middle_name(field.getText().toString());
                                            break;
                                        case R.id.grandathers_name:
                                            registerActivity.getRegistration().setBp_q7_grandfather_name(field.getText().toString());
                                            break;
                                        case R.id.family_name:
                                            registerActivity.getRegistration().setBp_q7_last_name(field.getText().toString());
                                            break;
                                        case R.id.owner_id:
                                            // Parsed to a Long only after the field passed its
                                            // validator; text that Long.valueOf cannot parse would
                                            // throw NumberFormatException.
                                            registerActivity.getRegistration().setBp_q7_owner_id(Long.valueOf(field.getText().toString()));
                                            break;
                                        case R.id.company_name:
                                            registerActivity.getRegistration().setBp_q7_company_name(field.getText().toString());
                                            break;
                                        case R.id.company_id:
                                            registerActivity.getRegistration().setBp_q7_company_id(field.getText().toString());
                                            break;
                                        case R.id.cr_id:
                                            // The CR and license numbers stored here decide
                                            // whether verifyCrNumber and verifyLicenseNumber call
                                            // the server or skip ahead.
                                            registerActivity.getRegistration().setCr_number(field.getText().toString());
                                            break;
                                        case R.id.license_id:
                                            registerActivity.getRegistration().setLicense_number(field.getText().toString());
                                            break;
                                        case R.id.contact_job_position:
                                            registerActivity.getRegistration().setContact_info_position(field.getText().toString());
                                            break;
                                        case R.id.contact_first_name:
                                            registerActivity.getRegistration().setContact_info_first_name(field.getText().toString());
                                            break;
                                        case R.id.contact_fathers_name:
                                            registerActivity.getRegistration().setContact_info_middle_name(field.getText().toString());
                                            break;
                                        case R.id.contact_family_name:
                                            registerActivity.getRegistration().setContact_info_family_name(field.getText().toString());
                                            break;
                                        case R.id.contact_national_id:
                                            // Parsed the same way as the owner id, after its
                                            // validator has passed.
                                            registerActivity.getRegistration().setContact_info_national_id(Long.valueOf(field.getText().toString()));
                                            break;
                                        case R.id.contact_phone:
                                            registerActivity.getRegistration().setContact_info_phone(field.getText().toString());
                                            break;
                                        case R.id.contact_phone_extension:
                                            registerActivity.getRegistration().setContact_info_phone_ext(field.getText().toString());
                                            break;
                                        // Both ids write the contact mobile, so if both were
                                        // visible the one later in the layout would win.
                                        case R.id.mobile:
                                        case R.id.contact_mobile:
                                            registerActivity.getRegistration().setContact_info_mobile(field.getText().toString());
                                            break;
                                        case R.id.contact_fax:
                                            registerActivity.getRegistration().setContact_info_fax(field.getText().toString());
                                            break;
                                        case R.id.contact_fax_extension:
                                            registerActivity.getRegistration().setContact_info_fax_ext(field.getText().toString());
                                            break;
                                        case R.id.contact_email:
                                            registerActivity.getRegistration().setContact_info_email(field.getText().toString());
                                            break;
                                    }
                                }
                            }
                        }
                    }
        return allValid;
    }

    /**
     * Copies owner names to the contact person name fields if they are empty.
     */
    private void copyOwnerNames() {
        // Copies the owner's first, father's and family names and the owner id into the matching
        // contact fields. The grandfather's name is not copied.
        copyFieldIfEmpty(R.id.first_name, R.id.contact_first_name);
        copyFieldIfEmpty(R.id.fathers_name, R.id.contact_fathers_name);
        copyFieldIfEmpty(R.id.family_name, R.id.contact_family_name);
        copyFieldIfEmpty(R.id.owner_id, R.id.contact_national_id);
    }

    /**
     * Copies source field to the target field if target is empty.
     *
     * @param sourceResId source field's res ID
     * @param targetResId target field's res ID
     */
    private void copyFieldIfEmpty(int sourceResId, int targetResId) {
        FormEditText source = (FormEditText) ButterKnife.findById(getView(), sourceResId);
        FormEditText target = (FormEditText) ButterKnife.findById(getView(), targetResId);

        // A target holding only spaces counts as empty and is overwritten with the source text as
        // it stands. A target with real text is kept.
        if (target.getText().toString().trim().isEmpty()) {
            target.setText(source.getText());
        }
    }

    /**
     * Updates the visibility of the organization fields (company id and company name).
     */
    private void updateOrganizationVisibility() {
        // A null selection hides both the company fields and the five owner fields. The contact
        // person container changes only when a type is selected.
        if (mOrganizationTypeSpinner != null) {
            if (mOrganizationTypeSpinner.getSelectedItem() == null) {
                ButterKnife.findById(getView(), R.id.company_id).setVisibility(View.GONE);
                ButterKnife.findById(getView(), R.id.company_name).setVisibility(View.GONE);

                ButterKnife.findById(getView(), R.id.first_name).setVisibility(View.GONE);
                ButterKnife.findById(getView(), R.id.fathers_name).setVisibility(View.GONE);
                ButterKnife.findById(getView(), R.id.grandathers_name).setVisibility(View.GONE);
                ButterKnife.findById(getView(), R.id.family_name).setVisibility(View.GONE);
                ButterKnife.findById(getView(), R.id.owner_id).setVisibility(View.GONE);
            } else {
                // A selection equal to the company_id string shows company id and name, hides the
                // five owner fields and hides the contact person container. Any other type does
                // the reverse.
                boolean isCompany = ((String) mOrganizationTypeSpinner.getSelectedItem()).equals(getString(R.string.company_id));

                ButterKnife.findById(getView(), R.id.company_id).setVisibility(isCompany ? View.VISIBLE : View.GONE);
                ButterKnife.findById(getView(), R.id.company_name).setVisibility(isCompany ? View.VISIBLE : View.GONE);

                ButterKnife.findById(getView(), R.id.first_name).setVisibility(isCompany ? View.GONE : View.VISIBLE);
                ButterKnife.findById(getView(), R.id.fathers_name).setVisibility(isCompany ? View.GONE : View.VISIBLE);
                ButterKnife.findById(getView(), R.id.grandathers_name).setVisibility(isCompany ? View.GONE : View.VISIBLE);
                ButterKnife.findById(getView(), R.id.family_name).setVisibility(isCompany ? View.GONE : View.VISIBLE);
                ButterKnife.findById(getView(), R.id.owner_id).setVisibility(isCompany ? View.GONE : View.VISIBLE);

                //noinspection ConstantConditions
                ((ViewGroup) mContactPersonSpinner.getParent()).setVisibility(isCompany ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Updates the visibility of the contact person fields.
     */
    private void updateContactPersonVisibility() {
        // Comparing the resource string with the selection makes a null selection count as not
        // owner.
        boolean isOwner = getString(R.string.contact_person_owner).equals(mContactPersonSpinner.getSelectedItem());
        registerActivity.getRegistration().setContact_info_is_owner(isOwner);

        // Reads the flag back from the model just written, so the job position shows only when the
        // contact is not the owner.
        ButterKnife.findById(getView(), R.id.contact_job_position).setVisibility(registerActivity.getRegistration().getContact_info_is_owner() ? View.GONE : View.VISIBLE);

        // Choosing owner fills only empty contact fields. Any other choice clears all four contact
        // fields, including text the user typed.
        if (isOwner) {
            copyOwnerNames();
        } else {
            ((FormEditText) ButterKnife.findById(getView(), R.id.contact_first_name)).setText("");
            ((FormEditText) ButterKnife.findById(getView(), R.id.contact_fathers_name)).setText("");
            ((FormEditText) ButterKnife.findById(getView(), R.id.contact_family_name)).setText("");
            ((FormEditText) ButterKnife.findById(getView(), R.id.contact_national_id)).setText("");
        }
    }

    /**
     * Does nothing unless a LegalForm is selected. The hint is foreign_company_id only when the
     * form is FOREIGN and the company type equals the organization string. Every other case,
     * including FOREIGN with no company type, uses company_id.
     */
    private void updateCompanyIdHint() {
        if (mLegalFormSpinner.getSelectedItem() instanceof LegalForm) {
            LegalForm legalForm = (LegalForm) mLegalFormSpinner.getSelectedItem();

            FormEditText companyIdText = (FormEditText) ButterKnife.findById(getView(), R.id.company_id);

            boolean isForeignCompany = false;
            if (legalForm.equals(LegalForm.FOREIGN)) {
                isForeignCompany = getString(R.string.organization).equals(mCompanyTypeSpinner.getSelectedItem());

                // For a foreign form an empty field is refilled from the registration model with
                // the last stored value; text on screen is kept.
                if (TextUtils.isEmpty(companyIdText.getText())) {
                    companyIdText.setText(registerActivity.getRegistration().getBp_q7_company_id());
                }

            }
            companyIdText.setHint(isForeignCompany ? R.string.foreign_company_id : R.string.company_id);
        }
    }

    /**
     * Starts the verification process by verifying the owner id.
     */
    private void startVerification() {
        // The verification order is owner id, CR number, license number, username, then the next
        // page. Each step starts the next only on success. Any rejection or error calls
        // dismissProgressDialog and stops the chain.
        verifyOwnerId();
    }

    /**
     * Verifies owner id.
     */
    private void verifyOwnerId() {
        // Shown once for the whole chain. Every path that ends the chain calls dismissProgressDialog.
        showProgressDialog(R.string.please_wait, R.string.please_wait);
        // The owner id sent is chosen by the model's ownerIdForLegalForm, so it follows the
        // selected legal form.
        getApp().getWebApi().verifyOwnerID(
                registerActivity.getRegistration().ownerIdForLegalForm(),
                new Callback<Verification>() {
                    @Override
                    public void success(Verification verification, Response response) {
                        // A rejection shows the server's errors as a toast and ends the chain.
                        if (verification.isValid()) {
                            verifyCrNumber();
                        } else {
                            dismissProgressDialog();
                            showToast(ResponseParser.readErrors(response));
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dismissProgressDialog();
                        handleError(error);
                    }
                }
        );
    }

    /**
     * Verifies CR number.
     */
    private void verifyCrNumber() {
        String crNumber = registerActivity.getRegistration().getCr_number();
        // A null or empty CR number skips this call and goes on to the license check with the
        // progress dialog still shown.
        if (crNumber == null || crNumber.isEmpty()) {
            verifyLicenseNumber();
        } else {
            // Sends the same legal-form-based owner id together with the CR number.
            getApp().getWebApi().verifyCRNumber(
                    registerActivity.getRegistration().ownerIdForLegalForm(),
                    crNumber,
                    new Callback<Verification>() {
                        @Override
                        public void success(Verification verification, Response response) {
                            if (verification.isValid()) {
                                verifyLicenseNumber();
                            } else {
                                dismissProgressDialog();
                                // A rejected CR number shows the shared CR/license message.
                                showSnackbar(R.string.cr_license_not_valid);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            dismissProgressDialog();
                            handleError(error);
                        }
                    }
            );
        }
    }

    /**
     * Verifies license number.
     */
    private void verifyLicenseNumber() {
        String licenseNumber = registerActivity.getRegistration().getLicense_number();
        // Follows the same skip rule as the CR step: an empty license number goes straight to the
        // username check.
        if (licenseNumber == null || licenseNumber.isEmpty()) {
            verifyUsername();
        } else {
            getWebApi().verifyLicenseNumber(
                    registerActivity.getRegistration().ownerIdForLegalForm(),
                    licenseNumber,
                    new Callback<Verification>() {
                        @Override
                        public void success(Verification verification, Response response) {
                            if (verification.isValid()) {
                                verifyUsername();
                            } else {
                                dismissProgressDialog();
                                // Uses the same message as a rejected CR number.
                                showSnackbar(R.string.cr_license_not_valid);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            dismissProgressDialog();
                            handleError(error);
                        }
                    });
        }
    }

    /**
     * Verifies uniqueness of the entered username.
     */
    private void verifyUsername() {
        // Sends the login that validateForm stored from the username field.
        getApp().getWebApi().verifyUniqueUsername(
                registerActivity.getRegistration().getLogin(),
                new Callback<Verification>() {
                    @Override
                    public void success(Verification verification, Response response) {
                        // dismissProgressDialog runs before the branch, so it runs for both outcomes.
                        dismissProgressDialog();
                        if (verification.isValid()) {
                            goToNextStep();
                        } else {
                            showSnackbar(ResponseParser.readErrors(response));
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dismissProgressDialog();
                        handleError(error);
                    }
                }
        );
    }

    /**
     * Asks whether to go on to the next step now or to send the partial registration; the prompt's
     * "continue" moves to the next step.
     */
    private void goToNextStep() {
        // Shown on the activity's fragment manager under a fixed tag. This fragment does nothing
        // more after showing it.
        new ContinueRegistrationDialogFragment().show(registerActivity.getSupportFragmentManager(), "continue_registration");
    }
}
