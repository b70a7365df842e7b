/*
 * Tests the saved-video list. setUp writes three .mp4 files of 2, 4 and 6 KB into the video save
 * folder, with modification times one minute apart. The tests check the newest-first order, the
 * size-and-time caption, playback through a content URI, select-all deletion behind a confirm
 * dialog and the rename dialog's checks. A last test sorts files with tied times through
 * FileComparator directly. Rows exist only after idle runs the looper and populates the ListView.
 */
package cn.soltador.soft.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import cn.soltador.soft.R;
import cn.soltador.soft.common.ResUtils;
import cn.soltador.soft.utils.FileComparator;

@RunWith(RobolectricTestRunner.class)
public class MyVideoActivityTest {
    /**
     * A fixed epoch value in milliseconds, so the expected caption is computed from it rather than
     * from the clock.
     */
    private static final long TIME = 1_000_000_000_000L;
    private File dir;
    private MyVideoActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dir = new File(ResUtils.getSavePath("video"));
        String[] names = {"a.mp4", "b.mp4", "c.mp4"};
        for (int i = 0; i < names.length; i++) {
            File file = new File(dir, names[i]);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Zero-filled bytes where only the length matters: i = 0, 1, 2 gives 2048, 4096
                // and 6144 bytes.
                out.write(new byte[2048 * (i + 1)]);
            }
            // c.mp4 gets TIME + 120 000 ms, the newest time, which is why row 0 is expected to
            // show it.
            file.setLastModified(TIME + i * 60_000L);
        }
        activity = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        list = activity.findViewById(R.id.lvVideo);
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).populateItems();
    }

    private String name(int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tvName)).getText().toString();
    }

    private void clickRow(int row) {
        list.getChildAt(row).performClick();
        idle();
    }

    @Test
    public void listsNewestFirstAndPlaysThroughTheFileProvider() {
        assertEquals(3, list.getChildCount());
        assertEquals("c.mp4", name(0));
        // Formatted in the default time zone on both sides, so the expectation holds in any zone.
        String newest = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(TIME + 120_000L));
        // 6144 bytes / 1024 = 6 gives 6K, followed by three spaces and the timestamp.
        assertEquals("6K   " + newest, ((TextView) list.getChildAt(0).findViewById(R.id.tvTime)).getText().toString());
        // Checkboxes stay hidden outside edit mode.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.cb).getVisibility());

        // Outside edit mode a row tap plays the file; row 1 is b.mp4, the middle time.
        clickRow(1);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // The viewer gets a content URI through the file provider, not a plain file path.
        assertEquals("content://cn.soltador.soft.fileprovider/soltador/video/b.mp4", play.getData().toString());
    }

    @Test
    public void editSelectsAllAndDeletesAfterConfirm() {
        activity.getRightTextView().performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llBottom).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.cb).getVisibility());
        activity.getMenuTextView().performClick();
        activity.findViewById(R.id.btnDelete).performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Nothing is removed until the dialog's positive button is pressed.
        assertTrue(dir.list().length == 3);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, dir.list().length);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void renameOneChecksTheNameAndAppendsMp4() {
        activity.getRightTextView().performClick();
        idle();
        // In edit mode a row tap selects it; row 0 is c.mp4.
        clickRow(0);
        activity.findViewById(R.id.btnRename).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.etName);
        View ok = dialog.findViewById(R.id.btnRename);

        // An empty name only shows a toast and leaves the dialog open.
        ok.performClick();
        assertEquals("请填写修改的名称", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // .mp4 is appended, so b collides with the existing b.mp4 and c.mp4 is kept.
        name.setText("b");
        ok.performClick();
        assertEquals("已经存在同名文件", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(dir, "c.mp4").exists());

        activity.findViewById(R.id.btnRename).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etName)).setText("3/12"); // no folder 3: the rename fails
        dialog.findViewById(R.id.btnRename).performClick();
        idle();
        assertTrue(new File(dir, "c.mp4").exists());

        clickRow(0);
        activity.findViewById(R.id.btnRename).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etName)).setText("lesson");
        dialog.findViewById(R.id.btnRename).performClick();
        idle();
        assertFalse(new File(dir, "c.mp4").exists());
        // The renamed file keeps row 0 and shows the appended suffix.
        assertEquals("lesson.mp4", name(0));
    }

    @Test
    public void sortsManyFilesWithEqualTimesNewestFirst() {
        List<File> files = new ArrayList<File>();
        for (int i = 0; i < 32; i++) {
            // i % 3 gives only three distinct times, 0, 1000 and 2000 ms past TIME, so most
            // comparisons are ties.
            final long time = TIME + i % 3 * 1000L;
            // An anonymous File subclass supplies lastModified, so nothing is created on disk.
            files.add(new File(dir, i + ".mp4") {
                @Override
                public long lastModified() {
                    return time;
                }
            });
        }
        // At 32 elements Collections.sort no longer uses insertion sort alone but merges runs,
        // which puts the comparator through many ties.
        Collections.sort(files, new FileComparator());
        assertEquals(TIME + 2000L, files.get(0).lastModified());
        assertEquals(TIME, files.get(31).lastModified());
    }
}
