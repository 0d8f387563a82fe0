/*
 * Gson model of an establishment's registration details. It nests a commercial license, a general
 * license, an address, a bank account, a primary contact and contact info. Keys that differ from
 * the field names are mapped with fully qualified SerializedName annotations; legal_form keeps the
 * JSON key as its field name, so it needs no annotation. Every nested object stays null when its
 * key is absent.
 */
package org.prilaza.sa.data.models.profile;

public class Establishment {

	private String name;
	/**
	 * A String here, unlike the Double industry in Entity.
	 */
	private String industry;
	@com.google.gson.annotations.SerializedName("inception_date")
	private String inceptionDate;
	/**
	 * Kept as a String here, while Entity reads gosi_number as a long.
	 */
	@com.google.gson.annotations.SerializedName("gosi_number")
	private String gosiNumber;

    /**
     * Profile.isCompany compares this value with the LegalForm ids.
     */
    private String legal_form;

    /**
     * Filled from com_license; license below is a separate field filled from the license key, and
     * the two are never merged.
     */
    @com.google.gson.annotations.SerializedName("com_license")
	private ComLicense comLicense;

	private License license;
	/**
	 * No default instance, unlike Entity, so getAddress returns null when the JSON has no address.
	 */
	private Address address;

	@com.google.gson.annotations.SerializedName("bank_account")
	private BankAccount bankAccount;
	@com.google.gson.annotations.SerializedName("primary_contact")
	private PrimaryContact primaryContact;
	@com.google.gson.annotations.SerializedName("contact_info")
	private ContactInfo contactInfo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getInceptionDate() {
		return inceptionDate;
	}

	public void setInceptionDate(String inceptionDate) {
		this.inceptionDate = inceptionDate;
	}

	public String getGosiNumber() {
		return gosiNumber;
	}

	public void setGosiNumber(String gosiNumber) {
		this.gosiNumber = gosiNumber;
	}

	public ComLicense getComLicense() {
		return comLicense;
	}

	public void setComLicense(ComLicense comLicense) {
		this.comLicense = comLicense;
	}

	public License getLicense() {
		return license;
	}

	public void setLicense(License license) {
		this.license = license;
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	public BankAccount getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(BankAccount bankAccount) {
		this.bankAccount = bankAccount;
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

    /**
     * Profile.isCompany calls this and treats a null result as not a company.
     */
    public String getLegal_form() {
        return legal_form;
    }

    public void setLegal_form(String legal_form) {
        this.legal_form = legal_form;
    }
}
