package com.valnerix.yjw.investmentinwesternregions.entity.bean;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.util.ArrayList;
import java.util.List;

import common.net.ApiUrl;
import shared.app.core.base.model.BaseBean;

/**
 * 快讯: one page of news flashes, newest first, grouped by day.
 */
public class NewsFlashBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * @param cursor "1" for the newest page, else the bottom_id of the previous page
     */
    public static void post(String cursor, AbsCallback<String> callback) {
        OkGo.<String>post(ApiUrl.of("api/flash/list"))
                .params("bottom_id", cursor)
                .execute(callback);
    }

    public static class DataBean {

        /**
         * Cursor of the next (older) page; 0 when there is none.
         */
        private int bottom_id;
        private List<ListBean> list;

        public int getBottom_id() {
            return bottom_id;
        }

        public List<ListBean> getList() {
            if (list == null) {
                list = new ArrayList<>();
            }
            return list;
        }

        /**
         * The flashes of one day.
         */
        public static class ListBean {

            private List<LivesBean> lives;

            public List<LivesBean> getLives() {
                if (lives == null) {
                    lives = new ArrayList<>();
                }
                return lives;
            }

            public static class LivesBean {

                private String content;
                /**
                 * Unix time, seconds.
                 */
                private long created_at;

                public String getContent() {
                    return content;
                }

                public long getCreated_at() {
                    return created_at;
                }
            }
        }
    }
}
