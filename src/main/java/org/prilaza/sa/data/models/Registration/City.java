package org.prilaza.sa.data.models.Registration;

import com.google.gson.annotations.SerializedName;

/**
 * City lookup item (id, name, name_ar). Shown in a spinner, so toString gives the label. The
 * no-arg constructor also builds the empty placeholder item.
 */
public class City {

    private Integer id;
    private String name;
    @SerializedName("name_ar")
    private String nameAr;

    public Integer getId() {
        return id;
    }

    @Override
    public String toString() {
        // Prefers the Arabic name and falls back to name when that is null or empty. An instance
        // with neither, such as a placeholder, shows as "".
        if (nameAr != null && nameAr.length() != 0) {
            return nameAr;
        }
        return name != null ? name : "";
    }
}
