package org.prilaza.sa.data.models.q7;

import com.google.gson.a.a_2;
import com.google.gson.a.c_2;

import java.io.Serializable;

/**
 * Identity is id and name, as in EconomicActivity; the other fields never affect equals or
 * hashCode.
 */
public class EconomicActivityBranch implements Serializable {
    @a_2
    @c_2(a = "id")
    private String id;

    @a_2
    @c_2(a = "name")
    private String name;

    /**
     * Integer rather than int, so saudiCount is null when not set, and unboxing it throws
     * NullPointerException.
     */
    @a_2
    @c_2(a = "saudi_count")
    private Integer saudiCount;

    @a_2
    @c_2(a = "economic_activity")
    private String economicActivity;


    @a_2
    @c_2(a = "nitaq")
    private String nitaq;

    @a_2
    @c_2(a = "establishment_name")
    private String establishmentName;

    @a_2
    @c_2(a = "commercial_record_number")
    private String commercialRecordNumber;

    @a_2
    @c_2(a = "other_license_number")
    private String otherLicenseNumber;

    @a_2
    @c_2(a = "size")
    private String size;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSaudiCount() {
        return saudiCount;
    }

    public void setSaudiCount(Integer saudiCount) {
        this.saudiCount = saudiCount;
    }

    public String getEconomicActivity() {
        return economicActivity;
    }

    public void setEconomicActivity(String economicActivity) {
        this.economicActivity = economicActivity;
    }

    public String getNitaq() {
        return nitaq;
    }

    public void setNitaq(String nitaq) {
        this.nitaq = nitaq;
    }

    public String getEstablishmentName() {
        return establishmentName;
    }

    public void setEstablishmentName(String establishmentName) {
        this.establishmentName = establishmentName;
    }

    public String getCommercialRecordNumber() {
        return commercialRecordNumber;
    }

    public void setCommercialRecordNumber(String commercialRecordNumber) {
        this.commercialRecordNumber = commercialRecordNumber;
    }

    public String getOtherLicenseNumber() {
        return otherLicenseNumber;
    }

    public void setOtherLicenseNumber(String otherLicenseNumber) {
        this.otherLicenseNumber = otherLicenseNumber;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Two branches with the same id and name but a different size, nitaq or establishment are
     * equal, so a Set or a list lookup treats them as one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EconomicActivityBranch that = (EconomicActivityBranch) o;

        if (getId() != null ? !getId().equals(that.getId()) : that.getId() != null) return false;
        return getName() != null ? getName().equals(that.getName()) : that.getName() == null;

    }

    @Override
    public int hashCode() {
        // A null id and a null name both hash to 0, so such branches share hash 0.
        int result = getId() != null ? getId().hashCode() : 0;
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Returns null when name is unset, so a display built on toString gets null.
        return getName();
    }
}
