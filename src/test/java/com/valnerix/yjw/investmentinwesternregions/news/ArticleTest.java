/*
 * Opens the main screen on the home tab and checks three toasts: for a quick link whose channel
 * has no news, for an article the server no longer returns, and for a server path that answers
 * with an error. toastAfter clears earlier toasts, runs the tap and waits for a new one, so each
 * check sees only its own toast. For the last two taps, api.base.url points at a broken path.
 */
package com.valnerix.yjw.investmentinwesternregions.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.plpness.yjw.investmentinwesternregions.R;
import com.valnerix.yjw.investmentinwesternregions.Robo;
import com.valnerix.yjw.investmentinwesternregions.ui.activity.MainActivity;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.HomeNewsListFragment;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.NewsContentFragment;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.main.HomeFragment;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.main.MainFragment;

import java.util.List;

import newsapi.NewsApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    private NewsApiServer server;

    @After
    public void stop() {
        server.stop();
    }

    private static String toastAfter(Runnable tap) {
        ShadowToast.reset();
        tap.run();
        Robo.waitFor(() -> ShadowToast.shownToastCount() > 0);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void anEmptyChannelAGoneArticleAndAServerErrorEachToast() throws Exception {
        String banner = "\"homeBanners\":[{\"banner\":\"\"}]";
        server = Robo.serve(News.data(List.of(News.item("groupnews", "g1", "2024-01-01")), banner));
        MainActivity activity = Robo.main();
        HomeFragment home = News.shown((MainFragment) Robo.top(activity), HomeFragment.class);
        RecyclerView list = News.list(News.shown(home, HomeNewsListFragment.class), R.id.rv_listContent);
        News.waitForIds(list, "g1");

        assertEquals("这个栏目还没有新闻", toastAfter(() -> News.tap(home.requireView(), "业务范围")));
        // The content page opens even though its channel has no news; back returns to home.
        assertTrue(Robo.top(activity) instanceof NewsContentFragment);
        activity.onBackPressed();

        server.stop();
        // The new server returns no items: g1 is still a row in the list, but opening it finds
        // nothing.
        server = Robo.serve(News.data(List.of(), banner));
        assertEquals(activity.getString(R.string.data_error_null),
                toastAfter(() -> News.row(activity, list, 0).performClick()));
        activity.onBackPressed();

        System.setProperty("api.base.url", server.baseUrl() + "broken/");
        assertEquals(activity.getString(R.string.data_error),
                toastAfter(() -> News.row(activity, list, 0).performClick()));
        activity.onBackPressed();
        // With the broken path still set, the quick link now gets the error toast instead of the
        // empty-channel one.
        assertEquals(activity.getString(R.string.data_error),
                toastAfter(() -> News.tap(home.requireView(), "业务范围")));
    }
}
