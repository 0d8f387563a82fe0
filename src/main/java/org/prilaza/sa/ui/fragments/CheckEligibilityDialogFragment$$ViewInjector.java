/*
 * Binds the eligibility dialog's company ID field after delegating to the base dialog's injector,
 * so the inherited image, title, message and button fields are bound too. Reset undoes both steps.
 */
package org.prilaza.sa.ui.fragments;

import butterknife.ButterKnife;

import com.andreabaccega.widget.FormEditText;

import org.prilaza.sa.R;

public class CheckEligibilityDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CheckEligibilityDialogFragment target, Object source) {
    HRDFMessageDialogFragment$$ViewInjector.inject(finder, target, source);

    target.mCompanyIDEditText = (FormEditText) finder.findRequiredView(source, R.id.company_id, "field 'mCompanyIDEditText'");
  }

  public static void reset(CheckEligibilityDialogFragment target) {
    HRDFMessageDialogFragment$$ViewInjector.reset(target);

    target.mCompanyIDEditText = null;
  }
}
