/*
 * Tests SelectUserActivity as admin001: searching by a field picked on the wheel, paging with
 * refresh and load more, searching while scrolling, retrying a failed page, and acting as a picked
 * user until going back to the main account. setUp logs in, builds the screen and waits for the
 * four seeded users before registering Events, so only events from the tests' own taps are
 * recorded. Extra users go straight into CloudServer's state, which the screen's next request
 * returns.
 */
package com.galdavio.smart.myapplication;

import static com.galdavio.smart.myapplication.Rows.count;
import static com.galdavio.smart.myapplication.Rows.row;
import static com.galdavio.smart.myapplication.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavio.smart.myapplication.fragment.UpdateDeviceEvent;
import com.galdavio.smart.myapplication.user.MeActivity;
import com.galdavio.smart.myapplication.view.PickerView.WheelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.CloudServer;
import standin.server.State;

/** admin001 (permission 1) picks a user to act as (More › Select user). */
@RunWith(RobolectricTestRunner.class)
public class SelectUserActivityTest {
    private SelectUserActivity screen;
    private RecyclerView users;
    /**
     * Registered on the default EventBus in setUp and unregistered in tearDown.
     */
    private final Events events = new Events();

    /** Stands for the tabs, which reload on event 10. */
    public static class Events {
        /**
         * Latest event received; a test sets it back to null to see a new one arrive.
         */
        UpdateDeviceEvent last;

        @Subscribe
        public void on(UpdateDeviceEvent event) {
            last = event;
        }
    }

    @Before
    public void setUp() {
        TestSupport.server();
        // The returned intent is not used, since only the session the login sets is needed to
        // build this screen.
        TestSupport.login("admin001");
        screen = Robolectric.buildActivity(SelectUserActivity.class).setup().get();
        users = screen.findViewById(R.id.user_list);
        // Waits for the first reply, which holds the server's four seeded users.
        TestSupport.waitFor(() -> count(users) == 4);
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void searchesTheUsersByThePickedField() {
        // merchant01 heads the seeded list.
        assertEquals(screen.getString(R.string.account_number_string) + ":merchant01", text(row(users, 0), R.id.tv_account));

        // Opens the field picker; the wheel click below picks index 2 and btnSubmit confirms it,
        // so the label then reads the phone number field.
        TestSupport.tap(screen.findViewById(R.id.selection_conditions));
        ((WheelView) screen.findViewById(R.id.options1)).performItemClick(null, 2, 2);
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals(screen.getString(R.string.selection_phonenumber), text(screen.getWindow().getDecorView(), R.id.selection_conditions));
        ((EditText) screen.findViewById(R.id.et_key)).setText("13800000003");
        // The search uses the typed key on the phone field, which matches only customer02.
        TestSupport.tap(screen.findViewById(R.id.search));
        TestSupport.waitFor(() -> count(users) == 1);
        View row = row(users, 0);
        assertEquals(screen.getString(R.string.account_number_string) + ":customer02", text(row, R.id.tv_account));
        assertEquals(screen.getString(R.string.selection_phonenumber) + ":13800000003", text(row, R.id.tv_phone_number));
    }

    /** Pages are appended, and load-more follows each page's size. */
    @Test
    public void pagesTheUsers() {
        // With 21 more users the list holds 25 in all, so a page of 20 leaves 5 for the next one.
        addUsers();
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        TestSupport.waitFor(() -> count(users) == 20);
        // true means the layout started a load more, which shows a full page of 20 left load more
        // on.
        assertTrue(refresh.autoLoadMore());
        TestSupport.waitFor(() -> count(users) == 25);
        // Appending keeps the first page in place, so merchant01 is still at the top.
        assertEquals(screen.getString(R.string.account_number_string) + ":merchant01", text(row(users, 0), R.id.tv_account));
    }

    /** A search empties the list at once, so a scroll before its reply finds no old rows. */
    @Test
    public void scrollingWhileASearchIsOnItsWay() {
        addUsers();
        // Taps through TestSupport.tap so that ButterKnife does not drop the second search tap.
        TestSupport.tap(screen.findViewById(R.id.search));
        TestSupport.waitFor(() -> count(users) == 20);
        // Lays out the first row so there are rows to scroll past.
        row(users, 0);
        TestSupport.tap(screen.findViewById(R.id.search));
        // Scrolls while the second search is on its way; the list was emptied at once, so the
        // scroll meets no rows from the old data.
        users.scrollBy(0, 3000);
        TestSupport.waitFor(() -> count(users) == 20);
    }

    /** A load more that fails asks for the same page again on the next try. */
    @Test
    public void aFailedLoadMoreRetriesTheSamePage() {
        addUsers();
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        TestSupport.waitFor(() -> count(users) == 20);
        // The load more fails on a path the server does not serve; failing waits for its toast and
        // restores the URL.
        TestSupport.failing("SET_SELECT_USER_URL", refresh::autoLoadMore);
        // With the URL back, the retry brings the remaining 5 users, giving 25 with none skipped
        // or doubled.
        assertTrue(refresh.autoLoadMore());
        TestSupport.waitFor(() -> count(users) == 25);
    }

    /** Twenty-one more users than the seeded ones. */
    private static void addUsers() {
        // Users are keyed by userId, so a repeated id would replace an entry instead of adding
        // one.
        for (int i = 0; i < 21; i++) {
            State.User u = new State.User();
            u.userId = 100 + i;
            u.account = "user" + i;
            CloudServer.get().state().users.put(u.userId, u);
        }
    }

    @Test
    public void actsAsThePickedUserUntilBackToTheMainAccount() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // Row 1 is customer01 in the seeded order, as MeActivity later shows; the negative button
        // cancels the confirmation, so no sub user is set.
        row(users, 1).findViewById(R.id.rc_item).performClick();
        TestSupport.press(DialogInterface.BUTTON_NEGATIVE);
        assertNull(app.getLoginResult().getSubUserId());

        row(users, 1).findViewById(R.id.rc_item).performClick();
        TestSupport.press(DialogInterface.BUTTON_POSITIVE);
        // Confirming posts the update event and marks the picked row with img_select.
        assertEquals(10, events.last.type);
        assertEquals(View.VISIBLE, row(users, 1).findViewById(R.id.img_select).getVisibility());
        // Later requests act as customer01.
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        // MeActivity loads the account from the server, so waitFor idles until the reply names
        // customer01.
        TestSupport.waitFor(() -> "customer01".equals(text(me.getWindow().getDecorView(), R.id.tv_account)));

        // Cleared so the check below sees the event from going back, not the one from picking.
        events.last = null;
        TestSupport.tap(screen.findViewById(R.id.tv_back_primary_user));
        TestSupport.press(DialogInterface.BUTTON_POSITIVE);
        assertNull(app.getLoginResult().getSubUserId());
        assertEquals(10, events.last.type);
        // Going back clears the sub user and hides the mark, leaving it INVISIBLE rather than
        // GONE.
        assertEquals(View.INVISIBLE, row(users, 1).findViewById(R.id.img_select).getVisibility());
    }
}
