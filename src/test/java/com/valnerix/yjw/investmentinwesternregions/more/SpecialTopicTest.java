/*
 * Drives SpecialTopicActivity through its three levels: the topic list, a topic's item list and
 * one item's web content, all served by a local server. The first test checks ordering, paging, a
 * refresh of the item list and the HTML handed to the web view. The second checks the end of the
 * list, a topic with no items and an item whose html is not a string. list() and refresh() look
 * inside whichever fragment is on top at call time, so after a row click they reach the new
 * level's views.
 */
package com.valnerix.yjw.investmentinwesternregions.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.plpness.yjw.investmentinwesternregions.R;
import com.vallavo.activity.SpecialTopicActivity;
import com.vallavo.adapter.specialtopic.SpecialTopicTwoAdapter;
import com.vallavo.fragment.specialtopic.SpecialTopicContentFragment;
import com.vallavo.fragment.specialtopic.SpecialTopicTwoFragment;
import com.valnerix.yjw.investmentinwesternregions.Robo;

import app.shared.core.common.util.ContentFormatter;
import java.util.List;

import newsapi.NewsApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SpecialTopicTest {

    private NewsApiServer server;

    @After
    public void stop() {
        server.stop();
    }

    private static RecyclerView list(SpecialTopicActivity activity) {
        return Robo.top(activity).getView().findViewById(R.id.rv_listContent);
    }

    private static View refresh(SpecialTopicActivity activity) {
        return Robo.top(activity).getView().findViewById(R.id.srl_listLoad);
    }

    @Test
    public void aTopicOpensItsItemsAndAnItemItsContent() throws Exception {
        StringBuilder json = new StringBuilder("{\"topics\": [");
        for (int id = 1; id <= 11; id++) {
            json.append(id > 1 ? "," : "").append("{\"id\": ").append(id).append(", \"title\": \"专题").append(id)
                    .append("\", \"cover_plan\": \"\", \"updated_at\": ").append(1714600000 + id).append(", \"items\": [")
                    .append(id < 11 ? "" : "{\"title\": \"旧文\", \"author_avatar\": \"\", \"published_at\": 1714500000, \"topic_url\": \"t1\", \"html\": \"<p>旧文正文</p>\"},"
                            + "{\"title\": \"新文\", \"author_avatar\": \"\", \"published_at\": 1714600000, \"topic_url\": \"t2\", \"html\": \"<p>新文正文</p>\"}")
                    .append("]}");
        }
        server = Robo.serve(json.append("]}").toString());
        SpecialTopicActivity activity = Robolectric.buildActivity(SpecialTopicActivity.class).setup().get();
        Robo.waitFor(() -> Ui.rows(list(activity)) == 10);
        assertEquals("专题11", Ui.text(list(activity), 0, R.id.tv_specialTopicTitle));
        // A load-more that fails (no server) leaves page 2 to the next one, whose topics reach the
        // list only on the main thread.
        server.stop();
        // Negative dy asks for more; with the server down this fails and page 2 is left to fetch.
        Ui.pull(refresh(activity), -200);
        server = Robo.serve(json.toString());
        // Kept in a local so the lambda below keeps polling this same RecyclerView.
        RecyclerView topics = list(activity);
        Robo.pull(refresh(activity), false);
        // Ten rows after the sleep show the eleventh topic has not been added yet; the wait below
        // sees it arrive.
        Thread.sleep(1000);
        assertEquals(10, Ui.rows(topics));
        Robo.waitFor(() -> Ui.rows(topics) == 11);
        assertEquals("专题1", Ui.text(list(activity), 10, R.id.tv_specialTopicTitle));
        Ui.pull(refresh(activity), 200);
        assertEquals(10, Ui.rows(list(activity)));

        Ui.row(list(activity), 0).performClick();
        assertTrue(Robo.top(activity) instanceof SpecialTopicTwoFragment);
        Robo.waitFor(() -> Ui.rows(list(activity)) == 2);
        // The newer item comes first even though it is second in the JSON.
        assertEquals("新文", Ui.text(list(activity), 0, R.id.tv_specialTopicTitle));
        // This is the adapter's own data list; holding it lets the test watch its first element
        // being replaced.
        List<?> items = ((SpecialTopicTwoAdapter) list(activity).getAdapter()).getData();
        Object first = items.get(0);
        Robo.pull(refresh(activity), true);
        Thread.sleep(1000);
        // The same object after the sleep shows the refresh has not touched the list yet. The wait
        // below then sees the first element replaced in this same list, which again holds two
        // rows.
        assertSame(first, items.get(0));
        Robo.waitFor(() -> items.get(0) != first);
        assertEquals(2, Ui.rows(list(activity)));

        Ui.row(list(activity), 0).performClick();
        assertTrue(Robo.top(activity) instanceof SpecialTopicContentFragment);
        ShadowWebView web = Ui.web(Robo.top(activity).getView().findViewById(R.id.wv_webContent));
        Robo.waitFor(() -> web.getLastLoadData() != null);
        // The expected content is the item's title as an h3 heading, a newline and then its html,
        // passed through ContentFormatter.
        assertEquals(ContentFormatter.INSTANCE.format("<h3>新文</h3>\n<p>新文正文</p>"), web.getLastLoadData().data);
    }

    @Test
    public void theEndOfTheListAndAnEmptyTopicSayThereIsNoDataAndABrokenItemSaysLoadingFailed() throws Exception {
        // Topic 1 has updated_at 2 and topic 2 has 1, so the empty topic is row 0 and the broken
        // one is row 1. The broken item's html is an object, not a string.
        server = Robo.serve("{\"topics\": [{\"id\": 1, \"title\": \"空专题\", \"updated_at\": 2, \"items\": []},"
                + "{\"id\": 2, \"title\": \"坏专题\", \"updated_at\": 1, \"items\": [{\"title\": \"坏文\", \"topic_url\": \"t\", \"html\": {}}]}]}");
        SpecialTopicActivity activity = Robolectric.buildActivity(SpecialTopicActivity.class).setup().get();
        Robo.waitFor(() -> Ui.rows(list(activity)) == 2);
        Ui.pull(refresh(activity), -200);
        assertEquals("暂无更多数据", Ui.toast());
        // Both topics fit on the first page, so load-more finds nothing and leaves both rows.
        assertEquals(2, Ui.rows(list(activity)));

        ShadowToast.reset();
        Ui.row(list(activity), 0).performClick();
        Robo.waitFor(() -> "暂无更多数据".equals(Ui.toast()));
        // Back returns from the empty topic's item list to the topic list.
        activity.onBackPressed();

        Ui.row(list(activity), 1).performClick();
        Robo.waitFor(() -> Ui.rows(list(activity)) == 1);
        Ui.row(list(activity), 0).performClick();
        Robo.waitFor(() -> "数据加载失败，请稍后重试".equals(Ui.toast()));
    }
}
