/*
 * An untitled dialog that offers to continue registration now or to register later, reusing the
 * fragment_terminate_employee layout with new texts. Its buttons call methods on RegisterActivity
 * and then dismiss the dialog, so it only works inside that activity.
 */
package org.prilaza.sa.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import org.prilaza.sa.R;
import org.prilaza.sa.core.App;
import org.prilaza.sa.ui.activities.RegisterActivity;

public class ContinueRegistrationDialogFragment extends DialogFragment {


    @InjectView(R.id.terminate)
    Button mRegisterLaterButton;
    @InjectView(R.id.title)
    TextView mTitle;
    @InjectView(R.id.subTitle)
    TextView mSubTitle;
    @InjectView(R.id.cancel)
    Button mContinueButton;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application context must be App or this cast throws. Termination reasons are fetched
        // each time the dialog is created, including after recreation.
        App app = (App) getActivity().getApplicationContext();
        app.fetchTerminationReasons();


        setStyle(STYLE_NO_TITLE, 0);
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terminate_employee, null, false);
        ButterKnife.inject(this, view);


        // The borrowed layout's title is hidden. The subtitle is fixed at exactly three lines so
        // the message has room and the height does not change.
        mTitle.setVisibility(View.GONE);
        mSubTitle.setText(R.string.continue_registration);
        mSubTitle.setMaxLines(3);
        mSubTitle.setLines(3);

        mRegisterLaterButton.setText(R.string.register_later_action);
        mContinueButton.setText(R.string.continue_registration_action);


        return view;
    }

    /**
     * mRegisterLaterButton has id terminate and mContinueButton has id cancel. So the
     * register_later_action label sits on the button that confirms partial registration.
     */
    @OnClick({R.id.cancel, R.id.terminate})
    public void onButtonClicked(View v) {
        switch (v.getId()) {


            case R.id.terminate:

                ((RegisterActivity) getActivity()).confirmPartialRegistration();
                dismiss();

                break;
            case R.id.cancel:

                ((RegisterActivity) getActivity()).goToPage(4);

                dismiss();

                break;
        }
    }

}
