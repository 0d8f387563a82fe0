/*
 * Gson maps this class to a flat JSON form. Each field with @Expose and @SerializedName reads and
 * writes one key, while the Gregorian Dates and the npo and company flags carry no annotation.
 * Values come in through Gson or the setters and go out through the getters, and nothing is
 * checked except the assertion in setBp_inception_date. Each date is set by a paired setter that
 * stores its Hijri text and its Date together. ownerIdForLegalForm and isOwnerIdUsed read
 * legal_form, q7_non_profit_with_700, bp_q7_company_id and bp_q7_owner_id on every call and cache
 * nothing, so those fields may be set in any order before either is called.
 */
package org.prilaza.sa.data.models.Registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Flat holder for registration data. The address, primary contact, contact info and bp_q7 groups
 * are separate fields whose JSON keys use dotted names such as "address.street". Each date is held
 * twice, as Hijri text and as a Gregorian Date, and the owner identifier is derived from
 * legal_form.
 */
public class Registration {

    /**
     * These two flags carry no Gson annotation and are not derived from legal_form.
     * ownerIdForLegalForm and isOwnerIdUsed read only legal_form, so isNpo() can be false while
     * legal_form equals the NPO id.
     */
    boolean npo = false;
    /**
     * Both flags start false and change only through setNpo and setCompany. They are independent
     * of each other, so both can be true at once, and no method here reads them except their own
     * getters.
     */
    boolean company = false;

    public boolean isCompany() {
        return company;
    }

    public void setCompany(boolean company) {
        this.company = company;
    }

    /**
     * Matched with equals against the LegalForm ids, so only an exact match counts. A value with
     * different case or extra spaces matches no form, and both owner-id methods then fall to their
     * defaults of null and false.
     */
    @Expose
    @SerializedName("legal_form")
    private String legal_form;

    @Expose
    @SerializedName("bp_name")
    private String bp_name;

    /**
     * Integer rather than int, as are bank, address_region and address_city, so a key missing from
     * the JSON leaves null instead of 0. Unboxing these getters without a null check throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("bp_industry")
    private Integer bp_industry;

    @Expose
    @SerializedName("bp_inception_date")
    private String bp_inception_date_hijri;

    /**
     * The Gregorian companions of the Hijri date strings carry no Gson annotation and have no
     * single-value setter. They are filled only through the paired setters such as
     * setBp_inception_date.
     */
    private Date bp_inception_date_gregorian;

    @Expose
    @SerializedName("bank")
    private Integer bank;

    /**
     * Held as text, so leading zeros and separators stay exactly as entered.
     */
    @Expose
    @SerializedName("bank_account")
    private String bank_account;

    /**
     * The five Attachment fields hold whatever instance a setter or Gson supplies. The setters
     * store the reference itself, so later changes to that object show up through this
     * registration.
     */
    @Expose
    @SerializedName("accreditation_file_copy")
    private Attachment accreditation_file_copy;

    @Expose
    @SerializedName("commercial_registration_copy")
    private Attachment commercial_registration_copy;

    @Expose
    @SerializedName("contact_national_card_copy")
    private Attachment contact_national_card_copy;

    @Expose
    @SerializedName("owner_national_card_copy")
    private Attachment owner_national_card_copy;

    @Expose
    @SerializedName("bank_information_proof_copy")
    private Attachment bank_information_proof_copy;


    /**************************************************************************
     * Commercial Registration Data Section
     *************************************************************************/
    @Expose
    @SerializedName("cr_number")
    private String cr_number;

    /**
     * Hijri text returned by getCr_issuing_date. Nothing here compares the issue and expiry dates,
     * so any pair is stored as given.
     */
    @Expose
    @SerializedName("cr_issuing_date")
    private String cr_issuing_date_hijri;

    private Date cr_issuing_date_gregorian;

    @Expose
    @SerializedName("cr_expiry_date")
    private String cr_expiry_date_hijri;

    private Date cr_expiry_date_gregorian;

    @Expose
    @SerializedName("cr_issuing_authority")
    private String cr_issuing_authority;

    /*************************************************************************
     * License Information Section
     *************************************************************************/
    @Expose
    @SerializedName("license_number")
    private String license_number;

    /**
     * The license issue and expiry dates follow the same pattern: Hijri text under the JSON key, a
     * Date beside it, and one paired setter that writes both.
     */
    @Expose
    @SerializedName("license_issuing_date")
    private String license_issuing_date_hijri;

    private Date license_issuing_date_gregorian;

    @Expose
    @SerializedName("license_expiry_date")
    private String license_expiry_date_hijri;

    private Date license_expiry_date_gregorian;

    @Expose
    @SerializedName("license_issuing_authority")
    private String license_issuing_authority;

    @Expose
    @SerializedName("insurance_number")
    private String insurance_number;

    /*************************************************************************
     * Address Section
     *************************************************************************/
    @Expose
    @SerializedName("address.street")
    private String address_street;

    /**
     * Each address part is its own field with a dotted key. Gson treats a name like
     * address.district as one literal key and does not nest it inside an address object.
     */
    @Expose
    @SerializedName("address.district")
    private String address_district;

    /**
     * Region and city are numbers while street and district are text. A non-numeric value under
     * these keys makes Gson fail with JsonSyntaxException.
     */
    @Expose
    @SerializedName("address.region")
    private Integer address_region;

    @Expose
    @SerializedName("address.city")
    private Integer address_city;

    /**
     * Postal box and zip code are text, so a value such as "01234" keeps its leading zero, which
     * an Integer would drop.
     */
    @Expose
    @SerializedName("address.postal_box")
    private String address_postal_box;

    @Expose
    @SerializedName("address.zipcode")
    private String address_zipcode;

    /**
     * Phone and extension are separate keys. "12345" with extension "67" is stored as two strings
     * and never joined here.
     */
    @Expose
    @SerializedName("address.phone")
    private String address_phone;

    @Expose
    @SerializedName("address.phone_ext")
    private String address_phone_ext;

    @Expose
    @SerializedName("address.fax")
    private String address_fax;

    @Expose
    @SerializedName("address.fax_ext")
    private String address_fax_ext;

    @Expose
    @SerializedName("address.email")
    private String address_email;

    /*************************************************************************
     * Primary Contact Person Section
     *************************************************************************/
    @Expose
    @SerializedName("primary_contact.first_name")
    private String primary_contact_first_name;

    @Expose
    @SerializedName("primary_contact.middle_name")
    private String primary_contact_middle_name;

    @Expose
    @SerializedName("primary_contact.last_name")
    private String primary_contact_last_name;

    @Expose
    @SerializedName("primary_contact.fax_ext")
    private String primary_contact_fax_ext;

    @Expose
    @SerializedName("primary_contact.fax")
    private String primary_contact_fax;

    @Expose
    @SerializedName("primary_contact.phone_ext")
    private String primary_contact_phone_ext;

    @Expose
    @SerializedName("primary_contact.phone")
    private String primary_contact_phone;

    @Expose
    @SerializedName("primary_contact.mobile")
    private String primary_contact_mobile;

    @Expose
    @SerializedName("primary_contact.email")
    private String primary_contact_email;

    /**
     * A Long, so ids above Integer.MAX_VALUE (2147483647) fit. It stays null when the key is
     * missing.
     */
    @Expose
    @SerializedName("contact_info.national_id")
    private Long contact_info_national_id;

    /**
     * The contact_info group uses the key family_name where primary_contact uses last_name. Each
     * key comes from its annotation, so renaming a field keeps its key and editing the annotation
     * changes it.
     */
    @Expose
    @SerializedName("contact_info.first_name")
    private String contact_info_first_name;

    @Expose
    @SerializedName("contact_info.middle_name")
    private String contact_info_middle_name;

    @Expose
    @SerializedName("contact_info.family_name")
    private String contact_info_family_name;

    @Expose
    @SerializedName("contact_info.phone")
    private String contact_info_phone;

    @Expose
    @SerializedName("contact_info.phone_ext")
    private String contact_info_phone_ext;

    @Expose
    @SerializedName("contact_info.mobile")
    private String contact_info_mobile;

    @Expose
    @SerializedName("contact_info.fax")
    private String contact_info_fax;

    @Expose
    @SerializedName("contact_info.fax_ext")
    private String contact_info_fax_ext;

    @Expose
    @SerializedName("contact_info.email")
    private String contact_info_email;

    @Expose
    @SerializedName("login")
    private String login;

    /**
     * password and password_confirmation are two independent strings. Nothing in this class
     * compares them, and both are exposed to Gson like the other form fields.
     */
    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("password_confirmation")
    private String password_confirmation;

    /**
     * Returned unchanged by ownerIdForLegalForm for COMPANY and FOREIGN, and for NPO while
     * q7_non_profit_with_700 is true.
     */
    @Expose
    @SerializedName("bp_q7_company_id")
    private String bp_q7_company_id;

    @Expose
    @SerializedName("bp_q7_company_name")
    private String bp_q7_company_name;

    @Expose
    @SerializedName("bp_q7_first_name")
    private String bp_q7_first_name;

    @Expose
    @SerializedName("bp_q7_middle_name")
    private String bp_q7_middle_name;

    @Expose
    @SerializedName("bp_q7_grandfather_name")
    private String bp_q7_grandfather_name;

    @Expose
    @SerializedName("bp_q7_last_name")
    private String bp_q7_last_name;

    /**
     * Turned into decimal text by ownerIdForLegalForm for INDIVIDUAL, and for NPO while
     * q7_non_profit_with_700 is false. isOwnerIdUsed is true in exactly those cases.
     */
    @Expose
    @SerializedName("bp_q7_owner_id")
    private Long bp_q7_owner_id;

    /**
     * Nullable Boolean. While it is null, an NPO legal form yields no owner id and isOwnerIdUsed
     * returns false.
     */
    @Expose
    @SerializedName("q7_non_profit_with_700")
    private Boolean q7_non_profit_with_700;

    /**
     * Read by neither ownerIdForLegalForm nor isOwnerIdUsed. It reaches JSON only through its own
     * key.
     */
    @Expose
    @SerializedName("bp_q7_company_unified_id")
    private String bp_q7_company_unified_id;


    /**
     * A primitive boolean, so it is false when the key is missing and can never hold null, unlike
     * q7_non_profit_with_700.
     */
    @Expose
    @SerializedName("contact_info.is_owner")
    private boolean contact_info_is_owner;

    @Expose
    @SerializedName("contact_info.position")
    private String contact_info_position;

    /**
     * Every object field starts null and the primitive booleans start false. Gson can use this
     * no-argument constructor when it builds an instance.
     */
    public Registration() {
    }


    /*****************************************************************************
        Getters and Setters
     *****************************************************************************/
    public String getLegal_form() {
        return legal_form;
    }

    public void setLegal_form(String legal_form) {
        // Both owner-id methods read legal_form again on each call, so a change made here alters
        // their next results at once.
        this.legal_form = legal_form;
    }

    public String getBp_name() {
        return bp_name;
    }

    public void setBp_name(String bp_name) {
        this.bp_name = bp_name;
    }

    public Integer getBp_industry() {
        return bp_industry;
    }

    public void setBp_industry(Integer bp_industry) {
        this.bp_industry = bp_industry;
    }

    /**
     * Returns only the Hijri text. The Date comes from getBp_inception_date_gregorian.
     */
    public String getBp_inception_date() { return this.bp_inception_date_hijri; }

    public void setBp_inception_date(final Date gregorianDate, final String hijriDateString) {
        // This assert runs only when the JVM has assertions enabled with -ea, and otherwise null
        // or empty input is stored as given. A failed assert throws AssertionError before either
        // field changes.
        assert(hijriDateString != null && hijriDateString.length() != 0 && gregorianDate != null);
        // Both fields are written in the same call so the text and the Date come from the same
        // input. No setter changes just one of them.
        this.bp_inception_date_hijri = hijriDateString;
        this.bp_inception_date_gregorian = gregorianDate;
    }

    public Date getBp_inception_date_gregorian() { return this.bp_inception_date_gregorian; }

    public Integer getBank() {
        return bank;
    }

    public void setBank(Integer bank) {
        this.bank = bank;
    }

    public String getBank_account() {
        return bank_account;
    }

    public void setBank_account(String bank_account) {
        this.bank_account = bank_account;
    }

    public String getCr_number() {
        return cr_number;
    }

    public void setCr_number(String cr_number) {
        this.cr_number = cr_number;
    }

    /**
     * Date getters without a suffix return the Hijri string held under the JSON key. The matching
     * _gregorian getter returns the Date.
     */
    public String getCr_issuing_date() { return this.cr_issuing_date_hijri; }

    public Date getCr_issuing_date_gregorian() { return this.cr_issuing_date_gregorian; }

    /**
     * Unlike setBp_inception_date this has no assert, so nulls are accepted, and passing null for
     * both clears the pair.
     */
    public void setCr_issuing_date(final Date gregorianDate, final String hijriDateString) {
        this.cr_issuing_date_hijri = hijriDateString;
        this.cr_issuing_date_gregorian = gregorianDate;
    }

    public String getCr_expiry_date() {
        return this.cr_expiry_date_hijri;
    }


    public Date getCr_expiry_date_gregorian() {
        return this.cr_expiry_date_gregorian;
    }

    /**
     * Same pairing as setCr_issuing_date: the Hijri text goes to JSON and the Date stays beside
     * it.
     */
    public void setCr_expiry_date(final Date gregorianDate, final String hijriDateString) {
        this.cr_expiry_date_hijri = hijriDateString;
        this.cr_expiry_date_gregorian = gregorianDate;
    }

    public String getCr_issuing_authority() {
        return cr_issuing_authority;
    }

    public void setCr_issuing_authority(String cr_issuing_authority) {
        this.cr_issuing_authority = cr_issuing_authority;
    }

    public String getLicense_number() {
        return license_number;
    }

    public void setLicense_number(String license_number) {
        this.license_number = license_number;
    }

    public String getLicense_issuing_date() {
        return this.license_issuing_date_hijri;
    }

    public Date getLicense_issuing_date_gregorian() {
        return this.license_issuing_date_gregorian;
    }

    /**
     * Stores both arguments as given. A null Date with non-null text leaves
     * getLicense_issuing_date_gregorian returning null.
     */
    public void setLicense_issuing_date(final Date gregorianDate, final String hijriDateString) {
        this.license_issuing_date_hijri = hijriDateString;
        this.license_issuing_date_gregorian = gregorianDate;
    }

    public String getLicense_expiry_date() {
        return this.license_expiry_date_hijri;
    }

    public Date getLicense_expiry_date_gregorian() { return this.license_expiry_date_gregorian; }

    /**
     * Same pairing as the other date setters, and calling it again replaces both values.
     */
    public void setLicense_expiry_date(final Date gregorianDate, final String hijriDateString) {
        this.license_expiry_date_hijri = hijriDateString;
        this.license_expiry_date_gregorian = gregorianDate;
    }

    public String getLicense_issuing_authority() {
        return license_issuing_authority;
    }

    public void setLicense_issuing_authority(String license_issuing_authority) {
        this.license_issuing_authority = license_issuing_authority;
    }

    public String getInsurance_number() {
        return insurance_number;
    }

    public void setInsurance_number(String insurance_number) {
        this.insurance_number = insurance_number;
    }


    public String getAddress_street() {
        return address_street;
    }

    public void setAddress_street(String address_street) {
        this.address_street = address_street;
    }

    public String getAddress_district() {
        return address_district;
    }

    public void setAddress_district(String address_district) {
        this.address_district = address_district;
    }

    public Integer getAddress_region() {
        return address_region;
    }

    public void setAddress_region(Integer address_region) {
        this.address_region = address_region;
    }

    public Integer getAddress_city() {
        return address_city;
    }

    public void setAddress_city(Integer address_city) {
        this.address_city = address_city;
    }

    public String getAddress_postal_box() {
        return address_postal_box;
    }

    public void setAddress_postal_box(String address_postal_box) {
        this.address_postal_box = address_postal_box;
    }

    public String getAddress_zipcode() {
        return address_zipcode;
    }

    public void setAddress_zipcode(String address_zipcode) {
        this.address_zipcode = address_zipcode;
    }

    public String getAddress_phone() {
        return address_phone;
    }

    public void setAddress_phone(String address_phone) {
        this.address_phone = address_phone;
    }

    public String getAddress_phone_ext() {
        return address_phone_ext;
    }

    public void setAddress_phone_ext(String address_phone_ext) {
        this.address_phone_ext = address_phone_ext;
    }

    public String getAddress_fax() {
        return address_fax;
    }

    public void setAddress_fax(String address_fax) {
        this.address_fax = address_fax;
    }

    public String getAddress_fax_ext() {
        return address_fax_ext;
    }

    public void setAddress_fax_ext(String address_fax_ext) {
        this.address_fax_ext = address_fax_ext;
    }

    public String getAddress_email() {
        return address_email;
    }

    public void setAddress_email(String address_email) {
        this.address_email = address_email;
    }

    public String getPrimary_contact_first_name() {
        return primary_contact_first_name;
    }

    public void setPrimary_contact_first_name(String primary_contact_first_name) {
        this.primary_contact_first_name = primary_contact_first_name;
    }

    public String getPrimary_contact_middle_name() {
        return primary_contact_middle_name;
    }

    public void setPrimary_contact_middle_name(String primary_contact_middle_name) {
        this.primary_contact_middle_name = primary_contact_middle_name;
    }

    public String getPrimary_contact_last_name() {
        return primary_contact_last_name;
    }

    public void setPrimary_contact_last_name(String primary_contact_last_name) {
        this.primary_contact_last_name = primary_contact_last_name;
    }

    public String getPrimary_contact_fax_ext() {
        return primary_contact_fax_ext;
    }

    public void setPrimary_contact_fax_ext(String primary_contact_fax_ext) {
        this.primary_contact_fax_ext = primary_contact_fax_ext;
    }

    public String getPrimary_contact_fax() {
        return primary_contact_fax;
    }

    public void setPrimary_contact_fax(String primary_contact_fax) {
        this.primary_contact_fax = primary_contact_fax;
    }

    public String getPrimary_contact_phone_ext() {
        return primary_contact_phone_ext;
    }

    public void setPrimary_contact_phone_ext(String primary_contact_phone_ext) {
        this.primary_contact_phone_ext = primary_contact_phone_ext;
    }

    public String getPrimary_contact_phone() {
        return primary_contact_phone;
    }

    public void setPrimary_contact_phone(String primary_contact_phone) {
        this.primary_contact_phone = primary_contact_phone;
    }

    public String getPrimary_contact_mobile() {
        return primary_contact_mobile;
    }

    public void setPrimary_contact_mobile(String primary_contact_mobile) {
        this.primary_contact_mobile = primary_contact_mobile;
    }

    public String getPrimary_contact_email() {
        return primary_contact_email;
    }

    public void setPrimary_contact_email(String primary_contact_email) {
        this.primary_contact_email = primary_contact_email;
    }

    public Long getContact_info_national_id() {
        return contact_info_national_id;
    }

    public void setContact_info_national_id(Long contact_info_national_id) {
        this.contact_info_national_id = contact_info_national_id;
    }

    public String getContact_info_first_name() {
        return contact_info_first_name;
    }

    public void setContact_info_first_name(String contact_info_first_name) {
        this.contact_info_first_name = contact_info_first_name;
    }

    public String getContact_info_middle_name() {
        return contact_info_middle_name;
    }

    public void setContact_info_middle_name(String contact_info_middle_name) {
        this.contact_info_middle_name = contact_info_middle_name;
    }

    public String getContact_info_family_name() {
        return contact_info_family_name;
    }

    public void setContact_info_family_name(String contact_info_family_name) {
        this.contact_info_family_name = contact_info_family_name;
    }

    public String getContact_info_phone() {
        return contact_info_phone;
    }

    public void setContact_info_phone(String contact_info_phone) {
        this.contact_info_phone = contact_info_phone;
    }

    public String getContact_info_phone_ext() {
        return contact_info_phone_ext;
    }

    public void setContact_info_phone_ext(String contact_info_phone_ext) {
        this.contact_info_phone_ext = contact_info_phone_ext;
    }

    public String getContact_info_mobile() {
        return contact_info_mobile;
    }

    public void setContact_info_mobile(String contact_info_mobile) {
        this.contact_info_mobile = contact_info_mobile;
    }

    public String getContact_info_fax() {
        return contact_info_fax;
    }

    public void setContact_info_fax(String contact_info_fax) {
        this.contact_info_fax = contact_info_fax;
    }

    public String getContact_info_fax_ext() {
        return contact_info_fax_ext;
    }

    public void setContact_info_fax_ext(String contact_info_fax_ext) {
        this.contact_info_fax_ext = contact_info_fax_ext;
    }

    public String getContact_info_email() {
        return contact_info_email;
    }

    public void setContact_info_email(String contact_info_email) {
        this.contact_info_email = contact_info_email;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword_confirmation() {
        return password_confirmation;
    }

    public void setPassword_confirmation(String password_confirmation) {
        this.password_confirmation = password_confirmation;
    }

    public String getBp_q7_company_id() {
        return bp_q7_company_id;
    }

    public void setBp_q7_company_id(String bp_q7_company_id) {
        this.bp_q7_company_id = bp_q7_company_id;
    }

    public String getBp_q7_company_name() {
        return bp_q7_company_name;
    }

    public void setBp_q7_company_name(String bp_q7_company_name) {
        this.bp_q7_company_name = bp_q7_company_name;
    }

    public String getBp_q7_first_name() {
        return bp_q7_first_name;
    }

    public void setBp_q7_first_name(String bp_q7_first_name) {
        this.bp_q7_first_name = bp_q7_first_name;
    }

    public String getBp_q7_middle_name() {
        return bp_q7_middle_name;
    }

    public void setBp_q7_middle_name(String bp_q7_middle_name) {
        this.bp_q7_middle_name = bp_q7_middle_name;
    }

    public String getBp_q7_grandfather_name() {
        return bp_q7_grandfather_name;
    }

    public void setBp_q7_grandfather_name(String bp_q7_grandfather_name) {
        this.bp_q7_grandfather_name = bp_q7_grandfather_name;
    }

    public String getBp_q7_last_name() {
        return bp_q7_last_name;
    }

    public void setBp_q7_last_name(String bp_q7_last_name) {
        this.bp_q7_last_name = bp_q7_last_name;
    }

    public Long getBp_q7_owner_id() {
        return bp_q7_owner_id;
    }

    public void setBp_q7_owner_id(Long bp_q7_owner_id) {
        this.bp_q7_owner_id = bp_q7_owner_id;
    }

    /**
     * Boxes the primitive field, so the result is never null even though the return type is
     * Boolean.
     */
    public Boolean getContact_info_is_owner() {
        return contact_info_is_owner;
    }

    /**
     * The field is a primitive boolean, so unboxing a null argument here throws
     * NullPointerException.
     */
    public void setContact_info_is_owner(Boolean isOwner) {
        this.contact_info_is_owner = isOwner;
    }

    /**
     * May return null while the flag is unset, and unboxing the result directly then throws
     * NullPointerException.
     */
    public Boolean getQ7_non_profit_with_700() {
        return q7_non_profit_with_700;
    }

    /**
     * Accepts true, false or null. For an NPO legal_form, null sends ownerIdForLegalForm back to
     * null and isOwnerIdUsed back to false.
     */
    public void setQ7_non_profit_with_700(Boolean q7_non_profit_with_700) {
        this.q7_non_profit_with_700 = q7_non_profit_with_700;
    }

    public String getContact_info_position() {
        return contact_info_position;
    }

    public void setContact_info_position(String contact_info_position) {
        this.contact_info_position = contact_info_position;
    }


    public Attachment getAccreditation_file_copy() {
        return accreditation_file_copy;
    }

    public void setAccreditation_file_copy(Attachment accreditation_file_copy) {
        this.accreditation_file_copy = accreditation_file_copy;
    }

    public Attachment getCommercial_registration_copy() {
        return commercial_registration_copy;
    }

    public void setCommercial_registration_copy(Attachment commercial_registration_copy) {
        this.commercial_registration_copy = commercial_registration_copy;
    }

    public Attachment getContact_national_card_copy() {
        return contact_national_card_copy;
    }

    public void setContact_national_card_copy(Attachment contact_national_card_copy) {
        this.contact_national_card_copy = contact_national_card_copy;
    }

    public Attachment getOwner_national_card_copy() {
        return owner_national_card_copy;
    }

    public void setOwner_national_card_copy(Attachment owner_national_card_copy) {
        this.owner_national_card_copy = owner_national_card_copy;
    }

    public Attachment getBank_information_proof_copy() {
        return bank_information_proof_copy;
    }

    public String getBp_q7_company_unified_id() {
        return bp_q7_company_unified_id;
    }

    public void setBp_q7_company_unified_id(String bp_q7_company_unified_id) {
        this.bp_q7_company_unified_id = bp_q7_company_unified_id;
    }

    public void setBank_information_proof_copy(Attachment bank_information_proof_copy) {
        this.bank_information_proof_copy = bank_information_proof_copy;
    }


    /**
     * Picks the owner identifier that matches the legal form. COMPANY and FOREIGN give the company
     * id. INDIVIDUAL gives the owner's numeric id as text. NPO gives either one, depending on
     * q7_non_profit_with_700. Returns null when legal_form is null, matches none of these forms,
     * or is NPO while the flag is still null, and when the id it picks is not set. Keep the
     * branches in step with isOwnerIdUsed, which answers the same question as a boolean.
     */
    public String ownerIdForLegalForm() {
        // Starts null, and at most one branch below replaces it. Any path that matches no branch
        // returns this null.
        String ownerId = null;
        // A null legal_form skips every branch, so the result is null whatever the id fields hold.
        if (this.legal_form != null) {
            // The branches are tried in this order and the first match wins. COMPANY and FOREIGN
            // share one branch because both yield the company id.
            if (this.legal_form.equals(LegalForm.COMPANY.getId()) || this.legal_form.equals(LegalForm.FOREIGN.getId())) {
                ownerId = this.bp_q7_company_id;
            } else if (this.legal_form.equals(LegalForm.INDIVIDUAL.getId())) {
                // The Long becomes its decimal text, so 1012345678L becomes "1012345678". A null
                // bp_q7_owner_id stays null.
                ownerId = this.bp_q7_owner_id == null ? null : String.valueOf(this.bp_q7_owner_id);
            } else if (this.legal_form.equals(LegalForm.NPO.getId()) && this.q7_non_profit_with_700 != null) {
                // The null check in the else-if condition runs first, so unboxing the flag here
                // cannot throw.
                if (this.q7_non_profit_with_700) {
                    ownerId = this.bp_q7_company_id;
                } else {
                    // Same conversion as the INDIVIDUAL branch: NPO with the flag false and
                    // bp_q7_owner_id 42 returns "42".
                    ownerId = this.bp_q7_owner_id == null ? null : String.valueOf(this.bp_q7_owner_id);
                }
            }
        }
        // Can be null for a matched form when the chosen id field is unset, so a null result does
        // not mean that no form matched.
        return ownerId;
    }

    /**
     * True exactly when ownerIdForLegalForm would take its value from bp_q7_owner_id, which
     * happens for INDIVIDUAL, or for NPO with q7_non_profit_with_700 false. It reports which field
     * is chosen, not whether that field is set. INDIVIDUAL with a null bp_q7_owner_id still gives
     * true here while ownerIdForLegalForm returns null.
     */
    public boolean isOwnerIdUsed() {
        boolean result = false;
        if (this.legal_form != null) {
            if (this.legal_form.equals(LegalForm.COMPANY.getId()) || this.legal_form.equals(LegalForm.FOREIGN.getId())) {
                // An explicit false for COMPANY and FOREIGN, matching the branch in
                // ownerIdForLegalForm that picks the company id.
                result = false;
            } else if (this.legal_form.equals(LegalForm.INDIVIDUAL.getId())) {
                result = true;
            } else if (this.legal_form.equals(LegalForm.NPO.getId()) && this.q7_non_profit_with_700 != null) {
                // For an NPO legal_form, a true flag gives false because the company id is used,
                // and a false flag gives true. A null flag skips this branch and leaves false.
                if (this.q7_non_profit_with_700) {
                    result = false;
                } else {
                    result = true;
                }
            }
        }
        return result;
    }


    public boolean isNpo() {
        return npo;
    }

    /**
     * Changing npo affects only isNpo. legal_form and both owner-id methods stay as they were.
     */
    public void setNpo(boolean npo) {
        this.npo = npo;
    }

}
