/*
 * Drives customer01's main screen to the service tab and waits for its goods list to hold two
 * items, then taps the merchants entry and builds a ContactActivity from the intent that tap
 * recorded. The merchant's phone and QQ fields are then checked against what the server returns.
 * Both controllers are fields, so tearDown can close them even when an assertion fails partway
 * through.
 */
package com.galdavio.smart.myapplication.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavio.smart.myapplication.MainActivity;
import com.galdavio.smart.myapplication.MainScreen;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.TestSupport;
import com.galdavio.smart.myapplication.fragment.Fragment5;
import com.galdavio.smart.myapplication.fragment.MainTabs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** customer01 views the contact of their merchant M0001 from the service tab. */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {
    private ActivityController<MainActivity> controller;
    private ActivityController<ContactActivity> screen;

    @After
    public void tearDown() {
        // Runs after every test, including one that failed before either screen was built, and
        // closes the contact screen before the main screen that started it.
        TestSupport.close(screen);
        MainScreen.close(controller);
    }

    @Test
    public void showsTheMerchantsContact() {
        TestSupport.server();
        controller = MainScreen.open("customer01");
        MainActivity main = controller.get();
        View tab = MainTabs.open(main, R.string.service_string, Fragment5.class).getView();
        RecyclerView goods = tab.findViewById(R.id.recycler_view);
        // The tap waits until the tab's list has loaded its two goods, so it acts on a populated
        // tab.
        TestSupport.waitFor(() -> goods.getAdapter().getItemCount() == 2);
        TestSupport.tap(tab.findViewById(R.id.tv_merchants));
        // Robolectric records started activities without launching them, so the contact screen is
        // built by hand from the recorded intent and keeps every extra the tap put in it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        screen = Robolectric.buildActivity(ContactActivity.class, intent).setup();

        TextView phone = screen.get().findViewById(R.id.et_phone);
        // The phone number arrives asynchronously, so the test polls until it matches; the QQ
        // field is asserted only once the phone is present.
        TestSupport.waitFor(() -> "4008001234".contentEquals(phone.getText()));
        assertEquals("12345678", ((TextView) screen.get().findViewById(R.id.et_qq)).getText().toString());
    }
}
