/*
 * Checks the browsing-history screen, which reads rows from the app's database session rather than
 * from a server. The first test inserts rows, opens the screen and checks their order, then
 * inserts one more and refreshes while the screen is being replaced. The second test opens the
 * screen over an empty table.
 */
package com.valnerix.yjw.investmentinwesternregions.user;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.greendao.DaoSession;
import com.plpness.yjw.investmentinwesternregions.R;
import com.valnerix.yjw.investmentinwesternregions.Robo;
import com.valnerix.yjw.investmentinwesternregions.config.MyApp;
import com.valnerix.yjw.investmentinwesternregions.entity.bean.LocalBrowsingHistoryBean;
import com.valnerix.yjw.investmentinwesternregions.entity.table.BrowsingHistoryTable;
import com.valnerix.yjw.investmentinwesternregions.ui.activity.UserActivity;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Browsing history: the rows stored in the app's database, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Each test starts this controller and tearDown destroys it.
     */
    private ActivityController<UserActivity> user;

    @After
    public void tearDown() {
        user.pause().stop().destroy();
    }

    @SuppressWarnings("unchecked")
    private List<LocalBrowsingHistoryBean> rows() {
        return ((BaseQuickAdapter<LocalBrowsingHistoryBean, ?>) list().getAdapter()).getData();
    }

    private RecyclerView list() {
        // Looks the list up through the top fragment on each call, so it follows whatever screen
        // is on top.
        return Robo.top(user.get()).requireView().findViewById(R.id.rv_listContent);
    }

    @Test
    public void storedRowsLoadNewestFirst() {
        DaoSession daoSession = MyApp.Companion.getInstance().getDaoSession();
        // Inserts first, second and third in that order; the list should show them reversed.
        for (String title : new String[]{"first", "second", "third"}) {
            daoSession.insert(new BrowsingHistoryTable(title,
                    new LocalBrowsingHistoryBean(title, "", "https://x/" + title, "", "news", "", "", "")));
        }
        user = UserActivityTest.start("UserHistorical_records");
        Robo.waitFor(() -> rows().size() == 3);
        TextView title = list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_newsTitle);
        // The last row inserted, third, is row 0.
        assertEquals("third", title.getText().toString());
        // The oldest row, first, sits at index 2 and keeps its URL.
        assertEquals("https://x/first", rows().get(2).getUrl());

        // A refresh answers after another screen took this one's place (it stays on the back stack).
        RecyclerView list = list();
        // A fourth row goes in before the refresh, so a refresh that reads the table again yields
        // 4 rows.
        daoSession.insert(new BrowsingHistoryTable("fourth", new LocalBrowsingHistoryBean("fourth", "", "", "", "news", "", "", "")));
        Robo.pull((View) list.getParent(), true);
        user.get().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_blankFragments, new SupportFragment()).addToBackStack(null).commit();
        user.get().getSupportFragmentManager().executePendingTransactions();
        // Reads the captured list, not list(), because after the replace the top fragment is the
        // blank one.
        Robo.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 4);
    }

    @Test
    public void anEmptyTableSaysThereIsNoData() {
        user = UserActivityTest.start("UserHistorical_records");
        // With no rows, the screen shows a toast and keeps an empty list.
        Robo.waitFor(() -> ShadowToast.showedToast("暂无更多数据"));
        assertEquals(0, rows().size());
    }
}
