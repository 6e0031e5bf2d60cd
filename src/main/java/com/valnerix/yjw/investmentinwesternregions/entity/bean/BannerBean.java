package com.valnerix.yjw.investmentinwesternregions.entity.bean;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.util.ArrayList;
import java.util.List;

import common.net.ApiUrl;
import shared.app.core.base.model.BaseBean;

/**
 * 轮播图列表 of a centre; each item's url asks for its content (BannerContentBean).
 */
public class BannerBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    /**
     * @param center centre code, e.g. "wh"
     * @param state  state filter; "" for all
     */
    public static void post(String center, String state, AbsCallback<String> callback) {
        OkGo.<String>post(ApiUrl.of("api/banner/list"))
                .params("center", center)
                .params("state", state)
                .execute(callback);
    }

    public static class DataBean {

        private String title;
        private String img;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
