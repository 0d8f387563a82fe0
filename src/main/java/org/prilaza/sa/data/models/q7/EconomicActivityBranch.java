/*
 * Describes a branch with an id, name, Saudi count, activity, nitaq, establishment name, record
 * and license numbers and size, all mapped from JSON. Identity rests on id and name alone, as in
 * EconomicActivity, and toString returns the name. Every other field is stored and returned as
 * received.
 */
package org.prilaza.sa.data.models.q7;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EconomicActivityBranch implements Serializable {
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Boxed Integer, so unlike EconomicActivity's long counts this one is null when the key is
     * absent.
     */
    @Expose
    @SerializedName("saudi_count")
    private Integer saudiCount;

    /**
     * The activity is kept as plain text, not as an EconomicActivity object.
     */
    @Expose
    @SerializedName("economic_activity")
    private String economicActivity;


    @Expose
    @SerializedName("nitaq")
    private String nitaq;

    @Expose
    @SerializedName("establishment_name")
    private String establishmentName;

    @Expose
    @SerializedName("commercial_record_number")
    private String commercialRecordNumber;

    @Expose
    @SerializedName("other_license_number")
    private String otherLicenseNumber;

    /**
     * Size is free text; nothing here restricts its values.
     */
    @Expose
    @SerializedName("size")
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

    /**
     * Returns null when absent; unboxing the result to int then throws NullPointerException.
     */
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EconomicActivityBranch that = (EconomicActivityBranch) o;

        // A null id or name matches only another null. The other seven fields don't affect
        // equality, so a branch reloaded with a new count still equals the old one.
        if (getId() != null ? !getId().equals(that.getId()) : that.getId() != null) return false;
        return getName() != null ? getName().equals(that.getName()) : that.getName() == null;

    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals. For example, a null id with name "A" gives 0*31 + 65
        // = 65.
        int result = getId() != null ? getId().hashCode() : 0;
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Returns the bare name, or null if unset, so code that renders the object through
        // toString shows the name.
        return getName();
    }
}
