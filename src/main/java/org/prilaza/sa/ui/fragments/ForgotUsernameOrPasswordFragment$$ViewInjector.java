/*
 * Binds the email and username fields of the password recovery dialog. It routes both the cancel
 * and send buttons to the same onViewClicked method, which tells them apart by view id.
 */
package org.prilaza.sa.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andreabaccega.widget.FormEditText;

import org.prilaza.sa.R;

public class ForgotUsernameOrPasswordFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.fragments.ForgotUsernameOrPasswordFragment target, Object source) {
        target.mEmailEditText = (FormEditText) finder.findRequiredView(source, R.id.email, "field 'mEmailEditText'");
        target.mUsernameEditText = (FormEditText) finder.findRequiredView(source, R.id.username, "field 'mUsernameEditText'");
        View view;
        // Cancel and send share one handler; the clicked view is passed through so onViewClicked
        // can switch on its id.
        view = finder.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onViewClicked(v);
                    }
                });
        // Send goes to requestPassword by way of onViewClicked, only after both fields pass
        // validation.
        view = finder.findRequiredView(source, R.id.send, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onViewClicked(v);
                    }
                });
    }

    /**
     * Only the two field references are cleared; the click listeners remain on the buttons of the
     * old view.
     */
    public static void reset(org.prilaza.sa.ui.fragments.ForgotUsernameOrPasswordFragment target) {
        target.mEmailEditText = null;
        target.mUsernameEditText = null;
    }
}
