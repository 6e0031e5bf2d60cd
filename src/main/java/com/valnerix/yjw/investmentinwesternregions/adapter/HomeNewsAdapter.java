/*
 * Binds news items to two layouts chosen per item by its type, with 0 for a head row and 1 for a
 * regular row. The list passed to the constructor becomes the adapter's data.
 */
package com.valnerix.yjw.investmentinwesternregions.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.plpness.yjw.investmentinwesternregions.R;
import com.valnerix.yjw.investmentinwesternregions.entity.bean.NewsBean;

import java.util.ArrayList;

/**
 * @work: 首页头条列表Item适配器
 */
public final class HomeNewsAdapter extends BaseMultiItemQuickAdapter<NewsBean.DataBean, BaseViewHolder> {


    public HomeNewsAdapter(ArrayList<NewsBean.DataBean> data) {
        super(data);
        // Each item's type picks its layout. Type 0 uses the head layout, which also shows
        // content; type 1 shows only time and title.
        addItemType(0, R.layout.list_item_home_head);
        addItemType(1, R.layout.list_item_home_news);
    }

    @Override
    public void convert(BaseViewHolder helper, NewsBean.DataBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_newsTime, item.getTime())
                .setText(R.id.tv_newsTitle, item.getTitle())
                .setText(R.id.tv_newsContent, item.getContent());
                break;
            case 1:
                helper.setText(R.id.tv_newsTime, item.getTime())
                .setText(R.id.tv_newsTitle, item.getTitle());
                break;
            // Any other type gets no text bound.
            default:
                break;
        }
    }
}
