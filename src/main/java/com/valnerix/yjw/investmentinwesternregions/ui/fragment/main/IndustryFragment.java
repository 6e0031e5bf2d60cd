/*
 * Shows six industry article sections as swipeable pages with a matching row of titles. The first
 * page comes from IndustryItemBannerFragment for "news", and the other five from
 * IndustryItemFragment with the codes 5, 6, 7, 8 and 10. initTabs, run from onActivityCreated,
 * builds the pager and the title strip from one ordered title-to-page table and ties them
 * together. Views are found through findCachedView, whose map is emptied in onDestroyView so a
 * rebuilt layout is searched afresh.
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
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.IndustryItemBannerFragment;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.IndustryItemFragment;

import app.shared.core.common.util.ResourceUtil;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class IndustryFragment extends BaseFragment {
    // region 变量
    public HashMap viewCache;

    /**
     * Resource helper from the application instance, used for the title colors.
     */
    public final ResourceUtil resUtil =
            MyApp.Companion.getInstance().getResUtil();
    // endregion

    public final void initTabs() {
        ArrayList titles = new ArrayList();
        ArrayList fragments = new ArrayList();
        // The pages are created while the map is built, before the loop, so each call makes a
        // fresh set. mapOf keeps this order for the tabs, and a repeated title would replace the
        // earlier page.
        Iterator iterator = MapsKt.mapOf(TuplesKt.to("最新文章", IndustryItemBannerFragment.companion.newInstance("news")),
                TuplesKt.to("行业研究", IndustryItemFragment.companion.newInstance("5")),
                TuplesKt.to("人物专访", IndustryItemFragment.companion.newInstance("6")),
                TuplesKt.to("公司深度报告", IndustryItemFragment.companion.newInstance("7")),
                TuplesKt.to("格物视角", IndustryItemFragment.companion.newInstance("8")),
                TuplesKt.to("近期活动", IndustryItemFragment.companion.newInstance("10"))).entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String title;
            BaseFragment fragment;
            title = (String) entry.getKey();
            fragment = (BaseFragment) entry.getValue();
            titles.add(title);
            // Each page is given this fragment's getFragment() result before it goes into the
            // list.
            fragment.setFragment(getFragment());
            fragments.add(fragment);
        }

        QMUIViewPager qmvp_industryContent = (QMUIViewPager) findCachedView(R.id.qmvp_industryContent);
        // Pages belong to the child fragment manager; getItem returns the prebuilt instance at
        // that index, so title i and page i always match.
        qmvp_industryContent.setAdapter(new FragmentStatePagerAdapter(this.getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Object obj = fragments.get(position);
                return (Fragment) obj;

            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        CommonNavigator mNavigator = new CommonNavigator(getContext());
        mNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Unlike the home tabs, no indicator line is supplied here.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText((CharSequence) titles.get(index));
                titleView.setNormalColor(resUtil.getColor(R.color.homeTabTextUnse));
                titleView.setSelectedColor(resUtil.getColor(R.color.homeTabTextSe));
                titleView.setTextSize(13);
                // A tap moves the pager to this title's index, fetching the pager through the
                // cache at tap time.
                titleView.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public final void onClick(View it) {
                                QMUIViewPager qmvp_industryContent = (QMUIViewPager)
                                        findCachedView(R.id.qmvp_industryContent);
                                qmvp_industryContent.setCurrentItem(index);
                            }
                        });
                return titleView;
            }
        });

        MagicIndicator mi_industryTab = (MagicIndicator) findCachedView(R.id.mi_industryTab);
        mi_industryTab.setNavigator(mNavigator);
        // bind forwards the pager's scroll and selection events to the strip, so it follows swipes
        // too.
        ViewPagerHelper.bind((MagicIndicator) findCachedView(R.id.mi_industryTab),
                (QMUIViewPager) findCachedView(R.id.qmvp_industryContent));
    }

    // region Fragment方法
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The tabs are built here because initTabs looks up views in the layout, which exists by
        // now.
        initTabs();
    }

    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the layout being destroyed; clearing them makes the next
        // layout be searched instead of old views being returned.
        clearCache();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; this screen wires no click listeners.
        return inflater.inflate(R.layout.fragment_industry, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    // endregion

    @Override
    public void lazyLoad() {
        // Adds nothing to the base lazy load; all setup happens in onActivityCreated.
        super.lazyLoad();
    }

    // region 其他方法
    @Override
    public void clearCache() {
        // Empties the map but keeps it, and does nothing if no lookup has created it yet.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Remembers each found view by id so repeat lookups skip findViewById. With no view it returns
     * null and caches nothing; a stored null counts as a miss, and the next call searches again.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
    // endregion
}
