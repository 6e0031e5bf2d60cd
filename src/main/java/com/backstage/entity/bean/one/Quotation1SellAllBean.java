package com.backstage.entity.bean.one;

import shared.app.core.base.model.BaseBean;

/**
 * 一键平仓: whether the user's holdings were sold.
 */
public class Quotation1SellAllBean extends BaseBean {

    private boolean data;

    public boolean isData() {
        return data;
    }
}
