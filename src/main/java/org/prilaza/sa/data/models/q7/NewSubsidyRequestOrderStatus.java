package org.prilaza.sa.data.models.q7;

import java.io.Serializable;

/**
 * Client-side result for one employee of a submitted subsidy request; not read from JSON.
 * Serializable, because the list that holds it is passed as an intent extra.
 */
public class NewSubsidyRequestOrderStatus implements Serializable {

    private Employee employee;
    /**
     * Starts true, so an employee with no error key in the response reads as approved.
     */
    private boolean approved = true;
    private String disapprovalReason;

    public NewSubsidyRequestOrderStatus(Employee employee, String disapprovalReason) {
        this.employee = employee;
        this.disapprovalReason = disapprovalReason;
    }

    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public String getDisapprovalReason() {
        return disapprovalReason;
    }

    public void setDisapprovalReason(String disapprovalReason) {
        this.disapprovalReason = disapprovalReason;
    }
}
