/*
 * Adapter that binds each news-flash live item to a list_item_news_flash row, showing its content
 * text and its creation time.
 */
package com.vallavo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.plpness.yjw.investmentinwesternregions.R;
import com.valnerix.yjw.investmentinwesternregions.entity.bean.NewsFlashBean;

import app.shared.core.common.util.TimeFormatter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class NewsFlashAdapter extends BaseQuickAdapter<NewsFlashBean.DataBean.ListBean.LivesBean, BaseViewHolder> {
    public NewsFlashAdapter(List<? extends NewsFlashBean.DataBean.ListBean.LivesBean> data) {
        // The cast only narrows the wildcard list type for the base constructor, and no element is
        // checked. The base adapter then uses that list as its row data.
        super(R.layout.list_item_news_flash, (List<NewsFlashBean.DataBean.ListBean.LivesBean>) data);
    }

    @Override
    public void convert(BaseViewHolder helper, NewsFlashBean.DataBean.ListBean.LivesBean item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");

        // The time text is built by TimeFormatter from created_at; the raw value is never shown directly.
        helper.setText(R.id.tv_newsFlashContent, item.getContent())
                .setText(R.id.tv_newsFlashTime, TimeFormatter.INSTANCE.format(item.getCreated_at()));

    }


}
