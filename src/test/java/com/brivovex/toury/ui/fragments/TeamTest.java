/*
 * Checks the team tab against the fake backend: creating, leaving and joining teams, invitations,
 * input errors and the rankings. teamTab logs a player in, closes the introduction, shows tab 3
 * and keeps main, so page(), invitations(), createTeam and inviteDialog act on whatever page that
 * tab currently shows. Tests with several players call switchPlayer between logins. A synchronized
 * block on the backend holds its answers back while the app is left.
 */
package com.brivovex.toury.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Instrumentation;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivovex.toury.AppHost;
import com.brivovex.toury.R;
import com.brivovex.toury.session.TRSession;
import com.brivovex.toury.ui.activity.MainTabActivity;
import com.brivovex.toury.ui.fragments.team.CreateTeamFragment;
import com.brivovex.toury.ui.fragments.team.OveralRankingFragment;
import com.brivovex.toury.ui.fragments.team.TeamInformationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TeamTest extends AppHost {

    /**
     * The main screen of the player last logged in through teamTab.
     */
    private MainTabActivity main;

    /** Logs the player in and shows the team tab's page. */
    private Fragment teamTab(String email) throws Exception {
        main = logIn(email, "secret");
        main.onBackPressed(); // closes the introduction
        return showTab(main, 3);
    }

    /**
     * The page the team tab shows now; it changes from CreateTeamFragment to
     * TeamInformationFragment and on as the tests act.
     */
    private Fragment page() throws Exception {
        return page(tab(main));
    }

    /** The invitation rows that the create-team page shows now. */
    private ViewGroup invitations() throws Exception {
        // Looked up anew on each call, so it follows the current page as rows are added or
        // removed.
        return (ViewGroup) page().getView().findViewById(R.id.itemPlaceholder);
    }

    /**
     * Types the name and presses create on the current page; the result arrives later, so callers
     * wait for a message or a page change.
     */
    private void createTeam(String name) throws Exception {
        View create = page().getView();
        ((TextView) create.findViewById(R.id.edTeamName)).setText(name);
        create.findViewById(R.id.btnCreateTeam).performClick();
    }

    private Dialog inviteDialog() throws Exception {
        page().getView().findViewById(R.id.btnUitnodigen).performClick();
        // The dialog is used only once it has its email field, since right after the click the
        // latest dialog may still be null or an older one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.edInviteEmail) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aPlayerWithoutATeamCreatesOneAndSeesItsInformation() throws Exception {
        Map<String, Object> anna = backend.addPlayer("anna@example.org", "secret", "Anna");
        backend.addRide(anna, 2, 10.0, 2000);
        // A player without a team first sees the create-team page.
        assertTrue(teamTab("anna@example.org") instanceof CreateTeamFragment);

        createTeam("Fast Wheels");
        waitForMessage(main.getString(R.string.mesg_create_team_success, "Fast Wheels"));

        assertTrue(page() instanceof TeamInformationFragment);
        View team = page().getView();
        assertEquals("Fast Wheels", text(team, R.id.tvTeamName));
        // One ride of 10.0 km in 2000 s is 10.0 / (2000 / 3600) = 18.0 km/h, the team's average
        // with its single member.
        assertEquals("18.0 km/h", text(team, R.id.tvGemSnelheidResult));
        assertEquals("100", text(team, R.id.tvPloegTotaalResult));
        ListView members = (ListView) team.findViewById(R.id.lvTeam);
        // The captain is the only member.
        assertEquals(1, members.getAdapter().getCount());
    }

    @Test
    public void anInvitedPlayerDeniesOneInvitationAndAcceptsAnother() throws Exception {
        backend.addPlayer("anna@example.org", "secret", "Anna");
        final Map<String, Object> bert = backend.addPlayer("bert@example.org", "secret", "Bert");
        backend.addPlayer("carl@example.org", "secret", "Carl");
        // Carl invites first and Anna second, so Carl's Crew is the first invitation Bert sees.
        String[][] captains = {{"carl@example.org", "Carl's Crew"}, {"anna@example.org", "Fast Wheels"}};
        for (int i = 0; i < captains.length; i++) {
            String[] captain = captains[i];
            // A final copy lets the lambda compare against the number of invitations expected so
            // far: 1, then 2.
            final int sent = i + 1;
            teamTab(captain[0]);
            createTeam(captain[1]);
            waitFor(() -> page() instanceof TeamInformationFragment);
            Dialog invite = inviteDialog();
            ((TextView) invite.findViewById(R.id.edInviteEmail)).setText("bert@example.org");
            invite.findViewById(R.id.btnInviteSend).performClick();
            waitFor(() -> backend.invitations.containsKey(bert.get("id"))
                    && backend.invitations.get(bert.get("id")).size() == sent);
            waitForMessage(main.getString(R.string.mesg_invite_success));
            // Done before the next captain, and finally Bert, logs in.
            switchPlayer();
        }

        teamTab("bert@example.org");
        // Both invitations show as rows on Bert's create-team page.
        waitFor(() -> invitations().getChildCount() == 2);
        assertEquals("Carl's Crew", text(invitations().getChildAt(0), R.id.tvInvitationTeamName));
        invitations().getChildAt(0).findViewById(R.id.btnTeamDeny).performClick();
        // Denying removes that row, leaving only the Fast Wheels invitation.
        waitFor(() -> invitations().getChildCount() == 1);
        invitations().getChildAt(0).findViewById(R.id.btnTeamAccept).performClick();

        waitForMessage(main.getString(R.string.mesg_team_invitation_accepted, "Fast Wheels"));
        assertTrue(page() instanceof TeamInformationFragment);
        // After accepting, Bert is in Anna's team, which then has two members.
        assertEquals(2, ((ListView) page().getView().findViewById(R.id.lvTeam)).getAdapter().getCount());
    }

    @Test
    public void aTeamCreatedJustBeforeLeavingTheAppIsKept() throws Exception {
        backend.addPlayer("anna@example.org", "secret", "Anna");
        teamTab("anna@example.org");
        Instrumentation host = new Instrumentation();
        // While the backend is held the create request gets no answer, so the app is paused, saved
        // and stopped before the team exists.
        synchronized (backend) {
            createTeam("Fast Wheels");
            host.callActivityOnPause(main);
            host.callActivityOnSaveInstanceState(main, new Bundle());
            host.callActivityOnStop(main);
        }

        // Once released, the answer still reaches the session, which then holds the new team.
        waitFor(() -> TRSession.getInstance().getUserTeam() != null);
        assertEquals("Fast Wheels", TRSession.getInstance().getUserTeam().getNaam());
    }

    @Test
    public void leavingTheTeamShowsTheCreateTeamPageAgain() throws Exception {
        Map<String, Object> anna = backend.addPlayer("anna@example.org", "secret", "Anna");
        teamTab("anna@example.org");
        createTeam("Fast Wheels");
        waitFor(() -> page() instanceof TeamInformationFragment);

        page().getView().findViewById(R.id.btnVerlaatPloeg).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnOne) != null);
        // btnOne confirms leaving in the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOne).performClick();

        waitFor(() -> page() instanceof CreateTeamFragment);
        assertEquals(main.getString(R.string.leave_the_team), ShadowToast.getTextOfLatestToast());
        // The player's stored team id goes back to 0.
        assertEquals(0, anna.get("ploeg_id"));
    }

    @Test
    public void theRankingsOrderPlayersAndTeamsByScoreAndHighlightTheOwnLine() throws Exception {
        Map<String, Object> anna = backend.addPlayer("anna@example.org", "secret", "Anna");
        Map<String, Object> bert = backend.addPlayer("bert@example.org", "secret", "Bert");
        backend.addRide(anna, 2, 10.0, 2000);
        // Bert's 25.0 km outscores Anna's 10.0 km, so Bert is first.
        backend.addRide(bert, 2, 25.0, 4000);
        teamTab("anna@example.org");
        createTeam("Fast Wheels");
        waitFor(() -> page() instanceof TeamInformationFragment);

        page().getView().findViewById(R.id.btnKlassement).performClick();
        assertTrue(page() instanceof OveralRankingFragment);
        ViewPager standings = (ViewPager) page().getView().findViewById(R.id.pageStanding);
        // Page 0 of the pager lists players; the wait ends once its top list has both rows.
        waitFor(() -> standings.getChildCount() > 0
                && ((ViewGroup) standings.getChildAt(0).findViewById(R.id.lvTop10)).getChildCount() == 2);

        View players = standings.getChildAt(0);
        ViewGroup top = (ViewGroup) players.findViewById(R.id.lvTop10);
        assertEquals("1. Bert", text(top.getChildAt(0), R.id.tvStandingUserName));
        assertEquals("250", text(top.getChildAt(0), R.id.tvStandingUserScore));
        assertEquals("2. Anna", text(top.getChildAt(1), R.id.tvStandingUserName));
        // Anna's own position, 2, is also named in tvMijn.
        assertEquals(main.getString(R.string.min_position, 2), text(players, R.id.tvMijn));
        ViewGroup own = (ViewGroup) players.findViewById(R.id.lvStandingUser);
        assertEquals("2. Anna", text(own.getChildAt(0), R.id.tvStandingUserName));
        // Her row in the own-line list has the highlight background colour.
        assertEquals(android.graphics.Color.parseColor("#1565C0"),
                ((android.graphics.drawable.ColorDrawable) own.getChildAt(0).getBackground()).getColor());
        // Page 1 lists teams; Fast Wheels is the only one.
        ViewGroup teams = (ViewGroup) standings.getChildAt(1).findViewById(R.id.lvTop10);
        assertEquals("1. Fast Wheels", text(teams.getChildAt(0), R.id.tvStandingUserName));
    }

    @Test
    public void refusedInputAndBackendErrorsAreShown() throws Exception {
        backend.addPlayer("anna@example.org", "secret", "Anna");
        backend.addPlayer("carl@example.org", "secret", "Carl");
        teamTab("carl@example.org");
        createTeam("Fast Wheels");
        waitFor(() -> page() instanceof TeamInformationFragment);
        switchPlayer();
        teamTab("anna@example.org");

        createTeam("");
        // An empty name is refused with a toast at once.
        assertEquals(main.getString(R.string.empty_team_name), ShadowToast.getTextOfLatestToast());
        createTeam("fast wheels");
        // A name differing only in letter case from Carl's team is refused by the backend as
        // taken.
        waitForMessage("The team name fast wheels is taken.");

        createTeam("Slow Wheels");
        waitFor(() -> page() instanceof TeamInformationFragment);
        Dialog invite = inviteDialog();
        invite.findViewById(R.id.btnInviteSend).performClick();
        // An empty email field is refused with a toast before anything is sent.
        assertEquals(main.getString(R.string.empty_email_address), ShadowToast.getTextOfLatestToast());
        ((TextView) invite.findViewById(R.id.edInviteEmail)).setText("nobody@example.org");
        invite.findViewById(R.id.btnInviteSend).performClick();
        // An address without a player gives the backend's error message.
        waitForMessage("This email address is not known.");
    }
}
