package com.valvotra.plus.api;

import com.google.gson.JsonParseException;
import com.google.gson.e_2;
import com.google.gson.f_2;
import com.google.gson.i;
import com.google.gson.j;
import com.google.gson.k;

import java.lang.reflect.Type;
import java.util.Date;

public class GsonUtils {
    private static e_2 gson;
    private static Object lastValue;

    /**
     * One shared instance, created lazily under the class lock.
     */
    public static e_2 getGson() {
        synchronized (GsonUtils.class) {
            if (gson == null) {
                gson = createGson();
            }
        }
        return gson;
    }


    public static e_2 createGson() {
        // Registers a `Date` deserializer that reads the JSON number as milliseconds since the
        // epoch.
        return new f_2().c(Date.class, new j<Date>() {
            @Override
            public Date a(k json, Type typeOfT, i context) throws JsonParseException {
                if (Long.valueOf(json.k().m()) == null) {
                    return null;
                }

                return new Date(json.m());
            }
        }).b();
    }


    public static Object fromJson(String json, Class tClass) {
        //将String级别的json数据转换成  Bean
        gson = getGson();
        Object o = gson.i(json, tClass);
        // Keeps the most recently parsed object.
        lastValue = o;
        return o;
    }
}
