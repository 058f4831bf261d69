/*
 * Tests AddCommodityActivity against the CloudServer set up for merchant01. setUp opens the main
 * screen on the service tab and waits until its goods list shows three rows. New goods are added
 * through the first entry of the "+" menu; existing goods are edited through a row's Edit link.
 * Each save is checked in the server's goods state, where prices are kept in hundredths ("12.5"
 * becomes 1250), and by the screen finishing with result 88. Both controllers are kept in fields
 * so tearDown can close whichever screens were opened.
 */
package com.galdavio.smart.myapplication.business;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavio.smart.myapplication.MainActivity;
import com.galdavio.smart.myapplication.MainScreen;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.Rows;
import com.galdavio.smart.myapplication.TestSupport;
import com.galdavio.smart.myapplication.fragment.Fragment5;
import com.galdavio.smart.myapplication.fragment.MainTabs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.server.CloudServer;
import standin.server.State;

/** AddCommodityActivity as merchant01's service tab (three goods) opens it. */
@RunWith(RobolectricTestRunner.class)
public class AddCommodityActivityTest {
    private ActivityController<MainActivity> controller;
    private ActivityController<AddCommodityActivity> screen;
    private MainActivity main;
    private View tab;
    /**
     * The service tab's goods list; it grows only after the main activity receives the add
     * screen's result.
     */
    private RecyclerView goods;

    @Before
    public void setUp() {
        TestSupport.server();
        controller = MainScreen.open("merchant01");
        main = controller.get();
        tab = MainTabs.open(main, R.string.service_string, Fragment5.class).getView();
        goods = tab.findViewById(R.id.recycler_view);
        // Waiting for the three existing rows keeps the row indices and the count of four later on
        // stable.
        TestSupport.waitFor(() -> goods.getAdapter().getItemCount() == 3);
    }

    @After
    public void tearDown() {
        TestSupport.close(screen);
        MainScreen.close(controller);
    }

    @Test
    public void addsGoodsWithAnUploadedPicture() throws IOException {
        // Entry 0 of the "+" menu starts the add screen for a result. The request's intent is kept
        // so the 88 result can be handed back to the main activity later.
        MainTabs.choose(MainTabs.menu(tab.findViewById(R.id.img_add)), 0);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        AddCommodityActivity add = build(request.intent);
        // With no picture picked, save is refused first, with its own toast.
        TestSupport.tap(add.findViewById(R.id.btn_save));
        assertEquals(add.getString(R.string.please_select_product_image), ShadowToast.getTextOfLatestToast());

        // Returns the picked bytes, which are later compared with what the server stored.
        byte[] picture = ImagePicks.pick(add, R.id.add_img);
        TestSupport.type(add, R.id.et_name, "Gas sensor");
        TestSupport.tap(add.findViewById(R.id.btn_save));
        // A name without a price is refused next, with the price toast.
        assertEquals(add.getString(R.string.please_fill_in_the_product_price), ShadowToast.getTextOfLatestToast());
        TestSupport.type(add, R.id.et_price, "12.5");
        TestSupport.type(add, R.id.et_link, "https://shop.example/gas");
        TestSupport.type(add, R.id.et_describe, "Detects gas");
        saved(add);

        // The new goods are expected at index 4 of the server's goods list.
        State.Goods gas = CloudServer.get().state().goods.get(4);
        assertEquals("Gas sensor", gas.name);
        assertEquals(1250, gas.price);
        assertArrayEquals(picture, ImagePicks.blob(gas.picUrl));
        // Passing result 88 back to the main activity makes the tab reload, and the list then
        // shows four goods.
        shadowOf(main).receiveResult(request.intent, 88, null);
        TestSupport.waitFor(() -> goods.getAdapter().getItemCount() == 4);
    }

    /** Opened by a row's Edit in the service tab; without a new picture the current one is kept. */
    @Test
    public void editsGoodsKeepingTheirPicture() {
        // Row 0 of the tab is goods index 1 on the server, as the name, price and saved price
        // below confirm.
        String picture = CloudServer.get().state().goods.get(1).picUrl;
        Rows.row(goods, 0).findViewById(R.id.tv_edit).performClick();
        AddCommodityActivity edit = build(shadowOf(main).getNextStartedActivity());
        assertEquals("Temperature probe", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        assertEquals("19.99", ((EditText) edit.findViewById(R.id.et_price)).getText().toString());
        TestSupport.type(edit, R.id.et_price, "25");
        saved(edit);

        State.Goods probe = CloudServer.get().state().goods.get(1);
        assertEquals(2500, probe.price);
        // Compared with endsWith, so the check still holds if the stored value gains a prefix;
        // without a new pick, the old picture must stay.
        assertTrue(probe.picUrl.endsWith(picture));
    }

    /** A refused picture upload ends the wait: the loading dialog closes and the screen stays. */
    @Test
    public void aRefusedPictureUploadClosesTheLoadingDialog() throws IOException {
        MainTabs.choose(MainTabs.menu(tab.findViewById(R.id.img_add)), 0);
        AddCommodityActivity add = build(shadowOf(main).getNextStartedActivityForResult().intent);
        ImagePicks.pick(add, R.id.add_img);
        // The picked copy is emptied, so the server has no picture to take.
        for (File copy : new File(add.getCacheDir(), "imagepicker").listFiles()) {
            Files.write(copy.toPath(), new byte[0]);
        }
        TestSupport.type(add, R.id.et_name, "Gas sensor");
        TestSupport.type(add, R.id.et_price, "12.5");
        TestSupport.type(add, R.id.et_link, "https://shop.example/gas");
        TestSupport.type(add, R.id.et_describe, "Detects gas");
        TestSupport.tap(add.findViewById(R.id.btn_save));
        // The upload's refusal shows as this toast. After it the loading dialog must be closed and
        // the activity not finishing.
        TestSupport.waitFor(() -> "No image was uploaded".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.dialog.isShowing());
        assertFalse(add.isFinishing());
    }

    /** A price whose float product with 100 falls just short of a whole number keeps its cents. */
    @Test
    public void savesATwoDecimalPriceInWholeHundredths() {
        Rows.row(goods, 0).findViewById(R.id.tv_edit).performClick();
        AddCommodityActivity edit = build(shadowOf(main).getNextStartedActivity());
        // "2.10" must be stored as 210. Its float product with 100 is slightly below 210, so a
        // plain cast to int would give 209.
        TestSupport.type(edit, R.id.et_price, "2.10");
        saved(edit);
        assertEquals(210, CloudServer.get().state().goods.get(1).price);
    }

    private AddCommodityActivity build(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views are ready. The
        // controller is kept so tearDown can close it.
        screen = Robolectric.buildActivity(AddCommodityActivity.class, intent).setup();
        return screen.get();
    }

    /** Taps Save and waits for the screen to finish with 88. */
    private static void saved(AddCommodityActivity screen) {
        TestSupport.tap(screen.findViewById(R.id.btn_save));
        // Saving reaches the server off the test thread, so the result code is read only once the
        // screen is finishing.
        TestSupport.waitFor(screen::isFinishing);
        assertEquals(88, shadowOf(screen).getResultCode());
    }
}
