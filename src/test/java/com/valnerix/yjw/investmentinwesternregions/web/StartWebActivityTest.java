/*
 * Tests StartWebActivity, which loads the URL from its intent into a WebView held as the first
 * child of the b_x5webView container. Opened by open(false), the screen shows the title bar and
 * hides the floating menu button; started from an article link, it does the opposite. The menu
 * helper opens the floating menu, taps one entry and checks that the menu has closed, so each menu
 * step starts from a closed menu. Robolectric's WebView shadow records loads, reloads and history
 * moves, and the activity shadow records started intents for the assertions.
 */
package com.valnerix.yjw.investmentinwesternregions.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.plpness.yjw.investmentinwesternregions.R;
import com.valnerix.yjw.investmentinwesternregions.Robo;
import com.valnerix.yjw.investmentinwesternregions.ui.activity.StartWebActivity;
import com.valnerix.yjw.investmentinwesternregions.ui.activity.UserActivity;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.NewsContentFragment;

import java.util.concurrent.atomic.AtomicReference;

import newsapi.NewsApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The web page screen: a link opened from an article, its bar, its floating menu and its back key. */
@RunWith(RobolectricTestRunner.class)
public class StartWebActivityTest {

    private static final String URL = "https://example.com/a";

    /**
     * Builds and sets up the activity from an intent with url, title and share extras; the menu,
     * back-key and file-chooser tests pass true to add the from_web flag.
     */
    private static StartWebActivity open(boolean fromWeb) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartWebActivity.class)
                .putExtra("url", URL).putExtra("title", "项目公告").putExtra("share", "看看这个");
        if (fromWeb) {
            intent.putExtra("from_web", true);
        }
        StartWebActivity activity = Robolectric.buildActivity(StartWebActivity.class, intent).setup().get();
        Robo.idle();
        return activity;
    }

    private static WebView inner(StartWebActivity activity) {
        // The WebView is not the container itself but its child at index 0, so the cast depends on
        // that layout.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.b_x5webView)).getChildAt(0);
    }

    /** A tap on a menu button, with the menu opened first by its floating button. */
    private static void menu(StartWebActivity activity, int button) {
        activity.findViewById(R.id.menu_bt).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu).getVisibility());
        activity.findViewById(button).performClick();
        Robo.idle();
        // Each menu action hides the menu again, which lets the next call reopen it from the same
        // state.
        assertEquals(View.GONE, activity.findViewById(R.id.menu).getVisibility());
    }

    @Test
    public void aLinkTappedInAnArticleOpensInTheWebScreen() throws Exception {
        // The served article's HTML holds one link to URL, giving the article's WebView client a
        // link to intercept.
        NewsApiServer server = Robo.serve("{\"news\":[{\"id\":\"7\",\"channel\":\"groupnews\",\"title\":\"公告\","
                + "\"time\":\"2024-05-01\",\"html\":\"<a href='" + URL + "'>详情</a>\"}]}");
        try {
            // The fragment for article 7, matching the served record, is shown inside a
            // UserActivity host.
            UserActivity host = Robo.host(NewsContentFragment.factory.newInstance("7", false));
            WebView article = (WebView) ((ViewGroup) host.findViewById(R.id.wv_webContent)).getChildAt(0);
            // The article HTML is loaded after the server answers, so the test waits until a
            // loadDataWithBaseURL call is recorded.
            Robo.waitFor(() -> shadowOf(article).getLastLoadDataWithBaseURL() != null);

            // Calling the client's override directly acts as a tap on the link; true means the
            // article view does not load it itself, and a StartWebActivity intent is started
            // instead.
            assertTrue(shadowOf(article).getWebViewClient().shouldOverrideUrlLoading(article, URL));
            Intent started = shadowOf(host).getNextStartedActivity();
            assertEquals(StartWebActivity.class.getName(), started.getComponent().getClassName());

            // Robolectric only records the started intent, so the activity is built from it by
            // hand.
            StartWebActivity web = Robolectric.buildActivity(StartWebActivity.class, started).setup().get();
            assertEquals(URL, shadowOf(inner(web)).getLastLoadedUrl());
            assertEquals(View.GONE, web.findViewById(R.id.web_title).getVisibility());
            assertEquals(View.VISIBLE, web.findViewById(R.id.menu_bt).getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theBarShowsTheTitleUntilBackAndTheLoadingTextHidesWhenThePageIsIn() {
        StartWebActivity activity = open(false);
        WebView web = inner(activity);
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        assertEquals("项目公告", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.web_title).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.menu_bt).getVisibility());
        // The loading text shows until the page reports that it has finished.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading).getVisibility());

        // The test calls onPageFinished itself to mark the page as loaded.
        shadowOf(web).getWebViewClient().onPageFinished(web, URL);
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());

        // The bar's back button finishes the activity.
        activity.findViewById(R.id.go_back).performClick();
        Robo.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAUrlTheScreenCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartWebActivity.class);
        // A missing url extra and an empty one both make the screen finish at once; the same
        // intent is reused with the empty extra added.
        assertTrue(Robolectric.buildActivity(StartWebActivity.class, intent).setup().get().isFinishing());
        intent.putExtra("url", "");
        assertTrue(Robolectric.buildActivity(StartWebActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void theMenuButtonsActOnTheWebView() {
        StartWebActivity activity = open(true);
        ShadowWebView web = shadowOf(inner(activity));
        ShadowActivity shadow = shadowOf(activity);

        menu(activity, R.id.refresh_menu);
        // One refresh tap gives exactly one reload.
        assertEquals(1, web.getReloadInvocations());

        // Two history entries make one step back and, after it, one step forward possible.
        web.pushEntryToHistory(URL);
        web.pushEntryToHistory("https://example.com/b");
        menu(activity, R.id.left_menu);
        menu(activity, R.id.left_menu);
        // The second back tap finds no page further back and must not call goBack again, so the
        // count stays at 1; the forward taps below work the same way.
        assertEquals(1, web.getGoBackInvocations());
        menu(activity, R.id.right_menu);
        menu(activity, R.id.right_menu);
        assertEquals(1, web.getGoForwardInvocations());

        // Loading another page first means the home entry's reload of URL shows up as the last
        // loaded URL.
        inner(activity).loadUrl("https://example.com/c");
        menu(activity, R.id.home_menu);
        assertEquals(URL, web.getLastLoadedUrl());

        menu(activity, R.id.share_menu);
        // Share starts a chooser that wraps a send intent carrying the share extra as EXTRA_TEXT.
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("看看这个", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        menu(activity, R.id.clear_menu);
        assertEquals("已清除", ShadowToast.getTextOfLatestToast());

        menu(activity, R.id.qq_menu);
        // Without the package installed, the qq entry only shows a toast; once the shadow package
        // manager has it, the same entry starts a chat intent.
        assertEquals("请安装QQ客户端", ShadowToast.getTextOfLatestToast());
        shadowOf(activity.getPackageManager()).installPackage(packageInfo("com.tencent.mobileqq"));
        menu(activity, R.id.qq_menu);
        assertTrue(shadow.getNextStartedActivity().getData().toString().startsWith("mqqwpa://im/chat"));
        // None of the menu actions closes the screen.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theBackKeyGoesBackInThePageThenClosesAndOtherKeysDoNot() {
        StartWebActivity activity = open(true);
        ShadowWebView web = shadowOf(inner(activity));
        web.setCanGoBack(true);
        // With back history the back key is consumed and goes back one page instead of closing the
        // screen.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        web.setCanGoBack(false);
        // A key other than back, here volume up, leaves the screen open.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(activity.isFinishing());
        // With no history left, back finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aChosenFileReachesThePageAndACancelAnswersNull() {
        StartWebActivity activity = open(true);
        WebView web = inner(activity);
        AtomicReference<Uri[]> answer = new AtomicReference<>();
        Uri photo = Uri.parse("content://media/external/images/1");

        // onShowFileChooser must return true and keep the callback; the activity then starts a
        // chooser for result with request code 101.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, answer::set, null));
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(101, asked.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, asked.intent.getAction());
        // receiveResult delivers the result to the activity; an OK result with data gives the page
        // a one-element array holding that URI.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[] {photo}, answer.get());

        // Both a cancel and an OK result without data must answer null; answer is preset to an
        // empty array each round, so a callback that is never invoked fails the check.
        for (int result : new int[] {Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            answer.set(new Uri[0]);
            shadowOf(web).getWebChromeClient().onShowFileChooser(web, answer::set, null);
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, result, new Intent());
            assertNull(answer.get());
        }
    }

    /**
     * Builds the smallest package record the test installs, with the name set on both the package
     * and its applicationInfo.
     */
    private static android.content.pm.PackageInfo packageInfo(String name) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }
}
