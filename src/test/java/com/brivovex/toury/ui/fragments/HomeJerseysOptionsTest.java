/*
 * Tests the home, jerseys and options tabs and the introduction on the main screen, after a real
 * login against the backend. Pages inside a tab are fragments in that tab's container, so the test
 * reads them again after each click with page(tab(main)). Screens fill their texts and lists when
 * answers arrive, so each check first waits on the main looper for the shown data. The
 * introduction test restarts the process to show that the seen introduction is remembered.
 */
package com.brivovex.toury.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.brivovex.toury.AppHost;
import com.brivovex.toury.R;
import com.brivovex.toury.ui.activity.MainTabActivity;
import com.brivovex.toury.ui.activity.RideActivity;
import com.brivovex.toury.ui.fragments.team.OveralRankingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeJerseysOptionsTest extends AppHost {

    @Test
    public void homeShowsTheCurrentStageTheProgressAndTheRanking() throws Exception {
        Map<String, Object> anna = backend.addPlayer("anna@example.org", "secret", "Anna");
        Map<String, Object> bert = backend.addPlayer("bert@example.org", "secret", "Bert");
        // Anna rides once on stage 1 and once on stage 2; Bert rides once on stage 2.
        backend.addRide(anna, 1, 12.0, 2400);
        backend.addRide(anna, 2, 8.5, 1700);
        backend.addRide(bert, 2, 30.0, 5400);
        MainTabActivity main = logIn("anna@example.org", "secret");

        View home = showTab(main, 0).getView();
        // Home starts with the welcome text and fills its fields as answers arrive, so the wait
        // needs the rank, the ride count and the week title to have all changed.
        waitFor(() -> text(home, R.id.tvMyRank).length() > 0 && text(home, R.id.tvNumRides).startsWith("2")
                && !text(home, R.id.tvWeekCount).equals(main.getString(R.string.welcome)));

        assertEquals("Week 2", text(home, R.id.tvWeekCount));
        assertEquals("Utrecht - Arnhem", text(home, R.id.tvWeekDetail));
        assertEquals("205 points", text(home, R.id.tvScore));
        // Both of Anna's rides count, the one on stage 1 and the one on stage 2, which gives "2
        // rides".
        assertEquals("2 rides", text(home, R.id.tvNumRides));
        assertEquals("2. Anna", text(home, R.id.tvMyRank));
    }

    @Test
    public void homeHandsItsButtonsToTheTab() throws Exception {
        backend.addPlayer("anna@example.org", "secret", "Anna");
        MainTabActivity main = logIn("anna@example.org", "secret");
        View home = showTab(main, 0).getView();

        home.findViewById(R.id.btnCatchUpWeek).performClick();
        // The catch-up button starts RideActivity from the main screen, and the shadow records
        // that start.
        assertEquals(RideActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.btnViewStandings).performClick();
        // The standings button swaps the tab's own page for the overall ranking, with no new
        // activity.
        assertTrue(page(tab(main)) instanceof OveralRankingFragment);

        // Anna has no team: her own position is hidden, the page's title is not.
        ViewPager standings = (ViewPager) page(tab(main)).getView().findViewById(R.id.pageStanding);
        // The standings pager adds its pages later, so the test waits for the first one.
        waitFor(() -> standings.getChildCount() > 0);
        assertTrue(standings.getChildAt(0).findViewById(R.id.tvStandingDetailTitle).isShown());
        assertFalse(standings.getChildAt(0).findViewById(R.id.tvMijn).isShown());
    }

    @Test
    public void jerseysListTheirImageExplanationAndPoints() throws Exception {
        backend.addPlayer("anna@example.org", "secret", "Anna");
        MainTabActivity main = logIn("anna@example.org", "secret");

        View jerseys = showTab(main, 4).getView();
        final ViewGroup list = (ViewGroup) jerseys.findViewById(R.id.rvJerseys);
        // The jersey list fills once its answer arrives, and the wait lasts until all four rows
        // are there.
        waitFor(() -> list.getChildCount() == 4);

        View yellow = list.getChildAt(0);
        assertEquals("For the leader of the stage: the most points.", text(yellow, R.id.tvDescription));
        // The first row shows 50 points and the fourth shows 20.
        assertEquals("50", text(yellow, R.id.tvPoints));
        assertEquals("20", text(list.getChildAt(3), R.id.tvPoints));
    }

    @Test
    public void optionButtonsOpenTheirPagesAndBackReturns() throws Exception {
        backend.addPlayer("anna@example.org", "secret", "Anna");
        MainTabActivity main = logIn("anna@example.org", "secret");
        // The introduction covers the main screen after login, so the first back press closes it
        // instead of acting on a page.
        main.onBackPressed(); // closes the introduction
        showTab(main, 5);
        // The tab fragment stays the same while its pages change, so each step reads its current
        // page again.
        Fragment optionsTab = tab(main);

        page(optionsTab).getView().findViewById(R.id.btnOptionExplanation).performClick();
        assertTrue(page(optionsTab) instanceof OptionExtraExplanationFragment);
        page(optionsTab).getView().findViewById(R.id.btOptionExtraCollectionPoint).performClick();
        assertTrue(page(optionsTab) instanceof OptionCollectionPointFragment);
        // Back goes one page back inside the options tab: from the collection point to the
        // explanation.
        main.onBackPressed();
        assertTrue(page(optionsTab) instanceof OptionExtraExplanationFragment);
        // The explanation's own back button returns straight to the options list.
        page(optionsTab).getView().findViewById(R.id.btOptionExtraBack).performClick();
        assertTrue(page(optionsTab) instanceof OptionsFragment);

        page(optionsTab).getView().findViewById(R.id.btnOptionSetting).performClick();
        assertTrue(page(optionsTab) instanceof ProfileFragment);
        // Back from the profile page returns to the options list, where the conditions button is
        // clicked next.
        main.onBackPressed();
        page(optionsTab).getView().findViewById(R.id.btnOptionConditions).performClick();
        assertTrue(page(optionsTab) instanceof OptionWhatCanIWinFragment);
        page(optionsTab).getView().findViewById(R.id.btOptionExtraSuccess).performClick();
        assertTrue(page(optionsTab) instanceof OptionsFragment);
    }

    @Test
    public void theIntroductionShowsOnceOverTheFirstMainScreen() throws Exception {
        backend.addPlayer("anna@example.org", "secret", "Anna");
        MainTabActivity main = logIn("anna@example.org", "secret");
        View intro = main.findViewById(R.id.introPager);
        assertEquals(View.VISIBLE, intro.getVisibility());
        // The introduction has three pages.
        assertEquals(3, ((ViewPager) intro).getAdapter().getCount());

        main.onBackPressed();
        assertEquals(View.GONE, intro.getVisibility());

        // A restart keeps the stored settings, so the introduction stays hidden. The stored player
        // lets the login screen move on, so next is needed twice: launcher, login screen, then
        // main screen.
        restartProcess();
        MainTabActivity again = (MainTabActivity) next(next(launch()));
        assertEquals(View.GONE, again.findViewById(R.id.introPager).getVisibility());
    }
}
