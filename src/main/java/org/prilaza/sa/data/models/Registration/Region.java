package org.prilaza.sa.data.models.Registration;

import com.google.gson.annotations.SerializedName;

/**
 * Region lookup item (id, name, name_ar). Shown in a spinner, so toString gives the label.
 */
public class Region {

    private int id;
    private String name;
    @SerializedName("name_ar")
    private String nameAr;

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        // Prefers the Arabic name and falls back to name when that is null or empty. An instance
        // with neither shows as "".
        if (nameAr != null && nameAr.length() != 0) {
            return nameAr;
        }
        return name != null ? name : "";
    }
}
