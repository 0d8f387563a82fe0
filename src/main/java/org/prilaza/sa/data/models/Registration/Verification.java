package org.prilaza.sa.data.models.Registration;

import com.google.gson.a.c_2;

public class Verification {
    /**
     * Public, so it can be set directly as well as read through isValid. It starts out false.
     */
    @c_2(a="valid")
    public boolean valid;

    public boolean isValid() {
        return valid;
    }
}
