// Stand-in for QMUI 1.x QMUIGroupListView: a vertical list of setting rows, filled section by section.
package com.qmuiteam.qmui.widget.grouplist;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class QMUIGroupListView extends LinearLayout {

    public QMUIGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * 新建一组
     */
    public static Section newSection(Context context) {
        return new Section(context);
    }

    /**
     * 新建一行，显示标题
     */
    public QMUICommonListItemView createItemView(String title) {
        return new QMUICommonListItemView(getContext(), title);
    }

    /**
     * 一组设置项：先收集，再一次加到列表里，行与行之间有一条分隔线
     */
    public static class Section {

        private final Context context;
        private final List<View> rows = new ArrayList<>();

        public Section(Context context) {
            this.context = context;
        }

        public Section addItemView(View itemView, View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
            rows.add(itemView);
            return this;
        }

        /**
         * Rows follow any earlier section directly, with no section title, gap or top and bottom
         * separators as QMUI adds; only the lines between rows are drawn.
         */
        public void addTo(QMUIGroupListView list) {
            for (int i = 0; i < rows.size(); i++) {
                if (i > 0) {
                    View divider = new View(context);
                    divider.setBackgroundColor(Color.LTGRAY);
                    list.addView(divider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                list.addView(rows.get(i), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
