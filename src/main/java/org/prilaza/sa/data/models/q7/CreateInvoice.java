/*
 * Holds four text values, sr, year, month and external_id, that describe an invoice, with plain
 * accessors for Gson mapping.
 */
package org.prilaza.sa.data.models.q7;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateInvoice {

    @Expose
    @SerializedName("sr")
    private String sr;

    @Expose
    @SerializedName("year")
    private String year;

    @Expose
    @SerializedName("month")
    private String month;

    /**
     * The snake_case key "external_id" maps to the camelCase field externalId.
     */
    @Expose
    @SerializedName("external_id")
    private String externalId;

    public String getSr() {
        return sr;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }

    /**
     * Year and month are strings, so any numeric checks or parsing fall to the caller.
     */
    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }
}
