/*
 * Binds the attendance list of InvoiceInformationFragment by its layout id and clears it again on
 * reset.
 */
package org.prilaza.sa.ui.fragments;

import android.widget.ListView;

import butterknife.ButterKnife;

import org.prilaza.sa.R;

public class InvoiceInformationFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.fragments.InvoiceInformationFragment target, Object source) {
        target.mInvoiceInformationListView = (ListView) finder.findRequiredView(source, R.id.listview_invoice_information, "field 'mInvoiceInformationListView'");
    }

    /**
     * Drops the list reference so the old view hierarchy can be freed.
     */
    public static void reset(org.prilaza.sa.ui.fragments.InvoiceInformationFragment target) {
        target.mInvoiceInformationListView = null;
    }
}
