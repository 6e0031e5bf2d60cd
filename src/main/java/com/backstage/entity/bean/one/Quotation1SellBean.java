package com.backstage.entity.bean.one;

import shared.app.core.base.model.BaseBean;

/**
 * 平仓: whether the holding was sold.
 */
public class Quotation1SellBean extends BaseBean {

    private boolean data;

    public boolean isData() {
        return data;
    }
}
