/*
 * Maps status strings to display strings through pairs of parallel string-array resources. A
 * status is looked up case-insensitively in a key array, and the entry at the same index in a
 * value array is returned. The Arabic and English arrays serve as keys or values depending on the
 * isArabic flag.
 */
package org.prilaza.sa.util;

import android.content.Context;

import org.prilaza.sa.R;

public class StatusTranslator {
    /**
     * Maps callback statuses to their messages, with no language switch.
     */
    public static String translateStatus(Context context, String status) {
        return translateWithResources(context, status, R.array.callback_statuses, R.array.callback_statuses_messages);
    }

    /**
     * When isArabic is true the status is looked up in the Arabic list and the English entry is
     * returned; otherwise English is mapped to Arabic.
     */
    public static String translateInvoiceStatus(Context context, String status, boolean isArabic) {
        return isArabic ? translateWithResources(context, status, R.array.invoice_status_arabic, R.array.invoice_status_english)
                : translateWithResources(context, status, R.array.invoice_status_english, R.array.invoice_status_arabic);
    }

    /**
     * Combined lookup over invoice and subsidy statuses; it relies on each English array being as
     * long as its Arabic counterpart, so the indices line up after joining.
     */
    public static String translateSubsidyStatus(Context context, String status, boolean isArabic) {
        String[] invoiceStatusEnglish = context.getResources().getStringArray(R.array.invoice_status_english);
        String[] subsidyStatusEnglish = context.getResources().getStringArray(R.array.subsidy_request_status_english);
        String[] invoiceStatusArabic = context.getResources().getStringArray(R.array.invoice_status_arabic);
        String[] subsidyStatusArabic = context.getResources().getStringArray(R.array.subsidy_request_status_arabic);
        // Subsidy entries follow invoice entries: with 3 invoice statuses, combined index 4 is
        // subsidy status 1.
        String[] allStatusEnglish = ArrayUtils.concat(invoiceStatusEnglish, subsidyStatusEnglish);
        String[] allStatusArabic = ArrayUtils.concat(invoiceStatusArabic, subsidyStatusArabic);

        return isArabic ? findTranslation(context, status, allStatusArabic, allStatusEnglish)
                : findTranslation(context, status, allStatusEnglish, allStatusArabic);
    }

    public static String translateEligibility(Context context, String status, boolean isArabic) {
        return isArabic ? translateWithResources(context, status, R.array.eligibility_arabic, R.array.eligibility_english)
                : translateWithResources(context, status, R.array.eligibility_english, R.array.eligibility_arabic);
    }

    private static String translateWithResources(Context context, String status, int keys, int values) {
        String[] statuses = context.getResources().getStringArray(keys);
        String[] statusMessages = context.getResources().getStringArray(values);

        return findTranslation(context, status, statuses, statusMessages);
    }

    /**
     * The first case-insensitive match wins, so "PAID" matches "paid"; a null status matches
     * nothing.
     */
    private static String findTranslation(Context context, String status, String[] statuses, String[] messages) {
        int index = -1;
        for (int i = 0; i < statuses.length; i++) {
            if (statuses[i].equalsIgnoreCase(status)) {
                index = i;
                break;
            }
        }

        // An unknown status, or an index beyond the messages array, returns the input unchanged,
        // so the caller always gets the original text as a fallback.
        if (index < 0 || index >= messages.length) {
            return status;
        } else {
            return messages[index];
        }
    }
}
