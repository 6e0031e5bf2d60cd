package com.valnerix.yjw.investmentinwesternregions.entity.bean;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import common.net.ApiUrl;
import shared.app.core.base.model.BaseBean;

/**
 * 新闻内容: the HTML of one article.
 */
public class NewsContentBean extends BaseBean {

    private String data;

    /**
     * The article's HTML; "" when there is none.
     */
    public String getData() {
        return data == null ? "" : data;
    }

    public static void post(String id, AbsCallback<NewsContentBean> callback) {
        OkGo.<NewsContentBean>post(ApiUrl.of("api/news/content"))
                .params("id", id)
                .execute(callback);
    }
}
