/*
 * Connects the about screen's image, text and container fields to views found by ID. On reset it
 * nulls them, so the fragment keeps no references to a destroyed view.
 */
package org.prilaza.sa.ui.fragments;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import org.prilaza.sa.R;

public class AboutFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AboutFragment target, Object source) {
    target.mImage = (SimpleDraweeView) finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mContent = (TextView) finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mHolder = (LinearLayout) finder.findRequiredView(source, R.id.holder, "field 'mHolder'");
  }

  public static void reset(AboutFragment target) {
    target.mImage = null;
    target.mContent = null;
    target.mHolder = null;
  }
}
