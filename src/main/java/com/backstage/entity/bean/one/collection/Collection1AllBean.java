/*
 * Response bean for one page of a user's collection, each row an id and a title. getData swaps a
 * missing list for an empty one stored on the bean, so it never returns null.
 */
package com.backstage.entity.bean.one.collection;

import java.util.ArrayList;
import java.util.List;

import shared.app.core.base.model.BaseBean;

/**
 * 收藏列表: one page of a user's collection.
 */
public class Collection1AllBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public static class DataBean {

        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
