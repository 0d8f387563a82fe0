package org.prilaza.sa;

import android.widget.ListView;

import org.junit.Test;
import org.prilaza.sa.ui.activities.MainActivity;
import org.prilaza.sa.ui.activities.NewsAndEventsActivity;
import org.robolectric.Robolectric;

import static org.prilaza.sa.HomeTest.tapDrawer;

/**
 * The README's start command: starts the stand-in server and the app's launcher screen, prints
 * what the screen shows, then what the about page and the news list get from the server. Not part
 * of the test run.
 */
public class AppStart extends AppTest {

    @Test
    public void start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> true);
        System.out.println("Server: " + activity.getString(R.string.base_url));
        System.out.println("Home: " + String.join(" | ", screen(activity)));

        tapDrawer(activity, R.string.about_hrdf);
        waitFor(() -> screen(activity).size() > 1 && !screen(activity).contains(activity.getString(R.string.fl_claim_your_rebate)));
        System.out.println("About: " + String.join(" | ", screen(activity)));

        NewsAndEventsActivity news = Robolectric.setupActivity(NewsAndEventsActivity.class);
        waitFor(() -> ((ListView) news.findViewById(R.id.listview)).getCount() > 0);
        System.out.println("News: " + String.join(" | ", screen(news)));
    }
}
