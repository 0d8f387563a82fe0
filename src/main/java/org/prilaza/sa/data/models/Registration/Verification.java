/*
 * Gson fills the single valid flag from the JSON key valid, and isValid reads it.
 */
package org.prilaza.sa.data.models.Registration;

import com.google.gson.annotations.SerializedName;

public class Verification {
    @SerializedName("valid")
    public boolean valid;

    public boolean isValid() {
        return valid;
    }
}
