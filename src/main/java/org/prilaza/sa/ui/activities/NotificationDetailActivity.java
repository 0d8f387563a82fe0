/*
 * Shows one notification passed as a serializable extra. start puts it under the "notification"
 * key, and onCreate reads it after binding the view. populateNotification writes the message into
 * a scrolling TextView, adding the link on a new line when there is one. Links in the text are
 * made clickable and open in WebContentActivity.
 */
package org.prilaza.sa.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseActivity;
import org.prilaza.sa.data.models.cms.Notification;
import org.prilaza.sa.util.LinkifyUtils;

public class NotificationDetailActivity extends BaseActivity {

    @InjectView(R.id.notification)
    TextView mNotificationTextView;

    private Notification notification;

    public static void start(Context context, Notification notification) {
        Intent intent = new Intent(context, NotificationDetailActivity.class);
        intent.putExtra("notification", notification);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_details);

        ButterKnife.inject(this);

        // The movement method lets the text view scroll its own content when the message is longer
        // than the view.
        mNotificationTextView.setMovementMethod(new ScrollingMovementMethod());

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            notification = (Notification) extras.getSerializable("notification");
        }
        // populateNotification requires the notification extra to have been read above.
        populateNotification();
    }

    private void populateNotification() {
        StringBuilder builder = new StringBuilder(notification.getMessage());
        if (notification.getLink() != null) {
            builder.append("\n").append(notification.getLink());
        }
        mNotificationTextView.setText(builder.toString());
        // Linkifying runs after setText so that it scans the final text, including the appended
        // link.
        LinkifyUtils.linkify(mNotificationTextView, new LinkifyUtils.LinkSpan.OnLinkClickListener() {
            @Override
            public void onLinkClick(String url) {
                WebContentActivity.start(NotificationDetailActivity.this, url);
            }
        });
    }
}
