/*
 * Lets Gson write Boolean values as 1 or 0 and read them back from JSON booleans, numbers or
 * numeric strings.
 */
package com.valrenex.library.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Booleans as APIs send them: written as 1 or 0, read from 1 or 0, "1" or "0", or true or false.
 */
public class BooleanAsIntAdapter implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {

    @Override
    public JsonElement serialize(Boolean value, Type type, JsonSerializationContext context) {
        // Both null and false are written as 0.
        return new JsonPrimitive(Boolean.TRUE.equals(value) ? 1 : 0);
    }

    @Override
    public Boolean deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        JsonPrimitive value = json.getAsJsonPrimitive();
        if (value.isBoolean()) {
            return value.getAsBoolean();
        }
        // A number or numeric string counts as true when it is not zero, so 2 reads as true and
        // "0" as false; a non-numeric string throws NumberFormatException.
        return value.getAsInt() != 0;
    }
}
