/*
 * Looks up four required views of BranchDetailsActivity's layout by ID and stores them, cast to
 * TextView, in the activity's fields; reset sets the same four fields back to null.
 */
package org.prilaza.sa.ui.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.prilaza.sa.R;

public class BranchDetailsActivity$$ViewInjector {
  /**
   * findRequiredView fails with the given field description when an ID is absent from source, so
   * all four IDs must exist in the layout the target has set before this runs.
   */
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.activities.BranchDetailsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.city, "field 'mCity'");
    target.mCity = (TextView) view;
    view = finder.findRequiredView(source, R.id.address, "field 'mAddress'");
    target.mAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.email, "field 'mEmail'");
    target.mEmail = (TextView) view;
  }

  public static void reset(org.prilaza.sa.ui.activities.BranchDetailsActivity target) {
    target.mCity = null;
    target.mAddress = null;
    target.mPhone = null;
    target.mEmail = null;
  }
}
