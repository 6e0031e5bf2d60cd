package com.valnerix.yjw.investmentinwesternregions.entity.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import common.net.ApiUrl;
import shared.app.core.base.model.BaseBean;

/**
 * 新闻列表: one page (10 items) of a channel, newest first.
 */
public class NewsBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    /**
     * @param page    page number, from "1"
     * @param channel channel code, e.g. "groupnews"
     */
    public static void post(String page, String channel, AbsCallback<NewsBean> callback) {
        OkGo.<NewsBean>post(ApiUrl.of("api/news/list"))
                .params("page", page)
                .params("channel", channel)
                .execute(callback);
    }

    public static class DataBean implements Serializable, MultiItemEntity {

        /**
         * List item type: 1 for a plain row, 0 for a head row (set by the caller). Not read from
         * JSON.
         */
        public transient int itemType = 1;

        private String id;
        private String title;
        /**
         * Date, yyyy-MM-dd.
         */
        private String time;
        private String img;
        private String content;
        /**
         * View count.
         */
        private String view;

        @Override
        public int getItemType() {
            return itemType;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getImg() {
            return img;
        }

        public String getContent() {
            return content;
        }

        public String getView() {
            return view;
        }
    }
}
