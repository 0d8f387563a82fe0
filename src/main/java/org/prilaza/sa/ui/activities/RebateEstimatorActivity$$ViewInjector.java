/*
 * Binds the rebate estimator's four amount inputs and band spinner from the given source onto the
 * activity, and routes clicks on the send button to its onViewClicked. reset clears only those
 * five fields; the click listener stays on the button.
 */
package org.prilaza.sa.ui.activities;

import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andreabaccega.widget.FormEditText;

import org.prilaza.sa.R;

public class RebateEstimatorActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.activities.RebateEstimatorActivity target, Object source) {
    View view;
    // Each lookup raises an error carrying the quoted field name when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.salaries_first_half_of_year, "field 'mTotalSalariesFirstHalfEditText'");
    target.mTotalSalariesFirstHalfEditText = (FormEditText) view;
    view = finder.findRequiredView(source, R.id.salaries_last_half_of_year, "field 'mTotalSalariesLastHalfEditText'");
    target.mTotalSalariesLastHalfEditText = (FormEditText) view;
    view = finder.findRequiredView(source, R.id.hrdf_support_first_half_of_year, "field 'mHRDFSupportFirstHalfEditText'");
    target.mHRDFSupportFirstHalfEditText = (FormEditText) view;
    view = finder.findRequiredView(source, R.id.hrdf_support_last_half_of_year, "field 'mHRDFSupportLastHalfEditText'");
    target.mHRDFSupportLastHalfEditText = (FormEditText) view;
    view = finder.findRequiredView(source, R.id.color_band, "field 'mColorBandSpinner'");
    target.mColorBandSpinner = (Spinner) view;
    view = finder.findRequiredView(source, R.id.send, "method 'onViewClicked'");
    // The debouncing listener drops clicks that follow too closely on an accepted one, so a rapid
    // double tap on send leads to a single onViewClicked call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
  }

  public static void reset(org.prilaza.sa.ui.activities.RebateEstimatorActivity target) {
    target.mTotalSalariesFirstHalfEditText = null;
    target.mTotalSalariesLastHalfEditText = null;
    target.mHRDFSupportFirstHalfEditText = null;
    target.mHRDFSupportLastHalfEditText = null;
    target.mColorBandSpinner = null;
  }
}
