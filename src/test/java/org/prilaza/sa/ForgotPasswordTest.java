package org.prilaza.sa;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.prilaza.sa.core.App;
import org.prilaza.sa.data.models.ApiResponse;
import org.prilaza.sa.data.models.Registration.LegalForm;
import org.prilaza.sa.data.models.profile.Token;
import org.prilaza.sa.ui.activities.LoginActivity;
import org.prilaza.sa.ui.activities.RegistrationCompletedActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedString;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.prilaza.sa.HomeTest.confirm;
import static org.prilaza.sa.HomeTest.tap;
import static org.robolectric.Shadows.shadowOf;

public class ForgotPasswordTest extends JobTest {

    static final String EMAIL = "owner@example.com";

    /** Registers an establishment whose contact e-mail is EMAIL. */
    static void register(String login) {
        MultipartTypedOutput form = new MultipartTypedOutput();
        form.addPart("legal_form", new TypedString(LegalForm.INDIVIDUAL.getId()));
        form.addPart("bp_name", new TypedString("Test establishment"));
        form.addPart("contact_info[email]", new TypedString(EMAIL));
        form.addPart("login", new TypedString(login));
        form.addPart("password", new TypedString(PASSWORD));
        form.addPart("password_confirmation", new TypedString(PASSWORD));
        Result<ApiResponse> registered = new Result<>();
        ((App) RuntimeEnvironment.getApplication()).getWebApi().partialRegistration(form, registered);
        waitFor(registered::done);
    }

    /** Registers another establishment (with no owner id) and signs it in. */
    static App signInAnother(String login) {
        register(login);
        App app = (App) RuntimeEnvironment.getApplication();
        Result<Token> token = new Result<>();
        app.getCmsWebApi().login(null, login, PASSWORD, token);
        waitFor(token::done);
        app.saveCredentials(token.value.getToken(), token.value.getUser_id());
        return app;
    }

    /** Opens the dialog from the login screen and sends the e-mail and username. */
    static DialogFragment send(LoginActivity login, String email, String username) {
        tap(login.findViewById(R.id.forgot_username_or_password));
        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("ForgotUsernameOrPasswordFragment");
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
        assertTrue(mails.toString(), mails.size() == 1 && mails.get(0).contains(EMAIL));
    }

    @Test
    public void refusesAnEmptyFieldAndAnEmailOfAnotherAccount() {
        register("owner8");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        DialogFragment dialog = send(login, EMAIL, "");
        waitFor(() -> true);
        assertTrue(dialog.isAdded());
        assertNull(shadowOf(login).getNextStartedActivity());

        ((EditText) dialog.getDialog().findViewById(R.id.username)).setText("owner8");
        ((EditText) dialog.getDialog().findViewById(R.id.email)).setText("other@example.com");
        tap(dialog.getDialog().findViewById(R.id.send));
        waitFor(() -> dialog().contains("The email does not match the account"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(0, server.outbox().size());
        confirm();
        waitFor(() -> !dialog.isAdded());
    }
}
