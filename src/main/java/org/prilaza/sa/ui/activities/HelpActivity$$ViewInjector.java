/*
 * Binds HelpActivity's banner view and wires four help buttons. inject stores the banner found by
 * id, then attaches a separate debouncing listener to each of the chat, call-back, nearest-branch
 * and complaint buttons. Each listener passes the clicked view to onViewClicked, which tells the
 * buttons apart by id; reset clears only the banner, the one stored field.
 */
package org.prilaza.sa.ui.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

import org.prilaza.sa.R;

public class HelpActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.activities.HelpActivity target, Object source) {
    View view;
    // If the layout lacks the banner id, findRequiredView fails with the quoted description.
    target.mHelpBanner = (SimpleDraweeView) finder.findRequiredView(source, R.id.banner, "field 'mHelpBanner'");
    // The view variable is reused for each button, but each button gets its own listener instance,
    // and all of them call the same method.
    view = finder.findRequiredView(source, R.id.chat_with_us, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.request_call_back, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.nearest_branch, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.submit_a_complaint, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
  }

  public static void reset(org.prilaza.sa.ui.activities.HelpActivity target) {
    target.mHelpBanner = null;
  }
}
