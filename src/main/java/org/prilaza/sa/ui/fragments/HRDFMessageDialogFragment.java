/*
 * Shows a message dialog that can have an icon, a title, a message, a positive button and, when
 * cancellable, a Cancel button. The newInstance overloads pack these values into the arguments
 * bundle, and onCreate reads them back into fields. onCreateView then applies them to the injected
 * views, hiding the parts that have no value. The positive click handler is not carried in the
 * bundle. It must be set through setPositiveListener before the view is created, because
 * onCreateView reads it only once.
 */
package org.prilaza.sa.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import org.prilaza.sa.R;

public class HRDFMessageDialogFragment extends DialogFragment {

    @InjectView(R.id.image)
    protected ImageView mImageView;
    @InjectView(R.id.title)
    protected TextView mTitleTextView;
    @InjectView(R.id.message)
    protected TextView mMessageTextView;
    @InjectView(R.id.positive_negative_buttons)
    protected LinearLayout mPositiveNegativeButtonsLayout;
    @InjectView(R.id.negative)
    protected Button mNegativeButton;
    @InjectView(R.id.positive)
    protected Button mPositiveButton;

    /**
     * Any value of 0 or below means no icon, and onCreateView hides the image in that case.
     */
    private int iconResId = -1;
    private String title, message, positiveText;
    private View.OnClickListener negativeListener, positiveListener;
    private boolean cancellable, verticalLayout;

    public static HRDFMessageDialogFragment newInstance(Context context, int iconResId, int titleResId, int messageResId, int positiveTextResId, boolean cancellable) {
        // Resource ids of 0 or below become null strings, which onCreateView treats as absent. For
        // example, titleResId 0 hides the title, and positiveTextResId 0 leaves the positive
        // button without text.
        return newInstance(iconResId, titleResId > 0 ? context.getString(titleResId) : null, messageResId > 0 ? context.getString(messageResId) : null, positiveTextResId > 0 ? context.getString(positiveTextResId) : null, cancellable);
    }

    public static HRDFMessageDialogFragment newInstance(int iconResId, String title, String message, String positiveText, boolean cancellable) {
        HRDFMessageDialogFragment fragment = new HRDFMessageDialogFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read in onCreate; neither factory here puts
        // "vertical_layout", so that flag stays false unless a caller adds it to the arguments.
        args.putInt("drawable", iconResId);
        args.putString("title", title);
        args.putString("message", message);
        args.putString("positive_button", positiveText);
        args.putBoolean("cancellable", cancellable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            iconResId = args.getInt("drawable");
            title = args.getString("title");
            message = args.getString("message");
            positiveText = args.getString("positive_button");
            cancellable = args.getBoolean("cancellable");
            // getBoolean returns false for a missing key, which keeps the default horizontal
            // button row.
            verticalLayout = args.getBoolean("vertical_layout");
        }
        // A 0 theme keeps the default dialog theme and drops only the title bar, because the
        // layout has its own title view.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_dialog, null, false);
        ButterKnife.inject(this, view);

        // The icon shows only for a positive resource id, which also guards setImageResource from
        // the -1 default.
        mImageView.setVisibility(iconResId > 0 ? View.VISIBLE : View.GONE);
        if (iconResId > 0) {
            mImageView.setImageResource(iconResId);
        }

        // TextUtils.isEmpty is true for both null and "", so a title or message left absent by the
        // factory is hidden.
        mTitleTextView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mTitleTextView.setText(title);

        mMessageTextView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        mMessageTextView.setText(message);

        // Lets a long message scroll inside its own TextView instead of growing the dialog.
        MovementMethod movementMethod = new ScrollingMovementMethod();
        mMessageTextView.setMovementMethod(movementMethod);

        mNegativeButton.setVisibility(cancellable ? View.VISIBLE : View.GONE);
        mNegativeButton.setText(R.string.cancel);
        // When not cancellable, negativeListener stays null and the hidden button gets no click
        // handler.
        if (cancellable) {
            negativeListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            };
        }
        // Rebuilds the row top to bottom with the positive button above the negative one; removing
        // the children first avoids adding a view that already has a parent.
        if (verticalLayout) {
            mPositiveNegativeButtonsLayout.setOrientation(LinearLayout.VERTICAL);
            mPositiveNegativeButtonsLayout.removeAllViews();
            mPositiveNegativeButtonsLayout.addView(mPositiveButton);
            mPositiveNegativeButtonsLayout.addView(mNegativeButton);
        }
        mNegativeButton.setOnClickListener(negativeListener);

        mPositiveButton.setText(positiveText);
        // Uses whatever setPositiveListener stored before this point; if none was set, the button
        // closes nothing on its own.
        mPositiveButton.setOnClickListener(positiveListener);
        return view;
    }

    /**
     * Must be called before onCreateView runs, since the listener is applied only there.
     */
    public void setPositiveListener(View.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }
}
