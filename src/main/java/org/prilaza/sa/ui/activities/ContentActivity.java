package org.prilaza.sa.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.data.models.cms.Post;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Shows one content page of the CMS under the given title. With cached set, a page already
 * loaded in this run is shown without asking the server again.
 */
public class ContentActivity extends BaseActivity {

    /**
     * The page id travels as an int extra and is used both for the fetch and for the cache key.
     */
    public static void start(Context context, String title, int pageId, boolean cached) {
        Intent intent = new Intent(context, ContentActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("page_id", pageId);
        intent.putExtra("cached", cached);
        context.startActivity(intent);
    }

    private String cacheKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_content, true);
        setActionBarTitle(getIntent().getStringExtra("title"));
        // A missing page_id reads as 0 and gives the key "page_0". A page with id 12 is stored
        // under "page_12" in App's post map, which other screens share for the rest of the run.
        cacheKey = "page_" + getIntent().getIntExtra("page_id", 0);
        Post post = getApp().getPost(cacheKey);
        // Without the cached flag the page is always fetched, even when a copy is stored, and the
        // fetched post then replaces that copy.
        if (getIntent().getBooleanExtra("cached", false) && post != null) {
            showPost(post);
        } else {
            reload();
        }
    }

    @Override
    protected void reload() {
        showLoading();
        getCmsWebApi().getPageContent(getIntent().getIntExtra("page_id", 0), new Callback<Post>() {
            @Override
            public void success(Post post, Response response) {
                // Storing the post before showing it lets a later start with cached=true skip the
                // request.
                getApp().putPost(cacheKey, post);
                showPost(post);
                hideLoading();
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the error replaces the content in the placeholder, so hideLoading is
                // not called here.
                handleErrorInPlaceholder(error);
            }
        });
    }

    private void showPost(Post post) {
        // Null content leaves the TextView as the layout set it.
        if (post.getContent() != null) {
            ButterKnife.<TextView>findById(this, R.id.content).setText(Html.fromHtml(post.getContent()));
        }
    }
}
