package cn.soltador.soft.common;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders on external storage.
 */
public class ResUtils {

    /**
     * The folder for a kind of file ("video", "photo", "data"), created when missing; the path ends
     * in a separator.
     */
    public static String getSavePath(String type) {
        File dir = new File(Environment.getExternalStorageDirectory(), "soltador" + File.separator + type);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
