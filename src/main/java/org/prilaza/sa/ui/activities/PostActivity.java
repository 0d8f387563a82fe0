/*
 * Shows one CMS news post and lets the user share its title. The post arrives either whole, as a
 * serializable extra from start, or as an id from startById, in which case loadPost fetches it and
 * binds it. bindPost fills the image, title and HTML body from whatever post is held, and
 * onActionClicked shares the title.
 */
package org.prilaza.sa.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.data.models.cms.Post;
import org.prilaza.sa.util.Navigator;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PostActivity extends BaseActivity {

    @InjectView(R.id.image)
    SimpleDraweeView mImageView;
    @InjectView(R.id.content)
    TextView mContent;
    @InjectView(R.id.title)
    TextView mTitle;

    private Post post;

    public static void start(Context context, Post post) {
        Intent intent = new Intent(context, PostActivity.class);
        intent.putExtra("post", post);
        context.startActivity(intent);
    }

    public static void startById(Context context, int post_id) {
        Intent intent = new Intent(context, PostActivity.class);
        intent.putExtra("post_id", post_id);
        // NEW_TASK lets this be called with a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        Bundle extras = getIntent().getExtras();
        setActionBarTitle(R.string.news_screen_title);
        showActionButton(R.string.share);
        if (extras != null) {
            post = (Post) extras.getSerializable("post");
            // The fetch is made only when no whole post was passed, so a post extra wins over
            // post_id.
            if (post == null && extras.containsKey("post_id")) {
                loadPost(extras.getInt("post_id"));
            }
        }
        // Injection comes after loadPost starts, but the response is bound later through bindPost,
        // by which time the views are set. On this first call, bindPost does nothing while the
        // post is still loading.
        ButterKnife.inject(this);
        bindPost();
    }

    private void bindPost() {
        if (post != null) {
            if (!TextUtils.isEmpty(post.getFeaturedImage())) {
                mImageView.setImageURI(Uri.parse("https://api.portal.example/uploads/" + post.getFeaturedImage()));
            }
            if (!TextUtils.isEmpty(post.getTitle())) {
                mTitle.setText(post.getTitle());
            }
            String content = post.getContent();
            if (!TextUtils.isEmpty(content)) {
                // The h4 tags are rewritten as p, so Html.fromHtml renders those blocks as
                // ordinary paragraphs rather than headings.
                content = content.replace("<h4", "<p").replace("</h4>", "</p>");
                mContent.setText(Html.fromHtml(content));
            }
        }
    }

    @Override
    protected void onActionClicked() {
        super.onActionClicked();
        // Sharing is skipped while no post is held, for example before loadPost returns.
        if (post != null) {
            Navigator.share(this, R.string.share, post.getTitle());
        }
    }

    private void loadPost(int post_id) {
        showProgressDialog(R.string.please_wait, R.string.please_wait);
        getCmsWebApi().getNewsStory(post_id, new Callback<Post>() {
            @Override
            public void success(Post post, Response response) {
                handleResponse(post, response);
            }

            public void handleResponse(Post post, Response response) {
                dismissProgressDialog();
                // The post is stored before binding so that onActionClicked (share) sees the fetched post.
                PostActivity.this.post = post;
                bindPost();
            }

            @Override
            public void failure(RetrofitError error) {
                dismissProgressDialog();
                handleError(error);
            }
        });
    }
}
