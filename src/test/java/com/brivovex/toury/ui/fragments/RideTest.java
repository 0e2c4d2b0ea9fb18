/*
 * Runs the ride screen and its LocationService on Robolectric with simulated GPS fixes and the
 * fake backend. The test stands in for the system: runService builds the service on the first
 * start intent, feeds it each queued start command and destroys it once a stop is recorded. fix
 * advances the main looper's clock, moves the device north, delivers the fix and then calls
 * runService. startRiding and stop bring a ride from the prepare page to the complete page, and
 * the tests read fragment texts, the saved ride map, notifications and the drawn map log.
 */
package com.brivovex.toury.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.TextView;

import com.brivovex.toury.AppHost;
import com.brivovex.toury.R;
import com.brivovex.toury.service.LocationService;
import com.brivovex.toury.ui.activity.RideActivity;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RideTest extends AppHost {

    /**
     * Shadow of the location manager, used to enable the GPS provider and to inject fixes.
     */
    private ShadowLocationManager gps;
    /**
     * Null until runService sees the first start intent, and set back to null once a stop is
     * recorded, so the next start builds a new service.
     */
    private ServiceController<LocationService> service;
    private Map<String, Object> anna;
    private RideActivity ride;
    /**
     * Current latitude in degrees; each fix adds to it, so positions accumulate over a test.
     */
    private double latitude = 52.0;

    @Before
    public void device() {
        gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        anna = backend.addPlayer("anna@example.org", "secret", "Anna");
    }

    /** Does the host's part for the ride's service: starts, commands and stops it. */
    private void runService() throws Exception {
        // Lets queued work run first, so start and stop requests made by the screen are recorded
        // before they are drained.
        waitFor(() -> true);
        Intent command;
        // Drains every recorded start intent, delivering each as a start command with start id 1.
        while ((command = shadowOf(app).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(LocationService.class, command).create();
            }
            service.withIntent(command).startCommand(0, 1);
        }
        // A stop counts only when a service exists; destroying it and clearing the field ends the
        // service as the system would.
        if (service != null && shadowOf(app).getNextStoppedService() != null) {
            service.destroy();
            service = null;
        }
        waitFor(() -> true);
    }

    /** A fix from the device, the given seconds after the last one, moved the given metres north. */
    private void fix(int seconds, double metresNorth, float accuracy) throws Exception {
        // Advancing the clock first makes this fix's time and elapsed realtime lie the given
        // seconds after the previous fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // 111,195 m is about one degree of latitude, so 100 m north adds 100 / 111195 ≈ 0.000899
        // degrees.
        latitude += metresNorth / 111_195.0;
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(5.0);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        gps.simulateLocation(location);
        // The fix may make the screen start or stop the service, so those requests are handed over
        // at once.
        runService();
    }

    /**
     * The fragment now in the ride screen's container; it goes from the prepare page to
     * RideFragment to RideCompleteFragment.
     */
    private Fragment page() {
        return ride.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String text(Fragment page, int view) {
        return text(page.getView(), view);
    }

    /** Opens the stage as its details do, prepares with a strong fix and starts riding. */
    private void startRiding(int stage) throws Exception {
        logIn("anna@example.org", "secret");
        ride = (RideActivity) start(new Intent(app, RideActivity.class).putExtra("EXTRA_RETRY_STAGE", stage));
        waitFor(() -> text(page(), R.id.tvStageName).length() > 0);
        // A 5 m accuracy gives the strong signal on the prepare page before the ride button is
        // pressed.
        fix(1, 0, 5);
        page().getView().findViewById(R.id.btnRide).performClick();
        waitFor(() -> page() instanceof RideFragment);
        runService();
        // This first fix after starting is where the route begins; later fixes measure distance
        // from it.
        fix(1, 0, 5);
    }

    private Fragment stop() throws Exception {
        // After stop, the service gets its commands and the complete page is awaited until its
        // points text is filled.
        page().getView().findViewById(R.id.btnStop).performClick();
        runService();
        waitFor(() -> page() instanceof RideCompleteFragment && text(page(), R.id.tvPointsResult).length() > 0);
        return page();
    }

    @Test
    public void prepareShowsTheStageAndTheGpsAccuracy() throws Exception {
        logIn("anna@example.org", "secret");
        ride = (RideActivity) start(new Intent(app, RideActivity.class).putExtra("EXTRA_RETRY_STAGE", 2));
        waitFor(() -> text(page(), R.id.tvStageName).length() > 0);

        assertEquals("Week 2", text(page(), R.id.tvStageName));
        assertEquals("Utrecht - Arnhem", text(page(), R.id.tvStageTitle));
        // An accuracy of 80 m shows as decent; the 5 m fix below shows as strong.
        fix(1, 0, 80);
        assertEquals(ride.getString(R.string.gpsStrengthDecent), text(page(), R.id.tvGPSAccuracy));
        fix(6, 0, 5);
        assertEquals(ride.getString(R.string.gpsStrengthStrong), text(page(), R.id.tvGPSAccuracy));
    }

    @Test
    public void aRideIsTrackedSavedWithItsPointsAndShowsTheBackendsResult() throws Exception {
        startRiding(2);
        for (int i = 0; i < 3; i++) {
            // 100 m every 10 s is 10 m/s, that is 36 km/h, the speed read below; three such moves
            // make 0.30 km.
            fix(10, 100, 5);
        }
        assertEquals("0.30 km", text(page(), R.id.tvTotalDistance));
        assertEquals("36", text(page(), R.id.tvCurrentSpeed));

        Fragment result = stop();

        assertEquals("0.30 km", text(result, R.id.tvDistanceResult));
        assertEquals("3", text(result, R.id.tvPointsResult));
        // Three 10-second moves give 30 seconds, shown as "0:30".
        assertEquals("0:30", text(result, R.id.tvTimeResult));
        Map<String, Object> saved = backend.rides.get(0);
        assertEquals(2, saved.get("etappe_id"));
        waitFor(() -> saved.containsKey("GPS_Data"));
        // Splitting on "coords" yields one more piece than there are occurrences; four points are
        // the starting fix plus the three moves.
        assertEquals(4, ((String) saved.get("GPS_Data")).split("\"coords\"").length - 1);
        // The regex keeps only the digits of the final "timestamp" before the closing "}]", which
        // is the time of the last point.
        long sent = Long.parseLong(((String) saved.get("GPS_Data")).replaceAll(".*\"timestamp\":(\\d+)}]$", "$1"));
        // That timestamp is in seconds and must lie within 60 s of now.
        assertEquals(System.currentTimeMillis() / 1000, sent, 60);
    }

    @Test
    public void aRidePausedWithoutStoppingIsSavedOnce() throws Exception {
        startRiding(2);
        fix(10, 100, 5);
        Instrumentation host = new Instrumentation();
        host.callActivityOnPause(ride);
        // Pausing and resuming the screen mid-ride must not save the ride, so the stop below makes
        // the only save.
        host.callActivityOnResume(ride);

        stop();

        assertEquals(1, backend.rides.size());
    }

    @Test
    public void leavingTheRideScreenEndsItsTimers() throws Exception {
        startRiding(2);
        TextView clock = (TextView) page().getView().findViewById(R.id.tvTotalTime);
        Instrumentation host = new Instrumentation();
        host.callActivityOnPause(ride);
        host.callActivityOnStop(ride);
        host.callActivityOnDestroy(ride);
        // Clearing the clock after the screen is gone and idling 5 s shows that no timer writes to
        // it any more.
        clock.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("", clock.getText().toString());

        // Left while it still waits for a first fix: the no-GPS question waits for the return,
        // and is not asked once the screen is gone.
        ActivityController<RideActivity> waiting = Robolectric.buildActivity(RideActivity.class,
                new Intent(app, RideActivity.class).putExtra("EXTRA_RETRY_STAGE", 2)).setup();
        // Built by its own controller, so the test can pause, stop, restart and destroy this
        // screen step by step.
        ride = waiting.get();
        waitFor(() -> text(page(), R.id.tvStageName).length() > 0);
        fix(1, 0, 5);
        page().getView().findViewById(R.id.btnRide).performClick();
        // No fix follows the ride button here, so the screen is still waiting for its first fix.
        waitFor(() -> page() instanceof RideFragment);
        waiting.pause().saveInstanceState(new Bundle()).stop();
        // While stopped, 31 s pass with no dialog; after the return another 31 s make the question
        // appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        waiting.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(ride.getSupportFragmentManager().findFragmentByTag("noGpsSignal") != null);
        waiting.pause().stop().destroy();
        // After destroy another 31 s pass; a timer still firing on the gone screen would fail the
        // test here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
    }

    @Test
    public void distanceCountsOnlyMovesFasterThanWalkingAndNotWhilePaused() throws Exception {
        startRiding(2);
        fix(10, 100, 5);   // 36 km/h: counted
        fix(10, 5, 5);     // 1.8 km/h: GPS drift, not counted
        // Only the first 100 m counts, so the total is 0.10 km.
        assertEquals("0.10 km", text(page(), R.id.tvTotalDistance));

        page().getView().findViewById(R.id.btnPauze).performClick();
        // Each button press is followed by runService, so the service receives the pause or start
        // command.
        runService();
        fix(60, 500, 5);   // while paused
        page().getView().findViewById(R.id.btnStart).performClick();
        runService();
        page().getView().findViewById(R.id.btnPauze).performClick();
        runService();
        page().getView().findViewById(R.id.btnStart).performClick(); // while it still waits for GPS
        runService();
        fix(10, 0, 5);     // resumes from here
        fix(10, 100, 5);

        // Only the last 100 m move counts after the pause, so 0.10 km becomes 0.20 km.
        assertEquals("0.20 km", text(page(), R.id.tvTotalDistance));
    }

    @Test
    public void theOngoingRideNotificationOpensTheRide() throws Exception {
        startRiding(2);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The ongoing notification is the first one posted once riding starts.
        Notification ongoing = shadowOf(notifications).getAllNotifications().get(0);
        Intent opens = shadowOf(ongoing.contentIntent).getSavedIntent();

        assertEquals(RideActivity.class.getName(), opens.getComponent().getClassName());
        // The extra asks the ride screen to reopen the running ride rather than the prepare page.
        assertTrue(opens.getBooleanExtra("EXTRA_RESUME_RIDE", false));
        Activity resumed = start(opens);
        // Starting that intent lands directly on RideFragment.
        assertTrue(((RideActivity) resumed).getSupportFragmentManager().findFragmentById(R.id.container) instanceof RideFragment);
    }

    @Test
    public void theRouteSoFarShowsOnTheMap() throws Exception {
        startRiding(2);
        fix(10, 100, 5);

        // Tapping the ride label opens the map fragment tagged "rideMap".
        page().getView().findViewById(R.id.tvRideLabel).performClick();
        runService();
        waitFor(() -> ride.getSupportFragmentManager().findFragmentByTag("rideMap") != null);
        // Drawing calls appear as log entries under GoogleMap.TAG, so the test waits for the first
        // one.
        waitFor(() -> !ShadowLog.getLogsForTag(GoogleMap.TAG).isEmpty());

        String drawn = ShadowLog.getLogsForTag(GoogleMap.TAG).toString();
        assertTrue(drawn, drawn.contains("marker Start at 52.0,5.0"));
        // One 100 m move puts the second point at 52.0 + 0.000899 = 52.000899..., so the
        // polyline's second point starts with 52.0008.
        assertTrue(drawn, drawn.contains("polyline [52.0,5.0, 52.0008"));
    }

    @Test
    public void sharingTheRideReportsItToTheBackend() throws Exception {
        startRiding(2);
        fix(10, 100, 5);
        Fragment result = stop();
        // Registers two share apps as able to handle a plain-text ACTION_SEND to their package, so
        // both share buttons find a target; the loop variable hides the field, hence this.app.
        for (String app : new String[] {"com.twitter.android", "com.facebook.katana"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new android.content.pm.ActivityInfo();
            info.activityInfo.packageName = app;
            info.activityInfo.name = app + ".Share";
            shadowOf(this.app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(app), info);
        }

        result.getView().findViewById(R.id.ibShareTwitter).performClick();
        result.getView().findViewById(R.id.ibShareFacebook).performClick();
        Map<String, Object> saved = backend.rides.get(0);
        // Each share is reported to the backend, which marks the saved ride with "1" under its own
        // key.
        waitFor(() -> "1".equals(saved.get("tweeted")) && "1".equals(saved.get("posted")));

        Intent tweet = shadowOf(ride).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, tweet.getAction());
        // The shared text holds the ride's distance, 0.10 km after one 100 m move.
        assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT).contains("0.10 km"));
    }

    @Test
    public void withoutTwitterInstalledInstallOpensItsStorePage() throws Exception {
        startRiding(2);
        fix(10, 100, 5);
        // No share app is registered in this test, so the share button shows an install dialog
        // instead.
        stop().getView().findViewById(R.id.ibShareTwitter).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnTwoo) != null);

        Button install = (Button) ShadowDialog.getLatestDialog().findViewById(R.id.btnTwoo);
        assertEquals(ride.getString(R.string.install_share_app_button_install), install.getText().toString());
        install.performClick();
        assertEquals("market://details?id=com.twitter.android", shadowOf(ride).getNextStartedActivity().getDataString());
    }

    @Test
    public void aRideWithoutMovingForHalfAnHourIsClosed() throws Exception {
        startRiding(2);
        fix(10, 100, 5);
        // 31 stationary fixes one minute apart leave the ride without movement for 31 minutes.
        for (int minute = 0; minute < 31; minute++) {
            fix(60, 0, 5);
        }

        // A final runService passes on the commands that closing the ride gives the service.
        runService();
        waitForMessage(ride.getString(R.string.ride_closed_reason));
        // The closed ride is saved once.
        assertEquals(1, backend.rides.size());
    }
}
