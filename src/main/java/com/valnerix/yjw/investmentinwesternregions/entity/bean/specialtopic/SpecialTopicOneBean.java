/*
 * Models one page of the topic list and sends the request for it. post names the page, and a
 * parsed answer yields its topics through getData, which never returns null. Each DataBean carries
 * the id that SpecialTopicTwoBean.post takes to fetch that topic's items.
 */
package com.valnerix.yjw.investmentinwesternregions.entity.bean.specialtopic;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.util.ArrayList;
import java.util.List;

import common.net.ApiUrl;
import shared.app.core.base.model.BaseBean;

/**
 * 专题列表: one page (10 topics), latest updated first.
 */
public class SpecialTopicOneBean extends BaseBean {

    private List<DataBean> data;

    /**
     * Replaces a missing list with an empty one and keeps it, so callers can test isEmpty without
     * a null check.
     */
    public List<DataBean> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public static void post(String page, AbsCallback<String> callback) {
        OkGo.<String>post(ApiUrl.of("api/topic/list"))
                .params("page", page)
                .execute(callback);
    }

    public static class DataBean {

        private int id;
        private String title;
        /**
         * Cover image URL.
         */
        private String cover_plan;
        /**
         * Unix time, seconds.
         */
        private long updated_at;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover_plan() {
            return cover_plan;
        }

        public long getUpdated_at() {
            return updated_at;
        }
    }
}
