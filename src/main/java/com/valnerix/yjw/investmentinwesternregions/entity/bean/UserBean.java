package com.valnerix.yjw.investmentinwesternregions.entity.bean;

import shared.app.core.base.model.BaseBean;

/**
 * 用户: the answer of log-in and user info; data is null when the server refused.
 */
public class UserBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
