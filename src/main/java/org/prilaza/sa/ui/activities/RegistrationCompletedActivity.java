/*
 * Shows a full-screen confirmation with an optional title, message and link passed as intent
 * extras, and closes when ok is tapped. Callers use start for plain strings or startWithResources
 * for resource ids. onCreate reads the extras, and updateViews hides each text view whose value is
 * null or empty. Tapping a visible link opens its text as a URL through Navigator.
 */
package org.prilaza.sa.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import org.prilaza.sa.R;
import org.prilaza.sa.util.Navigator;
import org.prilaza.sa.core.BaseActivity;

public class RegistrationCompletedActivity extends BaseActivity {

    private String title;
    private String message;
    private String link;

    @InjectView(R.id.image)
    ImageView mImageView;
    @InjectView(R.id.title)
    TextView mTitleTextView;
    @InjectView(R.id.message)
    TextView mMessageTextView;
    @InjectView(R.id.link)
    TextView mLinkTextView;

    /**
     * No link extra is set here, so the link view ends up hidden.
     */
    public static void start(Context context, String title, String message) {
        Intent intent = new Intent(context, RegistrationCompletedActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        context.startActivity(intent);
    }

    public static void startWithResources(Context context, int titleResId, int messageResId, int linkResId) {
        Intent intent = new Intent(context, RegistrationCompletedActivity.class);
        // An id of 0 or less leaves the extra null, so the matching view is hidden; for example,
        // startWithResources(ctx, t, m, 0) shows no link.
        intent.putExtra("title", titleResId > 0 ? context.getString(titleResId) : null);
        intent.putExtra("message", messageResId > 0 ? context.getString(messageResId) : null);
        intent.putExtra("link", linkResId > 0 ? context.getString(linkResId) : null);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_registration_completed);
        getSupportActionBar().hide();
        ButterKnife.inject(this);

        // Get the intent data for the request
        Bundle b = getIntent().getExtras();

        // Without extras, updateViews never runs, so the views keep their layout state and the
        // link gets no click listener.
        if (b != null) {
            title = b.getString("title");
            message = b.getString("message");
            link = b.getString("link");
            updateViews();
        }
    }

    @OnClick(R.id.ok)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ok:
                finish();
                break;
        }
    }

    private void updateViews() {
        // set title
        mTitleTextView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mTitleTextView.setText(title);

        // set message
        mMessageTextView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        mMessageTextView.setText(message);

        // set link
        mLinkTextView.setVisibility(TextUtils.isEmpty(link) ? View.GONE : View.VISIBLE);
        mLinkTextView.setText(link);
        mLinkTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView textView = (TextView) view;
                // Reads the text shown in the view rather than the link field; both hold the same
                // string, since setText was given link just above.
                String link = textView.getText().toString();
                Navigator.openUrl(RegistrationCompletedActivity.this, link);
            }
        });
    }

}
