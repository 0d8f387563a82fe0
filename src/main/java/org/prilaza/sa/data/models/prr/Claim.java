/*
 * Models a claim that Gson reads from JSON. Scalar fields come from snake_case keys, while bank
 * and activities bind by their field names. The activities field holds the claim's Activity rows
 * and is created empty at construction, so a claim whose JSON lacks that key returns an empty list
 * instead of null. getActivities hands back the list itself, so callers that add to it change the
 * claim.
 */
package org.prilaza.sa.data.models.prr;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.prilaza.sa.data.models.Registration.Bank;

public class Claim {

    /**
     * Primitive int, so a missing key leaves 0 rather than null. A JSON value with a fractional
     * part or outside int range makes deserialization fail.
     */
    @SerializedName(value = "bp_id")
    private int bp_id;

    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "claim_no")
    private String claimNo;
    @SerializedName(value = "owner_id")
    private String ownerId;
    @SerializedName(value = "payed_less_flag")
    private String payedLessFlag;
    @SerializedName(value = "present_date")
    private String presentDate;
    @SerializedName(value = "additional_amount")
    private String additionalAmount;
    @SerializedName(value = "announcement_date")
    private String announcementDate;
    private Bank bank;
    @SerializedName(value = "total_incentive_amount")
    private String totalIncentiveAmount;
    private List<Activity> activities = new ArrayList<Activity>();

    /**
     * @return The activities
     */
    public List<Activity> getActivities() {
        // Returns the live list, not a copy. It can be null after setActivities(null), or when the
        // JSON holds an explicit null for "activities".
        return this.activities;
    }

    /**
     * @param activities The activities
     */
    public void setActivities(List<Activity> activities) {
        // Keeps the caller's list by reference, so later changes to that list show through
        // getActivities.
        this.activities = activities;
    }

    /**
     * Gson uses this no-arg constructor when one exists, which is why a deserialized claim still
     * has an empty list when the key is absent.
     */
    public Claim() {
        activities = new ArrayList<Activity>();
    }

    /**
     * @return The additionalAmount
     */
    public String getAdditionalAmount() {
        return this.additionalAmount;
    }

    /**
     * @param additionalAmount The additional_amount
     */
    public void setAdditionalAmount(String additionalAmount) {
        this.additionalAmount = additionalAmount;
    }

    /**
     * @return The announcementDate
     */
    public String getAnnouncementDate() {
        return this.announcementDate;
    }

    /**
     * @param announcementDate The announcement_date
     */
    public void setAnnouncementDate(String announcementDate) {
        this.announcementDate = announcementDate;
    }

    public Bank getBank() {
        return bank;
    }

    public void setBank(Bank bank) {
        this.bank = bank;
    }

    public String getClaimNo() {
        return claimNo;
    }

    public void setClaimNo(String claimNo) {
        this.claimNo = claimNo;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getPayedLessFlag() {
        return payedLessFlag;
    }

    public void setPayedLessFlag(String payedLessFlag) {
        this.payedLessFlag = payedLessFlag;
    }

    public String getPresentDate() {
        return presentDate;
    }

    public void setPresentDate(String presentDate) {
        this.presentDate = presentDate;
    }

    public String getTotalIncentiveAmount() {
        return totalIncentiveAmount;
    }

    public void setTotalIncentiveAmount(String totalIncentiveAmount) {
        this.totalIncentiveAmount = totalIncentiveAmount;
    }
}
