/*
 * Robolectric tests of the home screen and of what it inherits from BaseActivity. They check that
 * each home row opens its screen, that the pen service starts only once storage write is granted,
 * and that back needs two quick presses, the last also dropping the pen connection. launch grants
 * storage first, so those tests begin with the service bound. The permission test instead builds
 * MainActivity without the grant, to see both the request and the later bind.
 */
package cn.soltador.soft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.soltador.soft.activity.DeviceActivity;
import cn.soltador.soft.activity.MyScreenPicsActivity;
import cn.soltador.soft.activity.MyVideoActivity;
import cn.soltador.soft.activity.RecordActivity;
import cn.soltador.soft.activity.SettingActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the launcher activity that the manifest names, as a phone does. */
    static MainActivity launch() throws Exception {
        // Granted before setup so BaseActivity.bindPenService passes checkWritePermission inside
        // onCreate instead of asking with code 4.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("cn.soltador.soft");
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Service connection callbacks run from the main looper, so idling lets onServiceConnected
        // set robotService before any test uses it.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast fails if the manifest's launcher is not MainActivity.
        return (MainActivity) activity;
    }

    @Test
    public void homeShowsItsRowsAndEachOpensItsScreen() throws Exception {
        MainActivity main = launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof RecApplication);
        assertEquals("首页", ((TextView) main.findViewById(R.id.topBarTitle)).getText().toString());
        // rows and screens are parallel arrays: rows[i] must open screens[i], for example rlDevice
        // at index 2 opens DeviceActivity.
        int[] rows = {R.id.rlWei, R.id.rlResource, R.id.rlDevice, R.id.rlSetting, R.id.btnRecord};
        Class<?>[] screens = {MyVideoActivity.class, MyScreenPicsActivity.class, DeviceActivity.class,
                SettingActivity.class, RecordActivity.class};
        for (int i = 0; i < rows.length; i++) {
            View row = main.findViewById(rows[i]);
            assertEquals(View.VISIBLE, row.getVisibility());
            row.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each pass checks only the
            // start caused by its own click.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void penServiceStartsOnceStorageIsGranted() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Still null because onCreate asked for storage with code 4 and returned before starting
        // or binding the service.
        assertNull(main.robotService);
        assertEquals(4, shadowOf(main).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With isBound still false and a grant in the first result, BaseActivity calls
        // bindPenService again, and this time it starts and binds the service.
        main.onRequestPermissionsResult(4, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.robotService);
    }

    @Test
    public void backTwiceDisconnectsThePenAndFinishes() throws Exception {
        MainActivity main = launch();
        // Connecting first lets the final assertion show that leaving drops the pen.
        main.robotService.connectDevice("00:11:22:33:44:55");
        shadowOf(Looper.getMainLooper()).idle();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);

        main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Robolectric moves its fake clock on by 3000 ms without waiting, which is past the 2000
        // ms window ExitAppHelper allows; this press then opens a new window.
        SystemClock.sleep(3000); // too late: this back only warns again
        main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());

        // No time passes after the press above, so this one falls inside its window.
        main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        assertNull(main.robotService.getConnectedDevice());
    }
}
