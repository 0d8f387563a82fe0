package org.prilaza.sa.data.models.cms;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A service branch shown on the map. Serializable, because it is passed as an intent extra.
 */
public class Branch implements Serializable {

	@SerializedName("branch_name")
	private String branchName;
	private String city;
	private String address;
	private String phone;
	private String email;
	/**
	 * The coordinates are boxed and stay null when the key is missing. Callers that unbox them
	 * must check first.
	 */
	private Double lat;
	private Double lng;

	public String getBranchName() {
		return branchName;
	}

	public String getCity() {
		return city;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	public Double getLat() {
		return lat;
	}

	public Double getLng() {
		return lng;
	}
}
