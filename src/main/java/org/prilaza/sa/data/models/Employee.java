/*
 * Serializable employee record. Its snake_case JSON keys are mapped by SerializedName, while nin,
 * salary and subsidy use their field names. It also offers a partially filled sample instance.
 */
package org.prilaza.sa.data.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.prilaza.sa.data.models.q7.Subsidy;

public class Employee implements Serializable {

    @SerializedName("full_name")
    private String fullName;

    private String nin;

    @SerializedName("branch_labor_office_number")
    private String branchLaborOfficeNumber;

    @SerializedName("job_title")
    private String jobTitle;

    /**
     * Salary is text, not a number, so values such as "300,00" with a comma decimal are kept as
     * given and never parsed here.
     */
    private String salary;

    private Subsidy subsidy;

    /**
     * Only salary and full name are set. Nin, office number, job title and subsidy remain null, so
     * callers of the sample must cope with those.
     */
    public static Employee prototype() {
        Employee employee = new Employee();
        employee.setSalary("300,00");
        employee.setFullName("Omar Yusuf Hamdan");
        return employee;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getNin() {
        return nin;
    }

    public void setNin(String nin) {
        this.nin = nin;
    }

    public String getBranchLaborOfficeNumber() {
        return branchLaborOfficeNumber;
    }

    public void setBranchLaborOfficeNumber(String branchLaborOfficeNumber) {
        this.branchLaborOfficeNumber = branchLaborOfficeNumber;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public Subsidy getSubsidy() {
        return subsidy;
    }

    public void setSubsidy(Subsidy subsidy) {
        this.subsidy = subsidy;
    }
}
