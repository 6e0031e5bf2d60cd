/*
 * Logs a user in, serves twelve holdings and hosts the holdings list. It checks paging, selling
 * one row, two quick sells, selling all, a sale made outside the screen, and the login prompt when
 * nobody is logged in. open() builds the JSON, starts the server, logs in and waits for ten rows;
 * stop() stops the server and logs out, so each test starts from a logged-in screen showing ten
 * rows. The JSON is kept in a field so a test can restart the server with the same data.
 */
package com.valnerix.yjw.investmentinwesternregions.more;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.plpness.yjw.investmentinwesternregions.R;
import com.vallavo.fragment.quotation.QuotationHoldFragment;
import com.valnerix.yjw.investmentinwesternregions.Robo;
import com.valnerix.yjw.investmentinwesternregions.config.MyApp;
import com.valnerix.yjw.investmentinwesternregions.ui.activity.UserActivity;

import app.data.source.LocalInfoUtil;
import newsapi.NewsApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuotationHoldTest {

    private String json;
    private NewsApiServer server;
    private UserActivity activity;
    private RecyclerView list;

    /** User 1 logged in, holding 股票1..股票12; the holdings screen open. */
    @Before
    public void open() throws Exception {
        StringBuilder json = new StringBuilder("{\"holdings\": [");
        for (int id = 1; id <= 12; id++) {
            // Every holding carries user id "1", the same id passed to login below; ids run 1 to
            // 12, so the first page shows holdings 1 to 10.
            json.append(id > 1 ? "," : "").append("{\"user_id\": \"1\", \"id\": ").append(id).append(", \"name\": \"股票").append(id)
                    .append("\", \"code\": \"6000").append(id).append("\", \"entrust_price\": \"10.5\", \"entrust_num\": 100, \"entrust_type\": 1}");
        }
        this.json = json.append("]}").toString();
        server = Robo.serve(this.json);
        local().login("1", "demo");
        activity = Robo.host(new QuotationHoldFragment());
        list = activity.findViewById(R.id.rv_listContent);
        Robo.waitFor(() -> Ui.rows(list) == 10);
    }

    @After
    public void stop() {
        server.stop();
        local().logout();
    }

    private static LocalInfoUtil local() {
        return MyApp.Companion.getInstance().getUserUtil().getLocalInfo();
    }

    private View sellAll() {
        // The sell-all control is the left button inside the top bar; it is looked up again on
        // each call.
        return activity.findViewById(R.id.topBar).findViewById(R.id.topLeft);
    }

    @Test
    public void theListPagesSellingOneRemovesItsRowAndSellingAllEmptiesTheList() throws Exception {
        assertEquals("股票1", Ui.text(list, 0, R.id.tv_quotationHoldName));
        // A load-more that fails (no server) leaves page 2 to the next one, whose rows reach the
        // list only on the main thread.
        server.stop();
        // Negative dy is a load-more; with the server stopped it fails and the list keeps ten
        // rows.
        Ui.pull(activity.findViewById(R.id.srl_listLoad), -200);
        server = Robo.serve(json);
        Robo.pull(activity.findViewById(R.id.srl_listLoad), false);
        // Unlike Ui.pull, Robo.pull does not wait here, so the sleep plus the count of 10 shows
        // the second page has not reached the adapter yet.
        Thread.sleep(1000);
        assertEquals(10, Ui.rows(list));
        Robo.waitFor(() -> Ui.rows(list) == 12);
        assertEquals("股票12", Ui.text(list, 11, R.id.tv_quotationHoldName));
        Ui.pull(activity.findViewById(R.id.srl_listLoad), 200);
        assertEquals(10, Ui.rows(list));

        Ui.row(list, 0).findViewById(R.id.tv_quotationSellOut).performClick();
        // Selling row 0 removes only that row, so the second holding moves up to row 0.
        Robo.waitFor(() -> Ui.rows(list) == 9);
        assertEquals("股票2", Ui.text(list, 0, R.id.tv_quotationHoldName));
        Ui.pull(activity.findViewById(R.id.srl_listLoad), 200);
        assertEquals("股票2", Ui.text(list, 0, R.id.tv_quotationHoldName));
        // The refresh fetches a first page of ten again, now starting from the second holding.
        assertEquals(10, Ui.rows(list));

        // Two quick sells: each removes its own row.
        View first = Ui.row(list, 0).findViewById(R.id.tv_quotationSellOut);
        // Both views are taken before either click, so the second click acts on the second row
        // even after the first has gone. Eight rows with holding 4 first show that each sale
        // removed its own row.
        View second = Ui.row(list, 1).findViewById(R.id.tv_quotationSellOut);
        first.performClick();
        second.performClick();
        Robo.waitFor(() -> Ui.rows(list) == 8);
        assertEquals("股票4", Ui.text(list, 0, R.id.tv_quotationHoldName));

        // Cleared so the wait below cannot be met by an earlier toast.
        ShadowToast.reset();
        sellAll().performClick();
        Robo.waitFor(() -> "暂无更多数据".equals(Ui.toast()));
        assertEquals(0, Ui.rows(list));
    }

    @Test
    public void aRefreshAfterAllWasSoldElsewhereShowsNoRows() {
        // Sells everything through the data source rather than the screen, so the list keeps
        // showing ten rows until the refresh.
        MyApp.Companion.getInstance().getUserUtil().getQuotationDataSource().sellOutAll();
        Ui.pull(activity.findViewById(R.id.srl_listLoad), 200);
        assertEquals(0, Ui.rows(list));
    }

    @Test
    public void sellingSaysNoLoginWhenNobodyIsLoggedIn() {
        local().logout();
        Ui.row(list, 0).findViewById(R.id.tv_quotationSellOut).performClick();
        assertEquals("请先登录", Ui.toast());
        ShadowToast.reset();
        sellAll().performClick();
        assertEquals("请先登录", Ui.toast());
        // After idling the list still has ten rows: neither refused sale removed anything.
        Robo.idle();
        assertEquals(10, Ui.rows(list));
    }
}
