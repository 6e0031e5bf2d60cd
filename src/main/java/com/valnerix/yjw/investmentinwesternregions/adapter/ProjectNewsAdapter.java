/*
 * Binds news items to two layouts by item type, a head row for 0 and a regular row for 1, both
 * filled the same way. The item's time text is parsed as a date and shown as a year plus a
 * month-day pair, next to the title and content. The adapter starts on an empty list that later
 * calls fill.
 */
package com.valnerix.yjw.investmentinwesternregions.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.plpness.yjw.investmentinwesternregions.R;
import com.valnerix.yjw.investmentinwesternregions.entity.bean.NewsBean;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * @work: 项目资讯列表Item适配器
 */
public final class ProjectNewsAdapter extends BaseMultiItemQuickAdapter<NewsBean.DataBean, BaseViewHolder> {

    /**
     * Built once and reused for every row; it accepts text in the form year-month-day.
     */
    public final DateTimeFormatter dateFormatter  = DateTimeFormat.forPattern("yyyy-MM-dd");

    public ProjectNewsAdapter() {
        super(new ArrayList<>());
        addItemType(0, R.layout.list_item_project_news_head);
        addItemType(1, R.layout.list_item_project_news);
    }

    @Override
    public void convert(BaseViewHolder helper, NewsBean.DataBean item) {
        // 时间数据转换
        DateTime date = DateTime.parse(item.getTime(), dateFormatter);
        // Both parts come from the parsed integers without padding, so month 3, day 5 shows as
        // "3-5". A time not in the expected form makes DateTime.parse throw before any text is
        // set.
        helper.setText(R.id.tv_newsTimeYear, String.valueOf(date.getYear()))
                .setText(R.id.tv_newsTimeMonthDay, date.getMonthOfYear() + "-" + date.getDayOfMonth());

        helper.setText(R.id.tv_newsTitle, item.getTitle())
        .setText(R.id.tv_newsContent, item.getContent());
    }
}
