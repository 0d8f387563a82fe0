/*
 * Describes one contract as read from JSON: its id, dates, status, termination details, salary
 * total, per-year subsidy texts and a nested PrimaryCustomer. Because the class is Serializable,
 * Java serialization of a Contract also writes the nested primaryCustomer, so that type must be
 * Serializable whenever the field is set. Fields are only stored and returned; nothing here
 * computes or checks them.
 */
package org.prilaza.sa.data.models.q7;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Contract implements Serializable {

    /**
     * Primitive long, so an absent "contract_id" leaves 0.
     */
    @SerializedName("contract_id")
    private long contractId;

    private String position;

    @SerializedName("primary_customer")
    private PrimaryCustomer primaryCustomer;

    /**
     * Ids and the salary total are boxed Double, so they are null when absent instead of 0. A JSON
     * integer such as 12 is stored as 12.0.
     */
    @SerializedName("business_partner_id")
    private Double businessPartnerId;

    @SerializedName("primary_customer_id")
    private Double primaryCustomerId;

    @SerializedName("actual_start_date")
    private String actualStartDate;

    @SerializedName("total_employment_salary")
    private Double totalEmploymentSalary;

    @SerializedName("contract_status")
    private String contractStatus;

    /**
     * Termination and start dates are kept as raw strings with no parsing.
     */
    @SerializedName("termination_date")
    private String terminationDate;

    @SerializedName("termination_flag")
    private String terminationFlag;

    @SerializedName("termination_reason")
    private String terminationReason;

    private String status;

    @SerializedName("first_year_subsidy")
    private String firstYearSubsidy;

    @SerializedName("second_year_subsidy")
    private String secondYearSubsidy;

    @SerializedName("third_year_subsidy")
    private String thirdYearSubsidy;

    /**
     * The JSON key is spelled "fouth_year_subsidy", and the field and accessor names follow it.
     */
    @SerializedName("fouth_year_subsidy")
    private String fouthYearSubsidy;


    public PrimaryCustomer getPrimaryCustomer() {
        return primaryCustomer;
    }

    public void setPrimaryCustomer(PrimaryCustomer primaryCustomer) {
        this.primaryCustomer = primaryCustomer;
    }

    /**
     * Returns null when absent; unboxing the result to double then throws NullPointerException.
     */
    public Double getPrimaryCustomerId() {
        return primaryCustomerId;
    }

    public void setPrimaryCustomerId(Double primaryCustomerId) {
        this.primaryCustomerId = primaryCustomerId;
    }

    public long getContractId() {
        return contractId;
    }

    public void setContractId(long contractId) {
        this.contractId = contractId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Like the ids, the total is null when the key is missing, so check it before arithmetic.
     */
    public Double getTotalEmploymentSalary() {
        return totalEmploymentSalary;
    }

    public void setTotalEmploymentSalary(Double totalEmploymentSalary) {
        this.totalEmploymentSalary = totalEmploymentSalary;
    }

    public String getContractStatus() {
        return contractStatus;
    }

    public void setContractStatus(String contractStatus) {
        this.contractStatus = contractStatus;
    }

    public String getActualStartDate() {
        return actualStartDate;
    }

    public void setActualStartDate(String actualStartDate) {
        this.actualStartDate = actualStartDate;
    }

    public Double getBusinessPartnerId() {
        return businessPartnerId;
    }

    public void setBusinessPartnerId(Double businessPartnerId) {
        this.businessPartnerId = businessPartnerId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public String getTerminationDate() {
        return terminationDate;
    }

    public void setTerminationDate(String terminationDate) {
        this.terminationDate = terminationDate;
    }

    public String getTerminationFlag() {
        return terminationFlag;
    }

    public void setTerminationFlag(String terminationFlag) {
        this.terminationFlag = terminationFlag;
    }

    public String getTerminationReason() {
        return terminationReason;
    }

    public void setTerminationReason(String terminationReason) {
        this.terminationReason = terminationReason;
    }


    public String getFirstYearSubsidy() {
        return firstYearSubsidy;
    }

    public void setFirstYearSubsidy(String firstYearSubsidy) {
        this.firstYearSubsidy = firstYearSubsidy;
    }

    public String getSecondYearSubsidy() {
        return secondYearSubsidy;
    }

    public void setSecondYearSubsidy(String secondYearSubsidy) {
        this.secondYearSubsidy = secondYearSubsidy;
    }

    public String getThirdYearSubsidy() {
        return thirdYearSubsidy;
    }

    public void setThirdYearSubsidy(String thirdYearSubsidy) {
        this.thirdYearSubsidy = thirdYearSubsidy;
    }

    public String getFouthYearSubsidy() {
        return fouthYearSubsidy;
    }

    public void setFouthYearSubsidy(String fouthYearSubsidy) {
        this.fouthYearSubsidy = fouthYearSubsidy;
    }

}
