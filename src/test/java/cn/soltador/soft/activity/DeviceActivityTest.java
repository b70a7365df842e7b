/*
 * Robolectric tests of the pen device screen: scanning and de-duplication, the request to turn
 * Bluetooth on, connecting and disconnecting with the detail panel, the paired cache, and
 * connecting or deleting through PairDeviceActivity. Each test starts from a DeviceActivity
 * already set up with storage, Bluetooth admin and coarse location granted and the adapter on.
 * Pens are made to appear by calling the active scan's callback by hand. PEN_A and PEN_B are the
 * two addresses used throughout.
 */
package cn.soltador.soft.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.ParcelUuid;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.soltador.soft.R;
import cn.soltador.soft.common.DeviceEntityCacheUtils;
import cn.renrador.model.entity.DeviceEntity;

@RunWith(RobolectricTestRunner.class)
public class DeviceActivityTest {
    private static final String PEN_A = "00:11:22:33:44:55";
    private static final String PEN_B = "66:77:88:99:AA:BB";

    private ActivityController<DeviceActivity> controller;
    private DeviceActivity activity;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION);
        // With the adapter off, the scan button asks to enable Bluetooth instead of scanning, as
        // bluetoothOffAsksToEnableIt shows.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        controller = Robolectric.buildActivity(DeviceActivity.class).setup();
        activity = controller.get();
        // Runs whatever setup posted to the main looper before any test acts.
        idle();
    }

    /** A screen left alive would still hear the next test's EventBus posts. */
    @After
    public void tearDown() {
        controller.destroy();
    }

    private static void idle() {
        // Clicks and callbacks post work to the main looper; tests call this after each action so
        // that work has run before they assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void found(ScanCallback callback, String address) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        // The result carries no scan record, a signal of -50 and time 0; the callback type is the
        // local ALL constant.
        callback.onScanResult(ScanSettingsCallbackType.ALL, new ScanResult(device, null, -50, 0));
    }

    private interface ScanSettingsCallbackType {
        /**
         * The same value as ScanSettings.CALLBACK_TYPE_ALL_MATCHES.
         */
        int ALL = 1;
    }

    /** Scans, reports pen A twice and pen B once, and returns the list. */
    private ListView scanTwoPens() {
        activity.findViewById(R.id.btnScan).performClick();
        idle();
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        // The first active scan is the one the click started; get(0) throws if the click started
        // none.
        ShadowBluetoothLeScanner.ScanParams scan = scanner.getActiveScans().get(0);
        // The screen must filter its scan on this service UUID; a scan with no filters fails here
        // with IndexOutOfBoundsException.
        assertEquals(new ParcelUuid(java.util.UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")),
                scan.scanFilters().get(0).getServiceUuid());
        found(scan.scanCallback(), PEN_A);
        // The second report of A checks that a repeated address adds no row.
        found(scan.scanCallback(), PEN_A);
        found(scan.scanCallback(), PEN_B);
        return (ListView) activity.findViewById(R.id.lvScanListview);
    }

    @Test
    public void scanListsEachPenOnce() {
        ListView list = scanTwoPens();
        assertEquals(View.VISIBLE, list.getVisibility());
        // Three reports of two addresses give two rows.
        assertEquals(2, list.getAdapter().getCount());
        // Rows keep first-seen order, so B, reported third, sits at index 1.
        assertEquals(PEN_B, ((DeviceEntity) list.getAdapter().getItem(1)).getAddress());
    }

    @Test
    public void bluetoothOffAsksToEnableIt() {
        ListView list = scanTwoPens();
        // Both are switched off so the screen has neither Bluetooth nor an always-available LE
        // scan to fall back on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBleScanAlwaysAvailable(false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        shadowOf(list).performItemClick(0); // stops the scan with no LE scanner
        idle();
        activity.findViewById(R.id.btnScan).performClick();
        idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
        // 11 is the request code the screen uses when asking to enable Bluetooth.
        assertEquals(11, request.requestCode);
    }

    @Test
    public void connectShowsThePenAndDisconnectResetsThePanel() {
        ListView list = scanTwoPens();
        // Row 0 is PEN_A; idling lets the connection's callbacks reach the screen.
        shadowOf(list).performItemClick(0);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlDeviceDetail).getVisibility());
        assertEquals("设备名称: CCXUE", text(R.id.tvDeviceName));
        assertEquals("MAC地址: " + PEN_A, text(R.id.tvDeviceMacAddress));
        assertEquals("硬件版本: 1.0", text(R.id.tvDeviceVersion));
        assertEquals("连接方式: 蓝牙", text(R.id.tvDeviceLink));
        assertEquals("2.0", text(R.id.btnSj));
        assertTrue(((android.view.ViewGroup) activity.findViewById(R.id.powerItemLayout)).getChildCount() > 0);
        // Connecting stores the address under SP_PAIRED_KEY and also puts the pen first in the
        // paired cache.
        assertEquals(PEN_A, activity.getSharedPreferences(DeviceActivity.SP_PAIRED_DEVICE, Context.MODE_PRIVATE)
                .getString(DeviceActivity.SP_PAIRED_KEY, null));
        assertEquals(PEN_A, DeviceEntityCacheUtils.getDeviceCache().get(0).getAddress());

        // While A is connected, tapping B must be refused with a toast.
        shadowOf(list).performItemClick(1);
        idle();
        assertEquals("请先断开当前设备", ShadowToast.getTextOfLatestToast());

        // The top bar's right text is the disconnect control.
        activity.getRightTextView().performClick();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.rlDeviceDetail).getVisibility());
        // The address label falls back to its unknown placeholder once disconnected.
        assertEquals("MAC地址: 未知", text(R.id.tvDeviceMacAddress));

        // A again, from the paired list: the pen tapped for the toast is not cached.
        activity.findViewById(R.id.rlHasLink).performClick();
        // The started intent is replayed by hand to build the paired screen, since Robolectric
        // does not start the next activity itself.
        PairDeviceActivity paired = Robolectric.buildActivity(PairDeviceActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf((ListView) paired.findViewById(R.id.pair_listview)).performItemClick(0);
        idle();
        assertEquals("MAC地址: " + PEN_A, text(R.id.tvDeviceMacAddress));
        // Still one entry, so connecting A again did not add it twice.
        assertEquals(1, DeviceEntityCacheUtils.getDeviceCache().size());
    }

    @Test
    public void pairedPenConnectsThroughTheDeviceScreenAndCanBeDeleted() {
        // Seeds the cache with B alone before the paired screen opens.
        DeviceEntityCacheUtils.saveDeviceToCache(new DeviceEntity(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PEN_B)), activity);
        activity.findViewById(R.id.rlHasLink).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // Denied after the click, so only the paired screen's own permission check fails.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        PairDeviceActivity paired = Robolectric.buildActivity(PairDeviceActivity.class, open).setup().get();
        idle();
        ListView list = paired.findViewById(R.id.pair_listview);
        // No adapter is set until location is granted.
        assertEquals(null, list.getAdapter());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowActivity.PermissionsRequest asked = shadowOf(paired).getLastRequestedPermission();
        // Each 0 is PERMISSION_GRANTED, one for each of the two permissions this test expects the
        // screen to have asked for.
        paired.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        assertEquals(1, list.getAdapter().getCount());

        shadowOf(list).performItemClick(0);
        idle();
        // Choosing a pen closes the paired screen, and the device screen, still open, connects it.
        assertTrue(paired.isFinishing());
        assertEquals("MAC地址: " + PEN_B, text(R.id.tvDeviceMacAddress));

        // A fresh paired screen with no intent, used to test deleting on its own.
        paired = Robolectric.buildActivity(PairDeviceActivity.class).setup().get();
        list = paired.findViewById(R.id.pair_listview);
        // populateItems lays out the rows, so getChildAt(0) is not null.
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.tvDelete).performClick();
        // One delete empties both the list and the cache.
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(DeviceEntityCacheUtils.getDeviceCache().isEmpty());
    }
}
