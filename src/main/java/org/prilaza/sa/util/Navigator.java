package org.prilaza.sa.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.prilaza.sa.ui.activities.MainActivity;

/**
 * Starts the app's screens and the outside apps it hands over to (browser, share sheet, maps).
 */
public class Navigator {

    public static void openActivity(Context context, Class<?> activityClass) {
        context.startActivity(new Intent(context, activityClass));
    }

    public static void startForResult(Activity activity, Class<?> activityClass, int requestCode) {
        activity.startActivityForResult(new Intent(activity, activityClass), requestCode);
    }

    /**
     * Starts the app again from its home screen in a fresh task, closing the calling screen.
     */
    public static void restartApp(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void share(Context context, int titleRes, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, context.getString(titleRes)));
    }

    public static void share(Context context, int titleRes, int textRes) {
        share(context, titleRes, context.getString(textRes));
    }

    /**
     * Opens the maps app with directions from the given point to the destination.
     */
    public static void openDirections(Context context, double fromLat, double fromLng, Double toLat, Double toLng, String label) {
        Uri uri = Uri.parse("https://maps.google.com/maps?saddr=" + fromLat + "," + fromLng
                + "&daddr=" + toLat + "," + toLng + "(" + Uri.encode(label) + ")");
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
