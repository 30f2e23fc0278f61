/*
 * Runs the account pages end to end against a local HTTP backend that is started once per class.
 * Each test creates a new account with a raw HTTP POST, and may then sign in through AuthManager's
 * own login request. It then builds the page's host activity from an intent whose action is a
 * PageNames value and drives its views by id: typing, clicking, idling the main looper, and
 * polling with await until network replies reach the UI. Results are checked in error views,
 * dialogs and toasts, and sometimes with a further HTTP call that proves the backend state
 * changed. The page field and the static account counter are shared by the helpers.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lebara.lebaraplay.R;
import com.localytics.android.Localytics;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.tv5.activity.ActivityDetailsPort;
import com.talnemex.tv5.lebara.AuthManager;
import com.talnemex.tv5.lebara.activities.ActivityLoginPhone;
import com.talnemex.tv5.lebara.activities.ActivitySettingsPhone;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.lebara.LaunchApp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.BackendServer;

import static com.talnemex.tv5.lebara.fragments.BrowseScreensTest.await;
import static com.talnemex.tv5.lebara.fragments.BrowseScreensTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account screens (sign in, password reset and change, email verification, profile, devices,
 * subscriptions, purchases, rent and about) opened as the app opens their pages, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * The API base on the local backend. The app's own requests go to the same host and port, as
     * the rent page's expected URL shows.
     */
    private static final String API = "http://127.0.0.1:8765/api/v1/";
    /**
     * Static, so it keeps counting across the tests of the class and each new account email is
     * distinct. The backend keeps accounts, and it refuses a taken email, as the sign-up test
     * shows.
     */
    private static int accounts;
    /**
     * The activity most recently built by open(). type, click and error read views from it, so
     * they only work after open().
     */
    private FragmentActivity page;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once before any test in the class, so every test shares one backend and its
        // accounts.
        LaunchApp.startBackend();
    }

    @Before
    public void acceptEula() {
        BaseApplication.getInstance().acceptEula();
    }

    /**
     * Sends the form string as the body, written as UTF-8; setDoOutput makes the connection write
     * it. Returns only the status code, without reading the body. The caller must pass the form
     * already encoded.
     */
    private static int send(String method, String path, String form) throws Exception {
        final HttpURLConnection connection = (HttpURLConnection) new URL(API + path).openConnection();
        connection.setRequestMethod(method);
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        return connection.getResponseCode();
    }

    /**
     * A new account at the backend (password secret12), not signed in.
     */
    private static String account() throws Exception {
        // Pre-increment, so the first account is number 1.
        final String user = "account" + (++accounts) + "@example.com";
        // The backend answers 201 for a created account. Any other status stops the test here.
        assertEquals(201, send("POST", "users", "username=" + user + "&password=secret12"));
        return user;
    }

    /**
     * A new account, signed in through the app's own login request.
     */
    private static String signIn() throws Exception {
        final String user = account();
        final Bundle args = new Bundle();
        args.putString("username", user);
        args.putString("password", "secret12");
        // The app's own login request is used, so the device token ends up in AuthManager just as
        // after a real sign-in. Later steps read the token from there.
        AuthManager.getInstance().buildLoginRequest(BaseApplication.getInstance()).execute(BaseApplication.getInstance(), args);
        return user;
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T open(Class<? extends FragmentActivity> host, Intent intent) {
        // setup() takes the activity through resume, and idle() then runs the fragment transaction
        // it posts. After that, the fragment in R.id.container is the page.
        page = Robolectric.buildActivity(host, intent).setup().get();
        idle();
        // The cast is unchecked: a wrong type only fails at the caller's assignment, and a missing
        // fragment comes back as null.
        return (T) page.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Sets the text directly, with no key events, so only text watchers and later reads see it.
     */
    private void type(int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    /**
     * Idling after the click runs the work the click posts on the main looper. Replies from the
     * backend still need await.
     */
    private void click(int id) {
        page.findViewById(id).performClick();
        idle();
    }

    /**
     * The text of the error view when it shows, else null.
     */
    private String error(int id) {
        final TextView view = (TextView) page.findViewById(id);
        // null means the error view is hidden, which is different from a visible error view with
        // empty text.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    /**
     * Only the latest dialog is reachable, so a test that expects a new one must first get the old
     * one out of the way.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Walks the view tree depth first and joins the text of every TextView, one per line. A
     * TextView subclass such as a switch counts as a leaf, and other views add nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        final StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    @Test
    public void signInStoresTheTokenAndFetchesTheUser() throws Exception {
        final String user = account();
        open(ActivityLoginPhone.class, new Intent(PageNames.LOGIN));
        type(R.id.email, user);
        type(R.id.password, "secret12");
        click(R.id.sign_in);
        // The login reply arrives asynchronously, so the test polls until AuthManager holds a
        // token.
        await(() -> AuthManager.getInstance().hasDeviceToken());
        try (InputStreamReader in = new InputStreamReader(new URL(API + "users/me?access_token="
                + AuthManager.getInstance().getDeviceToken()).openStream(), "UTF-8")) {
            // Reads the user id straight from the backend with the stored token. The analytics
            // customer id must then become that same id, which shows the app fetched the user
            // after signing in.
            final String id = new Gson().fromJson(in, JsonObject.class).getAsJsonObject("user").get("id").getAsString();
            await(() -> id.equals(Localytics.customerId));
        }
    }

    @Test
    public void signInShowsOneMessageForEachMissingOrWrongInput() throws Exception {
        final String user = account();
        open(ActivityLoginPhone.class, new Intent(PageNames.LOGIN));
        // The checks run in order, and only the first failing one shows: empty email, then email
        // format, then empty password. No request is sent until all of them pass.
        click(R.id.sign_in);
        assertEquals(page.getString(R.string.email_field_is_empty), error(R.id.email_error_message));
        type(R.id.email, "someone@example");
        click(R.id.sign_in);
        assertEquals(page.getString(R.string.invalid_email), error(R.id.email_error_message));
        type(R.id.email, user);
        click(R.id.sign_in);
        assertNull(error(R.id.email_error_message));
        assertEquals(page.getString(R.string.password_field_is_empty), error(R.id.password_error_message));
        type(R.id.password, "wrong-one");
        click(R.id.sign_in);
        // A wrong password is refused by the backend, and the refusal appears under the email
        // field while the password error is cleared.
        await(() -> page.getString(R.string.incorrect_email_or_pass).equals(error(R.id.email_error_message)));
        assertNull(error(R.id.password_error_message));
    }

    @Test
    public void signUpChecksItsFieldsThenRefusesATakenEmail() throws Exception {
        final String user = account();
        open(ActivityLoginPhone.class, new Intent(PageNames.SIGNUP));
        type(R.id.email, "someone@example");
        click(R.id.sign_up);
        assertEquals(page.getString(R.string.invalid_email), error(R.id.email_error_message));
        type(R.id.email, user);
        // Seven characters are refused as not secure enough; eight pass.
        type(R.id.password, "short12");
        click(R.id.sign_up);
        assertEquals(page.getString(R.string.password_not_secure_enough), error(R.id.password_error_message));
        type(R.id.password, "secret12");
        // The confirmation differs only in case, and it is still a mismatch, so the comparison is
        // case-sensitive.
        type(R.id.confirmation, "Secret12");
        click(R.id.sign_up);
        assertEquals(page.getString(R.string.passwords_do_not_match), error(R.id.confirmation_error_message));
        type(R.id.confirmation, "secret12");
        click(R.id.sign_up);
        // Only after every local check passes does the backend answer, refusing the email that
        // account() already registered.
        await(() -> page.getString(R.string.user_already_exists).equals(error(R.id.email_error_message)));
    }

    @Test
    public void resetPasswordMailsACodeThatSetsTheNewPassword() throws Exception {
        final String user = account();
        open(ActivityLoginPhone.class, new Intent(PageNames.RESET_PASSWORD));
        type(R.id.email, "nobody@example.com");
        click(R.id.send_code);
        // An unknown email is reported by the backend, under the email field.
        await(() -> page.getString(R.string.status_user_does_not_exists).equals(error(R.id.email_error_message)));

        type(R.id.email, user);
        click(R.id.send_code);
        // A known email makes the code fields appear once the send succeeds.
        await(() -> page.findViewById(R.id.code_container).getVisibility() == View.VISIBLE);
        type(R.id.code, "0");
        type(R.id.password, "changed12");
        type(R.id.confirmation, "changed12");
        click(R.id.reset_password);
        // The backend refuses a made-up code. BackendServer.lastCode then gives the code it really
        // issued for this account.
        await(() -> page.getString(R.string.reset_code_not_valid).equals(error(R.id.code_error_message)));

        type(R.id.code, BackendServer.lastCode(user));
        click(R.id.reset_password);
        await(() -> page.getString(R.string.password_changed).equals(ShadowToast.getTextOfLatestToast()));
        // A password grant with the new password returns 200, which proves the change reached the
        // backend and did not only show a toast.
        assertEquals(200, send("POST", "oauth/token", "grant_type=password&username=" + user + "&password=changed12"));
    }

    @Test
    public void newPasswordNeedsEightCharactersAndTheSameConfirmation() throws Exception {
        signIn();
        open(ActivityLoginPhone.class, new Intent(PageNames.CHANGE_PASSWORD));
        type(R.id.old_password, "secret12");
        click(R.id.save);
        // With the current password filled in, the next error concerns the new password: first
        // empty, then too short at seven characters.
        assertEquals(page.getString(R.string.password_field_is_empty), error(R.id.password_error_message));
        type(R.id.password, "short12");
        click(R.id.save);
        assertEquals(page.getString(R.string.password_not_secure_enough), error(R.id.password_error_message));
        type(R.id.password, "changed12");
        click(R.id.save);
        assertNull(error(R.id.password_error_message));
        // Nine characters pass, so the password error clears and the still empty confirmation is
        // reported.
        assertEquals(page.getString(R.string.invalid_confirmation), error(R.id.confirmation_error_message));
        type(R.id.confirmation, "Changed12");
        click(R.id.save);
        // A confirmation that differs only in case counts as a mismatch.
        assertEquals(page.getString(R.string.passwords_do_not_match), error(R.id.confirmation_error_message));
    }

    @Test
    public void changePasswordNeedsTheCurrentOne() throws Exception {
        final String user = signIn();
        open(ActivityLoginPhone.class, new Intent(PageNames.CHANGE_PASSWORD));
        click(R.id.save);
        // An empty current password is reported under its own field before anything is sent.
        assertEquals(page.getString(R.string.password_field_is_empty), error(R.id.old_password_error_message));
        type(R.id.old_password, "not-mine1");
        type(R.id.password, "changed12");
        type(R.id.confirmation, "changed12");
        click(R.id.save);
        // The new password and its confirmation are valid, so the request goes out and the
        // backend's refusal of the wrong current password shows under that field.
        await(() -> page.getString(R.string.status_incorrect_password).equals(error(R.id.old_password_error_message)));

        type(R.id.old_password, "secret12");
        click(R.id.save);
        await(() -> page.getString(R.string.password_changed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(200, send("POST", "oauth/token", "grant_type=password&username=" + user + "&password=changed12"));
    }

    @Test
    public void emailIsVerifiedWithTheMailedPinOnly() throws Exception {
        final String user = signIn();
        open(ActivitySettingsPhone.class, new Intent(PageNames.EMAIL_VERIFICATION));
        // Confirm stays disabled until a PIN has been typed.
        assertFalse(page.findViewById(R.id.confirm).isEnabled());
        type(R.id.pin, "0");
        click(R.id.confirm);
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(page.getString(R.string.email_not_verified), message());
        // Dismissing the refusal dialog means the later isShowing check can only pass once a new
        // dialog appears.
        dialog().dismiss();

        // The PIN the backend issued for this account is the only one it accepts.
        type(R.id.pin, BackendServer.lastCode(user));
        click(R.id.confirm);
        await(() -> dialog().isShowing());
        assertEquals(page.getString(R.string.email_verified), message());
    }

    @Test
    public void profileNeedsBothNamesAndShowsTheServerErrorUnderItsField() throws Exception {
        signIn();
        final AccountEditFragment account = open(ActivitySettingsPhone.class, new Intent(PageNames.ACCOUNT));
        // The page fills its form once the profile loads, so edits made before that could be
        // overwritten.
        await(() -> account.profile != null);
        type(R.id.surname, "Lee");
        // Save is a menu item, so it is clicked through the activity's shadow rather than found as
        // a view.
        shadowOf(page).clickMenuItem(R.id.save);
        assertEquals(page.getString(R.string.required_field), error(R.id.firstname_error));
        type(R.id.firstname, "Ann");
        type(R.id.surname, "");
        shadowOf(page).clickMenuItem(R.id.save);
        // With the first name filled, its error clears and the empty surname is reported instead.
        // Both checks are local.
        assertNull(error(R.id.firstname_error));
        assertEquals(page.getString(R.string.required_field), error(R.id.surname_error));

        // the date picker keeps to the past; the backend refuses a future date
        type(R.id.surname, "Lee");
        // The picker is bypassed. Month 0 is the first month, because months here count from 0.
        account.onDateSet(null, 2999, 0, 1);
        shadowOf(page).clickMenuItem(R.id.save);
        // A future date passes the local checks and is refused by the backend, whose answer
        // arrives later.
        await(() -> error(R.id.birth_date_error) != null);
        assertEquals(page.getString(R.string.invalid_field), error(R.id.birth_date_error));
    }

    @Test
    public void profileIsSaved() throws Exception {
        signIn();
        final AccountEditFragment account = open(ActivitySettingsPhone.class, new Intent(PageNames.ACCOUNT));
        await(() -> account.profile != null);
        type(R.id.firstname, "Ann");
        type(R.id.surname, "Lee");
        ((Spinner) page.findViewById(R.id.title)).setSelection(2);
        // Month index 2 counts from 0, so it is the third month, which matches the text asserted
        // below.
        account.onDateSet(null, 1990, 2, 5);
        shadowOf(page).clickMenuItem(R.id.save);
        await(() -> page.getString(R.string.profile_saved).equals(ShadowToast.getTextOfLatestToast()));

        // A new activity and fragment load the profile again from the backend, so the checks below
        // read saved data, not the old form.
        final AccountEditFragment again = open(ActivitySettingsPhone.class, new Intent(PageNames.ACCOUNT));
        await(() -> again.profile != null);
        // Runs UI updates posted after the profile arrived, such as the spinner selection, before
        // the views are read.
        idle();
        assertEquals("Ann", again.firstnameInput.getText().toString());
        assertEquals("Mrs", ((Spinner) page.findViewById(R.id.title)).getSelectedItem());
        // the loaded title is no edit: nothing to save
        assertFalse(again.hasChanges());
        assertEquals("5 March 1990", ((TextView) page.findViewById(R.id.birth_date_text)).getText().toString());
    }

    @Test
    public void deviceIsRenamedAndItsParentalControlTurnedOnWithANewPin() throws Exception {
        signIn();
        // Registers a second device for the account straight at the backend, using the signed-in
        // token.
        assertEquals(201, send("POST", "users/me/devices", "access_token=" + AuthManager.getInstance().getDeviceToken()
                + "&device_id=tv-1&name=Lounge"));
        final DevicesFragment devices = open(ActivitySettingsPhone.class, new Intent(PageNames.DEVICES));
        // The page needs both the device list and the PIN state before its rows and switch are
        // final.
        await(() -> devices.devices != null && devices.pinDefined != null);
        // The parental control switch is hidden on the list page and shown on the device page.
        assertEquals(View.GONE, page.findViewById(R.id.parental_control).getVisibility());
        final ViewGroup rows = (ViewGroup) page.findViewById(R.id.devices_container);
        // The test expects the registered device's row at child index 1 of the container.
        final TextView row = (TextView) rows.getChildAt(1);
        assertEquals("Lounge", row.getText().toString());
        row.performClick();
        idle();
        // Fetched after the row click and idle, so the device page has replaced the list in the
        // container.
        final DeviceFragment lounge = (DeviceFragment) page.getSupportFragmentManager().findFragmentById(R.id.container);
        click(R.id.name_container);
        ((TextView) dialog().findViewById(R.id.text)).setText("Kitchen");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The rename goes through the backend; the name view changes only when the reply arrives.
        await(() -> "Kitchen".equals(((TextView) page.findViewById(R.id.name)).getText().toString()));

        // no PIN yet: the switch asks for a new one first
        click(R.id.parental_control);
        ((TextView) dialog().findViewById(R.id.new_pin)).setText("1234");
        ((TextView) dialog().findViewById(R.id.confirm)).setText("1234");
        // The positive button sends the new PIN, and the switch is turned on when the device
        // reports parental control.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> lounge.device.isParentalControl());
        assertTrue(((CompoundButton) page.findViewById(R.id.parental_control)).isChecked());
    }

    @Test
    public void subscriptionsAndPurchasesShowOnlyWhatWasGranted() throws Exception {
        final String user = signIn();
        open(ActivitySettingsPhone.class, new Intent(PageNames.SUBSCRIPTIONS));
        // A new account has neither subscriptions nor purchases, so both pages show their empty
        // view.
        await(() -> page.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        open(ActivitySettingsPhone.class, new Intent(PageNames.PURCHASE_HISTORY));
        await(() -> page.findViewById(R.id.empty).getVisibility() == View.VISIBLE);

        // The grants are made directly at the backend. Pages opened after this must load them
        // again.
        BackendServer.grantRental(user, "m-monsoon");
        BackendServer.grantSubscription(user, "b-hindi-movies");
        open(ActivitySettingsPhone.class, new Intent(PageNames.PURCHASE_HISTORY));
        final RecyclerView purchases = (RecyclerView) page.findViewById(R.id.list);
        // Two purchase rows after one rental and one subscription grant.
        await(() -> purchases.getAdapter() != null && purchases.getAdapter().getItemCount() == 2);
        open(ActivitySettingsPhone.class, new Intent(PageNames.SUBSCRIPTIONS));
        final RecyclerView subscriptions = (RecyclerView) page.findViewById(R.id.list);
        await(() -> subscriptions.getAdapter() != null);
        assertEquals(View.GONE, page.findViewById(R.id.empty).getVisibility());
        assertTrue(texts(subscriptions).contains(page.getString(R.string.recurring_monthly)));

        // auto-renew is turned off at the backend (L59); the list then reloads with it off
        final RecyclerView.Adapter<?> before = subscriptions.getAdapter();
        ((CompoundButton) subscriptions.findViewById(R.id.auto_renew)).setChecked(false);
        // A new adapter instance shows the list has reloaded. The test also waits until a switch
        // is bound again before reading it.
        await(() -> subscriptions.getAdapter() != before && subscriptions.findViewById(R.id.auto_renew) != null);
        assertFalse(((CompoundButton) subscriptions.findViewById(R.id.auto_renew)).isChecked());
    }

    @Test
    public void rentPageLoadsTheMovieOnTheWebServer() throws Exception {
        signIn();
        // The movie id travels as the "id" extra of the page intent.
        open(ActivityDetailsPort.class, new Intent(PageNames.BUY_MOVIE).putExtra("id", "m-monsoon"));
        final WebView web = (WebView) page.findViewById(R.id.webview);
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The loaded URL must begin with the backend's web rent path followed by the movie id, on
        // the same host and port as the API. The assertion message is the URL itself.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1:8765/web/rent/m-monsoon"));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheTerms() {
        // No account or backend call is needed: the version text comes from the app itself.
        open(ActivitySettingsPhone.class, new Intent(PageNames.ABOUT));
        assertTrue(((TextView) page.findViewById(R.id.version_and_build)).length() > 0);
        click(R.id.legal);
        // The shadow records the started intent instead of launching it, so only its TERMS action
        // is checked.
        final Intent terms = shadowOf(page).getNextStartedActivity();
        assertEquals(PageNames.TERMS, terms.getAction());
    }
}
