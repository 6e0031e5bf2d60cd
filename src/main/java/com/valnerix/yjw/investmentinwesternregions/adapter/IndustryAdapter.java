/*
 * Binds each news item to one row of the industry list layout, setting its title, time, view count
 * and content as text.
 */
package com.valnerix.yjw.investmentinwesternregions.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.plpness.yjw.investmentinwesternregions.R;
import com.valnerix.yjw.investmentinwesternregions.entity.bean.NewsBean;

/**
 * @work: 行业资讯列表item适配器
 */
public final class IndustryAdapter extends BaseQuickAdapter<NewsBean.DataBean, BaseViewHolder> {


    public IndustryAdapter() {
        super(R.layout.list_item_industry);
    }

    @Override
    public void convert(BaseViewHolder helper, NewsBean.DataBean item) {
        // The four setText calls chain because each returns the same holder.
        helper.setText(R.id.tv_newsTitle, item.getTitle())
        .setText(R.id.tv_newsTime, item.getTime())
        .setText(R.id.tv_newsViewNum, item.getView())
        .setText(R.id.tv_newsContent, item.getContent());
    }
}
