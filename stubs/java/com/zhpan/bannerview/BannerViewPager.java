// Stand-in for BannerViewPager 2.x BannerViewPager: a ViewPager of one
// page per item, each made and bound by a holder from the creator; with auto play on it moves to
// the next page every few seconds while attached.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Past the last page this goes back to page 0 by scrolling across every page, whereas the library
 * by default loops on endlessly.
 */
public class BannerViewPager<T, VH extends ViewHolder<T>> extends FrameLayout {

    private static final long AUTO_PLAY_DELAY = 3000;

    private final ViewPager pager;
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int count = pager.getAdapter().getCount();
            pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
            postDelayed(this, AUTO_PLAY_DELAY);
        }
    };
    private boolean autoPlay;
    private HolderCreator<VH> holderCreator;

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        restartAutoPlay();
        return this;
    }

    public BannerViewPager<T, VH> setHolderCreator(HolderCreator<VH> holderCreator) {
        this.holderCreator = holderCreator;
        return this;
    }

    /** Makes the pages anew from the items and shows the first. */
    public void create(List<T> data) {
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            VH holder = holderCreator.createViewHolder();
            View page = holder.createView(pager, getContext(), 0);
            holder.onBind(getContext(), data.get(i), i, data.size());
            pages.add(page);
        }
        pager.setAdapter(new PageAdapter(pages));
        restartAutoPlay();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private void restartAutoPlay() {
        removeCallbacks(nextPage);
        if (autoPlay && isAttachedToWindow() && pager.getAdapter() != null && pager.getAdapter().getCount() > 1) {
            postDelayed(nextPage, AUTO_PLAY_DELAY);
        }
    }

    private static final class PageAdapter extends PagerAdapter {
        private final List<View> pages;

        PageAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
