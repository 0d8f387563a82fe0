/*
 * Shows the settings screen and keeps two notification check boxes in step with the CMS service.
 * For a signed-in user, onCreateView binds the views and loads the stored settings. The boxes get
 * this fragment as their change listener only after those settings arrive, and from then on each
 * toggle sends both values back. Sign out opens a confirmation dialog whose onConfirm, implemented
 * here, logs out and restarts the app. The other buttons open other screens.
 */
package org.prilaza.sa.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.core.BaseFragment;
import org.prilaza.sa.data.models.cms.NotificationSettings;
import org.prilaza.sa.ui.activities.HelpActivity;
import org.prilaza.sa.ui.activities.MainActivity;
import org.prilaza.sa.util.AppUtils;
import org.prilaza.sa.util.Navigator;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The fragment that displays the settings that can be tuned.
 */
public class SettingsFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, BaseActivity.ConfirmCallback {

    /**
     * onResume makes this visible for a signed-in user, and nothing in this class hides it again.
     */
    @InjectView(R.id.sign_out)
    Button mSignOut;
    @InjectView(R.id.push_notifications)
    CheckBox mPushNotifications;
    @InjectView(R.id.receive_newsletters)
    CheckBox mReceiveNewsletters;
    @InjectView(R.id.version)
    TextView mVersion;
    @InjectView(R.id.notificationsHolder)
    LinearLayout mNotificationsHolder;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Update the app bar
        getBaseActivity().setActionBarTitle(R.string.settings);

        // Only a MainActivity host gets its fragment state refreshed; any other host just gets the
        // new title.
        if (getBaseActivity() instanceof MainActivity) {
            ((MainActivity) getBaseActivity()).refreshFragmentState();
        }

        // Checked on every resume, so a user who signed in elsewhere sees the button on return.
        if (getApp().isLoggedIn()) {
            mSignOut.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_settings, null, false);
        ButterKnife.inject(this, v);


        // Set the app version value
        mVersion.setText(AppUtils.getAppVersionName(getActivity()) + "");

        // A signed-out user sees no notification section and no request is made. A signed-in user
        // triggers a load, which shows a progress dialog.
        if (!getApp().isLoggedIn()) {
            mNotificationsHolder.setVisibility(View.GONE);
        } else {
            loadNotificationSettings();
        }
        return v;
    }

    @OnClick({R.id.about_hrdf, R.id.share, R.id.help, R.id.sign_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.about_hrdf:
                MainActivity.start(getActivity(), AboutFragment.class.getSimpleName());
                break;
            case R.id.share:
                Navigator.share(getActivity(), R.string.share, R.string.share);
                break;
            case R.id.help:
                Navigator.openActivity(getActivity(), HelpActivity.class);
                break;
            case R.id.sign_out:
                // Passes this fragment as the callback, so confirming lands in onConfirm below.
                showActionDialog(R.string.sign_out, R.string.message_sign_out, this);
                break;
        }
    }

    @Override
    public void onConfirm() {
        getApp().logout();
        Navigator.restartApp(getActivity());
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        saveNotificationSettings();
    }

    private void saveNotificationSettings() {
        // Each toggle shows a progress dialog and sends its own request; nothing is queued, so two
        // quick toggles send two requests.
        showProgressDialog(R.string.please_wait, R.string.please_wait);
        // Both flags are sent together with the user id.
        NotificationSettings notificationSettings = new NotificationSettings(mPushNotifications.isChecked(), mReceiveNewsletters.isChecked(), getApp().getSignedInUserId());

        // After a failed save the boxes keep the user's values, with no revert; the error is
        // shown.
        getCmsApi().updateNotificationSettings(getApp().getAccessToken(), notificationSettings, new Callback<Response>() {
            // The response body is not read; a successful call only closes the progress dialog.
            @Override
            public void success(Response acknowledgement, Response response) {
                // Everything went fine.
                dismissProgressDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                dismissProgressDialog();
                // The progress dialog is dismissed even if the fragment has been detached, but the
                // error is handled only while the fragment is still added.
                if (isAdded())
                    handleError(error);
            }
        });
    }

    private void loadNotificationSettings() {
        showProgressDialog(R.string.please_wait, R.string.please_wait);

        // Called only from onCreateView for a signed-in user, using that user's id and access
        // token.
        getCmsApi().getNotificationSettings(getApp().getAccessToken(), getApp().getSignedInUserId(), new Callback<NotificationSettings>() {
            @Override
            public void success(NotificationSettings notificationSettings, Response response) {
                dismissProgressDialog();
                // The listeners are attached after setChecked, so applying the loaded values does
                // not trigger a save. If loading fails they are never attached, and toggles are
                // not saved; the error is shown instead.
                mPushNotifications.setChecked(notificationSettings.isNotificationsEnabled());
                mReceiveNewsletters.setChecked(notificationSettings.isNewsletterEnabled());

                // When we finally got the settings, we can attach the listeners.
                mPushNotifications.setOnCheckedChangeListener(SettingsFragment.this);
                mReceiveNewsletters.setOnCheckedChangeListener(SettingsFragment.this);
            }

            @Override
            public void failure(RetrofitError error) {
                dismissProgressDialog();
                if (isAdded())
                    handleError(error);
            }
        });
    }
}
