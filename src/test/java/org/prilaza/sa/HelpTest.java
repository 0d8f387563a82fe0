/*
 * Checks the help screen: each of its four buttons starts its own activity, and the chat button
 * sets the Zopim visitor from the signed-in profile or leaves it empty for a guest. With no active
 * network, the chat click shows the no-internet alert and the complaint button starts nothing.
 * started clicks one button, waits, and returns the class name of the activity it started. The
 * last test checks the sample chat screen for a plain intent and for the resume-chat action.
 */
package org.prilaza.sa;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.model.VisitorInfo;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

import org.junit.Test;
import org.prilaza.sa.core.App;
import org.prilaza.sa.data.models.ApiResponse;
import org.prilaza.sa.data.models.profile.Profile;
import org.prilaza.sa.data.models.profile.ProfileUpdate;
import org.prilaza.sa.ui.activities.ComplaintActivity;
import org.prilaza.sa.ui.activities.HelpActivity;
import org.prilaza.sa.ui.activities.MainActivity;
import org.prilaza.sa.ui.activities.MapActivity;
import org.prilaza.sa.ui.activities.RequestCallbackActivity;
import org.prilaza.sa.ui.activities.SampleChatActivity;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpTest extends AppTest {

    /**
     * Consumes the next started intent, so each call sees only what its own click started; a click
     * that starts nothing makes getNextStartedActivity return null and the call fail.
     */
    private static String started(HelpActivity help, int button) {
        help.findViewById(button).performClick();
        // The buttons take a click again once the main looper has run.
        waitFor(() -> true);
        return shadowOf(help).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theFourHelpButtonsOpenTheirScreens() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.let_us_help_you).performClick();
        // The help screen is built from the intent the home screen's help button started, and its
        // title and two button labels are checked first.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(screen(help).toString(), screen(help).containsAll(Arrays.asList(help.getString(R.string.let_us_help_you),
                help.getString(R.string.request_a_call_back), help.getString(R.string.al_submit_a_complaint))));

        assertEquals(RequestCallbackActivity.class.getName(), started(help, R.id.request_call_back));
        assertEquals(ZopimChatActivity.class.getName(), started(help, R.id.chat_with_us));
        assertEquals(MapActivity.class.getName(), started(help, R.id.nearest_branch));
        assertEquals(ComplaintActivity.class.getName(), started(help, R.id.submit_a_complaint));
    }

    @Test
    public void chatTakesTheVisitorFromTheLoadedProfile() {
        App app = signIn("chatuser");
        Result<ApiResponse<Profile>> updated = new Result<>();
        // The profile is changed on the server before the help screen loads it; the expected
        // visitor name joins first and family name, "Sara" and "Ali" giving "Sara Ali".
        app.getWebApi().updateProfile(new Gson().fromJson("{\"contact_info\":{\"first_name\":\"Sara\",\"family_name\":\"Ali\","
                + "\"email\":\"sara@example.org\",\"mobile\":\"0551234567\"}}", ProfileUpdate.class), updated);
        waitFor(updated::done);

        HelpActivity help = Robolectric.setupActivity(HelpActivity.class);
        help.findViewById(R.id.chat_with_us).performClick();
        // The chat start is awaited rather than read at once, and the visitor info is read only
        // after it.
        waitFor(() -> shadowOf(help).peekNextStartedActivity() != null);
        assertEquals(ZopimChatActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        VisitorInfo visitor = ZopimChat.getVisitorInfo();
        assertEquals(Arrays.asList("Sara Ali", "sara@example.org", "0551234567"),
                Arrays.asList(visitor.getName(), visitor.getEmail(), visitor.getPhoneNumber()));
    }

    @Test
    public void chatAsAGuestAndOffline() {
        HelpActivity help = Robolectric.setupActivity(HelpActivity.class);
        assertEquals(ZopimChatActivity.class.getName(), started(help, R.id.chat_with_us));
        // With no sign-in the visitor's name stays null.
        assertNull(ZopimChat.getVisitorInfo().getName());

        // Clearing the active network info makes the next chat click show the no-internet alert,
        // which is checked without waiting.
        shadowOf((ConnectivityManager) help.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        help.findViewById(R.id.chat_with_us).performClick();
        assertTrue(dialog().toString(), dialog().contains(help.getString(R.string.no_internet)));
        waitFor(() -> true);
        help.findViewById(R.id.submit_a_complaint).performClick();
        waitFor(() -> true);
        // Null here means neither offline click started an activity, since started() already
        // consumed the earlier chat intent.
        assertNull(shadowOf(help).getNextStartedActivity());
    }

    @Test
    public void sampleChatShowsTheChatOrItsLog() {
        SampleChatActivity chat = Robolectric.setupActivity(SampleChatActivity.class);
        assertTrue(screen(chat).toString(), screen(chat).contains("Live chat"));
        assertTrue(chat.getSupportActionBar() != null);

        SampleChatActivity resumed = Robolectric.buildActivity(SampleChatActivity.class,
                new Intent("zopim.action.RESUME_CHAT")).setup().get();
        assertTrue(screen(resumed).toString(), screen(resumed).contains("Chat log"));
    }
}
