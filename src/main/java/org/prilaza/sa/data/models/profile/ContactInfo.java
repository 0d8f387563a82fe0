/*
 * A contact person read from the profile. It has getters only, so it is never filled in by the
 * app. Its surname key is family_name, while PrimaryContact reads last_name, so the two classes
 * cannot share JSON.
 */
package org.prilaza.sa.data.models.profile;

import com.google.gson.annotations.SerializedName;

public class ContactInfo {

	@SerializedName("first_name")
	private String firstName;
	@SerializedName("middle_name")
	private String middleName;
	@SerializedName("family_name")
	private String familyName;
	private String mobile;
	private String fax;
	@SerializedName("fax_ext")
	private String faxExt;
	private String phone;
	@SerializedName("phone_ext")
	private String phoneExt;
	/**
	 * A String, unlike Owner's long national id, because it is shown as text.
	 */
	@SerializedName("national_id")
	private String nationalId;
	private String email;
	private String position;
	/**
	 * A primitive, so a missing key reads as false (authorized personnel).
	 */
	@SerializedName("is_owner")
	private boolean owner;

	/**
	 * Each getter returns null when its key was missing from the response, so callers that show
	 * the value must handle null.
	 */
	public String getFirstName() {
		return firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public String getFamilyName() {
		return familyName;
	}

	public String getMobile() {
		return mobile;
	}

	public String getFax() {
		return fax;
	}

	public String getFaxExt() {
		return faxExt;
	}

	public String getPhone() {
		return phone;
	}

	public String getPhoneExt() {
		return phoneExt;
	}

	public String getNationalId() {
		return nationalId;
	}

	public String getEmail() {
		return email;
	}

	public String getPosition() {
		return position;
	}

	public boolean isOwner() {
		return owner;
	}
}
