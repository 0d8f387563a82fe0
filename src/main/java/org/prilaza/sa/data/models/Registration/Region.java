package org.prilaza.sa.data.models.Registration;

/**
 * Region lookup item (id, name, name_ar).
 */
public class Region extends LookupItem {

    private int id;

    public int getId() {
        return id;
    }
}
