/*
 * Groups the attendance and invoice settings that arrive under the "attendance" and "invoice" keys
 * of one JSON object. Either getter returns null when Gson found no such key, so callers must
 * check before use.
 */
package org.prilaza.sa.data.models.q7;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Q7Config {
    @Expose
    @SerializedName(value = "attendance")
    private Q7AttendanceInfo q7AttendanceInfo;
    @Expose
    @SerializedName(value = "invoice")
    private Q7InvoiceInfo q7InvoiceInfo;

    public Q7AttendanceInfo getQ7AttendanceInfo() {
        return q7AttendanceInfo;
    }

    public void setQ7AttendanceInfo(Q7AttendanceInfo q7AttendanceInfo) {
        this.q7AttendanceInfo = q7AttendanceInfo;
    }

    public Q7InvoiceInfo getQ7InvoiceInfo() {
        return q7InvoiceInfo;
    }

    public void setQ7InvoiceInfo(Q7InvoiceInfo q7InvoiceInfo) {
        this.q7InvoiceInfo = q7InvoiceInfo;
    }
}
