/*
 * Serializable holder for a bank name in two forms, read from the JSON keys banck_name and
 * banck_name_ar.
 */
package org.prilaza.sa.data.models.profile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfileInfo implements Serializable{

	@SerializedName("banck_name")
	private String banckName;

	/**
	 * Filled only from the _ar key; neither getter falls back to the other field.
	 */
	@SerializedName("banck_name_ar")
	private String banckNameAr;

	public String getBanckName() {
		return banckName;
	}

	public void setBanckName(String banckName) {
		this.banckName = banckName;
	}

	public String getBanckNameAr() {
		return banckNameAr;
	}

	public void setBanckNameAr(String banckNameAr) {
		this.banckNameAr = banckNameAr;
	}
}
