/*
 * Defines four fixed legal forms, each with an id, a name and an Arabic name, and maps name
 * strings back to them. An older spelling of the individual form is still accepted by fromName and
 * rewritten to the current one by both name getters. The name_ar JSON key is bound to nameAr for
 * Gson. Two forms are equal when their ids match, whatever their names.
 */
package org.prilaza.sa.data.models.Registration;

import com.google.gson.annotations.SerializedName;

public class LegalForm {

    /**
     * No constant carries this value, so it is handled only as a special case in fromName and the
     * getters.
     */
    private static final String INDIVIDUAL_OLD_NAME = "منشأة فردية";
    private static final String INDIVIDUAL_NEW_NAME = "مؤسسة فردية";

    public static final LegalForm COMPANY = new LegalForm("شركة", "شركة", "شركة");
    public static final LegalForm INDIVIDUAL = new LegalForm("Sole Proprietorship", INDIVIDUAL_NEW_NAME, INDIVIDUAL_NEW_NAME);
    public static final LegalForm NPO = new LegalForm("Non Profit Facility", "منشأة غير ربحية", "منشأة غير ربحية");
    public static final LegalForm FOREIGN = new LegalForm("Foreign Investment", "استثمار أجنبي", "استثمار أجنبي");

    /**
     * fromName searches this array in order, so the first constant with a matching name wins.
     */
    public static final LegalForm[] values = {COMPANY, INDIVIDUAL, NPO, FOREIGN};

    protected String id;
    protected String name;
    @SerializedName(value = "name_ar")
    protected String nameAr;
    /**
     * Returns INDIVIDUAL for the old individual name, otherwise the first constant whose raw name
     * field equals the input. Unknown names and null return null, since equals(null) is false.
     */
    public static LegalForm fromName(String name) {
        if (INDIVIDUAL_OLD_NAME.equals(name)) {
            return INDIVIDUAL;
        }
        for (LegalForm it : values) {
            if (it.name.equals(name)) {
                return it;
            }
        }
        return null;
    }

    private LegalForm(String id, String name, String nameAr) {
        this.id = id;
        this.name = name;
        this.nameAr = nameAr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        // Rewrites the old name even if it was stored later through setName or by deserialization.
        if (INDIVIDUAL_OLD_NAME.equals(name)) {
            return INDIVIDUAL_NEW_NAME;
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameAr() {
        if (INDIVIDUAL_OLD_NAME.equals(nameAr)) {
            return INDIVIDUAL_NEW_NAME;
        }
        return nameAr;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LegalForm legalForm = (LegalForm) o;
        // Compares ids only: two instances with the same id but different names are equal, and
        // hashCode below hashes the same id to match.
        return getId() == null ? legalForm.getId() == null : getId().equals(legalForm.getId());
    }

    @Override
    public int hashCode() {
        return getId() != null ? getId().hashCode() : 0;
    }

    @Override
    public String toString() {
        // Shows the Arabic name when it is non-null and non-empty, otherwise the name. Both pass
        // through the old-name rewrite.
        return (getNameAr() != null && getNameAr().length() != 0)?getNameAr():getName();
    }
}
