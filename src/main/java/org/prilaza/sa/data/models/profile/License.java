package org.prilaza.sa.data.models.profile;

import com.google.gson.annotations.SerializedName;

/**
 * Establishment license from the profile. ComLicense extends it for the com_license key. The keys
 * follow Registration's license_* and cr_* keys without their prefix.
 */
public class License {

	private String number;
	@SerializedName("issuing_date")
	private String issueDate;
	@SerializedName("expiry_date")
	private String expiryDate;
	@SerializedName("issuing_authority")
	private String issuingAuthority;

	public String getNumber() {
		return number;
	}

	public String getIssueDate() {
		return issueDate;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public String getIssuingAuthority() {
		return issuingAuthority;
	}
}
