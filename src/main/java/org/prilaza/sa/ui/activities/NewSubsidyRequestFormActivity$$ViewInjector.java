/*
 * Generated ButterKnife binder for the subsidy request form: inject looks up the position field
 * and the calculate and submit buttons in the source and stores them on the target activity, and
 * it sends both button clicks to the one onViewClicked handler; reset clears the same three
 * fields.
 */
package org.prilaza.sa.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

public class NewSubsidyRequestFormActivity$$ViewInjector {
	/**
	 * findRequiredView fails when the id is absent, and its description string names the field in
	 * that failure message.
	 */
	public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.activities.NewSubsidyRequestFormActivity target, Object source) {
		target.mPositionTextView = (android.widget.AutoCompleteTextView) finder.findRequiredView(source, org.prilaza.sa.R.id.position, "field 'mPositionTextView'");
		View view;
		view = finder.findRequiredView(source, org.prilaza.sa.R.id.calculate_subsidy, "field 'mCalculateSubsidy' and method 'onViewClicked'");
		target.mCalculateSubsidy = (android.widget.Button) view;
		// The debouncing listener drops rapid repeat taps, so one press starts one calculation or
		// one submit dialog.
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View clickedView
				) {
					target.onViewClicked(clickedView);
				}
			});
		view = finder.findRequiredView(source, org.prilaza.sa.R.id.submit, "field 'mSubmit' and method 'onViewClicked'");
		target.mSubmit = (android.widget.Button) view;
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View clickedView
				) {
					target.onViewClicked(clickedView);
				}
			});
	}

	/**
	 * Only the three view references are cleared; the click listeners stay on the views.
	 */
	public static void reset(org.prilaza.sa.ui.activities.NewSubsidyRequestFormActivity target) {
		target.mPositionTextView = null;
		target.mCalculateSubsidy = null;
		target.mSubmit = null;
	}
}
