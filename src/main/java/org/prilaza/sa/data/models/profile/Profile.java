/*
 * Top-level profile tying together an id, an owner and an establishment. isCompany decides from
 * the establishment's legal form, and for non-profits from the owner's national id, whether the
 * profile counts as a company.
 */
package org.prilaza.sa.data.models.profile;

import java.io.Serializable;

import org.prilaza.sa.data.models.Registration.LegalForm;

public class Profile implements Serializable {

	private Integer id;
	private Owner owner;
	private Establishment establishment;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Owner getOwner() {
		return owner;
	}

	public void setOwner(Owner owner) {
		this.owner = owner;
	}

	public Establishment getEstablishment() {
		return establishment;
	}

	public void setEstablishment(Establishment establishment) {
		this.establishment = establishment;
	}

	/**
	 * Returns false when the establishment or its legal form is missing, or when the form matches
	 * none of the four ids. COMPANY and FOREIGN give true and INDIVIDUAL gives false. For NPO,
	 * owner id 7001234567 gives true, 1001234567 gives false, and a null owner gives false.
	 */
	public boolean isCompany() {
        boolean isCompany = false;
        if(getEstablishment() == null || getEstablishment().getLegal_form() == null)
            return isCompany;
        String legalForm = getEstablishment().getLegal_form();
        if(legalForm.equals(LegalForm.COMPANY.getId()) || legalForm.equals(LegalForm.FOREIGN.getId())) {
            isCompany = true;
        } else if(legalForm.equals(LegalForm.INDIVIDUAL.getId())) {
            isCompany = false;
        } else if (legalForm.equals(LegalForm.NPO.getId()) && getOwner() != null) {
            // a non-profit counts as a company when the owner's national id starts with 700
            isCompany = String.valueOf(getOwner().getNationalId()).startsWith("700");
        }
		return isCompany;
	}
}
