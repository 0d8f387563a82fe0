/*
 * Wires PayrollRebateActivity to its layout: five views are stored in fields, and five clickable
 * views all forward to onViewClicked. login and my_payroll_rebate are both stored and wired, while
 * check_eligibility, about_prr and faq are only wired. reset clears just the stored fields.
 */
package org.prilaza.sa.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

import org.prilaza.sa.R;

public class PayrollRebateActivity$$ViewInjector {
    /**
     * Each findRequiredView call fails with its quoted description if the id is absent, so all
     * eight ids must exist in source.
     */
    public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.activities.PayrollRebateActivity target, Object source) {
        target.mBannerImageView = (SimpleDraweeView) finder.findRequiredView(source, R.id.banner_image, "field 'mBannerImageView'");
        target.mIntroductionTextView = (TextView) finder.findRequiredView(source, R.id.introduction, "field 'mIntroductionTextView'");
        target.mLinksLayout = (LinearLayout) finder.findRequiredView(source, R.id.links, "field 'mLinksLayout'");
        // One local view variable is reused for each clickable id. The anonymous listeners capture
        // target, not view, so reusing the variable does not change which activity they call.
        View view;
        view = finder.findRequiredView(source, R.id.login, "field 'mLogin' and method 'onViewClicked'");
        target.mLogin = (Button) view;
        // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
        // debounced, so a fast double tap calls onViewClicked once. onViewClicked tells the
        // buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.my_payroll_rebate, "field 'mPayrollRebate' and method 'onViewClicked'");
        target.mPayrollRebate = (Button) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.check_eligibility, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.about_prr, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.faq, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * The click listeners stay attached to the views; only the field references are cleared.
     */
    public static void reset(org.prilaza.sa.ui.activities.PayrollRebateActivity target) {
        target.mBannerImageView = null;
        target.mIntroductionTextView = null;
        target.mLinksLayout = null;
        target.mLogin = null;
        target.mPayrollRebate = null;
    }
}
