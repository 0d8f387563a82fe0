/*
 * Opens the about page from the home screen's drawer with the test server running. The tests check
 * that the page text arrives, that a dialog reports the failure when the server is down, and that
 * no dialog appears when the failure arrives after the user has gone back home.
 */
package org.prilaza.sa;

import org.junit.Test;
import org.prilaza.sa.ui.activities.MainActivity;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;
import static org.prilaza.sa.HomeTest.shows;
import static org.prilaza.sa.HomeTest.tapDrawer;

public class AboutTest extends AppTest {

    /**
     * Expected text of the about page. The first test waits until shows finds it on the activity.
     */
    static final String PAGE_1 = "يدعم الصندوق تأهيل القوى العاملة الوطنية وتوظيفها.";

    @Test
    public void showsPageOneFromTheServer() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        tapDrawer(activity, R.string.about_hrdf);
        waitFor(() -> shows(activity, PAGE_1));
        assertTrue(screen(activity).contains(activity.getString(R.string.about_hrdf)));
        assertTrue(!screen(activity).contains(activity.getString(R.string.login2)));
    }

    @Test
    public void showsAnErrorWhenTheServerCannotBeReached() {
        // The server is stopped before the activity starts, so the page's first call already
        // fails.
        server.stop();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        tapDrawer(activity, R.string.about_hrdf);
        waitFor(() -> dialog().contains(activity.getString(R.string.no_internet)));
    }

    @Test
    public void anErrorArrivingAfterThePageIsLeftIsQuiet() {
        server.stop();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The looper does not run between the two moves, so the failure arrives after both.
        tapDrawer(activity, R.string.about_hrdf);
        // Runs the fragment change now, without waiting for the looper, so the about page is gone
        // before its failed call is answered.
        activity.getSupportFragmentManager().executePendingTransactions();
        tapDrawer(activity, R.string.home);
        activity.getSupportFragmentManager().executePendingTransactions();
        // waitFor needs a condition to wait on. This one keeps running the looper for about a
        // second, which gives the failure time to arrive.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        // dialog() returns an empty list when no dialog exists or the latest one is not showing.
        assertTrue(dialog().isEmpty());
    }
}
