package com.valnerix.yjw.investmentinwesternregions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.plpness.yjw.investmentinwesternregions.R;
import com.valnerix.yjw.investmentinwesternregions.ui.OneOpenFragment;
import com.valnerix.yjw.investmentinwesternregions.ui.activity.MainActivity;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.main.MainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.common.base.util.prefs.SharedPreferencesHelper;

import java.io.IOException;

import newsapi.NewsApiServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private NewsApiServer server;

    @Before
    public void serve() throws IOException {
        // Empty JSON means the app's requests get answers but find no content, so nothing loaded
        // interferes with the launch checks.
        server = Robo.serve("{}");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void firstLaunchShowsTheAgreementOverTheIntroAndEnterOpensTheMainTabsForGood() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity first = controller.get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog's message text identifies it as the agreement rather than another alert.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("一、特别提示"));
        assertTrue(Robo.top(first) instanceof OneOpenFragment);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        first.findViewById(R.id.qmabtn_oneOpenTrue).performClick();
        assertTrue(Robo.top(first) instanceof MainFragment);
        // The read defaults to true, so false here proves that entering wrote the flag.
        assertFalse(new SharedPreferencesHelper(first, first.getString(R.string.sp_file_name))
                .getBoolean(first.getString(R.string.sp_one_open), true));

        // A rotation keeps the screens and the tab the user was on.
        ((ViewGroup) first.findViewById(R.id.qts_mainTab)).getChildAt(4).performClick();
        // After recreation two fragments are restored, with MainFragment still on top.
        MainActivity rotated = controller.recreate().get();
        assertTrue(Robo.top(rotated) instanceof MainFragment);
        assertEquals(2, rotated.getSupportFragmentManager().getFragments().size());
        // Index 4 is the fifth tab, the one clicked before the rotation.
        assertEquals(4, ((ViewPager) rotated.findViewById(R.id.qvp_mainTabContent)).getCurrentItem());

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Robo.top(second) instanceof MainFragment);
        // A later launch holds only one fragment, so no intro sits hidden below the tabs.
        assertEquals(1, second.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void theLeaveButtonGoesBack() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Robo.idle();
        // The leave button finishes the activity instead of entering the app.
        activity.findViewById(R.id.qmabtn_oneOpenFalse).performClick();
        assertTrue(activity.isFinishing());
    }
}
