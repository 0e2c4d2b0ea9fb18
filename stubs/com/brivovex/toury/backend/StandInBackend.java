// Stand-in for the game's backend (the server behind every request in
// com.brivovex.toury.api.request), which cannot be had here. A small HTTP server on a loopback
// port that keeps players, teams, invitations, stages and rides in memory and answers each path
// with JSON of the shape the app's response and model classes read. The app reaches it through
// the system property "toury.api.url" (see BaseSpiceRequest.getRequestUrl).
package com.brivovex.toury.backend;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StandInBackend {

    public static final String URL_PROPERTY = "toury.api.url";

    /** Error codes the app's listeners get with a message. */
    public static final int ERROR_MISSING_FIELDS = 10001;
    public static final int ERROR_WRONG_CREDENTIALS = 10002;
    public static final int ERROR_EMAIL_TAKEN = 10003;
    public static final int ERROR_NOT_AUTHORISED = 10004;
    public static final int ERROR_UNKNOWN_EMAIL = 10005;
    public static final int ERROR_UNKNOWN_STAGE = 10006;
    public static final int ERROR_UNKNOWN_RIDE = 10007;
    public static final int ERROR_NO_RIDE = 10008;
    public static final int ERROR_TEAM_NAME_TAKEN = 10009;
    public static final int ERROR_NO_TEAM = 10010;
    public static final int ERROR_UNKNOWN_FACEBOOK_USER = 11002;

    /** A failed call: its code and message go into the answer. */
    static class BackendError extends Exception {
        final int code;

        BackendError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One call: its path, the query and form parameters, and the headers. */
    class Call {
        final String path;
        final Map<String, String> params = new HashMap<String, String>();
        final Map<String, byte[]> files = new HashMap<String, byte[]>();
        final HttpExchange exchange;

        Call(HttpExchange exchange, String path) {
            this.exchange = exchange;
            this.path = path;
        }

        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        String required(String... names) throws BackendError {
            for (String name : names) {
                if (param(name).isEmpty()) {
                    throw new BackendError(ERROR_MISSING_FIELDS, "Please fill in all fields.");
                }
            }
            return param(names[0]);
        }

        /**
         * The player whose public key signs this call: the Hash header must be the SHA-1 of the
         * Timestamp header followed by the player's private key.
         */
        Map<String, Object> player() throws BackendError {
            String publicKey = exchange.getRequestHeaders().getFirst("Public");
            String timestamp = exchange.getRequestHeaders().getFirst("Timestamp");
            String hash = exchange.getRequestHeaders().getFirst("Hash");
            Map<String, Object> player = publicKey == null ? null : playersByKey.get(publicKey);
            if (player == null || timestamp == null || hash == null
                    || !hash.equals(sha1(timestamp + player.get("private_key")))) {
                throw new BackendError(ERROR_NOT_AUTHORISED, "Not logged in.");
            }
            return player;
        }
    }

    interface Handler {
        Object handle(Call call) throws BackendError;
    }

    private final ObjectMapper json = new ObjectMapper();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final Map<String, Handler> handlers = new HashMap<String, Handler>();
    public final Map<String, Map<String, Object>> playersByEmail = new LinkedHashMap<String, Map<String, Object>>();
    public final Map<String, Map<String, Object>> playersByKey = new HashMap<String, Map<String, Object>>();
    /** Push registration ids by player id. */
    public final Map<Object, String> pushTokens = new HashMap<Object, String>();
    private int nextPlayerId = 1;
    /** The tour's stages, a week each, in order. */
    final List<Map<String, Object>> stages = new ArrayList<Map<String, Object>>();
    public final List<Map<String, Object>> rides = new ArrayList<Map<String, Object>>();
    private int nextRideId = 1;

    private StandInBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        addAccountPaths();
        addTourPaths();
        addRidePaths();
        addPlayerPaths();
        addTeamPaths();
        planTour(LocalDate.now().minusWeeks(1));
    }

    /** Starts a new, empty backend on a free loopback port. */
    public static StandInBackend start() throws IOException {
        StandInBackend backend = new StandInBackend();
        backend.server.start();
        return backend;
    }

    /** Starts a backend and points the app at it through the setting. */
    public static StandInBackend startForApp() throws IOException {
        StandInBackend backend = start();
        System.setProperty(URL_PROPERTY, backend.getUrl());
        return backend;
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds a confirmed player with a finished profile, as if registered earlier. */
    public synchronized Map<String, Object> addPlayer(String email, String password, String name) {
        Map<String, Object> player = newPlayer(email, password);
        player.put("gebruikersnaam", name);
        player.put("needs_profile_update", false);
        return player;
    }

    // ---------------------------------------------------------------- accounts

    private void addAccountPaths() {
        handlers.put("auth/login", call -> {
            String email = call.required("email", "password");
            Map<String, Object> player = playersByEmail.get(email.toLowerCase());
            if (player == null || !player.get("password").equals(call.param("password"))) {
                throw new BackendError(ERROR_WRONG_CREDENTIALS, "Wrong email address or password.");
            }
            registerPush(call, player);
            return playerData(player);
        });
        handlers.put("auth/login_facebook", call -> {
            // Facebook tells whose token it is, as its Graph API does for a real server.
            String email = com.facebook.Session.ownerOfToken(call.required("fb_access_token"));
            Map<String, Object> player = email == null ? null : playersByEmail.get(email.toLowerCase());
            if (player == null) {
                throw new BackendError(ERROR_UNKNOWN_FACEBOOK_USER, "There is no account for this Facebook user yet.");
            }
            registerPush(call, player);
            return playerData(player);
        });
        handlers.put("auth/register", call -> {
            String email = call.required("email", "password").toLowerCase();
            if (playersByEmail.containsKey(email)) {
                throw new BackendError(ERROR_EMAIL_TAKEN, "This email address is already registered.");
            }
            return playerData(newPlayer(email, call.param("password")));
        });
        handlers.put("auth/public_login", call -> {
            Map<String, Object> player = playersByKey.get(call.required("key"));
            if (player == null) {
                throw new BackendError(ERROR_NOT_AUTHORISED, "Your session has ended, please log in again.");
            }
            registerPush(call, player);
            return playerData(player);
        });
        handlers.put("auth/reset_password", call -> {
            Map<String, Object> player = playersByEmail.get(call.required("email").toLowerCase());
            if (player == null) {
                throw new BackendError(ERROR_UNKNOWN_EMAIL, "This email address is not known.");
            }
            player.put("password", newKey().substring(0, 10));
            return message("A new password has been sent to " + player.get("email") + ".");
        });
        handlers.put("auth/profile", call -> {
            Map<String, Object> player = call.player();
            for (String field : new String[] {"postcodet", "postcodew", "bedrijf", "geslacht", "fietser", "gebruikersnaam"}) {
                player.put(field, call.param(field));
            }
            for (String field : new String[] {"height", "weight"}) {
                player.put(field, call.param(field).isEmpty() ? 0 : Integer.parseInt(call.param(field)));
            }
            player.put("date_of_birth", call.param("date_of_birth").isEmpty() ? null : call.param("date_of_birth"));
            player.put("needs_profile_update", false);
            return playerData(player);
        });
        handlers.put("push/register", call -> {
            Map<String, Object> player = call.player();
            pushTokens.put(player.get("id"), call.required("token"));
            return message("Registered for push messages.");
        });
    }

    private Map<String, Object> newPlayer(String email, String password) {
        Map<String, Object> player = new LinkedHashMap<String, Object>();
        player.put("id", nextPlayerId++);
        player.put("email", email.toLowerCase());
        player.put("password", password);
        player.put("public_key", newKey());
        player.put("private_key", newKey());
        player.put("confirmed", true);
        player.put("needs_profile_update", true);
        player.put("ploeg_id", 0);
        playersByEmail.put(email.toLowerCase(), player);
        playersByKey.put((String) player.get("public_key"), player);
        return player;
    }

    private void registerPush(Call call, Map<String, Object> player) {
        if ("GCM".equals(call.param("platform")) && !call.param("token").isEmpty()) {
            pushTokens.put(player.get("id"), call.param("token"));
        }
    }

    /** The player as the app reads it: everything but the password. */
    Map<String, Object> playerData(Map<String, Object> player) {
        Map<String, Object> speler = new LinkedHashMap<String, Object>(player);
        speler.remove("password");
        return data("speler", speler);
    }

    static Map<String, Object> data(String key, Object value) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put(key, value);
        return data;
    }

    static Map<String, Object> message(String text) {
        return data("message", text);
    }

    private String newKey() {
        return String.format("%032x", new java.math.BigInteger(128, random));
    }

    static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- the tour

    private static final String[][] STAGES = {
            {"Week 1", "Amsterdam - Utrecht"}, {"Week 2", "Utrecht - Arnhem"},
            {"Week 3", "Arnhem - Eindhoven"}, {"Week 4", "Eindhoven - Maastricht"}};
    private static final String[][] JERSEYS = {
            {"Yellow jersey", "For the leader of the stage: the most points."},
            {"Green jersey", "For the rider with the most rides in the stage."},
            {"Polka dot jersey", "For the fastest ride of the stage."},
            {"White jersey", "For the longest ride of the stage."}};

    /** Plans the tour's stages, a week each, from the given first day on. */
    public synchronized void planTour(LocalDate firstDay) {
        stages.clear();
        for (int i = 0; i < STAGES.length; i++) {
            Map<String, Object> stage = new LinkedHashMap<String, Object>();
            stage.put("id", i + 1);
            stage.put("naam", STAGES[i][0]);
            stage.put("title", STAGES[i][1]);
            stage.put("start", firstDay.plusWeeks(i));
            stage.put("end", firstDay.plusWeeks(i + 1).minusDays(1));
            stages.add(stage);
        }
    }

    /** The stage whose week holds today, or null before and after the tour. */
    Map<String, Object> currentStage() {
        LocalDate today = LocalDate.now();
        for (Map<String, Object> stage : stages) {
            if (!today.isBefore((LocalDate) stage.get("start")) && !today.isAfter((LocalDate) stage.get("end"))) {
                return stage;
            }
        }
        return null;
    }

    /** A stage as the app reads an Etappe. */
    static Map<String, Object> etappe(Map<String, Object> stage) {
        Map<String, Object> etappe = new LinkedHashMap<String, Object>();
        etappe.put("id", stage.get("id"));
        etappe.put("naam", stage.get("naam"));
        etappe.put("title", stage.get("title"));
        return etappe;
    }

    /**
     * Adds a finished ride of the player on the stage: 10 points a kilometre, 25 kcal a
     * kilometre, the speed in m/s.
     */
    public synchronized Map<String, Object> addRide(Map<String, Object> player, int stageId, double km, int seconds) {
        Map<String, Object> ride = new LinkedHashMap<String, Object>();
        ride.put("id", nextRideId++);
        ride.put("speler_id", player.get("id"));
        ride.put("etappe_id", stageId);
        ride.put("afstand", km);
        ride.put("tijd", String.valueOf(seconds));
        ride.put("snelheid", seconds > 0 ? km * 1000 / seconds : 0);
        ride.put("calorie", (int) Math.round(km * 25));
        ride.put("score", (int) Math.round(km * 10));
        ride.put("datum", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        ride.put("unixtimestamp", System.currentTimeMillis() / 1000);
        rides.add(ride);
        return ride;
    }

    List<Map<String, Object>> ridesOf(Object playerId) {
        List<Map<String, Object>> own = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> ride : rides) {
            if (ride.get("speler_id").equals(playerId)) {
                own.add(ride);
            }
        }
        return own;
    }

    static int sumTime(List<Map<String, Object>> rides) {
        int total = 0;
        for (Map<String, Object> ride : rides) {
            total += Integer.parseInt((String) ride.get("tijd"));
        }
        return total;
    }

    static int sum(List<Map<String, Object>> rides, String field) {
        double total = 0;
        for (Map<String, Object> ride : rides) {
            total += ((Number) ride.get(field)).doubleValue();
        }
        return (int) Math.round(total);
    }

    /** The players' lines of the ranking, best score first. */
    List<Map<String, Object>> ranking(Object highlightedId) {
        List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> player : playersByEmail.values()) {
            Map<String, Object> line = new LinkedHashMap<String, Object>();
            line.put("speler_id", player.get("id"));
            line.put("naam", player.get("gebruikersnaam"));
            line.put("score", String.valueOf(sum(ridesOf(player.get("id")), "score")));
            line.put("highlighted", player.get("id").equals(highlightedId));
            lines.add(line);
        }
        lines.sort((a, b) -> Integer.parseInt((String) b.get("score")) - Integer.parseInt((String) a.get("score")));
        for (int i = 0; i < lines.size(); i++) {
            lines.get(i).put("rank", i + 1);
        }
        return lines;
    }

    static final int RIDES_PER_STAGE = 4;

    Map<String, Object> stage(int id) throws BackendError {
        for (Map<String, Object> stage : stages) {
            if (stage.get("id").equals(id)) {
                return stage;
            }
        }
        throw new BackendError(ERROR_UNKNOWN_STAGE, "This stage does not exist.");
    }

    /** The stage that the call names in etappe_id, or the current one when it names none. */
    Map<String, Object> stage(Call call) throws BackendError {
        if (!call.param("etappe_id").isEmpty()) {
            return stage(Integer.parseInt(call.param("etappe_id")));
        }
        Map<String, Object> current = currentStage();
        if (current == null) {
            throw new BackendError(ERROR_UNKNOWN_STAGE, "The tour is not on now.");
        }
        return current;
    }

    /** A stage can be caught up until a week after it ends; then it is closed. */
    static boolean isClosed(Map<String, Object> stage) {
        return LocalDate.now().isAfter(((LocalDate) stage.get("end")).plusWeeks(1));
    }

    List<Map<String, Object>> ridesOn(Object playerId, Object stageId) {
        List<Map<String, Object>> onStage = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> ride : ridesOf(playerId)) {
            if (ride.get("etappe_id").equals(stageId)) {
                onStage.add(ride);
            }
        }
        return onStage;
    }

    /** Why the player cannot ride the stage now, or null when it can. */
    String whyNoRide(Map<String, Object> player, Map<String, Object> stage) {
        if (LocalDate.now().isBefore((LocalDate) stage.get("start"))) {
            return "This stage has not started yet.";
        }
        if (isClosed(stage)) {
            return "This stage is closed.";
        }
        if (ridesOn(player.get("id"), stage.get("id")).size() >= RIDES_PER_STAGE) {
            return "You have ridden this stage " + RIDES_PER_STAGE + " times already.";
        }
        return null;
    }

    /** The jerseys of a stage that the player holds: the best of all riders of the stage. */
    List<Map<String, Object>> jerseysOn(Object playerId, Object stageId) {
        String[] fields = {"score", null, "snelheid", "afstand"};
        List<Map<String, Object>> won = new ArrayList<Map<String, Object>>();
        for (int jersey = 0; jersey < JERSEYS.length; jersey++) {
            Object best = null;
            double bestValue = 0;
            for (Map<String, Object> player : playersByEmail.values()) {
                List<Map<String, Object>> own = ridesOn(player.get("id"), stageId);
                double value = 0;
                for (Map<String, Object> ride : own) {
                    value = fields[jersey] == null ? own.size()
                            : jersey == 0 ? value + ((Number) ride.get("score")).doubleValue()
                            : Math.max(value, ((Number) ride.get(fields[jersey])).doubleValue());
                }
                if (value > bestValue) {
                    best = player.get("id");
                    bestValue = value;
                }
            }
            if (playerId.equals(best)) {
                Map<String, Object> trui = jersey(jersey);
                trui.put("amount", 1);
                won.add(trui);
            }
        }
        return won;
    }

    Map<String, Object> jersey(int index) {
        Map<String, Object> jersey = new LinkedHashMap<String, Object>();
        jersey.put("id", index + 1);
        jersey.put("naam", JERSEYS[index][0]);
        jersey.put("uitleg", JERSEYS[index][1]);
        jersey.put("punten", 50 - 10 * index);
        jersey.put("image", getUrl() + "/jersey/image?id=" + (index + 1));
        return jersey;
    }

    Map<String, Object> ride(Call call, Map<String, Object> player) throws BackendError {
        String id = call.param("rit_id").isEmpty() ? call.param("ride_id") : call.param("rit_id");
        for (Map<String, Object> ride : ridesOf(player.get("id"))) {
            if (String.valueOf(ride.get("id")).equals(id)) {
                return ride;
            }
        }
        throw new BackendError(ERROR_UNKNOWN_RIDE, "This ride does not exist.");
    }

    static double number(Call call, String name) {
        return call.param(name).isEmpty() ? 0 : Double.parseDouble(call.param(name));
    }

    /** Statistics of rides: speeds in m/s, time in seconds, money and CO2 saved by not driving. */
    static Map<String, Object> statistics(List<Map<String, Object>> rides) {
        double km = 0;
        double top = 0;
        for (Map<String, Object> ride : rides) {
            km += ((Number) ride.get("afstand")).doubleValue();
            top = Math.max(top, ((Number) ride.get("snelheid")).doubleValue());
        }
        int seconds = sumTime(rides);
        Map<String, Object> statistics = new LinkedHashMap<String, Object>();
        statistics.put("average_speed", seconds > 0 ? km * 1000 / seconds : 0);
        statistics.put("top_speed", top);
        statistics.put("total_cycle_time", seconds);
        statistics.put("total_distance", km);
        statistics.put("total_calories", sum(rides, "calorie"));
        statistics.put("euro_saved", km * 0.19);
        statistics.put("co2_saved", (int) Math.round(km * 120));
        return statistics;
    }

    public final Map<String, byte[]> photos = new HashMap<String, byte[]>();

    private void addPlayerPaths() {
        handlers.put("speler/ritten", call -> data("ritten", ridesOf(call.player().get("id"))));
        handlers.put("speler/statistieken", call -> {
            Object id = call.player().get("id");
            Map<String, Object> current = currentStage();
            Map<String, Map<String, Object>> jerseys = new LinkedHashMap<String, Map<String, Object>>();
            for (Map<String, Object> stage : stages) {
                for (Map<String, Object> jersey : jerseysOn(id, stage.get("id"))) {
                    Map<String, Object> held = jerseys.get(String.valueOf(jersey.get("id")));
                    if (held == null) {
                        jerseys.put(String.valueOf(jersey.get("id")), jersey);
                    } else {
                        held.put("amount", (Integer) held.get("amount") + 1);
                    }
                }
            }
            Map<String, Object> statistieken = new LinkedHashMap<String, Object>();
            statistieken.put("jerseys", new ArrayList<Map<String, Object>>(jerseys.values()));
            statistieken.put("statistics_current_tour", statistics(current == null
                    ? new ArrayList<Map<String, Object>>() : ridesOn(id, current.get("id"))));
            statistieken.put("statistics_overall", statistics(ridesOf(id)));
            statistieken.put("number_of_rides", ridesOf(id).size());
            return data("statistieken", statistieken);
        });
        handlers.put("auth/credentials", call -> {
            Map<String, Object> player = call.player();
            String password = call.required("password", "repeat");
            if (!password.equals(call.param("repeat"))) {
                throw new BackendError(ERROR_MISSING_FIELDS, "The passwords are not the same.");
            }
            player.put("password", password);
            return playerData(player);
        });
        handlers.put("auth/photo", call -> {
            Map<String, Object> player = call.player();
            byte[] photo = call.files.get("photo");
            if (photo == null || photo.length == 0) {
                throw new BackendError(ERROR_MISSING_FIELDS, "Please choose a photo.");
            }
            photos.put(String.valueOf(player.get("id")), photo);
            player.put("image_location", getUrl() + "/photo?id=" + player.get("id") + "&v=" + photo.length);
            return playerData(player);
        });
    }

    // ---------------------------------------------------------------- teams

    final Map<Integer, Map<String, Object>> teams = new LinkedHashMap<Integer, Map<String, Object>>();
    /** The teams each player is invited to, by player id. */
    public final Map<Object, List<Integer>> invitations = new HashMap<Object, List<Integer>>();
    private int nextTeamId = 1;

    @SuppressWarnings("unchecked")
    static List<Object> members(Map<String, Object> team) {
        return (List<Object>) team.get("members");
    }

    Map<String, Object> playerById(Object id) {
        for (Map<String, Object> player : playersByEmail.values()) {
            if (player.get("id").equals(id)) {
                return player;
            }
        }
        return null;
    }

    List<Map<String, Object>> ridesOfTeam(Map<String, Object> team) {
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
        for (Object member : members(team)) {
            all.addAll(ridesOf(member));
        }
        return all;
    }

    /** A team as the app reads a Ploeg: its members and statistics. */
    Map<String, Object> ploeg(Map<String, Object> team) {
        List<Map<String, Object>> leden = new ArrayList<Map<String, Object>>();
        for (Object member : members(team)) {
            Map<String, Object> player = playerById(member);
            Map<String, Object> lid = new LinkedHashMap<String, Object>();
            lid.put("id", member);
            lid.put("gebruikersnaam", player.get("gebruikersnaam"));
            lid.put("image_location", player.get("image_location"));
            leden.add(lid);
        }
        List<Map<String, Object>> rides = ridesOfTeam(team);
        int fastest = 0;
        for (Map<String, Object> ride : rides) {
            int seconds = Integer.parseInt((String) ride.get("tijd"));
            fastest = fastest == 0 ? seconds : Math.min(fastest, seconds);
        }
        Map<String, Object> stats = new LinkedHashMap<String, Object>();
        stats.put("gemiddelde_snelheid", statistics(rides).get("average_speed"));
        stats.put("snelste_rit", fastest);
        stats.put("score", sum(rides, "score"));
        Map<String, Object> ploeg = new LinkedHashMap<String, Object>();
        ploeg.put("id", team.get("id"));
        ploeg.put("naam", team.get("naam"));
        ploeg.put("ploegleden", leden);
        ploeg.put("stats", stats);
        return ploeg;
    }

    Map<String, Object> teamOf(Map<String, Object> player) {
        return teams.get(player.get("ploeg_id"));
    }

    Map<String, Object> invitesOf(Map<String, Object> player) {
        List<Map<String, Object>> open = new ArrayList<Map<String, Object>>();
        for (Integer id : invitations.getOrDefault(player.get("id"), new ArrayList<Integer>())) {
            Map<String, Object> team = teams.get(id);
            Map<String, Object> invite = new LinkedHashMap<String, Object>();
            invite.put("id", id);
            invite.put("ploeg", team.get("naam"));
            invite.put("ploegleden", members(team).size());
            invite.put("uitnodiging", "You are invited to team " + team.get("naam") + ".");
            open.add(invite);
        }
        return data("invites", open);
    }

    void leaveTeam(Map<String, Object> player) {
        Map<String, Object> team = teamOf(player);
        if (team != null) {
            members(team).remove(player.get("id"));
            if (members(team).isEmpty()) {
                teams.remove(team.get("id"));
            }
        }
        player.put("ploeg_id", 0);
    }

    /** A ranking as the app reads a SubKlassement: the top ten and the lines of the player's own. */
    static Map<String, Object> subKlassement(List<Map<String, Object>> lines, Object own) {
        lines.sort((a, b) -> Integer.parseInt((String) b.get("score")) - Integer.parseInt((String) a.get("score")));
        List<Map<String, Object>> player = new ArrayList<Map<String, Object>>();
        int ownRank = 0;
        for (int i = 0; i < lines.size(); i++) {
            Map<String, Object> line = lines.get(i);
            line.put("rank", i + 1);
            line.put("highlighted", line.get("speler_id").equals(own));
            if (line.get("speler_id").equals(own)) {
                player.add(line);
                ownRank = i + 1;
            }
        }
        Map<String, Object> sub = new LinkedHashMap<String, Object>();
        sub.put("player", player);
        sub.put("top", new ArrayList<Map<String, Object>>(lines.subList(0, Math.min(10, lines.size()))));
        sub.put("player_ranking", ownRank);
        return sub;
    }

    private void addTeamPaths() {
        handlers.put("ploeg/ploeg", call -> {
            Map<String, Object> team = teamOf(call.player());
            return team == null ? new LinkedHashMap<String, Object>() : data("ploeg", ploeg(team));
        });
        handlers.put("ploeg/create", call -> {
            Map<String, Object> player = call.player();
            String naam = call.required("naam");
            for (Map<String, Object> team : teams.values()) {
                if (((String) team.get("naam")).equalsIgnoreCase(naam)) {
                    throw new BackendError(ERROR_TEAM_NAME_TAKEN, "The team name " + naam + " is taken.");
                }
            }
            leaveTeam(player);
            Map<String, Object> team = new LinkedHashMap<String, Object>();
            team.put("id", nextTeamId++);
            team.put("naam", naam);
            team.put("members", new ArrayList<Object>(java.util.Collections.singletonList(player.get("id"))));
            teams.put((Integer) team.get("id"), team);
            player.put("ploeg_id", team.get("id"));
            return data("ploeg", ploeg(team));
        });
        handlers.put("ploeg/invite", call -> {
            Map<String, Object> team = teamOf(call.player());
            Map<String, Object> invited = playersByEmail.get(call.required("email").toLowerCase());
            if (team == null) {
                throw new BackendError(ERROR_NO_TEAM, "You are not in a team.");
            }
            if (invited == null) {
                throw new BackendError(ERROR_UNKNOWN_EMAIL, "This email address is not known.");
            }
            List<Integer> open = invitations.computeIfAbsent(invited.get("id"), k -> new ArrayList<Integer>());
            if (!open.contains(team.get("id"))) {
                open.add((Integer) team.get("id"));
            }
            return message("The invitation has been sent.");
        });
        handlers.put("ploeg/invites", call -> invitesOf(call.player()));
        handlers.put("ploeg/accept", call -> {
            Map<String, Object> player = call.player();
            Integer id = Integer.valueOf(call.required("ploeg_id"));
            List<Integer> open = invitations.getOrDefault(player.get("id"), new ArrayList<Integer>());
            if (!open.remove(id) || !teams.containsKey(id)) {
                throw new BackendError(ERROR_NO_TEAM, "This invitation is no longer open.");
            }
            leaveTeam(player);
            members(teams.get(id)).add(player.get("id"));
            player.put("ploeg_id", id);
            return invitesOf(player);
        });
        handlers.put("ploeg/deny", call -> {
            Map<String, Object> player = call.player();
            invitations.getOrDefault(player.get("id"), new ArrayList<Integer>()).remove(Integer.valueOf(call.required("ploeg_id")));
            return invitesOf(player);
        });
        handlers.put("ploeg/leave", call -> {
            leaveTeam(call.player());
            return message("You have left the team.");
        });
        handlers.put("speler/all_klassement", call -> {
            Map<String, Object> player = call.player();
            Map<String, Object> klassement = new LinkedHashMap<String, Object>();
            for (String bike : new String[] {"f", "e"}) {
                List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> line : ranking(null)) {
                    Object fietser = playerById(line.get("speler_id")).get("fietser");
                    if (bike.equals(fietser == null ? "f" : fietser)) {
                        lines.add(line);
                    }
                }
                klassement.put(bike.equals("f") ? "fietsers" : "ebikers", subKlassement(lines, player.get("id")));
            }
            List<Map<String, Object>> teamLines = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> team : teams.values()) {
                Map<String, Object> line = new LinkedHashMap<String, Object>();
                line.put("speler_id", team.get("id"));
                line.put("naam", team.get("naam"));
                line.put("score", String.valueOf(sum(ridesOfTeam(team), "score")));
                teamLines.add(line);
            }
            klassement.put("ploegen", subKlassement(teamLines, player.get("ploeg_id")));
            return data("klassement", klassement);
        });
    }

    private void addRidePaths() {
        handlers.put("rit/add_rit", call -> {
            Map<String, Object> player = call.player();
            Map<String, Object> stage = stage(Integer.parseInt(call.required("etappe_id")));
            String why = whyNoRide(player, stage);
            if (why != null) {
                throw new BackendError(ERROR_NO_RIDE, why);
            }
            return data("ride", addRide(player, (Integer) stage.get("id"), number(call, "afstand"), (int) number(call, "tijd")));
        });
        handlers.put("rit/update_rit", call -> {
            Map<String, Object> ride = ride(call, call.player());
            ride.put("GPS_Data", call.param("GPS_Data"));
            return data("ride", ride);
        });
        handlers.put("rit/truien", call -> {
            Map<String, Object> player = call.player();
            Map<String, Object> ride = ride(call, player);
            List<Map<String, Object>> earned = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> jersey : jerseysOn(player.get("id"), ride.get("etappe_id"))) {
                Map<String, Object> truien = new LinkedHashMap<String, Object>();
                truien.put("speler_id", player.get("id"));
                truien.put("trui_id", jersey.get("id"));
                truien.put("datum_uitgereikt", ride.get("datum"));
                truien.put("etappe_id", ride.get("etappe_id"));
                truien.put("rit_id", ride.get("id"));
                truien.put("trui", jersey);
                earned.add(truien);
            }
            return data("truien", earned);
        });
        handlers.put("rit/get_date", call -> {
            call.player();
            return data("time", System.currentTimeMillis() / 1000);
        });
        handlers.put("speler/etappe_voortgang", call -> {
            call.player();
            Object stageId = stage(Integer.parseInt(call.required("etappe_id"))).get("id");
            List<Map<String, Object>> scores = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> player : playersByEmail.values()) {
                Map<String, Object> score = new LinkedHashMap<String, Object>();
                score.put("speler_id", player.get("id"));
                score.put("gebruikersnaam", player.get("gebruikersnaam"));
                score.put("score", sum(ridesOn(player.get("id"), stageId), "score"));
                scores.add(score);
            }
            scores.sort((a, b) -> (Integer) b.get("score") - (Integer) a.get("score"));
            return data("score", scores);
        });
        handlers.put("rit/posted_rit", call -> {
            ride(call, call.player()).put("posted", "1");
            return message("The ride was posted on Facebook.");
        });
        handlers.put("rit/tweeted_rit", call -> {
            ride(call, call.player()).put("tweeted", "1");
            return message("The ride was tweeted.");
        });
    }

    private void addTourPaths() {
        handlers.put("speler/map_data", call -> {
            call.player();
            Map<String, Object> current = currentStage();
            List<Map<String, Object>> onMap = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> stage : stages) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("id", String.valueOf(stage.get("id")));
                item.put("naam", stage.get("naam"));
                item.put("closed", isClosed(stage));
                onMap.add(item);
            }
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            map.put("is_tour_started", !LocalDate.now().isBefore((LocalDate) stages.get(0).get("start")));
            map.put("is_tour_finished", LocalDate.now().isAfter((LocalDate) stages.get(stages.size() - 1).get("end")));
            map.put("stages", onMap);
            if (current != null) {
                map.put("current_stage", etappe(current));
            }
            return data("map_data", map);
        });
        handlers.put("speler/etappe_progress", call -> {
            Map<String, Object> player = call.player();
            Map<String, Object> stage = stage(call);
            List<Map<String, Object>> own = ridesOn(player.get("id"), stage.get("id"));
            double fastest = 0;
            for (Map<String, Object> ride : own) {
                fastest = Math.max(fastest, ((Number) ride.get("snelheid")).doubleValue());
            }
            Map<String, Object> progress = new LinkedHashMap<String, Object>();
            progress.put("rides", own);
            progress.put("gem_snelheid", own.isEmpty() ? 0 : sum(own, "afstand") * 1000.0 / Math.max(1, sumTime(own)));
            // Before the first ride, the last ride counts as the start of the stage.
            progress.put("date_last_ride", own.isEmpty() ? stage.get("start") + " 00:00:00" : own.get(own.size() - 1).get("datum"));
            progress.put("afstand", sum(own, "afstand"));
            progress.put("snelste_tijd", String.format("%.1f", fastest * 3.6));
            progress.put("ritten", own.size());
            progress.put("score", sum(own, "score"));
            progress.put("current_stage", etappe(stage));
            String why = whyNoRide(player, stage);
            progress.put("can_start_new_ride", why == null);
            progress.put("can_start_new_ride_reason", why);
            return data("etappe_progress", progress);
        });
        handlers.put("speler/etappe_truien", call -> {
            Map<String, Object> player = call.player();
            return data("etappe_truien", jerseysOn(player.get("id"), stage(call).get("id")));
        });
        handlers.put("speler/huidige_etappe", call -> {
            Map<String, Object> stage = currentStage();
            return stage == null ? new LinkedHashMap<String, Object>() : data("etappe", etappe(stage));
        });
        handlers.put("speler/tour_progress", call -> {
            List<Map<String, Object>> own = ridesOf(call.player().get("id"));
            Map<String, Object> progress = new LinkedHashMap<String, Object>();
            progress.put("score", sum(own, "score"));
            progress.put("total_distance", sum(own, "afstand"));
            progress.put("total_rides", own.size());
            progress.put("total_calories", sum(own, "calorie"));
            progress.put("rides", own);
            return data("tour_progress", progress);
        });
        handlers.put("speler/ranking", call -> {
            Object id = call.player().get("id");
            for (Map<String, Object> line : ranking(id)) {
                if (line.get("speler_id").equals(id)) {
                    return data("ranking", line);
                }
            }
            return new LinkedHashMap<String, Object>();
        });
        handlers.put("jersey/all", call -> {
            call.player();
            List<Map<String, Object>> jerseys = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < JERSEYS.length; i++) {
                jerseys.add(jersey(i));
            }
            return data("jerseys", jerseys);
        });
    }

    // ---------------------------------------------------------------- HTTP

    private static final int[] JERSEY_COLOURS = {0xFFD600, 0x2E7D32, 0xD32F2F, 0xFFFFFF};

    /** A jersey's picture: a plain square in the jersey's colour. */
    private static byte[] jerseyImage(int id) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, JERSEY_COLOURS[(id - 1) % JERSEY_COLOURS.length]);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String image = exchange.getRequestURI().getPath();
        if (image.equals("/jersey/image") || image.equals("/photo")) {
            Map<String, String> query = new HashMap<String, String>();
            parseUrlEncoded(exchange.getRequestURI().getRawQuery(), query);
            byte[] bytes;
            synchronized (this) {
                bytes = image.equals("/photo") ? photos.get(query.get("id")) : jerseyImage(Integer.parseInt(query.get("id")));
            }
            exchange.getResponseHeaders().set("Content-Type", image.equals("/photo") ? "image/jpeg" : "image/png");
            exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (bytes != null) {
                    out.write(bytes);
                }
            }
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        int status = 200;
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            Call call = new Call(exchange, path);
            parseUrlEncoded(exchange.getRequestURI().getRawQuery(), call.params);
            parseBody(exchange, call);
            Handler handler = handlers.get(path);
            if (handler == null) {
                status = 404;
                answer.put("result", false);
            } else {
                Object data;
                synchronized (this) {
                    data = handler.handle(call);
                }
                answer.put("result", true);
                answer.put("error_code", 0);
                answer.put("data", data);
            }
        } catch (BackendError e) {
            answer.put("result", false);
            answer.put("error_code", e.code);
            answer.put("error_message", e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer.put("result", false);
            answer.put("error_message", String.valueOf(e));
        }
        byte[] body = json.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseUrlEncoded(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern CHARSET = Pattern.compile("charset=([\\w-]+)", Pattern.CASE_INSENSITIVE);

    /** Reads a urlencoded or multipart form body into the call's parameters and files. */
    private static void parseBody(HttpExchange exchange, Call call) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type == null || body.length == 0) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), call.params);
            return;
        }
        Matcher boundary = BOUNDARY.matcher(type);
        if (!type.startsWith("multipart/") || !boundary.find()) {
            return;
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            Matcher name = PART_NAME.matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                call.files.put(name.group(1), bytes);
            } else {
                Matcher charset = CHARSET.matcher(headers);
                call.params.put(name.group(1), new String(bytes, charset.find() ? Charset.forName(charset.group(1)) : StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
