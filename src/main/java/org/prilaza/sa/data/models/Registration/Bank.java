package org.prilaza.sa.data.models.Registration;

import com.google.gson.annotations.SerializedName;

/**
 * Bank lookup item (id, name, name_ar). Also nested in PRR claims (bank) and invoices
 * (bank_info).
 */
public class Bank {

    private Integer id;
    private String name;
    @SerializedName("name_ar")
    private String nameAr;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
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
