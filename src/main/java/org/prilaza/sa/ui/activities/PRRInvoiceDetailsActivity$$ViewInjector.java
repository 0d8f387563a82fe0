/*
 * Connects the twelve TextView fields of PRRInvoiceDetailsActivity to views in its layout, and
 * clears them again. inject looks up each view in source by resource id and casts it. reset sets
 * the same fields back to null, so inject must run again before the fields are used.
 */
package org.prilaza.sa.ui.activities;

import android.widget.TextView;

import butterknife.ButterKnife;

import org.prilaza.sa.R;

public class PRRInvoiceDetailsActivity$$ViewInjector {
    /**
     * Each lookup goes through findRequiredView, which fails with the quoted field description if
     * the id is absent from source, so every one of these ids must exist in the layout. Each found
     * view must also be a TextView, or the cast fails.
     */
    public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.activities.PRRInvoiceDetailsActivity target, Object source) {
        target.mAmount = (TextView) finder.findRequiredView(source, R.id.amount, "field 'mAmount'");
        target.mStatus = (TextView) finder.findRequiredView(source, R.id.status, "field 'mStatus'");
        target.mInvoiceId = (TextView) finder.findRequiredView(source, R.id.invoice_id, "field 'mInvoiceId'");
        target.mOwnerId = (TextView) finder.findRequiredView(source, R.id.owner_id, "field 'mOwnerId'");
        target.mBpId = (TextView) finder.findRequiredView(source, R.id.bp_id, "field 'mBpId'");
        target.mPaymentDate = (TextView) finder.findRequiredView(source, R.id.payment_date, "field 'mPaymentDate'");
        target.mInvoiceDate = (TextView) finder.findRequiredView(source, R.id.invoice_date, "field 'mInvoiceDate'");
        target.mGrowthIncentiveAmount = (TextView) finder.findRequiredView(source, R.id.growth_incentive_amount, "field 'mGrowthIncentiveAmount'");
        target.mAdditionalAmount = (TextView) finder.findRequiredView(source, R.id.additional_amount, "field 'mAdditionalAmount'");
        target.mAnnouncementDate = (TextView) finder.findRequiredView(source, R.id.announcement_date, "field 'mAnnouncementDate'");
        target.mIbanNumber = (TextView) finder.findRequiredView(source, R.id.iban_number, "field 'mIbanNumber'");
        target.mInvoiceStatusDate = (TextView) finder.findRequiredView(source, R.id.invoice_status_date, "field 'mInvoiceStatusDate'");
    }

    /**
     * Clears exactly the fields that inject sets and leaves the views themselves untouched.
     */
    public static void reset(org.prilaza.sa.ui.activities.PRRInvoiceDetailsActivity target) {
        target.mAmount = null;
        target.mStatus = null;
        target.mInvoiceId = null;
        target.mOwnerId = null;
        target.mBpId = null;
        target.mPaymentDate = null;
        target.mInvoiceDate = null;
        target.mGrowthIncentiveAmount = null;
        target.mAdditionalAmount = null;
        target.mAnnouncementDate = null;
        target.mIbanNumber = null;
        target.mInvoiceStatusDate = null;
    }
}
