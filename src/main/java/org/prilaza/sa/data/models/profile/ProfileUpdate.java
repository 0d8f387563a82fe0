/*
 * Request payload for a profile update. It holds address fields in a nested entity object, primary
 * contact and contact info objects, and two file strings. The three nested objects start as empty
 * instances, so callers can fill them through the getters without creating them. The file strings
 * stay null until set, and by default Gson leaves null fields out of the JSON, so an unset file
 * has no key at all.
 */
package org.prilaza.sa.data.models.profile;

import com.google.gson.annotations.SerializedName;

public class ProfileUpdate {

	/**
	 * Has no SerializedName, so Gson writes it under the key entity.
	 */
	private ProfileEntity entity = new ProfileEntity();
	@SerializedName("primary_contact")
	private PrimaryContact primaryContact = new PrimaryContact();
	@SerializedName("contact_info")
	private ContactInfo contactInfo = new ContactInfo();
	/**
	 * Null unless set, so by default it is omitted from the JSON; commercialLicenseFile below
	 * behaves the same way.
	 */
	@SerializedName("accreditation_file")
	private String accreditationFile;
    @SerializedName("commercial_license_file")
    private String commercialLicenseFile;


	/**
	 * Flat address and contact block for the entity. Each field maps to a snake_case key with the
	 * address_ prefix, phone and fax each have their own extension field, and postal box and zip
	 * code are separate keys.
	 */
	public static class ProfileEntity {

		@SerializedName("address_street")
		private String addressStreet;
		@SerializedName("address_district")
		private String addressDistrict;
		@SerializedName("address_postal_box")
		private String addressPostalBox;
		/**
		 * The key is spelled address_zipcode, all lower case, unlike the field name.
		 */
		@SerializedName("address_zipcode")
		private String addressZipCode;
		@SerializedName("address_phone")
		private String addressPhone;
		/**
		 * The extension keys use the short suffix _ext.
		 */
		@SerializedName("address_phone_ext")
		private String addressPhoneExtension;
		@SerializedName("address_fax")
		private String addressFax;
		@SerializedName("address_fax_ext")
		private String addressFaxExtension;
		@SerializedName("address_email")
		private String addressEmail;

		public String getAddressStreet() {
			return addressStreet;
		}

		public void setAddressStreet(String addressStreet) {
			this.addressStreet = addressStreet;
		}

		public String getAddressDistrict() {
			return addressDistrict;
		}

		public void setAddressDistrict(String addressDistrict) {
			this.addressDistrict = addressDistrict;
		}

		public String getAddressPostalBox() {
			return addressPostalBox;
		}

		public void setAddressPostalBox(String addressPostalBox) {
			this.addressPostalBox = addressPostalBox;
		}

		public String getAddressZipCode() {
			return addressZipCode;
		}

		public void setAddressZipCode(String addressZipCode) {
			this.addressZipCode = addressZipCode;
		}

		public String getAddressPhone() {
			return addressPhone;
		}

		public void setAddressPhone(String addressPhone) {
			this.addressPhone = addressPhone;
		}

		public String getAddressPhoneExtension() {
			return addressPhoneExtension;
		}

		public void setAddressPhoneExtension(String addressPhoneExtension) {
			this.addressPhoneExtension = addressPhoneExtension;
		}

		public String getAddressFax() {
			return addressFax;
		}

		public void setAddressFax(String addressFax) {
			this.addressFax = addressFax;
		}

		public String getAddressFaxExtension() {
			return addressFaxExtension;
		}

		public void setAddressFaxExtension(String addressFaxExtension) {
			this.addressFaxExtension = addressFaxExtension;
		}

		public String getAddressEmail() {
			return addressEmail;
		}

		public void setAddressEmail(String addressEmail) {
			this.addressEmail = addressEmail;
		}
	}

	public ProfileEntity getEntity() {
		return entity;
	}

	/**
	 * Setting null removes the whole entity key from default Gson output, and later getEntity
	 * calls return null.
	 */
	public void setEntity(ProfileEntity entity) {
		this.entity = entity;
	}

	public PrimaryContact getPrimaryContact() {
		return primaryContact;
	}

	public void setPrimaryContact(PrimaryContact primaryContact) {
		this.primaryContact = primaryContact;
	}

	public ContactInfo getContactInfo() {
		return contactInfo;
	}

	public void setContactInfo(ContactInfo contactInfo) {
		this.contactInfo = contactInfo;
	}

	public String getAccreditationFile() {
		return accreditationFile;
	}

	public void setAccreditationFile(String accreditationFile) {
		this.accreditationFile = accreditationFile;
	}

    public String getCommercialLicenseFile() {
        return commercialLicenseFile;
    }

    public void setCommercialLicenseFile(String commercialLicenseFile) {
        this.commercialLicenseFile = commercialLicenseFile;
    }
}
