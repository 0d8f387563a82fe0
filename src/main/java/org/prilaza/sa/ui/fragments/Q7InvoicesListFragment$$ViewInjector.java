/*
 * Attaches the invoice fragment's status spinner, date text and list fields to views found by
 * resource id, and clears them again. The date view and the add-invoice view each get a debouncing
 * click listener that forwards to onActionClicked, which tells them apart by view id. The
 * add-invoice view is given a listener but stored in no field, so reset nulls just the three
 * fields.
 */
package org.prilaza.sa.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import fr.ganfra.materialspinner.MaterialSpinner;

import org.prilaza.sa.R;
import org.prilaza.sa.ui.views.EndlessScrollListView;

public class Q7InvoicesListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.fragments.Q7InvoicesListFragment target, Object source) {
    target.mInvoiceStatusSpinner = (MaterialSpinner) finder.findRequiredView(source, R.id.filter_invoice_status, "field 'mInvoiceStatusSpinner'");
    View view;
    view = finder.findRequiredView(source, R.id.date, "field 'mDate' and method 'onViewClicked'");
    target.mDate = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onActionClicked(v);
        }
      });
    target.mInvoicesListView = (EndlessScrollListView) finder.findRequiredView(source, R.id.invoices_list, "field 'mInvoicesListView'");
    // The view variable is reused for the second clickable view.
    view = finder.findRequiredView(source, R.id.add_new_invoice, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onActionClicked(v);
        }
      });
  }

  /**
   * Only fields are cleared; the click listeners stay attached to their views.
   */
  public static void reset(org.prilaza.sa.ui.fragments.Q7InvoicesListFragment target) {
    target.mInvoiceStatusSpinner = null;
    target.mDate = null;
    target.mInvoicesListView = null;
  }
}
