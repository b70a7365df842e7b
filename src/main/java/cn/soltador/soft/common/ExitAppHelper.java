package cn.soltador.soft.common;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.Toast;

/**
 * Leaving by back needs two presses: the first only warns.
 */
public class ExitAppHelper {
    private static final long EXIT_INTERVAL = 2000;
    private long lastBackTime = -1;

    /**
     * True when back was pressed within two seconds of the press before; otherwise shows a toast.
     */
    public boolean isNeedExitOnBackKey(Activity activity) {
        long now = SystemClock.uptimeMillis();
        if (lastBackTime >= 0 && now - lastBackTime <= EXIT_INTERVAL) {
            return true;
        }
        lastBackTime = now;
        Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        return false;
    }
}
