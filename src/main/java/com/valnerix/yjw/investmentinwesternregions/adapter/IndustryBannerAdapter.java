/*
 * Binds each news item to the banner layout, setting the same four text fields as the industry
 * list adapter: title, time, view count and content.
 */
package com.valnerix.yjw.investmentinwesternregions.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.plpness.yjw.investmentinwesternregions.R;
import com.valnerix.yjw.investmentinwesternregions.entity.bean.NewsBean;

/**
 * @work: 行业资讯轮播item适配器
 */
public final class IndustryBannerAdapter extends BaseQuickAdapter<NewsBean.DataBean, BaseViewHolder> {


    public IndustryBannerAdapter() {
        super(R.layout.item_industry_banner);
    }

    @Override
    public void convert(BaseViewHolder helper, NewsBean.DataBean item) {
        // Only the layout differs from the list adapter; the field-to-view mapping is identical.
        helper.setText(R.id.tv_newsTitle, item.getTitle())
        .setText(R.id.tv_newsTime, item.getTime())
        .setText(R.id.tv_newsViewNum, item.getView())
        .setText(R.id.tv_newsContent, item.getContent());
    }
}
