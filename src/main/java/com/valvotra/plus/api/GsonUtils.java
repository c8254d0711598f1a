/*
 * Builds one shared Gson instance on first use and reuses it after that. Its Date adapter reads a
 * JSON number as milliseconds since the epoch. fromJson parses a string into the given class with
 * that instance and keeps the result in a static field.
 */
package com.valvotra.plus.api;

import com.google.gson.JsonParseException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Date;

public class GsonUtils {
    private static Gson gson;
    private static Object lastValue;

    public static Gson getGson() {
        // The class lock means concurrent first calls create only one instance.
        synchronized (GsonUtils.class) {
            if (gson == null) {
                gson = createGson();
            }
        }
        return gson;
    }


    public static Gson createGson() {
        return new GsonBuilder().registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
            @Override
            public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                if (Long.valueOf(json.getAsJsonPrimitive().getAsLong()) == null) {
                    return null;
                }

                // The number is read as epoch milliseconds, so 1000 gives one second past the
                // epoch.
                return new Date(json.getAsLong());
            }
        }).create();
    }


    public static Object fromJson(String json, Class tClass) {
        //将String级别的json数据转换成  Bean
        gson = getGson();
        Object o = gson.fromJson(json, tClass);
        lastValue = o;
        return o;
    }
}
