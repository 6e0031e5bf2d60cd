/*
 * Exercises the mine page, reached by tapping the fifth entry (index 4) of the main tab strip,
 * against a server with no data. Each test checks what a tap does: the text and visibility of the
 * name and hint, the toast shown, the fragment put on top, or the intent started. tap() and
 * assertOpens() wrap a click so it starts from a cleared toast and ends with the looper idle.
 * SettingTest reuses openMine.
 */
package com.valnerix.yjw.investmentinwesternregions.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.plpness.yjw.investmentinwesternregions.R;
import com.vallavo.fragment.AboutUsFragment;
import com.vallavo.fragment.FeedbackFragment;
import com.valnerix.yjw.investmentinwesternregions.Robo;
import com.valnerix.yjw.investmentinwesternregions.config.MyApp;
import com.valnerix.yjw.investmentinwesternregions.ui.activity.MainActivity;
import com.valnerix.yjw.investmentinwesternregions.ui.activity.UserActivity;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.SettingFragment;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.main.MainFragment;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.user.UserLoginFragment;

import newsapi.NewsApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The mine page (the fifth main tab) as a user meets it.
 */
@RunWith(RobolectricTestRunner.class)
public class MinaTest {

    private NewsApiServer server;
    /**
     * Set by each test through openMine, and read by tap and assertOpens.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Serves an empty JSON object, so no request the page makes finds any data.
        server = Robo.serve("{}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A later launch of the app with the mine tab tapped. */
    static MainActivity openMine() {
        // Launches the main activity and opens the mine tab. A caller that needs a user logs in
        // before calling this.
        MainActivity activity = Robo.main();
        ((ViewGroup) activity.findViewById(R.id.qts_mainTab)).getChildAt(4).performClick();
        Robo.idle();
        return activity;
    }

    private String tap(int id) {
        // Clears the last toast, so a click that shows none returns null rather than an older
        // text.
        ShadowToast.reset();
        main.findViewById(id).performClick();
        // Reads the toast right after the click, before the looper runs the rest of the click's
        // work.
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        Robo.idle();
        return toast == null ? null : toast.toString();
    }

    private void assertOpens(int id, Class<?> screen) {
        tap(id);
        assertTrue(screen.isInstance(Robo.top(main)));
        // Goes back and idles, so the mine page is on top again for the next call.
        main.onBackPressed();
        Robo.idle();
    }

    @Test
    public void showsTheNameOfTheLoggedInUserAndLogOutBringsBackTheHint() {
        // Logs demo in before the page opens, so the page shows that name.
        MyApp.Companion.getInstance().getUserUtil().getLocalInfo().login("1", "demo");
        main = openMine();
        TextView name = main.findViewById(R.id.qmatv_minaUserName);
        View hint = main.findViewById(R.id.tv_minaUserNameHint);
        assertEquals("demo", name.getText().toString());
        // The hint is hidden with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, hint.getVisibility());

        // Logging out shows a toast and at once resets both the name text and the hint.
        assertEquals("已退出登录", tap(R.id.qmatv_minaJumpUserOut));
        assertEquals("未登录", name.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertFalse(MyApp.Companion.getInstance().getUserUtil().getLocalInfo().isLogin());
    }

    @Test
    public void withNobodyLoggedInTheHintShowsAndAccountItemsAskForALogin() {
        main = openMine();
        assertEquals("未登录", ((TextView) main.findViewById(R.id.qmatv_minaUserName)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_minaUserNameHint).getVisibility());
        // Without a login, both account items show the same toast.
        assertEquals("请先登录", tap(R.id.qmatv_minaJumpUserForgetPassword));
        assertEquals("请先登录", tap(R.id.qmatv_minaJumpUserOut));
        // Neither item opens a screen: the main fragment stays on top.
        assertTrue(Robo.top(main) instanceof MainFragment);
    }

    @Test
    public void itemsOpenTheirScreensOrSayTheirHint() {
        main = openMine();
        // Each of these three items opens its screen, and back returns to the mine page.
        assertOpens(R.id.qmaibtn_minaSetting, SettingFragment.class);
        assertOpens(R.id.qmatv_minaJumpAboutUs, AboutUsFragment.class);
        assertOpens(R.id.qmatv_minaJumpFeedback, FeedbackFragment.class);
        // These two items only show a toast.
        assertEquals("暂无缓存需要清理", tap(R.id.qmatv_minaJumpCacheCleaner));
        assertEquals("当前已是最新版本", tap(R.id.qmatv_minaUpdate));
    }

    @Test
    public void theAvatarOpensTheLoginScreen() {
        main = openMine();
        tap(R.id.qmriv_minaUserImage);
        // The click starts UserActivity, and building that activity from the same intent shows the
        // login screen.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<UserActivity> user = Robolectric.buildActivity(UserActivity.class, intent).setup();
        assertTrue(Robo.top(user.get()) instanceof UserLoginFragment);
        // Destroyed here because tearDown only stops the server.
        user.pause().stop().destroy();
    }

    @Test
    public void customerServiceOpensAQqChatOrSaysQqIsMissing() {
        main = openMine();
        // With no chat app installed, the tap shows a toast and starts no activity.
        assertEquals("请安装QQ客户端", tap(R.id.qmabtn_minaJumpCustomerService));
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // Registers a package of that name with the shadow package manager, so it counts as
        // installed.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(main.getPackageManager()).installPackage(qq);
        // The same tap now starts a VIEW intent carrying the exact chat URI asserted below.
        tap(R.id.qmabtn_minaJumpCustomerService);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1", chat.getDataString());
    }
}
