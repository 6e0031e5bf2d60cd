/*
 * Checks the template screens against one served JSON. Two list fragments page its "bbb" rows, two
 * content fragments load its "aaa.aa" HTML into a web view, and the plain TemplateFragment shows
 * the fragment_a layout. withArgument gives every list and content fragment the same "NewAAA"
 * argument before it is hosted. The second test serves numbers in place of both parts and expects
 * each of the four fragments to toast a failure.
 */
package com.valnerix.yjw.investmentinwesternregions.more;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.plpness.yjw.investmentinwesternregions.R;
import com.vallavo.TemplateAdapter;
import com.vallavo.TemplateFragment;
import com.vallavo.TemplateListFragment;
import com.vallavo.TemplateTopListFragment;
import com.valnerix.yjw.investmentinwesternregions.Robo;
import com.valnerix.yjw.investmentinwesternregions.base.BaseFragment;
import com.valnerix.yjw.investmentinwesternregions.ui.activity.UserActivity;

import newsapi.NewsApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class TemplateTest {

    private NewsApiServer server;

    @After
    public void stop() {
        server.stop();
    }

    private static <T extends BaseFragment> T withArgument(T fragment) {
        Bundle arguments = new Bundle();
        arguments.putString("NewAAA", "x");
        fragment.setArguments(arguments);
        return fragment;
    }

    private static BaseFragment[] lists() {
        return new BaseFragment[]{withArgument(new TemplateListFragment()), withArgument(new TemplateTopListFragment())};
    }

    private static BaseFragment[] pages() {
        // These are two fragments with the same simple name from two packages, hence the qualified
        // names.
        return new BaseFragment[]{withArgument(new com.vallavo.TemplateTopContentFragment()),
                withArgument(new com.vallavo.fragment.TemplateTopContentFragment())};
    }

    @Test
    public void theListsPageTheRowsTheContentPagesShowTheHtmlAndTheBlankPageItsLayout() throws Exception {
        StringBuilder rows = new StringBuilder();
        for (int id = 1; id <= 11; id++) {
            rows.append(id > 1 ? "," : "").append("{\"id\": \"").append(id).append("\", \"title\": \"行").append(id).append("\"}");
        }
        // Eleven rows, so the first page holds rows 1 to 10 and page 2 holds only row 11.
        String json = "{\"apiData\": {\"bbb\": [" + rows + "], \"aaa\": {\"aa\": \"<p>模板页</p>\"}}}";
        server = Robo.serve(json);
        for (BaseFragment fragment : lists()) {
            UserActivity activity = Robo.host(fragment);
            RecyclerView list = activity.findViewById(R.id.rv_listContent);
            Robo.waitFor(() -> Ui.rows(list) == 10);
            assertEquals("行1", Ui.text(list, 0, R.id.tv_newsTitle));
            // A load-more that fails (no server) leaves page 2 to the next one.
            server.stop();
            Ui.pull(activity.findViewById(R.id.srl_listLoad), -200);
            // The server is stopped and restarted inside the loop, so the field always holds a
            // running server for the next fragment and for stop().
            server = Robo.serve(json);
            Ui.pull(activity.findViewById(R.id.srl_listLoad), -200);
            assertEquals(11, Ui.rows(list));
            assertEquals("行11", ((TemplateAdapter) list.getAdapter()).getData().get(10).getTitle());
            ShadowToast.reset();
            Ui.pull(activity.findViewById(R.id.srl_listLoad), -200);
            // A third load-more after all eleven rows shows the end-of-list toast.
            assertEquals("没有更多数据了", Ui.toast());
            Ui.pull(activity.findViewById(R.id.srl_listLoad), 200);
            // Refresh goes back to the first ten rows.
            assertEquals(10, Ui.rows(list));
        }
        for (BaseFragment fragment : pages()) {
            ShadowWebView web = Ui.web(Robo.host(fragment).findViewById(R.id.wv_webContent));
            // The wait needs non-empty data, not just a recorded load, before it compares the
            // HTML.
            Robo.waitFor(() -> web.getLastLoadDataWithBaseURL() != null && !web.getLastLoadDataWithBaseURL().data.isEmpty());
            assertEquals("<p>模板页</p>", web.getLastLoadDataWithBaseURL().data);
        }
        TemplateFragment blank = new TemplateFragment();
        View layout = LayoutInflater.from(Robo.host(blank)).inflate(R.layout.fragment_a, null);
        // Comparing the view's class and minimum height with a fresh inflation of fragment_a
        // checks that the blank fragment shows that layout.
        assertEquals(layout.getClass(), blank.getView().getClass());
        assertEquals(layout.getMinimumHeight(), blank.getView().getMinimumHeight());
    }

    @Test
    public void aBrokenDataSetSaysLoadingFailed() throws Exception {
        server = Robo.serve("{\"apiData\": {\"bbb\": 5, \"aaa\": 5}}");
        // lists() and pages() build new fragments on each call, so each of the four is hosted
        // fresh.
        for (BaseFragment fragment : new BaseFragment[]{lists()[0], lists()[1], pages()[0], pages()[1]}) {
            // Cleared so the previous fragment's toast cannot satisfy this fragment's wait.
            ShadowToast.reset();
            Robo.host(fragment);
            Robo.waitFor(() -> "数据加载失败，请稍后重试".equals(Ui.toast()));
        }
    }
}
