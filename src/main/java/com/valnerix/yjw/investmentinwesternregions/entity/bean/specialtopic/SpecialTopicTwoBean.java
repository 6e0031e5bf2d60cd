/*
 * Models the items of one topic and sends the request for them, keyed by the topic id. The answer
 * nests three levels, data then list then data, so a caller walks getData().getList().getData() to
 * reach the items and passes an item's topic_url to SpecialTopicContentBean.post. Only the
 * innermost list is swapped for an empty one when missing; the two outer getters return null if
 * the answer left them out.
 */
package com.valnerix.yjw.investmentinwesternregions.entity.bean.specialtopic;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.util.ArrayList;
import java.util.List;

import common.net.ApiUrl;
import shared.app.core.base.model.BaseBean;

/**
 * 专题内容列表: the items of one topic, newest first; each topic_url asks for its content
 * (SpecialTopicContentBean).
 */
public class SpecialTopicTwoBean extends BaseBean {

    private DataBeanXX data;

    public DataBeanXX getData() {
        return data;
    }

    /**
     * @param id the topic's id (SpecialTopicOneBean.DataBean.getId)
     */
    public static void post(String id, AbsCallback<String> callback) {
        OkGo.<String>post(ApiUrl.of("api/topic/items"))
                .params("id", id)
                .execute(callback);
    }

    public static class DataBeanXX {

        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public static class ListBean {

            private List<DataBeanX> data;

            /**
             * Swaps a missing list for an empty one and stores it, so repeated calls return the
             * same list.
             */
            public List<DataBeanX> getData() {
                if (data == null) {
                    data = new ArrayList<>();
                }
                return data;
            }

            public static class DataBeanX {

                private String title;
                private String author_avatar;
                /**
                 * Unix time, seconds.
                 */
                private long published_at;
                private String topic_url;

                public String getTitle() {
                    return title;
                }

                public String getAuthor_avatar() {
                    return author_avatar;
                }

                public long getPublished_at() {
                    return published_at;
                }

                public String getTopic_url() {
                    return topic_url;
                }
            }
        }
    }
}
