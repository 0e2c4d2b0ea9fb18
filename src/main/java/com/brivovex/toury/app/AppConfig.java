package com.brivovex.toury.app;

/**
 * Build-time switches and endpoints. Being static final, they are compile-time constants, so a
 * change needs a rebuild.
 */
public class AppConfig {
    // Test Mode.

    public static final boolean TESTAPP = false;

    // Toggle logging only in DEBUG mode.

    public static final boolean DEBUG = false;

    // Server url.

    public static final String API_URL = "https://api.example";

    // Google project id.

    public static final String SENDER_ID = "YOUR_SENDER_ID";

    // Key to log requests (normal/test).

    public static final String REQUEST_KEY = "";

    // Secret key used when testing.

    public static final String SECRET_KEY = "";
}
