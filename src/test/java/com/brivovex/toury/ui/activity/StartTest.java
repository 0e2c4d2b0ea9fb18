/*
 * Drives the login screen's flows end to end against the backend. Each test seeds the players it
 * needs, launches the app and gets StartActivity as the screen after the launcher. From there it
 * logs in, registers, uses Facebook or resets the password. AppHost resets the singletons and
 * binds the service before each test. Registration is followed by hand: the form is started from
 * the recorded intent, and its result code is passed back to the login screen, which then opens
 * the main screen.
 */
package com.brivovex.toury.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Spinner;
import android.widget.TextView;

import com.brivovex.toury.AppHost;
import com.brivovex.toury.R;
import com.brivovex.toury.service.GCMManager;
import com.brivovex.toury.ui.fragments.HomeFragment;
import com.brivovex.toury.ui.fragments.JerseyFragment;
import com.brivovex.toury.ui.fragments.MapFragment;
import com.brivovex.toury.ui.fragments.MeFragment;
import com.brivovex.toury.ui.fragments.OptionsFragment;
import com.brivovex.toury.ui.fragments.team.CreateTeamFragment;
import com.valrenex.library.view.validatable.Validateable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppHost {

    /**
     * The launcher opens StartActivity, and next returns that activity.
     */
    private StartActivity loginScreen() throws Exception {
        return (StartActivity) next(launch());
    }

    /**
     * Reads a text from a dialog's own layout by view id.
     */
    private static String shownText(Dialog dialog, int view) {
        return ((TextView) dialog.findViewById(view)).getText().toString();
    }

    @Test
    public void logInFromTheLauncherReachesTheSixTabsAndRegistersForPush() throws Exception {
        Map<String, Object> player = backend.addPlayer("anna@example.org", "secret", "Anna");

        MainTabActivity main = logIn("anna@example.org", "secret");

        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // The pager holds six pages, and the page at index 3 is titled "Team".
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals("Team", pager.getAdapter().getPageTitle(3));
        // Push registration finishes later than the login. Once GCMManager reports it registered,
        // the backend must hold the same token under the player's id.
        waitFor(() -> GCMManager.isRegisteredOnServer(main));
        assertEquals(GCMManager.getRegistrationId(main), backend.pushTokens.get(player.get("id")));
        assertFalse(GCMManager.getRegistrationId(main).isEmpty());
    }

    @Test
    public void aStoredPlayerGoesFromTheLauncherToTheMainScreen() throws Exception {
        backend.addPlayer("anna@example.org", "secret", "Anna");
        logIn("anna@example.org", "secret");
        // Only the singletons are dropped; the stored settings stay, so the logged-in player is
        // still known.
        restartProcess();

        Activity start = loginScreen();

        // With a stored player, the login screen goes straight on to the main screen without any
        // input.
        assertTrue(next(start) instanceof MainTabActivity);
    }

    @Test
    public void anEmptyFieldIsMarkedAndTheMessageShows() throws Exception {
        StartActivity start = loginScreen();

        // Clicking login with both fields empty shows the no-input message in the app's message
        // dialog and marks the email field.
        start.findViewById(R.id.btnLoginLogin).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        assertEquals(start.getString(R.string.login_no_input_message), shownText(ShadowDialog.getLatestDialog(), R.id.tvSuccesDialogText));
        // The email field's background level holds its validation state, and the field also has
        // the focus.
        assertEquals(Validateable.VALIDATION_STATE_INVALID, start.findViewById(R.id.etLoginEmail).getBackground().getLevel());
        assertTrue(start.findViewById(R.id.etLoginEmail).hasFocus());
    }

    @Test
    public void aWrongPasswordShowsTheBackendsMessage() throws Exception {
        backend.addPlayer("anna@example.org", "secret", "Anna");
        StartActivity start = loginScreen();
        type(start, R.id.etLoginEmail, "anna@example.org");
        type(start, R.id.etLoginPassword, "wrong");

        start.findViewById(R.id.btnLoginLogin).performClick();

        // The backend's refusal text is shown unchanged in an alert.
        waitForAlert("Wrong email address or password.");
    }

    /**
     * Waits for the registration form, fills it and saves it; the result goes back to the login
     * screen, which goes on to the main screen.
     */
    private MainTabActivity completeRegistration(StartActivity start) throws Exception {
        // The array lets the lambda store the intent it finds. Each call takes the next recorded
        // start, so the loop keeps polling until a start with request code 123 is seen.
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            ShadowActivity.IntentForResult started = shadowOf(start).getNextStartedActivityForResult();
            if (started != null && started.requestCode == 123) {
                found[0] = started.intent;
            }
            return found[0] != null;
        });
        Intent form = found[0];
        // The form is started by hand from the recorded intent, as the test host does not start it
        // by itself.
        RegisterActivity register = (RegisterActivity) start(form);
        type(register, R.id.etCompany, "Velo BV");
        type(register, R.id.etZipCodeHome, "1234 AB");
        type(register, R.id.etZipCodeCompany, "5678 CD");
        ((Spinner) register.findViewById(R.id.spGender)).setSelection(1);
        register.findViewById(R.id.btnCompleteRegistration).performClick();
        // The form finishes once saving is done. Its result code is then passed to the login
        // screen by hand, with no data, and that screen goes on to the main screen.
        waitFor(register::isFinishing);
        shadowOf(start).receiveResult(form, shadowOf(register).getResultCode(), null);
        return (MainTabActivity) next(start);
    }

    @Test
    public void aNewAccountGoesThroughTheRegistrationFormToTheMainScreen() throws Exception {
        StartActivity start = loginScreen();
        type(start, R.id.etLoginEmail, "new@example.org");
        type(start, R.id.etLoginPassword, "pw1234");

        // Register uses the email and password typed on the login screen; the form then asks for
        // the rest.
        start.findViewById(R.id.btnLoginRegister).performClick();

        assertNotNull(completeRegistration(start));
        assertEquals("Velo BV", backend.playersByEmail.get("new@example.org").get("bedrijf"));
        assertEquals("f", backend.playersByEmail.get("new@example.org").get("geslacht"));
    }

    @Test
    public void anUnknownFacebookUserGetsAnAccountAndTheRegistrationForm() throws Exception {
        // The Facebook email is set as a system property before the login screen opens, and the
        // test expects a new account under that email.
        System.setProperty("facebook.user.email", "fb.rider@example.org");
        StartActivity start = loginScreen();

        start.findViewById(R.id.btnLoginFaceBook).performClick();

        assertNotNull(completeRegistration(start));
        assertTrue(backend.playersByEmail.containsKey("fb.rider@example.org"));
    }

    @Test
    public void resetPasswordSendsTheEmailAndShowsTheConfirmation() throws Exception {
        Map<String, Object> player = backend.addPlayer("anna@example.org", "secret", "Anna");
        StartActivity start = loginScreen();
        type(start, R.id.etLoginEmail, "anna@example.org");

        // Reset opens a dialog whose send button sends the typed email. The confirmation then
        // comes as an alert with the app's sent message.
        start.findViewById(R.id.btnResetPassword).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnInviteSend).performClick();
        waitForAlert(start.getString(R.string.new_password_send));

        // The player map is the backend's own record, so a password other than "secret" shows the
        // reset reached it.
        assertFalse("secret".equals(player.get("password")));
    }

    @Test
    public void eachOfTheSixTabsShowsItsFirstPage() throws Exception {
        backend.addPlayer("anna@example.org", "secret", "Anna");
        MainTabActivity main = logIn("anna@example.org", "secret");
        // The expected first page for each tab, in tab order.
        Class<?>[] pages = {HomeFragment.class, MapFragment.class, MeFragment.class, CreateTeamFragment.class,
                JerseyFragment.class, OptionsFragment.class};

        for (int tab = 0; tab < pages.length; tab++) {
            // The class's simple name is the failure message, so a wrong tab names the page that
            // was expected.
            assertTrue(pages[tab].getSimpleName(), pages[tab].isInstance(showTab(main, tab)));
        }
    }
}
