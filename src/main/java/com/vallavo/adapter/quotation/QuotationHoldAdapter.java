/*
 * Adapter for holding rows that shows name, code, entrust price and quantity. It also shows a
 * buy-type label picked by entrust_type from one of two string resources. onCreateDefViewHolder
 * loads both labels each time a row holder is made, which happens before convert binds any row.
 * convert therefore depends on that order, and throws if a label is still unset. Taps on the
 * sell-out button go to the adapter's child-click listener.
 */
package com.vallavo.adapter.quotation;

import android.view.ViewGroup;
import android.widget.TextView;

import com.backstage.entity.bean.one.Quotation1HoldBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.plpness.yjw.investmentinwesternregions.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class QuotationHoldAdapter extends BaseQuickAdapter<Quotation1HoldBean.DataBean, BaseViewHolder> {

    /**
     * Label for entrust_type 1, reloaded from resources in onCreateDefViewHolder.
     */
    public String buyTypeZ;

    /**
     * Label for every entrust_type other than 1.
     */
    public String buyTypeD;

    public QuotationHoldAdapter(List<? extends Quotation1HoldBean.DataBean> data) {
        super(R.layout.list_item_quotation_hold, (List<Quotation1HoldBean.DataBean>) data);
    }

    @Override
    public void convert(BaseViewHolder helper, Quotation1HoldBean.DataBean item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");

        helper.setText(R.id.tv_quotationHoldName, item.getName())
                .setText(R.id.tv_quotationHoldCode, item.getCode())
                .setText(R.id.tv_quotationBuyPrice, item.getEntrust_price())
                .setText(R.id.tv_quotationHoldBuyNum, String.valueOf(item.getEntrust_num()))
                .addOnClickListener(R.id.tv_quotationSellOut);

        TextView buyTypeView = helper.getView(R.id.tv_quotationHoldBuyType);
        TextView buyNumView = helper.getView(R.id.tv_quotationHoldBuyNum);
        // For example, entrust_type 1 gives buyTypeZ and a selected state of true, while 2 or 0
        // gives buyTypeD and false.
        boolean zBuyBool = item.getEntrust_type() == 1;
        String buyTypeStr;
        if (zBuyBool) {
            buyTypeStr = this.buyTypeZ;
            // If no holder has been created yet, this throws UninitializedPropertyAccessException
            // naming the field, and the throw null after it is never reached.
            if (this.buyTypeZ == null) {
                Intrinsics.throwUninitializedPropertyAccessException("buyTypeZ");
                throw null;
            }
        } else {
            buyTypeStr = this.buyTypeD;
            if (this.buyTypeD == null) {
                Intrinsics.throwUninitializedPropertyAccessException("buyTypeD");
                throw null;
            }
        }
        Intrinsics.checkExpressionValueIsNotNull(buyTypeView, "buyTypeView");
        buyTypeView.setText(buyTypeStr);
        // The type label and the quantity share one selected state, so state-based backgrounds or
        // colours can style both of them by buy type.
        buyTypeView.setSelected(zBuyBool);
        Intrinsics.checkExpressionValueIsNotNull(buyNumView, "buyNumView");
        buyNumView.setSelected(zBuyBool);
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int i) {
        // The labels are read from mContext again for every new holder, so they follow the current
        // resources.
        String buyTypeZ = this.mContext.getString(R.string.quotation_hold_buy_z_num);
        Intrinsics.checkExpressionValueIsNotNull(buyTypeZ, "mContext.getString(R.str…quotation_hold_buy_z_num)");
        this.buyTypeZ = buyTypeZ;
        String buyTypeD = this.mContext.getString(R.string.quotation_hold_buy_d_num);
        Intrinsics.checkExpressionValueIsNotNull(buyTypeD, "mContext.getString(R.str…quotation_hold_buy_d_num)");
        this.buyTypeD = buyTypeD;
        BaseViewHolder viewHolder = super.onCreateDefViewHolder(viewGroup, i);
        Intrinsics.checkExpressionValueIsNotNull(viewHolder, "super.onCreateDefViewHolder(parent, viewType)");
        return viewHolder;
    }
}
