/*
 * A position's id and its name_ar label, read from JSON. toString returns that label, so a
 * Position placed wherever text is shown displays its name.
 */
package org.prilaza.sa.data.models.q7;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Position implements Serializable {
    @SerializedName(value = "name_ar")
    private String nameAr;
    private Integer id;

    public String getNameAr() {
        return nameAr;
    }

    public Integer getId() {
        return id;
    }

    @Override
    public String toString() {
        return nameAr;
    }
}
