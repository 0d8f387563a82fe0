/*
 * Models an invoice parsed from JSON with Gson. It pairs flat invoice fields with a nested header,
 * a bank record and a list of detail rows, each reachable through its own accessor pair. Callers
 * turn the raw payedLessFlag text into a boolean through isPaidLess, which tolerates null or empty
 * text.
 */
package org.prilaza.sa.data.models.prr;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.prilaza.sa.data.models.Registration.Bank;

public class Invoice {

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
     * Primitive long, so a missing key gives 0. InvoiceHeader reads the same key into an Integer.
     */
    @Expose
    @SerializedName(value = "announcement_id")
    private long announcementId;
    @Expose
    @SerializedName(value = "announcement_date")
    private String announcementDate;
    @Expose
    @SerializedName(value = "invoice_status")
    private String invoiceStatus;
    @Expose
    @SerializedName(value = "invoice_status_date")
    private String invoiceStatusDate;
    @Expose
    @SerializedName(value = "invoice_id")
    private long invoiceId;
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
    @Expose
    @SerializedName(value = "pr_blocked_reason")
    private String prBlockedReason;
    @Expose
    @SerializedName(value = "bp_id")
    private long bpId;
    @Expose
    @SerializedName(value = "owner_id")
    private long ownerId;
    @Expose
    @SerializedName(value = "iban")
    private String iban;
    @Expose
    @SerializedName(value = "payed_less_flag")
    private String payedLessFlag;

    private Bank bank_info;
    private InvoiceHeader invoice_header;
    private List<InvoiceDetails> invoice_details;

    public Bank getBank_info() {
        return bank_info;
    }

    public void setBank_info(Bank bank_info) {
        this.bank_info = bank_info;
    }

    public InvoiceHeader getInvoice_header() {
        return invoice_header;
    }

    public void setInvoice_header(InvoiceHeader invoice_header) {
        this.invoice_header = invoice_header;
    }

    public List<InvoiceDetails> getInvoice_details() {
        return invoice_details;
    }

    public void setInvoice_details(List<InvoiceDetails> invoice_details) {
        this.invoice_details = invoice_details;
    }

    public String getPayedLessFlag() {
        return payedLessFlag;
    }

    public void setPayedLessFlag(String payedLessFlag) {
        this.payedLessFlag = payedLessFlag;
    }

    /**
     * Returns true only for a non-empty flag equal to "yes" in any case, so "YES" gives true,
     * while "no", "" and null give false. The isEmpty check runs first so that a null flag never
     * reaches equalsIgnoreCase.
     */
    public boolean isPaidLess() {
        return !TextUtils.isEmpty(payedLessFlag) && payedLessFlag.equalsIgnoreCase("yes");
    }
}
