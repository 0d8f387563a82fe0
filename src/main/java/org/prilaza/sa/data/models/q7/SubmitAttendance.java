/*
 * One attendance entry sent as JSON: the pc_id it belongs to plus whole-number absence, allowance
 * and deduction values. The fields are boxed, so unset ones stay null and Gson drops them from its
 * output by default. The class is Serializable and is extended by a variant that adds a deduction
 * reason.
 */
package org.prilaza.sa.data.models.q7;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubmitAttendance implements Serializable {
    @SerializedName(value = "pc_id")
    private Integer pcId;
    @SerializedName(value = "absence")
    private Integer absence;
    @SerializedName(value = "allowance")
    private Integer allowance;
    @SerializedName(value = "deduction")
    private Integer deduction;

    public Integer getPcId() {
        return pcId;
    }

    public void setPcId(Integer pcId) {
        this.pcId = pcId;
    }

    public Integer getAbsence() {
        return absence;
    }

    public void setAbsence(Integer absence) {
        this.absence = absence;
    }

    public Integer getAllowance() {
        return allowance;
    }

    public void setAllowance(Integer allowance) {
        this.allowance = allowance;
    }

    public Integer getDeduction() {
        return deduction;
    }

    public void setDeduction(Integer deduction) {
        this.deduction = deduction;
    }
}
