package com.galdavio.smart.myapplication.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.galdavio.smart.myapplication.MyApp;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.Rows;
import com.galdavio.smart.myapplication.TestSupport;
import com.galdavio.smart.myapplication.fragment.UpdateDeviceEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.CloudServer;

/** The plain Bluetooth bind screen: scan HHW- devices, tap one to connect and bind it. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothConfigActivityTest {
    private CloudServer server;
    private MyApp app;
    private ActivityController<BluetoothConfigActivity> screen;
    private final List<UpdateDeviceEvent> events = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestSupport.server();
        app = (MyApp) RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        TestSupport.close(screen);
    }

    @Subscribe
    public void onEvent(UpdateDeviceEvent event) {
        events.add(event);
    }

    /** The device bound is the one kept and posted, though it left the list before the reply. */
    @Test
    public void theBoundDeviceIsKeptWhenTheListChangesBeforeTheReply() {
        BleManager.getInstance().registerDevice("AA:BB:CC:00:00:09", "HHW-BT0180000009", null);
        BleDevice second = BleManager.getInstance().registerDevice("AA:BB:CC:00:00:11", "HHW-BT0180000011", null);
        TestSupport.login("customer01");
        screen = Robolectric.buildActivity(BluetoothConfigActivity.class).setup();
        BluetoothConfigActivity bt = screen.get();
        bt.findViewById(R.id.scan_new).performClick();
        RecyclerView list = bt.findViewById(R.id.rc_device);
        Rows.row(list, 1).performClick();
        BleManager.getInstance().disconnect(second);

        TestSupport.waitFor(bt::isFinishing);
        assertEquals(server.user("customer01").userId, server.device("BT0180000011").ownerUserId);
        assertEquals("AA:BB:CC:00:00:11", BluetoothSaveData.getSavingDeviceList(app).get(0).getMac());
        assertEquals(second, events.get(events.size() - 1).bleDevice);
    }
}
