/*
 * Binds the three views of the agreement screen into ElectronicAgreementActivity's fields by
 * resource id, and clears them again. inject must run after the layout is set, because
 * findRequiredView fails when an id is missing from it. reset nulls the same three fields so the
 * activity no longer holds the views.
 */
package org.prilaza.sa.ui.activities;

import android.webkit.WebView;
import android.widget.Button;

import butterknife.ButterKnife;

import org.prilaza.sa.R;

public class ElectronicAgreementActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.activities.ElectronicAgreementActivity target, Object source) {
    target.mWebView = (WebView) finder.findRequiredView(source, R.id.message, "field 'mWebView'");
    target.mNegativeButton = (Button) finder.findRequiredView(source, R.id.negative, "field 'mNegativeButton'");
    target.mPositiveButton = (Button) finder.findRequiredView(source, R.id.positive, "field 'mPositiveButton'");
  }

  public static void reset(org.prilaza.sa.ui.activities.ElectronicAgreementActivity target) {
    target.mWebView = null;
    target.mNegativeButton = null;
    target.mPositiveButton = null;
  }
}
