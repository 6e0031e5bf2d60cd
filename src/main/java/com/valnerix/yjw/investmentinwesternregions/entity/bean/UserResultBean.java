package com.valnerix.yjw.investmentinwesternregions.entity.bean;

import shared.app.core.base.model.BaseBean;

/**
 * The answer of register and change-password: whether it was done; msg says why not.
 */
public class UserResultBean extends BaseBean {

    private boolean data;

    public boolean isData() {
        return data;
    }
}
