package org.prilaza.sa.data.models.q7;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, because it is passed in arguments and intent extras. attendances is present only
 * when the list is requested with include=attendances.
 */
public class Q7Invoice implements Serializable {

    private String id;
    /**
     * dd-MM-yyyy.
     */
    private String date;
    /**
     * The id of the subsidy request, not a SubsidyRequest object.
     */
    @SerializedName(value = "subsidy_request")
    private String subsidyRequest;
    private String status;
    private String period;
    private String reason;
    private double sum;
    private List<Attendance> attendances;

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getSubsidyRequest() {
        return subsidyRequest;
    }

    public String getStatus() {
        return status;
    }

    public String getPeriod() {
        return period;
    }

    public String getReason() {
        return reason;
    }

    public double getSum() {
        return sum;
    }

    public List<Attendance> getAttendances() {
        return attendances;
    }
}
