/*
 * Shows a static page whose top bar gets a title read from resources in onCreateView and a back
 * button that calls handleBack. onActivityCreated builds the bar once the view exists, and each
 * view lookup goes through findCachedView, which keeps findViewById results by id until
 * onDestroyView empties the map.
 */
package com.vallavo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.plpness.yjw.investmentinwesternregions.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valnerix.yjw.investmentinwesternregions.base.BaseFragment;

import java.util.HashMap;

/**
 * 关于我们
 */
public final class AboutUsFragment extends BaseFragment {
    /**
     * Filled in onCreateView, which runs before onActivityCreated, so initTopBar reads a set
     * value.
     */
    public String title;

    /**
     * 设置公共页的顶部导航栏
     */
    public final void initTopBar() {
        ((QMUITopBarLayout) findCachedView(R.id.topBar)).setTitle(title);
        ((QMUITopBarLayout) findCachedView(R.id.topBar)).addLeftBackImageButton().setOnClickListener(v -> handleBack());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTopBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about_us, container, false);
        title = getString(R.string.about_us_title);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setHostActivity(null);
        // Cached views belong to the destroyed hierarchy; without clearing, a recreated view would
        // be handed the old ones.
        clearCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public HashMap viewCache;
    @Override
    public void clearCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
    /**
     * Returns null without caching while getView() is null; an id absent from the layout caches
     * null, so the next call searches again.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            } else {
                view = rootView.findViewById(id);
                viewCache.put(id, view);
            }
        }
        return view;
    }
}
