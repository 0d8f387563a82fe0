/*
 * Robolectric tests of the notifications list in the main screen's drawer and of the detail screen
 * a notification opens. openNotifications and tapRow are static so other tests can reuse them. The
 * first taps the drawer entry and waits for an expected row count; the second clicks a row and
 * returns the intent that click started. The tests cover per-user lists, rows that lead to a news
 * post or to the detail screen, a link opened in the in-app web screen, and a failure that arrives
 * after the list was left.
 */
package org.prilaza.sa;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.prilaza.sa.data.models.cms.Notification;
import org.prilaza.sa.ui.activities.MainActivity;
import org.prilaza.sa.ui.activities.NotificationDetailActivity;
import org.prilaza.sa.ui.activities.PostActivity;
import org.prilaza.sa.ui.activities.WebContentActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.prilaza.sa.HomeTest.shows;
import static org.prilaza.sa.HomeTest.tapDrawer;
import static org.robolectric.Shadows.shadowOf;

public class NotificationsTest extends AppTest {

    static ListView openNotifications(MainActivity activity, int rows) {
        tapDrawer(activity, R.string.notifications);
        // The list view is looked up only after this pass, since it belongs to the screen the
        // drawer tap brings up.
        waitFor(() -> true);
        ListView list = (ListView) activity.findViewById(R.id.listview_notifications);
        waitFor(() -> list.getAdapter().getCount() == rows);
        return list;
    }

    static Intent tapRow(MainActivity activity, ListView list, int row) {
        // The row view is built from the adapter rather than taken from the list's children, so
        // the click does not depend on the list having been laid out.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsTheUsersNotificationsAndOpensThem() {
        signIn("owner8");
        // With this news post published, 2 rows are expected: row 0 opens the post and row 1 opens
        // the detail of a welcome notice.
        server.publishNews("Open day", "<p>Doors open at nine.</p>", null);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = openNotifications(activity, 2);
        assertTrue(shows(activity, "Open day"));

        Intent post = tapRow(activity, list, 0);
        assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
        PostActivity postActivity = Robolectric.buildActivity(PostActivity.class, post).setup().get();
        waitFor(() -> shows(postActivity, "Doors open at nine."));

        Intent detail = tapRow(activity, list, 1);
        NotificationDetailActivity detailActivity = Robolectric.buildActivity(NotificationDetailActivity.class, detail).setup().get();
        assertTrue(shows(detailActivity, "Welcome, Test establishment"));

        // Another user sees only their own notification.
        ForgotPasswordTest.signInAnother("other9");
        // signInAnother switches the account before a fresh MainActivity is set up, so the list is
        // loaded for the new user and must hold 1 row.
        openNotifications(Robolectric.setupActivity(MainActivity.class), 1);
    }

    @Test
    public void aLinkInANotificationOpensInTheApp() {
        // The notification is parsed from JSON with Gson, so no server call is involved; its link
        // field must become a clickable span.
        Notification notification = new Gson().fromJson("{\"message\":\"Your invoice is paid.\",\"link\":\"https://portal.example/invoices/7\"}", Notification.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationDetailActivity.class).putExtra("notification", notification);
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class, intent).setup().get();

        TextView text = (TextView) detail.findViewById(R.id.notification);
        // Exactly one span is expected across the whole text.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // Calling onClick directly acts as a tap; it must start WebContentActivity with the link
        // as its "url" extra.
        links[0].onClick(text);
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebContentActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://portal.example/invoices/7", web.getStringExtra("url"));
        // Setting the web screen up checks that it can start from that intent without throwing.
        Robolectric.buildActivity(WebContentActivity.class, web).setup();
    }

    @Test
    public void aFailureArrivingAfterTheListIsLeftIsQuiet() throws Exception {
        signIn("owner8");
        // The token lifetime of 0 is set before the main screen starts, so the notifications
        // request is made with an expired token.
        server.setTokenLifetimeMillis(0);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // While the server holds its reply, the test opens notifications and goes back home; the
        // test passes only if the late failure, arriving after home is shown, throws nothing.
        ProfileTest.whileServerWaits(server, () -> {
            tapDrawer(activity, R.string.notifications);
            waitFor(() -> true);
            tapDrawer(activity, R.string.home);
            waitFor(() -> true);
        });
    }
}
