/*
 * Holds invoice check totals and bank details returned as JSON. Each value is stored as a String
 * under a key that mostly matches its field name. Every amount, the counts and the two bank flags
 * stay text, so callers must parse or compare them themselves. The class only maps and exposes
 * values; nothing is derived or validated here.
 */
package org.prilaza.sa.data.models.q7;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * CheckInvoice
 */
public class CheckInvoice {
    /**
     * EmploymentSalaryTotal
     *
     */
    @Expose
    @SerializedName("EmploymentSalaryTotal")
    private String EmploymentSalaryTotal;
    /**
     * HRDFSubsidyTotal
     *
     */
    @Expose
    @SerializedName("HRDFSubsidyTotal")
    private String HRDFSubsidyTotal;
    /**
     * EmploymentSalaryTotal_Contract
     *
     */
    @Expose
    @SerializedName("EmploymentSalaryTotal_Contract")
    private String EmploymentSalaryTotalContract;
    /**
     * EmploymentSalaryDifferenceTotal
     *
     */
    @Expose
    @SerializedName("Employment_SalaryDifferenceTotal")
    private String EmploymentSalaryDifferenceTotal;
    /**
     * AbsentDaysTotal
     *
     */
    @Expose
    @SerializedName("AbsentDaysTotal")
    private String AbsentDaysTotal;
    /**
     * NetPayTotal
     *
     */
    @Expose
    @SerializedName("NetPayTotal")
    private String NetPayTotal;
    /**
     * TotalAllowance
     *
     */
    @Expose
    @SerializedName("TotalAllowance")
    private String TotalAllowance;
    /**
     * TotalDeductionSalary
     *
     */
    @Expose
    @SerializedName("TotalDeductionSalary")
    private String TotalDeductionSalary;
    /**
     * TotalQ7EnityPayPCs
     *
     */
    @Expose
    @SerializedName("TotalQ7EnityPayPCs")
    private String TotalQ7EnityPayPCs;

    /**
     * InvoiceCount
     *
     */
    @Expose
    @SerializedName("InvoiceCount")
    private String InvoiceCount;

    /**
     * BankNameExist
     *
     */
    @Expose
    @SerializedName("BankNameExist")
    private String BankNameExist;
    /**
     * ValidBankAccountNo
     *
     */
    @Expose
    @SerializedName("ValidBankAccountNo")
    private String ValidBankAccountNo;
    /**
     * BankName
     *
     */
    @Expose
    @SerializedName("BankName")
    private String BankName;
    /**
     * BankAccountNumber
     *
     */
    @Expose
    @SerializedName("BankAccountNumber")
    private String BankAccountNumber;

    /**
     * Returns the raw text of "EmploymentSalaryTotal", or null when the key is absent, as no
     * default is set.
     */
    public String getEmploymentSalaryTotal() {
        return EmploymentSalaryTotal;
    }

    public void setEmploymentSalaryTotal(String value) {
        this.EmploymentSalaryTotal = value;
    }

    public String getHRDFSubsidyTotal() {
        return HRDFSubsidyTotal;
    }

    public void setHRDFSubsidyTotal(String value) {
        this.HRDFSubsidyTotal = value;
    }

    /**
     * Backed by the key "EmploymentSalaryTotal_Contract", whose underscore the Java name drops.
     */
    public String getEmploymentSalaryTotalContract() {
        return EmploymentSalaryTotalContract;
    }

    public void setEmploymentSalaryTotalContract(String value) {
        this.EmploymentSalaryTotalContract = value;
    }

    /**
     * Backed by "Employment_SalaryDifferenceTotal"; the underscore sits after Employment in the
     * key but not in the Java name.
     */
    public String getEmploymentSalaryDifferenceTotal() {
        return EmploymentSalaryDifferenceTotal;
    }

    public void setEmploymentSalaryDifferenceTotal(String value) {
        this.EmploymentSalaryDifferenceTotal = value;
    }

    /**
     * The day count is text, so "3" needs Integer.parseInt before arithmetic, and parsing a null
     * or non-numeric value throws.
     */
    public String getAbsentDaysTotal() {
        return AbsentDaysTotal;
    }

    public void setAbsentDaysTotal(String value) {
        this.AbsentDaysTotal = value;
    }

    /**
     * Held as text like the other totals; no consistency between totals is checked here.
     */
    public String getNetPayTotal() {
        return NetPayTotal;
    }

    public void setNetPayTotal(String value) {
        this.NetPayTotal = value;
    }

    public String getTotalAllowance() {
        return TotalAllowance;
    }

    public void setTotalAllowance(String value) {
        this.TotalAllowance = value;
    }

    public String getTotalDeductionSalary() {
        return TotalDeductionSalary;
    }

    public void setTotalDeductionSalary(String value) {
        this.TotalDeductionSalary = value;
    }

    /**
     * Accessor names keep the key's spelling TotalQ7EnityPayPCs as it stands.
     */
    public String getTotalQ7EnityPayPCs() {
        return TotalQ7EnityPayPCs;
    }

    public void setTotalQ7EnityPayPCs(String value) {
        this.TotalQ7EnityPayPCs = value;
    }

    /**
     * The count is kept as text, so a missing key yields null rather than "0".
     */
    public String getInvoiceCount() {
        return InvoiceCount;
    }

    public void setInvoiceCount(String value) {
        this.InvoiceCount = value;
    }

    /**
     * BankNameExist and ValidBankAccountNo hold flags as text; this class gives them no boolean
     * meaning.
     */
    public String getBankNameExist() {
        return BankNameExist;
    }

    public void setBankNameExist(String value) {
        this.BankNameExist = value;
    }

    public String getValidBankAccountNo() {
        return ValidBankAccountNo;
    }

    public void setValidBankAccountNo(String value) {
        this.ValidBankAccountNo = value;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String value) {
        this.BankName = value;
    }

    /**
     * The account number stays a String, so any leading zeros in the received text are kept.
     */
    public String getBankAccountNumber() {
        return BankAccountNumber;
    }

    /**
     * Setters overwrite without checks; any text, including null, is stored.
     */
    public void setBankAccountNumber(String value) {
        this.BankAccountNumber = value;
    }

}
