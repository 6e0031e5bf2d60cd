// Stand-in for QMUI 1.x QMUIViewPager: a plain androidx ViewPager.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class QMUIViewPager extends ViewPager {

    public QMUIViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
