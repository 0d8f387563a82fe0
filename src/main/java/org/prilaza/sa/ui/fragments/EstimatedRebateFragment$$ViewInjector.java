/*
 * Binds EstimatedRebateFragment's three amount text views and sends clicks from the ok and
 * calculation_method views to its onButtonClicked; reset nulls the three fields.
 */
package org.prilaza.sa.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.prilaza.sa.R;

public class EstimatedRebateFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.fragments.EstimatedRebateFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.estimated_payroll, "field 'mEstimatedPayrollTextView'");
    target.mEstimatedPayrollTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.total_prr_platinum, "field 'mTotalPRRPlatinumTextView'");
    target.mTotalPRRPlatinumTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.total_prr_personal_services, "field 'mTotalPRRPersonalServices'");
    target.mTotalPRRPersonalServices = (android.widget.TextView) view;
    // Neither clickable view is kept in a field. Each gets its own debouncing listener that calls
    // the same handler.
    view = finder.findRequiredView(source, R.id.ok, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onButtonClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.calculation_method, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onButtonClicked(p0);
        }
      });
  }

  /**
   * Only the text view fields are cleared; the two listeners stay attached.
   */
  public static void reset(org.prilaza.sa.ui.fragments.EstimatedRebateFragment target) {
    target.mEstimatedPayrollTextView = null;
    target.mTotalPRRPlatinumTextView = null;
    target.mTotalPRRPersonalServices = null;
  }
}
