/*
 * Lets the user ask for a phone callback and then shows a countdown until the expected call. The
 * request and cancel calls both report through one shared response handler, which stores the
 * callback id and expiry time on the app object and switches between the form and the countdown
 * views. On creation, updateCallbackState reads the stored expiry, so a reopened screen resumes a
 * pending countdown. When the countdown ends, the stored expiry is cleared and the call status is
 * polled, every five seconds while the server reports UNKNOWN, and a final status other than
 * CONNECTED is shown in a dialog.
 */
package org.prilaza.sa.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.andreabaccega.formedittextvalidator.OrValidator;
import com.andreabaccega.widget.FormEditText;

import java.util.HashMap;
import java.util.Map;

import org.prilaza.sa.R;
import org.prilaza.sa.util.AppUtils;
import org.prilaza.sa.util.StatusTranslator;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.data.validation.MobileNumberValidator;
import org.prilaza.sa.data.validation.PhoneNumberValidator;
import org.prilaza.sa.data.models.ApiResponse;
import org.prilaza.sa.data.models.cms.CallbackStatus;
import org.prilaza.sa.data.models.cms.RequestCallback;
import org.prilaza.sa.data.models.profile.Profile;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RequestCallbackActivity extends BaseActivity {

    /**
     * Tick length in milliseconds. Each tick also adds this to elapsedSinceStart, so changing it
     * shifts the long cancel window too.
     */
    public static int countdownTickInterval = 1000;
    /**
     * Chooses the cancel-button rule in onTick: when true, cancel is enabled only early in the
     * countdown; when false, it stays enabled until the last five seconds.
     */
    public static boolean longCancelDelay = false;

    @InjectView(R.id.name)
    FormEditText mName;
    @InjectView(R.id.mobile)
    FormEditText mMobile;
    @InjectView(R.id.title)
    TextView mTitle;
    @InjectView(R.id.image)
    ImageView image;
    @InjectView(R.id.remainingTimeTitle)
    TextView mRemainingTimeTitle;
    @InjectView(R.id.remainingTime)
    TextView mRemainingTime;
    @InjectView(R.id.request)
    Button mRequestButton;
    @InjectView(R.id.cancel)
    Button mCancelButton;
    @InjectView(R.id.layout_remaining_time)
    RelativeLayout mRemainingTimeLayout;
    /**
     * Latest countdown; replaced on each startCountdown and cancelled on a non-Sent status and in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Latest five-second status retry timer; each retry replaces it, and onDestroy cancels the
     * pending one.
     */
    private CountDownTimer statusRetryTimer;

    /**
     * Shared by both the request and the cancel call. A "Sent" status starts the countdown. Any
     * other status clears the stored id and expiry, stops the timer and shows the form.
     */
    private Callback<ApiResponse<CallbackStatus>> callbackResponseHandler = new Callback<ApiResponse<CallbackStatus>>() {
        @Override
        public void success(ApiResponse<CallbackStatus> callbackApiResponse, Response response) {
            dismissProgressDialog();

            CallbackStatus callbackStatus = callbackApiResponse.getData();
            // A missing status or id shows a generic error and leaves the views and stored state
            // unchanged.
            if (callbackStatus == null || TextUtils.isEmpty(callbackStatus.getStatus()) || TextUtils.isEmpty(callbackStatus.getId())) {
                showMessage(R.string.general_error);
                return;
            }

            if (callbackStatus.getStatus().equals("Sent")) {

                // Falls back to 300 seconds when no waiting time is given
                double countdownSeconds = callbackStatus.getEwt() == 0.0f ? 300 : callbackStatus.getEwt();
                // Expiry is stored in whole epoch seconds, matching updateCallbackState. With a
                // clock of 1,000 s and an ewt of 120.9, the cast drops the fraction and the expiry
                // is 1,120.
                long expiryTime = (System.currentTimeMillis() / 1000L) + (long) countdownSeconds;
                getApp().setCallbackId(callbackStatus.getId());
                getApp().setCallbackExpiry(expiryTime);

                showRemainingTimeViews();
                startCountdown(countdownSeconds);

            } else {
                // Any status other than Sent clears the pending callback, so a reopened screen
                // shows the form instead of a countdown.
                getApp().setCallbackId(null);
                getApp().setCallbackExpiry(0);
                showRequestForm();

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        }


        @Override
        public void failure(RetrofitError error) {
            // A failed request or cancel returns to the form but keeps the stored id and expiry,
            // so a later reopen may still resume the countdown.
            dismissProgressDialog();
            handleError(error);
            showRequestForm();
        }
    };

    public static void launch(Context context) {
        context.startActivity(new Intent(context, RequestCallbackActivity.class));
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_request_callback);
        setActionBarTitle(R.string.request_a_call_back);
        ButterKnife.inject(this);

        // The number passes if it matches either the mobile or the landline validator, and one
        // error message covers both.
        OrValidator mobile = new OrValidator(getString(R.string.error_validate_mobile_invalid), new MobileNumberValidator(null) , new PhoneNumberValidator(null));
        mMobile.addValidator(mobile);

        if (getApp().getProfile() != null && getApp().getProfile().getEstablishment() != null && getApp().getProfile().getEstablishment().getContactInfo() != null) {
            String firstName = getApp().getProfile().getEstablishment().getContactInfo().getFirstName();
            String familyName = getApp().getProfile().getEstablishment().getContactInfo().getFamilyName();
            // A missing part is left out of the name.
            String name = TextUtils.isEmpty(firstName) ? familyName : TextUtils.isEmpty(familyName) ? firstName : firstName + " " + familyName;
            String phoneNumber = getApp().getProfile().getEstablishment().getContactInfo().getMobile();

            // Prefilled values replace the layout's text only when they are non-empty.
            if (!TextUtils.isEmpty(name)) mName.setText(name);
            if (!TextUtils.isEmpty(phoneNumber)) mMobile.setText(phoneNumber);
        }

        updateCallbackState();
    }

    private void updateCallbackState() {
        // An expiry of 0 means no pending callback. With expiry 1,060 and now 1,000, the countdown
        // resumes at 60 s; an expiry in the past is reset to 0 and the form is shown. An expiry
        // equal to now is not treated as ended and starts a zero-length countdown.
        long callbackEndTime = getApp().getCallbackExpiry();
        long now = System.currentTimeMillis() / 1000L;
        boolean isCallbackEnded = callbackEndTime < now;

        if (isCallbackEnded) {
            getApp().setCallbackExpiry(0);
        }

        if (callbackEndTime == 0L || isCallbackEnded) {
            showRequestForm();
        } else {
            showRemainingTimeViews();
            startCountdown(callbackEndTime - now);
        }
    }

    /**
     * The two view helpers are exact complements: each shows the views the other hides.
     */
    private void showRemainingTimeViews() {
        mRemainingTimeTitle.setVisibility(View.VISIBLE);
        mRemainingTimeLayout.setVisibility(View.VISIBLE);
        mRemainingTime.setVisibility(View.VISIBLE);
        mCancelButton.setVisibility(View.VISIBLE);

        mTitle.setVisibility(View.GONE);
        mRequestButton.setVisibility(View.GONE);
        mMobile.setVisibility(View.GONE);
        image.setVisibility(View.GONE);
        mName.setVisibility(View.GONE);
    }

    private void showRequestForm() {
        mRemainingTimeLayout.setVisibility(View.GONE);
        mRemainingTime.setVisibility(View.GONE);
        mCancelButton.setVisibility(View.GONE);
        mRemainingTimeTitle.setVisibility(View.GONE);

        mTitle.setVisibility(View.VISIBLE);
        mRequestButton.setVisibility(View.VISIBLE);
        mMobile.setVisibility(View.VISIBLE);
        mName.setVisibility(View.VISIBLE);
        image.setVisibility(View.VISIBLE);
    }


    @OnClick({R.id.cancel, R.id.request})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                // Cancel sends the stored callback id, and the reply goes through the shared
                // handler, which switches views according to the returned status. Unlike a
                // request, no progress dialog is shown here.
                getWebApi().deleteCallback(getApp().getCallbackId(), callbackResponseHandler);
                break;
            case R.id.request:
                if (isFormValid()) {
                    submitCallbackRequest();
                }
                break;
        }
    }

    private boolean isFormValid() {
        boolean isValid = true;

        // The non-short-circuit &= means the mobile check still runs when the name fails, so both
        // fields are checked on one tap. The name must also be non-blank after trimming.
        isValid &= mName.testValidity() && !TextUtils.isEmpty(mName.getText().toString().trim());
        isValid &= mMobile.testValidity();

        return isValid;
    }

    private void checkCallbackStatus() {
        // Without a network the status is not checked and no retry is scheduled, so polling stops.
        if (AppUtils.isNetworkAvailable(this)) {
            String callbackId = getApp().getCallbackId();

            getWebApi().getCallbackStatus(callbackId, new Callback<ApiResponse<CallbackStatus>>() {
                @Override
                public void success(ApiResponse<CallbackStatus> callbackApiResponse, Response response) {
                    CallbackStatus callbackStatus = callbackApiResponse.getData();
                    if (callbackStatus == null || TextUtils.isEmpty(callbackStatus.getCallStatus()) || TextUtils.isEmpty(callbackStatus.getId())) {
                        showMessage(R.string.general_error);
                        return;
                    }

                    // CONNECTED ends polling with no dialog, and UNKNOWN tries again in five
                    // seconds. Any other value is translated for display, and confirming the
                    // dialog shows the form.
                    if (!callbackStatus.getCallStatus().equals("CONNECTED")) {

                        if (callbackStatus.getCallStatus().equals("UNKNOWN")) {
                            scheduleStatusRetry();
                        } else {
                            String status = StatusTranslator.translateStatus(RequestCallbackActivity.this, callbackStatus.getCallStatus());
                            showCustomDialog(getString(R.string.request_a_call_back), status, R.string.i_decline, 0,false,new ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    showRequestForm();
                                }
                            }, null);
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        }
    }

    private void scheduleStatusRetry() {
        // A single five-second interval with no ticks acts as a delay before the next status
        // check.
        statusRetryTimer = new CountDownTimer(5000, 5000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                checkCallbackStatus();
            }

        }.start();
    }

    @Override
    protected void onDestroy() {
        // The timers would outlive the screen; a reopened screen resumes the countdown from the
        // session.
        if (countDownTimer != null) countDownTimer.cancel();
        if (statusRetryTimer != null) statusRetryTimer.cancel();
        super.onDestroy();
    }

    private void startCountdown(double seconds) {
        // The cast applies to seconds before multiplying, so 90.7 s becomes 90,000 ms.
        countDownTimer = new CountDownTimer((long) seconds * 1000L, countdownTickInterval) {
            private long elapsedSinceStart = 0;
            @Override
            public void onTick(long millisUntilFinished) {
                // elapsedSinceStart counts ticks times the interval rather than reading the clock.
                // With 1000 ms ticks in long mode, the button is enabled while it is 1,000 to
                // 9,000 and disabled from the tenth tick on.
                elapsedSinceStart += countdownTickInterval;
                mRemainingTime.setText(formatTime(millisUntilFinished));

                boolean enabled;
                if (longCancelDelay) {
                    enabled = elapsedSinceStart < 10000L;
                } else {
                    // In the default mode, cancel is still enabled with 5,001 ms left and is
                    // disabled at 5,000 ms.
                    enabled = millisUntilFinished > 5000L;
                }

                mCancelButton.setEnabled(enabled);
                // The background swaps with the enabled state, so a disabled cancel button looks
                // secondary.
                mCancelButton.setBackgroundDrawable(getResources().getDrawable(enabled ? R.drawable.background_primary_button : R.drawable.background_secondary_button));
            }

            @Override
            public void onFinish() {

                // Errors in the end-of-countdown work are logged instead of thrown.
                try {
                    checkCallbackStatus();

                    // The id stays for the status polls; the expiry is cleared so that a reopened
                    // screen shows the form.
                    getApp().setCallbackExpiry(0);
                    // Confirming this dialog returns to the form; the status poll started above
                    // runs on its own and may show its own dialog.
                    showCustomDialog(R.string.agent_will_call_now, R.string.i_decline, 0,false,new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            showRequestForm();
                        }
                    }, null);
                } catch (Throwable t) {
                    Log.e(RequestCallback.class.getSimpleName(), t.getMessage(), t);
                }
            }

            // Formats the remaining time as mm:ss, with an hh: prefix once an hour or more is
            // left. For example, 3,725,000 ms is 3,725 s, giving 01:02:05, and 65,000 ms gives
            // 01:05. Zero or less shows the callback-now message and returns 00:00.
            private String formatTime(long timeInMillis) {
                if (timeInMillis <= 0) {
                    showMessage(R.string.callback_now);
                    return "00:00";
                }
                long timeInSeconds = timeInMillis / 1000;

                long seconds = timeInSeconds % 60;
                long minutes = (timeInSeconds / 60) % 60;
                // Hours are not wrapped, so 100 hours prints as 100.
                long hours = (timeInSeconds / 60) / 60;

                StringBuilder r = new StringBuilder();

                if (hours > 0) {
                    r.append(hours < 10 ? "0" + hours : hours).append(":");
                }

                r.append(minutes < 10 ? "0" + minutes : minutes)
                        .append(":")
                        .append(seconds < 10 ? "0" + seconds : seconds);

                return r.toString();
            }


        };
        countDownTimer.start();
    }

    private void submitCallbackRequest() {
        if (getApp().isLoggedIn()) {
            if (getApp().getProfile() != null && getApp().getProfile().getEstablishment() != null && getApp().getProfile().getEstablishment().getPrimaryContact() != null) {
                Profile profile = getApp().getProfile();
                String contactEmail = profile.getEstablishment().getPrimaryContact().getEmail();
                String phone = profile.getEstablishment().getPrimaryContact().getPhone();

            }
        }

        JSONObject requestData = new JSONObject();
        try {
            requestData.put("name", mName.getText().toString());
            requestData.put("phone", mMobile.getText().toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The server receives the raw field text as a name and phone map. The shared handler
        // dismisses the progress dialog on either outcome.
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("name", mName.getText().toString());
        requestMap.put("phone", mMobile.getText().toString());

        Log.e(getClass().getSimpleName(), "Requesting new callback");
        showProgressDialog(R.string.please_wait, R.string.please_wait);
        getWebApi().requestCallback(requestMap, callbackResponseHandler);
    }
}
