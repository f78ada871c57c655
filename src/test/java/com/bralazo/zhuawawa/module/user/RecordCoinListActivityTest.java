/*
 * Checks the coin log's paging. Claims add entries to the demo user's log, and the first page
 * shows 10 rows. Each load-more sends limit_begin equal to the current row count, an empty page
 * toasts its message, and refresh starts again from 0. Trace: 10 rows, then begin 10 brings 2 more
 * for 12, then begin 12 brings none, then refresh at begin 0 shows 10.
 */
package com.bralazo.zhuawawa.module.user;

import static com.bralazo.zhuawawa.TestSupport.open;
import static com.bralazo.zhuawawa.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.ApiServer;

/** J14 the coin log: refresh, load more from the list's size, an empty page toasts descrp. */
@RunWith(RobolectricTestRunner.class)
public class RecordCoinListActivityTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Before
    public void setUp() {
        ApiServer.reset();
    }

    /** Claims the month-card reward n times: n more lines in the user's coin log. */
    private static void claimCards(String uid, int n) throws Exception {
        for (int i = 0; i < n; i++) {
            // The card is set again before every claim so that each of the n claims is accepted.
            ApiServer.setUserCard(uid, 1);
            HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/Api/Act/cardreward").openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("token=" + AppCommonUtils.getLoacalToken()).getBytes(StandardCharsets.UTF_8));
            }
            // Reading the response code makes the request complete before the next loop round.
            c.getResponseCode();
            c.disconnect();
        }
    }

    @Test
    public void refreshesAndLoadsMorePages() throws Exception {
        UserTab tab = new UserTab();
        // Eleven claims go in before the screen opens, which together with the log's other lines
        // gives 12 entries in total.
        claimCards(ApiServer.uid(ApiServer.DEMO_MOBILE), 11);
        RecordCoinListActivity page = open(tab.tap(R.id.LitemRecord));
        RecyclerView list = page.findViewById(R.id.recyclerview);
        SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        waitFor(() -> list.getAdapter().getItemCount() == 10 && !refresh.isRefreshing());
        assertEquals(10, list.getAdapter().getItemCount());
        // Measuring and laying out are needed before getChildAt can return row views; row 0 is the
        // newest claim.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals("月卡每日奖励", ((TextView) list.getChildAt(0).findViewById(R.id.coin_name)).getText().toString());
        assertEquals("+30", ((TextView) list.getChildAt(0).findViewById(R.id.coin_result)).getText().toString());

        refresh.autoLoadmore();
        waitFor(() -> list.getAdapter().getItemCount() == 12 && !refresh.isLoading());
        assertEquals(12, list.getAdapter().getItemCount());
        // The second page starts at the 10 rows already shown.
        assertEquals("10", ApiServer.lastParams("SiSi/getMoneylog").get("limit_begin"));

        refresh.autoLoadmore();
        waitFor(() -> "暂无更多记录".equals(ShadowToast.getTextOfLatestToast()) && !refresh.isLoading());
        // The empty page leaves the rows as they were.
        assertEquals("12", ApiServer.lastParams("SiSi/getMoneylog").get("limit_begin"));
        assertEquals(12, list.getAdapter().getItemCount());

        refresh.autoRefresh();
        // Four calls in total: the first load, two load-mores and this refresh.
        waitFor(() -> ApiServer.calls("SiSi/getMoneylog") == 4 && !refresh.isRefreshing());
        assertEquals("0", ApiServer.lastParams("SiSi/getMoneylog").get("limit_begin"));
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
