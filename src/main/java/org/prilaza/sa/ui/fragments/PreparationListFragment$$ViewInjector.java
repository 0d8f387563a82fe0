/*
 * Attaches the fragment's view fields to views looked up by resource id, and detaches them again.
 * inject asks the finder for each required view, casts it to the field's type and stores it on the
 * target. The date view also gets a debouncing click listener that hands the clicked view to the
 * target's onDateClicked. reset nulls the same six fields that inject sets, so the two are used as
 * a pair around the view's life.
 */
package org.prilaza.sa.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import fr.ganfra.materialspinner.MaterialSpinner;

import org.prilaza.sa.R;
import org.prilaza.sa.ui.views.EndlessScrollListView;

public class PreparationListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.fragments.PreparationListFragment target, Object source) {
    target.mSelectorsHolder = (LinearLayout) finder.findRequiredView(source, R.id.selectorsHolder, "field 'mSelectorsHolder'");
    target.mEconomicActivitySpinner = (MaterialSpinner) finder.findRequiredView(source, R.id.company, "field 'mEconomicActivitySpinner'");
    View view;
    view = finder.findRequiredView(source, R.id.date, "field 'mDate' and method 'onViewClicked'");
    target.mDate = (TextView) view;
    // The debouncing listener calls doClick, which passes the clicked view on to onDateClicked.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onDateClicked(v);
        }
      });
    target.mSubsidiesListView = (EndlessScrollListView) finder.findRequiredView(source, R.id.subsidies_list, "field 'mSubsidiesListView'");
    target.mEmptyView = (TextView) finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mHeaderView = (LinearLayout) finder.findRequiredView(source, R.id.header, "field 'mHeaderView'");
  }

  /**
   * Dropping these references leaves the fragment holding none of the views after its view is torn
   * down.
   */
  public static void reset(org.prilaza.sa.ui.fragments.PreparationListFragment target) {
    target.mSelectorsHolder = null;
    target.mEconomicActivitySpinner = null;
    target.mDate = null;
    target.mSubsidiesListView = null;
    target.mEmptyView = null;
    target.mHeaderView = null;
  }
}
