/*
 * Shows a business profile fetched from the web API as read-only rows, and switches a subset of
 * address and primary-contact fields into an editable form that is validated and sent back.
 * onViewCreated calls refresh, which requests the profile. profileCallback then passes the reply
 * to bindProfile, which fills each row through setFieldText and hides rows with no value. The host
 * ProfileActivity's action button drives the cycle: onActionClicked enters edit mode on the first
 * click and submits on later ones. updateCallback then leaves edit mode, rebinds the returned
 * profile and hides rows left blank. Views exist only between onCreateView and onDestroyView, so
 * both callbacks check getView() before touching them.
 */
package org.prilaza.sa.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import com.andreabaccega.widget.FormEditText;

import java.util.HashMap;
import java.util.List;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseFragment;
import org.prilaza.sa.data.validation.ArabicTextValidator;
import org.prilaza.sa.data.validation.CitizenIdValidator;
import org.prilaza.sa.data.validation.LeadingDigitValidator;
import org.prilaza.sa.data.validation.MobileNumberValidator;
import org.prilaza.sa.data.validation.PhoneNumberValidator;
import org.prilaza.sa.data.models.ApiResponse;
import org.prilaza.sa.data.models.Registration.City;
import org.prilaza.sa.data.models.Registration.LegalForm;
import org.prilaza.sa.data.models.profile.Address;
import org.prilaza.sa.data.models.profile.BankAccount;
import org.prilaza.sa.data.models.profile.ComLicense;
import org.prilaza.sa.data.models.profile.ContactInfo;
import org.prilaza.sa.data.models.profile.Establishment;
import org.prilaza.sa.data.models.profile.License;
import org.prilaza.sa.data.models.profile.Owner;
import org.prilaza.sa.data.models.profile.PrimaryContact;
import org.prilaza.sa.data.models.profile.Profile;
import org.prilaza.sa.data.models.profile.ProfileUpdate;
import org.prilaza.sa.ui.activities.ProfileActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * State that outlives the views is held in plain fields. profile keeps the last bound Profile, and
 * editMode drives both the action button label and what onActionClicked does.
 */
public class ProfileFragment extends BaseFragment
{


    @InjectView(R.id.address_city)
    FormEditText mCityEditText;
    @InjectView(R.id.address_region)
    FormEditText mRegionEditText;
    /**
     * Last profile passed to bindProfile; it is replaced by every successful fetch or update whose
     * reply carries data.
     */
    Profile profile;
    /**
     * False means the read-only view. setEditMode is the only place that changes it, while
     * onResume and onActionClicked read it.
     */
    boolean editMode = false;
    int selectedIndex = -1;
    boolean dirty = false;
    HashMap<String, List<City>> cityMap = new HashMap<>();
    int cityIndex = -1;
    @InjectView(R.id.company_name_2)
    TextView mCompanyName;
    @InjectView(R.id.first_name)
    FormEditText mFirstName;
    @InjectView(R.id.fathers_name)
    FormEditText mFathersName;
    @InjectView(R.id.grandfather_name)
    FormEditText mGrandfatherName;
    @InjectView(R.id.family_name)
    FormEditText mFamilyName;
    @InjectView(R.id.address_street)
    FormEditText mAddressStreet;
    @InjectView(R.id.address_district)
    FormEditText mDistrict;
    @InjectView(R.id.address_postal_code)
    FormEditText mAddressPostalCode;
    @InjectView(R.id.address_pobox)
    FormEditText mAddressPoBox;
    @InjectView(R.id.address_phone)
    FormEditText mAddressPhone;
    @InjectView(R.id.address_phone_extension)
    FormEditText mPhoneExt;
    @InjectView(R.id.address_fax_extension)
    FormEditText mAddressFaxExtension;
    @InjectView(R.id.address_fax)
    FormEditText mAddressFax;
    @InjectView(R.id.address_email)
    FormEditText mAddressEmail;
    @InjectView(R.id.gm_info_first_name)
    FormEditText mPrimaryContactFirstName;
    @InjectView(R.id.gm_info_fathers_name)
    FormEditText mPrimaryContactFatherName;
    @InjectView(R.id.gm_info_family_name)
    FormEditText mPrimaryContactFamilyName;
    @InjectView(R.id.gm_info_email)
    FormEditText mPrimaryContactEmail;
    @InjectView(R.id.gm_info_mobile)
    FormEditText mPrimaryContactMobile;
    @InjectView(R.id.entity_name)
    FormEditText mEntityName;
    @InjectView(R.id.entity_type)
    FormEditText mEntityType;
    @InjectView(R.id.contact_info_family_name)
    FormEditText mContactInfoFamilyName;
    @InjectView(R.id.contact_info_fathers_name)
    FormEditText mContactInfoFathersName;
    @InjectView(R.id.contact_info_first_name)
    FormEditText mContactInfoFirstName;
    @InjectView(R.id.contact_info_mobile)
    FormEditText mContactInfoMobile;
    @InjectView(R.id.contact_info_email)
    FormEditText mContactInfoEmail;
    @InjectView(R.id.contact_info_fax)
    FormEditText mContactInfoFax;
    @InjectView(R.id.contact_info_fax_ext)
    FormEditText mContactInfoFaxExt;
    @InjectView(R.id.contact_info_phone)
    FormEditText mContactInfoPhone;
    @InjectView(R.id.contact_info_phone_ext)
    FormEditText mContactInfoPhoneExt;
    @InjectView(R.id.contact_info_position)
    FormEditText mContactInfoPosition;
    @InjectView(R.id.contact_info_is_owner)
    TextView mContactInfoIsOwner;
    @InjectView(R.id.contact_info_national_id)
    FormEditText mContactInfoNationalId;
    @InjectView(R.id.bank_name)
    FormEditText mBankName;
    @InjectView(R.id.iban_number)
    FormEditText mIbanNumber;
    @InjectView(R.id.cr_id)
    FormEditText mCrId;
    @InjectView(R.id.cr_create_date)
    FormEditText mCrCreateDate;
    @InjectView(R.id.cr_expiry_date)
    FormEditText mCrExpiryDate;
    @InjectView(R.id.cr_issuer)
    FormEditText mCrIssuer;
    @InjectView(R.id.license_id)
    FormEditText mLicenseId;
    @InjectView(R.id.license_create_date)
    FormEditText mLicenseCreateDate;
    @InjectView(R.id.license_expiry_date)
    FormEditText mLicenseExpiryDate;
    @InjectView(R.id.license_issuer)
    FormEditText mLicenseIssuer;
    @InjectView(R.id.social_security_id)
    FormEditText mSocialSecurityId;
    @InjectView(R.id.company_name)
    TextView mHeaderCompanyName;
    @InjectView(R.id.company_id)
    TextView mHeaderCompanyID;
    @InjectView(R.id.company_city)
    TextView mHeaderCompanyCity;
    @InjectView(R.id.national_id)
    FormEditText mOwnerId;
    @InjectView(R.id.unified_id)
    FormEditText mCompanyUnifiedId;
    @InjectView(R.id.inception_date)
    FormEditText mInceptionDate;
    @InjectView(R.id.company_id_with_700)
    FormEditText mCompanyIDWith700;
    @InjectView(R.id.cityWrapper)
    LinearLayout mCityWrapper;
    @InjectView(R.id.regionWrapper)
    LinearLayout mRegionWrapper;
    @InjectView(R.id.bankWrapper)
    RelativeLayout mBankWrapper;
    @InjectView(R.id.wrapper)
    LinearLayout mWrapper;
    @InjectView(R.id.legal_form)
    TextView mLegalForm;

    @InjectView(R.id.image)
    ImageView mImage;
    String region;
    String city;
    /**
     * Only these fifteen fields are enabled in edit mode, checked by validateFields and revealed
     * when their row is hidden. buildProfileUpdate copies the text of all of them except the
     * region field.
     */
    @InjectViews({R.id.address_street, R.id.address_district, R.id.address_region, R.id.address_postal_code, R.id.address_pobox,
    R.id.address_phone, R.id.address_phone_extension, R.id.address_fax, R.id.address_fax_extension,
    R.id.address_email, R.id.gm_info_first_name, R.id.gm_info_fathers_name, R.id.gm_info_family_name, R.id.gm_info_mobile,
    R.id.gm_info_email})
    FormEditText[] editableFields;
    private View rootView;
    /**
     * Used to change the action button label and the title bar. It is set in onCreate, so onResume
     * and setEditMode can rely on it.
     */
    private ProfileActivity activity;
    /**
     * Handles the profile fetch started by refresh, both the first one and any later refresh.
     */
    private Callback<ApiResponse<Profile>> profileCallback = new Callback<ApiResponse<Profile>>()
    {
        @Override
        public void success(ApiResponse<Profile> apiResponse, Response response)
        {
            onProfileResponse(apiResponse, response);
        }

        public void onProfileResponse(ApiResponse<Profile> apiResponse, Response response)
        {
            // With no data, the fields keep their previous contents and the empty view is not
            // hidden. A reply that arrives after the view is gone is dropped.
            if (apiResponse.getData() != null && getView() != null)
            {
                // bindProfile looks up the license and commercial-register sections through
                // getView(), which is why the view check above must come first.
                bindProfile(apiResponse.getData());
                hideEmptyView();

            }
        }

        @Override
        public void failure(RetrofitError retrofitError)
        {
            // Fetch failures go to the inherited logAndHandleError, and the fields keep whatever
            // they showed before.
            logAndHandleError(retrofitError);
        }
    };
    /**
     * Both outcomes start with dismissProgressDialog(), the same call setEditMode makes first.
     */
    private Callback<ApiResponse<Profile>> updateCallback = new Callback<ApiResponse<Profile>>()
    {
        @Override
        public void success(ApiResponse<Profile> apiResponse, Response response)
        {
            onUpdateResponse(apiResponse, response);
        }

        public void onUpdateResponse(ApiResponse<Profile> apiResponse, Response response)
        {


            // Dismissed before the view check so the dialog is closed even when the reply comes
            // after the view is gone.
            dismissProgressDialog();
            // A reply that arrives after the view is gone is dropped.
            if (getView() == null)
                return;

            showToast(R.string.profiile_update_successful);
            // Leaving edit mode first matters: setEditMode(false) makes every direct child of the
            // listed sections visible again. bindProfile and hideEmptySections must run after it
            // to hide rows with no value; reversing the order would leave empty rows showing.
            setEditMode(false);
            // Without data the fields keep what was sent.
            if (apiResponse.getData() != null)
                bindProfile(apiResponse.getData());
            // Hides rows whose FormEditText is blank even when bindProfile did not run or skipped
            // a section, for example when the reply has no data.
            hideEmptySections();


        }

        @Override
        public void failure(RetrofitError retrofitError)
        {

            // The dialog is dismissed on every failure, but the error is shown only while the view
            // exists. Edit mode stays on, so the user can correct the fields and send again.
            dismissProgressDialog();
            if (getView() != null)
                handleError(retrofitError);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The host must be a ProfileActivity, or this cast throws ClassCastException.
        activity = (ProfileActivity) getActivity();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reapplies the action button label from editMode each time the fragment resumes.
        if (!editMode)
            activity.showActionButton(R.string.edit);
        else
            activity.showActionButton(R.string.submit);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without a parent; the returned root is attached by the framework.
        rootView = inflater.inflate(R.layout.fragment_profile, null, false);
        // Injection must come before registerValidators, which dereferences the injected fields.
        ButterKnife.inject(this, rootView);
        registerValidators();
        return rootView;
    }

    /**
     * Each addValidator call appends to that field's own validator list, so mAddressPhone ends up
     * with two phone validators, each with its own message. validateFields tests only
     * editableFields. Of the validators here, a submit therefore checks only those on the address
     * phone, fax and extensions and on the primary-contact names and mobile.
     */
    private void registerValidators()
    {
        //Contact Information
        mContactInfoPhone.addValidator(new PhoneNumberValidator(getActivity(), R.string.error_validate_phone_invalid));
        mContactInfoFax.addValidator(new PhoneNumberValidator(getActivity(), R.string.error_validate_fax_invalid));
        mContactInfoNationalId.addValidator(new CitizenIdValidator(getActivity(), R.string.error_message_invalid_id));
        mContactInfoMobile.addValidator(new MobileNumberValidator(getActivity(), R.string.error_validate_mobile_invalid));
        // address
        mAddressPhone.addValidator(new PhoneNumberValidator(getActivity(), R.string.error_validate_phone_invalid));
        mAddressFax.addValidator(new PhoneNumberValidator(getActivity(), R.string.error_validate_fax_invalid));

        // primary contact
        mPrimaryContactMobile.addValidator(new MobileNumberValidator(getActivity(), R.string.error_validate_mobile_invalid));

        // validate name fields which must be in arabic
        mFirstName.addValidator(new ArabicTextValidator(getActivity(), R.string.error_validate_name_not_arabic));
        mFathersName.addValidator(new ArabicTextValidator(getActivity(), R.string.error_validate_name_not_arabic));
        mGrandfatherName.addValidator(new ArabicTextValidator(getActivity(), R.string.error_validate_name_not_arabic));
        mFamilyName.addValidator(new ArabicTextValidator(getActivity(), R.string.error_validate_name_not_arabic));
        mContactInfoFirstName.addValidator(new ArabicTextValidator(getActivity(), R.string.error_validate_name_not_arabic));
        mContactInfoFathersName.addValidator(new ArabicTextValidator(getActivity(), R.string.error_validate_name_not_arabic));
        mContactInfoFamilyName.addValidator(new ArabicTextValidator(getActivity(), R.string.error_validate_name_not_arabic));
        mPrimaryContactFirstName.addValidator(new ArabicTextValidator(getActivity(), R.string.error_validate_name_not_arabic));
        mPrimaryContactFatherName.addValidator(new ArabicTextValidator(getActivity(), R.string.error_validate_name_not_arabic, true));
        mPrimaryContactFamilyName.addValidator(new ArabicTextValidator(getActivity(), R.string.error_validate_name_not_arabic));
        mEntityName.addValidator(new ArabicTextValidator(getActivity(), R.string.error_validate_name_not_arabic));


        // validate extension fields
        mPhoneExt.addValidator(new LeadingDigitValidator(getActivity(), R.string.error_validate_extension_invalid, true));
        mAddressFaxExtension.addValidator(new LeadingDigitValidator(getActivity(), R.string.error_validate_extension_invalid, true));

        // validate phone fields
        mAddressPhone.addValidator((new PhoneNumberValidator(getActivity(), R.string.error_validate_phone_number_invalid)));

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // getView() already returns rootView at this point, so the state view is found inside this
        // fragment's own layout.
        setupStateView((View) ButterKnife.findById(getView(), R.id.root));
        hideProgress();

        // Starts the first fetch once the state view is set up.
        refresh();
    }

    @Override
    protected void refresh()
    {
        super.refresh();
        hideProgress();
        // The request is asynchronous. profileCallback handles the reply, which may arrive after
        // the view has been destroyed.
        getWebApi().getProfile(profileCallback);
    }

    @Override
    public void onActionClicked()
    {
        super.onActionClicked();

        // The first click enters edit mode and later clicks submit. editMode returns to false only
        // when an update succeeds.
        if (editMode)
        {
            submitProfile();
        }
        else
        {
            enterEditMode();
        }


    }

    /**
     * Copies the profile into the views through setFieldText, so any value that is null, empty or
     * "0" hides its row. Sections and sub-objects are null-checked before use.
     */
    private void bindProfile(Profile profile)
    {
        this.profile = profile;
        if (profile.getEstablishment() != null)
            setFieldText(mSocialSecurityId, this.profile.getEstablishment().getGosiNumber());

        if (profile.getOwner() != null)
        {
            Owner owner = profile.getOwner();

            // Prefixing "" turns whatever getNationalId returns into a String, both for the prefix
            // test and for setFieldText.
            String ownerID = "" + owner.getNationalId();

            // an owner ID starting with 700 is shown as a company
            boolean is700 = !TextUtils.isEmpty(ownerID) && ownerID.length() > 3 && ownerID.substring(0, 3).equals("700");
            // For example, 7001234567 has length 10 and prefix 700, so the company name and the
            // 700-ID row are filled and the owner-name rows are not touched. The value 700 alone
            // has length 3 and fails the length test, so it is treated as a person.
            if (is700)
            {
                setFieldText(mCompanyName, profile.getEstablishment() != null ? profile.getEstablishment().getName() : null);
                setFieldText(mCompanyIDWith700, "" + owner.getNationalId());

            }
            else
            {

                setFieldText(mFirstName, owner.getFirstName());
                setFieldText(mFathersName, owner.getMiddleName());
                setFieldText(mGrandfatherName, owner.getGrandfatherName());
                setFieldText(mFamilyName, owner.getLastName());
                setFieldText(mOwnerId, "" + owner.getNationalId());
            }
            // Set in both branches, so the header shows the ID whenever an owner is present,
            // unless the ID is empty or "0".
            setFieldText(mHeaderCompanyID, "" + owner.getNationalId());
            setFieldText(mCompanyUnifiedId, owner.getUnifiedNumber());
        }

        if (profile.getEstablishment() != null)
        {

            Establishment entity = profile.getEstablishment();

            // When fromName returns null, mLegalForm is left unchanged. The is-owner line further
            // down is still shown in that case, because null equals neither COMPANY nor FOREIGN.
            LegalForm legalForm = LegalForm.fromName(entity.getLegal_form());
            if (legalForm != null)
            {
                setFieldText(mLegalForm, legalForm.getNameAr());
            }
            setFieldText(mHeaderCompanyName, profile.getEstablishment().getName());
            setFieldText(mEntityName, entity.getName());
            setFieldText(mEntityType, entity.getIndustry());
            setFieldText(mInceptionDate, entity.getInceptionDate());
            // Bank rows are touched only when an account exists; otherwise they keep their current
            // text and visibility.
            if (entity.getBankAccount() != null)
            {
                BankAccount bankAccount = entity.getBankAccount();
                setFieldText(mBankName, bankAccount.getBankName());
                setFieldText(mIbanNumber, bankAccount.getAccountNumber());
            }


            if (entity.getAddress() != null)
            {


                Address address = entity.getAddress();


                setFieldText(mAddressStreet, address.getStreet());
                setFieldText(mAddressEmail, address.getEmail());
                setFieldText(mRegionEditText, address.getRegion());

                region = address.getRegion();

                setFieldText(mDistrict, address.getDistrict());

                setFieldText(mCityEditText, address.getCity());

                city = address.getCity();
                setFieldText(mAddressPhone, address.getPhone());
                setFieldText(mPhoneExt, address.getPhoneExt());
                setFieldText(mAddressFax, address.getFax());
                setFieldText(mAddressFaxExtension, address.getFaxExt());
                setFieldText(mAddressPostalCode, address.getZipCode());
                setFieldText(mAddressPoBox, address.getPostalBox());


                // show header address if available
                if (mHeaderCompanyCity != null && address.getCity() != null)
                    mHeaderCompanyCity.setText(address.getCity());
            }


            if (entity.getPrimaryContact() != null)
            {


                PrimaryContact primaryContact = entity.getPrimaryContact();

                setFieldText(mPrimaryContactFirstName, primaryContact.getFirstName());
                setFieldText(mPrimaryContactFatherName, primaryContact.getMiddleName());
                setFieldText(mPrimaryContactFamilyName, primaryContact.getLastName());
                setFieldText(mPrimaryContactEmail, primaryContact.getEmail());
                setFieldText(mPrimaryContactMobile, primaryContact.getMobile());
            }


            if (entity.getContactInfo() != null)
            {


                ContactInfo contactInfo = entity.getContactInfo();

                setFieldText(mContactInfoFirstName, contactInfo.getFirstName());
                setFieldText(mContactInfoFathersName, contactInfo.getMiddleName());

                setFieldText(mContactInfoFamilyName, contactInfo.getFamilyName());
                setFieldText(mContactInfoMobile, contactInfo.getMobile());
                setFieldText(mContactInfoFax, contactInfo.getFax());
                setFieldText(mContactInfoFaxExt, contactInfo.getFaxExt());
                setFieldText(mContactInfoPhone, contactInfo.getPhone());

                setFieldText(mContactInfoPhoneExt, contactInfo.getPhoneExt());
                setFieldText(mContactInfoNationalId, contactInfo.getNationalId());
                setFieldText(mContactInfoEmail, contactInfo.getEmail());
                setFieldText(mContactInfoPosition, contactInfo.getPosition());

                // For example, a legal form other than COMPANY or FOREIGN with isOwner true shows
                // contact_person_is_owner. For COMPANY or FOREIGN the row keeps its previous
                // state.
                if (!(LegalForm.COMPANY.equals(legalForm)) && !(LegalForm.FOREIGN.equals(legalForm)))
                {
                    setFieldText(mContactInfoIsOwner, getString(contactInfo.isOwner() ? R.string.contact_person_is_owner : R.string.contact_person_is_authorized_personnel));

                }


            }

            // show license section only if the license number is present

            if (profile.getEstablishment().getLicense() != null && !TextUtils.isEmpty(profile.getEstablishment().getLicense().getNumber()))
            {
                // The section is made visible here but is never hidden by bindProfile. A profile
                // without a license number leaves it in whatever state the layout or an earlier
                // bind set.
                ButterKnife.findById(getView(), R.id.profile_layout_license).setVisibility(View.VISIBLE);
                License license = profile.getEstablishment().getLicense();

                setFieldText(mLicenseId, license.getNumber());
                setFieldText(mLicenseCreateDate, license.getIssueDate());
                setFieldText(mLicenseExpiryDate, license.getExpiryDate());
                setFieldText(mLicenseIssuer, license.getIssuingAuthority());
            }


            // show commercial registration section only if its number is present

            if (profile.getEstablishment().getComLicense() != null && !TextUtils.isEmpty(profile.getEstablishment().getComLicense().getNumber()))
            {
                // Same rule as the license section: shown when a number exists and otherwise left
                // as it was.
                ButterKnife.findById(getView(), R.id.profile_layout_commercial_register).setVisibility(View.VISIBLE);
                ComLicense comLicense = profile.getEstablishment().getComLicense();


                setFieldText(mCrId, comLicense.getNumber());
                setFieldText(mCrCreateDate, comLicense.getIssueDate());
                setFieldText(mCrExpiryDate, comLicense.getExpiryDate());
                setFieldText(mCrIssuer, comLicense.getIssuingAuthority());
            }


        }
    }

    /**
     * Visibility is applied to the parent, so each field is expected to sit in its own row layout.
     * When a row is hidden, the view's text is not cleared and keeps its old value. For example,
     * "0" hides the row and keeps the previous text, while "05" is shown. A null view, as after
     * reset, is skipped.
     */
    private void setFieldText(TextView view, String data)
    {
        if (view != null)
        {
            ViewGroup layout = (ViewGroup) view.getParent();
            if (layout != null)
            {
                if (!TextUtils.isEmpty(data) && !data.equals("0"))
                {
                    layout.setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);
                    view.setText(data);
                }
                else
                {
                    layout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Nulls every injected field. Callbacks still in flight then find getView() null and
        // return before touching those fields.
        ButterKnife.reset(this);
    }

    private boolean validateFields()
    {

        boolean isValid = true;
        // &= calls testValidity on every field rather than stopping at the first failure, so each
        // invalid field shows its error at once. An empty array gives true.
        for (FormEditText editText : editableFields)
        {
            isValid &= editText.testValidity();
        }

        return isValid;
    }

    private void setEditMode(boolean editing)
    {
        // Closes any progress dialog left by a pending update, so the update success path
        // dismisses it twice.
        dismissProgressDialog();
        // Set before the loop, which reads the field rather than the parameter.
        this.editMode = editing;
        activity.showActionButton(editMode ? R.string.send : R.string.edit);
        activity.setActionBarTitle(editMode ? R.string.editable_information : R.string.profile);
        // Entering edit mode hides every direct child of the read-only sections. Leaving it shows
        // them all again, and later calls decide row by row.
        setSectionsVisibility(editing ? View.GONE : View.VISIBLE);
        // show only editable fields in edit mode
        for (FormEditText formEditText : editableFields)
        {
            if (formEditText.getParent() != null)
            {
                // In edit mode a hidden row is revealed so an empty editable field can be filled
                // in. Out of edit mode a row is hidden only if the text is exactly empty, so
                // whitespace keeps it visible, unlike hideEmptyFields, which trims.
                if (editMode && ((View) formEditText.getParent()).getVisibility() == View.GONE)
                {
                    ((View) formEditText.getParent()).setVisibility(View.VISIBLE);
                }
                else
                {
                    if (!editMode && formEditText.getText().toString().isEmpty())
                    {
                        ((View) formEditText.getParent()).setVisibility(View.GONE);
                    }
                }
            }

            // Fields are disabled outside edit mode, and leaving edit mode also forces single-line
            // display with an ellipsis at the end.
            formEditText.setEnabled(editing);
            if (!editing)
            {
                formEditText.setSingleLine();
                formEditText.setEllipsize(TextUtils.TruncateAt.END);
            }
        }

        // The city and region wrappers are hidden while editing and shown again afterwards.
        mCityWrapper.setVisibility(editMode ? View.GONE : View.VISIBLE);
        mRegionWrapper.setVisibility(editMode ? View.GONE : View.VISIBLE);

    }

    private void setSectionsVisibility(int visibility)
    {
        // Each section id must exist in the layout and be a ViewGroup. A missing one gives null,
        // which throws NullPointerException in setChildrenVisibility.
        setChildrenVisibility((ViewGroup) ButterKnife.findById(getView(), R.id.layout_owner_information), visibility);
        setChildrenVisibility((ViewGroup) ButterKnife.findById(getView(), R.id.profile_layout_bank_information), visibility);
        setChildrenVisibility((ViewGroup) ButterKnife.findById(getView(), R.id.profile_layout_commercial_register), visibility);
        setChildrenVisibility((ViewGroup) ButterKnife.findById(getView(), R.id.profile_layout_license), visibility);
        setChildrenVisibility((ViewGroup) ButterKnife.findById(getView(), R.id.profile_layout_insurance), visibility);
        setChildrenVisibility((ViewGroup) ButterKnife.findById(getView(), R.id.profile_layout_contact_information), visibility);


    }

    /**
     * Changes only direct children of section; nested views keep their own visibility.
     */
    private void setChildrenVisibility(ViewGroup section, int visibility)
    {
        for (int i = 0; i < section.getChildCount(); i++)
        {
            View child = section.getChildAt(i);
            child.setVisibility(visibility);

        }
    }

    private void hideEmptySections()
    {
        // Walks the same six sections as setSectionsVisibility. After an update it hides the rows
        // that setSectionsVisibility(View.VISIBLE) revealed.
        hideEmptyFields((ViewGroup) ButterKnife.findById(getView(), R.id.layout_owner_information));
        hideEmptyFields((ViewGroup) ButterKnife.findById(getView(), R.id.profile_layout_bank_information));
        hideEmptyFields((ViewGroup) ButterKnife.findById(getView(), R.id.profile_layout_commercial_register));
        hideEmptyFields((ViewGroup) ButterKnife.findById(getView(), R.id.profile_layout_license));
        hideEmptyFields((ViewGroup) ButterKnife.findById(getView(), R.id.profile_layout_insurance));
        hideEmptyFields((ViewGroup) ButterKnife.findById(getView(), R.id.profile_layout_contact_information));


    }

    /**
     * Looks two levels deep only: LinearLayout children of section, then FormEditTexts in those.
     * A row is hidden when any field in it is blank after trimming or exactly "0"; it is never
     * shown again here.
     */
    private void hideEmptyFields(ViewGroup section)
    {
        for (int i = 0; i < section.getChildCount(); i++)
        {
            View child = section.getChildAt(i);
            if (child instanceof LinearLayout)
            {
                LinearLayout layout = (LinearLayout) child;
                for (int j = 0; j < layout.getChildCount(); j++)
                {
                    if (layout.getChildAt(j) instanceof FormEditText)
                    {
                        FormEditText editText = (FormEditText) layout.getChildAt(j);
                        // For example, text of two spaces is hidden after trimming and "0" is
                        // hidden, but " 0" is kept because the zero test does not trim.
                        if (editText.getText().toString().trim().isEmpty() || editText.getText().toString().equals("0"))
                        {
                            layout.setVisibility(View.GONE);
                        }
                        // Logs every FormEditText checked, hidden or not, at warning level with
                        // its hint and text.
                        Log.w("hideFields", String.format("%s: %s", editText.getHint(), editText.getText().toString()));
                    }

                }
            }
        }

    }

    public void enterEditMode()
    {
        setEditMode(true);

    }

    private void submitProfile()
    {
        // On failure nothing is sent and edit mode stays on; testValidity has already marked the
        // invalid fields.
        if (validateFields())
        {
            sendProfileUpdate(buildProfileUpdate());
        }
    }

    private ProfileUpdate buildProfileUpdate()
    {
        // Relies on a new ProfileUpdate already holding entity and primary-contact objects, since
        // their getters are used without null checks.
        ProfileUpdate profileUpdate = new ProfileUpdate();
        // update entity fields
        profileUpdate.getEntity().setAddressStreet(mAddressStreet.getText().toString());
        profileUpdate.getEntity().setAddressDistrict(mDistrict.getText().toString());
        // The postal-code field feeds setAddressZipCode, and the field bound to address_pobox
        // feeds setAddressPostalBox; bindProfile fills them from getZipCode and getPostalBox.
        profileUpdate.getEntity().setAddressPostalBox(mAddressPoBox.getText().toString());
        profileUpdate.getEntity().setAddressZipCode(mAddressPostalCode.getText().toString());
        profileUpdate.getEntity().setAddressPhone(mAddressPhone.getText().toString());
        profileUpdate.getEntity().setAddressPhoneExtension(mPhoneExt.getText().toString());
        profileUpdate.getEntity().setAddressFax(mAddressFax.getText().toString());
        profileUpdate.getEntity().setAddressFaxExtension(mAddressFaxExtension.getText().toString());
        profileUpdate.getEntity().setAddressEmail(mAddressEmail.getText().toString());

        //primary contact fields
        profileUpdate.getPrimaryContact().setFirstName(mPrimaryContactFirstName.getText().toString());
        profileUpdate.getPrimaryContact().setMiddleName(mPrimaryContactFatherName.getText().toString());
        profileUpdate.getPrimaryContact().setLastName(mPrimaryContactFamilyName.getText().toString());
        profileUpdate.getPrimaryContact().setEmail(mPrimaryContactEmail.getText().toString());
        profileUpdate.getPrimaryContact().setMobile(mPrimaryContactMobile.getText().toString());

        // Contact info is set to null, so the update holds only the entity address and the primary
        // contact.
        profileUpdate.setContactInfo(null);


        return profileUpdate;

    }

    private void sendProfileUpdate(ProfileUpdate profileUpdate)
    {
        // The dialog stays up until updateCallback dismisses it, on success or on failure.
        showProgressDialog(R.string.please_wait, R.string.please_wait);
        getWebApi().updateProfile(profileUpdate, updateCallback);

    }

}
