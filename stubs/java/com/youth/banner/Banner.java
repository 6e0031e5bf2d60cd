// Stand-in for Banner 1.x Banner: a ViewPager of images, one per image path, with the current
// page's title and its position ("2/5") in a bar over the bottom edge. It does not auto-advance.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private final ViewPager pager;
    private final LinearLayout titleBar;
    private final TextView titleView;
    private final TextView positionView;
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private List<?> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<String> pageTitles = new ArrayList<>();

    /**
     * None of Banner's XML attributes (delay_time, is_auto_play, title_height, image_scale_type
     * and the rest) are read; the look is fixed in code.
     */
    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageInfo(position);
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(0x66000000);
        titleBar.setPadding(padding, padding / 2, padding, padding / 2);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine();
        positionView = new TextView(context);
        positionView.setTextColor(Color.WHITE);
        positionView.setPadding(padding, 0, 0, 0);
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        titleBar.addView(positionView);
        titleBar.setVisibility(View.GONE);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** The stand-in has one look (title and position), whatever the style. */
    public Banner setBannerStyle(int style) {
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images = imageUrls;
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        this.titles = titles;
        return this;
    }

    /** Builds one page per image path, with a copy of the titles, and shows the first. */
    public Banner start() {
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            ImageView imageView = imageLoader.createImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageLoader.displayImage(getContext(), images.get(i), imageView);
            final int index = i;
            imageView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.OnBannerClick(index);
                }
            });
            pages.add(imageView);
        }
        pageTitles = new ArrayList<>(titles);
        // Paging stops at the first and last image; Banner by default loops from the last image
        // round to the first.
        pager.setAdapter(new PageAdapter(pages));
        showPageInfo(0);
        return this;
    }

    private void showPageInfo(int position) {
        int count = pager.getAdapter().getCount();
        titleBar.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        // A missing title shows as empty text; with a title style set, Banner itself throws when
        // the title and image counts differ.
        titleView.setText(position < pageTitles.size() ? pageTitles.get(position) : "");
        positionView.setText((position + 1) + "/" + count);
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
