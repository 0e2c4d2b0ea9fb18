package com.brivovex.toury;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivovex.toury.api.APIController;
import com.brivovex.toury.backend.StandInBackend;
import com.brivovex.toury.network.TRJsonSpiceService;
import com.brivovex.toury.session.TRSession;
import com.brivovex.toury.ui.activity.MainTabActivity;
import com.brivovex.toury.ui.adapters.SectionsPagerAdapter;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Does the host's part for a test: a fresh stand-in backend on loopback with the setting pointed
 * at it, the app's singletons as after a process start, and the spice service bound.
 */
public abstract class AppHost {

    protected StandInBackend backend;
    protected Application app;

    /**
     * Runs before every test: each test gets an empty backend, and the singletons are dropped last
     * so they come up again only after the backend is running and the id is written.
     */
    @Before
    public void startHost() throws Exception {
        backend = StandInBackend.startForApp();
        app = RuntimeEnvironment.getApplication();
        // A device has an id, which the push registration sends.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5ca1ab1e0ddba11");
        restartProcess();
    }

    @After
    public void stopHost() throws Exception {
        // Cleared before the backend stops, so no answer from this test reaches its listeners
        // afterwards.
        forgetListeners();
        backend.stop();
    }

    /** Answers still on their way go to nobody: the screens that asked are gone. */
    private static void forgetListeners() throws Exception {
        // Read by field name, so renaming the field in APIController makes every test fail at
        // start-up and tear-down with NoSuchFieldException.
        Field listeners = APIController.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((java.util.Map<?, ?>) listeners.get(APIController.getInstance())).clear();
    }

    /** Drops the singletons, as a new process would start without them; settings stay. */
    protected void restartProcess() throws Exception {
        // Runs while the old instance is still set, so it clears that instance's map rather than a
        // new one.
        forgetListeners();
        setStatic(APIController.class, "instance", null);
        setStatic(TRSession.class, "instance", null);
        // A new service for each start. Binding to this component then gets this service's binder,
        // because Robolectric starts no service by itself.
        TRJsonSpiceService service = Robolectric.setupService(TRJsonSpiceService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TRJsonSpiceService.class),
                service.onBind(new Intent(app, TRJsonSpiceService.class)));
    }

    /** Another player takes the device: the app starts anew without the stored player. */
    protected void switchPlayer() throws Exception {
        // Clearing this preferences file drops the stored player. The secure-settings id written
        // in startHost stays.
        app.getSharedPreferences("com.brivovex.toury.APP_SETTINGS", 0).edit().clear().commit();
        restartProcess();
    }

    /**
     * Sets a static field by name, private or not. The name must match the field in the app's
     * class, or this throws NoSuchFieldException.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Starts the launcher activity that the manifest names, as the host does. */
    protected Activity launch() throws Exception {
        // The manifest must declare a launcher activity. Without one this intent is null.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launcher);
    }

    /** Starts the activity that the intent names, through its whole start-up. */
    @SuppressWarnings("unchecked")
    protected Activity start(Intent intent) throws Exception {
        // The intent must name its component explicitly, because the class is loaded from that
        // name.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs the start-up through resume and visible, so the screen is shown when this
        // returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the activity starts another one, and starts that one. */
    protected Activity next(final Activity from) throws Exception {
        // An array, so the lambda can keep the intent it found.
        final Intent[] started = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so it is kept the first time it
        // is non-null.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return start(started[0]);
    }

    /** The user leaves the activity for another screen and comes back to it. */
    protected static void leaveAndComeBack(Activity screen) {
        // The callbacks go in the order of a real leave and return; each one expects the state the
        // one before left.
        Instrumentation host = new Instrumentation();
        host.callActivityOnPause(screen);
        host.callActivityOnStop(screen);
        host.callActivityOnRestart(screen);
        host.callActivityOnStart(screen);
        host.callActivityOnResume(screen);
    }

    /**
     * The id must name a TextView in the view. Otherwise the cast or the lookup throws.
     */
    protected static String text(View screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    protected static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** Logs in from the launcher with the login screen, up to the main screen. */
    protected MainTabActivity logIn(String email, String password) throws Exception {
        // Expects no stored player; switchPlayer removes one.
        Activity start = next(launch());
        type(start, R.id.etLoginEmail, email);
        type(start, R.id.etLoginPassword, password);
        start.findViewById(R.id.btnLoginLogin).performClick();
        return (MainTabActivity) next(start);
    }

    /** Shows the tab of the main screen and gives the page it shows. */
    protected static Fragment showTab(MainTabActivity main, int tab) throws Exception {
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        pager.setCurrentItem(tab);
        // A condition that is already true only idles the looper once, so the page change and the
        // fragment work it posts have run.
        waitFor(() -> true);
        return page(tab(main));
    }

    /** The tab that the main screen shows now. */
    protected static Fragment tab(MainTabActivity main) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        return ((SectionsPagerAdapter) pager.getAdapter()).getCurrentFragment();
    }

    /** The page that a tab shows now. */
    protected static Fragment page(Fragment tab) throws Exception {
        waitFor(() -> true);
        // Each tab holds its pages as child fragments in R.id.container.
        return tab.getChildFragmentManager().findFragmentById(R.id.container);
    }

    /** Waits until one of the app's message dialogs shows the text. */
    public static void waitForMessage(final String text) throws Exception {
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Dialogs without this view, such as alerts, give null and are skipped.
                TextView message = (TextView) dialog.findViewById(R.id.tvSuccesDialogText);
                if (message != null && text.equals(message.getText().toString())) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Waits until an alert dialog shows the message. */
    public static void waitForAlert(final String message) throws Exception {
        // Only the latest alert is checked. An earlier alert with the same message no longer
        // counts once another has shown.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    /** Runs the main looper until the condition holds, ten seconds at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Wall-clock limit: 10000 ms from now.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor moves the looper clock on 10 ms so delayed posts come due. The sleep gives
            // other threads real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // A last idle runs what the final step posted, so the caller sees the screen settled.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
