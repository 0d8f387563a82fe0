/*
 * Checks the branch map and the branch list. gps sets the location providers and an optional fix,
 * MapActivity is opened from the help screen or directly, and the tests read its markers, its info
 * window and the directions intent that a click starts. directions pulls the destination from that
 * view intent's daddr query, written as lat,lng(name). Other cases cover cached branches without
 * coordinates, a missing location fix, and a stopped server whose error must be the only new
 * dialog.
 */
package org.prilaza.sa;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.gson.Gson;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.prilaza.sa.core.App;
import org.prilaza.sa.data.models.cms.Branch;
import org.prilaza.sa.ui.activities.BranchDetailsActivity;
import org.prilaza.sa.ui.activities.BranchesActivity;
import org.prilaza.sa.ui.activities.HelpActivity;
import org.prilaza.sa.ui.activities.MapActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BranchesTest extends AppTest {

    /** The device's GPS, on or off, with a fix near Jeddah when on. */
    private static void gps(boolean on) {
        // The network provider is always off and only GPS can be on, so any location the app sees
        // comes from this fix; with on false there is neither a provider nor a fix.
        ShadowLocationManager locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        if (on) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(21.6);
            fix.setLongitude(39.2);
            // Stamped with the current time so the fix counts as recent.
            fix.setTime(System.currentTimeMillis());
            locations.simulateLocation(fix);
        }
    }

    private static GoogleMap map(MapActivity activity) {
        // The tests read markers and info windows from the map held by the activity's map
        // fragment.
        return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    private static String directions(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // daddr holds the destination, for example 21.5433,39.1728 followed by the branch name in
        // parentheses.
        return intent.getData().getQueryParameter("daddr");
    }

    private static long showing() {
        // Counts only dialogs that are still showing, since the shadow list keeps dismissed ones
        // too.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()).count();
    }

    @Test
    public void nearestBranchOnTheMapThenAllBranchesAndDirections() {
        gps(true);
        HelpActivity help = Robolectric.setupActivity(HelpActivity.class);
        help.findViewById(R.id.nearest_branch).performClick();
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();
        // Three markers, one for each branch the server returns.
        waitFor(() -> map(activity).getMarkers().size() == 3);
        assertTrue(screen(activity).toString(), screen(activity).containsAll(Arrays.asList("فرع جدة", activity.getString(R.string.all_branches))));
        // With the fix at 21.6, 39.2, the expected nearest branch is the second marker at 21.5433,
        // 39.1728, and its info window must already be open.
        assertEquals(map(activity).getMarkers().get(1), map(activity).getInfoWindowMarker());

        // Clicking the open info window starts directions to that branch.
        map(activity).getShownInfoWindow().performClick();
        assertEquals("21.5433,39.1728(فرع جدة)", directions(shadowOf(activity).getNextStartedActivity()));

        activity.findViewById(R.id.all_branches).performClick();
        BranchesActivity branches = Robolectric.buildActivity(BranchesActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(screen(branches).toString(), screen(branches).containsAll(Arrays.asList("فرع الرياض", "فرع جدة", "فرع الخبر")));
        ListView list = (ListView) branches.findViewById(R.id.branches);
        // Opens the first row; the details screen must then show that branch's name, address and
        // phone number.
        list.performItemClick(list.getChildAt(0), 0, 0);

        BranchDetailsActivity details = Robolectric.buildActivity(BranchDetailsActivity.class, shadowOf(branches).getNextStartedActivity()).setup().get();
        assertTrue(screen(details).toString(), screen(details).containsAll(Arrays.asList("فرع الرياض", "طريق الملك فهد، العليا", "+920000000")));
        // The details screen's location button starts directions in the same lat,lng(name) form.
        details.findViewById(R.id.goToLocation).performClick();
        assertEquals("24.7136,46.6753(فرع الرياض)", directions(shadowOf(details).getNextStartedActivity()));
    }

    @Test
    public void aBranchWithoutCoordinatesHasNoMarker() {
        // The first cached branch has only a name, with no lat or lng; the second has coordinates.
        List<Branch> cached = Arrays.asList(new Gson().fromJson("[{\"branch_name\":\"فرع بلا موقع\"},"
                + "{\"branch_name\":\"فرع جدة\",\"lat\":21.5433,\"lng\":39.1728}]", Branch[].class));
        // Runs once without a fix and once with one, resetting the cache each round, so a branch
        // without coordinates must get no marker whether or not the location is known.
        for (boolean on : new boolean[]{false, true}) {
            gps(on);
            ((App) RuntimeEnvironment.getApplication()).setCachedBranches(cached);
            MapActivity activity = Robolectric.setupActivity(MapActivity.class);
            assertEquals(1, map(activity).getMarkers().size());
            if (on) {
                // With a fix, the only marker's info window is expected to be open, and clicking
                // it gives directions to the branch with coordinates.
                map(activity).getShownInfoWindow().performClick();
                assertEquals("21.5433,39.1728(فرع جدة)", directions(shadowOf(activity).getNextStartedActivity()));
            }
        }
    }

    @Test
    public void withoutLocationOrServer() {
        gps(false);
        MapActivity activity = Robolectric.setupActivity(MapActivity.class);
        waitFor(() -> map(activity).getMarkers().size() == 3);
        // No fix: the camera goes to the first branch and no info window opens.
        assertNull(map(activity).getInfoWindowMarker());

        // Opening an info window by hand and clicking it with no location must ask for location to
        // be turned on and start no directions.
        map(activity).getMarkers().get(2).showInfoWindow();
        map(activity).getShownInfoWindow().performClick();
        assertTrue(dialog().toString(), dialog().contains(activity.getString(R.string.activate_location)));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Unreachable server: its error is shown, and no "please wait" stays behind it.
        server.stop();
        ((App) RuntimeEnvironment.getApplication()).setCachedBranches(null);
        // The count is taken before opening, so exactly one new showing dialog, the no-internet
        // error, is allowed; a please-wait dialog left open would make it two.
        long shown = showing();
        MapActivity offline = Robolectric.setupActivity(MapActivity.class);
        waitFor(() -> dialog().contains(offline.getString(R.string.no_internet)));
        assertEquals(shown + 1, showing());
    }
}
