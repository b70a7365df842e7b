package cn.soltador.soft.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class FileUtis {

    /**
     * Deletes the picture file and has the media scanner drop it from the media store.
     */
    public static void DeleteImage(Context context, String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
