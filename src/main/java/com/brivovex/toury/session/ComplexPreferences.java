package com.brivovex.toury.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Keeps objects as JSON strings in a preferences file, written and read with Jackson as the
 * models are annotated for.
 */
public class ComplexPreferences {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    private ComplexPreferences(Context context, String name, int mode) {
        preferences = context.getSharedPreferences(name, mode);
        editor = preferences.edit();
    }

    public static ComplexPreferences getComplexPreferences(Context context, String name, int mode) {
        return new ComplexPreferences(context, name, mode);
    }

    /**
     * Stores the object as JSON under key; a null object removes the key. Nothing is written
     * until apply.
     */
    public void putObject(String key, Object object) {
        if (object == null) {
            editor.remove(key);
            return;
        }
        try {
            editor.putString(key, MAPPER.writeValueAsString(object));
        } catch (IOException e) {
            throw new IllegalArgumentException("Object cannot be stored as JSON: " + key, e);
        }
    }

    public void apply() {
        editor.apply();
    }

    /**
     * Returns the object stored under key, or null when there is none.
     *
     * @throws IllegalArgumentException when the stored value cannot be read as entityClass
     */
    public <T> T getObject(String key, Class<T> entityClass) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return MAPPER.readValue(json, entityClass);
        } catch (IOException e) {
            throw new IllegalArgumentException("Object stored under " + key + " is not a " + entityClass.getSimpleName(), e);
        }
    }
}
