/*
 * Shows locally saved browsing-history entries, binding only the title text of each one.
 */
package com.vallavo.adapter.user;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.plpness.yjw.investmentinwesternregions.R;
import com.valnerix.yjw.investmentinwesternregions.entity.bean.LocalBrowsingHistoryBean;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter over LocalBrowsingHistoryBean items. Rows inflate R.layout.fragment_a, and convert sets
 * the item's title.
 */
public final class BrowsingHistoryAdapter extends BaseQuickAdapter<LocalBrowsingHistoryBean, BaseViewHolder> {

    /**
     * With no data list passed, the base adapter starts empty until items are supplied through its
     * data methods.
     */
    public BrowsingHistoryAdapter() {
        super(R.layout.fragment_a);
    }

    @Override
    public void convert(BaseViewHolder helper, LocalBrowsingHistoryBean item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");
        // fragment_a must contain tv_newsTitle for this call to find a view to set.
        helper.setText(R.id.tv_newsTitle, item.getTitle());
    }
}
