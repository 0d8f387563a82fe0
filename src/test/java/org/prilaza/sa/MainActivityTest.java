package org.prilaza.sa;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.prilaza.sa.core.DrawerItem;
import org.prilaza.sa.ui.activities.MainActivity;
import org.prilaza.sa.ui.activities.NewsAndEventsActivity;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends JobTest {

    static List<String> drawerItems(MainActivity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.listvieww)).getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            labels.add(((DrawerItem) adapter.getItem(i)).label);
        }
        return labels;
    }

    @Test
    public void startsSignedOutWithHomeTilesAndOpensATile() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals(Arrays.asList(activity.getString(R.string.home), activity.getString(R.string.login),
                activity.getString(R.string.settings), activity.getString(R.string.about_hrdf)), drawerItems(activity));
        List<String> screen = screen(activity);
        assertTrue(screen.toString(), screen.contains(activity.getString(R.string.login2)));
        assertTrue(screen.toString(), screen.contains(activity.getString(R.string.fl_claim_your_rebate)));

        activity.findViewById(R.id.announcements).performClick();
        // The tiles' click guard (static) is released by a runnable on the main looper.
        waitFor(() -> true);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsAndEventsActivity.class.getName(), next.getComponent().getClassName());
    }
}
