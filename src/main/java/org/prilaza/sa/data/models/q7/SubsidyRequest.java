package org.prilaza.sa.data.models.q7;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, because it is passed as an intent extra. Dates are dd-MM-yyyy.
 */
public class SubsidyRequest implements Serializable {

    private String id;
    @SerializedName(value = "start_date")
    private String startDate;
    @SerializedName(value = "end_date")
    private String endDate;
    private String status;
    /**
     * Boxed, so it is null when the key is missing.
     */
    private Double sum;

    public String getId() {
        return id;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStatus() {
        return status;
    }

    public Double getSum() {
        return sum;
    }

    /**
     * Equality uses only id, so a copy that came through an intent matches the item in a freshly
     * loaded list.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SubsidyRequest that = (SubsidyRequest) o;
        return id == null ? that.id == null : id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /**
     * The spinner label: the request id.
     */
    @Override
    public String toString() {
        return id != null ? id : "";
    }
}
