/*
 * Connects the subsidy id, start date and status text views of a row to a SubsidyRequestViewHolder
 * by id and clears them; inject is reached from ButterKnife.inject and reset from
 * ButterKnife.reset.
 */
package org.prilaza.sa.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.prilaza.sa.R;

public class SubsidyRequestAdapter$SubsidyRequestViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SubsidyRequestAdapter.SubsidyRequestViewHolder target, Object source) {
    View view;
    // Each required lookup throws if the id is missing and names the field through the
    // description; every cast expects a TextView.
    view = finder.findRequiredView(source, R.id.susbsidy_id, "field 'mSubsidyIDTextView'");
    target.mSubsidyIDTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.start_date, "field 'mStartDateTextView'");
    target.mStartDateTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.status, "field 'mStatusTextView'");
    target.mStatusTextView = (TextView) view;
  }

  public static void reset(SubsidyRequestAdapter.SubsidyRequestViewHolder target) {
    target.mSubsidyIDTextView = null;
    target.mStartDateTextView = null;
    target.mStatusTextView = null;
  }
}
