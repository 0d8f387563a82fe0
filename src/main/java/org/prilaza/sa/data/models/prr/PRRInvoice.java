package org.prilaza.sa.data.models.prr;

import com.google.gson.annotations.SerializedName;

/**
 * Row of the PRR invoice list. Every value stays a raw String; number is the id used to open the
 * invoice details.
 */
public class PRRInvoice {

    private String number;
    private String status;
    private String amount;
    private String date;
    @SerializedName(value = "activities_count")
    private String activitiesCount;

    public String getNumber() {
        return number;
    }

    public String getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getActivitiesCount() {
        return activitiesCount;
    }
}
