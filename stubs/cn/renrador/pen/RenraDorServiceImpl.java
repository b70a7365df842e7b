/*
 * Stand-in for the pen SDK's service (not served by any registry). The pen is a device, so this
 * is a plain stand-in: the Bluetooth radio is the host's (BluetoothAdapter.getRemoteDevice), a
 * connect always succeeds, and what only the pen knows (its type, hardware and firmware versions,
 * battery, offline notes) comes from the constants below. It writes no points: those come from a
 * real pen through a screen's RemoteCallback.
 */
package cn.renrador.pen;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;

import cn.renrador.model.symbol.DeviceType;
import cn.renrador.pen.callback.RemoteCallback;
import cn.renrador.pen.model.RobotDevice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RenraDorServiceImpl implements RenraDorService {

    /** Connection states reported through RemoteCallback.onStateChanged. */
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_SYNC_COMPLETE = 4;
    public static final int STATE_DEVICE_INFO = 6;

    /** What the stand-in pen reports about itself. */
    private static final DeviceType PEN_TYPE = DeviceType.BLE_PEN;
    private static final String PEN_HARDWARE_VERSION = "1.0";
    private static final int PEN_BATTERY = 4;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PenBinder binder = new PenBinder();
    private boolean started = false;

    public RenraDorServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public void startRenraDorService(Context context, boolean isDebug) {
        started = true;
    }

    @Override
    public boolean bindRobotService(Context context, final ServiceConnection connection) {
        if (!started) {
            return false;
        }
        final ComponentName name = new ComponentName(this.context, RenraDorServiceImpl.class);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                connection.onServiceConnected(name, binder);
            }
        });
        return true;
    }

    @Override
    public void unBindRobotService(Context context, ServiceConnection connection) {
    }

    private class PenBinder extends Binder implements RemoteRobotService {
        private final List<RemoteCallback> callbacks = new CopyOnWriteArrayList<>();
        private BluetoothDevice connected;
        private String firmwareVersion = "2.0";

        @Override
        public RobotDevice getConnectedDevice() {
            if (connected == null) {
                return null;
            }
            return new RobotDevice(connected.getName(), connected.getAddress(), PEN_TYPE.getValue(),
                    PEN_HARDWARE_VERSION, firmwareVersion, PEN_BATTERY, 0);
        }

        @Override
        public boolean connectDevice(String address) {
            connected = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
            report(STATE_CONNECTED, address);
            report(STATE_DEVICE_INFO, address);
            return true;
        }

        @Override
        public void disconnectDevice() {
            String address = connected == null ? null : connected.getAddress();
            connected = null;
            report(STATE_DISCONNECTED, address);
        }

        /**
         * The stand-in pen keeps no offline notes, so the sync is complete at once.
         */
        @Override
        public void startSyncOffLineNote() {
            report(STATE_SYNC_COMPLETE, connected == null ? null : connected.getAddress());
        }

        @Override
        public void startUpdateFirmware(final String version, byte[] firmware) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    firmwareVersion = version;
                    for (RemoteCallback callback : callbacks) {
                        callback.onUpdateFirmwareFinished();
                    }
                }
            });
        }

        @Override
        public void registCallback(RemoteCallback callback) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }

        @Override
        public void unRegistCallback(RemoteCallback callback) {
            callbacks.remove(callback);
        }

        private void report(final int state, final String address) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (RemoteCallback callback : callbacks) {
                        callback.onStateChanged(state, address);
                    }
                }
            });
        }
    }
}
