/*
 * The screen validates four fields on each tap of send, and goes on to submit only when all of
 * them pass. Submitting builds the salt and its signature first and shows the progress dialog only
 * after that. The complaints client then posts the ticket. Success shows a confirmation whose
 * accept button closes the screen; failure goes to BaseActivity's error handling.
 */
package org.prilaza.sa.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import butterknife.ButterKnife;

import com.andreabaccega.widget.FormEditText;

import java.security.SecureRandom;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.util.HmacSigner;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A complaint form sent to the complaints service as a ticket. Each request is signed: a fresh
 * random salt, and its HMAC with the service's secret key.
 */
public class ComplaintActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ComplaintActivity.class));
    }

    private FormEditText fullName;
    private FormEditText email;
    private FormEditText subject;
    private FormEditText contents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        setActionBarTitle(R.string.al_submit_a_complaint);
        fullName = ButterKnife.findById(this, R.id.full_name);
        email = ButterKnife.findById(this, R.id.email);
        subject = ButterKnife.findById(this, R.id.subject);
        contents = ButterKnife.findById(this, R.id.contents);
        ButterKnife.findById(this, R.id.send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The &= operator, unlike &&, runs every testValidity call, so every invalid field shows
        // its error at once instead of only the first one.
        boolean valid = fullName.testValidity();
        valid &= email.testValidity();
        valid &= subject.testValidity();
        valid &= contents.testValidity();
        if (valid) {
            submit();
        }
    }

    private void submit() {
        // Sixteen random bytes encode to 24 Base64 characters, including the "==" padding; NO_WRAP
        // keeps them on one line with no trailing newline.
        byte[] random = new byte[16];
        new SecureRandom().nextBytes(random);
        String salt = Base64.encodeToString(random, Base64.NO_WRAP);
        String signature;
        // If signing throws, a general error is shown and nothing is sent. The progress dialog has
        // not been shown yet at this point, so there is nothing to dismiss.
        try {
            signature = HmacSigner.hmacSha256Base64(salt, getString(R.string.complaints_secret_key));
        } catch (Exception e) {
            showDialog(R.string.error, R.string.general_error);
            return;
        }
        showProgressDialog(R.string.please_wait, R.string.please_wait);
        // The call's arguments are positional, so their order must follow submitComplaint's
        // parameter list. The department, priority, status and type ids come from integer
        // resources rather than from the form.
        getApp().getComplaintsWebApi().submitComplaint(getString(R.string.complaints_api_key), 1,
                contents.getText().toString(),
                getResources().getInteger(R.integer.complaints_department_id),
                email.getText().toString(),
                fullName.getText().toString(),
                salt, signature,
                subject.getText().toString(),
                getResources().getInteger(R.integer.complaints_priority_id),
                getResources().getInteger(R.integer.complaints_status_id),
                getResources().getInteger(R.integer.complaints_type_id),
                new Callback<Response>() {
                    @Override
                    public void success(Response result, Response response) {
                        // The progress dialog is dismissed before either outcome dialog opens. The
                        // screen closes only when the user accepts, so the confirmation stays
                        // readable until then.
                        dismissProgressDialog();
                        showDialog(R.string.al_submit_a_complaint, R.string.complaint_sent, new AlertCallback() {
                            @Override
                            public void onAccept() {
                                finish();
                            }
                        });
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dismissProgressDialog();
                        handleError(error);
                    }
                });
    }
}
