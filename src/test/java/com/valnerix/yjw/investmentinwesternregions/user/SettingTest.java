/*
 * Checks the settings screen. setUp serves one user (id 1, name demo), logs that user in, opens
 * the mine page through MinaTest.openMine and taps its settings button, so every test starts with
 * SettingFragment on top. tapRow clicks one row of the settings list and returns the toast it
 * shows, or null.
 */
package com.valnerix.yjw.investmentinwesternregions.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.plpness.yjw.investmentinwesternregions.R;
import com.valnerix.yjw.investmentinwesternregions.Robo;
import com.valnerix.yjw.investmentinwesternregions.config.MyApp;
import com.valnerix.yjw.investmentinwesternregions.ui.activity.MainActivity;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.SettingFragment;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.user.UserInfoFragment;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.user.UserRegisteredFragment;

import app.data.source.LocalInfoUtil;
import newsapi.NewsApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen, opened from the mine page: user info, change password, log out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private NewsApiServer server;
    private MainActivity main;
    /**
     * The app's login store, taken from the app instance. The tests read its login state after
     * logging out.
     */
    private final LocalInfoUtil localInfo = MyApp.Companion.getInstance().getUserUtil().getLocalInfo();

    @Before
    public void setUp() throws Exception {
        server = Robo.serve("{\"users\":[{\"id\":\"1\",\"name\":\"demo\",\"password\":\"123456\"}]}");
        localInfo.login("1", "demo");
        main = MinaTest.openMine();
        main.findViewById(R.id.qmaibtn_minaSetting).performClick();
        assertTrue(Robo.top(main) instanceof SettingFragment);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps row i of the settings list (rows and dividers alternate). */
    private String tapRow(int i) {
        ShadowToast.reset();
        ((ViewGroup) main.findViewById(R.id.qmglv_settingContent)).getChildAt(2 * i).performClick();
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        Robo.idle();
        return toast == null ? null : toast.toString();
    }

    @Test
    public void userInfoAndChangePasswordOpenTheirScreens() {
        tapRow(0);
        assertTrue(Robo.top(main) instanceof UserInfoFragment);
        // Back returns to settings at once, without idling the looper.
        main.onBackPressed();
        assertTrue(Robo.top(main) instanceof SettingFragment);
        tapRow(1);
        // Row 1 opens the register screen with its changePassword flag set.
        assertTrue(((UserRegisteredFragment) Robo.top(main)).changePassword);
    }

    @Test
    public void logOutLogsOutOnceThenSaysThereIsNoLogin() {
        // Row 2 logs out the first time; a second tap finds no login and shows a different toast.
        assertEquals("已退出登录", tapRow(2));
        assertFalse(localInfo.isLogin());
        assertEquals("请先登录", tapRow(2));
        main.onBackPressed();
        Robo.idle();
        // Back on the mine page, the name shows the logged-out text.
        assertEquals("未登录", ((TextView) main.findViewById(R.id.qmatv_minaUserName)).getText().toString());
    }
}
