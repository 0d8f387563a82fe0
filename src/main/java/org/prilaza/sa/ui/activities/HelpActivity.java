/*
 * Offers four ways to get help: a call-back request, a live chat, a branch map and a complaint
 * form. onViewClicked sends each button to its screen, and chat and complaint first require a
 * network connection. For chat, a logged-in user whose profile is not loaded has it fetched first.
 * startChat then fills the chat's visitor info from that profile and opens the chat screen with a
 * mandatory pre-chat form.
 */
package org.prilaza.sa.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.model.VisitorInfo;
import com.zopim.android.sdk.prechat.PreChatForm;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

import org.prilaza.sa.R;
import org.prilaza.sa.util.AppUtils;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.data.models.profile.Profile;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HelpActivity extends BaseActivity {

    /**
     * Launch helper; the given context starts the activity with no extras.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, HelpActivity.class);
        context.startActivity(i);
    }

    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
            int pixel = bitmap.getPixel((int) event.getX(), (int) event.getY());
            return pixel != 0;
        }
    };

    @InjectView(R.id.banner)
    SimpleDraweeView mHelpBanner;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        setActionBarTitle(R.string.let_us_help_you);
        ButterKnife.inject(this);
        // A focus point of (0.5, 0.0) places the placeholder at its horizontal centre and its top
        // edge.
        mHelpBanner.getHierarchy().setPlaceholderImageFocusPoint(new PointF(0.5f, 0.0f));
    }


    @Override
    protected void onPause() {
        super.onPause();
        System.gc();
    }

    @OnClick({R.id.request_call_back, R.id.chat_with_us, R.id.nearest_branch, R.id.submit_a_complaint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.request_call_back:
                RequestCallbackActivity.launch(this);
                break;
            case R.id.chat_with_us:
                // Without a network connection the chat is not opened and only an alert is shown.
                if (!AppUtils.isNetworkAvailable(this)) {
                    showDialog(R.string.network_error,R.string.no_internet);
                } else {

                    // A logged-in user without a loaded profile gets the profile fetched before the chat starts.
                    if (getApp().isLoggedIn() && (!getApp().isLoggedIn() || getApp().getProfile() == null)) {
                        showProgressDialog(R.string.please_wait,R.string.please_wait);
                        getApp().loadProfile(new Callback<Profile>() {
                            @Override
                            public void success(Profile profile, Response response) {
                                dismissProgressDialog();
                                startChat();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // On failure the progress dialog closes and the chat does not
                                // start, so the user has to tap again.
                                dismissProgressDialog();
                            }
                        });

                    } else {
                        startChat();
                    }



                }
                break;
            case R.id.nearest_branch:
                MapActivity.start(this);
                break;
            case R.id.submit_a_complaint:
                if (!AppUtils.isNetworkAvailable(this)) {
                    showDialog(R.string.network_error,R.string.no_internet);
                }else{
                    ComplaintActivity.start(this);
                }
                break;
        }
    }

    private void startChat() {
        // All five pre-chat fields are required but editable, so values filled from the profile
        // can still be changed.
        PreChatForm preChatForm = new PreChatForm.Builder()
                .name(PreChatForm.Field.REQUIRED_EDITABLE)
                .email(PreChatForm.Field.REQUIRED_EDITABLE)
                .phoneNumber(PreChatForm.Field.REQUIRED_EDITABLE)
                .department(PreChatForm.Field.REQUIRED_EDITABLE)
                .message(PreChatForm.Field.REQUIRED_EDITABLE)
                .build();

        VisitorInfo.Builder visitorInfoBuilder = new VisitorInfo.Builder();



        // Visitor info is filled only for a logged-in user whose profile is loaded; a guest starts
        // with empty visitor info.
        if (getApp().isLoggedIn() && getApp().getProfile()!=null){
                if (getApp().getProfile().getOwner()!=null)
                    visitorInfoBuilder.name(getApp().getProfile().getOwner().getFullName());
                    // This check is not braced under the owner check, so it runs whenever the
                    // profile exists. When contact info is present, its first and family names
                    // replace the owner's name, and the email and mobile are added.
                    if (getApp().getProfile().getEstablishment()!=null && getApp().getProfile().getEstablishment().getContactInfo()!=null)
                        visitorInfoBuilder.name(getApp().getProfile().getEstablishment().getContactInfo().getFirstName()+" "+getApp().getProfile().getEstablishment().getContactInfo().getFamilyName())
                                .email(getApp().getProfile().getEstablishment().getContactInfo().getEmail())
                                .phoneNumber(getApp().getProfile().getEstablishment().getContactInfo().getMobile());
            }

        ZopimChat.setVisitorInfo(visitorInfoBuilder.build());
        ZopimChatActivity.startActivity(this, new ZopimChat.SessionConfig().preChatForm(preChatForm));
        ZopimChat.trackEvent("Started chat with mandatory pre-chat form");
    }


    public void toast(View view) {
        Toast.makeText(this, "Test", Toast.LENGTH_SHORT).show();
    }



    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

}
