/*
 * Logs a user in and prepares the session before leaving the screen. attemptLogin validates the
 * inputs and sends the credentials with the device token. loginCallback keeps the returned token
 * and starts an economic-activity sync. Whatever the sync's outcome, the credentials are then
 * saved and the profile loaded, and the profile callback shows a welcome toast, reopens any screen
 * waiting on the login and closes this one. The token field is shared state: loginCallback writes
 * it and every later step reads it.
 */
package org.prilaza.sa.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;
import com.parse.ParseInstallation;

import java.util.List;

import org.prilaza.sa.R;
import org.prilaza.sa.util.AppUtils;
import org.prilaza.sa.util.Navigator;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.data.models.ApiResponse;
import org.prilaza.sa.data.models.profile.Profile;
import org.prilaza.sa.data.models.profile.Token;
import org.prilaza.sa.data.models.q7.EconomicActivity;
import org.prilaza.sa.ui.fragments.ForgotUsernameOrPasswordFragment;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginActivity extends BaseActivity {

    /**
     * Set by loginCallback before the sync starts; the sync and submit callbacks read its token
     * and user id when they save credentials.
     */
    Token token;


    @InjectView(R.id.id)
    FormEditText mIDEditText;
    @InjectView(R.id.password)
    FormEditText mPasswordEditText;

    /**
     * A failed login keeps the user here with the error shown. A success leaves guest mode and
     * passes the bearer header to the sync, for example "Bearer t" for token t.
     */
    private Callback<Token> loginCallback = new Callback<Token>() {
        @Override
        public void success(Token token, Response response) {
            LoginActivity.this.token = token;
            getApp().setGuestMode(false);
           String bearer = "Bearer "+token.getToken() ;
            syncEconomicActivities(bearer);
        }

        @Override
        public void failure(RetrofitError error) {
            dismissProgressDialog();
            handleError(error);
        }
    };

    /**
     * Success and failure do the same thing, so a profile that fails to load still ends the login
     * and leaves the screen.
     */
    private Callback<Profile> profileCallback = new Callback<Profile>() {

        @Override
        public void success(Profile profile, Response response) {
            dismissProgressDialog();
            AppUtils.showToast(LoginActivity.this, R.string.welcome);
            startAfterLoginIntent();
            finish();
        }

        @Override
        public void failure(RetrofitError error) {
            dismissProgressDialog();
            AppUtils.showToast(LoginActivity.this, R.string.welcome);
            startAfterLoginIntent();
            finish();
        }
    };

    /**
     * The intent to open after login travels as the "after_login_intent" extra, which
     * startAfterLoginIntent reads back.
     */
    public static void startWithAfterLoginIntent(Context context, Intent intent) {
        Intent i = new Intent(context, LoginActivity.class);
        i.putExtra("after_login_intent", intent);
        context.startActivity(i);
    }

    /**
     * A screen that sent the user here to log in is opened again once the login is done.
     */
    private void startAfterLoginIntent() {
        Intent afterLoginIntent = getIntent().getParcelableExtra("after_login_intent");
        if (afterLoginIntent != null) {
            startActivity(afterLoginIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();
        ButterKnife.inject(this);

    }


    @OnClick({R.id.login, R.id.register, R.id.forgot_username_or_password, R.id.back})
    public void viewClicked(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.back:
                finish();
                break;
            case R.id.login:
                attemptLogin();
                break;
            case R.id.register:
                // Request code 15425 must match the check in onActivityResult.
                Navigator.startForResult(this,RegisterActivity.class,15425);
                break;
            case R.id.forgot_username_or_password:
                DialogFragment forgotUsernameOrPasswordFragment = ForgotUsernameOrPasswordFragment.newInstance();
                forgotUsernameOrPasswordFragment.show(getSupportFragmentManager(), forgotUsernameOrPasswordFragment.getClass().getSimpleName());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful registration also closes the login screen.
        if (requestCode == 15425){
            if (resultCode== RESULT_OK)
                finish();
        }
    }

    private void attemptLogin() {
        if (validateInputs()) {
            // The push device token stored on the Parse installation goes with the login request;
            // get returns null if that key was never set.
            String registrationId = (String) ParseInstallation.getCurrentInstallation().get("deviceToken");
            showProgressDialog(R.string.login, R.string.please_wait);
            getCmsWebApi().login(registrationId,
                    mIDEditText.getText().toString(),
                    mPasswordEditText.getText().toString(),
                    loginCallback);
        }

    }

    private boolean validateInputs() {
        boolean valid = true;
        // Using &= instead of && runs testValidity on both fields, so both show their errors in
        // one pass.
        valid &= mIDEditText.testValidity();
        valid &= mPasswordEditText.testValidity();
        return valid;
    }

    /**
     * The token parameter holds the full bearer header, not the Token object kept in the field of
     * the same name.
     */
    private void syncEconomicActivities(final String token) {
        getWebApi().getSyncEconomicActivities(token,new Callback<ApiResponse<List<EconomicActivity>>>() {
            @Override
            public void success(ApiResponse<List<EconomicActivity>> body, Response response) {
                // A missing or empty list skips the submit and goes through failure(null) to the
                // same save-and-load-profile path.
                if (body!=null && body.getData()!=null && body.getData().size()>0){
                    submitEconomicActivities(token,body);
                }else{
                    this.failure(null);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // Sync failures never block the login: the credentials are saved and the profile
                // loaded just as after a successful submit.
                getApp().saveCredentials(LoginActivity.this.token.getToken(),LoginActivity.this.token.getUser_id());
                getApp().loadProfile(profileCallback);
            }
        });
    }

    /**
     * Posts the fetched activities back with the same bearer header; both success and failure go
     * on to save the credentials and load the profile.
     */
    private void submitEconomicActivities(String token,ApiResponse<List<EconomicActivity>> economicActivitiesApiResponse) {
        getWebApi().submitSyncEconomicActivities(token,economicActivitiesApiResponse,new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                getApp().saveCredentials(LoginActivity.this.token.getToken(),LoginActivity.this.token.getUser_id());
                getApp().loadProfile(profileCallback);
            }

            @Override
            public void failure(RetrofitError error) {
                getApp().saveCredentials(LoginActivity.this.token.getToken(),LoginActivity.this.token.getUser_id());
                getApp().loadProfile(profileCallback);
            }
        });
    }
}
