/*
 * Connects the six text views of an invoice row to an InvoiceViewHolder by id and releases them;
 * ButterKnife.inject in the holder's constructor reaches inject, and ButterKnife.reset reaches
 * reset.
 */
package org.prilaza.sa.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.prilaza.sa.R;

public class Q7InvoicesAdapter$InvoiceViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Q7InvoicesAdapter.InvoiceViewHolder target, Object source) {
    View view;
    // findRequiredView throws if source lacks the id and names the field through this description;
    // the cast expects a TextView. The lookups run in a different order from the holder's fields,
    // which does not change the result.
    view = finder.findRequiredView(source, R.id.invoice_date, "field 'mInvoiceDateTextView'");
    target.mInvoiceDateTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.subsidy_id, "field 'mSubsidyIDTextView'");
    target.mSubsidyIDTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.bank_name, "field 'mBankNameTextView'");
    target.mBankNameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.bank_address, "field 'mBankAddressTextView'");
    target.mBankAddressTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.invoice_status, "field 'mStatusTextView'");
    target.mStatusTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.amount, "field 'mAmountTextView'");
    target.mAmountTextView = (TextView) view;
  }

  public static void reset(Q7InvoicesAdapter.InvoiceViewHolder target) {
    target.mInvoiceDateTextView = null;
    target.mSubsidyIDTextView = null;
    target.mBankNameTextView = null;
    target.mBankAddressTextView = null;
    target.mStatusTextView = null;
    target.mAmountTextView = null;
  }
}
