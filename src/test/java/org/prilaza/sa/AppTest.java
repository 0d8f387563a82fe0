package org.prilaza.sa;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.prilaza.sa.core.App;
import org.prilaza.sa.data.models.ApiResponse;
import org.prilaza.sa.data.models.Registration.LegalForm;
import org.prilaza.sa.data.models.profile.Token;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedString;
import butterknife.internal.DebouncingOnClickListener;
import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: each test runs the app against a fresh stand-in server, started at the
 * app's base_url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(RuntimeEnvironment.getApplication().getString(R.string.base_url));
        // ButterKnife takes no click until a runnable posted by the last click has run; one left
        // to a view that is no longer shown never runs.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void stopServer() throws Exception {
        // Runs what the test left queued, such as ButterKnife re-enabling clicks after one.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        // Parse keeps its setup in static fields, which outlive the test's application.
        java.lang.reflect.Method reset = Class.forName("com.parse.ParsePlugins").getDeclaredMethod("reset");
        reset.setAccessible(true);
        reset.invoke(null);
    }

    /** A Sole Proprietorship that the stand-in server gives two economic activities. */
    protected static final String OWNER_ID = "1000000008";
    protected static final String PASSWORD = "secret123";

    /**
     * Registers an establishment (partially, which is enough to sign in) and signs it in, as the
     * login screen does.
     */
    protected App signIn(String login) {
        register(login, "bp_q7_owner_id", OWNER_ID);
        return logIn(login);
    }

    /** Registers an establishment partially, with one more part of the registration form. */
    protected static void register(String login, String part, String value) {
        MultipartTypedOutput form = new MultipartTypedOutput();
        form.addPart("legal_form", new TypedString(LegalForm.INDIVIDUAL.getId()));
        form.addPart("bp_name", new TypedString("Test establishment"));
        form.addPart(part, new TypedString(value));
        form.addPart("login", new TypedString(login));
        form.addPart("password", new TypedString(PASSWORD));
        form.addPart("password_confirmation", new TypedString(PASSWORD));
        Result<ApiResponse> registered = new Result<>();
        ((App) RuntimeEnvironment.getApplication()).getWebApi().partialRegistration(form, registered);
        waitFor(registered::done);
    }

    /** Signs in a registered login, as the login screen does. */
    protected static App logIn(String login) {
        App app = (App) RuntimeEnvironment.getApplication();
        Result<Token> token = new Result<>();
        app.getCmsWebApi().login(null, login, PASSWORD, token);
        waitFor(token::done);
        app.saveCredentials(token.value.getToken(), token.value.getUser_id());
        return app;
    }

    /** Starts the stand-in server anew, on the data in the given file. */
    void serve(java.nio.file.Path data) throws Exception {
        server.stop();
        System.setProperty("stub.data", data.toString());
        try {
            server = StubServer.start(RuntimeEnvironment.getApplication().getString(R.string.base_url));
        } finally {
            System.clearProperty("stub.data");
        }
    }

    /** The stand-in server answers no call while this is held. */
    static Object lock(StubServer server) throws Exception {
        Field lock = StubServer.class.getDeclaredField("lock");
        lock.setAccessible(true);
        return lock.get(server);
    }

    /** Keeps what a server call answered. */
    protected static class Result<T> implements Callback<T> {
        public T value;
        public RetrofitError error;
        private boolean done;

        @Override
        public void success(T t, Response response) {
            value = t;
            done = true;
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            error = retrofitError;
            done = true;
        }

        public boolean done() {
            return done;
        }
    }

    /**
     * Runs the main looper, where the server's answers arrive, until the condition holds.
     */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    /**
     * Taps a view as a user does, then runs the main looper, where ButterKnife's listeners take
     * taps again.
     */
    protected static void tap(View view) {
        view.performClick();
        waitFor(() -> true);
    }

    /** Taps a button of the latest dialog. */
    protected static void press(DialogAction action) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(action).performClick();
        waitFor(() -> true);
    }

    /**
     * Every text shown under the view, in layout order.
     */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    protected static List<String> screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    protected static List<String> dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? new ArrayList<String>() : texts(dialog.getWindow().getDecorView());
    }
}
