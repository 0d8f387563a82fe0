package org.prilaza.sa.data.models.q7;

/**
 * The invoice window of the month, from Q7Config. Both days are numeric Strings that callers
 * parse with Integer.valueOf.
 */
public class Q7InvoiceInfo {

    private String start_day;
    private String end_day;

    public String getStart_day() {
        return start_day;
    }

    public String getEnd_day() {
        return end_day;
    }
}
