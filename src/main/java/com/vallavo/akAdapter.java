package com.vallavo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.plpness.yjw.investmentinwesternregions.R;

import e.g.b_2;

import g.v.d.j_2;

/**
 * Adapter over b_2 items; each row inflates R.layout.fragment_a, and convert sets no views.
 */
public final class akAdapter extends BaseQuickAdapter<b_2, BaseViewHolder> {
     public akAdapter() {
        super(R.layout.fragment_a);
    }

    @Override
    public void convert(BaseViewHolder helper, b_2 item) {
        j_2.b(helper, "helper");
        j_2.b(item, "item");

    }

}
