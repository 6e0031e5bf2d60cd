// Stand-in for QMUI 1.x display helper (short name e.h.a.r.d_2): dp to px.
package e.h.a.r;

import android.content.Context;

public final class d_2 {

    private d_2() {
    }

    /**
     * dp 转 px
     */
    public static int a(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
