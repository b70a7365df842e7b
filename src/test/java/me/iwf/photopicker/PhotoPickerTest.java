/*
 * Opens the photo picker from the record screen's setting button and checks what it lists and
 * returns. Pictures come from public storage folders, newest first, with the GIF left out. Tapping
 * one finishes the picker with its path.
 */
package me.iwf.photopicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.soltador.soft.R;
import cn.soltador.soft.activity.RecordActivity;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {

    /**
     * Creates an empty file with a chosen modification time; mkdirs covers sub-folders such as
     * Camera.
     */
    private File picture(String dir, String name, long time) throws Exception {
        File f = new File(Environment.getExternalStoragePublicDirectory(dir), name);
        f.getParentFile().mkdirs();
        f.createNewFile();
        f.setLastModified(time);
        return f;
    }

    @Test
    public void settingOpensPickerThatReturnsTheTappedPicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File older = picture(Environment.DIRECTORY_PICTURES, "a.jpg", 1000000);
        // An upper-case extension in a DCIM sub-folder is expected to be listed like a lower-case
        // one.
        File newer = picture(Environment.DIRECTORY_DCIM, "Camera/b.PNG", 2000000);
        picture(Environment.DIRECTORY_PICTURES, "c.gif", 3000000);
        Activity record = Robolectric.buildActivity(RecordActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        record.findViewById(R.id.btnSetting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(record).getNextStartedActivityForResult();
        // 233 is the request code RecordActivity handles when photos come back in its own test.
        assertEquals(233, started.requestCode);
        assertEquals(PhotoPickerActivity.class.getName(), started.intent.getComponent().getClassName());

        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, grid.getNumColumns());
        // Two of the three files appear; the GIF is left out even though it is the newest.
        assertEquals(2, grid.getCount());
        assertEquals(Arrays.asList(newer, older), Arrays.asList(grid.getItemAtPosition(0), grid.getItemAtPosition(1)));
        // Position 1 is the older a.jpg, since the list is newest first.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList(older.getPath()),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS"));
    }
}
