/*
 * A RoboSpice SpiceManager for the given SpiceService class that, once constructed, sets the
 * static RoboGuice Ln logger to log only at ASSERT level.
 */
package com.brivovex.toury.network;

import android.util.Log;

import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.SpiceService;

import roboguice.util.temp.Ln;

public class TRSpiceManager extends SpiceManager {

    public TRSpiceManager(final Class<? extends SpiceService> spiceServiceClass) {
        super(spiceServiceClass);

        // Make Robospice less noisy
        Ln.getConfig().setLoggingLevel(Log.ASSERT);
    }
}
