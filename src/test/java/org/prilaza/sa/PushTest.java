/*
 * Checks how PushBroadcastReceiver handles push intents whose data extra holds a JSON payload. An
 * open intent with a newsId starts PostActivity for that news item. One without a usable newsId
 * starts MainActivity as a new task. A receive intent posts a notification only when its payload
 * has an alert. The receiver is called directly with the Robolectric application, and the activity
 * it starts is read back from the application's shadow.
 */
package org.prilaza.sa;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.prilaza.sa.core.PushBroadcastReceiver;
import org.prilaza.sa.ui.activities.MainActivity;
import org.prilaza.sa.ui.activities.PostActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.prilaza.sa.HomeTest.shows;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {

    static Intent open(String data) {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.parse.push.intent.OPEN").putExtra("com.parse.Data", data);
        new PushBroadcastReceiver().onReceive(app, push);
        // Returns the Intent of the activity the receiver started, or null if it started none.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void opensTheNewsPostOfAPush() {
        // The payload carries the id the server gives the new post, so the opened post must be the
        // one just published.
        int id = server.publishNews("Open day", "<p>Doors open at nine.</p>", null);
        Intent intent = open("{\"alert\":\"Open day\",\"newsId\":" + id + "}");
        assertEquals(PostActivity.class.getName(), intent.getComponent().getClassName());

        PostActivity post = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
        waitFor(() -> shows(post, "Doors open at nine."));
        assertTrue(screen(post).contains("Open day"));
    }

    @Test
    public void opensTheHomeScreenForAPushWithoutNews() {
        // A payload with no newsId and one that is not JSON at all must both fall back to the home
        // screen.
        for (String data : new String[]{"{\"alert\":\"Hello\"}", "not json"}) {
            Intent intent = open(data);
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            // Starting an activity from a non-activity context, such as the application, needs
            // FLAG_ACTIVITY_NEW_TASK.
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }

    @Test
    public void aPushWithoutAlertShowsNoNotification() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        new PushBroadcastReceiver().onReceive(app, new Intent("com.parse.push.intent.RECEIVE").putExtra("com.parse.Data", "{\"newsId\":3}"));
        // A payload with a newsId but no alert adds nothing, so the count stays 0; it becomes 1
        // once an alert is present.
        assertEquals(0, shadowOf(manager).size());
        new PushBroadcastReceiver().onReceive(app, new Intent("com.parse.push.intent.RECEIVE").putExtra("com.parse.Data", "{\"alert\":\"Open day\"}"));
        assertEquals(1, shadowOf(manager).size());
    }
}
