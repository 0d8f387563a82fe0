/*
 * Binds the registration fragment's widget fields and click handlers to views found by resource
 * id, and clears the fields again. inject needs the inflated layout as source, because
 * findRequiredView raises an error naming the field or method whenever a view is missing. reset
 * nulls the same fields so the fragment no longer holds its views.
 */
package org.prilaza.sa.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import org.prilaza.sa.R;

public class RegisterStage1Fragment$$ViewInjector {
  /**
   * Assigns each widget field by cast. The unified id, next and cancel views each get a debouncing
   * listener that forwards to the fragment's single onClick, which tells them apart by view id.
   */
  public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.fragments.RegisterStage1Fragment target, Object source) {
    View view;
    target.mFormLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.form_layout, "field 'mFormLayout'");
    target.mLegalFormSpinner = (fr.ganfra.materialspinner.MaterialSpinner) finder.findRequiredView(source, R.id.legal_form, "field 'mLegalFormSpinner'");
    target.mContactPersonSpinner = (fr.ganfra.materialspinner.MaterialSpinner) finder.findRequiredView(source, R.id.contact_person, "field 'mContactPersonSpinner'");
    target.mOrganizationTypeSpinner = (fr.ganfra.materialspinner.MaterialSpinner) finder.findRequiredView(source, R.id.organization_type, "field 'mOrganizationTypeSpinner'");
    target.mCompanyTypeSpinner = (fr.ganfra.materialspinner.MaterialSpinner) finder.findRequiredView(source, R.id.company_type, "field 'mCompanyTypeSpinner'");
    target.mCompanyNameEditText = (com.andreabaccega.widget.FormEditText) finder.findRequiredView(source, R.id.company_name, "field 'mCompanyNameEditText'");
    target.mEntityNameEditText = (com.andreabaccega.widget.FormEditText) finder.findRequiredView(source, R.id.entity_name, "field 'mEntityNameEditText'");
    // The unified id view is both a field and a click target, so one lookup serves both the
    // assignment and the listener.
    view = finder.findRequiredView(source, R.id.unified_id, "field 'mUnifiedIdText' and method 'onViewClicked'");
    target.mUnifiedIdText = (com.andreabaccega.widget.FormEditText) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.next, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  /**
   * Nulls each field that inject assigned. Listeners already set on the views are left in place.
   */
  public static void reset(org.prilaza.sa.ui.fragments.RegisterStage1Fragment target) {
    target.mFormLayout = null;
    target.mLegalFormSpinner = null;
    target.mContactPersonSpinner = null;
    target.mOrganizationTypeSpinner = null;
    target.mCompanyTypeSpinner = null;
    target.mCompanyNameEditText = null;
    target.mEntityNameEditText = null;
    target.mUnifiedIdText = null;
  }
}
