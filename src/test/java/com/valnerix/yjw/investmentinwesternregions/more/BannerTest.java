package com.valnerix.yjw.investmentinwesternregions.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.plpness.yjw.investmentinwesternregions.R;
import com.vallavo.activity.BannerContentActivity;
import com.vallavo.fragment.banner.BannerFragment;
import com.valnerix.yjw.investmentinwesternregions.Robo;

import app.shared.core.common.util.ContentFormatter;
import newsapi.NewsApiServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    private NewsApiServer server;
    /** The content screen, stopped at the end so that it leaves EventBus. */
    private ActivityController<BannerContentActivity> content;

    @After
    public void stop() {
        server.stop();
        // content stays null when a test fails before building the content activity.
        if (content != null) {
            content.pause().stop().destroy();
        }
    }

    @Test
    public void tappingABannerOpensItsContent() throws Exception {
        // Two banners of center "wh" with states 1 and 2. Each carries a url and html, so the
        // pager should show two pages.
        server = Robo.serve("{\"banners\": ["
                + "{\"center\": \"wh\", \"state\": \"1\", \"title\": \"春季招商\", \"img\": \"\", \"url\": \"b1\", \"html\": \"<p>招商正文</p>\"},"
                + "{\"center\": \"wh\", \"state\": \"2\", \"title\": \"秋季论坛\", \"img\": \"\", \"url\": \"b2\", \"html\": \"<p>论坛正文</p>\"}]}");
        BannerFragment banners = new BannerFragment();
        // The banner view's first child is the ViewPager that holds the pages.
        ViewPager pager = (ViewPager) ((ViewGroup) Robo.host(banners).findViewById(R.id.ban_bannerImage)).getChildAt(0);
        // Waits for two pages and at least one created page view, since the click below needs a
        // child to exist.
        Robo.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2 && pager.getChildCount() > 0);

        pager.getChildAt(0).performClick();
        Intent started = shadowOf(banners.getActivity()).getNextStartedActivity();
        assertEquals(BannerContentActivity.class.getName(), started.getComponent().getClassName());
        // The sticky event carries the url "b1" of the first banner, which is the one tapped.
        assertEquals("b1", EventBus.getDefault().getStickyEvent(BannerContentActivity.UrlMessage.class).getUrl());

        content = Robolectric.buildActivity(BannerContentActivity.class, started).setup();
        ShadowWebView web = Ui.web(content.get().findViewById(R.id.wv_webContent));
        Robo.waitFor(() -> web.getLastLoadData() != null);
        assertEquals(ContentFormatter.INSTANCE.format("<p>招商正文</p>"), web.getLastLoadData().data);
        // The content screen consumes the sticky event, so a later launch cannot reuse a stale
        // url.
        assertNull(EventBus.getDefault().getStickyEvent(BannerContentActivity.UrlMessage.class));
    }

    @Test
    public void noBannersAndAnUnknownBannerEachSayLoadingFailed() throws Exception {
        // A single banner of center "sh" with an empty state leads to the banner loading failure
        // toast.
        server = Robo.serve("{\"banners\": [{\"center\": \"sh\", \"state\": \"\", \"title\": \"别处\", \"img\": \"\", \"url\": \"b1\"}]}");
        Robo.host(new BannerFragment());
        Robo.waitFor(() -> "轮播图加载失败".equals(Ui.toast()));

        // "b9" matches no banner in the served data, so the content screen reports that loading
        // failed.
        EventBus.getDefault().postSticky(new BannerContentActivity.UrlMessage("b9"));
        content = Robolectric.buildActivity(BannerContentActivity.class).setup();
        Robo.waitFor(() -> "内容加载失败".equals(Ui.toast()));
    }
}
