/*
 * Gives static access to one private SharedPreferences file named by
 * AppConstants.APPSETTINGS_PREFERENCES: typed setters write through a fresh editor and apply it,
 * typed getters read with a default, and object values go through ComplexPreferences opened on the
 * same file name. Each call looks the preferences up again from the given Context, so the class
 * itself holds no state; the setters and the remover are synchronized on the class, the getters
 * are not.
 */
package com.brivovex.toury.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivovex.toury.app.AppConstants;

/**
 * Settings manager class to share values across the application classes. It wraps {@see SharedPreferences} and
 * {@see ComplexPreferences}
 *
 */
public class SettingsManager {

    private static final SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(AppConstants.APPSETTINGS_PREFERENCES, Context.MODE_PRIVATE);
    }

    private static final ComplexPreferences getComplexPreferences(Context context) {
        return ComplexPreferences.getComplexPreferences(context, AppConstants.APPSETTINGS_PREFERENCES, Context.MODE_PRIVATE);
    }

    private static final SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    private static final void apply(SharedPreferences.Editor editor) {
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * SharedPreferences has no double type, so the exact bit pattern is kept as a long; the caller
     * still has to apply or commit the returned editor.
     */
    public static SharedPreferences.Editor putDouble(final SharedPreferences.Editor edit, final String key, final double value) {
        return edit.putLong(key, Double.doubleToRawLongBits(value));
    }

    public static double getDouble(final SharedPreferences prefs, final String key, final double defaultValue) {
        // The default goes through the same conversion, so a missing key returns defaultValue
        // exactly.
        return Double.longBitsToDouble(prefs.getLong(key, Double.doubleToLongBits(defaultValue)));
    }

    public static SharedPreferences.Editor putLong(final SharedPreferences.Editor edit, final String key, final long value) {
        return edit.putLong(key, value);

    }

    public static long getLong(SharedPreferences prefs, String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    // *****************************************************
    // GENERIC
    // *****************************************************
    public static final synchronized void setAppsetting(Context context, String key, String value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(key, value);
        apply(editor);
    }

    public static final synchronized void setAppsetting(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(key, value);
        apply(editor);
    }

    public static final synchronized void setAppsetting(Context context, String key, long value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putLong(key, value);
        apply(editor);
    }

    public static final synchronized void setAppsetting(Context context, String key, int value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt(key, value);
        apply(editor);
    }

    /**
     * Chosen only when no overload above fits without unboxing, so a boxed Integer or Long also
     * lands here and is stored through ComplexPreferences instead of as a plain int or long.
     */
    public static final synchronized void setAppsetting(Context context, String key, Object value) {
        ComplexPreferences complexPreferences = getComplexPreferences(context);
        complexPreferences.putObject(key, value);
        complexPreferences.apply();
    }

    public static final synchronized void removeAppsetting(Context context, String key) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.remove(key);
        apply(editor);
    }

    /**
     * The simplest method to get a setting
     *
     * @param context
     * @param key
     * @return The string value for <code>key</code>
     */
    public static final String getAppsetting(Context context, String key) {
        // A missing key yields an empty string, not null.
        return getAppsettingString(context, key, "");
    }

    public static final String getAppsetting(Context context, String key, String defaultvalue) {
        return getAppsettingString(context, key, defaultvalue);
    }

    public static final String getAppsettingString(Context context, String key) {
        return getAppsettingString(context, key, "");
    }

    public static final String getAppsettingString(Context context, String key, String defaultvalue) {
        // SharedPreferences throws ClassCastException if the key holds a value of another type.
        return getPreferences(context).getString(key, defaultvalue);
    }

    public static final boolean getAppsettingBoolean(Context context, String key) {
        return getAppsettingBoolean(context, key, false);
    }

    public static final boolean getAppsettingBoolean(Context context, String key, boolean defaultvalue) {
        return getPreferences(context).getBoolean(key, defaultvalue);
    }

    public static final int getAppsettingInt(Context context, String key) {
        return getAppsettingInt(context, key, 0);
    }

    public static final int getAppsettingInt(Context context, String key, int defaultvalue) {
        return getPreferences(context).getInt(key, defaultvalue);
    }

    public static final long getAppsettingLong(Context context, String key) {
        return getAppsettingLong(context, key, 0L);
    }

    public static final long getAppsettingLong(Context context, String key, long defaultvalue) {
        return getPreferences(context).getLong(key, defaultvalue);
    }

    public static final <T> T getAppsettingObject(Context context, Class<T> entityClass, String key) {
        // Reads what the Object overload of setAppsetting wrote, with key and class in the order
        // ComplexPreferences expects.
        return getComplexPreferences(context).getObject(key, entityClass);
    }
}
