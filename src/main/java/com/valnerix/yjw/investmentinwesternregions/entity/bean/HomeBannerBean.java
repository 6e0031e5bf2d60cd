/*
 * Holds the home page banner images. post sends a POST with no parameters to api/home/banner, and
 * each item carries only a banner image URL.
 */
package com.valnerix.yjw.investmentinwesternregions.entity.bean;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.util.ArrayList;
import java.util.List;

import common.net.ApiUrl;
import shared.app.core.base.model.BaseBean;

/**
 * 首页轮播图
 */
public class HomeBannerBean extends BaseBean {

    private List<DataBean> data;

    /**
     * Replaces a null list with an empty one, so a missing data field yields no banners instead of
     * null.
     */
    public List<DataBean> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public static void post(AbsCallback<HomeBannerBean> callback) {
        OkGo.<HomeBannerBean>post(ApiUrl.of("api/home/banner"))
                .execute(callback);
    }

    public static class DataBean {

        /**
         * Image URL.
         */
        private String banner;

        public String getBanner() {
            return banner;
        }
    }
}
