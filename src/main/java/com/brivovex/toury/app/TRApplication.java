/*
 * Application subclass that, when the process starts, keeps the base context in a static field,
 * starts the MBTracker, initializes the global ImageLoader with shared default display options and
 * creates the TRSession singleton. attachBaseContext installs MultiDex before onCreate runs.
 * getAppContext returns null until onCreate has stored the context.
 */
package com.brivovex.toury.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.valrenex.tracker.MBTracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.brivovex.toury.session.TRSession;

public class TRApplication extends Application {

    private static Context appContext = null;

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getBaseContext();

        // Set default display image options.

        DisplayImageOptions options = getDefaultDisplayImageOptionsBuilder().build();

        // Initialize the MBTracker.

        MBTracker tracker = MBTracker.getInstance(appContext);
        tracker.prepareTrackers();
        tracker.startTracker();

        // Set image loader configuration.

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext).defaultDisplayImageOptions(options).build();
        // Initializes the ImageLoader singleton once; the options built above become the defaults
        // for display calls that pass no options of their own.
        ImageLoader.getInstance().init(config);

        // Initialize session.

        TRSession.getInstance();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, makes classes in secondary dex files loadable
        // by the time onCreate runs.
        MultiDex.install(this);
    }

    /**
     * Each call returns a new builder, so a caller can change its copy without altering the
     * defaults used by other callers.
     */
    public static final DisplayImageOptions.Builder getDefaultDisplayImageOptionsBuilder() {
        final DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(false)
                .bitmapConfig(Bitmap.Config.RGB_565);
        // Only below API 14 is in-sample integer scaling set; newer devices keep the library's
        // default scale type.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            optionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        }
        return optionsBuilder;
    }

    public static final Context getAppContext() {
        return appContext;
    }
}
