/*
 * Records real videos and checks them. The record button, the pause button and the back key drive
 * RecordBoardView, which captures the draw area on the main looper and encodes on its own worker
 * thread. Tests therefore advance the looper's clock so frames fall due, and use await to wait in
 * real time for the worker to finish and post back. One test counts frames in the saved MP4; the
 * other cancels a recording and expects no file.
 */
package cn.soltador.soft.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import cn.soltador.soft.R;
import cn.soltador.soft.common.ResUtils;

import org.jcodec.common.io.NIOUtils;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RecordVideoTest {
    private RecordActivity activity;

    private void grant(String... permissions) {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private void launch() {
        activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
        idle(0);
    }

    private void idle(int seconds) {
        // Moves the looper's clock by whole seconds and runs every capture tick due by then;
        // idle(0) runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    private void back() {
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(0);
    }

    /**
     * Runs the main looper while the worker finishes: until the dialog hides or, without one, the
     * activity finishes.
     */
    private void await(Dialog dialog) throws InterruptedException {
        // Up to 30 s of real time; each pass sleeps so the worker can progress, then runs the
        // looper so its posted result is delivered.
        long end = System.currentTimeMillis() + 30000;
        while ((dialog == null ? !activity.isFinishing() : dialog.isShowing()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle(0);
        }
    }

    private File[] videos() {
        return new File(ResUtils.getSavePath("video")).listFiles();
    }

    @Test
    public void recordsFramesOfRecordedTimeOnly() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch();
        click(R.id.btnRecord);
        // Without the audio permission the button asks for it with request code 32, and nothing is
        // recorded.
        assertEquals(32, shadowOf(activity).getLastRequestedPermission().requestCode);
        idle(2);
        assertEquals(0, videos().length);

        grant(Manifest.permission.RECORD_AUDIO);
        // Delivering the grant by hand starts the recording at this point of the looper's clock.
        activity.onRequestPermissionsResult(32,
                new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle(3);
        // At 12 frames per second, 3 s recorded gives frames 1 to 36, due at base + n × 1000 / 12.
        // The 2 s paused add none, since pausing removes the tick and resuming moves base on by
        // 2000 ms. The last 2 s add 24 more.
        click(R.id.llPause);
        idle(2);
        click(R.id.llPause);
        idle(2);
        click(R.id.btnRecord);
        // Ending shows a saving dialog that stays up until the worker's completion is posted back.
        Dialog saving = ShadowDialog.getLatestDialog();
        assertTrue(saving.isShowing());
        await(saving);

        assertFalse(saving.isShowing());
        File[] videos = videos();
        assertEquals(1, videos.length);
        assertTrue(videos[0].getName().endsWith(".mp4"));
        MP4Demuxer demuxer = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(videos[0]));
        // 12 × 5 means five seconds of recorded time; the pause and the 2 s before the permission
        // add no frames.
        assertEquals(12 * 5, demuxer.getVideoTrack().getMeta().getTotalFrames());
        ListView saved = (ListView) Robolectric.buildActivity(MyVideoActivity.class).setup().get().findViewById(R.id.lvVideo);
        assertEquals(1, saved.getAdapter().getCount());
    }

    @Test
    public void backAsksThenCancelsAndDeletesTheVideo() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        launch();
        click(R.id.btnRecord);
        idle(1);
        back();
        // Back during a recording asks first; the negative button keeps the activity open.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定放弃录制?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(1);
        assertFalse(activity.isFinishing());

        back();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // The positive answer is expected to cancel the recording, whose file the worker deletes,
        // and to finish the activity.
        await(null);
        assertTrue(activity.isFinishing());
        assertEquals(0, videos().length);
    }
}
