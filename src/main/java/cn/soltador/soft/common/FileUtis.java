package cn.soltador.soft.common;

import android.content.Context;
import android.provider.MediaStore;

import java.io.File;

public class FileUtis {

    /**
     * Deletes the picture file and drops its row from the media store.
     */
    public static void DeleteImage(Context context, String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.DATA + "=?", new String[]{path});
    }
}
