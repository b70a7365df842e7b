/*
 * Static helpers over one private SharedPreferences file named by SETTING_NORMAL_GROUP, reached
 * through RecApplication.baseContext, which must be set before any call. Each getter returns its
 * default when the key is absent. Each setter writes a single key and commits it synchronously on
 * the calling thread. The remaining constants are key names shared with callers. A key must always
 * be read with the type it was written with, because SharedPreferences throws ClassCastException
 * otherwise.
 */
package cn.soltador.soft.common;

import android.content.Context;
import android.content.SharedPreferences;

import cn.soltador.soft.RecApplication;

public class Setting {
    public static final String SETTING_NORMAL_GROUP = "app_soltador_setting";
    public static final String SETTING_VIDEO_QUALITY = "app_video_quality";
    public static final String SETTING_RECORD_SCREEN = "app_record_screen";
    public static final String SETTING_Device="app_setting_device";
    public static final String Record_Rubber="Record_Rubber";
    public static final String Record_PenWeight="Record_PenWeight";
    public static final String Record_PenColor="Record_PenColor";

    public static Boolean getNormalBooleanValue(String key, boolean defaultValue) {
        SharedPreferences mPrefs = RecApplication.baseContext.getSharedPreferences(SETTING_NORMAL_GROUP, Context.MODE_PRIVATE);
        return mPrefs.getBoolean(key, defaultValue);
    }

    public static void setNormalBooleanValue(String key, boolean value) {
        SharedPreferences mPrefs = RecApplication.baseContext.getSharedPreferences(SETTING_NORMAL_GROUP, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putBoolean(key, value);
        // commit blocks until the write finishes and returns a success flag that is ignored here.
        ed.commit();
    }

    public static int getNormalIntValue(String key, int defaultValue) {
        SharedPreferences mPrefs = RecApplication.baseContext.getSharedPreferences(SETTING_NORMAL_GROUP, Context.MODE_PRIVATE);
        return mPrefs.getInt(key, defaultValue);
    }

    public static void setNormalIntValue(String key, int value) {
        SharedPreferences mPrefs = RecApplication.baseContext.getSharedPreferences(SETTING_NORMAL_GROUP, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putInt(key, value);
        ed.commit();
    }

    public static long getNormalLongValue(String key, long defaultValue) {
        SharedPreferences mPrefs = RecApplication.baseContext.getSharedPreferences(SETTING_NORMAL_GROUP, Context.MODE_PRIVATE);
        return mPrefs.getLong(key, defaultValue);
    }

    public static void setNormalLongValue(String key, long value) {
        SharedPreferences mPrefs = RecApplication.baseContext.getSharedPreferences(SETTING_NORMAL_GROUP, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putLong(key, value);
        ed.commit();
    }

    public static String getNormalValue(String key, String defaultValue) {
        SharedPreferences mPrefs = RecApplication.baseContext.getSharedPreferences(SETTING_NORMAL_GROUP, Context.MODE_PRIVATE);
        // Returns null only if null is passed as the default.
        return mPrefs.getString(key, defaultValue);
    }

    public static void setNormalValue(String key, String value) {
        SharedPreferences mPrefs = RecApplication.baseContext.getSharedPreferences(SETTING_NORMAL_GROUP, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = mPrefs.edit();
        // Passing a null value removes the key, so later reads get the caller's default.
        ed.putString(key, value);
        ed.commit();
    }
}
