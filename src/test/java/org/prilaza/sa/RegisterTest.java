/*
 * Drives the establishment registration wizard opened from LoginActivity, stage by stage, against
 * the test server. The ViewPager counts down as the wizard advances: stage 2 is item 3, stage 3 is
 * item 2, stage 4 is item 1 and stage 5 is item 0. The helpers find each stage's fragment view,
 * type and pick with pauses between steps, accept the Hijri date picker, and answer gallery or
 * camera requests with files written here. The tests cover a full registration followed by signing
 * in, the server's verify refusals, the attachment rules, failed lookups, stage 2's address
 * fields, and keeping data across recreation.
 */
package org.prilaza.sa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.prilaza.sa.ui.activities.LoginActivity;
import org.prilaza.sa.ui.activities.RegisterActivity;
import org.prilaza.sa.ui.activities.RegistrationCompletedActivity;
import org.prilaza.sa.ui.fragments.RegisterStage1Fragment;
import org.prilaza.sa.ui.fragments.RegisterStage2Fragment;
import org.prilaza.sa.ui.fragments.RegisterStage3Fragment;
import org.prilaza.sa.ui.fragments.RegisterStage4Fragment;
import org.prilaza.sa.ui.fragments.RegisterStage5Fragment;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering an establishment from the login screen's "register". */
public class RegisterTest extends AppTest {

    /** Opens the wizard from the login screen, once its lookups have arrived. */
    static RegisterActivity open(LoginActivity login) {
        // Register starts the wizard for a result; the recorded request supplies its Intent, and
        // the result is handed back to login later by hand.
        login.findViewById(R.id.register).performClick();
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        // The legal-form spinner is looked up once so that its item count can be polled while the
        // lookups load.
        Spinner legalForms = (Spinner) page(activity, RegisterStage1Fragment.class).findViewById(R.id.legal_form);
        // Ready once no dialog is open, region 1's cities are held and the legal forms have filled
        // the spinner.
        waitFor(() -> dialog().isEmpty() && activity.getRegionCities(1) != null && legalForms.getCount() > 0);
        return activity;
    }

    static View page(RegisterActivity activity, Class<? extends Fragment> stage) {
        // Each stage is a fragment in the wizard's fragment manager; the first one of the asked
        // class gives its view.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (stage.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // A stage that is not found fails the test with the class as the message.
        throw new AssertionError(stage);
    }

    static int current(RegisterActivity activity) {
        // Stages map to items from 3 for stage 2 down to 0 for stage 5, so tests wait on this
        // number to know a stage was reached.
        return ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem();
    }

    static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * Selects without animation, then pauses so the work the selection triggers can run before the
     * next step.
     */
    static void pick(View page, int id, int position) {
        ((Spinner) page.findViewById(id)).setSelection(position, false);
        waitFor(() -> true);
    }

    /** Taps a button; a pause first, as ButterKnife drops a tap that follows another at once. */
    static void tap(View page, int id) {
        waitFor(() -> true);
        page.findViewById(id).performClick();
        // The pause after the tap lets its own work run before the caller goes on.
        waitFor(() -> true);
    }

    /** Opens the Hijri picker of a date field and takes the day it offers. */
    static void pickDate(View page, int id) {
        tap(page, id);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button accepts whatever day the picker opens on, so callers can check only
        // the shape of the date, not a fixed value.
        waitFor(() -> true);
    }

    /** Stage 1 for a Sole Proprietorship whose owner is the contact person, then "next". */
    static void fillStage1(RegisterActivity activity, String login) {
        View p1 = page(activity, RegisterStage1Fragment.class);
        pick(p1, R.id.legal_form, 2);
        type(p1, R.id.entity_name, "مؤسسة الاختبار");
        type(p1, R.id.first_name, "محمد");
        type(p1, R.id.grandathers_name, "علي");
        type(p1, R.id.family_name, "السعيد");
        // OWNER_ID is the same owner id the signed-in test user holds, which the verify test
        // relies on for its clash.
        type(p1, R.id.owner_id, OWNER_ID);
        type(p1, R.id.mobile, "0551234567");
        type(p1, R.id.cr_id, "1010101010");
        // Contact person position 1 is the choice that makes the owner the contact.
        pick(p1, R.id.contact_person, 1);
        type(p1, R.id.contact_phone, "1234567");
        type(p1, R.id.contact_fax, "1234568");
        type(p1, R.id.contact_email, "owner@example.com");
        type(p1, R.id.username, login);
        type(p1, R.id.password, PASSWORD);
        type(p1, R.id.confirm_password, PASSWORD);
        // Next runs stage 1's checks, which end in the prompt that continueToStage2 answers.
        tap(p1, R.id.next);
    }

    /** Waits for the prompt that stage 1's checks end with, and takes its "continue" to stage 2. */
    static void continueToStage2(RegisterActivity activity) {
        waitFor(() -> dialog().contains(activity.getString(R.string.continue_registration)));
        // The prompt's R.id.cancel button is the one that carries on, and afterwards the pager
        // must reach item 3, stage 2.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        waitFor(() -> current(activity) == 3);
    }

    /** Stage 2 (region, city, address and primary contact), then "next" and the wait for stage 3. */
    static void fillStage2(RegisterActivity activity) {
        View p2 = page(activity, RegisterStage2Fragment.class);
        pick(p2, R.id.regionsSpinner, 1);
        pick(p2, R.id.citiesSpinner, 2);
        type(p2, R.id.address_district, "العليا");
        type(p2, R.id.address_phone, "1234567");
        type(p2, R.id.address_fax, "1234568");
        type(p2, R.id.address_email, "office@example.com");
        type(p2, R.id.primary_contact_first_name, "سعد");
        type(p2, R.id.primary_contact_family_name, "الحربي");
        type(p2, R.id.primary_contact_phone, "0557654321");
        type(p2, R.id.primary_contact_email, "gm@example.com");
        tap(p2, R.id.next);
        // Item 2 is stage 3.
        waitFor(() -> current(activity) == 2);
    }

    /** Picks the file from the gallery for an attachment row of stage 5. */
    static void attach(RegisterActivity activity, int row, File file) {
        // The row tap opens a source dialog; the gallery choice starts a request for a result,
        // which is answered here with RESULT_OK and the file's Uri.
        tap(page(activity, RegisterStage5Fragment.class), row);
        ShadowDialog.getLatestDialog().findViewById(R.id.fromGallery).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Makes a temporary file of exactly the given length, deleted when the JVM exits; the suffix
     * gives it the extension the attachment tests vary.
     */
    static File file(String suffix, int bytes) throws Exception {
        File file = File.createTempFile("doc", suffix);
        file.deleteOnExit();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(bytes);
        }
        return file;
    }

    static File image(File file, String format) throws Exception {
        // Overwrites the file with a 20 by 20 RGB image in the given format, so an empty file from
        // file() becomes a real image.
        ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), format, file);
        return file;
    }

    @Test
    public void registersAnEstablishmentThatCanSignIn() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        RegisterActivity activity = open(login);
        fillStage1(activity, "newowner1");
        continueToStage2(activity);
        fillStage2(activity);

        View p3 = page(activity, RegisterStage3Fragment.class);
        pick(p3, R.id.industrySpinner, 1);
        pick(p3, R.id.banksSpinner, 1);
        pickDate(p3, R.id.create_date);
        String d = ((EditText) p3.findViewById(R.id.create_date)).getText().toString();
        // The picker offers Hijri dates, so the year starts with 14.
        assertTrue(d, d.matches("14\\d\\d/\\d+/\\d+"));
        // A well-formed IBAN that the server accepts, unlike the all-zero one the verify test
        // uses.
        type(p3, R.id.iban_number, "SA0380000000608010167519");
        tap(p3, R.id.next);
        // Item 1 is stage 4, and item 0 after it is stage 5.
        waitFor(() -> current(activity) == 1);

        View p4 = page(activity, RegisterStage4Fragment.class);
        pick(p4, R.id.cr_issuer_spinner, 1);
        pickDate(p4, R.id.cr_create_date);
        pickDate(p4, R.id.cr_expiry_date);
        tap(p4, R.id.next);
        waitFor(() -> current(activity) == 0);

        // One PNG file is reused for all three rows that this legal form gets attachments on.
        File scan = image(file(".png", 0), "png");
        for (int row : new int[]{R.id.commercial_registration_attachment, R.id.owner_id_attachment, R.id.bank_statement_attachment}) {
            attach(activity, row, scan);
        }
        tap(page(activity, RegisterStage5Fragment.class), R.id.next);
        // Sending finishes the wizard and starts RegistrationCompletedActivity.
        waitFor(activity::isFinishing);

        Intent completed = shadowOf(activity).getNextStartedActivity();
        List<String> screen = screen(Robolectric.buildActivity(RegistrationCompletedActivity.class, completed).setup().get());
        assertTrue(screen.toString(), screen.contains(activity.getString(R.string.succeessful_registration)));
        // Robolectric does not deliver activity results by itself, so the wizard's result code is
        // passed back to login here, and login then finishes.
        shadowOf(login).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(), null);
        waitFor(login::isFinishing);

        // Signing in afresh with the new login and password shows that the server stored the
        // registration.
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) again.findViewById(R.id.id)).setText("newowner1");
        ((EditText) again.findViewById(R.id.password)).setText(PASSWORD);
        again.findViewById(R.id.login).performClick();
        waitFor(again::isFinishing);
        assertEquals(again.getString(R.string.welcome), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void verifyChecksRefuseTakenOwnerOrLoginAndAnInvalidIban() {
        // Signing in first leaves the server holding an establishment, which the test expects to
        // clash first on OWNER_ID and then on the login takenlogin.
        signIn("takenlogin");
        RegisterActivity activity = open(Robolectric.setupActivity(LoginActivity.class));
        View p1 = page(activity, RegisterStage1Fragment.class);
        tap(p1, R.id.next);
        // An untouched stage 1 fails first on the legal form that has not been selected.
        assertEquals(activity.getString(R.string.error_validate_legal_form_no_selection), ShadowToast.getTextOfLatestToast());

        fillStage1(activity, "takenlogin");
        // The server refuses the owner id first; with another id typed, the next refusal is the
        // taken login.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("An establishment with this owner id is already registered"));
        type(p1, R.id.owner_id, "1000000016");
        tap(p1, R.id.next);
        // The expected text ends in a newline, so it has to match a whole screen text exactly,
        // newline included.
        waitFor(() -> screen(activity).contains("This login is already taken\n"));
        type(p1, R.id.username, "freelogin");
        tap(p1, R.id.next);
        continueToStage2(activity);

        fillStage2(activity);
        View p3 = page(activity, RegisterStage3Fragment.class);
        pick(p3, R.id.industrySpinner, 1);
        tap(p3, R.id.next);
        // With the industry picked but the bank, date and IBAN still empty, the toast names the
        // bank.
        assertEquals(activity.getString(R.string.error_validate_bank_name_no_selection), ShadowToast.getTextOfLatestToast());
        pick(p3, R.id.banksSpinner, 1);
        pickDate(p3, R.id.create_date);
        // The server refuses this IBAN and its verdict shows as a toast, while the pager stays on
        // item 2, stage 3.
        type(p3, R.id.iban_number, "SA0000000000000000000000");
        tap(p3, R.id.next);
        waitFor(() -> activity.getString(R.string.error_validate_iban_invalid_server).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, current(activity));
    }

    /** Opens the wizard with the first legal form chosen and moves it to stage 5. */
    private static RegisterActivity openOnStage5() {
        RegisterActivity activity = open(Robolectric.setupActivity(LoginActivity.class));
        // Legal form position 1 decides which attachment rows stage 5 shows; goToPage(1) jumps
        // straight to stage 5, item 0, past the earlier stages' checks.
        pick(page(activity, RegisterStage1Fragment.class), R.id.legal_form, 1);
        activity.goToPage(1);
        waitFor(() -> current(activity) == 0);
        return activity;
    }

    @Test
    public void attachmentRulesAndAServerRefusal() throws Exception {
        RegisterActivity activity = openOnStage5();
        View p5 = page(activity, RegisterStage5Fragment.class);
        List<String> rows = texts(p5);
        // This legal form asks for an authorization attachment and not for the owner id one.
        assertTrue(rows.toString(), rows.contains(activity.getString(R.string.fl_attachment_authorization))
                && !rows.contains(activity.getString(R.string.fl_attachment_owner_id)));

        tap(p5, R.id.next);
        // With nothing attached yet, the first refusal names the commercial register.
        assertEquals(activity.getString(R.string.error_validate_attachment_commercial_register), ShadowToast.getTextOfLatestToast());
        attach(activity, R.id.commercial_registration_attachment, file(".txt", 10));
        // A .txt file brings up the supported-types dialog.
        waitFor(() -> dialog().contains(activity.getString(R.string.supported_files_types)));
        attach(activity, R.id.commercial_registration_attachment, file(".pdf", 3 * 1024 * 1024));
        // 3 * 1024 * 1024 = 3145728 bytes brings up the size warning, while the 1048576-byte pdf
        // next is kept.
        waitFor(() -> dialog().contains(activity.getString(R.string.file_size_warning)));
        attach(activity, R.id.commercial_registration_attachment, file(".pdf", 1024 * 1024));
        attach(activity, R.id.authorization_attachment, file(".png", 3 * 1024 * 1024));
        tap(p5, R.id.id_attachment);
        ShadowDialog.getLatestDialog().findViewById(R.id.fromCamera).performClick();
        // The camera path: the started Intent carries an EXTRA_OUTPUT file Uri, the test writes a
        // JPEG there, then returns RESULT_OK with no data.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        image(new File(photo.getPath()), "jpg");
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        tap(p5, R.id.next);
        // With commercial registration, authorization and id attached, next stops on the missing
        // bank statement.
        assertEquals(activity.getString(R.string.error_validate_attachment_bank_statement), ShadowToast.getTextOfLatestToast());

        // Skip asks to confirm a partial registration; confirming sends what was collected, and
        // the server refuses it over the empty establishment name while the pager stays on stage
        // 5.
        tap(p5, R.id.skip);
        waitFor(() -> dialog().contains(activity.getString(R.string.partial_register_confirm_message)));
        press(DialogAction.POSITIVE);
        waitFor(() -> dialog().toString().contains("The establishment name is required"));
        assertEquals(0, current(activity));
    }

    @Test
    public void closesWhenTheLookupsCannotBeLoaded() {
        // With the server stopped, every lookup request fails.
        server.stop();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.register).performClick();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivityForResult().intent).setup().get();
        // The wizard's message shows under the first stage's own network error.
        String tryLater = activity.getString(R.string.error_try_later);
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> texts(d.getWindow().getDecorView()).contains(tryLater)));
        // Every dialog holding the try-later text is confirmed, and confirming it must finish the
        // wizard.
        ShadowDialog.getShownDialogs().stream().filter(d -> texts(d.getWindow().getDecorView()).contains(tryLater))
                .forEach(d -> ((MaterialDialog) d).getActionButton(DialogAction.POSITIVE).performClick());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fullRegistrationWithNoAddressIsSentAndRefusedByTheServer() throws Exception {
        RegisterActivity activity = openOnStage5();
        for (int row : new int[]{R.id.commercial_registration_attachment, R.id.authorization_attachment,
                R.id.id_attachment, R.id.bank_statement_attachment}) {
            // Every attachment row gets a 1024-byte pdf, but the earlier stages were skipped, so
            // the server refuses the empty name.
            attach(activity, row, file(".pdf", 1024));
        }
        tap(page(activity, RegisterStage5Fragment.class), R.id.next);
        waitFor(() -> dialog().toString().contains("The establishment name is required"));
        assertEquals(0, current(activity));
    }

    @Test
    public void foreignCompanyIdKeepsWhatWasTypedWhenTheCompanyTypeChanges() {
        RegisterActivity activity = open(Robolectric.setupActivity(LoginActivity.class));
        View p1 = page(activity, RegisterStage1Fragment.class);
        pick(p1, R.id.legal_form, 4);
        // The company id is typed before the company type changes, and the test checks that the
        // change does not clear it.
        type(p1, R.id.company_id, "7001234567");
        pick(p1, R.id.company_type, 1);
        assertEquals("7001234567", ((EditText) p1.findViewById(R.id.company_id)).getText().toString());
    }

    @Test
    public void stage2KeepsThePoBoxAndThePostalCodeApart() {
        RegisterActivity activity = open(Robolectric.setupActivity(LoginActivity.class));
        fillStage1(activity, "poboxowner");
        continueToStage2(activity);
        View p2 = page(activity, RegisterStage2Fragment.class);
        type(p2, R.id.address_pobox, "5544");
        type(p2, R.id.address_postal_code, "12345");
        fillStage2(activity);
        // The registration model keeps the P.O. box as the postal box and the postal code as the
        // zip code.
        assertEquals("5544", activity.getRegistration().getAddress_postal_box());
        assertEquals("12345", activity.getRegistration().getAddress_zipcode());
    }

    @Test
    public void aRegionWithNoCitiesClosesTheWaitMessageAndLetsAnotherRegionBePicked() throws Exception {
        JsonObject data = new JsonParser().parse(new String(
                Files.readAllBytes(new File("stubs/server/data.json").toPath()), "UTF-8")).getAsJsonObject();
        // Copies the server's data file with an empty cities array on the region at index 2 of the
        // JSON array, and serves that copy for this test only.
        data.getAsJsonArray("regions").get(2).getAsJsonObject().add("cities", new JsonArray());
        File noCities = file(".json", 0);
        Files.write(noCities.toPath(), data.toString().getBytes("UTF-8"));
        serve(noCities.toPath());
        RegisterActivity activity = open(Robolectric.setupActivity(LoginActivity.class));
        fillStage1(activity, "nocityowner");
        continueToStage2(activity);
        View p2 = page(activity, RegisterStage2Fragment.class);
        // The region at spinner position 3 is the one expected to bring back no cities.
        pick(p2, R.id.regionsSpinner, 3);
        // The please-wait dialog must still close, and the region spinner must stay enabled so
        // that another region can be chosen.
        waitFor(() -> !dialog().contains(activity.getString(R.string.please_wait)));
        assertTrue(p2.findViewById(R.id.regionsSpinner).isEnabled());
    }

    @Test
    public void stage4FetchesTheIssuingAuthoritiesTheWizardDoesNotHold() {
        RegisterActivity activity = open(Robolectric.setupActivity(LoginActivity.class));
        // With the wizard holding no issuing authorities, stage 4 has to fetch them; goToPage(2)
        // opens stage 4, item 1, and its spinner must end up with more than one item.
        activity.setIssuingAuthorities(null);
        activity.goToPage(2);
        Spinner issuers = (Spinner) page(activity, RegisterStage4Fragment.class).findViewById(R.id.cr_issuer_spinner);
        waitFor(() -> current(activity) == 1 && issuers.getCount() > 1);
    }

    @Test
    public void theWizardMadeAnewOnStage5KeepsWhatItCollected() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.register).performClick();
        ActivityController<RegisterActivity> wizard = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivityForResult().intent).setup();
        Spinner legalForms = (Spinner) page(wizard.get(), RegisterStage1Fragment.class).findViewById(R.id.legal_form);
        // The same readiness wait as open(), except for region 1's cities, which this test does
        // not use.
        waitFor(() -> dialog().isEmpty() && legalForms.getCount() > 0);
        pick(page(wizard.get(), RegisterStage1Fragment.class), R.id.legal_form, 1);
        wizard.get().goToPage(1);
        waitFor(() -> current(wizard.get()) == 0);
        // recreate() rebuilds the wizard while it is on stage 5; the rows must still match the
        // legal form picked before, which shows the choice survived.
        wizard.recreate();
        waitFor(() -> dialog().isEmpty());
        List<String> rows = texts(page(wizard.get(), RegisterStage5Fragment.class));
        assertTrue(rows.toString(), rows.contains(wizard.get().getString(R.string.fl_attachment_authorization))
                && !rows.contains(wizard.get().getString(R.string.fl_attachment_owner_id)));
    }
}
