// Stand-in for QMUI 1.x QMUIDisplayHelper: dp to px.
package com.qmuiteam.qmui.util;

import android.content.Context;

public final class QMUIDisplayHelper {

    private QMUIDisplayHelper() {
    }

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
