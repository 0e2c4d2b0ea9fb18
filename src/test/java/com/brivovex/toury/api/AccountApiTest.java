/*
 * Checks three API calls that no screen makes, against data seeded in the backend. Two players and
 * their rides are added, Anna logs in through the real screens, and then the test calls
 * APIController directly. Each call has a listener registered under its interface. The test runs
 * the main looper until all three listeners have an answer and then reads the response data.
 */
package com.brivovex.toury.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivovex.toury.AppHost;
import com.brivovex.toury.api.listener.CurrentTimeListener;
import com.brivovex.toury.api.listener.EarnedJerseysListener;
import com.brivovex.toury.api.listener.StageRankingsListener;
import com.brivovex.toury.api.response.CurrentTimeResponse;
import com.brivovex.toury.api.response.EarnedJerseysResponse;
import com.brivovex.toury.api.response.StageRankingsResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccountApiTest extends AppHost {

    @Test
    public void theCallsNoScreenMakesAnswerFromTheBackendsData() throws Exception {
        // Anna gets one ride on stage 2. Bert gets two identical, smaller rides on the same stage.
        Map<String, Object> anna = backend.addPlayer("anna@example.org", "secret", "Anna");
        Map<String, Object> bert = backend.addPlayer("bert@example.org", "secret", "Bert");
        Map<String, Object> ride = backend.addRide(anna, 2, 20.0, 3600);
        backend.addRide(bert, 2, 5.0, 1200);
        backend.addRide(bert, 2, 5.0, 1200);
        // The login runs before the direct requests so that they run in the state a real login
        // leaves behind; the returned main screen is not needed here.
        logIn("anna@example.org", "secret");
        // Each local class ties Result to one listener interface, so that addListener can file it
        // under that interface while Result keeps the answer.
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

        // The ride's id comes from the map the backend returned when the ride was added.
        api.requestEarnedJerseysFromAPI((Integer) ride.get("id"));
        api.requestCurrentTimeFromAPI();
        api.requestStageRankingsFromAPI(2);
        // A failure also counts as arrived, so the wait ends on any answer from each of the three
        // calls.
        waitFor(() -> jerseys.arrived() && time.arrived() && rankings.arrived());

        // Anna has the most points, the longest and the fastest ride; Bert has the most rides.
        assertEquals(3, jerseys.value.getData().getTruien().size());
        // The answer's time is in seconds, so the local clock in milliseconds is divided by 1000
        // and the two must lie within a minute of each other.
        assertTrue(Math.abs(time.value.getData().getTime() - System.currentTimeMillis() / 1000) < 60);
        assertEquals("Anna", rankings.value.getData().getScore().get(0).getGebruikersnaam());
        // The stage 2 ranking is in score order: Anna first with 200, Bert second with 100.
        assertEquals(200, rankings.value.getData().getScore().get(0).getScore());
        assertEquals(100, rankings.value.getData().getScore().get(1).getScore());
    }
}
