package org.prilaza.sa.data.models.q7;

import com.google.gson.a.a_2;
import com.google.gson.a.c_2;

/**
 * Year and month are held as Strings, so any zero padding such as 03 survives as given; nothing
 * here checks the month range.
 */
public class CreateInvoice {

    @a_2
    @c_2(a = "sr")
    private String sr;

    @a_2
    @c_2(a = "year")
    private String year;

    @a_2
    @c_2(a = "month")
    private String month;

    @a_2
    @c_2(a = "external_id")
    private String externalId;

    public String getSr() {
        return sr;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }
}
