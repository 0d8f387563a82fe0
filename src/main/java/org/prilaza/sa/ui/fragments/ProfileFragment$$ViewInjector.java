/*
 * Binds each ProfileFragment view field to a view looked up by resource id in the inflated layout,
 * and clears those fields again. inject casts each found view to the field's declared type. It
 * also fills editableFields with fifteen of the same form fields, so the array and the single
 * fields point at the same view objects. ProfileFragment.onCreateView reaches inject through
 * ButterKnife.inject(this, rootView) before it registers validators. onDestroyView reaches reset
 * through ButterKnife.reset(this). Between those two calls every listed field is non-null.
 */
package org.prilaza.sa.ui.fragments;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andreabaccega.widget.FormEditText;

import org.prilaza.sa.R;

/**
 * Holds only static methods. The fragment's fields have no access modifier, so this class, being
 * in the same package, can assign them directly.
 */
public class ProfileFragment$$ViewInjector
{
    /**
     * source is the view to search, here the root view inflated in onCreateView, and finder
     * performs the lookup on it. Each findRequiredView call fails with the given description when
     * the id is not in the layout, so a layout missing any one of these ids stops injection
     * instead of leaving a null field. The casts throw ClassCastException if the layout declares a
     * different widget type under an id.
     */
    public static void inject(ButterKnife.Finder finder, ProfileFragment fragment, Object source)
    {
        fragment.mWrapper = ((LinearLayout)finder.findRequiredView(source, R.id.wrapper, "field 'mWrapper'"));
        fragment.mCityWrapper = ((LinearLayout)finder.findRequiredView(source, R.id.cityWrapper, "field 'mCityWrapper'"));
        fragment.mRegionWrapper = ((LinearLayout)finder.findRequiredView(source, R.id.regionWrapper, "field 'mRegionWrapper'"));
        // mBankWrapper is cast to RelativeLayout, the only wrapper that is not a LinearLayout. Its
        // layout entry must be a RelativeLayout or a subclass of it.
        fragment.mBankWrapper = ((RelativeLayout)finder.findRequiredView(source, R.id.bankWrapper, "field 'mBankWrapper'"));
        fragment.mLegalForm = ((TextView)finder.findRequiredView(source, R.id.legal_form, "field 'mLegalForm'"));
        fragment.mImage = ((ImageView)finder.findRequiredView(source, R.id.image, "field 'mImage'"));
        // The header name uses company_name and the body name uses company_name_2. bindProfile
        // fills mHeaderCompanyName from the establishment name whenever there is an establishment,
        // but fills mCompanyName only when the owner ID starts with 700.
        fragment.mHeaderCompanyName = ((TextView)finder.findRequiredView(source, R.id.company_name, "field 'mHeaderCompanyName'"));
        fragment.mCompanyName = ((TextView)finder.findRequiredView(source, R.id.company_name_2, "field 'mCompanyName'"));
        // mHeaderCompanyID receives the owner national ID in both branches of bindProfile.
        fragment.mHeaderCompanyID = ((TextView)finder.findRequiredView(source, R.id.company_id, "field 'mHeaderCompanyID'"));
        fragment.mHeaderCompanyCity = ((TextView)finder.findRequiredView(source, R.id.company_city, "field 'mHeaderCompanyCity'"));
        // These four owner-name fields, and mOwnerId from national_id below, are filled only when
        // the owner ID does not start with 700. mCompanyIDWith700 is filled in the other case.
        fragment.mFirstName = ((FormEditText)finder.findRequiredView(source, R.id.first_name, "field 'mFirstName'"));
        fragment.mFathersName = ((FormEditText)finder.findRequiredView(source, R.id.fathers_name, "field 'mFathersName'"));
        fragment.mGrandfatherName = ((FormEditText)finder.findRequiredView(source, R.id.grandfather_name, "field 'mGrandfatherName'"));
        fragment.mFamilyName = ((FormEditText)finder.findRequiredView(source, R.id.family_name, "field 'mFamilyName'"));
        fragment.mInceptionDate = ((FormEditText)finder.findRequiredView(source, R.id.inception_date, "field 'mInceptionDate'"));
        fragment.mCompanyIDWith700 = ((FormEditText)finder.findRequiredView(source, R.id.company_id_with_700, "field 'mCompanyIDWith700'"));
        fragment.mOwnerId = ((FormEditText)finder.findRequiredView(source, R.id.national_id, "field 'mOwnerId'"));
        fragment.mCompanyUnifiedId = ((FormEditText)finder.findRequiredView(source, R.id.unified_id, "field 'mCompanyUnifiedId'"));
        fragment.mContactInfoFirstName = ((FormEditText)finder.findRequiredView(source, R.id.contact_info_first_name, "field 'mContactInfoFirstName'"));
        fragment.mContactInfoFathersName = ((FormEditText)finder.findRequiredView(source, R.id.contact_info_fathers_name, "field 'mContactInfoFathersName'"));
        fragment.mContactInfoFamilyName = ((FormEditText)finder.findRequiredView(source, R.id.contact_info_family_name, "field 'mContactInfoFamilyName'"));
        // contact_info_national_id is a separate view from national_id. It holds the contact
        // person's ID and carries a CitizenIdValidator, while national_id holds the owner ID.
        fragment.mContactInfoNationalId = ((FormEditText)finder.findRequiredView(source, R.id.contact_info_national_id, "field 'mContactInfoNationalId'"));
        fragment.mContactInfoPhone = ((FormEditText)finder.findRequiredView(source, R.id.contact_info_phone, "field 'mContactInfoPhone'"));
        fragment.mContactInfoPhoneExt = ((FormEditText)finder.findRequiredView(source, R.id.contact_info_phone_ext, "field 'mContactInfoPhoneExt'"));
        fragment.mContactInfoFax = ((FormEditText)finder.findRequiredView(source, R.id.contact_info_fax, "field 'mContactInfoFax'"));
        fragment.mContactInfoFaxExt = ((FormEditText)finder.findRequiredView(source, R.id.contact_info_fax_ext, "field 'mContactInfoFaxExt'"));
        fragment.mContactInfoMobile = ((FormEditText)finder.findRequiredView(source, R.id.contact_info_mobile, "field 'mContactInfoMobile'"));
        fragment.mContactInfoEmail = ((FormEditText)finder.findRequiredView(source, R.id.contact_info_email, "field 'mContactInfoEmail'"));
        fragment.mContactInfoPosition = ((FormEditText)finder.findRequiredView(source, R.id.contact_info_position, "field 'mContactInfoPosition'"));
        // mContactInfoIsOwner is a plain TextView because bindProfile writes one of two fixed
        // strings into it rather than taking user input.
        fragment.mContactInfoIsOwner = ((TextView)finder.findRequiredView(source, R.id.contact_info_is_owner, "field 'mContactInfoIsOwner'"));
        fragment.mAddressStreet = ((FormEditText)finder.findRequiredView(source, R.id.address_street, "field 'mAddressStreet'"));
        fragment.mDistrict = ((FormEditText)finder.findRequiredView(source, R.id.address_district, "field 'mDistrict'"));
        fragment.mAddressPostalCode = ((FormEditText)finder.findRequiredView(source, R.id.address_postal_code, "field 'mAddressPostalCode'"));
        fragment.mAddressPoBox = ((FormEditText)finder.findRequiredView(source, R.id.address_pobox, "field 'mAddressPoBox'"));
        // Region and city are bound by their address_ ids. address_region also appears in
        // editableFields but address_city does not, so only the region field is enabled and
        // validated in edit mode.
        fragment.mRegionEditText = ((FormEditText)finder.findRequiredView(source, R.id.address_region, "field 'mRegionEditText'"));
        fragment.mCityEditText = ((FormEditText)finder.findRequiredView(source, R.id.address_city, "field 'mCityEditText'"));
        fragment.mAddressPhone = ((FormEditText)finder.findRequiredView(source, R.id.address_phone, "field 'mAddressPhone'"));
        fragment.mPhoneExt = ((FormEditText)finder.findRequiredView(source, R.id.address_phone_extension, "field 'mPhoneExt'"));
        fragment.mAddressFax = ((FormEditText)finder.findRequiredView(source, R.id.address_fax, "field 'mAddressFax'"));
        fragment.mAddressFaxExtension = ((FormEditText)finder.findRequiredView(source, R.id.address_fax_extension, "field 'mAddressFaxExtension'"));
        fragment.mAddressEmail = ((FormEditText)finder.findRequiredView(source, R.id.address_email, "field 'mAddressEmail'"));
        fragment.mPrimaryContactFirstName = ((FormEditText)finder.findRequiredView(source, R.id.gm_info_first_name, "field 'mPrimaryContactFirstName'"));
        fragment.mPrimaryContactFatherName = ((FormEditText)finder.findRequiredView(source, R.id.gm_info_fathers_name, "field 'mPrimaryContactFatherName'"));
        fragment.mPrimaryContactFamilyName = ((FormEditText)finder.findRequiredView(source, R.id.gm_info_family_name, "field 'mPrimaryContactFamilyName'"));
        fragment.mPrimaryContactEmail = ((FormEditText)finder.findRequiredView(source, R.id.gm_info_email, "field 'mPrimaryContactEmail'"));
        fragment.mPrimaryContactMobile = ((FormEditText)finder.findRequiredView(source, R.id.gm_info_mobile, "field 'mPrimaryContactMobile'"));
        fragment.mEntityName = ((FormEditText)finder.findRequiredView(source, R.id.entity_name, "field 'mEntityName'"));
        fragment.mEntityType = ((FormEditText)finder.findRequiredView(source, R.id.entity_type, "field 'mEntityType'"));
        fragment.mBankName = ((FormEditText)finder.findRequiredView(source, R.id.bank_name, "field 'mBankName'"));
        fragment.mIbanNumber = ((FormEditText)finder.findRequiredView(source, R.id.iban_number, "field 'mIbanNumber'"));
        fragment.mCrId = ((FormEditText)finder.findRequiredView(source, R.id.cr_id, "field 'mCrId'"));
        fragment.mCrCreateDate = ((FormEditText)finder.findRequiredView(source, R.id.cr_create_date, "field 'mCrCreateDate'"));
        fragment.mCrExpiryDate = ((FormEditText)finder.findRequiredView(source, R.id.cr_expiry_date, "field 'mCrExpiryDate'"));
        fragment.mCrIssuer = ((FormEditText)finder.findRequiredView(source, R.id.cr_issuer, "field 'mCrIssuer'"));
        fragment.mLicenseId = ((FormEditText)finder.findRequiredView(source, R.id.license_id, "field 'mLicenseId'"));
        fragment.mLicenseCreateDate = ((FormEditText)finder.findRequiredView(source, R.id.license_create_date, "field 'mLicenseCreateDate'"));
        fragment.mLicenseExpiryDate = ((FormEditText)finder.findRequiredView(source, R.id.license_expiry_date, "field 'mLicenseExpiryDate'"));
        fragment.mLicenseIssuer = ((FormEditText)finder.findRequiredView(source, R.id.license_issuer, "field 'mLicenseIssuer'"));
        fragment.mSocialSecurityId = ((FormEditText)finder.findRequiredView(source, R.id.social_security_id, "field 'mSocialSecurityId'"));
        // Every element uses the array name as its description, so a failure message names
        // mEditableFields rather than the single field. Each id here is also bound to an
        // individual field above, so the lookup finds the same view again and the array elements
        // alias those fields. The order is ten address fields, then five primary-contact fields,
        // and validateFields and setEditMode walk the array in this order.
        fragment.editableFields = ButterKnife.Finder.arrayOf(new FormEditText[] { (FormEditText)finder.findRequiredView(source, R.id.address_street, "mEditableFields"), (FormEditText)finder.findRequiredView(source, R.id.address_district, "mEditableFields"), (FormEditText)finder.findRequiredView(source, R.id.address_region, "mEditableFields"), (FormEditText)finder.findRequiredView(source, R.id.address_postal_code, "mEditableFields"), (FormEditText)finder.findRequiredView(source, R.id.address_pobox, "mEditableFields"), (FormEditText)finder.findRequiredView(source, R.id.address_phone, "mEditableFields"), (FormEditText)finder.findRequiredView(source, R.id.address_phone_extension, "mEditableFields"), (FormEditText)finder.findRequiredView(source, R.id.address_fax, "mEditableFields"), (FormEditText)finder.findRequiredView(source, R.id.address_fax_extension, "mEditableFields"), (FormEditText)finder.findRequiredView(source, R.id.address_email, "mEditableFields"), (FormEditText)finder.findRequiredView(source, R.id.gm_info_first_name, "mEditableFields"), (FormEditText)finder.findRequiredView(source, R.id.gm_info_fathers_name, "mEditableFields"), (FormEditText)finder.findRequiredView(source, R.id.gm_info_family_name, "mEditableFields"), (FormEditText)finder.findRequiredView(source, R.id.gm_info_mobile, "mEditableFields"), (FormEditText)finder.findRequiredView(source, R.id.gm_info_email, "mEditableFields") });
    }
    
    /**
     * Called from onDestroyView so the fragment holds no references to the old view hierarchy. It
     * nulls each field that inject assigns, in the same order.
     */
    public static void reset(ProfileFragment fragment)
    {
        fragment.mWrapper = null;
        fragment.mCityWrapper = null;
        fragment.mRegionWrapper = null;
        fragment.mBankWrapper = null;
        fragment.mLegalForm = null;
        fragment.mImage = null;
        fragment.mHeaderCompanyName = null;
        fragment.mCompanyName = null;
        fragment.mHeaderCompanyID = null;
        fragment.mHeaderCompanyCity = null;
        fragment.mFirstName = null;
        fragment.mFathersName = null;
        fragment.mGrandfatherName = null;
        fragment.mFamilyName = null;
        fragment.mInceptionDate = null;
        fragment.mCompanyIDWith700 = null;
        fragment.mOwnerId = null;
        fragment.mCompanyUnifiedId = null;
        fragment.mContactInfoFirstName = null;
        fragment.mContactInfoFathersName = null;
        fragment.mContactInfoFamilyName = null;
        fragment.mContactInfoNationalId = null;
        fragment.mContactInfoPhone = null;
        fragment.mContactInfoPhoneExt = null;
        fragment.mContactInfoFax = null;
        fragment.mContactInfoFaxExt = null;
        fragment.mContactInfoMobile = null;
        fragment.mContactInfoEmail = null;
        fragment.mContactInfoPosition = null;
        fragment.mContactInfoIsOwner = null;
        fragment.mAddressStreet = null;
        fragment.mDistrict = null;
        fragment.mAddressPostalCode = null;
        fragment.mAddressPoBox = null;
        fragment.mRegionEditText = null;
        fragment.mCityEditText = null;
        fragment.mAddressPhone = null;
        fragment.mPhoneExt = null;
        fragment.mAddressFax = null;
        fragment.mAddressFaxExtension = null;
        fragment.mAddressEmail = null;
        fragment.mPrimaryContactFirstName = null;
        fragment.mPrimaryContactFatherName = null;
        fragment.mPrimaryContactFamilyName = null;
        fragment.mPrimaryContactEmail = null;
        fragment.mPrimaryContactMobile = null;
        fragment.mEntityName = null;
        fragment.mEntityType = null;
        fragment.mBankName = null;
        fragment.mIbanNumber = null;
        fragment.mCrId = null;
        fragment.mCrCreateDate = null;
        fragment.mCrExpiryDate = null;
        fragment.mCrIssuer = null;
        fragment.mLicenseId = null;
        fragment.mLicenseCreateDate = null;
        fragment.mLicenseExpiryDate = null;
        fragment.mLicenseIssuer = null;
        fragment.mSocialSecurityId = null;
        // setEditMode and validateFields iterate editableFields without a null check, so they must
        // not run between reset and the next inject.
        fragment.editableFields = null;
    }
}
