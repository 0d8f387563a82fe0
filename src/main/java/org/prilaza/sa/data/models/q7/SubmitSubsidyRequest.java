package org.prilaza.sa.data.models.q7;

import java.util.List;

/**
 * Request body of a new subsidy request. The server reports errors per employee under keys like
 * "employees.<index>.<field>" (see NewSubsidyRequestOrderStatusList).
 */
public class SubmitSubsidyRequest {

    private String entity_id;
    private List<Employee> employees;

    public void setEntity_id(String entity_id) {
        this.entity_id = entity_id;
    }

    public void setEmployees(List<Employee> employees) {
        this.employees = employees;
    }
}
