package org.prilaza.sa.data.models.Registration;

/**
 * City lookup item (id, name, name_ar). The no-arg constructor also builds the empty placeholder
 * item.
 */
public class City extends LookupItem {

    private Integer id;

    public Integer getId() {
        return id;
    }
}
