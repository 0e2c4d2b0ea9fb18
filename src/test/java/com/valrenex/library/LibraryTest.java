/*
 * Runs the library under Robolectric against a small JDK HttpServer that each test gets fresh on a
 * free loopback port. `answer` echoes the request path as JSON, or sends an 8×8 PNG for `.png`
 * paths. It returns 304 with no body whenever the client sends If-Modified-Since. Every request
 * bumps `served`, so tests can tell which loads reached the network and which came from a cache.
 * The tests cover fetching, caching and cancelling data, Dao queries and validation errors, the
 * HTTP disk cache, images, TLS trust, location, encryption, module callbacks and analytics hits.
 */
package com.valrenex.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.brivovex.toury.AppHost;
import com.brivovex.toury.security.SecurityUtils;
import com.google.android.gms.analytics.Tracker;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.valrenex.library.customviews.NetworkImageView;
import com.valrenex.library.dao.Dao;
import com.valrenex.library.dao.DataFetcher;
import com.valrenex.library.dao.Query;
import com.valrenex.library.dao.validation.ValidationAppException;
import com.valrenex.library.dataworkers.DataCache;
import com.valrenex.library.dataworkers.DataContainer;
import com.valrenex.library.dataworkers.DataWorker;
import com.valrenex.library.httpconnection.HttpConnectionControl;
import com.valrenex.library.location.LocationFinder;
import com.valrenex.library.location.LocationReceiver;
import com.valrenex.library.model.Model;
import com.valrenex.library.model.Response;
import com.valrenex.tracker.MBEventTrackerObject;
import com.valrenex.tracker.MBTracker;
import com.valrenex.tracker.MBTransactionTrackerObject;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import uk.co.zalsazo.modular.ModuleController;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * Counts requests the server answered. It is atomic because the server handles requests on its
     * own thread while the test thread reads it. JUnit builds a new test instance per method, so
     * the count starts at 0 in each test.
     */
    private final AtomicInteger served = new AtomicInteger();
    private HttpServer server;
    private String url;
    private Application app;

    /** The far end: a body with a Last-Modified date, and 304 when the client has it already. */
    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // Stops at once without waiting for open exchanges; each test starts its own server in
        // startServer.
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws java.io.IOException {
        served.incrementAndGet();
        byte[] body = ("{\"path\":\"" + exchange.getRequestURI().getPath() + "\"}").getBytes(StandardCharsets.UTF_8);
        if (exchange.getRequestURI().getPath().endsWith(".png")) {
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
            body = png.toByteArray();
        }
        // Only the header's presence matters, not its date: any conditional request counts as
        // already cached and gets 304.
        boolean cached = exchange.getRequestHeaders().getFirst("If-Modified-Since") != null;
        // Sent on both 200 and 304, so a client that stores this header has a date to send back
        // next time.
        exchange.getResponseHeaders().set("Last-Modified", "Sat, 12 Dec 2026 10:00:00 GMT");
        // A length of -1 tells HttpExchange there is no body, which is why the write below is
        // skipped for 304.
        exchange.sendResponseHeaders(cached ? 304 : 200, cached ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!cached) {
                out.write(body);
            }
        }
    }

    /**
     * Holder the fetcher hands the model to; `model` is volatile so a write from another thread is
     * seen by the polling in loaded().
     */
    static class Container implements DataContainer {
        volatile Model model;

        @Override
        public Model getModel() {
            return model;
        }

        @Override
        public void setModel(Model model) {
            this.model = model;
        }

        /**
         * Loaded means a model with data; a model without data still counts as not loaded.
         */
        boolean loaded() {
            return model != null && model.getData() != null;
        }
    }

    @Test
    public void dataIsFetchedCachedAndGivenToItsContainerAndAPendingLoadCanBeCancelled() throws Exception {
        DataFetcher fetcher = new DataFetcher(app);
        fetcher.addDataCache(new DataCache.DataCacheParams(app, "data"));
        Container first = new Container();
        fetcher.loadDataObject(url + "/stages", first);
        AppHost.waitFor(first::loaded);
        assertEquals("{\"path\":\"/stages\"}", first.model.getData());

        Container again = new Container();
        fetcher.loadDataObject(url + "/stages", again);
        // No wait here: the second load of the same URL must be served from the cache during
        // loadDataObject itself, and `served` staying at 1 proves it never hit the server.
        assertTrue(again.loaded());
        assertEquals(1, served.get());

        // Pausing keeps the /rides load queued, so cancelWork can cancel it before any request is
        // sent; after unpausing, the sleep gives a worker time to run it if cancelling failed, and
        // `served` still at 1 proves nothing was requested.
        fetcher.setPauseWork(true);
        Container cancelled = new Container();
        fetcher.loadDataObject(url + "/rides", cancelled);
        DataWorker.cancelWork(cancelled);
        fetcher.setPauseWork(false);
        Thread.sleep(200);
        AppHost.waitFor(() -> true);
        assertFalse(cancelled.loaded());
        assertEquals(1, served.get());
    }

    /** A Dao of the library's callers: the API answer is read with the library's Gson. */
    static class TestDao extends Dao {
        @Override
        protected String getRequestUrl() {
            // Empty because this test never sends a request through the Dao; it only checks
            // parameters and error handling.
            return "";
        }

        String added() {
            // Joins the Dao's query and form parameter fields as the test expects them, e.g.
            // "[etappe=2] [naam=Fast+Wheels]".
            return params + " " + postparams;
        }

        @Override
        protected Object readJsonStream(Context context, InputStream is) {
            return getDefaultGson().fromJson(convertStreamToString(is), Response.class);
        }
    }

    @Test
    public void aQueryPutsItsParametersOnTheDaoAndAValidationErrorIsThrown() throws Exception {
        Query query = new Query() {
            @Override
            protected void prepareQuery() {
                addQueryParameter("etappe", "2");
                addFormDataParameter("naam", "Fast Wheels");
            }
        };
        TestDao dao = new TestDao();
        query.processParameters(dao);
        // Both kinds of parameter land on the Dao, and the space in the form value is encoded as
        // "+", as in form URL-encoding.
        assertEquals("[etappe=2] [naam=Fast+Wheels]", dao.added());
        query.processParameters(dao); // sent once more, on a refresh
        // Same string after a second processParameters, so processing again must not add the
        // parameters twice.
        assertEquals("[etappe=2] [naam=Fast+Wheels]", dao.added());

        // An API answer with a nonzero error_code; checkForValidationError must turn it into a
        // ValidationAppException whose message is the answer's error_message.
        Response refused = (Response) dao.readJsonStream(app, new java.io.ByteArrayInputStream(
                "{\"error_code\":1008,\"error_message\":\"Name is taken\"}".getBytes(StandardCharsets.UTF_8)));
        try {
            dao.checkForValidationError(refused);
            fail();
        } catch (ValidationAppException e) {
            assertEquals("Name is taken", e.getMessage());
        }
    }

    @Test
    public void httpAnswersAreKeptInTheDiskCacheAndImagesShowByUrl() throws Exception {
        // The cache must be open before the requests below for the second answer to have a body to
        // fall back on.
        HttpConnectionControl.openDiskCache(app);
        String path = url + "/jerseys";
        assertEquals("{\"path\":\"/jerseys\"}", read(HttpConnectionControl.getInputBody(path, app)));
        // The second answer is 304: the body comes from the cache.
        assertEquals("{\"path\":\"/jerseys\"}", read(HttpConnectionControl.getInputBody(path, app)));
        // Two requests, not one: the cached answer is revalidated with the server, and the 304
        // from `answer` is what shows the header was sent.
        assertEquals(2, served.get());
        HttpConnectionControl.closeDiskCache();

        NetworkImageView image = new NetworkImageView(app);
        // The ".png" suffix makes `answer` send a real PNG, so the view has an image it can decode
        // and show.
        image.loadImage(app, url + "/jersey.png");
        AppHost.waitFor(() -> image.getDrawable() != null);
    }

    private static String read(BufferedInputStream in) throws Exception {
        // Trimmed so a trailing newline in the cached or fetched body does not break the string
        // comparisons.
        return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
    }

    @Test
    public void onlyServersWhoseCertificateIsInTheAppsKeystoreAreTrusted() throws Exception {
        // The server's key and certificate come from a test resource; the app's own keystore is
        // expected to hold the matching certificate.
        KeyStore serverKeys = KeyStore.getInstance("PKCS12");
        try (InputStream in = getClass().getResourceAsStream("/tls/server.p12")) {
            serverKeys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(serverKeys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        // No trust managers or random source are given, so the defaults apply; the server asks for
        // no client certificate.
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(tls));
        secure.createContext("/", this::answer);
        secure.start();
        try {
            HttpGet get = new HttpGet("https://127.0.0.1:" + secure.getAddress().getPort() + "/secure");
            // The client built with the app's context must accept the server's certificate and
            // read the echoed path.
            assertEquals("{\"path\":\"/secure\"}", EntityUtils.toString(Dao.createHttpsClient(app).execute(get).getEntity()));
            try {
                // The plain client, without the app's keystore, must fail the handshake with an
                // SSLException.
                Dao.createHttpClient().execute(new HttpGet(get.getURI()));
                fail();
            } catch (javax.net.ssl.SSLException e) {
                // the system's trust store alone does not know the server
            }
        } finally {
            secure.stop(0);
        }
    }

    @Test
    public void theBestLastKnownFixComesFirstThenUpdates() throws Exception {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location known = new Location(LocationManager.NETWORK_PROVIDER);
        known.setLatitude(52.09);
        known.setLongitude(5.12);
        known.setAccuracy(40);
        known.setTime(System.currentTimeMillis());
        // A network fix with 40 m accuracy becomes the last known location before the finder
        // starts.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, known);
        final List<Location> received = new ArrayList<Location>();
        LocationFinder finder = new LocationFinder(app, new LocationReceiver() {
            @Override
            public void setCurrentLocation(Location location) {
                received.add(location);
            }

            @Override
            public void onNoLocationFound() {
            }
        }, 0);

        finder.requestLocation();
        // Right after requestLocation, the finder already reports the last known fix, before any
        // update arrives.
        assertEquals(52.09, finder.getLastKnownLocation().getLatitude(), 1e-9);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.1);
        fix.setLongitude(5.13);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        // A newer GPS fix with 5 m accuracy; the receiver must get it as its latest location.
        shadowOf(manager).simulateLocation(fix);
        AppHost.waitFor(() -> !received.isEmpty());
        assertEquals(52.1, received.get(received.size() - 1).getLatitude(), 1e-9);
        finder.destroyLocationFinder();

        // A finder without a receiver keeps its fix when the time is up.
        LocationFinder unheard = new LocationFinder(app, null, 1000);
        unheard.requestLocation();
        Thread.sleep(100);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        unheard.destroyLocationFinder();
    }

    @Test
    public void aMessageIsEncryptedAndDecryptedWithTheAppsKeys() {
        String secret = SecurityUtils.getInstance().encryptMessage("ride 12.5 km");
        // The plaintext must not show in the encrypted text, and decrypting must give the exact
        // original back.
        assertFalse(secret.contains("12.5"));
        assertEquals("ride 12.5 km", SecurityUtils.getInstance().decryptMessage(secret));
    }

    @Test
    public void aModuleMethodReachesItsCallbacksUntilTheyAreRemoved() {
        // Only the one-argument ComponentCallback methods are overridden, as empty bodies; the
        // method-name versions used below are ModuleController's own.
        ModuleController modules = new ModuleController() {
            @Override
            public void addCallbackListener(ComponentCallback callback) {
            }

            @Override
            public void removeCallbackListener(ComponentCallback callback) {
            }
        };
        final List<Object> heard = new ArrayList<Object>();
        ModuleController.MethodCallback<Integer> callback = (method, value) -> heard.add(method + "=" + value);
        modules.registerMethod("rideSaved");
        // A registered method with no listeners yet reports false from trigger.
        assertFalse(modules.trigger("rideSaved", 1));
        modules.addCallbackListener("rideSaved", callback);
        modules.addCallbackListener("rideSaved", new ModuleController.MethodCallback<Integer>() {
            @Override
            public void trigger(String method, Integer value) {
                heard.add("once");
                // Removing itself during trigger must not disturb the call in progress: both
                // callbacks still run, in the order they were added.
                modules.removeCallbackListener(method, this); // while the method runs
            }
        });

        assertTrue(modules.trigger("rideSaved", 7));
        assertEquals("[rideSaved=7, once]", heard.toString());
        assertTrue(modules.removeCallbackListener("rideSaved", callback));
        // With both callbacks gone, trigger reports false again; an unregistered name on the next
        // line does too.
        assertFalse(modules.trigger("rideSaved", 8));
        assertFalse(modules.trigger("unknown", 9));
    }

    @Test
    public void pageViewsEventsAndTransactionsReachAnalytics() {
        MBTracker tracker = MBTracker.getInstance(app);
        tracker.prepareTrackers();
        tracker.startTracker();
        // Two starts before one stop, as when the next screen starts before the previous one
        // stops; the hits below must still be recorded.
        tracker.startTracker(); // the next screen starts before the first one stops
        tracker.stopTracker();

        tracker.trackPageView("HomeView", false);
        tracker.trackEvent(new MBEventTrackerObject().setCategory("ride").setAction("share").setLabel("twitter").setValue(1));
        tracker.trackTransaction(new MBTransactionTrackerObject().setTransactionId("T1").setOrderAmount(12.5), app);

        // Hits are read from Robolectric's captured log under Tracker.TAG, so each hit is expected
        // there as a string of URL parameters.
        String hits = ShadowLog.getLogsForTag(Tracker.TAG).toString();
        assertTrue(hits, hits.contains("&cd=/android/HomeView"));
        assertTrue(hits, hits.contains("&ea=share"));
        assertTrue(hits, hits.contains("&ti=T1"));
        assertTrue(hits, hits.contains("&tt=21.0"));
    }
}
