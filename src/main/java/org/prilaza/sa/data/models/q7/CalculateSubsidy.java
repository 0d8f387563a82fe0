/*
 * Carries four per-year subsidy values, first through fourth year, each read from a snake_case
 * JSON key into a String field with plain accessors. The values stay text, and any numeric use
 * needs parsing by the caller.
 */
package org.prilaza.sa.data.models.q7;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CalculateSubsidy {
    @Expose
    @SerializedName("first_year")
    private String first_year;

    @Expose
    @SerializedName("second_year")
    private String second_year;

    @Expose
    @SerializedName("third_year")
    private String third_year;

    @Expose
    @SerializedName("fourth_year")
    private String fourth_year;

    /**
     * Returns null when the key was absent from the JSON, since no default is set; the other three
     * getters behave the same way.
     */
    public String getFirst_year() {
        return first_year;
    }

    public void setFirst_year(String first_year) {
        this.first_year = first_year;
    }

    public String getSecond_year() {
        return second_year;
    }

    public void setSecond_year(String second_year) {
        this.second_year = second_year;
    }

    public String getThird_year() {
        return third_year;
    }

    public void setThird_year(String third_year) {
        this.third_year = third_year;
    }

    public String getFourth_year() {
        return fourth_year;
    }

    public void setFourth_year(String fourth_year) {
        this.fourth_year = fourth_year;
    }
}
