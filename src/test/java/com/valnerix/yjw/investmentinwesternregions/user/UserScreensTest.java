/*
 * Drives the login, register, change-password and user-info screens with Robolectric against a
 * local NewsApiServer seeded with one user, demo, with id 1. The tests check the toasts, the
 * stored local login state and which fragment ends up on top. setUp starts a fresh server before
 * each test. A test that opens a UserActivity keeps its controller in the user field, so tearDown
 * can pause, stop and destroy it after stopping the server. The submit helper fills the top
 * fragment's two text fields, clicks a button and blocks until a named toast has appeared.
 */
package com.valnerix.yjw.investmentinwesternregions.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.plpness.yjw.investmentinwesternregions.R;
import com.valnerix.yjw.investmentinwesternregions.Robo;
import com.valnerix.yjw.investmentinwesternregions.config.MyApp;
import com.valnerix.yjw.investmentinwesternregions.ui.activity.MainActivity;
import com.valnerix.yjw.investmentinwesternregions.ui.activity.UserActivity;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.main.MainFragment;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.user.UserLoginFragment;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.user.UserRegisteredFragment;

import app.data.source.LocalInfoUtil;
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
 * Log in, register, change password and user info against the API stand-in's plain sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

    private NewsApiServer server;
    private ActivityController<UserActivity> user;
    /**
     * Read once per test instance from the app singleton; the assertions on it check the login
     * state that the screens leave behind.
     */
    private final LocalInfoUtil localInfo = MyApp.Companion.getInstance().getUserUtil().getLocalInfo();

    @Before
    public void setUp() throws Exception {
        server = Robo.serve("{\"users\":[{\"id\":\"1\",\"name\":\"demo\",\"password\":\"123456\"}]}");
    }

    @After
    public void tearDown() {
        server.stop();
        // user stays null in tests that never open a UserActivity through it, such as the
        // change-password test, which works inside MainActivity.
        if (user != null) {
            user.pause().stop().destroy();
        }
    }

    /** Fills the two fields and taps the button; waits for the toast that is expected. */
    static void submit(FragmentActivity activity, String first, String second, int button, String toast) {
        // Robo.top gives the fragment on top of the activity; requireView throws if that fragment
        // has no view yet.
        View screen = Robo.top(activity).requireView();
        ((EditText) screen.findViewById(R.id.et_userName)).setText(first);
        ((EditText) screen.findViewById(R.id.et_userPassword)).setText(second);
        // Earlier toasts are cleared so that showedToast below matches only one raised by this
        // click, not one left by an earlier submit on the same screen.
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        // The toast follows the server's answer, so the helper waits for it rather than asserting
        // straight after the click.
        Robo.waitFor(() -> ShadowToast.showedToast(toast));
    }

    @Test
    public void aGoodLoginFromTheAvatarIsKeptAndTheMinePageShowsTheName() {
        MainActivity main = MinaTest.openMine();
        main.findViewById(R.id.qmriv_minaUserImage).performClick();
        // The avatar click only records the next intent in Robolectric, so the UserActivity is
        // built and set up here by hand from that intent.
        user = Robolectric.buildActivity(UserActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Robo.idle();
        submit(user.get(), "demo", "123456", R.id.qmatv_userLogin, "登录成功");
        assertTrue(user.get().isFinishing());
        assertEquals("demo", localInfo.getName());
        // A freshly opened mine page must show the name that the login stored.
        assertEquals("demo", ((TextView) MinaTest.openMine().findViewById(R.id.qmatv_minaUserName)).getText().toString());
    }

    @Test
    public void aBadLoginEmptyFieldsOrNoServerSaySo() {
        user = UserActivityTest.start("UserLogin");
        submit(user.get(), "demo", "654321", R.id.qmatv_userLogin, "用户名或密码错误");
        submit(user.get(), "", "123456", R.id.qmatv_userLogin, "输入内容不能为空");
        // Stopping the server before the valid credentials makes the request fail, so the third
        // toast is the load-failure message even though the credentials match the seeded user.
        server.stop();
        submit(user.get(), "demo", "123456", R.id.qmatv_userLogin, "数据加载失败，请稍后重试");
        // None of the three attempts may log in or close the screen.
        assertFalse(localInfo.isLogin());
        assertFalse(user.get().isFinishing());
    }

    @Test
    public void registerFromTheLoginScreenThenLogInWithTheNewAccount() {
        user = UserActivityTest.start("UserLogin");
        user.get().findViewById(R.id.qmatv_userLoginJumpRegistered).performClick();
        // The register screen is a UserRegisteredFragment with changePassword off; the
        // change-password test reads the same fields with other hints.
        assertFalse(((UserRegisteredFragment) Robo.top(user.get())).changePassword);
        assertEquals("请输入用户名", ((EditText) Robo.top(user.get()).requireView().findViewById(R.id.et_userName)).getHint().toString());
        // demo is already taken by the seeded user, so only the second registration, with the new
        // name amy, succeeds.
        submit(user.get(), "demo", "abc", R.id.qmatv_userSubmit, "这个用户名已被注册");
        submit(user.get(), "amy", "abc", R.id.qmatv_userSubmit, "操作成功");
        // A successful registration returns to the login fragment, where the new account is used
        // at once.
        assertTrue(Robo.top(user.get()) instanceof UserLoginFragment);
        submit(user.get(), "amy", "abc", R.id.qmatv_userLogin, "登录成功");
        // The new account gets id 2, the one after the seeded user's id 1.
        assertEquals("2", localInfo.getUserId());
    }

    @Test
    public void changePasswordFromTheMinePageNeedsTheOldOne() {
        // Marks user 1 as logged in directly through local state, so no login request is needed
        // before the page opens.
        localInfo.login("1", "demo");
        MainActivity main = MinaTest.openMine();
        main.findViewById(R.id.qmatv_minaJumpUserForgetPassword).performClick();
        Robo.idle();
        // On this screen the et_userName field holds the old password, as its hint and its
        // password input type show.
        EditText oldPassword = Robo.top(main).requireView().findViewById(R.id.et_userName);
        assertEquals("请输入原密码", oldPassword.getHint().toString());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, oldPassword.getInputType());
        // A wrong old password is refused first; the right one is then accepted.
        submit(main, "000000", "abcdef", R.id.qmatv_userSubmit, "原密码错误");
        submit(main, "123456", "abcdef", R.id.qmatv_userSubmit, "操作成功");
        // Success pops back to the main tabs.
        assertTrue(Robo.top(main) instanceof MainFragment);
        // The new password is checked through the repository directly: a login with it must return
        // data.
        assertNotNull(MyApp.Companion.getInstance().getUserUtil().getUserRepository().login("demo", "abcdef").getData());
    }

    @Test
    public void userInfoShowsTheUsersDataOrAsksForALogin() {
        user = UserActivityTest.start("UserInfo");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Destroyed here because user is reassigned below and tearDown only cleans up the last
        // controller.
        user.pause().stop().destroy();

        localInfo.login("1", "demo");
        user = UserActivityTest.start("UserInfo");
        TextView name = user.get().findViewById(R.id.tv_userInfoName);
        // The name arrives after the screen opens, so the test waits until the field is filled
        // before comparing.
        Robo.waitFor(() -> name.getText().length() > 0);
        assertEquals("demo", name.getText().toString());
        assertEquals("1", ((TextView) user.get().findViewById(R.id.tv_userInfoId)).getText().toString());
    }
}
