package org.prilaza.sa.data.models.Registration;

import com.google.gson.annotations.SerializedName;

/**
 * A registration lookup item (name, name_ar) as the lookup lists send it. Items are shown in
 * spinners, so toString gives the label.
 */
public abstract class LookupItem {

    private String name;
    @SerializedName("name_ar")
    private String nameAr;

    public String getName() {
        return name;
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
