/*
 * Binds the stage-5 registration fragment. Five image views are stored into its fields so
 * markAttachmentUploaded can put a tick on them. Eight clickable views (next, skip, cancel and the
 * five attachment rows) all call the one onViewClicked, which branches on the view id. reset
 * clears only the five fields; nothing in it removes the click listeners from the views.
 */
package org.prilaza.sa.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.prilaza.sa.R;

public class RegisterStage5Fragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegisterStage5Fragment target, Object source) {
    View view;
    // Each lookup fails with its quoted description if the id is missing from the fragment's
    // layout. Every id here must therefore exist, even for rows the fragment later sets to GONE.
    view = finder.findRequiredView(source, R.id.commercialRegistrationImage, "field 'mCommercialRegistrationImage'");
    // Stored as a plain View, since the fragment only changes its background.
    target.mCommercialRegistrationImage = view;
    view = finder.findRequiredView(source, R.id.ownerNationalCardImage, "field 'mOwnerNationalCardImage'");
    target.mOwnerNationalCardImage = view;
    view = finder.findRequiredView(source, R.id.accreditationImage, "field 'mAccreditationImage'");
    target.mAccreditationImage = view;
    view = finder.findRequiredView(source, R.id.contactNationalCardImage, "field 'mContactNationalCardImage'");
    target.mContactNationalCardImage = view;
    view = finder.findRequiredView(source, R.id.bankInformationProofImage, "field 'mBankInformationProofImage'");
    target.mBankInformationProofImage = view;
    // Each listener is a DebouncingOnClickListener, which drops rapid repeated taps, so a double
    // tap on next does not reach onViewClicked twice.
    view = finder.findRequiredView(source, R.id.next, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.skip, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The five attachment rows from here on share the same handler; onViewClicked maps each one to
    // a picker type from 1 to 5.
    view = finder.findRequiredView(source, R.id.commercial_registration_attachment, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.owner_id_attachment, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.authorization_attachment, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_attachment, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bank_statement_attachment, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Nulls only the five image fields. After this, markAttachmentUploaded would hit a null view
   * until inject runs again.
   */
  public static void reset(RegisterStage5Fragment target) {
    target.mCommercialRegistrationImage = null;
    target.mOwnerNationalCardImage = null;
    target.mAccreditationImage = null;
    target.mContactNationalCardImage = null;
    target.mBankInformationProofImage = null;
  }
}
