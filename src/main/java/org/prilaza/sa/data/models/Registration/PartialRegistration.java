/*
 * Mutable holder for the fields of a business registration entered step by step: business name,
 * legal form, commercial registration and license numbers, login, password with confirmation,
 * email, and a group of bp_q7 company and owner details. It holds no logic. Every setter stores
 * its value as given, null included. Nothing here checks that the password and its confirmation
 * match or that any field is filled in. The snake_case field names are kept as they are in the
 * accessor names.
 */
package org.prilaza.sa.data.models.Registration;

public class PartialRegistration {
    private String bp_name;
    /**
     * Stored as a plain String, not as a LegalForm object.
     */
    private String legal_form;
    private String cr_number;
    private String login;
    /**
     * Kept in plain text in memory for as long as this object lives.
     */
    private String password;
    private String license_number;
    /**
     * Held apart from password. Any comparison of the two has to happen outside this class.
     */
    private String password_confirmation;
    private String email;

    private String bp_q7_company_id;
    private String bp_q7_company_name;
    private String bp_q7_first_name;
    private String bp_q7_middle_name;
    private String bp_q7_grandfather_name;
    private String bp_q7_last_name;
    /**
     * A boxed Integer, so null can mean not set, unlike an int field that would default to 0.
     */
    private Integer bp_q7_owner_id;

    /**
     * A boxed Boolean with three states: null when never set, true or false otherwise.
     */
    private Boolean q7_non_profit_with_700;

    public String getLegal_form() {
        return legal_form;
    }

    public void setLegal_form(String legal_form) {
        this.legal_form = legal_form;
    }

    public String getBp_name() {
        return bp_name;
    }

    public void setBp_name(String bp_name) {
        this.bp_name = bp_name;
    }

    public String getCr_number() {
        return cr_number;
    }

    public void setCr_number(String cr_number) {
        this.cr_number = cr_number;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword_confirmation() {
        return password_confirmation;
    }

    public void setPassword_confirmation(String password_confirmation) {
        this.password_confirmation = password_confirmation;
    }

    public String getLicense_number() {
        return license_number;
    }

    public void setLicense_number(String license_number) {
        this.license_number = license_number;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBp_q7_company_id() {
        return bp_q7_company_id;
    }

    public void setBp_q7_company_id(String bp_q7_company_id) {
        this.bp_q7_company_id = bp_q7_company_id;
    }

    public String getBp_q7_company_name() {
        return bp_q7_company_name;
    }

    public void setBp_q7_company_name(String bp_q7_company_name) {
        this.bp_q7_company_name = bp_q7_company_name;
    }

    public String getBp_q7_first_name() {
        return bp_q7_first_name;
    }

    public void setBp_q7_first_name(String bp_q7_first_name) {
        this.bp_q7_first_name = bp_q7_first_name;
    }

    public String getBp_q7_middle_name() {
        return bp_q7_middle_name;
    }

    public void setBp_q7_middle_name(String bp_q7_middle_name) {
        this.bp_q7_middle_name = bp_q7_middle_name;
    }

    public String getBp_q7_grandfather_name() {
        return bp_q7_grandfather_name;
    }

    public void setBp_q7_grandfather_name(String bp_q7_grandfather_name) {
        this.bp_q7_grandfather_name = bp_q7_grandfather_name;
    }

    public String getBp_q7_last_name() {
        return bp_q7_last_name;
    }

    public void setBp_q7_last_name(String bp_q7_last_name) {
        this.bp_q7_last_name = bp_q7_last_name;
    }

    /**
     * May return null, so unboxing it into an int without a check throws NullPointerException.
     */
    public Integer getBp_q7_owner_id() {
        return bp_q7_owner_id;
    }

    public void setBp_q7_owner_id(Integer bp_q7_owner_id) {
        this.bp_q7_owner_id = bp_q7_owner_id;
    }

    /**
     * May return null, so using it directly in an if condition without a check throws
     * NullPointerException.
     */
    public Boolean getQ7_non_profit_with_700() {
        return q7_non_profit_with_700;
    }

    /**
     * Passing null here resets the flag to its not-set state.
     */
    public void setQ7_non_profit_with_700(Boolean q7_non_profit_with_700) {
        this.q7_non_profit_with_700 = q7_non_profit_with_700;
    }
}
