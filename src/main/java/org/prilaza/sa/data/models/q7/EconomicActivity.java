/*
 * Describes an economic activity with an id, a name, nitaq text and three counts, mapped from
 * JSON. Equality and hashing use only id and name, and toString returns the name.
 */
package org.prilaza.sa.data.models.q7;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EconomicActivity implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("nitaq")
    private String nitaq;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * The counts are primitive long, so missing keys give 0.
     */
    @Expose
    @SerializedName("saudi_support")
    private long saudiSupport;
    @Expose
    @SerializedName("saudi_supported")
    private long saudiSupported;
    @Expose
    @SerializedName("saudi_count")
    private long saudiCount;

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

    public String getNitaq() {
        return nitaq;
    }

    public void setNitaq(String nitaq) {
        this.nitaq = nitaq;
    }

    public long getSaudiCount() {
        return saudiCount;
    }

    /**
     * Takes an Integer and unboxes it into the long field, so passing null throws
     * NullPointerException; the other two count setters behave the same way.
     */
    public void setSaudiCount(Integer saudiCount) {
        this.saudiCount = saudiCount;
    }

    public long getSaudiSupported() {
        return saudiSupported;
    }

    public void setSaudiSupported(Integer saudiSupported) {
        this.saudiSupported = saudiSupported;
    }

    public long getSaudiSupport() {
        return saudiSupport;
    }

    public void setSaudiSupport(Integer saudiSupport) {
        this.saudiSupport = saudiSupport;
    }

    @Override
    public String toString() {
        // Returns the bare name, or null if it is unset.
        return getName();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EconomicActivity that = (EconomicActivity) o;

        // Compares id and name, treating null as equal only to null. Nitaq and the counts are
        // ignored, so two objects that differ only in counts are equal.
        if (getId() != null ? !getId().equals(that.getId()) : that.getId() != null) return false;
        return getName() != null ? getName().equals(that.getName()) : that.getName() == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects always share a hash.
        // For example, id "5" with a null name gives 53*31 + 0 = 1643.
        int result = getId() != null ? getId().hashCode() : 0;
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        return result;
    }
}
