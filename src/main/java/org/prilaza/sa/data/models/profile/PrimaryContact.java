/*
 * The profile's primary contact, readable and writable so that screens can fill it in for a
 * profile update. Its surname key is last_name, unlike ContactInfo's family_name.
 */
package org.prilaza.sa.data.models.profile;

import com.google.gson.annotations.SerializedName;

/**
 * Read from the profile and also sent in ProfileUpdate. Gson omits null fields, so an update
 * carries only what was set.
 */
public class PrimaryContact {

	@SerializedName("first_name")
	private String firstName;
	@SerializedName("middle_name")
	private String middleName;
	@SerializedName("last_name")
	private String lastName;
	private String email;
	private String mobile;
	private String phone;

	/**
	 * The setters only overwrite fields. An instance read from the profile and then edited still
	 * sends every value it was read with.
	 */
	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * Phone has no setter, so an instance built fresh for an update keeps phone null, and Gson
	 * then leaves it out of the request.
	 */
	public String getPhone() {
		return phone;
	}
}
