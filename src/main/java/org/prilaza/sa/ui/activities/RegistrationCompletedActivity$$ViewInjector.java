/*
 * Attaches the image, title, message and link views of the registration result screen from the
 * given source to the activity, and sends clicks on the ok button to its onViewClicked. Each
 * lookup fails with the quoted field name when the id is missing. reset clears the four view
 * fields but leaves the button's listener in place.
 */
package org.prilaza.sa.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.prilaza.sa.R;

public class RegistrationCompletedActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.activities.RegistrationCompletedActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImageView'");
    target.mImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleTextView'");
    target.mTitleTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.message, "field 'mMessageTextView'");
    target.mMessageTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.link, "field 'mLinkTextView'");
    target.mLinkTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.ok, "method 'onViewClicked'");
    // A debouncing listener ignores clicks that arrive too soon after an accepted one, so a double
    // tap on ok calls onViewClicked once.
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

  public static void reset(org.prilaza.sa.ui.activities.RegistrationCompletedActivity target) {
    target.mImageView = null;
    target.mTitleTextView = null;
    target.mMessageTextView = null;
    target.mLinkTextView = null;
  }
}
