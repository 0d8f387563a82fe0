/*
 * Connects the five text views of an invoice row to a ClaimsViewHolder by id and later drops them;
 * inject runs from ButterKnife.inject in the holder's constructor, and reset runs from
 * ButterKnife.reset.
 */
package org.prilaza.sa.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.prilaza.sa.R;

public class PRRInvoicesAdapter$ClaimsViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PRRInvoicesAdapter.ClaimsViewHolder target, Object source) {
    View view;
    // Each lookup throws if the id is missing from source, and the description names the field in
    // the error; the cast expects a TextView.
    view = finder.findRequiredView(source, R.id.amount, "field 'mAmountTextView'");
    target.mAmountTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.status, "field 'mStatusTextView'");
    target.mStatusTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.num_entities, "field 'mNumEntitiesTextView'");
    target.mNumEntitiesTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.date, "field 'mDateTextView'");
    target.mDateTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.number, "field 'mNumberTextView'");
    target.mNumberTextView = (TextView) view;
  }

  /**
   * Nulls every field that inject filled, so the holder stops referencing the row's views.
   */
  public static void reset(PRRInvoicesAdapter.ClaimsViewHolder target) {
    target.mAmountTextView = null;
    target.mStatusTextView = null;
    target.mNumEntitiesTextView = null;
    target.mDateTextView = null;
    target.mNumberTextView = null;
  }
}
