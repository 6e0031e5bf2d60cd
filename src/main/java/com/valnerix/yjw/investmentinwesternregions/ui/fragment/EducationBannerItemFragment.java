/*
 * Shows one education item (type, title and content) as a banner page and opens the full article
 * when its jump link is tapped. newInstance stores the item as a Serializable under "data".
 * onCreateView inflates the layout, reads the item back into dataBean and makes this fragment the
 * click listener, and onActivityCreated then fills the text views through bindData. Views are
 * fetched with findCachedViewById, a per-fragment map from id to view that onDestroyView empties
 * so that a recreated view is not served old references.
 */
package com.valnerix.yjw.investmentinwesternregions.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.plpness.yjw.investmentinwesternregions.R;
import com.valnerix.yjw.investmentinwesternregions.base.BaseFragment;
import com.valnerix.yjw.investmentinwesternregions.entity.bean.EducationBean;

import app.shared.core.res.ResIds;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Iterator;

import me.yokeyword.fragmentation.SupportFragment;

public final class EducationBannerItemFragment extends BaseFragment implements View.OnClickListener {
    public static final Companion Companion = new Companion(null);

    /**
     * Stays null if the fragment was built without arguments; bindData then leaves the views
     * unchanged and a click opens an article with an empty id.
     */
    public EducationBean.DataBean dataBean;

    /**
     * Raw map from boxed view id to View, created on first lookup.
     */
    public HashMap viewCache;

    /**
     * Needs getView() to be non-null, which holds after onCreateView; otherwise the cached lookup
     * returns null and the not-null check throws.
     */
    public final void bindData() {
        EducationBean.DataBean dataBean = this.dataBean;
        if (dataBean != null) {
            TextView textView = (TextView) findCachedViewById(ResIds.tv_newsType);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView, "tv_newsType");
            textView.setText(dataBean.getType());
            TextView textView2 = (TextView) findCachedViewById(ResIds.tv_newsTitle);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView2, "tv_newsTitle");
            textView2.setText(dataBean.getTitle());
            TextView textView3 = (TextView) findCachedViewById(ResIds.tv_newsContent);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView3, "tv_newsContent");
            textView3.setText(dataBean.getContent());
        }
    }

    @Override
    public void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        bindData();
    }

    @Override
    public void onClick(View v) {
        // Boxed so that a null v yields a null id instead of a crash; a null id never matches.
        Integer id = v != null ? v.getId() : null;
        TextView textView = (TextView) findCachedViewById(ResIds.tv_newsJumpContent);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView, "tv_newsJumpContent");
        if (id != null && id == textView.getId()) {
            SupportFragment fragment = getFragment();
            EducationBean.DataBean dataBean = this.dataBean;
            String newsId;
            // A missing item or id becomes "", so the article screen is still opened, with an
            // empty id.
            if (dataBean == null || (newsId = dataBean.getId()) == null) {
                newsId = "";
            }
            fragment.start(NewsContentFragment.factory.newInstance(newsId, false));
        }
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        Intrinsics.checkParameterIsNotNull(paramLayoutInflater, "inflater");
        View view = paramLayoutInflater.inflate(R.layout.item_education, paramViewGroup, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            dataBean = (EducationBean.DataBean) bundle.getSerializable("data");
        }

        // Looks up ids on the freshly inflated view, because getView() is still null inside
        // onCreateView and findCachedViewById would return null here. To route more clicks to
        // onClick, add their ids to this list.
        for (Iterator localIterator = CollectionsKt.listOf(R.id.tv_newsJumpContent).iterator(); localIterator.hasNext(); ) {
            int cur = ((Number) localIterator.next()).intValue();
            view.findViewById(cur).setOnClickListener(this);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
    }

    /**
     * Emptying the map, rather than dropping it, keeps it ready for the next view.
     */
    @Override
    public void clearCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns the cached view for an id, or finds it under getView() and caches it. The first call
     * for tv_newsTitle misses, finds the view and stores it, and later calls return the map entry.
     * The result is null when no view exists yet.
     */
    public View findCachedViewById(int paramInt) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // The int is autoboxed to an Integer key, matching the put below. A stored null counts as
        // a miss and is looked up again.
        View vb = (View) this.viewCache.get(paramInt);
        if (vb == null) {
            View view = getView();
            if (view == null)
                return null;

            vb = view.findViewById(paramInt);
            this.viewCache.put(paramInt, vb);
        }

        return vb;
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * 创建一个新的实例
         *
         * @param data 新闻数据
         */
        public final EducationBannerItemFragment newInstance(EducationBean.DataBean data) {
            // data must be non-null; it is passed to the fragment only through its arguments
            // Bundle, under "data".
            Intrinsics.checkParameterIsNotNull(data, "data");

            Bundle bundle = new Bundle();
            bundle.putSerializable("data", data);

            EducationBannerItemFragment fragment = new EducationBannerItemFragment();
            fragment.setArguments(bundle);

            return fragment;
        }

        public Companion(DefaultConstructorMarker obj) {
            this();
        }
    }
}
