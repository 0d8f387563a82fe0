package org.prilaza.sa.data.models.Registration;

/**
 * Bank lookup item (id, name, name_ar). Also nested in PRR claims (bank) and invoices
 * (bank_info).
 */
public class Bank extends LookupItem {

    private Integer id;

    public Integer getId() {
        return id;
    }
}
