/*
 * Checks how UserActivity picks its screen. start posts a sticky Start event with a screen name
 * and then builds the activity, which loads the fragment for that name. The test walks four known
 * names, each in a fresh activity. It then tries an unknown name, which shows a toast, loads no
 * fragment and leaves no sticky Start behind.
 */
package com.valnerix.yjw.investmentinwesternregions.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valnerix.yjw.investmentinwesternregions.Robo;
import com.valnerix.yjw.investmentinwesternregions.config.MyApp;
import com.valnerix.yjw.investmentinwesternregions.ui.activity.UserActivity;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.user.UserCollectionFragment;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.user.UserHistoricalRecordsFragment;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.user.UserInfoFragment;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.user.UserLoginFragment;

import newsapi.NewsApiServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * UserActivity loads the screen that a sticky Start names.
 */
@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

    /**
     * Holds the activity that tearDown destroys. The loop destroys its own activities, so tearDown
     * ends the last one, opened with the unknown name.
     */
    private ActivityController<UserActivity> controller;

    /** The app's way in: a sticky Start, then the activity. */
    static ActivityController<UserActivity> start(String name) {
        // Posted before the activity is built, so the event is already waiting when the activity
        // starts.
        EventBus.getDefault().postSticky(new UserActivity.Start(name));
        ActivityController<UserActivity> controller = Robolectric.buildActivity(UserActivity.class).setup();
        // Idles the looper so the chosen fragment is on top before the caller checks it.
        Robo.idle();
        return controller;
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void eachKnownNameLoadsItsScreenAndAnUnknownOneSaysSo() throws Exception {
        // Serves an empty object for the screens that load data, and is stopped once the loop is
        // done.
        NewsApiServer server = Robo.serve("{}");
        MyApp.Companion.getInstance().getUserUtil().getLocalInfo().login("1", "demo");
        String[] names = {"UserLogin", "UserCollection", "UserHistorical_records", "UserInfo"};
        Class<?>[] screens = {UserLoginFragment.class, UserCollectionFragment.class,
                UserHistoricalRecordsFragment.class, UserInfoFragment.class};
        for (int i = 0; i < names.length; i++) {
            controller = start(names[i]);
            // Uses the name as the assertion message, so a failure says which name broke.
            assertTrue(names[i], screens[i].isInstance(Robo.top(controller.get())));
            controller.pause().stop().destroy();
        }
        server.stop();

        controller = start("UserNothing");
        assertEquals("页面打开失败", ShadowToast.getTextOfLatestToast());
        assertNull(Robo.top(controller.get()));
        // The sticky Start has been removed, so a later start does not see this name.
        assertNull(EventBus.getDefault().getStickyEvent(UserActivity.Start.class));
    }
}
