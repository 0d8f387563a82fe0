/*
 * Robolectric tests of the news and events screens. The news list is reached from the main screen
 * and pages in more rows on scroll; a post screen opens from a row or by id and can be shared; an
 * events action swaps the list until back restores the news. Each test builds the next activity
 * from the intent the previous screen started. listOf waits until the list's adapter reaches an
 * expected row count before any row is read or clicked.
 */
package org.prilaza.sa;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.prilaza.sa.ui.activities.MainActivity;
import org.prilaza.sa.ui.activities.NewsAndEventsActivity;
import org.prilaza.sa.ui.activities.PostActivity;
import org.prilaza.sa.ui.views.EndlessScrollListView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsAndEventsTest extends AppTest {

    /**
     * NEWEST is expected at the top of the news list, then as the heading of the opened post, and
     * finally as the shared text.
     */
    private static final String NEWEST = "تمديد فترة رفع الفواتير";

    /** The list of the fragment in the container, once it shows the given number of rows. */
    private static ListView listOf(NewsAndEventsActivity activity, int rows) {
        // The view is looked up inside the condition on every check, so a list that appears only
        // after the fragment loads is still found; a null adapter counts as not loaded yet.
        waitFor(() -> {
            ListView list = (ListView) activity.findViewById(R.id.listview);
            return list.getAdapter() != null && list.getAdapter().getCount() == rows;
        });
        // The list is looked up again after the wait, because the lambda cannot hand its local
        // back to the caller.
        return (ListView) activity.findViewById(R.id.listview);
    }

    @Test
    public void newsPagesOpenAPostAndShareIt() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.announcements).performClick();
        // The intent MainActivity started on the tap is replayed to build the news activity, so it
        // gets the same extras as a real launch.
        NewsAndEventsActivity news = Robolectric.buildActivity(NewsAndEventsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = listOf(news, 4);
        assertTrue(screen(news).toString(), screen(news).contains(NEWEST));

        // Scrolling to the end loads page 2 of 2; a further scroll asks for no page 3.
        ((EndlessScrollListView) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // After the first idle scroll, waiting for 6 rows confirms that page two added 2 rows to
        // the first 4.
        listOf(news, 6);
        ((EndlessScrollListView) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The condition is true from the start, so this only gives waitFor its pass; the count
        // read next staying at 6 shows that no third page was appended.
        waitFor(() -> true);
        assertEquals(6, list.getAdapter().getCount());

        // Position 0 holds the newest post, so the post screen must show NEWEST followed by its
        // body.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = shadowOf(news).getNextStartedActivity();
        PostActivity post = Robolectric.buildActivity(PostActivity.class, open).setup().get();
        // Joining the screen texts with "|" lets one contains check prove that the title and body
        // are adjacent texts, in that order.
        String screen = String.join("|", screen(post));
        assertTrue(screen, screen.contains(NEWEST + "|تم تمديد فترة رفع فواتير الحضور الشهرية."));

        // On the post screen R.id.action shares: it starts a chooser whose wrapped intent carries
        // the post title as EXTRA_TEXT.
        post.findViewById(R.id.action).performClick();
        Intent share = shadowOf(post).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(NEWEST, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void postByIdAndAMissingPost() {
        // The post is opened straight from its "post_id" extra with no list in between, so it must
        // be fetched before anything shows; hence the wait for its title.
        Intent byId = new Intent(RuntimeEnvironment.getApplication(), PostActivity.class).putExtra("post_id", 4);
        PostActivity post = Robolectric.buildActivity(PostActivity.class, byId).setup().get();
        waitFor(() -> screen(post).contains("تحديث شروط مكافأة نمو الرواتب"));
        // The <h4> heading is shown as a paragraph of its own.
        assertTrue(screen(post).toString(), screen(post).stream().anyMatch(t -> t.startsWith("التحديث\n")));

        PostActivity missing = Robolectric.buildActivity(PostActivity.class,
                new Intent(post, PostActivity.class).putExtra("post_id", 99)).setup().get();
        // No post has id 99, so an error dialog names it, and tapping action afterwards must start
        // nothing.
        waitFor(() -> dialog().contains("No news post with id 99"));
        missing.findViewById(R.id.action).performClick();
        assertNull(shadowOf(missing).getNextStartedActivity());

        // A post without content shows its title.
        int id = server.publishNews("إعلان بلا نص", null, null);
        // The id returned by publishNews is passed as "post_id"; the post has null content, so the
        // wait is for its title.
        PostActivity untold = Robolectric.buildActivity(PostActivity.class,
                new Intent(post, PostActivity.class).putExtra("post_id", id)).setup().get();
        waitFor(() -> screen(untold).contains("إعلان بلا نص"));
    }

    @Test
    public void eventsActionListsEventsThatOpenAPostAndBackShowsTheNews() {
        // The activity is started directly rather than through MainActivity; it first shows 4 news
        // rows, and its action button is labelled with R.string.events.
        NewsAndEventsActivity activity = Robolectric.setupActivity(NewsAndEventsActivity.class);
        listOf(activity, 4);
        TextView action = (TextView) activity.findViewById(R.id.action);
        assertEquals(activity.getString(R.string.events), action.getText().toString());
        action.performClick();
        // After the tap, the same list view holds the 2 event rows and the action button is
        // hidden.
        ListView list = listOf(activity, 2);
        assertTrue(screen(activity).toString(), screen(activity).contains("ملتقى التوظيف بالرياض"));
        assertFalse(action.isShown());

        // Row 1 is the second event, so the second text of its post screen must start with that
        // event's description.
        list.performItemClick(list.getChildAt(1), 1, 1);
        PostActivity post = Robolectric.buildActivity(PostActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(screen(post).toString(), screen(post).get(1).startsWith("لقاء للتعريف ببرامج الدعم."));

        // Back is sent as a down and up pair, like a real key press; it must return from events to
        // the 4 news rows and show the action again, not close the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        listOf(activity, 4);
        assertTrue(screen(activity).toString(), screen(activity).contains(NEWEST) && action.isShown());
    }
}
