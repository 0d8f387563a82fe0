/*
 * Binds the registration stage three fragment's views to its fields and routes its clicks. inject
 * looks up each view by id through the Finder, casts it to the field's type and assigns it. Four
 * views (create date, next, skip and cancel) get click listeners that all forward to the
 * fragment's single onViewClicked handler. reset clears the stored view references. inject needs a
 * source that already holds the inflated layout, because every lookup here is a required one.
 */
package org.prilaza.sa.ui.fragments;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andreabaccega.widget.FormEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import org.prilaza.sa.R;

public class RegisterStage3Fragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.fragments.RegisterStage3Fragment target, Object source) {
    target.mBanksSpinner = (MaterialSpinner) finder.findRequiredView(source, R.id.banksSpinner, "field 'mBanksSpinner'");
    target.mIndustrySpinner = (MaterialSpinner) finder.findRequiredView(source, R.id.industrySpinner, "field 'mIndustrySpinner'");
    View view;
    // The create date view is both kept as a field and given a click listener, so the shared view
    // variable is assigned first and then reused for the listener.
    view = finder.findRequiredView(source, R.id.create_date, "field 'mCreateDateEditText' and method 'onViewClicked'");
    target.mCreateDateEditText = (FormEditText) view;
    // The debouncing listener filters out rapid repeated clicks before calling doClick, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    target.mIBANNumberEditText = (FormEditText) finder.findRequiredView(source, R.id.iban_number, "field 'mIBANNumberEditText'");
    target.mFormLayout = (ViewGroup) finder.findRequiredView(source, R.id.form_layout, "field 'mFormLayout'");
    view = finder.findRequiredView(source, R.id.next, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.skip, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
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
   * Only the five field references are nulled; the click listeners set in inject stay on their
   * views.
   */
  public static void reset(org.prilaza.sa.ui.fragments.RegisterStage3Fragment target) {
    target.mBanksSpinner = null;
    target.mIndustrySpinner = null;
    target.mCreateDateEditText = null;
    target.mIBANNumberEditText = null;
    target.mFormLayout = null;
  }
}
