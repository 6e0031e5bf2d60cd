// Stand-in for QMUI 1.x QMUIAlphaTextView: a TextView whose alpha drops while it is pressed.
package com.qmuiteam.qmui.alpha;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class QMUIAlphaTextView extends TextView {

    private static final float PRESSED_ALPHA = 0.5f;

    public QMUIAlphaTextView(Context context) {
        super(context);
    }

    public QMUIAlphaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? PRESSED_ALPHA : 1f);
    }
}
