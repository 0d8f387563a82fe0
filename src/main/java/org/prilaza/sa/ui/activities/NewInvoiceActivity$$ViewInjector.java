/*
 * Binds the views of the invoice layout onto NewInvoiceActivity's fields and wires its submit
 * button; ButterKnife.inject reaches inject from initViews, and reset nulls the same five fields.
 * Each lookup goes through findRequiredView, which fails with the given description when source
 * lacks that id.
 */
package org.prilaza.sa.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andreabaccega.widget.FormEditText;

import org.prilaza.sa.R;

public class NewInvoiceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NewInvoiceActivity target, Object source) {
    target.mActivitiesSpinner = (Spinner) finder.findRequiredView(source, R.id.activities_spinner, "field 'mActivitiesSpinner'");
    target.mBranchesSpinner = (Spinner) finder.findRequiredView(source, R.id.branches_spinner, "field 'mBranchesSpinner'");
    target.mSubsidyIDSpinner = (Spinner) finder.findRequiredView(source, R.id.subsidies_spinner, "field 'mSubsidyIDSpinner'");
    target.mClaimDateButton = (Button) finder.findRequiredView(source, R.id.claim_date, "field 'mClaimDateButton'");
    target.mInvoiceRefIDTextView = (FormEditText) finder.findRequiredView(source, R.id.invoice_ref_id, "field 'mInvoiceRefIDTextView'");
    View view;
    // The submit button gets a click listener instead of a field. DebouncingOnClickListener guards
    // against repeated clicks, then hands the clicked view to onViewClicked, which routes by view
    // id.
    view = finder.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
  }

  /**
   * Only the view fields are cleared; the listener set on the submit button stays attached to that
   * view.
   */
  public static void reset(NewInvoiceActivity target) {
    target.mActivitiesSpinner = null;
    target.mBranchesSpinner = null;
    target.mSubsidyIDSpinner = null;
    target.mClaimDateButton = null;
    target.mInvoiceRefIDTextView = null;
  }
}
