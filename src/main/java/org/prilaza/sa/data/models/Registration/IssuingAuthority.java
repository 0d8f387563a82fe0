package org.prilaza.sa.data.models.Registration;

import com.google.gson.annotations.SerializedName;

/**
 * Issuing authority lookup item (id, name, name_ar). The id is a String, as the registration
 * cr and license issuing authority fields are.
 */
public class IssuingAuthority {

    private String id;
    private String name;
    @SerializedName("name_ar")
    private String nameAr;

    public String getId() {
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
