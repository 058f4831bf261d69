/*
 * Checks that a push broadcast carrying title and summary extras reaches the app's receiver, and
 * that only the opened-notification action posts a PushTabSwitchEventBus event. The test instance
 * subscribes itself to the default EventBus around each test and collects every event it receives
 * in posted. push sends the broadcast and then runs the main looper, so the receiver and the event
 * delivery finish before any assertion.
 */
package com.galdavio.smart.myapplication.push;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.galdavio.smart.myapplication.PushTabSwitchEventBus;
import com.galdavio.smart.myapplication.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A push reaches the receiver the manifest declares; an opened notification asks the main
 * screen for the alerts tab (the tab switch itself is MainActivityTest's), one only shown does not.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMessageReceiverTest {

    /**
     * JUnit builds a fresh instance for each test, so this list always starts empty.
     */
    private final List<Object> posted = new ArrayList<>();

    @Subscribe
    public void on(PushTabSwitchEventBus event) {
        posted.add(event);
    }

    @Before
    public void setUp() {
        TestSupport.reset();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus is process-wide. Without this, the instance would stay registered into
        // the next test, and registering a subscriber that is already registered makes EventBus
        // throw.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void anOpenedNotificationAsksForTheAlertsTab() {
        push(MessageReceiver.ACTION_NOTIFICATION);
        assertEquals(0, posted.size());

        push(MessageReceiver.ACTION_NOTIFICATION_OPENED);
        // posted is never cleared between the two pushes, so a count of 1 here means the opened
        // notification alone posted an event.
        assertEquals(1, posted.size());
    }

    private static void push(String action) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action)
                .putExtra(MessageReceiver.EXTRA_TITLE, "Warning").putExtra(MessageReceiver.EXTRA_SUMMARY, "SN2024010002"));
        // Broadcasts are delivered on the main looper; without idling, posted would still be empty
        // when it is checked.
        ShadowLooper.idleMainLooper();
    }
}
