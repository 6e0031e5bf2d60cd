/*
 * Backs TemplateListFragment's list. The base adapter inflates the layout given to super for each
 * row and calls convert to bind it. convert writes only the title, so the item's id is never
 * shown.
 */
package com.vallavo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.plpness.yjw.investmentinwesternregions.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter over TemplateBean items; each row inflates R.layout.fragment_a, and convert sets its title.
 */
public final class TemplateAdapter extends BaseQuickAdapter<TemplateBean, BaseViewHolder> {
     public TemplateAdapter() {
        super(R.layout.fragment_a);
    }

    @Override
    public void convert(BaseViewHolder helper, TemplateBean item) {
        // These checks throw at once if either argument is null.
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");
        helper.setText(R.id.tv_newsTitle, item.getTitle());
    }

}
