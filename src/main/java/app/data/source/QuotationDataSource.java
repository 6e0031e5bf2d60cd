package app.data.source;

import com.backstage.entity.bean.one.Quotation1HoldBean;
import com.backstage.entity.bean.one.Quotation1SellAllBean;
import com.backstage.entity.bean.one.Quotation1SellBean;

import java.util.ArrayList;
import java.util.List;

import common.net.ApiClient;

/**
 * The signed-in user's holdings. Synchronous: call from a worker thread.
 */
public class QuotationDataSource {

    private final LocalInfoUtil localInfo;

    public QuotationDataSource(LocalInfoUtil localInfo) {
        this.localInfo = localInfo;
    }

    /**
     * One page (10) of holdings; empty on an error or past the last page.
     */
    public List<Quotation1HoldBean.DataBean> getHoldList(String page) {
        Quotation1HoldBean bean = ApiClient.post("api/quotation/hold", Quotation1HoldBean.class,
                "user_id", localInfo.getUserId(), "page", page);
        return bean == null ? new ArrayList<>() : bean.getData();
    }

    /**
     * Sells the holding with this id; null on a network error.
     */
    public Quotation1SellBean sellOut(String id) {
        return ApiClient.post("api/quotation/sell", Quotation1SellBean.class,
                "user_id", localInfo.getUserId(), "id", id);
    }

    /**
     * Sells every holding; null on a network error.
     */
    public Quotation1SellAllBean sellOutAll() {
        return ApiClient.post("api/quotation/sell_all", Quotation1SellAllBean.class,
                "user_id", localInfo.getUserId());
    }
}
