/*
 * Stand-in for the pen SDK's callback for writing screens (not served by any registry): only the
 * pen's state, points, keys, pages and pressure check are left to the screen.
 */
package cn.renrador.pen.callback;

import android.content.Context;

public abstract class PenPositionAndEventCallback extends RemoteCallback {

    public PenPositionAndEventCallback(Context context) {
        super(context);
    }

    @Override
    public void onPenServiceError(String error) {
    }

    @Override
    public void onOffLineNoteHeadReceived(String json) {
    }

    @Override
    public void onSyncProgress(String noteId, int progress, int total) {
    }

    @Override
    public void onOffLineNoteSyncFinished(String address, byte[] data) {
    }

    @Override
    public void onUpdateFirmwareProgress(int progress, int size, String deviceType) {
    }

    @Override
    public void onUpdateFirmwareFinished() {
    }
}
