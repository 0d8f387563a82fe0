package org.prilaza.sa;

import org.junit.Test;
import org.prilaza.sa.ui.activities.MainActivity;
import org.robolectric.Robolectric;

/**
 * The README's start command: starts the stand-in server and the app's launcher screen, and
 * prints what the screen shows. Not part of the test run.
 */
public class AppStart extends JobTest {

    @Test
    public void start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> true);
        System.out.println("Server: " + activity.getString(R.string.base_url));
        System.out.println("Screen: " + String.join(" | ", screen(activity)));
    }
}
