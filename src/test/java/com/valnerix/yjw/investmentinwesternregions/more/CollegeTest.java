/*
 * Hosts the college page in a UserActivity and checks that its web view loads the college address.
 * It then checks that back steps back through the web view's history while the view can go back,
 * and that back finishes the activity once it cannot.
 */
package com.valnerix.yjw.investmentinwesternregions.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.plpness.yjw.investmentinwesternregions.R;
import com.vallavo.fragment.CollegeFragment;
import com.valnerix.yjw.investmentinwesternregions.Robo;
import com.valnerix.yjw.investmentinwesternregions.ui.activity.UserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CollegeTest {

    @Test
    public void opensTheCollegePageAndBackGoesBackInItsHistoryBeforeLeaving() {
        UserActivity activity = Robo.host(new CollegeFragment());
        ShadowWebView web = Ui.web(activity.findViewById(R.id.wv_webContent));
        assertEquals("http://m.newsportal.example/m/newpages/college.html", web.getLastLoadedUrl());

        web.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        web.setCanGoBack(false);
        activity.onBackPressed();
        // The count is still one: with no history left, back does not call goBack again but leaves
        // the activity instead.
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }
}
