/*
 * Binds each news item to one row of a single layout: its image is loaded into the image view, and
 * its time and title are set as text.
 */
package com.valnerix.yjw.investmentinwesternregions.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.plpness.yjw.investmentinwesternregions.R;
import com.valnerix.yjw.investmentinwesternregions.entity.bean.NewsBean;

import app.image.ImageLoader;

/**
 * @work: 集团看看头条列表Item适配器
 */
public final class GroupNewsAdapter extends BaseQuickAdapter<NewsBean.DataBean, BaseViewHolder> {


    public GroupNewsAdapter() {
        super(R.layout.list_item_group_news);
    }

    @Override
    public void convert(BaseViewHolder helper, NewsBean.DataBean item) {
        // The library's ImageLoader fetches the item's image url into the row's image view, using
        // the adapter's context.
        ImageLoader.INSTANCE.loadImage(mContext, item.getImg(), (ImageView) helper.getView(R.id.qmriv_newsImage));
        helper.setText(R.id.tv_newsTime, item.getTime())
        .setText(R.id.tv_newsTitle, item.getTitle());
    }
}
