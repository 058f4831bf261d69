/*
 * Opens customer01's connection-card list the way the payment screen does, then checks its rows,
 * search, paging and the payment page. setUp taps the entry on IncrementActivity, builds the
 * started activity from that intent, and waits for the two seeded cards. details does the same
 * from a row's recharge button. Tests edit server state directly, adding cards or removing one
 * before the screen asks for it.
 */
package com.galdavio.smart.myapplication.user;

import static com.galdavio.smart.myapplication.Rows.count;
import static com.galdavio.smart.myapplication.Rows.row;
import static com.galdavio.smart.myapplication.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.TestSupport;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.server.CloudServer;
import standin.server.State;

/** customer01's connection cards (Payment service › connection card) and their payment. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionCardActivityTest {
    private CloudServer server;
    private ConnectionCardActivity cards;
    private RecyclerView rows;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.login("customer01");
        // Going through the payment screen's tap means the list is built from the same intent that
        // entry sends.
        IncrementActivity payment = Robolectric.buildActivity(IncrementActivity.class).setup().get();
        payment.findViewById(R.id.tv_connection_card_ll).performClick();
        Intent open = shadowOf(payment).getNextStartedActivity();
        cards = Robolectric.buildActivity(ConnectionCardActivity.class, open).setup().get();
        rows = cards.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> count(rows) == 2);
    }

    private ConnenctionCardDetailsActivity details(int position) {
        row(rows, position).findViewById(R.id.tv_recharge).performClick();
        return Robolectric.buildActivity(ConnenctionCardDetailsActivity.class,
                shadowOf(cards).getNextStartedActivity()).setup().get();
    }

    @Test
    public void listsTheCardsAndSearchesByDeviceName() {
        View first = row(rows, 0);
        assertEquals("SN2024010001", text(first, R.id.tv_device_sn));
        assertEquals("Office", text(first, R.id.tv_device_name));
        assertEquals("89860000000000000001", text(first, R.id.tv_card_iccid));
        assertEquals("1.5GB", text(first, R.id.tv_remaining));
        assertEquals("1440000000001", text(first, R.id.tv_card_number));
        assertEquals("normal", text(first, R.id.tv_state));
        assertEquals(server.state().cards.get("1440000000001").validDate, text(first, R.id.tv_time));

        ((EditText) cards.findViewById(R.id.et_search)).setText("Ware");
        // The search matches device names: "Ware" keeps only Warehouse, device SN2024010002.
        cards.findViewById(R.id.btn_selcet).performClick();
        TestSupport.waitFor(() -> count(rows) == 1);
        assertEquals("SN2024010002", text(row(rows, 0), R.id.tv_device_sn));
    }

    /** A load more that fails asks for the same page again on the next try. */
    @Test
    public void aFailedLoadMoreRetriesTheSamePage() {
        addCards();
        // Re-querying picks up the 21 added cards, 23 in all, of which the first page shows 20.
        cards.findViewById(R.id.btn_selcet).performClick();
        TestSupport.waitFor(() -> count(rows) == 20);
        SmartRefreshLayout refresh = cards.findViewById(R.id.refreshLayout);
        // If the failed attempt advanced the page, the retry would ask for a third page, which
        // holds nothing, and the count would stay at 20 instead of reaching 23.
        TestSupport.failing("GET_CARD_LIST_URL", refresh::autoLoadMore);
        // autoLoadMore returns true when it starts a load, so the failed attempt must not leave
        // the layout refusing a second one.
        assertTrue(refresh.autoLoadMore());
        TestSupport.waitFor(() -> count(rows) == 23);
    }

    /** The list scrolled while its refresh is on the way binds no row it no longer holds. */
    @Test
    public void scrollsWhileARefreshIsOnTheWay() {
        addCards();
        SmartRefreshLayout refresh = cards.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        TestSupport.waitFor(() -> count(rows) == 20);
        row(rows, 0);
        refresh.autoRefresh();
        // Scrolls far past the end while the second refresh is loading. The test passes if binding
        // does not fail and the list settles at its first page of 20.
        rows.scrollBy(0, 5000);
        TestSupport.waitFor(() -> count(rows) == 20);
    }

    /** Twenty-one more cards, all on SN2024010001. */
    private void addCards() {
        for (int i = 0; i < 21; i++) {
            State.Card card = new State.Card();
            // i = 0 gives 1440000000100 and i = 20 gives 1440000000120, so none clash with the
            // seeded 1440000000001 and 1440000000002.
            card.cardno = String.format("14400000001%02d", i);
            card.sn = "SN2024010001";
            server.state().cards.put(card.cardno, card);
        }
    }

    @Test
    public void paysTheCardPriceWithWeChatOnceThePriceHasLoaded() {
        // Removing row 0's card makes its price lookup fail.
        server.state().cards.remove("1440000000001");
        ConnenctionCardDetailsActivity unpriced = details(0);
        TestSupport.waitFor(() -> "Card does not exist".equals(ShadowToast.getTextOfLatestToast()));
        // Pay tapped before any price has loaded creates no order.
        unpriced.findViewById(R.id.btn_pay).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(server.state().orders.isEmpty());

        ConnenctionCardDetailsActivity card = details(1);
        View page = card.getWindow().getDecorView();
        TestSupport.waitFor(() -> "30.00".equals(text(page, R.id.tv_increment)));
        assertEquals("89860000000000000002", text(page, R.id.tv_icc_id));
        assertEquals(card.getString(R.string.wechat), text(page, R.id.tv_way));
        card.findViewById(R.id.btn_pay).performClick();
        TestSupport.waitFor(() -> server.state().orders.size() == 1);
        // The order records its pay type and a description naming the card paid for.
        assertEquals(4, server.state().orders.get(0).payType);
        assertEquals("Card 1440000000002", server.state().orders.get(0).what);
        // The pay parameters reach the WeChat SDK, which finds no WeChat to take them.
        TestSupport.waitFor(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.startsWith("sendReq failed")));
    }
}
