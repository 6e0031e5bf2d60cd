// Stand-in for QMUI 1.x QMUICommonListItemView, the group-list item view: a row showing its title.
package com.qmuiteam.qmui.widget.grouplist;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class QMUICommonListItemView extends FrameLayout {

    /**
     * Title only: the detail text, icon, arrow or switch that a QMUI row can show are absent.
     */
    public QMUICommonListItemView(Context context, String title) {
        super(context);
        setMinimumHeight(QMUIDisplayHelper.dp2px(context, 52));
        int padding = QMUIDisplayHelper.dp2px(context, 16);
        setPadding(padding, 0, padding, 0);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }
}
