/*
 * Lazily created singleton whose width and height are read fresh on every call from
 * RecApplication.baseContext's display metrics, so baseContext must be set before the first call.
 */
package cn.soltador.soft.common;

import android.util.DisplayMetrics;

import cn.soltador.soft.RecApplication;

/**
 * The screen's size in pixels.
 */
public class PhoneInfo {
    private static PhoneInfo instance;

    /**
     * Synchronized so two threads calling at once still share one instance.
     */
    public static synchronized PhoneInfo getInstance() {
        if (instance == null) {
            instance = new PhoneInfo();
        }
        return instance;
    }

    private DisplayMetrics getMetrics() {
        return RecApplication.baseContext.getResources().getDisplayMetrics();
    }

    public int getScrentWidth() {
        return getMetrics().widthPixels;
    }

    public int getScrentHeight() {
        return getMetrics().heightPixels;
    }
}
