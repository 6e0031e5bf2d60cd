/*
 * Checks the collection screen of the user activity against a local server. The test logs user 1
 * in, opens the screen through UserActivityTest.start, and follows the list through a failed
 * load-more, a successful one, the end of the data, a refresh, and an answer that arrives after
 * the screen was replaced. The list field is set once the screen shows, and rows() and pull() both
 * read it.
 */
package com.valnerix.yjw.investmentinwesternregions.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.backstage.entity.bean.one.collection.Collection1AllBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.plpness.yjw.investmentinwesternregions.R;
import com.valnerix.yjw.investmentinwesternregions.Robo;
import com.valnerix.yjw.investmentinwesternregions.config.MyApp;
import com.valnerix.yjw.investmentinwesternregions.ui.activity.UserActivity;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import newsapi.NewsApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The user's collection: pages of 10 from the API stand-in, pull down to refresh, pull up for more.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    private NewsApiServer server;
    /**
     * Created by the test and torn down in tearDown together with the server.
     */
    private ActivityController<UserActivity> user;
    private RecyclerView list;

    @After
    public void tearDown() {
        server.stop();
        user.pause().stop().destroy();
    }

    @SuppressWarnings("unchecked")
    private List<Collection1AllBean.DataBean> rows() {
        // Returns the adapter's own data list, so sizes and titles reflect what the list holds
        // right now.
        return ((BaseQuickAdapter<Collection1AllBean.DataBean, ?>) list.getAdapter()).getData();
    }

    /** A finger drawn down (dy > 0) at the list's top or up (dy < 0) at its end, over its refresh layout. */
    private void pull(float dy) {
        // Only the sign of dy counts: positive pulls down to refresh, negative pulls up to load
        // more.
        Robo.pull((View) list.getParent(), dy > 0);
    }

    @Test
    public void pagesOfTenLoadMoreAppendsAndRefreshRestartsAtTheFirstPage() throws Exception {
        // One item of user 2 comes first, then c1..c12 of user 1 with ids 1..12. The user-2 item
        // is never expected in the list.
        StringBuilder items = new StringBuilder("{\"user_id\":\"2\",\"id\":99,\"title\":\"other\"}");
        for (int i = 1; i <= 12; i++) {
            items.append(",{\"user_id\":\"1\",\"id\":").append(i).append(",\"title\":\"c").append(i).append("\"}");
        }
        server = Robo.serve("{\"collections\":[" + items + "]}");
        // Logs user 1 in before the screen opens, because the expected rows are user 1's.
        MyApp.Companion.getInstance().getUserUtil().getLocalInfo().login("1", "demo");
        user = UserActivityTest.start("UserCollection");
        list = Robo.top(user.get()).requireView().findViewById(R.id.rv_listContent);
        // The first page is ten rows, with c1 first.
        Robo.waitFor(() -> rows().size() == 10);
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_newsTitle);
        assertEquals("c1", title.getText().toString());
        // The latest dialog is no longer showing once the first page is in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A load-more that fails leaves its page to the next one.
        System.setProperty("api.base.url", server.baseUrl() + "broken/");
        // The load-more fails at the broken path and shows the same toast that running out of data
        // does.
        pull(-300);
        Robo.waitFor(() -> ShadowToast.showedToast("暂无更多数据"));
        System.setProperty("api.base.url", server.baseUrl());
        pull(-300);
        // 12 = 10 + c11 and c12, so the retry asked for page two again.
        Robo.waitFor(() -> rows().size() == 12);
        assertEquals("c12", rows().get(11).getTitle());

        // Resets the toast so the wait below needs a new one, not the one left by the failure.
        ShadowToast.reset();
        pull(-300);
        Robo.waitFor(() -> ShadowToast.showedToast("暂无更多数据"));
        // Page three is empty: the toast shows again and no row is added.
        assertEquals(12, rows().size());

        pull(300);
        // A refresh starts again from page one: ten rows, with c1 first.
        Robo.waitFor(() -> rows().size() == 10);
        assertEquals("c1", rows().get(0).getTitle());

        // The answer comes after another screen took this one's place (it stays on the back stack).
        pull(-300);
        // Replaces the screen with a blank one kept on the back stack. executePendingTransactions
        // makes the swap happen before the load-more answer comes.
        user.get().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_blankFragments, new SupportFragment()).addToBackStack(null).commit();
        user.get().getSupportFragmentManager().executePendingTransactions();
        // The page-two answer still lands in the old list.
        Robo.waitFor(() -> rows().size() == 12);
    }
}
