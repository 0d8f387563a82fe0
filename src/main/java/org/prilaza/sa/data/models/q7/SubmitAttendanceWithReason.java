/*
 * The same attendance entry plus a deduction_reason text. Gson also serializes inherited fields,
 * so one JSON object carries all five keys.
 */
package org.prilaza.sa.data.models.q7;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubmitAttendanceWithReason extends SubmitAttendance implements Serializable {
    @SerializedName(value = "deduction_reason")
    private String deductionReason;

    public String getDeductionReason() {
        return deductionReason;
    }

    public void setDeductionReason(String deductionReason) {
        this.deductionReason = deductionReason;
    }
}
