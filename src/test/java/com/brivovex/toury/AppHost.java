package com.brivovex.toury;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.brivovex.toury.api.APIController;
import com.brivovex.toury.backend.StandInBackend;
import com.brivovex.toury.network.TRJsonSpiceService;
import com.brivovex.toury.session.TRSession;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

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

    @Before
    public void startHost() throws Exception {
        backend = StandInBackend.startForApp();
        app = RuntimeEnvironment.getApplication();
        // A device has an id, which the push registration sends.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5ca1ab1e0ddba11");
        restartProcess();
    }

    @After
    public void stopHost() {
        backend.stop();
    }

    /** Drops the singletons, as a new process would start without them; settings stay. */
    protected void restartProcess() throws Exception {
        setStatic(APIController.class, "instance", null);
        setStatic(TRSession.class, "instance", null);
        TRJsonSpiceService service = Robolectric.setupService(TRJsonSpiceService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TRJsonSpiceService.class),
                service.onBind(new Intent(app, TRJsonSpiceService.class)));
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Starts the launcher activity that the manifest names, as the host does. */
    protected Activity launch() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launcher);
    }

    /** Starts the activity that the intent names, through its whole start-up. */
    @SuppressWarnings("unchecked")
    protected Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the activity starts another one, and starts that one. */
    protected Activity next(final Activity from) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return start(started[0]);
    }

    /** Waits until an alert dialog shows the message. */
    public static void waitForAlert(final String message) throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    /** Runs the main looper until the condition holds, ten seconds at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
