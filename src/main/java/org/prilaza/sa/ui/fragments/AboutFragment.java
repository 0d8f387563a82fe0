/*
 * Shows the about page. Content comes from an app-wide post cache under the key "about" when
 * present; otherwise it is fetched from the CMS API, stored in that cache and rendered. Rendering
 * puts the post's HTML into the text view and loads the featured image by appending its value to a
 * fixed upload path.
 */
package org.prilaza.sa.ui.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseFragment;
import org.prilaza.sa.data.models.cms.Post;
import org.prilaza.sa.ui.activities.MainActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AboutFragment extends BaseFragment {

    @InjectView(R.id.image) SimpleDraweeView mImage;
    @InjectView(R.id.content) TextView mContent;
    @InjectView(R.id.holder) LinearLayout mHolder;

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a MainActivity host also gets its fragment state refreshed; any other host just
        // receives the title.
        getBaseActivity().setActionBarTitle(R.string.about_hrdf);
        if(getBaseActivity() instanceof MainActivity) {
            ((MainActivity) getBaseActivity()).refreshFragmentState();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound here and released in onDestroyView, so the injected fields are valid
        // only between these two callbacks.
        View view = inflater.inflate(R.layout.fragment_about, null, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupStateView(mHolder);
        // A cached post skips the network entirely, so the page is not refetched while the cache
        // holds an entry.
        if(getApp().getPost("about") != null) {
            showPost(getApp().getPost("about"));
        } else {
            hideProgress();
            getCmsApi().getPageContent(1, new Callback<Post>() {
                @Override
                public void success(Post post, Response response) {
                    // The response can arrive after the fragment has left its activity. isAdded
                    // guards the cache write and the view updates, and a null post leaves the
                    // screen unchanged.
                    if(isAdded()  && post != null) {
                        getApp().putPost("about", post);
                        showPost(post);
                        hideEmptyView();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A late failure is dropped as well.
                    if (isAdded())
                        handleError(error);
                }
            });
        }
    }

    private void showPost(Post post) {
        // Empty or null content keeps whatever text the view already had, but the image is still
        // requested.
        if(!TextUtils.isEmpty(post.getContent())) {
            mContent.setText(Html.fromHtml(post.getContent()));
        }
        mImage.setImageURI(Uri.parse("https://media.example/uploads/" + post.getFeaturedImage()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected views so they are not touched after the view is gone.
        ButterKnife.reset(this);
    }
}
