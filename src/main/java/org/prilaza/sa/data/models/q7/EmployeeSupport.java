/*
 * A support status string paired with a number of supported months, read from the
 * "supported_months" key. Because the field is a Double, the months can be fractional.
 */
package org.prilaza.sa.data.models.q7;

import com.google.gson.annotations.SerializedName;

public class EmployeeSupport {
    private String status;
    @SerializedName(value = "supported_months")
    private Double supportedMonths;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Double getSupportedMonths() {
        return supportedMonths;
    }

    public void setSupportedMonths(Double supportedMonths) {
        this.supportedMonths = supportedMonths;
    }
}
