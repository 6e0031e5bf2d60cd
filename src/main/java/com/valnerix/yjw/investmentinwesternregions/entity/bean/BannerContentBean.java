package com.valnerix.yjw.investmentinwesternregions.entity.bean;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import common.net.ApiUrl;
import shared.app.core.base.model.BaseBean;

/**
 * 轮播图详情: the HTML behind a banner's url.
 */
public class BannerContentBean extends BaseBean {

    private String data;

    /**
     * The banner's HTML; "" when there is none.
     */
    public String getData() {
        return data == null ? "" : data;
    }

    public static void post(String url, AbsCallback<String> callback) {
        OkGo.<String>post(ApiUrl.of("api/banner/content"))
                .params("url", url)
                .execute(callback);
    }
}
