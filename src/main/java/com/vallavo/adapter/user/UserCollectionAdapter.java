package com.vallavo.adapter.user;

import com.backstage.entity.bean.one.collection.Collection1AllBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.plpness.yjw.investmentinwesternregions.R;
import com.valnerix.yjw.investmentinwesternregions.config.MyApp;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter over Collection1AllBean.DataBean rows using R.layout.fragment_a, each showing its title.
 * MyApp's instance must exist before construction, because the constructor reads its user util.
 */
public final class UserCollectionAdapter extends BaseQuickAdapter<Collection1AllBean.DataBean, BaseViewHolder> {

    public UserCollectionAdapter() {
        super(R.layout.fragment_a);
        MyApp.Companion.getInstance().getUserUtil().isLoggedIn();
        MyApp.Companion.getInstance().getUserUtil().getUserId();
    }

    @Override
    public void convert(BaseViewHolder helper, Collection1AllBean.DataBean item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");
        helper.setText(R.id.tv_newsTitle, item.getTitle());
    }

}
