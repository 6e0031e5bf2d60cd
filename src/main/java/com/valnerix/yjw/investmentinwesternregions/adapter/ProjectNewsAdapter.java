package com.valnerix.yjw.investmentinwesternregions.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.plpness.yjw.investmentinwesternregions.R;
import com.valnerix.yjw.investmentinwesternregions.entity.bean.NewsBean;

import java.util.ArrayList;

import k.b.a.u.a_2;
import k.b.a.u.b_2;

/**
 * @work: 项目资讯列表Item适配器
 */
public final class ProjectNewsAdapter extends BaseMultiItemQuickAdapter<NewsBean.DataBean, BaseViewHolder> {

    /**
     * One formatter is shared across every bind. Item times must match yyyy-MM-dd to be parsed.
     */
    public final b_2 dateFormatter  = a_2.b("yyyy-MM-dd");

    public ProjectNewsAdapter() {
        super(new ArrayList<>());
        // Types 0 and 1 differ only in layout, and both must hold the time, title and content ids.
        addItemType(0, R.layout.list_item_project_news_head);
        addItemType(1, R.layout.list_item_project_news);
    }

    @Override
    public void convert(BaseViewHolder helper, NewsBean.DataBean item) {
        // 时间数据转换
        k.b.a.r.a_2 date = k.b.a.b_2.a(item.getTime(), dateFormatter);
        // Two parts of the parsed date are joined with a hyphen for the month-day view.
        helper.setText(R.id.tv_newsTimeYear, String.valueOf(date.d()))
                .setText(R.id.tv_newsTimeMonthDay, date.b() + "-" + date.a());

        helper.setText(R.id.tv_newsTitle, item.getTitle())
        .setText(R.id.tv_newsContent, item.getContent());
    }
}
