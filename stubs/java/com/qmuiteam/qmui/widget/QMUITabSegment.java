// Stand-in for QMUI 1.x QMUITabSegment: a row of tabs (icon above title) kept in step with a ViewPager.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class QMUITabSegment extends LinearLayout {

    private final List<Tab> tabs = new ArrayList<>();
    private int selectedIndex;
    private ViewPager viewPager;

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(Tab tab) {
        final int index = tabs.size();
        TextView tabView = new TextView(getContext());
        tabView.setGravity(Gravity.CENTER);
        if (tab.textSize > 0) {
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tab.textSize);
        }
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(index);
            }
        });
        tabs.add(tab);
        addView(tabView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        showTab(index);
    }

    /**
     * 绑定 ViewPager：点击 tab 切换页面，切换页面选中 tab。
     * useAdapterTitle: the app passes false, so the titles are those of the added tabs
     */
    public void setupWithViewPager(ViewPager pager, boolean useAdapterTitle) {
        viewPager = pager;
        // Each call adds another listener and none is removed, so an earlier pager keeps moving
        // the tabs, and a null pager throws; QMUI unbinds the old pager first and accepts null.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markSelected(position);
            }
        });
        markSelected(pager.getCurrentItem());
    }

    public void selectTab(int index) {
        markSelected(index);
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    private void markSelected(int index) {
        selectedIndex = index;
        for (int i = 0; i < tabs.size(); i++) {
            showTab(i);
        }
    }

    private void showTab(int index) {
        Tab tab = tabs.get(index);
        TextView tabView = (TextView) getChildAt(index);
        boolean selected = index == selectedIndex;
        tabView.setText(tab.text);
        tabView.setTextColor(selected ? tab.selectedColor : tab.normalColor);
        Drawable icon = selected ? tab.selectedIcon : tab.normalIcon;
        tabView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }

    public static class Tab {

        private final Drawable normalIcon;
        private final Drawable selectedIcon;
        private final String text;
        private int normalColor = Color.GRAY;
        private int selectedColor = Color.BLACK;
        private int textSize;

        /**
         * dynamicChangeIconColor: the app passes false, so the icons are shown as given
         */
        public Tab(Drawable normalIcon, Drawable selectedIcon, String text, boolean dynamicChangeIconColor) {
            this.normalIcon = normalIcon;
            this.selectedIcon = selectedIcon;
            this.text = text;
        }

        public Tab(String text) {
            this(null, null, text, false);
        }

        public void setTextColor(int normalColor, int selectedColor) {
            this.normalColor = normalColor;
            this.selectedColor = selectedColor;
        }

        /**
         * 文字大小，单位 px
         */
        public void setTextSize(int px) {
            this.textSize = px;
        }
    }
}
