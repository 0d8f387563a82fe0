/*
 * Handles Parse push notifications. It tints and picks icons for the notification Parse builds and
 * logs the raw payload when a push arrives. When a notification is opened, it reads the JSON under
 * the com.parse.Data extra to decide between opening a news post and the main screen.
 */
package org.prilaza.sa.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.parse.ParsePushBroadcastReceiver;

import org.prilaza.sa.R;
import org.prilaza.sa.data.models.cms.Notification;
import org.prilaza.sa.ui.activities.MainActivity;
import org.prilaza.sa.ui.activities.PostActivity;
import org.json.JSONObject;

public class PushBroadcastReceiver extends ParsePushBroadcastReceiver {
    @Override
    protected void onPushOpen(Context context, Intent intent) {
        // A payload that fails to parse gives null and falls through to MainActivity.
        Notification notification = parseNotification(intent);
        if (notification != null && notification.hasNews()) {
            PostActivity.startById(context, notification.getNewsId());
        } else {
            Intent mainIntent = new Intent(context, MainActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context is not an activity.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainIntent);
        }

    }

    @Override
    protected void onPushReceive(Context context, Intent intent) {
        super.onPushReceive(context, intent);
        Log.e(getClass().getSimpleName(), "Push Received");

        // The payload is logged only when the intent also carries a data URI.
        if (intent != null && intent.getData() != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String msgString = extras.getString("com.parse.Data");
                Log.e(getClass().getSimpleName(), msgString);
            }
        }
    }

    @Override
    protected android.app.Notification getNotification(Context context, Intent intent) {
        // Parse's own notification is kept and only tinted.
        android.app.Notification notif = super.getNotification(context, intent);

        // Change notification color for sdk >= 21; a push with no alert or title has no notification
        if(notif != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            notif.color = context.getResources().getColor(R.color.blue);
        }

        return notif;
    }

    @Override
    protected int getSmallIconId(Context context, Intent intent) {
        return getNotificationIconId();
    }

    @Override
    protected Bitmap getLargeIcon(Context context, Intent intent) {
        return super.getLargeIcon(context, intent);
    }

    /* Get correct notification icon id depending on sdk version */
    private int getNotificationIconId() {
        // Lollipop and later get ic_notification, while older versions fall back to the launcher
        // icon.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_notification : R.drawable.ic_launcher;
    }

    private Notification parseNotification(Intent intent) {
        if (intent == null || intent.getExtras() == null || !intent.hasExtra("com.parse.Data"))
            return null;
        Notification item = new Notification();
        try {

            // Both keys are required: getInt throws when newsId is missing or not a number,
            // getString throws when alert is missing, and either leaves item null. Example:
            // {"alert":"Hi"} with no newsId opens MainActivity.
            JSONObject jsonObject = new JSONObject(intent.getStringExtra("com.parse.Data"));
            item.setNewsId(jsonObject.getInt("newsId"));
            item.setMessage(jsonObject.getString("alert"));

        } catch (Exception e) {
            item = null;
            e.printStackTrace();
        }

        return item;

    }
}
