/*
 * Runs the dialog that asks the server to send a new password for an email and login pair. send
 * triggers a validation of both fields. If both pass, a RetrievePassword request goes out through
 * LoginActivity's web API while a progress dialog is shown. The result callbacks close that
 * progress dialog. On success they open a confirmation screen that names the email, and on failure
 * they hand the error to the activity and dismiss once the user accepts it. The dialog depends on
 * being hosted by LoginActivity.
 */
package org.prilaza.sa.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.data.models.profile.RetrievePassword;
import org.prilaza.sa.ui.activities.LoginActivity;
import org.prilaza.sa.ui.activities.RegistrationCompletedActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ForgotUsernameOrPasswordFragment extends DialogFragment {

    @InjectView(R.id.email)
    FormEditText mEmailEditText;
    @InjectView(R.id.username)
    FormEditText mUsernameEditText;

    private LoginActivity loginActivity;

    public static ForgotUsernameOrPasswordFragment newInstance() {
        return new ForgotUsernameOrPasswordFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the host is LoginActivity, and every later
        // request and progress call goes through this reference.
        loginActivity = (LoginActivity) getActivity();
        // Passing 0 as the theme keeps the default dialog theme and removes only the title bar.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_username_or_password, null, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @OnClick({R.id.cancel, R.id.send})
    public void onViewClicked(View view) {
        // Both bound ids are handled, so any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.send:
                requestPassword();
                break;
        }
    }

    public void requestPassword() {
        if (validateFields()) {
            // Kept in a field because the success callback runs later and needs the address for
            // its message.
            email = mEmailEditText.getText().toString();
            RetrievePassword retrievePassword = new RetrievePassword();
            retrievePassword.setEmail(email);
            retrievePassword.setLogin(mUsernameEditText.getText().toString());

            // The progress dialog is shown before the call, and each callback path dismisses it.
            loginActivity.showProgressDialog(R.string.forgot_username_or_password, R.string.please_wait);
            loginActivity.getWebApi().retrievePassword(retrievePassword, resetCallback);
        }
    }

    private String email;

    private Callback<Response> resetCallback = new Callback<Response>() {
        @Override
        public void success(Response acknowledgement, Response response) {
            if (loginActivity != null) {
                loginActivity.dismissProgressDialog();
                RegistrationCompletedActivity.start(getActivity(), String.format(getString(R.string.new_password_sent_to_address), email), "");
                dismiss();
            }
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            if (loginActivity != null) {
                loginActivity.dismissProgressDialog();
                // The dialog stays open while the error alert shows and is dismissed only when the
                // user accepts it.
                loginActivity.handleError(retrofitError, new BaseActivity.AlertCallback() {
                    @Override
                    public void onAccept() {
                        dismiss();
                    }
                });
            }
        }
    };

    /**
     * Validate all the fields
     */
    private boolean validateFields() {
        // Uses &= instead of && so both fields are always tested and each shows its own error,
        // even when the email already failed.
        boolean ret = true;

        //Email
        ret &= mEmailEditText.testValidity();
        //Username
        ret &= mUsernameEditText.testValidity();

        return ret;
    }


}
