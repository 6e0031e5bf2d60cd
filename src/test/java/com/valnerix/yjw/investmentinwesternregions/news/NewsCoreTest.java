/*
 * Drives the news tab of the main screen. Each test starts a local server with items built by
 * News, launches the main activity, opens the second main tab and checks the lists it shows.
 * failedLoadMore sets the api.base.url system property to a broken path for one pull, then
 * restores the working URL. Lists are checked by the ids in their adapters, and Robo.waitFor waits
 * for them because the answers come in after the pull.
 */
package com.valnerix.yjw.investmentinwesternregions.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.plpness.yjw.investmentinwesternregions.R;
import com.valnerix.yjw.investmentinwesternregions.Robo;
import com.valnerix.yjw.investmentinwesternregions.ui.activity.MainActivity;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.GroupNewsFragment;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.ProjectNewsFragment;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.main.MainFragment;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.main.NewsCoreFragment;

import java.util.List;

import newsapi.NewsApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsCoreTest {

    /**
     * Started inside each test with that test's own data, and stopped in stop().
     */
    private NewsApiServer server;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Taps the second entry (index 1) of the main tab strip and lets the looper run. It then
     * returns the news-core page that the top main fragment shows, or null if none is visible.
     */
    private static NewsCoreFragment newsCore(MainActivity activity) {
        ((ViewGroup) activity.findViewById(R.id.qts_mainTab)).getChildAt(1).performClick();
        Robo.idle();
        return News.shown((MainFragment) Robo.top(activity), NewsCoreFragment.class);
    }

    /** A load-more that fails (the API answers an error); the API is back after it. */
    private void failedLoadMore(MainActivity activity, RecyclerView list) {
        // A base URL under broken/ makes the next request fail, so the pull up at the list's end
        // below is the one that fails.
        System.setProperty("api.base.url", server.baseUrl() + "broken/");
        News.pull(activity, list, false);
        Robo.waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.data_error)));
        // The data_error toast shows that the failure reached the screen. Resetting afterwards
        // keeps later waits from matching this same toast.
        ShadowToast.reset();
        // Restores the working URL, so the next pull asks for the same page again and gets it.
        System.setProperty("api.base.url", server.baseUrl());
        // Back to the top, so the next pull scrolls to the end again (a grid row is taller than the list).
        list.scrollToPosition(0);
    }

    @Test
    public void groupNewsShowsPageOneAsStackedBannerPagesAndTheGridFromPageTwo() throws Exception {
        // Builds 22 items, g1..g22, dated 2024-01-01..22. Newest first, page one is g22..g13, page
        // two is g12..g3, and page three is g2 and g1.
        server = Robo.serve(News.data(News.items("groupnews", "g", 22)));
        MainActivity activity = Robo.main();
        GroupNewsFragment group = News.shown(newsCore(activity), GroupNewsFragment.class);
        ViewPager banner = group.requireView().findViewById(R.id.vp_groupNewsBanner);
        // Page one fills the banner, one pager page per item, so it holds ten.
        Robo.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 10);
        RecyclerView grid = News.list(group, R.id.rv_listContent);
        // The grid starts at page two, newest first.
        News.waitForIds(grid, "g12", "g11", "g10", "g9", "g8", "g7", "g6", "g5", "g4", "g3");
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        failedLoadMore(activity, grid);
        News.pull(activity, grid, false);
        // 12 = 10 + g2 and g1. The retry asked for page three again, so the failed load-more did
        // not move on to the next page.
        Robo.waitFor(() -> grid.getAdapter().getItemCount() == 12);
        News.pull(activity, grid, true);
        // A refresh drops back to page two alone, which again starts with g12.
        Robo.waitFor(() -> grid.getAdapter().getItemCount() == 10);
        assertEquals("g12", News.ids(grid).get(0));

        // Lays the screen out so the banner pages are placed before their titles, scale and offset
        // are read.
        News.layout(activity);
        View first = ((Fragment) banner.getAdapter().instantiateItem(banner, 0)).requireView();
        // Position 1 holds the second-newest item (g21), drawn behind the first: smaller than full
        // scale and pushed down.
        View second = ((Fragment) banner.getAdapter().instantiateItem(banner, 1)).requireView();
        assertEquals("title g22", News.text(first, R.id.tv_newsTitle));
        assertEquals("title g21", News.text(second, R.id.tv_newsTitle));
        assertTrue(second.getScaleX() < 1 && second.getTranslationY() > 0);
        // Tapping the first banner page opens the article screen, and its HTML carries g22's
        // title.
        first.findViewById(R.id.v_groupNewsBannerOnClickItem).performClick();
        assertTrue(News.article(activity).contains("title g22"));
    }

    @Test
    public void projectAndMediaListsShowYearAndMonthDayOfTheirChannel() throws Exception {
        // One item per channel, so each tab should list only its own channel's item.
        server = Robo.serve(News.data(List.of(News.item("projectnews", "p1", "2023-11-05"),
                News.item("mediumnews", "m1", "2022-03-17"))));
        MainActivity activity = Robo.main();
        NewsCoreFragment core = newsCore(activity);
        // Each row holds the tab text, the expected id, the year and the month-day. Months and
        // days lose their leading zero, so 2023-11-05 shows 11-5 and 2022-03-17 shows 3-17.
        String[][] tabs = {{"项目新闻", "p1", "2023", "11-5"}, {"媒体新闻", "m1", "2022", "3-17"}};
        for (String[] tab : tabs) {
            News.tap(core.requireView(), tab[0]);
            // Both tabs use a ProjectNewsFragment, and shown() picks the one the user sees, which
            // is the tab just tapped.
            RecyclerView list = News.list(News.shown(core, ProjectNewsFragment.class), R.id.rv_listContent);
            News.waitForIds(list, tab[1]);
            // Scrolls row 0 into sight and lays it out so that its view holder exists.
            View row = News.row(activity, list, 0);
            assertEquals(tab[2], News.text(row, R.id.tv_newsTimeYear));
            assertEquals(tab[3], News.text(row, R.id.tv_newsTimeMonthDay));
            assertEquals("title " + tab[1], News.text(row, R.id.tv_newsTitle));
        }
    }

    @Test
    public void aFailedLoadMoreOfTheProjectListLeavesItsPageToTheNext() throws Exception {
        // Builds 12 project items: page one holds 10 and page two holds the last 2.
        server = Robo.serve(News.data(News.items("projectnews", "p", 12)));
        MainActivity activity = Robo.main();
        NewsCoreFragment core = newsCore(activity);
        News.tap(core.requireView(), "项目新闻");
        RecyclerView list = News.list(News.shown(core, ProjectNewsFragment.class), R.id.rv_listContent);
        Robo.waitFor(() -> News.ids(list).size() == 10);
        failedLoadMore(activity, list);
        // Retries the same page after the failure, this time against the working URL.
        News.pull(activity, list, false);
        // The answer comes after the user went to another tab (shown at once, without the slide).
        ((ViewPager) activity.findViewById(R.id.qvp_mainTabContent)).setCurrentItem(3, false);
        // The list reference taken before the switch still ends up with 10 + 2 = 12 rows, so the
        // answer is kept after the user leaves the tab.
        Robo.waitFor(() -> News.ids(list).size() == 12);
    }
}
