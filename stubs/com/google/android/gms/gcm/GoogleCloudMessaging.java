// Stand-in for Google Cloud Messaging (a push service, not served here): register gives this
// device a registration id made from the sender id and the app's package, the same each time.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    /**
     * Computed locally here; the library registers with Google's servers and can fail.
     */
    public String register(String... senderIds) throws IOException {
        if (senderIds.length == 0) {
            throw new IOException("MISSING_SENDER");
        }
        String seed = senderIds[0] + "/" + context.getPackageName();
        return UUID.nameUUIDFromBytes(seed.getBytes("UTF-8")).toString();
    }
}
