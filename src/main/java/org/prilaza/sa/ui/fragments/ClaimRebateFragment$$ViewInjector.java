/*
 * Binds ClaimRebateFragment's view fields from an inflated layout and routes the claim button to
 * its submit handler, while reset clears those same fields. inject must run after the layout
 * exists, because each lookup is required and ButterKnife fails when an id is absent.
 */
package org.prilaza.sa.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.prilaza.sa.R;

public class ClaimRebateFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.fragments.ClaimRebateFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.total_rebate_amount, "field 'mTotalRebateAmountTextView'");
    target.mTotalRebateAmountTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.additional_amount, "field 'mAdditionalAmountTextView'");
    target.mAdditionalAmountTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.num_entities, "field 'mNumberEntitiesTextView'");
    target.mNumberEntitiesTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.checkbox_terms_and_conditions, "field 'mAcceptTermsAndConditionsCheckBox'");
    target.mAcceptTermsAndConditionsCheckBox = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, R.id.activitiesHolder, "field 'mActivitiesHolder'");
    target.mActivitiesHolder = (android.widget.TableLayout) view;
    // The claim button is looked up only to attach a listener; no field keeps it, so reset has
    // nothing of its own to clear for it.
    view = finder.findRequiredView(source, R.id.claim, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores a repeat click that lands before it re-arms after the
    // previous one, so a quick double tap normally reaches onSubmitClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSubmitClicked(p0);
        }
      });
  }

  /**
   * Nulls only the five view fields that inject assigns; the click listener on the claim button
   * stays in place.
   */
  public static void reset(org.prilaza.sa.ui.fragments.ClaimRebateFragment target) {
    target.mTotalRebateAmountTextView = null;
    target.mAdditionalAmountTextView = null;
    target.mNumberEntitiesTextView = null;
    target.mAcceptTermsAndConditionsCheckBox = null;
    target.mActivitiesHolder = null;
  }
}
