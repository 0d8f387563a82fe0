package org.prilaza.sa.data.models.Registration;

/**
 * Industry lookup item (id, name, name_ar).
 */
public class Industry extends LookupItem {

    private Integer id;

    public Integer getId() {
        return id;
    }
}
