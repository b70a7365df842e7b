/*
 * Stand-in for the pen SDK's scan callback (not served by any registry): adapts the platform's
 * BLE scan callbacks to onResult and onFailed.
 */
package cn.renrador.pen.scan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Build;

import java.util.List;

public abstract class RobotScanCallback {

    private Object scanCallback;

    /**
     * @param isConnectable whether the pen accepts a connection
     */
    public abstract void onResult(BluetoothDevice device, int rssi, boolean isConnectable);

    public abstract void onFailed(int errorCode);

    /**
     * The same platform callback on every call: a ScanCallback on API 21 and later, a
     * LeScanCallback on API 18 to 20, null before.
     */
    public Object getScanCallback() {
        if (scanCallback == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                scanCallback = newScanCallback();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                scanCallback = new BluetoothAdapter.LeScanCallback() {
                    @Override
                    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                        onResult(device, rssi, true);
                    }
                };
            }
        }
        return scanCallback;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private ScanCallback newScanCallback() {
        return new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                onResult(result.getDevice(), result.getRssi(), Build.VERSION.SDK_INT < Build.VERSION_CODES.O || result.isConnectable());
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                for (ScanResult result : results) {
                    onScanResult(0, result);
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                onFailed(errorCode);
            }
        };
    }
}
