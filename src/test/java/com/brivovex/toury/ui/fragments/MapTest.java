/*
 * Drives the map tab of the main screen against the fake backend from AppHost, checking what the
 * tab shows and where taps on it lead. Each test adds a player, logs in through mapOf or by hand,
 * opens tab 1 and waits until the map title has text, which marks that the stage data has arrived.
 * Holding the backend's monitor in a synchronized block keeps its answers back, so two tests can
 * act while a request is still open. The detail test follows a tap on the map to the stage page,
 * its retry button, and back to the map.
 */
package com.brivovex.toury.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brivovex.toury.AppHost;
import com.brivovex.toury.R;
import com.brivovex.toury.ui.activity.MainTabActivity;
import com.brivovex.toury.ui.activity.RideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTest extends AppHost {

    /**
     * Logs the given player in with the password every test registers and returns the main screen
     * with its introduction closed, so that tab switches reach the tabs.
     */
    private MainTabActivity mapOf(Map<String, Object> player) throws Exception {
        MainTabActivity main = logIn((String) player.get("email"), "secret");
        main.onBackPressed(); // closes the introduction
        return main;
    }

    @Test
    public void theMapShowsTheStagesAndNamesTheCurrentOne() throws Exception {
        MainTabActivity main = mapOf(backend.addPlayer("anna@example.org", "secret", "Anna"));

        View map = showTab(main, 1).getView();
        // The title stays empty until the backend has answered, so without this wait the asserts
        // below would read the view before it is filled.
        waitFor(() -> text(map, R.id.tvMapTitle).length() > 0);

        assertEquals("Week 2", text(map, R.id.tvMapTitle));
        assertEquals(View.VISIBLE, map.findViewById(R.id.ivCatchUpWeek1).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.ivCatchUpWeek3).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.ivV1).getVisibility());
    }

    @Test
    public void aStageOnTheMapOpensItsDetailsFromWhichItCanBeRidden() throws Exception {
        Map<String, Object> anna = backend.addPlayer("anna@example.org", "secret", "Anna");
        // A stage 1 ride makes the details page below show one ride row and its points.
        backend.addRide(anna, 1, 12.0, 2400);
        MainTabActivity main = mapOf(anna);
        View map = showTab(main, 1).getView();
        waitFor(() -> text(map, R.id.tvMapTitle).length() > 0);
        Fragment mapTab = tab(main);

        // The first stage is the top left of the map.
        View image = map.findViewById(R.id.ivMap);
        // A single ACTION_UP at (20, 20) in the map image is the tap near its top left corner; no
        // ACTION_DOWN is sent before it.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 20, 0));
        Fragment details = page(mapTab);
        assertTrue(details instanceof MapDetailFragment);
        View detail = details.getView();
        // Waits for both the title and the shirt row, so the asserts below run only after the
        // details are filled in.
        waitFor(() -> text(detail, R.id.tvEtappeTitle).length() > 0
                && ((ViewGroup) detail.findViewById(R.id.horizontalScrollViewShirts)).getChildCount() > 0);

        assertEquals("Week 1", text(detail, R.id.tvEtappeTitle));
        assertEquals("Points: 120", text(detail, R.id.tvScorePoints));
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.ridesContainer)).getChildCount());
        detail.findViewById(R.id.btnRetryEtappe).performClick();
        Intent ride = shadowOf(main).getNextStartedActivity();
        assertEquals(RideActivity.class.getName(), ride.getComponent().getClassName());
        // The stage number reaches the ride screen as the EXTRA_RETRY_STAGE int extra; the default
        // 0 would show here if it were missing.
        assertEquals(1, ride.getIntExtra("EXTRA_RETRY_STAGE", 0));

        // Back from the ride: the details show it.
        backend.addRide(anna, 1, 5.0, 1000);
        // The ride added while away appears only after the screen is left and resumed, so the
        // details page reloads its rides then, going from one row to two.
        leaveAndComeBack(main);
        waitFor(() -> ((ViewGroup) detail.findViewById(R.id.ridesContainer)).getChildCount() == 2);

        // Back pops the details page and returns the tab to the map.
        main.onBackPressed();
        assertTrue(page(mapTab) instanceof MapFragment);
    }

    @Test
    public void tapsBeforeTheMapLoadsOrOffItsEdgeOpenNothing() throws Exception {
        backend.addPlayer("anna@example.org", "secret", "Anna");
        Activity start = next(launch());
        type(start, R.id.etLoginEmail, "anna@example.org");
        type(start, R.id.etLoginPassword, "secret");
        start.findViewById(R.id.btnLoginLogin).performClick();
        // A one-element array lets the lambda store the intent it finds, since a lambda cannot
        // assign a local variable.
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(start).getNextStartedActivity()) != null);
        MainTabActivity main;
        View map;
        synchronized (backend) { // the map's data has not come yet
            main = (MainTabActivity) start(opened[0]);
            main.onBackPressed(); // closes the introduction
            map = showTab(main, 1).getView();
            // While the backend is held, the map is tapped before any stage data exists; the tap
            // must leave the map page in place.
            map.findViewById(R.id.ivMap).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 20, 0));
            assertTrue(page(tab(main)) instanceof MapFragment);
        }
        waitFor(() -> text(map, R.id.tvMapTitle).length() > 0);
        // After loading, a tap at x = -10 lies left of the image, so no stage matches it and the
        // map page stays.
        map.findViewById(R.id.ivMap).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, -10, 20, 0));

        assertTrue(page(tab(main)) instanceof MapFragment);
    }

    @Test
    public void aFailedRequestShowsTheGeneralError() throws Exception {
        MainTabActivity main = mapOf(backend.addPlayer("anna@example.org", "secret", "Anna"));
        // With the backend stopped, the map's request fails and the tab must show the general
        // error text.
        backend.stop();

        showTab(main, 1);

        waitForMessage(main.getString(R.string.general_error));
    }

    @Test
    public void leavingTheAppWhileTheMapLoadsClosesItsProgress() throws Exception {
        MainTabActivity main = mapOf(backend.addPlayer("anna@example.org", "secret", "Anna"));
        showTab(main, 1);
        Instrumentation host = new Instrumentation();
        // Pausing first makes the resume below a return to the app.
        host.callActivityOnPause(main);

        // The backend answers nothing while the test holds it.
        synchronized (backend) {
            host.callActivityOnResume(main); // back in the app: the map loads again
            // The condition is true at once, so this call only gives queued work a turn before the
            // dialog is read.
            waitFor(() -> true);
            ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertEquals(main.getString(R.string.retrieving_data), shadowOf(progress).getMessage().toString());

            host.callActivityOnPause(main); // and leaves before the answer
            host.callActivityOnSaveInstanceState(main, new Bundle());
            host.callActivityOnStop(main);
            // Stopping while the request is still held open must dismiss the progress dialog.
            assertFalse(progress.isShowing());
        }
    }
}
