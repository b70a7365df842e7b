/*
 * Turns JSON text into objects with a new Gson per call. parseJSON takes a class and throws
 * NullPointerException on null or empty text, while parseJSONArray takes a Type, which is needed
 * for generic lists.
 */
package cn.soltador.soft.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class GsonUtils {

    public static <T> T parseJSON(String json, Class<T> clazz) {
        if(TextUtils.isEmpty(json)){
            throw  new NullPointerException();
        }
        Gson gson = new Gson();
        return gson.fromJson(json, clazz);
    }

    public static <T> T parseJSONArray(String jsonArr, Type type) {
        Gson gson = new Gson();
        return gson.fromJson(jsonArr, type);
    }

    private GsonUtils() {
    }

}
