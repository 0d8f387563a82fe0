/*
 * Holds one employee's identity, branch, position and salary parts. Gson annotations map these to
 * snake_case JSON keys, and the class is Serializable so an instance can be passed as a whole
 * object. The position is kept both as an object and as its id: setPosition keeps the two in step,
 * while setPositionId changes only the id. Equality and hashing depend on the id alone.
 */
package org.prilaza.sa.data.models.q7;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Employee implements Serializable {
    @Expose
    @SerializedName(value = "id")
    private Integer id;
    @Expose
    @SerializedName(value = "branch_id")
    private String branchId;
    @Expose
    @SerializedName(value = "position_id")
    private Integer positionId;
    @Expose
    @SerializedName(value = "base_salary")
    private Integer baseSalary;
    /**
     * Gson builds this class through its no-argument constructor, so JSON that omits either key
     * keeps the 18000 or 2000 default, while a value present in the JSON overwrites it.
     */
    @Expose
    @SerializedName(value = "transportation_salary")
    private Integer transportationSalary = 18000;
    @Expose
    @SerializedName(value = "housing_salary")
    private Integer housingSalary = 2000;
    private String name;
    private String nin;
    private Position position;


    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public Integer getPositionId() {
        return positionId;
    }

    /**
     * Passing null clears positionId as well, so right after this call the id and the object
     * cannot disagree.
     */
    public void setPosition(Position position) {
        this.position = position;
        this.positionId = position == null ? null : position.getId();
    }

    public Position getPosition() {
        return position;
    }

    /**
     * Only the id changes and any stored Position object stays, so getPosition may then describe a
     * different position than getPositionId returns.
     */
    public void setPositionId(Integer positionId) {
        this.positionId = positionId;
    }

    public Integer getBaseSalary() {
        return baseSalary;
    }

    public void setBaseSalary(Integer baseSalary) {
        this.baseSalary = baseSalary;
    }

    public Integer getTransportationSalary() {
        return transportationSalary;
    }

    public void setTransportationSalary(Integer transportationSalary) {
        this.transportationSalary = transportationSalary;
    }

    public Integer getHousingSalary() {
        return housingSalary;
    }

    public void setHousingSalary(Integer housingSalary) {
        this.housingSalary = housingSalary;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNationalId() {
        return nin;
    }

    public void setNationalId(String nin) {
        this.nin = nin;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if ((obj == null) || (getClass() != obj.getClass()))
            return false;

        Employee employee = (Employee) obj;

        // Two employees with null ids are equal. An employee with an id equals only one with the
        // same id, whatever their names or salaries.
        if (getId() != null ? !getId().equals(employee.getId()) : employee.getId() != null)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0, so all id-less employees fall into one hash
        // bucket.
        return getId() != null ? getId().hashCode() : 0;
    }
}
