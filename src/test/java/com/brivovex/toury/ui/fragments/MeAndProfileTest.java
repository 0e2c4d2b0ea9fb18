/*
 * Checks the "me" tab's statistics and the profile settings page against the fake backend, reading
 * the player's stored fields back from the map that backend.addPlayer returns. settings() logs in,
 * opens tab 5 and presses the settings button, leaving main and anna set for the test. fill and
 * fillRequired write straight into the page's text fields before a submit button is pressed.
 * Results are read from the backend map, the TRSession user, toasts and messages, and for
 * reminders from the shadowed alarm and notification managers.
 */
package com.brivovex.toury.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brivovex.toury.AppHost;
import com.brivovex.toury.R;
import com.brivovex.toury.broadcastreceiver.ReminderBroadcastReciever;
import com.brivovex.toury.session.TRSession;
import com.brivovex.toury.ui.activity.MainTabActivity;
import com.brivovex.toury.ui.dialogs.TimePickerDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MeAndProfileTest extends AppHost {

    /** A page of a statistics view, as its name and result show it. */
    private static String statistic(View me, int view, int page) {
        // Takes the child at index page of the given container and joins its name and result
        // texts, so "Average speed" and "18.0 km/h" become "Average speed: 18.0 km/h".
        View shown = ((ViewGroup) me.findViewById(view)).getChildAt(page);
        return text(shown, R.id.tvTotalScoresName) + ": " + text(shown, R.id.tvTotalScoresResult);
    }

    /**
     * Set by settings() or by the test itself, and read after a submit.
     */
    private MainTabActivity main;
    private Map<String, Object> anna;

    private ProfileFragment settings() throws Exception {
        anna = backend.addPlayer("anna@example.org", "secret", "Anna");
        main = logIn("anna@example.org", "secret");
        main.onBackPressed(); // closes the introduction
        showTab(main, 5).getView().findViewById(R.id.btnOptionSetting).performClick();
        // The cast fails if the settings button put any other page in tab 5.
        return (ProfileFragment) page(tab(main));
    }

    private static void fill(Fragment page, int field, String text) {
        ((TextView) page.getView().findViewById(field)).setText(text);
    }

    /**
     * Fills company and both zip codes, which a profile submit needs; the invalid-field test shows
     * that an empty company is refused with company_required.
     */
    private static void fillRequired(Fragment page) {
        fill(page, R.id.edSettingCompany, "Velo BV");
        fill(page, R.id.edSettingZipCodeHome, "1234 AB");
        fill(page, R.id.edSettingZipCodeCompany, "5678 CD");
    }

    @Test
    public void meShowsTheStatisticsAndRidesTheBackendComputed() throws Exception {
        anna = backend.addPlayer("anna@example.org", "secret", "Anna");
        backend.addRide(anna, 1, 12.0, 2400);
        backend.addRide(anna, 2, 9.0, 1800);
        main = logIn("anna@example.org", "secret");

        View me = showTab(main, 2).getView();
        final ListView rides = (ListView) me.findViewById(R.id.lvMe);
        // Waits for three adapter rows from two rides and a filled overall statistics view, since
        // both arrive only after the tab is shown.
        waitFor(() -> rides.getAdapter() != null && rides.getAdapter().getCount() == 3
                && ((ViewGroup) rides.findViewById(R.id.overallStatisticsView)).getChildCount() > 0);

        assertEquals("210 points", text(rides, R.id.total_points));
        assertEquals("2 of 16 rides", text(rides, R.id.tvRouter));
        // 12.0 km in 2400 s plus 9.0 km in 1800 s is 21.0 km in 4200 s, that is 21.0 / (4200 /
        // 3600) = 18.0 km/h; page 3 of the same view holds the 21.0 km distance.
        assertEquals("Average speed: 18.0 km/h", statistic(rides, R.id.overallStatisticsView, 0));
        assertEquals("Distance: 21.0 km", statistic(rides, R.id.overallStatisticsView, 3));
        // Only the stage 2 ride counts toward the current stage, so its distance is 9.0 km.
        assertEquals("Distance: 9.0 km", statistic(rides, R.id.currentStageStatisticsView, 3));

        // A ride made in another screen shows on coming back.
        backend.addRide(anna, 2, 5.0, 1000);
        leaveAndComeBack(main);
        // One more ride adds one row, so the count goes from 3 to 4 after the resume.
        waitFor(() -> rides.getAdapter().getCount() == 4);
    }

    @Test
    public void theSavedProfileGoesToTheBackendAndTheSession() throws Exception {
        ProfileFragment profile = settings();
        fill(profile, R.id.edSettingUserName, "Anna B.");
        fillRequired(profile);
        ((Spinner) profile.getView().findViewById(R.id.spBike)).setSelection(1);
        ((Spinner) profile.getView().findViewById(R.id.spGender)).setSelection(1);

        // The submit sends the name, the required fields and both spinner choices; index 1 of the
        // bike and gender spinners comes back as "e" and "f" below.
        profile.getView().findViewById(R.id.btSettingSubmitProfile).performClick();
        waitForMessage(main.getString(R.string.mesg_update_profile_success));

        assertEquals("Anna B.", anna.get("gebruikersnaam"));
        assertEquals("e", anna.get("fietser"));
        assertEquals("f", anna.get("geslacht")); // Vrouw, read back through GenderEnum
        // The company is also kept in the session's current user, not only sent to the backend.
        assertEquals("Velo BV", TRSession.getInstance().getCurrentUser().getBedrijf());
    }

    @Test
    public void aNewProfilePhotoIsUploaded() throws Exception {
        ProfileFragment profile = settings();
        File picked = File.createTempFile("photo", ".jpg");
        // Writes a real 64 x 64 JPEG so the chosen file can be read as an image.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", picked);

        profile.getView().findViewById(R.id.btSettingUpload).performClick();
        waitFor(() -> true);
        // The upload button opens a dialog whose choose-picture button starts a pick intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnChoosePicture).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns the temp file's URI as the result of that pick, as a gallery would.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Waits until both the backend record and the session user have an image location.
        waitFor(() -> anna.get("image_location") != null && TRSession.getInstance().getCurrentUser().getImageLocation() != null);

        // The bytes stored under the player's id must be as many as the file holds, so the upload
        // sent the file at its full length.
        assertEquals(picked.length(), backend.photos.get(String.valueOf(anna.get("id"))).length);
    }

    @Test
    public void aNewPasswordIsSentWhenBothFieldsAgree() throws Exception {
        ProfileFragment profile = settings();
        fill(profile, R.id.edSettingPass, "newsecret");
        fill(profile, R.id.edSettingPassRepeat, "newsecret");

        profile.getView().findViewById(R.id.btSettingSubmitPass).performClick();
        waitForMessage(main.getString(R.string.mesg_change_pass_success));

        assertEquals("newsecret", anna.get("password"));
    }

    @Test
    public void anInvalidFieldIsReportedAndNothingIsSent() throws Exception {
        ProfileFragment profile = settings();
        fill(profile, R.id.edSettingPass, "newsecret");
        fill(profile, R.id.edSettingPassRepeat, "other");
        profile.getView().findViewById(R.id.btSettingSubmitPass).performClick();
        // Mismatched passwords are refused at once with a toast.
        assertEquals(main.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());

        fill(profile, R.id.edSettingUserName, "Anna B.");
        fill(profile, R.id.edSettingCompany, "");
        profile.getView().findViewById(R.id.btSettingSubmitProfile).performClick();
        // Clearing the company makes the profile submit fail with company_required even though the
        // name changed.
        waitForMessage(main.getString(R.string.company_required));

        // Gives queued work a turn, so a request sent by mistake would have reached the backend
        // before the checks below.
        waitFor(() -> true);
        // Both stored fields keep the values that addPlayer gave them.
        assertEquals("secret", anna.get("password"));
        assertEquals("Anna", anna.get("gebruikersnaam"));
    }

    @Test
    public void aReminderSwitchedOnShowsAtItsTimeAndSwitchedOffIsCancelled() throws Exception {
        ProfileFragment profile = settings();
        fillRequired(profile);
        profile.getView().findViewById(R.id.edReminder1).performClick();
        waitFor(() -> true);
        TimePickerDialogFragment picker = (TimePickerDialogFragment) main.getSupportFragmentManager().findFragmentByTag("timePicker");
        // Calls the picker's callback directly with 7:45; the field shows it with a two-digit hour
        // as "07:45".
        picker.onTimeSet(null, 7, 45);
        assertEquals("07:45", text(profile.getView(), R.id.edReminder1));

        ((Spinner) profile.getView().findViewById(R.id.spReminder1)).setSelection(0);
        ((Spinner) profile.getView().findViewById(R.id.spReminder2)).setSelection(1);
        // In this test selection 0 switches reminder 1 on and selection 1 leaves reminder 2 off,
        // so one alarm is expected.
        profile.getView().findViewById(R.id.btSettingSubmitProfile).performClick();

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The alarm repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ReminderBroadcastReciever.class.getName(), fired.getComponent().getClassName());
        // The receiver is run by hand with the alarm's saved intent, since the shadowed alarm
        // manager does not fire it.
        new ReminderBroadcastReciever().onReceive(app, fired);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(main.getString(R.string.reminder_title), shadowOf(reminder).getContentTitle().toString());

        ((Spinner) profile.getView().findViewById(R.id.spReminder1)).setSelection(1);
        profile.getView().findViewById(R.id.btSettingSubmitProfile).performClick();
        // Switching reminder 1 off and saving again cancels its alarm, so none remains scheduled.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
