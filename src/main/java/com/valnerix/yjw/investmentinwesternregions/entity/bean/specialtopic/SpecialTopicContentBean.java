package com.valnerix.yjw.investmentinwesternregions.entity.bean.specialtopic;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import common.net.ApiUrl;
import shared.app.core.base.model.BaseBean;

/**
 * 专题条目内容: the HTML behind a topic item's url.
 */
public class SpecialTopicContentBean extends BaseBean {

    private String data;

    /**
     * The item's HTML; "" when there is none.
     */
    public String getData() {
        return data == null ? "" : data;
    }

    public static void post(String url, AbsCallback<String> callback) {
        OkGo.<String>post(ApiUrl.of("api/topic/content"))
                .params("url", url)
                .execute(callback);
    }
}
