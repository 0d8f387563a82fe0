package org.prilaza.sa.data.models.Registration;

/**
 * Issuing authority lookup item (id, name, name_ar). The id is a String, as the registration
 * cr and license issuing authority fields are.
 */
public class IssuingAuthority extends LookupItem {

    private String id;

    public String getId() {
        return id;
    }
}
