/*
 * A header with two clickable views that do not navigate themselves. Each click posts a
 * MainFragment.EventData command on the default EventBus: the search text posts 0 and the icon
 * posts 1. A registered MainFragment acts on that command. Listeners are bound on the freshly
 * inflated view, while onClick identifies the source by comparing against views fetched through
 * getCachedView.
 */
package com.valnerix.yjw.investmentinwesternregions.ui.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.plpness.yjw.investmentinwesternregions.R;
import com.valnerix.yjw.investmentinwesternregions.base.BaseFragment;

import app.shared.core.res.ResIds;

import java.util.HashMap;

import kotlin.collections.CollectionsKt;

import org.greenrobot.eventbus.EventBus;

public final class MainSearchFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_main_search, viewGroup, false);
        // Uses the inflated view directly because getView is still null inside onCreateView, so
        // getCachedView would find nothing here.
        for (Number intValue : CollectionsKt.listOf(Integer.valueOf(R.id.tv_mainJumpSearch), Integer.valueOf(R.id.ic_mainJumpMina))) {
            view.findViewById(intValue.intValue()).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached references so the next view instance is looked up again.
        clearCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id, which matches neither branch, so nothing is posted.
        Integer clickedId = view != null ? Integer.valueOf(view.getId()) : null;
        TextView textView = (TextView) getCachedView(ResIds.tv_mainJumpSearch);
        // The ids are compared against views from the current layout, so this needs the view to
        // still be attached when the click arrives.
        if (clickedId == null || clickedId.intValue() != textView.getId()) {
            ImageView imageView = (ImageView) getCachedView(ResIds.ic_mainJumpMina);
            if (clickedId != null && clickedId.intValue() == imageView.getId()) {
                EventBus.getDefault().post(new MainFragment.EventData(1));
            }
        } else {
            // Value 0 is what MainFragment.onEventMessage treats as opening the search page.
            EventBus.getDefault().post(new MainFragment.EventData(0));
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    /**
     * Boxed view id to View cache, filled lazily by getCachedView and emptied in onDestroyView.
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
     * Caches lookups in the current root view; returns null without caching before a view exists,
     * and a null lookup result is searched again on every call.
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
