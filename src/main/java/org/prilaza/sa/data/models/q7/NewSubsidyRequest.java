/*
 * Carries a new subsidy request: entity, branch, the employee's national id number, position and
 * salary, under the snake_case keys Gson reads and writes. Every field is boxed, so an unset one
 * stays null, and Gson leaves null fields out of its output by default.
 */
package org.prilaza.sa.data.models.q7;

import com.google.gson.annotations.SerializedName;

public class NewSubsidyRequest {
    @SerializedName(value = "entity_id")
    private Integer entityId;
    @SerializedName(value = "branch_id")
    private Integer branchId;
    @SerializedName(value = "employee_nin")
    private Integer employeeNin;
    @SerializedName(value = "position_id")
    private Integer positionId;
    /**
     * This field has no annotation, so its JSON key is simply "salary".
     */
    private Double salary;

    public Integer getEntityId() {
        return entityId;
    }

    public void setEntityId(Integer entityId) {
        this.entityId = entityId;
    }

    public Integer getBranchId() {
        return branchId;
    }

    public void setBranchId(Integer branchId) {
        this.branchId = branchId;
    }

    public Integer getEmployeeNin() {
        return employeeNin;
    }

    public void setEmployeeNin(Integer employeeNin) {
        this.employeeNin = employeeNin;
    }

    public Integer getPositionId() {
        return positionId;
    }

    public void setPositionId(Integer positionId) {
        this.positionId = positionId;
    }

    public Double getSalary() {
        return salary;
    }

    public void setSalary(Double salary) {
        this.salary = salary;
    }
}
