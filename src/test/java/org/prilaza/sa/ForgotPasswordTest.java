/*
 * Tests the forgot username or password dialog opened from the login screen. register gives the
 * account EMAIL as its contact address, send opens the dialog by its fragment tag, fills both
 * fields and taps send, and the tests then read the started activity and the server's outbox. A
 * matching e-mail and username reach the completion screen with one mail to that address. An empty
 * username keeps the dialog open without starting anything, and an e-mail of another account gets
 * the server's error, sends no mail and closes the dialog once the alert is accepted.
 */
package org.prilaza.sa;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;

import org.junit.Test;
import org.prilaza.sa.core.App;
import org.prilaza.sa.ui.activities.LoginActivity;
import org.prilaza.sa.ui.activities.RegistrationCompletedActivity;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForgotPasswordTest extends AppTest {

    /**
     * Serves as the registered contact address and as the address expected in the completion text
     * and in the outbox mail.
     */
    static final String EMAIL = "owner@example.com";

    /** Registers an establishment whose contact e-mail is EMAIL. */
    static void register(String login) {
        register(login, "contact_info[email]", EMAIL);
    }

    /** Registers another establishment (with no owner id) and signs it in. */
    static App signInAnother(String login) {
        register(login);
        return logIn(login);
    }

    /** Opens the dialog from the login screen and sends the e-mail and username. */
    static DialogFragment send(LoginActivity login, String email, String username) {
        tap(login.findViewById(R.id.forgot_username_or_password));
        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("ForgotUsernameOrPasswordFragment");
        // The fields are looked up in the dialog window's decor view, the dialog fragment's own
        // layout rather than the activity's.
        View view = dialog.getDialog().getWindow().getDecorView();
        ((EditText) view.findViewById(R.id.email)).setText(email);
        ((EditText) view.findViewById(R.id.username)).setText(username);
        tap(view.findViewById(R.id.send));
        return dialog;
    }

    @Test
    public void sendsANewPasswordToTheAccountsEmail() {
        register("owner8");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        send(login, EMAIL, "owner8");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        RegistrationCompletedActivity done = Robolectric.buildActivity(RegistrationCompletedActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        assertTrue(screen(done).toString(), screen(done).contains(done.getString(R.string.new_password_sent_to_address, EMAIL)));
        List<String> mails = server.outbox();
        // Exactly one mail must have been sent, and it must name EMAIL.
        assertTrue(mails.toString(), mails.size() == 1 && mails.get(0).contains(EMAIL));
    }

    @Test
    public void refusesAnEmptyFieldAndAnEmailOfAnotherAccount() {
        register("owner8");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        DialogFragment dialog = send(login, EMAIL, "");
        // An always-true condition lets queued work run once before checking that the empty
        // username left the dialog in place.
        waitFor(() -> true);
        assertTrue(dialog.isAdded());
        assertNull(shadowOf(login).getNextStartedActivity());

        ((EditText) dialog.getDialog().findViewById(R.id.username)).setText("owner8");
        ((EditText) dialog.getDialog().findViewById(R.id.email)).setText("other@example.com");
        tap(dialog.getDialog().findViewById(R.id.send));
        waitFor(() -> dialog().contains("The email does not match the account"));
        assertNull(shadowOf(login).getNextStartedActivity());
        // The refusal must leave the outbox empty.
        assertEquals(0, server.outbox().size());
        press(DialogAction.POSITIVE);
        // Accepting the error alert also removes the dialog fragment, so the test waits until it
        // is no longer added.
        waitFor(() -> !dialog.isAdded());
    }
}
