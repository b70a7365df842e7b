/*
 * Stand-in for the pen SDK's service callback (not served by any registry): what the pen service
 * reports to a screen, on the main thread.
 */
package cn.renrador.pen.callback;

import android.content.Context;
import android.os.RemoteException;

public abstract class RemoteCallback {

    protected Context context;

    public RemoteCallback(Context context) {
        this.context = context;
    }

    /**
     * 0 disconnected, 2 connected, 4 offline notes synced, 6 the connected pen's details are ready.
     */
    public abstract void onStateChanged(int state, String address);

    /**
     * A pen point: the device type's value, x and y in pen units, pressure, and the state byte
     * that DevicePoint describes.
     */
    public abstract void onPenPositionChanged(int deviceType, int x, int y, int pressure, byte state);

    public abstract void onPenServiceError(String error);

    public abstract void onRobotKeyEvent(int keyCode);

    public abstract void onOffLineNoteHeadReceived(String json);

    public abstract void onSyncProgress(String noteId, int progress, int total);

    public abstract void onOffLineNoteSyncFinished(String address, byte[] data);

    public abstract void checkPenPressureFinish(byte[] result) throws RemoteException;

    public abstract void onUpdateFirmwareProgress(int progress, int size, String deviceType);

    public abstract void onUpdateFirmwareFinished();

    public abstract void onPageInfo(int pageNoteId, int pageNumber) throws RemoteException;
}
