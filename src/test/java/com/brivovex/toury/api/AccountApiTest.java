package com.brivovex.toury.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brivovex.toury.AppHost;
import com.brivovex.toury.api.listener.CurrentTimeListener;
import com.brivovex.toury.api.listener.EarnedJerseysListener;
import com.brivovex.toury.api.listener.LoginListener;
import com.brivovex.toury.api.listener.StageRankingsListener;
import com.brivovex.toury.api.listener.PublicLoginListener;
import com.brivovex.toury.api.listener.PushRegisterListener;
import com.brivovex.toury.api.listener.RegisterListener;
import com.brivovex.toury.api.listener.ResetPasswordListener;
import com.brivovex.toury.api.listener.TeamListener;
import com.brivovex.toury.api.response.CurrentTimeResponse;
import com.brivovex.toury.api.response.EarnedJerseysResponse;
import com.brivovex.toury.api.response.LoginResponse;
import com.brivovex.toury.api.response.StageRankingsResponse;
import com.brivovex.toury.api.response.PublicLoginResponse;
import com.brivovex.toury.api.response.PushRegisterResponse;
import com.brivovex.toury.api.response.RegisterResponse;
import com.brivovex.toury.api.response.ResetPasswordResponse;
import com.brivovex.toury.api.response.TeamResponse;
import com.brivovex.toury.backend.StandInBackend;
import com.brivovex.toury.model.Speler;
import com.brivovex.toury.session.SettingsManager;
import com.brivovex.toury.session.TRSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccountApiTest extends AppHost {

    static class LoginResult extends Result<LoginResponse> implements LoginListener {}
    static class TeamResult extends Result<TeamResponse> implements TeamListener {}

    private LoginResponse logInThroughTheApi(String email, String password) throws Exception {
        TRSession.getInstance().initSession();
        final LoginResult login = new LoginResult();
        final TeamResult team = new TeamResult();
        APIController.getInstance().addListener(LoginListener.class, login);
        APIController.getInstance().addListener(TeamListener.class, team);
        APIController.getInstance().requestLoginFromAPI(email, password, null);
        waitFor(() -> login.arrived() && team.arrived());
        return login.value;
    }

    @Test
    public void logInKeepsThePlayerAndAsksForTheTeam() throws Exception {
        Map<String, Object> player = backend.addPlayer("anna@example.org", "secret", "Anna");

        LoginResponse response = logInThroughTheApi("anna@example.org", "secret");

        assertTrue(response.isResult());
        Speler speler = response.getData().getSpeler();
        assertEquals(player.get("public_key"), speler.getPublic());
        assertEquals(player.get("private_key"), speler.getPrivate());
        assertTrue(TRSession.getInstance().isValidSession());
        assertEquals("Anna", TRSession.getInstance().getCurrentUser().getGebruikersnaam());
        assertEquals(speler.getPublic(), SettingsManager.getAppsetting(app, "com.brivovex.toury.APPSETTINGS_KEY"));
        assertNull(TRSession.getInstance().getUserTeam());
    }

    @Test
    public void wrongPasswordBringsTheBackendsError() throws Exception {
        backend.addPlayer("anna@example.org", "secret", "Anna");

        LoginResponse response = logInThroughTheApi("anna@example.org", "wrong");

        assertFalse(response.isResult());
        assertEquals(StandInBackend.ERROR_WRONG_CREDENTIALS, response.getErrorCode());
        assertEquals("Wrong email address or password.", response.getErrorMessage());
        assertFalse(TRSession.getInstance().isValidSession());
    }

    @Test
    public void registerGivesTheNewPlayer() throws Exception {
        class RegisterResult extends Result<RegisterResponse> implements RegisterListener {}
        final RegisterResult result = new RegisterResult();
        APIController.getInstance().addListener(RegisterListener.class, result);

        APIController.getInstance().requestRegisterFromAPI("new@example.org", "pw123");
        waitFor(result::arrived);

        Speler speler = result.value.getData().getSpeler();
        assertEquals("new@example.org", speler.getEmail());
        assertTrue(speler.isConfirmed());
        assertTrue(speler.isNeedsProfileUpdate());
    }

    @Test
    public void initSessionRestoresThePlayerAndLogsInWithTheStoredKey() throws Exception {
        backend.addPlayer("anna@example.org", "secret", "Anna");
        logInThroughTheApi("anna@example.org", "secret");
        restartProcess();

        class PublicLoginResult extends Result<PublicLoginResponse> implements PublicLoginListener {}
        final PublicLoginResult publicLogin = new PublicLoginResult();
        APIController.getInstance().addListener(PublicLoginListener.class, publicLogin);
        final boolean[] initialized = {false};
        TRSession session = TRSession.getInstance();
        session.addListeners(() -> initialized[0] = true);
        session.initSession();
        assertEquals("Anna", session.getCurrentUser().getGebruikersnaam());
        waitFor(() -> initialized[0]);

        assertTrue(publicLogin.value.isResult());
        assertTrue(session.isValidSession());
    }

    @Test
    public void resetPasswordSendsANewOne() throws Exception {
        Map<String, Object> player = backend.addPlayer("anna@example.org", "secret", "Anna");
        class ResetResult extends Result<ResetPasswordResponse> implements ResetPasswordListener {}
        final ResetResult result = new ResetResult();
        APIController.getInstance().addListener(ResetPasswordListener.class, result);

        APIController.getInstance().requestResetPasswordFromAPI("anna@example.org");
        waitFor(result::arrived);

        assertTrue(result.value.isResult());
        assertNotEquals("secret", player.get("password"));
    }

    @Test
    public void pushRegistrationIsSignedWithThePlayersKeys() throws Exception {
        Map<String, Object> player = backend.addPlayer("anna@example.org", "secret", "Anna");
        logInThroughTheApi("anna@example.org", "secret");
        class PushResult extends Result<PushRegisterResponse> implements PushRegisterListener {}
        final PushResult result = new PushResult();
        APIController.getInstance().addListener(PushRegisterListener.class, result);

        APIController.getInstance().requestPushRegisterFromAPI("device-token");
        waitFor(result::arrived);

        assertTrue(result.value.isResult());
        assertEquals("device-token", backend.pushTokens.get(player.get("id")));
    }

    @Test
    public void theCallsNoScreenMakesAnswerFromTheBackendsData() throws Exception {
        Map<String, Object> anna = backend.addPlayer("anna@example.org", "secret", "Anna");
        Map<String, Object> bert = backend.addPlayer("bert@example.org", "secret", "Bert");
        Map<String, Object> ride = backend.addRide(anna, 2, 20.0, 3600);
        backend.addRide(bert, 2, 5.0, 1200);
        backend.addRide(bert, 2, 5.0, 1200);
        logInThroughTheApi("anna@example.org", "secret");
        class JerseysResult extends Result<EarnedJerseysResponse> implements EarnedJerseysListener {}
        class TimeResult extends Result<CurrentTimeResponse> implements CurrentTimeListener {}
        class RankingsResult extends Result<StageRankingsResponse> implements StageRankingsListener {}
        final JerseysResult jerseys = new JerseysResult();
        final TimeResult time = new TimeResult();
        final RankingsResult rankings = new RankingsResult();
        APIController api = APIController.getInstance();
        api.addListener(EarnedJerseysListener.class, jerseys);
        api.addListener(CurrentTimeListener.class, time);
        api.addListener(StageRankingsListener.class, rankings);

        api.requestEarnedJerseysFromAPI((Integer) ride.get("id"));
        api.requestCurrentTimeFromAPI();
        api.requestStageRankingsFromAPI(2);
        waitFor(() -> jerseys.arrived() && time.arrived() && rankings.arrived());

        // Anna has the most points, the longest and the fastest ride; Bert has the most rides.
        assertEquals(3, jerseys.value.getData().getTruien().size());
        assertTrue(Math.abs(time.value.getData().getTime() - System.currentTimeMillis() / 1000) < 60);
        assertEquals("Anna", rankings.value.getData().getScore().get(0).getGebruikersnaam());
        assertEquals(200, rankings.value.getData().getScore().get(0).getScore());
        assertEquals(100, rankings.value.getData().getScore().get(1).getScore());
    }
}
