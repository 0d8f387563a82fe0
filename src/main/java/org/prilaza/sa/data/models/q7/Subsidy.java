/*
 * Holds subsidy values for the first three years as strings under the first_year, second_year and
 * third_year keys, which Gson fills by reflection.
 */
package org.prilaza.sa.data.models.q7;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Subsidy implements Serializable {
    @SerializedName(value = "first_year")
    private String firstYear;
    @SerializedName(value = "second_year")
    private String secondYear;
    @SerializedName(value = "third_year")
    private String thirdYear;
}
