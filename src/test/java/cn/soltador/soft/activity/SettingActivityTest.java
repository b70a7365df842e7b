/*
 * Follows two settings from the settings screen into the record screen. Quality is picked in
 * VideoSettingActivity and must appear on the still-open settings screen and change
 * RecordActivity's record level. Toggling the screen row must switch its icon and make
 * RecordActivity request landscape.
 */
package cn.soltador.soft.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.soltador.soft.R;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first row whose ivTag mark is visible, or -1 if none is; populateItems creates
     * the rows first.
     */
    private static int markedRow(ListView list) {
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.ivTag).getVisibility() == View.VISIBLE) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void qualityChoiceReachesSettingsAndRecordScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        idle();
        TextView quality = settings.findViewById(R.id.tvQuality);
        // The default label, with the mark expected on row 1 of the quality list.
        assertEquals("高清", quality.getText().toString());

        settings.findViewById(R.id.rlVideoQuality).performClick();
        VideoSettingActivity list = Robolectric.buildActivity(VideoSettingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        idle();
        ListView rows = list.findViewById(R.id.lvQuality);
        assertEquals(1, markedRow(rows));
        shadowOf(rows).performItemClick(0);
        // Tapping row 0 moves the mark at once, before the list is left.
        assertEquals(0, markedRow(rows));
        list.getLeftTextView().performClick();
        // Leaving the list updates the settings label without the test resuming that screen.
        assertEquals("超清", quality.getText().toString());
        controller.destroy();
        // Row 0's quality gives a record level of 22, read by a new record screen after the
        // settings screen is destroyed.
        assertEquals(22, Robolectric.buildActivity(RecordActivity.class).setup().get().getRecordLevel());

        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ImageView icon = settings.findViewById(R.id.ivScreenChange);
        assertEquals(R.drawable.setting_screen_normal, shadowOf(icon.getBackground()).getCreatedFromResId());
        settings.findViewById(R.id.rlScreen).performClick();
        assertEquals(R.drawable.setting_screen_click, shadowOf(icon.getBackground()).getCreatedFromResId());
        RecordActivity record = Robolectric.buildActivity(RecordActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, record.getRequestedOrientation());
    }
}
