/*
 * Builds a five-page bottom tab bar and handles commands sent over EventBus. initTab pairs each
 * QMUITabSegment.Tab with a page in an insertion-ordered map, so the order of the puts sets both
 * the tab index and the pager index. It adds each tab to the segment, hands each page this
 * fragment's navigation host, and serves the pages through a FragmentPagerAdapter before linking
 * segment and pager. While visible, the fragment is registered on the default EventBus and reacts
 * to EventData posts: 0 opens search and 1 selects tab index 4. View lookups are memoised in
 * viewCache, which onDestroyView empties.
 */
package com.valnerix.yjw.investmentinwesternregions.ui.fragment.main;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.plpness.yjw.investmentinwesternregions.R;
import com.vallavo.fragment.SearchFragment;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.valnerix.yjw.investmentinwesternregions.base.BaseFragment;

import app.shared.core.res.ResIds;
import core.app.common.view.ext.FragmentUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class MainFragment extends BaseFragment {

    /**
     * Immutable one-int command for onEventMessage; equality and hash depend only on value, so two
     * instances carrying the same value are interchangeable.
     */
    public static final class EventData {

        public final int value;

        public EventData(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }

        @Override
        public boolean equals(Object object) {
            // Identity returns true at once; otherwise only another EventData with an equal value
            // matches, and null fails the instanceof test and returns false.
            if (this != object) {
                if (object instanceof EventData) {
                    EventData eventData = (EventData) object;
                    if (value == eventData.value) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Using the value itself as the hash keeps it consistent with equals.
            return value;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("EventData(value=");
            sb.append(value);
            sb.append(")");
            return sb.toString();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return layoutInflater.inflate(R.layout.fragment_main, viewGroup, false);
    }

    /**
     * Requires the fragment's view to exist: before onCreateView, getCachedView returns null and
     * the addTab call below would dereference it.
     */
    public final void initTab() {
        // LinkedHashMap keeps put order, so the fifth put (MinaFragment) becomes tab and page
        // index 4, the index onEventMessage selects.
        Map<QMUITabSegment.Tab, BaseFragment> tabFragments = new LinkedHashMap<>();
        FragmentUtil.put(tabFragments, createTabItem(R.drawable.ic_main_home_unse, R.drawable.ic_main_home_se, "首页"), new HomeFragment());
        FragmentUtil.put(tabFragments, createTabItem(R.drawable.ic_main_news_core_unse, R.drawable.ic_main_news_core_se, "新闻中心"), new NewsCoreFragment());
        FragmentUtil.put(tabFragments, createTabItem(R.drawable.ic_main_industry_unse, R.drawable.ic_main_industry_se, "行业洞察"), new IndustryFragment());
        FragmentUtil.put(tabFragments, createTabItem(R.drawable.ic_main_education_unse, R.drawable.ic_main_education_se, "投资教育"), new EducationFragment());
        FragmentUtil.put(tabFragments, createTabItem(R.drawable.ic_main_mina_unse, R.drawable.ic_main_mina_se, "我的"), new MinaFragment());
        final ArrayList<BaseFragment> mainFragments = new ArrayList<>();
        for (Map.Entry<QMUITabSegment.Tab, BaseFragment> entry : tabFragments.entrySet()) {
            QMUITabSegment.Tab tab = entry.getKey();
            BaseFragment fragment = entry.getValue();
            ((QMUITabSegment) getCachedView(ResIds.qts_mainTab)).addTab(tab);
            // Each page gets the same navigation host this fragment uses, so pages can start
            // further fragments through it.
            fragment.setFragment(this.getFragment());
            mainFragments.add(fragment);
        }
        QMUIViewPager contentPager = (QMUIViewPager) getCachedView(ResIds.qvp_mainTabContent);
        // The adapter reads the captured final list on every call, so it must not change after
        // this point or the count and pages drift apart.
        contentPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return mainFragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return mainFragments.get(i);
            }
        });
        ((QMUITabSegment) getCachedView(ResIds.qts_mainTab)).setupWithViewPager((QMUIViewPager) getCachedView(ResIds.qvp_mainTabContent), false);
    }

    /**
     * With a context, builds a tab with separate unselected and selected icons and text colours;
     * when getContext is null (fragment detached) it falls back to a title-only tab.
     */
    public final QMUITabSegment.Tab createTabItem(@DrawableRes int normalIcon, @DrawableRes int selectedIcon, String title) {
        DisplayMetrics displayMetrics;
        Context context = getContext();
        if (context != null) {
            Drawable normalDrawable = ContextCompat.getDrawable(context, normalIcon);
            Drawable selectedDrawable = ContextCompat.getDrawable(context, selectedIcon);
            QMUITabSegment.Tab tab = new QMUITabSegment.Tab(normalDrawable, selectedDrawable, title, false);
            tab.setTextColor(context.getColor(R.color.mainTabUnseText), context.getColor(R.color.mainTabSeText));
            Context currentContext = getContext();
            Resources resources;
            if (currentContext != null && (resources = currentContext.getResources()) != null) {
                displayMetrics = resources.getDisplayMetrics();
            } else {
                displayMetrics = null;
            }
            // 10sp text size
            tab.setTextSize((int) TypedValue.applyDimension(2, 10.0f, displayMetrics));
            return tab;
        }
        return new QMUITabSegment.Tab(title);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Runs here rather than in onCreateView because getView is only set after onCreateView
        // returns, and initTab reads views through getCachedView.
        initTab();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache when the view is destroyed makes the next view instance be searched
        // afresh instead of returning references into the old hierarchy.
        clearCache();
    }

    // 0 opens the search page, 1 selects the "mine" tab
    @Subscribe
    public final void onEventMessage(EventData eventData) {
        // Values other than 0 and 1 are ignored; selectTab(4) relies on the tab order built in
        // initTab.
        int value = eventData.getValue();
        if (value != 0) {
            if (value == 1) {
                ((QMUITabSegment) getCachedView(ResIds.qts_mainTab)).selectTab(4);
            }
        } else {
            getFragment().start(new SearchFragment());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Registration is paired with unregister in onInvisible, so events are delivered only
        // while this page is shown; registering the same subscriber twice makes EventBus throw, so
        // the pairing must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Maps boxed view ids to Views, created lazily on the first getCachedView call.
     */
    public HashMap viewCache;

    @Override
    public void clearCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns null without caching when no view exists yet; a null findViewById result is stored
     * but fails the non-null check, so a missing id is searched again on every call.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view != null) {
            return view;
        }
        View rootView = getView();
        if (rootView == null) {
            return null;
        }
        View foundView = rootView.findViewById(i);
        this.viewCache.put(i, foundView);
        return foundView;
    }
}
