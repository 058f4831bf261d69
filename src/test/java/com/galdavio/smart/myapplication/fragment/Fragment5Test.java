/*
 * Runs the service tab (Fragment5) under Robolectric against the test cloud server. open() logs
 * in, taps the tab and waits for an exact number of rows. The tests then work the code form,
 * search, the shelf toggle, delete, the "+" menu, paging and refresh, and check both the rows and
 * the server's goods map. The goods map is keyed by id and was seeded with ids 1 to 3, so row
 * positions match ids 1, 2 and 3 wherever all three show. Some tests change server state before
 * open() so that the first load already sees the change.
 */
package com.galdavio.smart.myapplication.fragment;

import static com.galdavio.smart.myapplication.Rows.count;
import static com.galdavio.smart.myapplication.Rows.row;
import static com.galdavio.smart.myapplication.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavio.smart.myapplication.MainActivity;
import com.galdavio.smart.myapplication.MainScreen;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.TestSupport;
import com.galdavio.smart.myapplication.business.AddCommodityActivity;
import com.galdavio.smart.myapplication.business.AddContactActivity;
import com.galdavio.smart.myapplication.model.GoodList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.CloudServer;
import standin.server.State;

/**
 * The service tab. Merchant M0001 (merchant01) has Temperature probe (19.99) and Humidity
 * sensor (29.99) on the shelf and Relay module off it; customer01 is bound to M0001, customer02 to
 * no one.
 */
@RunWith(RobolectricTestRunner.class)
public class Fragment5Test {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View tab;
    private RecyclerView goods;

    @Before
    public void setUp() {
        // Only resets the server; the tests reach it later through CloudServer.get().
        TestSupport.server();
    }

    @After
    public void tearDown() {
        MainScreen.close(controller);
    }

    @Test
    public void bindsAnInvitationCodeAndShowsItsGoods() {
        // customer02 has no referral code, so the list is hidden and open() waits for zero rows.
        open("customer02", 0);
        assertEquals(View.GONE, tab.findViewById(R.id.refreshLayout).getVisibility());
        TestSupport.tap(tab.findViewById(R.id.btn_submit));
        // Submitting with an empty code only shows the please-enter toast.
        assertEquals(main.getString(R.string.please_invitation_code), ShadowToast.getTextOfLatestToast());

        ((EditText) tab.findViewById(R.id.et_code)).setText("M0001");
        TestSupport.tap(tab.findViewById(R.id.btn_submit));
        // Binding M0001 loads its two shelf goods, hides the code form and shows the bound code
        // next to its label.
        TestSupport.waitFor(() -> count(goods) == 2);
        assertEquals("M0001", CloudServer.get().user("customer02").referralCode);
        assertEquals(View.GONE, tab.findViewById(R.id.ll_code).getVisibility());
        assertEquals(main.getString(R.string.referral_ode) + "M0001", text(tab, R.id.tv_code));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_merchants).getVisibility());
    }

    /** A merchant whose own goods loaded behind the code form lists them once after binding a code. */
    @Test
    public void bindingACodeListsTheLoadedGoodsOnce() {
        // Clearing merchant01's code brings back the code form, while its own three goods still
        // load behind it.
        CloudServer.get().user("merchant01").referralCode = "";
        open("merchant01", 3);
        ((EditText) tab.findViewById(R.id.et_code)).setText("ADM001");
        TestSupport.tap(tab.findViewById(R.id.btn_submit));
        TestSupport.waitFor(() -> tab.findViewById(R.id.ll_code).getVisibility() == View.GONE);
        // The pause lets any second load arrive; a count still at 3 shows the goods were not
        // appended twice.
        TestSupport.settle(500);
        assertEquals(3, count(goods));
    }

    @Test
    public void browsesSearchesAndOpensTheBoundMerchantsGoods() {
        // Goods 2 gets a link without a scheme; tapping its row further down shows the bad-link
        // toast and starts nothing.
        CloudServer.get().state().goods.get(2).url = "shop.example/goods/2";
        open("customer01", 2);
        View probe = row(goods, 0);
        assertEquals("Temperature probe", text(probe, R.id.tv_name));
        assertEquals("￥19.99", text(probe, R.id.tv_price));
        // A customer's rows hide the edit action.
        assertEquals(View.GONE, probe.findViewById(R.id.tv_edit).getVisibility());
        assertEquals(main.getString(R.string.referral_ode) + "M0001", text(tab, R.id.tv_code));
        // A short page ends paging.
        assertFalse(((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoLoadMore());

        probe.performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Goods 1's link opens as a plain ACTION_VIEW intent.
        assertEquals("https://shop.example/goods/1", browser.getDataString());
        row(goods, 1).performClick();
        assertEquals("商品链接有误无法打开", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        ((EditText) tab.findViewById(R.id.et_search)).setText("humid");
        TestSupport.tap(tab.findViewById(R.id.btn_selcet));
        // The search "humid" narrows the list to the one matching shelf item.
        TestSupport.waitFor(() -> count(goods) == 1);
        assertEquals("Humidity sensor", text(row(goods, 0), R.id.tv_name));

        // A user switch or a region save reloads the list from the first page.
        ((EditText) tab.findViewById(R.id.et_search)).setText("");
        // The search is cleared first so the reload is not filtered; putting goods 3 on the shelf
        // makes a count of 3 show that the list was fetched again.
        CloudServer.get().state().goods.get(3).status = 1;
        EventBus.getDefault().post(new UpdateDeviceEvent(10));
        TestSupport.waitFor(() -> count(goods) == 3);
    }

    @Test
    public void takesGoodsOffTheShelf() {
        open("merchant01", 3);
        // merchant01 sees every one of its goods; the first row, goods 1, is on the shelf and
        // offers to take it off.
        assertEquals(main.getString(R.string.dismount_string), text(row(goods, 0), R.id.tv_up_and_down));
        row(goods, 0).findViewById(R.id.tv_up_and_down).performClick();
        // The list is reloaded after the server's answer; its rows were 3 before that too.
        String putOn = main.getString(R.string.put_shelf_string);
        TestSupport.waitFor(() -> {
            // Checks the count before reading row 0, since the rows can be rebuilt while the
            // reload is running.
            View first = count(goods) == 3 ? row(goods, 0) : null;
            return first != null && putOn.equals(text(first, R.id.tv_up_and_down));
        });
        // Status 0 on the server means off the shelf.
        assertEquals(0, CloudServer.get().state().goods.get(1).status);
    }

    @Test
    public void deletesGoodsAfterConfirming() {
        open("merchant01", 3);
        // Row 2 is goods 3, the off-shelf one, which only its merchant sees.
        row(goods, 2).findViewById(R.id.tv_del).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.del_item_food), text(confirm.getWindow().getDecorView(), android.R.id.message));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> count(goods) == 2);
        // After confirming, the row and the server's entry for id 3 are both gone.
        assertNull(CloudServer.get().state().goods.get(3));
    }

    @Test
    public void opensTheGoodsAndContactScreens() {
        open("merchant01", 3);
        row(goods, 0).findViewById(R.id.tv_edit).performClick();
        // Editing starts for a result, carrying the "isEdit" flag and the goods as the
        // serializable "foodData" extra.
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AddCommodityActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("isEdit", false));
        assertEquals(1, ((GoodList.DataBean.DataListBean) edit.getSerializableExtra("foodData")).getId());
        // The saved edit comes back as the result, and the list shows it.
        CloudServer.get().state().goods.get(1).name = "Probe v2";
        // Returning result code 88 to MainActivity makes the tab reload, which picks up the
        // renamed goods.
        shadowOf(main).receiveResult(edit, 88, null);
        TestSupport.waitFor(() -> count(goods) == 3 && "Probe v2".equals(text(row(goods, 0), R.id.tv_name)));

        menu(0);
        // Entry 0 of the "+" menu adds goods, with "isEdit" false; entry 1 opens the contact
        // screen without asking for a result.
        Intent add = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AddCommodityActivity.class.getName(), add.getComponent().getClassName());
        assertFalse(add.getBooleanExtra("isEdit", true));
        menu(1);
        assertEquals(AddContactActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A load more that fails asks for the same page again on the next try. */
    @Test
    public void aFailedLoadMoreRetriesTheSamePage() {
        addGoods();
        open("merchant01", 20);
        SmartRefreshLayout refresh = tab.findViewById(R.id.refreshLayout);
        // With 23 goods the first page holds 20; this load more fails, so the next one has to
        // fetch that same page to reach 23.
        TestSupport.failing("GET_GOODS_LIST_URL", refresh::autoLoadMore);
        assertTrue(refresh.autoLoadMore());
        TestSupport.waitFor(() -> count(goods) == 23);
    }

    /** The list scrolled while its refresh is on the way binds no row it no longer holds. */
    @Test
    public void scrollsWhileARefreshIsOnTheWay() {
        addGoods();
        open("merchant01", 20);
        row(goods, 0);
        ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoRefresh();
        goods.scrollBy(0, 5000);
        TestSupport.waitFor(() -> count(goods) == 20);
    }

    /** Twenty more goods of M0001 on the shelf. */
    private static void addGoods() {
        for (int i = 0; i < 20; i++) {
            State.Goods g = new State.Goods();
            // Ids 100 to 119 stay clear of the seeded ids 1 to 3; code M0001 and status 1 make
            // them show for merchant01 as shelf goods.
            g.id = 100 + i;
            g.referralCode = "M0001";
            g.name = "Extra " + i;
            g.url = "https://shop.example/goods/" + g.id;
            g.status = 1;
            CloudServer.get().state().goods.put(g.id, g);
        }
    }

    /** Logs in, taps the service tab and waits for this many goods. */
    private void open(String account, int rows) {
        controller = MainScreen.open(account);
        main = controller.get();
        tab = MainTabs.open(main, R.string.service_string, Fragment5.class).getView();
        goods = tab.findViewById(R.id.recycler_view);
        // Waits until the list holds exactly this many rows, so a wrong count keeps the test
        // waiting.
        TestSupport.waitFor(() -> count(goods) == rows);
    }

    /** Taps "+" and the menu entry at this position. */
    private void menu(int position) {
        // Entry 0 is add goods and entry 1 is add contact, as opensTheGoodsAndContactScreens
        // shows.
        MainTabs.choose(MainTabs.menu(tab.findViewById(R.id.img_add)), position);
    }

}
