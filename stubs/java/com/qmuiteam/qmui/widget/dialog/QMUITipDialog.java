// Stand-in for QMUI 1.x QMUITipDialog, the loading tip dialog: a spinner in a small dark rounded box.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class QMUITipDialog extends Dialog {

    public QMUITipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(QMUIDisplayHelper.dp2px(context, 12));

        FrameLayout box = new FrameLayout(context);
        box.setBackground(background);
        int padding = QMUIDisplayHelper.dp2px(context, 24);
        box.setPadding(padding, padding, padding, padding);
        // Always a bare spinner with no tip text, whatever icon type or tip word the QMUI builder
        // would set.
        box.addView(new ProgressBar(context));

        setContentView(box);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
