/*
 * Exercises the home tab of MainActivity against served news: banners, three channel lists,
 * paging, refresh, late answers and ten quick links. home() and shownList() look up the fragment
 * and list shown at call time, so a list fetched after a channel tap is that channel's own list.
 * Some tests point api.base.url at a broken path to make the next request fail, and set it back
 * when a later request must succeed.
 */
package com.valnerix.yjw.investmentinwesternregions.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.plpness.yjw.investmentinwesternregions.R;
import com.valnerix.yjw.investmentinwesternregions.Robo;
import com.valnerix.yjw.investmentinwesternregions.ui.activity.MainActivity;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.HomeNewsListFragment;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.main.HomeFragment;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.main.MainFragment;

import java.util.ArrayList;
import java.util.List;

import newsapi.NewsApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private NewsApiServer server;

    @After
    public void stop() {
        server.stop();
    }

    private static HomeFragment home(MainActivity activity) {
        return News.shown((MainFragment) Robo.top(activity), HomeFragment.class);
    }

    private static RecyclerView shownList(HomeFragment home) {
        return News.list(News.shown(home, HomeNewsListFragment.class), R.id.rv_listContent);
    }

    @Test
    public void homeShowsTheBannersAndTheThreeChannelsAndARowOpensItsArticle() throws Exception {
        server = Robo.serve(News.data(List.of(News.item("groupnews", "g1", "2024-01-01"),
                        News.item("groupnews", "g2", "2024-01-02"), News.item("projectnews", "p1", "2024-01-01"),
                        News.item("mediumnews", "m1", "2024-01-01")),
                "\"homeBanners\":[{\"banner\":\"\"},{\"banner\":\"\"},{\"banner\":\"\"}]"));
        MainActivity activity = Robo.main();
        HomeFragment home = home(activity);
        // The banner widget is a ViewGroup whose first child is the ViewPager holding the pages.
        ViewPager banner = (ViewPager) ((ViewGroup) home.requireView().findViewById(R.id.bvp_homeBanner)).getChildAt(0);
        Robo.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3);

        RecyclerView group = shownList(home);
        // g2 is dated a day after g1, so it comes first.
        News.waitForIds(group, "g2", "g1");
        assertEquals("content g2", News.text(News.row(activity, group, 0), R.id.tv_newsContent));
        // Only the first row's layout has the content text view; row 1 has none.
        assertNull(News.row(activity, group, 1).findViewById(R.id.tv_newsContent));

        News.tap(home.requireView(), "项目新闻");
        News.waitForIds(shownList(home), "p1");
        News.tap(home.requireView(), "媒体新闻");
        RecyclerView media = shownList(home);
        News.waitForIds(media, "m1");

        News.row(activity, media, 0).performClick();
        assertTrue(News.article(activity).contains("title m1"));
    }

    @Test
    public void refreshRestartsAtPageOneLoadMoreAppendsAndEmptyPagesAndErrorsToast() throws Exception {
        // Twelve items make a first page of ten and a second page of two.
        server = Robo.serve(News.data(News.items("groupnews", "g", 12)));
        MainActivity activity = Robo.main();
        RecyclerView list = shownList(home(activity));
        Robo.waitFor(() -> list.getAdapter().getItemCount() == 10);

        // A load-more that fails leaves its page to the next one.
        System.setProperty("api.base.url", server.baseUrl() + "broken/");
        News.pull(activity, list, false);
        // Waiting for the error toast makes sure the broken request has finished before the path
        // is restored.
        Robo.waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.data_error)));
        System.setProperty("api.base.url", server.baseUrl());
        News.pull(activity, list, false);
        Robo.waitFor(() -> list.getAdapter().getItemCount() == 12);
        // Index 9 ends the first page (g12 down to g3); indexes 10 and 11 are the appended g2 and
        // g1.
        assertEquals(List.of("g3", "g2", "g1"), News.ids(list).subList(9, 12));

        ShadowToast.reset();
        News.pull(activity, list, false);
        Robo.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("没有更多新闻了", ShadowToast.getTextOfLatestToast());
        // The empty third page adds nothing to the list.
        assertEquals(12, list.getAdapter().getItemCount());

        News.pull(activity, list, true);
        Robo.waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("g12", News.ids(list).get(0));
        assertEquals("content g12", News.text(News.row(activity, list, 0), R.id.tv_newsContent));

        ShadowToast.reset();
        System.setProperty("api.base.url", server.baseUrl() + "broken/");
        News.pull(activity, list, true);
        Robo.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(activity.getString(R.string.data_error), ShadowToast.getTextOfLatestToast());
        // A failed refresh keeps the ten rows already shown.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void answersThatComeAfterTheUserWentToAnotherTabKeepTheListAndLeaveTheViewsAlone() throws Exception {
        server = Robo.serve(News.data(News.items("groupnews", "g", 12), "\"homeBanners\":[{\"banner\":\"\"}]"));
        MainActivity activity = Robo.main();
        HomeFragment home = home(activity);
        RecyclerView list = shownList(home);
        Robo.waitFor(() -> list.getAdapter().getItemCount() == 10);
        News.pull(activity, list, false);
        // A load-more and a banner load are now both waiting for answers.
        home.loadBanner();
        // The answers come after the user went to another tab (shown at once, without the slide).
        ((ViewPager) activity.findViewById(R.id.qvp_mainTabContent)).setCurrentItem(4, false);
        Robo.answered();
        // The load-more answer still reaches the list even though home is no longer shown.
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void eachQuickLinkOpensTheNewestArticleOfItsChannel() throws Exception {
        // links[i] opens channel channels[i], so the two arrays must stay in the same order.
        String[] links = {"业务范围", "投资经验", "组织架构", "投资理念", "网站公告", "风险控制", "核心优势", "投研团队", "关于我们", "法律声明"};
        String[] channels = {"ywfw", "tzjy", "zzjg", "tzln", "wzgg", "fckz", "hxys", "tztd", "lxwm", "flsm"};
        List<String> news = new ArrayList<>();
        for (String channel : channels) {
            news.add(News.item(channel, "old-" + channel, "2024-01-01"));
            // Each channel gets an older item and a newer one; the article opened must be the
            // newer one.
            news.add(News.item(channel, "new-" + channel, "2024-02-01"));
        }
        server = Robo.serve(News.data(news));
        MainActivity activity = Robo.main();
        for (int i = 0; i < links.length; i++) {
            News.tap(home(activity).requireView(), links[i]);
            assertTrue(links[i], News.article(activity).contains("title new-" + channels[i]));
            // The back link on the article page returns to MainFragment before the next link is
            // tapped.
            News.tap(Robo.top(activity).requireView(), "< 返回");
            assertTrue(Robo.top(activity) instanceof MainFragment);
        }
    }
}
