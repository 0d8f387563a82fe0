/*
 * Gson model of entity details. The JSON keys inception_date and gosi_number fill the camelCase
 * fields, and name, industry and address match their keys directly.
 */
package org.prilaza.sa.data.models.profile;

import com.google.gson.annotations.SerializedName;

public class Entity {

	private String name;
	private Double industry;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getIndustry() {
		return industry;
	}

	public void setIndustry(Double industry) {
		this.industry = industry;
	}

	@SerializedName("inception_date")
	private String inceptionDate;

	public String getInceptionDate() {
		return inceptionDate;
	}

	public void setInceptionDate(String inceptionDate) {
		this.inceptionDate = inceptionDate;
	}

	/**
	 * Primitive long, so a missing gosi_number leaves 0 rather than null.
	 */
	@SerializedName("gosi_number")
	private long gosiNumber;

	public long getGosiNumber() {
		return gosiNumber;
	}

	public void setGosiNumber(long gosiNumber) {
		this.gosiNumber = gosiNumber;
	}

	/**
	 * Starts as an empty Address, so getAddress returns non-null unless it is replaced with null.
	 */
	private Address address = new Address();

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

}
