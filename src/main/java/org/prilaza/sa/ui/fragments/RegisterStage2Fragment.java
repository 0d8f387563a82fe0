/*
 * Drives the second registration step, where the user enters a street address, region and city,
 * phone and fax with extensions, and primary contact details. When the view is built, the fields
 * are injected, the spinners get their listeners and a placeholder city list, and validators are
 * attached to the text fields. Regions come from the activity's cache or from a web call in
 * loadRegions. Picking a region saves its id and loads that region's cities the same way, with the
 * region spinner disabled until the load ends. Next and skip both copy the form into the
 * activity's shared registration object before moving on.
 */
package org.prilaza.sa.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.data.validation.ArabicTextValidator;
import org.prilaza.sa.data.validation.LeadingDigitValidator;
import org.prilaza.sa.data.validation.MobileNumberValidator;
import org.prilaza.sa.data.validation.PhoneNumberValidator;
import org.prilaza.sa.data.models.ApiResponse;
import org.prilaza.sa.data.models.Registration.City;
import org.prilaza.sa.data.models.Registration.Region;
import org.prilaza.sa.ui.activities.RegisterActivity;
import org.prilaza.sa.util.HintSpinnerAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RegisterStage2Fragment extends BaseFormFragment {

    @InjectView(R.id.address_street) FormEditText       mStreetNameEditText;
    @InjectView(R.id.address_district) FormEditText     mDistrictEditText;
    @InjectView(R.id.address_pobox) FormEditText        mPOBoxEditText;
    @InjectView(R.id.address_postal_code) FormEditText  mPostalCodeEditText;
    @InjectView(R.id.regionsSpinner) MaterialSpinner    mRegionsSpinner;
    @InjectView(R.id.citiesSpinner) MaterialSpinner     mCitiesSpinner;
    @InjectView(R.id.address_phone) FormEditText        mPhoneEditText;
    @InjectView(R.id.address_phone_extension) FormEditText        mPhoneExtensionEditText;
    @InjectView(R.id.address_fax) FormEditText          mFaxEditText;
    @InjectView(R.id.address_fax_extension) FormEditText    mFaxExtensionEditText;
    @InjectView(R.id.address_email) FormEditText        mEmailEditText;
    @InjectView(R.id.primary_contact_first_name) FormEditText   mGMFirstNameEditText;
    @InjectView(R.id.primary_contact_father_name) FormEditText  mGMFatherNameEditText;
    @InjectView(R.id.primary_contact_family_name) FormEditText  mGMFamilyNameEditText;
    @InjectView(R.id.primary_contact_phone) FormEditText    mGMPhoneEditText;
    @InjectView(R.id.primary_contact_email) FormEditText    mGMEmailEditText;
    @InjectView(R.id.form_layout) ViewGroup             mFormLayout;

    /**
     * Set once in onCreate and used for the shared registration object and the region and city
     * caches, so it must be assigned before onCreateView runs setupSpinners.
     */
    RegisterActivity            registerActivity;
    List<Region> regions;
    List<City> cities;
    /**
     * Becomes true only in showRegions, so a failed or empty region request leaves it false and
     * the next loadRegions call tries again.
     */
    boolean regionsLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerActivity = (RegisterActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and not attached, because the returned view is handed to the
        // fragment, which adds it itself.
        View rootView = inflater.inflate(R.layout.fragment_register_stage_2, null, false);
        // Injection has to come before setupSpinners and bindValidators, since both use the
        // injected fields.
        ButterKnife.inject(this, rootView);

        setupSpinners();
        bindValidators(rootView);

        return rootView;
    }

    private void setupSpinners() {
        this.mRegionsSpinner.setOnItemSelectedListener(regionSelectedListener);
        this.mCitiesSpinner.setOnItemSelectedListener(citySelectedListener);
        registerActivity.setStage2Fragment(this);

        // A list holding one empty City gives the cities spinner an adapter before any region is
        // picked. Real cities replace it once loadCities succeeds.
        List<City> emptyList = new ArrayList<City>( Arrays.asList(new City()) );
        showCities(emptyList);

        ((RegisterActivity) getActivity()).markOptionalFields(this.mFormLayout);
    }

    /**
     * Attaches format checks to the text fields, and the FormEditText views run them when the form
     * is validated. The lookups go through the inflated view instead of the injected fields, but
     * they use the same ids, so both routes reach the same widgets.
     */
    private void bindValidators(View view) {
        FormEditText phoneEditText = (FormEditText) view.findViewById(R.id.address_phone);
        phoneEditText.addValidator(
                new PhoneNumberValidator(getActivity(), R.string.error_validate_phone_number_invalid)
        );

        FormEditText faxEditText = (FormEditText) view.findViewById(R.id.address_fax);
        faxEditText.addValidator(
                new PhoneNumberValidator(getActivity(), R.string.error_validate_fax_invalid)
        );

        FormEditText mobileEditText = (FormEditText) view.findViewById(R.id.primary_contact_phone);
        mobileEditText.addValidator(
                new MobileNumberValidator(getActivity(), R.string.error_validate_mobile_invalid)
        );

        FormEditText districtEditText = (FormEditText) view.findViewById(R.id.address_district);
        districtEditText.addValidator(
                new ArabicTextValidator(getActivity(), R.string.error_validate_name_not_arabic)
        );

        FormEditText firstNameEditText = (FormEditText) ButterKnife.findById(view, R.id.primary_contact_first_name);
        firstNameEditText.addValidator(
                new ArabicTextValidator(getActivity(), R.string.error_validate_name_not_arabic)
        );

        FormEditText fatherNameEditText = (FormEditText) ButterKnife.findById(view, R.id.primary_contact_father_name);
        fatherNameEditText.addValidator(
                new ArabicTextValidator(getActivity(), R.string.error_validate_name_not_arabic, true)
        );

        FormEditText lastNameEditText = (FormEditText) ButterKnife.findById(view, R.id.primary_contact_family_name);
        lastNameEditText.addValidator(
                new ArabicTextValidator(getActivity(), R.string.error_validate_name_not_arabic)
        );

        // Extension fields use a leading-digit check, with the same error message for the phone
        // and fax extensions.
        mPhoneExtensionEditText.addValidator(
                new LeadingDigitValidator(getActivity(), R.string.error_validate_extension_invalid, true)
        );
        mFaxExtensionEditText.addValidator(
                new LeadingDigitValidator(getActivity(), R.string.error_validate_extension_invalid, true)
        );

        mStreetNameEditText.addValidator(
                new ArabicTextValidator(getActivity(), R.string.error_validate_name_not_arabic, true)
        );
        mDistrictEditText.addValidator(
                new ArabicTextValidator(getActivity(), R.string.error_validate_name_not_arabic)
        );
    }

    @OnClick({R.id.next, R.id.skip, R.id.cancel})
    public void onButtonClick(View button) {
        switch (button.getId()) {
            case R.id.cancel:
                showConfirmDialog(R.string.cancel, R.string.cancel_registration_message,
                        R.string.yes, R.string.no,
                        new BaseActivity.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                // Runs only when the user confirms; declining leaves the form
                                // untouched.
                                RegisterStage2Fragment.this.getActivity().finish();
                            }
                        }, true);
                break;

            // Next requires a region, a city and valid visible fields, then saves and moves to
            // page 3. Without saveAddress first, the shared registration would lack this page's
            // values.
            case R.id.next:
                if (validateAddress()) {
                    saveAddress();
                    ((RegisterActivity) getActivity()).goToPage(3);
                }
                break;

            // Skip checks only the text fields through validateFormEditTexts, with no region or
            // city check. It then saves whatever is filled in and asks the activity to confirm a
            // partial registration.
            case R.id.skip:
                if (validateFormEditTexts(mFormLayout)) {
                    saveAddress();
                    ((RegisterActivity) getActivity()).confirmPartialRegistration();
                }
                break;
        }
    }

    /**
     * Checks run in order and stop at the first problem. With no region, only the region toast
     * shows and false is returned without checking the city or the fields; with a region chosen
     * but no city, only the city toast shows.
     */
    private boolean validateAddress() {
        boolean result = false;

        if (mRegionsSpinner.getSelectedItem() == null) {
            showToast(R.string.error_validate_region);
        } else if (mCitiesSpinner.getSelectedItem() == null) {
            showToast(R.string.error_validate_city);
        } else {
            result = super.validateVisibleEditTexts(mFormLayout);
        }

        return result;
    }

    /**
     * Shows the regions held by the activity when that list is non-empty. Otherwise it shows a
     * wait message and requests them; the callback calls dismissProgressDialog when it finishes.
     */
    public void loadRegions() {
        // Once regions have been shown, later calls do nothing, so the regions adapter is built
        // only once per fragment instance.
        if( ! regionsLoaded ) {
            // Load from saved memory state first
            if( registerActivity.getRegions() != null && registerActivity.getRegions().size() > 0 ) {
                regions = registerActivity.getRegions();
                showRegions(regions);
            }

            else {
                showProgressDialog(R.string.please_wait, R.string.please_wait);

                getWebApi().getRegions(regionsCallback);
            }
        }
    }

    /**
     * Saves the chosen region id straight into the registration and loads its cities on every
     * selection, so each region pick refreshes the cities spinner. A null selected item is
     * ignored.
     */
    private AdapterView.OnItemSelectedListener regionSelectedListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            Region selectedRegion = (Region) adapterView.getSelectedItem();
            if (selectedRegion != null) {
                registerActivity.getRegistration().setAddress_region(selectedRegion.getId());
                loadCities(selectedRegion.getId());
            }
        }

        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    /**
     * Kept as a field so loadRegions can pass it. A response without data keeps the spinner as it
     * was, and the progress dialog is dismissed on both success and failure so it cannot stay
     * open.
     */
    Callback<ApiResponse<List<Region>>> regionsCallback = new Callback<ApiResponse<List<Region>>>() {
        @Override
        public void success(ApiResponse<List<Region>> apiResponse, Response response) {
            if (apiResponse != null && apiResponse.getData() != null && apiResponse.getData().size() > 0) {
                regions = apiResponse.getData();
                registerActivity.setRegions(regions);
                showRegions(regions);
            }

            dismissProgressDialog();
        }

        @Override
        public void failure(RetrofitError error) {
            dismissProgressDialog();
        }
    };

    /**
     * Writes the city id into the registration as soon as one is picked, and saveAddress writes it
     * again from the spinner on next or skip.
     */
    private AdapterView.OnItemSelectedListener citySelectedListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            City selectedCity = (City) adapterView.getSelectedItem();
            if (selectedCity != null) {
                registerActivity.getRegistration().setAddress_city( selectedCity.getId() );
            }
        }

        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    /**
     * The region spinner is disabled for the whole load so that no second region choice starts
     * another load while one is pending. Each path below enables it again.
     */
    private void loadCities(final int regionId) {
        mRegionsSpinner.setEnabled(false);

        // Load from saved memory state first
        if( registerActivity.getRegionCities(regionId) != null && registerActivity.getRegionCities(regionId).size() > 0 ) {
            cities = registerActivity.getRegionCities(regionId);
            showCities(cities);
            mRegionsSpinner.setEnabled(true);
        }

        else {
            showProgressDialog(R.string.please_wait, R.string.please_wait);

            getWebApi().getRegionCities(regionId, new Callback<ApiResponse<List<City>>>() {
                @Override
                public void success(ApiResponse<List<City>> apiResponse, Response response) {
                    // Only a non-empty list is cached and shown. An empty or failed response
                    // leaves the previous cities adapter in place.
                    if (apiResponse != null && apiResponse.getData() != null && apiResponse.getData().size() > 0) {
                        cities = apiResponse.getData();
                        registerActivity.putRegionCities(regionId, apiResponse.getData() );
                        showCities(cities);
                    }
                    mRegionsSpinner.setEnabled(true);

                    dismissProgressDialog();
                }

                @Override
                public void failure(RetrofitError error) {
                    mRegionsSpinner.setEnabled(true);

                    dismissProgressDialog();
                }
            });
        }
    }

    private void showRegions(List<Region> regions) {
        // Setting the flag here, and not in loadRegions, ties it to regions actually reaching the
        // spinner, whether they came from the cache or the web.
        regionsLoaded = true;

        // The plain adapter is wrapped in HintSpinnerAdapter with the region hint string, and
        // showCities does the same with the city hint.
        ArrayAdapter<Region> adapter = new ArrayAdapter<Region>(registerActivity, R.layout.view_spinner_item, regions);
        mRegionsSpinner.setAdapter(
                new HintSpinnerAdapter(adapter, R.layout.view_spinner_item, android.R.id.text1, R.string.profile_region, getActivity())
        );
    }

    private void showCities(List<City> cities) {
        ArrayAdapter<City> adapter = new ArrayAdapter<City>(registerActivity, R.layout.view_spinner_item, cities);
        mCitiesSpinner.setAdapter(
                new HintSpinnerAdapter(adapter, R.layout.view_spinner_item, android.R.id.text1, R.string.city, getActivity())
        );
    }

    /**
     * Copies everything on the page into the activity's shared registration. Region and city are
     * written only when selected, so an unselected spinner keeps any earlier id.
     */
    private void saveAddress() {
        // Region
        if( mRegionsSpinner.getSelectedItem() != null ) {
            registerActivity.getRegistration().setAddress_region( ((Region) mRegionsSpinner.getSelectedItem()).getId() );
        }

        // City
        if( mCitiesSpinner.getSelectedItem() != null ) {
            registerActivity.getRegistration().setAddress_city( ((City) mCitiesSpinner.getSelectedItem()).getId() );
        }

        // Address
        registerActivity.getRegistration().setAddress_street(getFormText(R.id.address_street));
        registerActivity.getRegistration().setAddress_district(getFormText(R.id.address_district));
        registerActivity.getRegistration().setAddress_zipcode(getFormText(R.id.address_postal_code));
        registerActivity.getRegistration().setAddress_postal_box(getFormText(R.id.address_pobox));
        registerActivity.getRegistration().setAddress_phone(getFormText(R.id.address_phone));
        registerActivity.getRegistration().setAddress_phone_ext(getFormText(R.id.address_phone_extension));
        registerActivity.getRegistration().setAddress_fax(getFormText(R.id.address_fax));
        registerActivity.getRegistration().setAddress_fax_ext(getFormText(R.id.address_fax_extension));
        registerActivity.getRegistration().setAddress_email(getFormText(R.id.address_email));

        // General Manager
        registerActivity.getRegistration().setPrimary_contact_first_name(getFormText(R.id.primary_contact_first_name));
        // The father's-name field fills the middle-name slot of the registration.
        registerActivity.getRegistration().setPrimary_contact_middle_name(getFormText(R.id.primary_contact_father_name));
        registerActivity.getRegistration().setPrimary_contact_last_name(getFormText(R.id.primary_contact_family_name));
        registerActivity.getRegistration().setPrimary_contact_mobile(getFormText(R.id.primary_contact_phone));
        registerActivity.getRegistration().setPrimary_contact_email(getFormText(R.id.primary_contact_email));
    }
}
