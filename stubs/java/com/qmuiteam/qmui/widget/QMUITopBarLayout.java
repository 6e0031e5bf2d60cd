// Stand-in for QMUI 1.x QMUITopBarLayout: a 48dp bar with a back button, a centred title and text buttons on the right.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class QMUITopBarLayout extends FrameLayout {

    private final TextView titleView;
    private final LinearLayout rightButtons;
    private View backButton;

    public QMUITopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only a fixed 48dp minimum height here; the QMUI bar also paints its theme background and
        // a bottom separator, which are absent in this stub.
        setMinimumHeight(QMUIDisplayHelper.dp2px(context, 48));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        rightButtons = new LinearLayout(context);
        rightButtons.setOrientation(LinearLayout.HORIZONTAL);
        addView(rightButtons, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /**
     * 左侧返回按钮，只添加一次
     */
    public View addLeftBackImageButton() {
        if (backButton == null) {
            // A text button showing "< 返回" stands in for the back-arrow image button that QMUI
            // adds, and it is given no view id.
            TextView button = new QMUIAlphaTextView(getContext());
            button.setText("< 返回");
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            button.setGravity(Gravity.CENTER_VERTICAL);
            int padding = QMUIDisplayHelper.dp2px(getContext(), 12);
            button.setPadding(padding, 0, padding, 0);
            addView(button, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
            backButton = button;
        }
        return backButton;
    }

    /**
     * 居中标题
     */
    public TextView setTitle(String title) {
        titleView.setText(title);
        return titleView;
    }

    /**
     * 右侧文字按钮
     */
    public Button addRightTextButton(int stringRes, int viewId) {
        return addRightTextButton(getResources().getString(stringRes), viewId);
    }

    public Button addRightTextButton(String text, int viewId) {
        Button button = new Button(getContext());
        button.setId(viewId);
        button.setText(text);
        button.setBackground(null);
        rightButtons.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return button;
    }
}
