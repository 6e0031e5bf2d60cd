/*
 * Serves generated flash JSON from a local NewsApiServer, hosts the flash list and checks rows,
 * times, paging and refresh, plus the toasts for an empty page and a malformed answer. The first
 * test pins the default time zone so the formatted times are fixed. stop() stops the server and
 * restores the saved zone, so each test must assign server before it ends.
 */
package com.valnerix.yjw.investmentinwesternregions.more;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.plpness.yjw.investmentinwesternregions.R;
import com.vallavo.fragment.NewsFlashFragment;
import com.valnerix.yjw.investmentinwesternregions.Robo;
import com.valnerix.yjw.investmentinwesternregions.ui.activity.UserActivity;

import java.util.TimeZone;

import newsapi.NewsApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsFlashTest {

    /**
     * Captured when the test instance is built, so stop() can restore the zone that the first test
     * changes.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private NewsApiServer server;

    @After
    public void stop() {
        server.stop();
        TimeZone.setDefault(zone);
    }

    /** Flashes 1..n, two hours apart; flash 12 at 2024-05-02 09:30 in Shanghai. */
    private static String flashes(int n) {
        StringBuilder json = new StringBuilder("{\"flashes\": [");
        for (int id = 1; id <= n; id++) {
            json.append(id > 1 ? "," : "").append("{\"id\": ").append(id).append(", \"content\": \"快讯").append(id)
                    .append("\", \"created_at\": ").append(1714613400 - (12 - id) * 7200).append('}');
        }
        return json.append("]}").toString();
    }

    @Test
    public void listsTheFlashesOfEveryDayWithTheirTimeLoadsOlderOnesAndRefreshesFromTheNewest() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        server = Robo.serve(flashes(12));
        UserActivity activity = Robo.host(new NewsFlashFragment());
        RecyclerView list = activity.findViewById(R.id.rv_listContent);
        Robo.waitFor(() -> Ui.rows(list) == 10);
        assertEquals("快讯12", Ui.text(list, 0, R.id.tv_newsFlashContent));
        assertEquals("2024-05-02 09:30", Ui.text(list, 0, R.id.tv_newsFlashTime));
        // Rows run newest first (flash 12 down to flash 3), so row 5 is flash 7: ten hours before
        // 09:30, at 23:30 the day before.
        assertEquals("2024-05-01 23:30", Ui.text(list, 5, R.id.tv_newsFlashTime));
        assertEquals("快讯3", Ui.text(list, 9, R.id.tv_newsFlashContent));

        // The older flashes reach the list only on the main thread, where the adapter is told.
        Robo.pull(activity.findViewById(R.id.srl_listLoad), false);
        // The sleep gives the background answer time to arrive. Still having 10 rows shows nothing
        // was added to the adapter yet, and the wait below is where the count reaches 12.
        Thread.sleep(1000);
        assertEquals(10, Ui.rows(list));
        Robo.waitFor(() -> Ui.rows(list) == 12);
        assertEquals("快讯1", Ui.text(list, 11, R.id.tv_newsFlashContent));

        Ui.pull(activity.findViewById(R.id.srl_listLoad), 200);
        // A refresh drops the appended page and starts again from the newest ten.
        assertEquals(10, Ui.rows(list));
        assertEquals("快讯12", Ui.text(list, 0, R.id.tv_newsFlashContent));
    }

    @Test
    public void anEmptyPageSaysThereIsNoDataAndAServerErrorSaysLoadingFailed() throws Exception {
        server = Robo.serve(flashes(0));
        UserActivity activity = Robo.host(new NewsFlashFragment());
        Robo.waitFor(() -> "暂无更多数据".equals(Ui.toast()));

        server.stop();
        // A created_at that is a string rather than a number makes this answer unusable, which the
        // refresh below reports with the failure toast.
        server = Robo.serve("{\"flashes\": [{\"id\": 1, \"created_at\": \"x\"}]}");
        Ui.pull(activity.findViewById(R.id.srl_listLoad), 200);
        assertEquals("数据加载失败，请稍后重试", Ui.toast());
    }
}
