/*
 * Models one line of an invoice, which Gson deserializes into Invoice's invoice_details list.
 * Numeric ids use boxed Long and Integer, so an absent or null key stays null instead of becoming
 * 0. Amounts, rates and category fields are kept as the raw JSON text. Accessors pass values
 * through with no validation.
 */
package org.prilaza.sa.data.models.prr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Relies on the implicit no-arg constructor, so Gson creates it that way and every field starts
 * null.
 */
public class InvoiceDetails {

    /**
     * Boxed Long, so a caller that unboxes getId() into a long gets a NullPointerException when
     * the key was missing.
     */
    @Expose
    @SerializedName(value = "id")
    private Long id;
    /**
     * Links the row to its invoice by id. A JSON value with a fractional part or outside long
     * range fails deserialization rather than being truncated.
     */
    @Expose
    @SerializedName(value = "invoice_id")
    private Long invoiceId;
    @Expose
    @SerializedName(value = "economic_activity_name")
    private String economicActivityName;
    @Expose
    @SerializedName(value = "economic_activities_id")
    private String economicActivitiesId;
    @Expose
    @SerializedName(value = "nitaqat")
    private String nitaqat;
    @Expose
    @SerializedName(value = "size")
    private String size;
    /**
     * Integer here, while Activity keeps the same key as a String. A quoted number such as "7"
     * still parses to 7, but non-numeric text fails.
     */
    @Expose
    @SerializedName(value = "unified_labor_office")
    private Integer unifiedLaborOffice;
    @Expose
    @SerializedName(value = "first_portion_hrdf_benefits")
    private String firstPortionHrdfBenefits;
    /**
     * Uses the key first_portion_total_net_salaries, which differs from Activity's
     * first_portion_net_salary, so a payload with one name does not fill the other class's field.
     */
    @Expose
    @SerializedName(value = "first_portion_total_net_salaries")
    private String firstPortionTotalNetSalaries;
    @Expose
    @SerializedName(value = "second_portion_hrdf_benefits")
    private String secondPortionHrdfBenefits;
    @Expose
    @SerializedName(value = "second_portion_total_net_salaries")
    private String secondPortionTotalNetSalaries;
    /**
     * Rates and amounts stay as text, so a JSON number like 0.15 is stored as "0.15", and
     * comparing or summing them needs parsing first.
     */
    @Expose
    @SerializedName(value = "growth_rate")
    private String growthRate;
    @Expose
    @SerializedName(value = "growth_incentive_amount")
    private String growthIncentiveAmount;
    @Expose
    @SerializedName(value = "total_incentive_amount")
    private String totalIncentiveAmount;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(Long invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getEconomicActivityName() {
        return economicActivityName;
    }

    public void setEconomicActivityName(String economicActivityName) {
        this.economicActivityName = economicActivityName;
    }

    public String getEconomicActivitiesId() {
        return economicActivitiesId;
    }

    public void setEconomicActivitiesId(String economicActivitiesId) {
        this.economicActivitiesId = economicActivitiesId;
    }

    public String getNitaqat() {
        return nitaqat;
    }

    public void setNitaqat(String nitaqat) {
        this.nitaqat = nitaqat;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Returns null when the key was absent, and unboxing that to int without a check throws.
     */
    public Integer getUnifiedLaborOffice() {
        return unifiedLaborOffice;
    }

    public void setUnifiedLaborOffice(Integer unifiedLaborOffice) {
        this.unifiedLaborOffice = unifiedLaborOffice;
    }

    public String getFirstPortionHrdfBenefits() {
        return firstPortionHrdfBenefits;
    }

    public void setFirstPortionHrdfBenefits(String firstPortionHrdfBenefits) {
        this.firstPortionHrdfBenefits = firstPortionHrdfBenefits;
    }

    public String getFirstPortionTotalNetSalaries() {
        return firstPortionTotalNetSalaries;
    }

    public void setFirstPortionTotalNetSalaries(String firstPortionTotalNetSalaries) {
        this.firstPortionTotalNetSalaries = firstPortionTotalNetSalaries;
    }

    public String getSecondPortionHrdfBenefits() {
        return secondPortionHrdfBenefits;
    }

    public void setSecondPortionHrdfBenefits(String secondPortionHrdfBenefits) {
        this.secondPortionHrdfBenefits = secondPortionHrdfBenefits;
    }

    public String getSecondPortionTotalNetSalaries() {
        return secondPortionTotalNetSalaries;
    }

    public void setSecondPortionTotalNetSalaries(String secondPortionTotalNetSalaries) {
        this.secondPortionTotalNetSalaries = secondPortionTotalNetSalaries;
    }

    public String getGrowthRate() {
        return growthRate;
    }

    public void setGrowthRate(String growthRate) {
        this.growthRate = growthRate;
    }

    public String getGrowthIncentiveAmount() {
        return growthIncentiveAmount;
    }

    public void setGrowthIncentiveAmount(String growthIncentiveAmount) {
        this.growthIncentiveAmount = growthIncentiveAmount;
    }

    public String getTotalIncentiveAmount() {
        return totalIncentiveAmount;
    }

    public void setTotalIncentiveAmount(String totalIncentiveAmount) {
        this.totalIncentiveAmount = totalIncentiveAmount;
    }
}
