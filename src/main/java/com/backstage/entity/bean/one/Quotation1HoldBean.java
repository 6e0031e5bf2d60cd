/*
 * Response bean for one page of a user's holdings. data holds the rows and the inherited base
 * fields carry the rest. getData never returns null, because it replaces a missing list with an
 * empty one kept on the bean, so callers can iterate without a check.
 */
package com.backstage.entity.bean.one;

import java.util.ArrayList;
import java.util.List;

import shared.app.core.base.model.BaseBean;

/**
 * 持仓列表: one page (10 holdings) of a user.
 */
public class Quotation1HoldBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    /**
     * One holding row. Nothing in this class sets its fields; they are only read through getters,
     * so they are filled by whatever builds the bean from the response.
     */
    public static class DataBean {

        private int id;
        private String name;
        private String code;
        private String entrust_price;
        private int entrust_num;
        /**
         * 1 for 做多 (buy up), else 做空.
         */
        private int entrust_type;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getEntrust_price() {
            return entrust_price;
        }

        public int getEntrust_num() {
            return entrust_num;
        }

        public int getEntrust_type() {
            return entrust_type;
        }
    }
}
