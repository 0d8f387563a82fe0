/*
 * Shows the home menu, which has a banner, a help image and a set of tiles and social links.
 * onCreate keeps the host as a BaseActivity. On each resume the fragment sets the action bar
 * title, asks MainActivity to refresh its fragment state and picks the help image for the current
 * login state. Every tap goes through onViewClicked, which switches on the view id to start a
 * screen or open a link.
 */
package org.prilaza.sa.ui.fragments;

import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import org.prilaza.sa.R;
import org.prilaza.sa.util.Navigator;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.core.BaseFragment;
import org.prilaza.sa.ui.activities.EmployeeSalarySupportActivity;
import org.prilaza.sa.ui.activities.HelpActivity;
import org.prilaza.sa.ui.activities.MainActivity;
import org.prilaza.sa.ui.activities.NewsAndEventsActivity;
import org.prilaza.sa.ui.activities.ProfileActivity;
import org.prilaza.sa.ui.activities.RegisterActivity;

public class MainFragment extends BaseFragment {

    /**
     * Set in onCreate and read in onResume and for the announcements tap; the host must therefore
     * be a BaseActivity.
     */
    BaseActivity activity;

    /**
     * Declared to return BaseFragment, so callers that need MainFragment members must cast.
     */
    public static BaseFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This cast requires a BaseActivity host; activity is later used for the title and the
        // announcements link.
        activity = (BaseActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume so the title is restored when returning from another screen.
        activity.setActionBarTitle(R.string.actionbarTitle);

        // Only a MainActivity host gets this call; other BaseActivity hosts skip it.
        if (getBaseActivity() instanceof MainActivity) {
            ((MainActivity) getBaseActivity()).refreshFragmentState();
        }


        // Checked on each resume, so logging in or out elsewhere changes the image when the user
        // returns.
        mHelpImage.setImageResource(getApp().isLoggedIn() ?
                R.drawable.main_menu_logged : R.drawable.main_menu_guest);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Requests a garbage collection every time the fragment pauses.
        System.gc();
    }

    @InjectView(R.id.help_image)
    ImageView mHelpImage;

    @InjectView(R.id.banner)
    SimpleDraweeView mBanner;

    boolean loaded = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main2, null, false);
        ButterKnife.inject(this, view);
        // A focus point of (0.5, 0) keeps the placeholder centred horizontally and pinned to the
        // top when it is cropped.
        mBanner.getHierarchy().setPlaceholderImageFocusPoint(new PointF(0.5f, 0));
        return view;
    }

    /**
     * Adds nothing to BaseFragment's behaviour.
     */
    @Override
    public void onActionClicked() {
        super.onActionClicked();
    }

    @OnClick({R.id.claim_your_rebate, R.id.get_subsidized, R.id.let_us_help_you, R.id.announcements, R.id.facebook, R.id.twitter, R.id.linkedin, R.id.info, R.id.youtube})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.claim_your_rebate:
                // The same tile leads to ProfileActivity when the app reports a login and to
                // RegisterActivity otherwise.
                Navigator.openActivity(getActivity(), getApp().isLoggedIn() ?
                        ProfileActivity.class : RegisterActivity.class);
                break;
            case R.id.get_subsidized:
                EmployeeSalarySupportActivity.start(getActivity());
                break;
            case R.id.let_us_help_you:
                HelpActivity.start(getActivity());
                break;
            case R.id.announcements:
                // Uses the stored activity field, unlike the other branches, which call
                // getActivity.
                Navigator.openActivity(activity, NewsAndEventsActivity.class);
                break;
            case R.id.facebook:
                Navigator.openUrl(getActivity(), getString(R.string.facebook_link));
                break;
            case R.id.twitter:
                Navigator.openUrl(getActivity(), getString(R.string.twitter_link));
                break;
            case R.id.linkedin:
                Navigator.openUrl(getActivity(), getString(R.string.linkedin_link));
                break;
            case R.id.youtube:
                Navigator.openUrl(getActivity(), getString(R.string.youtube_link));
                break;
            case R.id.info:
                // MainActivity receives AboutFragment's simple class name as its only argument.
                MainActivity.start(getActivity(), AboutFragment.class.getSimpleName());
                break;
        }
    }
}
