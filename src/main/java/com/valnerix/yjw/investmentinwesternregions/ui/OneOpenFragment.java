/*
 * Shows a first-open screen with two image buttons and routes both clicks through one listener.
 * The confirm button stores false under the sp_one_open key in the sp_file_name preferences and
 * starts MainFragment; the other button calls handleBack. Views are looked up by id and memoized
 * in viewCache until onDestroyView clears it, so later lookups search the new root.
 */
package com.valnerix.yjw.investmentinwesternregions.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.common.base.util.prefs.SharedPreferencesHelper;

import com.plpness.yjw.investmentinwesternregions.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.valnerix.yjw.investmentinwesternregions.base.BaseFragment;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.main.MainFragment;

import kotlin.collections.CollectionsKt;

import java.util.HashMap;

/**
 * 是否第一次打开 Fragment
 */
public final class OneOpenFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Raw map from boxed view id to View, created lazily by findCachedView.
     */
    public HashMap viewCache;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        // A null view falls through both id checks, so nothing happens.
        int id;
        if (view != null) {
            id = view.getId();
        } else {
            id = 0;
        }
        int id1 = ((QMUIAlphaImageButton) this.findCachedView(R.id.qmabtn_oneOpenTrue)).getId();
        if (view == null || id != id1) {
            id1 = ((QMUIAlphaImageButton) this.findCachedView(R.id.qmabtn_oneOpenFalse)).getId();
            if (view != null && id == id1) {
                this.handleBack();
            }
        } else {
            Context context = this.getContext();
            // Without a Context the preferences cannot be opened, so a detached fragment fails
            // here with NullPointerException.
            if (context == null) {
                throw new NullPointerException();
            }
            String fileName = this.getString(R.string.sp_file_name);
            SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context, fileName);
            String key = this.getString(R.string.sp_one_open);
            sharedPreferencesHelper.putBoolean(key, false);
            sharedPreferencesHelper.apply();
            this.getFragment().start(new MainFragment());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one_open, container, false);
        // Both buttons share this fragment as their listener, and onClick tells them apart by id.
        Iterable ids = CollectionsKt.listOf(new Integer[]{R.id.qmabtn_oneOpenTrue, R.id.qmabtn_oneOpenFalse});

        for (Object element : ids) {
            int it = ((Number) element).intValue();
            view.findViewById(it).setOnClickListener(this);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping cached views here keeps findCachedView from returning views of the destroyed
        // layout.
        this.clearCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    public void clearCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Returns the view with this id under getView(), caching it on the first lookup. When there is
     * no root view yet it returns null and caches nothing. A null findViewById result is stored
     * too, but a null entry reads as missing, so the next call searches again.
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
}
