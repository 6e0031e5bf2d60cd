/*
 * Holds one browsing-history row: an optional Long id, a titleId string and a
 * LocalBrowsingHistoryBean. The nested JsonBean follows greenDAO's PropertyConverter contract and
 * turns the bean into a JSON string for storage and back. The constructors let a row be built with
 * or without an id.
 */
package com.valnerix.yjw.investmentinwesternregions.entity.table;

import com.google.gson.Gson;
import com.valnerix.yjw.investmentinwesternregions.entity.bean.LocalBrowsingHistoryBean;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 浏览记录
 */
public class BrowsingHistoryTable {

    //表名
    public static final String TABLE_NAME = "BrowsingHistoryTable";

    //各属性名
    public static final String ID = "ID";
    public static final String CLASS = "Bean";

    /**
     * Boxed Long so a row that has not been saved can carry a null id; the three-argument
     * constructor sets it, and the two-argument one leaves it null.
     */
    public Long id;
    public String titleId;
    public LocalBrowsingHistoryBean object;

    /**
     * Maps the bean to its JSON text and back. Null passes through as null in both directions, so
     * a row with no bean stores no text.
     */
    public static class JsonBean implements PropertyConverter<LocalBrowsingHistoryBean, String> {

        /**
         * One Gson instance shared by every converter object.
         */
        public static Gson gson = new Gson();

        @Override
        public LocalBrowsingHistoryBean convertToEntityProperty(String s) {
            if (s != null) {
                return gson.fromJson(s, LocalBrowsingHistoryBean.class);
            }
            return null;
        }

        @Override
        public String convertToDatabaseValue(LocalBrowsingHistoryBean localBrowsingHistoryBean) {
            if (localBrowsingHistoryBean != null) {
                return gson.toJson(localBrowsingHistoryBean);
            }
            return null;
        }
    }

    public Long getId() {
        return this.id;
    }

    public BrowsingHistoryTable(String titleId, LocalBrowsingHistoryBean object) {
        this.titleId = titleId;
        this.object = object;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public LocalBrowsingHistoryBean getObject() {
        return this.object;
    }

    public void setObject(LocalBrowsingHistoryBean object) {
        this.object = object;
    }

    public String getTitleId() {
        return this.titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public BrowsingHistoryTable(Long id, String titleId, LocalBrowsingHistoryBean object) {
        this.id = id;
        this.titleId = titleId;
        this.object = object;
    }

    public BrowsingHistoryTable() {
    }
}
