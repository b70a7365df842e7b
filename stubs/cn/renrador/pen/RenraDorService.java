/*
 * Stand-in for the pen SDK's service entry (not served by any registry): starts the pen service
 * and binds a screen to it. See RenraDorServiceImpl.
 */
package cn.renrador.pen;

import android.content.Context;
import android.content.ServiceConnection;

public interface RenraDorService {

    void startRenraDorService(Context context, boolean isDebug);

    /**
     * Hands the connection a RemoteRobotService (as its IBinder) on the main thread; false when the
     * service was not started.
     */
    boolean bindRobotService(Context context, ServiceConnection connection);

    void unBindRobotService(Context context, ServiceConnection connection);
}
