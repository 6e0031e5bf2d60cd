/*
 * Adapter that binds special-topic items to list_item_special_topic rows. Each row shows a cover
 * image loaded by Glide, the title, and the formatted update time.
 */
package com.vallavo.adapter.specialtopic;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.plpness.yjw.investmentinwesternregions.R;

import app.shared.core.common.util.TimeFormatter;
import com.valnerix.yjw.investmentinwesternregions.entity.bean.specialtopic.SpecialTopicOneBean;

import com.bumptech.glide.Glide;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SpecialTopicOneAdapter extends BaseQuickAdapter<SpecialTopicOneBean.DataBean, BaseViewHolder> {
    public SpecialTopicOneAdapter(List<? extends SpecialTopicOneBean.DataBean> data) {
        super(R.layout.list_item_special_topic, (List<SpecialTopicOneBean.DataBean>) data);
    }

    @Override
    public void convert(BaseViewHolder helper, SpecialTopicOneBean.DataBean item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");

        // Glide shows ic_image_wait while loading and ic_image_error if the load fails. The
        // request is tied to mContext's lifecycle.
        Glide.with(this.mContext).load(item.getCover_plan())
                .placeholder(R.drawable.ic_image_wait)
                .error(R.drawable.ic_image_error)
                .into((ImageView) helper.getView(R.id.qriv_specialTopicImage));
        // The time shown is updated_at, not a publish time.
        helper.setText(R.id.tv_specialTopicTitle, item.getTitle())
                .setText(R.id.tv_specialTopicTime, TimeFormatter.INSTANCE.format(item.getUpdated_at()));
    }

}
