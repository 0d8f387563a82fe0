/*
 * Holds one employee's attendance and pay row as Gson maps it from JSON keys, and is Serializable
 * so Java serialization can write a whole row. Most fields pair with a plain getter and setter.
 * Several amount and id setters come as both an int and a double or long overload, and both
 * overloads write the same field. isBlocked derives a true/false flag from the block status text.
 * There is no shared state and no required call order beyond plain field access.
 */
package org.prilaza.sa.data.models.q7;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Attendance model
 */

public class Attendance implements Serializable {


    /**
     * Most Java names keep the snake_case JSON keys, so accessors such as getTerminated_date
     * mirror the key. The last three fields instead use camelCase Java names under snake_case
     * keys.
     */
    @SerializedName("name")
    private String name;

    /**
     * Primitive fields such as this one stay 0, or false for booleans, when the key is missing
     * from the JSON. A zero therefore can't be told apart from an absent value.
     */
    @SerializedName("nid")
    private int nid;

    @SerializedName("position")
    private String position;

    @SerializedName("absence")
    private int absence;

    @SerializedName("attendance")
    private int attendance;

    /**
     * Kept as raw text with no date parsing, and null when the key is absent.
     */
    @SerializedName("terminated_date")
    private String terminated_date;

    /**
     * Amounts are primitive doubles, so a missing amount reads as 0.0 rather than null.
     */
    @SerializedName("allowance")
    private double allowance;

    @SerializedName("subsidy")
    private double subsidy;

    @SerializedName("entity_pay")
    private double entity_pay;

    @SerializedName("total_salary")
    private double total_salary;

    @SerializedName("total_monthly_salary")
    private double total_monthly_salary;

    /**
     * Raw status text; isBlocked below turns it into a boolean.
     */
    @SerializedName("block_status")
    private String block_status;

    @SerializedName("block_reason")
    private String block_reason;

    @SerializedName("gosi_ineligible_reason_id")
    private int gosi_ineligible_reason_id;

    @SerializedName("gosi_ineligible_reason")
    private String gosi_ineligible_reason;

    @SerializedName("can_be_updated")
    private boolean can_be_updated;

    @SerializedName("deducation")
    private double deducation;

    @SerializedName("deduction_reason")
    private String deduction_reason;

    @SerializedName("establishment_name")
    private String establishment_name;

    @SerializedName("application_id")
    private long application_id;

    @SerializedName("pc_id")
    private int pc_id;

    @SerializedName("contract_deliverable_id")
    private int contract_deliverable_id;

    @SerializedName("attendance_exists")
    private boolean attendance_exists;

    @Expose
    @SerializedName("branch_mol_number")
    private String branchMolNumber;

    @Expose
    @SerializedName("start_date")
    private String startDate;

    @Expose
    @SerializedName("gosi_leave_date")
    private String gosiLeaveDate;



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNid() {
        return nid;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getAbsence() {
        return absence;
    }

    public void setAbsence(int absence) {
        this.absence = absence;
    }

    public int getAttendance() {
        return attendance;
    }

    public void setAttendance(int attendance) {
        this.attendance = attendance;
    }

    public String getTerminated_date() {
        return terminated_date;
    }

    public void setTerminated_date(String terminated_date) {
        this.terminated_date = terminated_date;
    }

    public double getAllowance() {
        return allowance;
    }

    /**
     * Widens the int into the double field, and setAllowance(double) further down writes the same
     * field. Java picks this overload for an int argument, so setAllowance(1500) stores 1500.0.
     */
    public void setAllowance(int allowance) {
        this.allowance = allowance;
    }

    public double getSubsidy() {
        return subsidy;
    }

    public void setSubsidy(int subsidy) {
        this.subsidy = subsidy;
    }

    public double getEntity_pay() {
        return entity_pay;
    }

    public void setEntity_pay(int entity_pay) {
        this.entity_pay = entity_pay;
    }

    public double getTotal_monthly_salary() {
        return total_monthly_salary;
    }

    public void setTotal_monthly_salary(int total_monthly_salary) {
        this.total_monthly_salary = total_monthly_salary;
    }

    public String getBlock_status() {
        return block_status;
    }

    public void setBlock_status(String block_status) {
        this.block_status = block_status;
    }

    /**
     * The literal is the receiver, so a null block_status gives false instead of throwing. Case is
     * ignored: "Yes", "YES" and "yes" give true, and anything else, such as "No" or "", gives
     * false.
     */
    public boolean isBlocked() {
        return "Yes".equalsIgnoreCase(block_status);
    }

    public String getBlock_reason() {
        return block_reason;
    }

    public void setBlock_reason(String block_reason) {
        this.block_reason = block_reason;
    }

    public int getGosi_ineligible_reason_id() {
        return gosi_ineligible_reason_id;
    }

    public void setGosi_ineligible_reason_id(int gosi_ineligible_reason_id) {
        this.gosi_ineligible_reason_id = gosi_ineligible_reason_id;
    }

    public String getGosi_ineligible_reason() {
        return gosi_ineligible_reason;
    }

    public void setGosi_ineligible_reason(String gosi_ineligible_reason) {
        this.gosi_ineligible_reason = gosi_ineligible_reason;
    }

    /**
     * Returns the same field as isCan_be_updated further down.
     */
    public boolean getCan_be_updated() {
        return can_be_updated;
    }

    public void setCan_be_updated(boolean can_be_updated) {
        this.can_be_updated = can_be_updated;
    }

    public double getDeducation() {
        return deducation;
    }

    public void setDeducation(int deducation) {
        this.deducation = deducation;
    }

    public String getDeduction_reason() {
        return deduction_reason;
    }

    public void setDeduction_reason(String deduction_reason) {
        this.deduction_reason = deduction_reason;
    }

    public String getEstablishment_name() {
        return establishment_name;
    }

    public void setEstablishment_name(String establishment_name) {
        this.establishment_name = establishment_name;
    }

    public long getApplication_id() {
        return application_id;
    }

    /**
     * Widens the int into the long field; setApplication_id(long) below writes the same field and
     * is chosen for long arguments.
     */
    public void setApplication_id(int application_id) {
        this.application_id = application_id;
    }

    public int getPc_id() {
        return pc_id;
    }

    public void setPc_id(int pc_id) {
        this.pc_id = pc_id;
    }

    public int getContract_deliverable_id() {
        return contract_deliverable_id;
    }

    public void setContract_deliverable_id(int contract_deliverable_id) {
        this.contract_deliverable_id = contract_deliverable_id;
    }

    public boolean isAttendance_exists() {
        return attendance_exists;
    }

    public void setAttendance_exists(boolean attendance_exists) {
        this.attendance_exists = attendance_exists;
    }

    /**
     * Unlike the other amount fields, total_salary has only a double setter, so int arguments
     * widen automatically.
     */
    public void setTotal_salary(double total_salary) {
        this.total_salary = total_salary;
    }

    public double getTotal_salary() {
        return total_salary;
    }

    public void setAllowance(double allowance) {
        this.allowance = allowance;
    }

    public void setSubsidy(double subsidy) {
        this.subsidy = subsidy;
    }

    public void setEntity_pay(double entity_pay) {
        this.entity_pay = entity_pay;
    }

    public void setTotal_monthly_salary(double total_monthly_salary) {
        this.total_monthly_salary = total_monthly_salary;
    }

    /**
     * Same value as getCan_be_updated; both read can_be_updated.
     */
    public boolean isCan_be_updated() {
        return can_be_updated;
    }

    public void setDeducation(double deducation) {
        this.deducation = deducation;
    }

    public void setApplication_id(long application_id) {
        this.application_id = application_id;
    }

    public String getBranchMolNumber() {
        return branchMolNumber;
    }

    public void setBranchMolNumber(String branchMolNumber) {
        this.branchMolNumber = branchMolNumber;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getGosiLeaveDate() {
        return gosiLeaveDate;
    }

    public void setGosiLeaveDate(String gosiLeaveDate) {
        this.gosiLeaveDate = gosiLeaveDate;
    }
}
