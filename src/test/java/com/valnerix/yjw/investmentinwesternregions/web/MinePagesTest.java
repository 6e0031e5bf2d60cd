/*
 * Opens the main activity against a local server that answers an empty JSON object and switches to
 * the mine tab in setUp. The tests then drive the feedback and about-us pages reached from that
 * tab. Each test casts the fragment that Robo.top returns to the page it expects. The feedback
 * test checks that an empty field is refused without the loading dialog, and that a sent text
 * clears the field. The about-us test checks the title in the QMUI top bar and that going back
 * returns to MainFragment.
 */
package com.valnerix.yjw.investmentinwesternregions.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.plpness.yjw.investmentinwesternregions.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.vallavo.fragment.AboutUsFragment;
import com.vallavo.fragment.FeedbackFragment;
import com.valnerix.yjw.investmentinwesternregions.Robo;
import com.valnerix.yjw.investmentinwesternregions.ui.activity.MainActivity;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.main.MainFragment;

import newsapi.NewsApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The mine page's 意见反馈 (feedback) and 关于我们 (about us). */
@RunWith(RobolectricTestRunner.class)
public class MinePagesTest {

    private NewsApiServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Robo.serve("{}");
        activity = Robo.main();
        activity.findViewById(R.id.ic_mainJumpMina).performClick();
        // The tab switch must settle before the tests look up the mine page's entries by id.
        Robo.idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void feedbackRefusesAnEmptyFieldAndClearsItAfterSending() {
        activity.findViewById(R.id.qmatv_minaJumpFeedback).performClick();
        FeedbackFragment feedback = (FeedbackFragment) Robo.top(activity);
        View page = feedback.getView();
        EditText field = page.findViewById(R.id.et_feedbackContent);
        View submit = page.findViewById(R.id.topRight);

        submit.performClick();
        assertEquals(activity.getString(R.string.data_error_null), ShadowToast.getTextOfLatestToast());
        // An empty field is refused before any request, so the loading dialog never shows.
        assertFalse(feedback.loadingDialog.isShowing());

        field.setText("希望增加行情提醒");
        submit.performClick();
        // The dialog is read into a local right after the click, so the wait below keeps watching
        // the same instance.
        Dialog loading = feedback.loadingDialog;
        assertTrue(loading.isShowing());
        Robo.waitFor(() -> !loading.isShowing());
        // Once the field is cleared, only the hint shows, and the next line checks it.
        assertEquals("", field.getText().toString());
        assertEquals(activity.getString(R.string.feedback_hint_get), field.getHint().toString());
    }

    @Test
    public void aboutUsShowsItsTitleAndBackReturnsToTheMainTabs() {
        activity.findViewById(R.id.qmatv_minaJumpAboutUs).performClick();
        AboutUsFragment about = (AboutUsFragment) Robo.top(activity);
        QMUITopBarLayout bar = about.getView().findViewById(R.id.topBar);
        assertTrue(hasText(bar, activity.getString(R.string.about_us_title)));

        // The back button is obtained by adding one to the bar; its click must pop the page back
        // to the main tabs without finishing the activity.
        bar.addLeftBackImageButton().performClick();
        assertTrue(Robo.top(activity) instanceof MainFragment);
        assertFalse(activity.isFinishing());
    }

    /**
     * Scans only the bar's direct children, so a title nested inside a child layout would not be
     * found.
     */
    private static boolean hasText(QMUITopBarLayout bar, String text) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            // contentEquals compares against any CharSequence, so a styled title text still
            // matches.
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return true;
            }
        }
        return false;
    }
}
