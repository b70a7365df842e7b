/*
 * Converts dp to pixels with dp times density plus 0.5, truncated to round: 3 dp at density 1.5
 * gives 5.
 */
package cn.soltador.soft.utils;

import android.content.Context;

public class DefaultUtils {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
