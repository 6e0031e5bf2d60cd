/*
 * Holds the education banner items. post sends a POST with no parameters to api/education/banner,
 * and OkGo hands the response to a callback typed for EducationBean.
 */
package com.valnerix.yjw.investmentinwesternregions.entity.bean;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import common.net.ApiUrl;
import shared.app.core.base.model.BaseBean;

/**
 * 投资教育轮播: each item opens the article with its id.
 */
public class EducationBean extends BaseBean {

    private List<DataBean> data;

    /**
     * Returns the same list on every call and creates an empty one when none was set, so callers
     * never get null and can add to it.
     */
    public List<DataBean> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public static void post(AbsCallback<EducationBean> callback) {
        OkGo.<EducationBean>post(ApiUrl.of("api/education/banner"))
                .execute(callback);
    }

    /**
     * Serializable, so an item can be put into a Bundle or Intent as it is.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String type;
        private String title;
        private String content;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
