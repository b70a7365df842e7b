/*
 * Stand-in for the pen SDK's remote service interface (not served by any registry): what a
 * screen's robotService offers once bound. RenraDorServiceImpl holds the implementation.
 */
package cn.renrador.pen;

import android.os.RemoteException;

import cn.renrador.pen.callback.RemoteCallback;
import cn.renrador.pen.model.RobotDevice;

public interface RemoteRobotService {

    /**
     * The connected pen, or null when none is.
     */
    RobotDevice getConnectedDevice() throws RemoteException;

    boolean connectDevice(String address) throws RemoteException;

    void disconnectDevice() throws RemoteException;

    void startSyncOffLineNote() throws RemoteException;

    void startUpdateFirmware(String version, byte[] firmware) throws RemoteException;

    void registCallback(RemoteCallback callback) throws RemoteException;

    void unRegistCallback(RemoteCallback callback) throws RemoteException;
}
