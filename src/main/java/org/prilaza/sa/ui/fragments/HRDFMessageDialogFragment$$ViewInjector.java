/*
 * Binds the six views of the generic message dialog, namely the icon, title, message, button row
 * and its two buttons. Click listeners are not bound here; the dialog fragment sets them itself.
 */
package org.prilaza.sa.ui.fragments;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.prilaza.sa.R;

public class HRDFMessageDialogFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final org.prilaza.sa.ui.fragments.HRDFMessageDialogFragment target, Object source) {
        target.mImageView = (ImageView) finder.findRequiredView(source, R.id.image, "field 'mImageView'");
        target.mTitleTextView = (TextView) finder.findRequiredView(source, R.id.title, "field 'mTitleTextView'");
        target.mMessageTextView = (TextView) finder.findRequiredView(source, R.id.message, "field 'mMessageTextView'");
        target.mPositiveNegativeButtonsLayout = (LinearLayout) finder.findRequiredView(source, R.id.positive_negative_buttons, "field 'mPositiveNegativeButtonsLayout'");
        target.mNegativeButton = (Button) finder.findRequiredView(source, R.id.negative, "field 'mNegativeButton'");
        target.mPositiveButton = (Button) finder.findRequiredView(source, R.id.positive, "field 'mPositiveButton'");
    }

    /**
     * Clears all six view references so the dialog does not keep its old layout alive once reset.
     */
    public static void reset(org.prilaza.sa.ui.fragments.HRDFMessageDialogFragment target) {
        target.mImageView = null;
        target.mTitleTextView = null;
        target.mMessageTextView = null;
        target.mPositiveNegativeButtonsLayout = null;
        target.mNegativeButton = null;
        target.mPositiveButton = null;
    }
}
