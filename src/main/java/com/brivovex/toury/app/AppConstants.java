/*
 * Holds app-wide constants: activity request codes, a directory name, a preferences file name and
 * its keys, broadcast action strings, Intent extra keys, GPS and splash timings, speed bounds and
 * analytics screen names. Every member is a static final primitive or string literal, so Java
 * inlines them into the classes that read them, and callers compiled against older values keep
 * those values until they are rebuilt.
 */
package com.brivovex.toury.app;

public class AppConstants {
    /**
     * The request codes 100, 101 and 123 are distinct; if two shared a value, a handler switching
     * on request code could not tell their results apart.
     */
    public static final int REQUESTCODE_TAKE_PICTURE = 100;
    public static final int REQUESTCODE_SELECT_PICTURE = 101;

    /**
     * The trailing slash lets a file name be appended directly, for example "Toury/" + "a.jpg"
     * gives "Toury/a.jpg".
     */
    public static final String DIRECTORY_WORKING_LOCATIONS = "Toury/";

    /**
     * Name of the preferences file; the APPSETTINGS_ keys below only match stored entries when
     * read from a file with this same name.
     */
    public static final String APPSETTINGS_PREFERENCES = "com.brivovex.toury.APP_SETTINGS";

    public static final String APPSETTINGS_KEY = "com.brivovex.toury.APPSETTINGS_KEY";
    public static final String APPSETTINGS_PUSH_ENABLED = "com.brivovex.toury.APPSETTINGS_PUSH_ENABLED";
    public static final String APPSETTINGS_REMINDER_1_ENABLED = "com.brivovex.toury.APPSETTINGS_REMINDER_1_ENABLED";
    public static final String APPSETTINGS_REMINDER_1_TIME = "com.brivovex.toury.APPSETTINGS_REMINDER_1_TIME";
    public static final String APPSETTINGS_REMINDER_2_ENABLED = "com.brivovex.toury.APPSETTINGS_REMINDER_2_ENABLED";
    public static final String APPSETTINGS_REMINDER_2_TIME = "com.brivovex.toury.APPSETTINGS_REMINDER_2_TIME";
    /**
     * The stored key string ends in APPSETTINGS_OBJECT, not in the constant's own suffix, so
     * lookups depend on this string value rather than on the constant's name.
     */
    public static final String APPSETTINGS_OBJECT_SPELER = "com.brivovex.toury.APPSETTINGS_OBJECT";
    public static final String APPSETTINGS_OBJECT_PLOEG = "com.brivovex.toury.APPSETTINGS_OBJECT_PLOEG";
    public static final String APPSETTINGS_SHOWED_WELCOME_MESSAGE = "com.brivovex.toury.APPSETTINGS_SHOWED_WELCOME_MESSAGE";
    public static final String APPSETTINGS_SHOWED_APP_INTRODUCTION = "com.brivovex.toury.APPSETTINGS_SHOWED_APP_INTRODUCTION";

    /**
     * These action values are short unprefixed strings, unlike DISPLAY_MESSAGE_ACTION, which is
     * qualified with the package name.
     */
    public static final String LOCATION_SERVICE_ACTION = "locationServicedAction";
    public static final String LOCATION_RIDE_INACTIVE_ACTION = "locationRideInactiveAction";
    public static final String LOCATION_RECEIVED = "locationRecieved";
    public static final String REQUEST_TESTEVENTS = "test";

    public static final int REQUESTCODE_REGISTER = 123;

    public static final String PACKAGE_NAME = "com.brivovex.toury";

    public static final String EXTRA_RIDE_ACTION = "EXTRA_RIDE_ACTION";
    public static final String EXTRA_RETRY_STAGE = "EXTRA_RETRY_STAGE";
    public static final String EXTRA_RESUME_RIDE = "EXTRA_RESUME_RIDE";
    public static final String EXTRA_RIDE_NR = "EXTRA_RIDE_NR";
    public static final String EXTRA_ETAPPE_ID = "EXTRA_ETAPPE_ID";
    public static final String EXTRA_ETAPPE_NAME = "EXTRA_ETAPPE_NAME";
    /**
     * Most extra keys use their constant name as value, but this one and
     * EXTRA_STOPPED_DUE_TO_INACTIVITY omit the EXTRA_ prefix, so any sender and receiver must both
     * use the constant.
     */
    public static final String EXTRA_GPS_POINTS = "GPS_POINTS";
    public static final String EXTRA_CURRENT_SPEED = "EXTRA_CURRENT_SPEED";
    public static final String EXTRA_DISTANCE_IN_KM = "EXTRA_DISTANCE_IN_KM";
    public static final String EXTRA_TOTAL_TIME_IN_MILLIS = "EXTRA_TOTAL_TIME_IN_MILLIS";
    public static final String EXTRA_CURRENT_TIME_IN_MILLIS = "EXTRA_CURRENT_TIME_IN_MILLIS";
    public static final String EXTRA_STOPPED_DUE_TO_INACTIVITY = "STOPPED_DUE_TO_INACTIVITY";
    /**
     * 5000 milliseconds, so one GPS update every 5 seconds; declared long to match millisecond
     * time values.
     */
    public static final long GPS_UPDATES_IN_MILLIS = 5000;
    /**
     * 1000 milliseconds, so the splash lasts one second.
     */
    public static final long SPLASH_DURATION = 1000;

    public static final String DISPLAY_MESSAGE_ACTION =
            "com.brivovex.toury.service.DISPLAY_MESSAGE";

    /**
     * MIN_SPEED is an int and MAX_SPEED a double, so comparing a double speed with MIN_SPEED
     * widens 0 to 0.0.
     */
    public static final int MIN_SPEED = 0;
    public static final double MAX_SPEED = 55.0;

    /** google analytics **/
    public static final String GA_HOME_VIEW = "HomeView";
    /**
     * Screen names sent to analytics are the string values, which do not always follow the
     * constant names, for example GA_PRICE_VIEW sends "PrizesView" and GA_OPTIONS_VIEW sends
     * "Options".
     */
    public static final String GA_HELP_VIEW = "HelpView";
    public static final String GA_LOGIN_VIEW = "LoginView";
    public static final String GA_TEAM_VIEW = "TeamView";
    public static final String GA_OPTIONS_VIEW = "Options";
    public static final String GA_STANDING_VIEW = "StandingsView";
    public static final String GA_MY_STATIC_VIEW = "MyStatisticsView";
    public static final String GA_WEEK_INFORMATION_VIEW = "WeekInformationView";
    public static final String GA_PRICE_VIEW = "PrizesView";
    public static final String GA_CONDITIONS_VIEW = "ConditionView";
    public static final String GA_SHIRTS_VIEW = "ShirtsView";
    public static final String GA_SETTING_VIEW = "SettingView";
    public static final String GA_START_CYCLING_VIEW = "StartCyclingView";
    public static final String GA_RECORD_CYCLING_VIEW = "RecordCyclingView";
    public static final String GA_CREATE_TEAM_VIEW = "CreateTeamView";
    public static final String GA_REGISTRATION_VIEW = "RegistrationView";
    public static final String GA_INTRODUCTION_VIEW = "IntroductionView";
    public static final String GA_MAP_VIEW = "MapView";
    public static final String GA_SUMMARY_VIEW = "SummaryView";


}
