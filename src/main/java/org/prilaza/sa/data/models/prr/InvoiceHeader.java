/*
 * Holds the summary block of an invoice, which Gson deserializes into Invoice's invoice_header
 * field. Its keys repeat most of Invoice's flat fields, but its ids are boxed Integer and Long
 * that stay null when missing, and its blocked reason is untyped. Getters and setters pass values
 * through unchanged, and callers read status, dates and amounts from here as text.
 */
package org.prilaza.sa.data.models.prr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Has only the implicit no-arg constructor, so every field starts null until Gson or a setter
 * fills it.
 */
public class InvoiceHeader {

    @Expose
    @SerializedName(value = "payment_date")
    private String paymentDate;
    @Expose
    @SerializedName(value = "invoice_date")
    private String invoiceDate;
    @Expose
    @SerializedName(value = "additional_amount")
    private String additionalAmount;
    /**
     * Integer, so ids above 2147483647 fail to parse here, even though Invoice reads the same key
     * as a long.
     */
    @Expose
    @SerializedName(value = "announcement_id")
    private Integer announcementId;
    @Expose
    @SerializedName(value = "announcement_date")
    private String announcementDate;
    /**
     * Long ids accept quoted numbers too, so "1024" parses to 1024L, while a fractional value such
     * as 10.5 is rejected.
     */
    @Expose
    @SerializedName(value = "invoice_id")
    private Long invoiceId;
    @Expose
    @SerializedName(value = "invoice_status")
    private String invoiceStatus;
    @Expose
    @SerializedName(value = "invoice_status_date")
    private String invoiceStatusDate;
    @Expose
    @SerializedName(value = "total_incentive_amount")
    private String totalIncentiveAmount;
    @Expose
    @SerializedName(value = "growth_incentive_amount")
    private String growthIncentiveAmount;
    @Expose
    @SerializedName(value = "pr_deduction_amount")
    private String prDeductionAmount;
    @Expose
    @SerializedName(value = "other_deduction_amount")
    private String otherDeductionAmount;
    /**
     * Declared Object, so Gson's ObjectTypeAdapter picks the runtime type from the JSON. A string
     * becomes a String, a number a Double, an object a Map, an array a List, and null stays null.
     */
    @Expose
    @SerializedName(value = "pr_blocked_reason")
    private Object prBlockedReason;
    @Expose
    @SerializedName(value = "bp_id")
    private Long bpId;
    @Expose
    @SerializedName(value = "owner_id")
    private Long ownerId;
    @Expose
    @SerializedName(value = "iban")
    private String iban;

    public Long getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(Long invoiceId) {
        this.invoiceId = invoiceId;
    }

    /**
     * Unboxed reads of this getter and getBpId throw NullPointerException when their keys were
     * missing.
     */
    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getBpId() {
        return bpId;
    }

    public void setBpId(Long bpId) {
        this.bpId = bpId;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getGrowthIncentiveAmount() {
        return growthIncentiveAmount;
    }

    public void setGrowthIncentiveAmount(String growthIncentiveAmount) {
        this.growthIncentiveAmount = growthIncentiveAmount;
    }

    public String getAdditionalAmount() {
        return additionalAmount;
    }

    public void setAdditionalAmount(String additionalAmount) {
        this.additionalAmount = additionalAmount;
    }

    /**
     * Callers must check the runtime type before casting; a reason sent as 3 comes back as the
     * Double 3.0, not an Integer.
     */
    public Object getPrBlockedReason() {
        return prBlockedReason;
    }

    public void setPrBlockedReason(Object prBlockedReason) {
        this.prBlockedReason = prBlockedReason;
    }

    public String getPrDeductionAmount() {
        return prDeductionAmount;
    }

    public void setPrDeductionAmount(String prDeductionAmount) {
        this.prDeductionAmount = prDeductionAmount;
    }

    public String getOtherDeductionAmount() {
        return otherDeductionAmount;
    }

    public void setOtherDeductionAmount(String otherDeductionAmount) {
        this.otherDeductionAmount = otherDeductionAmount;
    }

    public String getTotalIncentiveAmount() {
        return totalIncentiveAmount;
    }

    public void setTotalIncentiveAmount(String totalIncentiveAmount) {
        this.totalIncentiveAmount = totalIncentiveAmount;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getAnnouncementDate() {
        return announcementDate;
    }

    public void setAnnouncementDate(String announcementDate) {
        this.announcementDate = announcementDate;
    }

    public Integer getAnnouncementId() {
        return announcementId;
    }

    public void setAnnouncementId(Integer announcementId) {
        this.announcementId = announcementId;
    }

    public String getIban() {
        return iban;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }


    public String getInvoiceStatusDate() {
        return invoiceStatusDate;
    }

    public void setInvoiceStatusDate(String invoiceStatusDate) {
        this.invoiceStatusDate = invoiceStatusDate;
    }
}
