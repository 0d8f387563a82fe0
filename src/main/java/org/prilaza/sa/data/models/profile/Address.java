package org.prilaza.sa.data.models.profile;

import com.google.gson.annotations.SerializedName;

/**
 * Establishment address from the profile. Region and city arrive as names, not ids.
 */
public class Address {

	private String street;
	private String district;
	private String region;
	private String city;
	/**
	 * getPostalBox and getZipCode read postal_box and zipcode, the same pair that ProfileUpdate
	 * sends back as address_postal_box and address_zipcode.
	 */
	@SerializedName("postal_box")
	private String postalBox;
	@SerializedName("zipcode")
	private String zipCode;
	private String phone;
	@SerializedName("phone_ext")
	private String phoneExt;
	private String fax;
	@SerializedName("fax_ext")
	private String faxExt;
	private String email;

	public String getStreet() {
		return street;
	}

	public String getEmail() {
		return email;
	}

	public String getRegion() {
		return region;
	}

	public String getDistrict() {
		return district;
	}

	public String getCity() {
		return city;
	}

	public String getPhone() {
		return phone;
	}

	public String getPhoneExt() {
		return phoneExt;
	}

	public String getFax() {
		return fax;
	}

	public String getFaxExt() {
		return faxExt;
	}

	public String getPostalBox() {
		return postalBox;
	}

	public String getZipCode() {
		return zipCode;
	}
}
