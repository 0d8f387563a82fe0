/*
 * Presents the payroll rebate introduction together with entry points that depend on the login
 * state. onCreate shows any introduction cached in StaticInfoPrefs straight away, then asks the
 * CMS for fresh content, which is cached and redrawn when it arrives. onResume sets which buttons
 * are visible for the current login state. onViewClicked routes each tapped view to login, a
 * content page, the eligibility dialog or the claim screen.
 */
package org.prilaza.sa.ui.activities;

import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.data.models.cms.Post;
import org.prilaza.sa.ui.fragments.CheckEligibilityDialogFragment;
import org.prilaza.sa.util.StaticInfoPrefs;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PayrollRebateActivity extends BaseActivity {

    @InjectView(R.id.banner_image)
    SimpleDraweeView mBannerImageView;
    @InjectView(R.id.introduction)
    TextView mIntroductionTextView;
    @InjectView(R.id.links)
    LinearLayout mLinksLayout;
    @InjectView(R.id.login)
    Button mLogin;
    @InjectView(R.id.my_payroll_rebate)
    Button mPayrollRebate;

    boolean contentLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payroll_rebate);
        setActionBarTitle(R.string.payroll_rebate);
        ButterKnife.inject(this);

        // Focus point (0.5, 0) sits at the horizontal centre of the top edge, so a focus crop of
        // the placeholder keeps its top part.
        mBannerImageView.getHierarchy().setPlaceholderImageFocusPoint(new PointF(0.5f, 0));
        // ScrollingMovementMethod lets the introduction text scroll inside its own view.
        mIntroductionTextView.setMovementMethod(new ScrollingMovementMethod());

        // Cached content is shown at once, so the screen is not blank while loadIntroduction runs.
        // A network result, if one arrives, replaces it.
        if (!TextUtils.isEmpty(StaticInfoPrefs.getPrrInfoContent(this))) {
            showContent(StaticInfoPrefs.getPrrInfoContent(this), StaticInfoPrefs.getPrrInfoImage(this));
            contentLoaded = true;
        }
        loadIntroduction();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just once, so the button visibility follows the login state
        // each time the screen returns to the front.
        refreshLoginState();
    }

    private void refreshLoginState() {
        boolean loggedIn = getApp().isLoggedIn();
        mLogin.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        mLinksLayout.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        mPayrollRebate.setVisibility(!loggedIn ? View.GONE : View.VISIBLE);
        // The eligibility view is only ever hidden here. When the user is logged out, its
        // visibility is left as it already is.
        if (getApp().isLoggedIn()) {
            View searchLayout = ButterKnife.findById(this, R.id.check_eligibility);
            searchLayout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.login, R.id.about_prr, R.id.faq, R.id.check_eligibility, R.id.my_payroll_rebate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login:
                // The intent handed to LoginActivity points back at this same screen.
                Intent intent = new Intent(this, PayrollRebateActivity.class);
                // With CLEAR_TOP, this PayrollRebateActivity still on the stack is brought forward,
                // and the activities above it are finished.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                LoginActivity.startWithAfterLoginIntent(this, intent);
                break;
            case R.id.about_prr:
                ContentActivity.start(this, getString(R.string.about_prr), 4, false);
                break;
            case R.id.faq:
                ContentActivity.start(this, getString(R.string.faq), 6, false);
                break;
            case R.id.check_eligibility:
                CheckEligibilityDialogFragment checkEligibilityDialogFragment = new CheckEligibilityDialogFragment();
                checkEligibilityDialogFragment.show(getSupportFragmentManager(), CheckEligibilityDialogFragment.class.getSimpleName());
                break;
            case R.id.my_payroll_rebate:
                ClaimRebateActivity.start(this);
                break;
        }
    }

    private void loadIntroduction() {
        getCmsWebApi().getPageContent(7, new Callback<Post>() {
            @Override
            public void success(Post post, Response response) {
                handleResponse(post, response);
            }

            public void handleResponse(Post post, Response response) {
                // Only non-empty content is saved and shown, so an empty post or a failed request
                // keeps whatever the cache already displayed.
                if (post != null && !TextUtils.isEmpty(post.getContent()) && PayrollRebateActivity.this != null) {
                    StaticInfoPrefs.savePrrInfo(PayrollRebateActivity.this, post.getContent(), post.getFeaturedImage());
                    showContent(post.getContent(), post.getFeaturedImage());
                    contentLoaded = true;
                }

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    private void showContent(String content, String featuredImage) {
        // The content is parsed as HTML, and the banner URL is the featured image file name
        // appended to a fixed uploads base.
        mIntroductionTextView.setText(Html.fromHtml(content));
        mBannerImageView.setImageURI(Uri.parse("https://api.portal.example/uploads/" + featuredImage));
    }
}
