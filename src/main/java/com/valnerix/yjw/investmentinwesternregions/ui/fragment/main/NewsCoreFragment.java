/*
 * Builds a three-page news section with a MagicIndicator title strip above a QMUIViewPager.
 * initTab fills a titles list and a fragments list in one pass, so titles.get(i) always labels
 * fragments.get(i). The pages go into a FragmentStatePagerAdapter on the pager, and the titles go
 * into a CommonNavigator whose title views switch the pager when clicked. ViewPagerHelper.bind
 * feeds pager scrolling back to the strip, so swipes and taps stay in step. initTab runs from
 * onActivityCreated because it looks views up through getCachedView, which needs the inflated
 * view.
 */
package com.valnerix.yjw.investmentinwesternregions.ui.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.plpness.yjw.investmentinwesternregions.R;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.valnerix.yjw.investmentinwesternregions.base.BaseFragment;
import com.valnerix.yjw.investmentinwesternregions.config.MyApp;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.GroupNewsFragment;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.ProjectNewsFragment;

import app.shared.core.common.util.ResourceUtil;
import app.shared.core.res.ResIds;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class NewsCoreFragment extends BaseFragment {

    /**
     * Resolves the normal and selected title colours used by each title view.
     */
    public final ResourceUtil resourceUtil = MyApp.Companion.getInstance().getResUtil();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_news_core, viewGroup, false);
    }

    public final void initTab() {
        final ArrayList<String> titles = new ArrayList<>();
        final ArrayList<BaseFragment> fragments = new ArrayList<>();
        // Kotlin mapOf with several pairs keeps insertion order, so GroupNewsFragment is index 0
        // and the two ProjectNewsFragment pages are 1 and 2; because titles are the keys, two
        // equal titles would collapse into one page.
        for (Map.Entry entry : MapsKt.mapOf(TuplesKt.to("集团新闻", new GroupNewsFragment()), TuplesKt.to("项目新闻", ProjectNewsFragment.factory.newInstance("projectnews")), TuplesKt.to("媒体新闻", ProjectNewsFragment.factory.newInstance("mediumnews"))).entrySet()) {
            String title = (String) entry.getKey();
            BaseFragment fragment = (BaseFragment) entry.getValue();
            titles.add(title);
            // Pages share this fragment's navigation host so they can start further fragments
            // through it.
            fragment.setFragment(this.getFragment());
            fragments.add(fragment);
        }
        QMUIViewPager contentPager = (QMUIViewPager) getCachedView(ResIds.qmvp_newsCoreTabContent);
        // The state adapter may destroy offscreen pages and restore them from saved state, but
        // getItem always hands back the same instances held in the list.
        FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }
        };
        contentPager.setAdapter(pagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is supplied, so selection is shown only through the title colours.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                // The title colour blends between the normal and selected colours as the pager
                // scrolls across this page.
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(titles.get(i));
                titleView.setNormalColor(resourceUtil.getColor(R.color.homeTabTextUnse));
                titleView.setSelectedColor(resourceUtil.getColor(R.color.homeTabTextSe));
                // TextView.setTextSize(float) interprets the value in sp, so the titles follow the
                // user's font scale.
                titleView.setTextSize(13.0f);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // The pager is fetched through the cache at click time, and i is both the
                        // title index and the page index.
                        QMUIViewPager pager = (QMUIViewPager) NewsCoreFragment.this.getCachedView(ResIds.qmvp_newsCoreTabContent);
                        pager.setCurrentItem(i);
                    }
                });
                return titleView;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        MagicIndicator magicIndicator = (MagicIndicator) getCachedView(ResIds.mi_newsCoreTab);
        magicIndicator.setNavigator(commonNavigator);
        // Without this binding, the title strip would not follow swipes made on the pager.
        ViewPagerHelper.bind((MagicIndicator) getCachedView(ResIds.mi_newsCoreTab), (QMUIViewPager) getCachedView(ResIds.qmvp_newsCoreTabContent));
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        initTab();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    /**
     * Boxed view id to View cache, filled lazily and emptied in onDestroyView.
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
     * Returns null without caching before the view exists; a null lookup result is stored but
     * fails the hit test, so that id is searched again each call.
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
