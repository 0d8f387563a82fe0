package org.prilaza.sa.data.models.q7;

/**
 * The invoice window of the month, from Q7Config: the same start_day and end_day as the
 * attendance window.
 */
public class Q7InvoiceInfo extends Q7AttendanceInfo {
}
