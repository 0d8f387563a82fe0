/*
 * Holds one economic-activity entry that Gson fills from JSON. Each annotated field takes the
 * value under its snake_case key, and the two unannotated fields, nitaqat and size, take the key
 * equal to their field name. Every field is a String, so amounts and rates arrive as text, and any
 * arithmetic needs the caller to parse them first. Instances are plain mutable holders with paired
 * getters and setters and no checks, and Claim keeps a list of them.
 */
package org.prilaza.sa.data.models.prr;

import com.google.gson.annotations.SerializedName;

/**
 * Has only the implicit no-arg constructor, so Gson creates it that way, and any key missing from
 * the JSON leaves its field null.
 */
public class Activity {

    @SerializedName(value = "announcement_id")
    private String announcementId;
    @SerializedName(value = "economic_activity_name")
    private String economicActivityName;
    /**
     * Held as a String here, while InvoiceDetails reads the same key as an Integer, so values do
     * not pass between the two classes without conversion.
     */
    @SerializedName(value = "unified_labor_office")
    private String unifiedLaborOffice;
    /**
     * Gson's String adapter also accepts JSON numbers and keeps their literal text, so 1250.5 in
     * the payload is stored as "1250.5".
     */
    @SerializedName(value = "second_portion_hrdf_benefits")
    private String secondPortionHrdfBenefits;
    @SerializedName(value = "first_portion_hrdf_benefits")
    private String firstPortionHrdfBenefits;
    @SerializedName(value = "second_portion_total_net_salaries")
    private String secondPortionTotalNetSalaries;
    @SerializedName(value = "first_portion_net_salary")
    private String firstPortionNetSalary;
    @SerializedName(value = "second_portion_net_salary")
    private String secondPortionNetSalary;
    @SerializedName(value = "incentive_amount")
    private String incentiveAmount;
    /**
     * Kept as text like the amounts; a JSON true or false becomes "true" or "false" instead of
     * failing.
     */
    @SerializedName(value = "growth_rate")
    private String growthRate;
    private String nitaqat;
    /**
     * Same rule as nitaqat: it binds to the key "size".
     */
    private String size;
    /**
     * Uses the plural key economic_activities_id, unlike the singular economic_activity_name
     * above; each must match the payload as written.
     */
    @SerializedName(value = "economic_activities_id")
    private String economicActivitiesId;
    @SerializedName(value = "name")
    private String name;

    /**
     * @return The announcementId
     */
    public String getAnnouncementId() {
        return this.announcementId;
    }

    /**
     * @param announcementId The announcement_id
     */
    public void setAnnouncementId(String announcementId) {
        this.announcementId = announcementId;
    }

    /**
     * @return The economicActivityName
     */
    public String getEconomicActivityName() {
        return this.economicActivityName;
    }

    /**
     * @param economicActivityName The economic_activity_name
     */
    public void setEconomicActivityName(String economicActivityName) {
        this.economicActivityName = economicActivityName;
    }


    /**
     * @return The secondPortionHrdfBenefits
     */
    public String getSecondPortionHrdfBenefits() {
        return this.secondPortionHrdfBenefits;
    }

    /**
     * @param secondPortionHrdfBenefits The second_portion_hrdf_benefits
     */
    public void setSecondPortionHrdfBenefits(String secondPortionHrdfBenefits) {
        this.secondPortionHrdfBenefits = secondPortionHrdfBenefits;
    }

    /**
     * @return The firstPortionHrdfBenefits
     */
    public String getFirstPortionHrdfBenefits() {
        return this.firstPortionHrdfBenefits;
    }

    /**
     * @param firstPortionHrdfBenefits The first_portion_hrdf_benefits
     */
    public void setFirstPortionHrdfBenefits(String firstPortionHrdfBenefits) {
        this.firstPortionHrdfBenefits = firstPortionHrdfBenefits;
    }

    /**
     * @return The secondPortionTotalNetSalaries
     */
    public String getSecondPortionTotalNetSalaries() {
        return this.secondPortionTotalNetSalaries;
    }

    /**
     * @param secondPortionTotalNetSalaries The second_portion_total_net_salaries
     */
    public void setSecondPortionTotalNetSalaries(String secondPortionTotalNetSalaries) {
        this.secondPortionTotalNetSalaries = secondPortionTotalNetSalaries;
    }

    /**
     * @return The firstPortionNetSalary
     */
    public String getFirstPortionNetSalary() {
        return this.firstPortionNetSalary;
    }

    /**
     * @param firstPortionNetSalary The first_portion_net_salary
     */
    public void setFirstPortionNetSalary(String firstPortionNetSalary) {
        this.firstPortionNetSalary = firstPortionNetSalary;
    }

    /**
     * @return The secondPortionNetSalary
     */
    public String getSecondPortionNetSalary() {
        return this.secondPortionNetSalary;
    }

    /**
     * @param secondPortionNetSalary The second_portion_net_salary
     */
    public void setSecondPortionNetSalary(String secondPortionNetSalary) {
        this.secondPortionNetSalary = secondPortionNetSalary;
    }

    /**
     * @return The incentiveAmount
     */
    public String getIncentiveAmount() {
        return this.incentiveAmount;
    }

    /**
     * @param incentiveAmount The incentive_amount
     */
    public void setIncentiveAmount(String incentiveAmount) {
        this.incentiveAmount = incentiveAmount;
    }

    /**
     * @return The growthRate
     */
    public String getGrowthRate() {
        return this.growthRate;
    }

    /**
     * @param growthRate The growth_rate
     */
    public void setGrowthRate(String growthRate) {
        this.growthRate = growthRate;
    }

    /**
     * @return The nitaqat
     */
    public String getNitaqat() {
        return this.nitaqat;
    }

    /**
     * @param nitaqat The nitaqat
     */
    public void setNitaqat(String nitaqat) {
        this.nitaqat = nitaqat;
    }

    /**
     * @return The size
     */
    public String getSize() {
        return this.size;
    }

    /**
     * @param size The size
     */
    public void setSize(String size) {
        this.size = size;
    }

    /**
     * @return The economicActivitiesId
     */
    public String getEconomicActivitiesId() {
        return this.economicActivitiesId;
    }

    /**
     * @param economicActivitiesId The economic_activities_id
     */
    public void setEconomicActivitiesId(String economicActivitiesId) {
        this.economicActivitiesId = economicActivitiesId;
    }

    public String getUnifiedLaborOffice() {
        return unifiedLaborOffice;
    }

    /**
     * Stores any String as given, including null or empty, with no validation.
     */
    public void setUnifiedLaborOffice(String unifiedLaborOffice) {
        this.unifiedLaborOffice = unifiedLaborOffice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
