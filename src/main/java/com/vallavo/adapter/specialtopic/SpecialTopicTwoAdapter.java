/*
 * Adapter for a second kind of special-topic item that uses the same list_item_special_topic row
 * as SpecialTopicOneAdapter. It differs in the image, which is the author's avatar rather than a
 * cover, and in the time, which is published_at. A maintainer changing the shared layout must keep
 * the qriv_specialTopicImage, tv_specialTopicTitle and tv_specialTopicTime ids for both adapters.
 */
package com.vallavo.adapter.specialtopic;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.plpness.yjw.investmentinwesternregions.R;

import app.shared.core.common.util.TimeFormatter;
import com.valnerix.yjw.investmentinwesternregions.entity.bean.specialtopic.SpecialTopicTwoBean;

import com.bumptech.glide.Glide;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SpecialTopicTwoAdapter extends BaseQuickAdapter<SpecialTopicTwoBean.DataBeanXX.ListBean.DataBeanX, BaseViewHolder> {
    public SpecialTopicTwoAdapter(List<? extends SpecialTopicTwoBean.DataBeanXX.ListBean.DataBeanX> data) {
        super(R.layout.list_item_special_topic, (List<SpecialTopicTwoBean.DataBeanXX.ListBean.DataBeanX>) data);
    }

    @Override
    public void convert(BaseViewHolder helper, SpecialTopicTwoBean.DataBeanXX.ListBean.DataBeanX item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");

        // Calling into on a recycled ImageView makes Glide cancel the earlier request for that
        // view, so a row never keeps an avatar loaded for another item.
        Glide.with(this.mContext).load(item.getAuthor_avatar())
                .placeholder(R.drawable.ic_image_wait)
                .error(R.drawable.ic_image_error)
                .into((ImageView) helper.getView(R.id.qriv_specialTopicImage));
        // The time is formatted by the same TimeFormatter call as in the other adapters.
        helper.setText(R.id.tv_specialTopicTitle, item.getTitle())
                .setText(R.id.tv_specialTopicTime, TimeFormatter.INSTANCE.format(item.getPublished_at()));
    }

}
