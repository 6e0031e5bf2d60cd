// Stand-in for SmartRefreshLayout 1.x SmartRefreshLayout: pull down at the top to refresh, pull up at the bottom to load more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int touchSlop;
    private View content;
    private ProgressBar header;
    private ProgressBar footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        // With several children the first is taken as the content; the library treats the first of
        // three children as the header.
        super.onFinishInflate();
        // The one child of the layout file is the content; the indicators are drawn over it.
        content = getChildCount() > 0 ? getChildAt(0) : null;
        header = addIndicator(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        footer = addIndicator(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private ProgressBar addIndicator(int gravity) {
        ProgressBar indicator = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        indicator.setVisibility(GONE);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        params.topMargin = touchSlop;
        params.bottomMargin = touchSlop;
        addView(indicator, params);
        return indicator;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * 进入刷新状态并通知监听
     */
    public void autoRefresh() {
        if (refreshing || loading) {
            return;
        }
        refreshing = true;
        showIndicator(header, true);
        if (refreshListener != null) {
            // The listener runs synchronously inside this call; the library calls onRefresh only
            // after animating the header open.
            refreshListener.onRefresh(this);
        }
    }

    public void finishRefresh() {
        finishRefresh(true);
    }

    /**
     * success: the indicator shows no result, so either value ends the refresh the same way
     */
    public void finishRefresh(boolean success) {
        refreshing = false;
        showIndicator(header, false);
    }

    public void finishLoadMore(boolean success) {
        loading = false;
        showIndicator(footer, false);
    }

    private void loadMore() {
        loading = true;
        showIndicator(footer, true);
        loadMoreListener.onLoadMore(this);
    }

    private void showIndicator(ProgressBar indicator, boolean show) {
        if (indicator != null) {
            indicator.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * 拖动超过 touchSlop 时开始刷新或加载更多，返回是否开始了
     */
    private boolean startByPull(float dy) {
        if (content == null || refreshing || loading) {
            return false;
        }
        if (dy > touchSlop && refreshListener != null && !content.canScrollVertically(-1)) {
            autoRefresh();
            return true;
        }
        // Load-more starts only from an upward pull past touchSlop at the end; the library by
        // default also starts it when scrolling reaches the end of the content.
        if (dy < -touchSlop && loadMoreListener != null && !content.canScrollVertically(1)) {
            loadMore();
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return startByPull(ev.getY() - downY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reached when the content did not take the gesture, or after a pull was taken above.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                startByPull(ev.getY() - downY);
                return true;
            default:
                return true;
        }
    }
}
