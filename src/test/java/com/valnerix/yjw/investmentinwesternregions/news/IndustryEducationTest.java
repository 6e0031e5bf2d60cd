/*
 * Covers the industry and education tabs of MainActivity. mainTab taps a bottom tab by index,
 * calls Robo.idle and returns the fragment of the given type shown inside MainFragment; here index
 * 2 is industry and index 3 is education. The tests check four things: the industry page splits
 * the newest items between a banner and a list, each category tab lists its own items, a failed
 * load-more is retried after the user leaves the tab, and the education pager gets one page and
 * one indicator circle per item.
 */
package com.valnerix.yjw.investmentinwesternregions.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.plpness.yjw.investmentinwesternregions.R;
import com.valnerix.yjw.investmentinwesternregions.Robo;
import com.valnerix.yjw.investmentinwesternregions.ui.activity.MainActivity;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.EducationBannerItemFragment;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.IndustryItemBannerFragment;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.IndustryItemFragment;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.main.EducationFragment;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.main.IndustryFragment;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.main.MainFragment;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import newsapi.NewsApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


@RunWith(RobolectricTestRunner.class)
public class IndustryEducationTest {

    private NewsApiServer server;

    @After
    public void stop() {
        server.stop();
    }

    private static <T extends androidx.fragment.app.Fragment> T mainTab(MainActivity activity, int index, Class<T> type) {
        ((ViewGroup) activity.findViewById(R.id.qts_mainTab)).getChildAt(index).performClick();
        Robo.idle();
        return News.shown((MainFragment) Robo.top(activity), type);
    }

    @Test
    public void industryTabsListTheirCategoryAndARowOpensItsArticle() throws Exception {
        List<String> news = News.items("news", "n", 12);
        String[] tabs = {"行业研究", "人物专访", "公司深度报告", "格物视角", "近期活动"};
        String[] categories = {"5", "6", "7", "8", "10"};
        for (String category : categories) {
            // One item per category, so each tab's list should hold just that item.
            news.add(News.item(category, "c" + category, "2024-01-01"));
        }
        server = Robo.serve(News.data(news));
        MainActivity activity = Robo.main();
        IndustryFragment industry = mainTab(activity, 2, IndustryFragment.class);

        IndustryItemBannerFragment latest = News.shown(industry, IndustryItemBannerFragment.class);
        RecyclerView banner = News.list(latest, R.id.rv_industryBanner);
        // The newest ten of the twelve items go to the banner list and the remaining two to the
        // list below.
        News.waitForIds(banner, "n12", "n11", "n10", "n9", "n8", "n7", "n6", "n5", "n4", "n3");
        News.waitForIds(News.list(latest, R.id.rv_listContent), "n2", "n1");
        // Banner row 1 is n11, the second newest.
        News.row(activity, banner, 1).performClick();
        assertTrue(News.article(activity).contains("title n11"));
        News.tap(Robo.top(activity).requireView(), "< 返回");

        for (int i = 0; i < tabs.length; i++) {
            News.tap(industry.requireView(), tabs[i]);
            News.waitForIds(News.list(News.shown(industry, IndustryItemFragment.class), R.id.rv_listContent),
                    "c" + categories[i]);
        }
        // The last tab tapped is category 10, so this list holds c10.
        RecyclerView list = News.list(News.shown(industry, IndustryItemFragment.class), R.id.rv_listContent);
        News.row(activity, list, 0).performClick();
        assertTrue(News.article(activity).contains("title c10"));
    }

    @Test
    public void aFailedLoadMoreOfACategoryLeavesItsPageToTheNext() throws Exception {
        server = Robo.serve(News.data(News.items("5", "c", 12)));
        MainActivity activity = Robo.main();
        IndustryFragment industry = mainTab(activity, 2, IndustryFragment.class);
        News.tap(industry.requireView(), "行业研究");
        RecyclerView list = News.list(News.shown(industry, IndustryItemFragment.class), R.id.rv_listContent);
        Robo.waitFor(() -> News.ids(list).size() == 10);
        // With the broken path, the next load-more fails with the error toast.
        System.setProperty("api.base.url", server.baseUrl() + "broken/");
        News.pull(activity, list, false);
        Robo.waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.data_error)));
        System.setProperty("api.base.url", server.baseUrl());
        News.pull(activity, list, false);
        // The answer comes after the user went to another tab.
        ((ViewGroup) activity.findViewById(R.id.qts_mainTab)).getChildAt(0).performClick();
        // The retried page still lands in the list even though the industry tab is no longer
        // shown.
        Robo.waitFor(() -> News.ids(list).size() == 12);
    }

    @Test
    public void educationHasOnePageAndOneCirclePerItemAndTheJumpOpensTheArticle() throws Exception {
        server = Robo.serve(News.data(List.of(News.item("education", "e1", "2024-01-01"),
                News.item("education", "e2", "2024-01-02"), News.item("education", "e3", "2024-01-03"))));
        MainActivity activity = Robo.main();
        // The banner's answer comes after the user went on to another tab: it is asked again on return.
        ViewGroup tabs = activity.findViewById(R.id.qts_mainTab);
        // Opening education and leaving it at once means its banner answer arrives while another
        // tab is shown.
        tabs.getChildAt(3).performClick();
        tabs.getChildAt(0).performClick();
        Robo.answered();
        EducationFragment education = mainTab(activity, 3, EducationFragment.class);
        ViewPager pager = education.requireView().findViewById(R.id.vp_educationBanner);
        // Three items give three pager pages.
        Robo.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        MagicIndicator indicator = education.requireView().findViewById(R.id.mi_educationBannerIndicator);
        // circleCount is read by reflection from the indicator's first child and must match the
        // page count.
        assertEquals(3, (int) ReflectionHelpers.getField(indicator.getChildAt(0), "circleCount"));

        News.layout(activity);
        // instantiateItem returns the fragment for page 0, which shows the newest item, e3.
        EducationBannerItemFragment first = (EducationBannerItemFragment) pager.getAdapter().instantiateItem(pager, 0);
        assertEquals("title e3", News.text(first.requireView(), R.id.tv_newsTitle));
        // The jump button on the page opens that page's article.
        first.requireView().findViewById(R.id.tv_newsJumpContent).performClick();
        assertTrue(News.article(activity).contains("title e3"));
    }
}
