/*
 * Robolectric tests of AddDeviceActivity against the CloudServer from TestSupport.server(), which
 * each test reads back to see what the screen sent. One test opens the screen the way a user does,
 * from the home fragment's add menu under a MainActivity; the others build it directly after
 * TestSupport.login. Both controllers live in fields so tearDown can close them, and tearDown
 * passes both even when a test set only one, so a field may be null there.
 */
package com.galdavio.smart.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galdavio.smart.myapplication.fragment.Fragment1;
import com.galdavio.smart.myapplication.fragment.MainTabs;
import com.galdavio.smart.myapplication.view.PickerView.WheelView;
import com.galdavio.smart.myapplication.zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.server.CloudServer;

/** Adding a device by SN, name and time zone, the SN typed or scanned. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceActivityTest {
    /**
     * Fresh for each test from setUp; tests change its state, such as clearing time codes, and
     * read devices and users back from it.
     */
    private CloudServer server;
    private ActivityController<MainActivity> main;
    /**
     * Set by openFromMenu or open, and closed in tearDown.
     */
    private ActivityController<AddDeviceActivity> screen;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @After
    public void tearDown() {
        TestSupport.close(screen);
        MainScreen.close(main);
    }

    /** Opened from Fragment1's "+" menu; the empty SN and name are refused first. */
    @Test
    public void addsTheDeviceUnderThePickedTimeZone() {
        main = MainScreen.open("customer01");
        AddDeviceActivity add = openFromMenu();
        TextView zone = add.findViewById(R.id.tv_increment);
        // Waiting for the default zone shows that the screen's time zone list has loaded before
        // anything is confirmed.
        TestSupport.waitFor(() -> "(UTC+08:00) Beijing".contentEquals(zone.getText()));
        // The first confirm has both fields empty, and the SN message is expected, so the SN is
        // checked before the name.
        confirm(add);
        assertEquals(add.getString(R.string.please_fill_in_the_sn_number), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_sn)).setText(" SN2024099001 ");
        // The SN typed above has spaces around it, yet the assertions below look the device up by
        // the SN without them, so the screen must trim it before sending.
        confirm(add);
        assertEquals(add.getString(R.string.please_fill_in_the_name), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_name)).setText("Cold store");

        // Opens the picker; idling the looper lets it show before its wheel is used.
        zone.performClick();
        ShadowLooper.idleMainLooper();
        ((WheelView) add.findViewById(R.id.options1)).performItemClick(null, 3, 3);
        // Submitting after picking wheel item 3 must set the label to Tokyo, and the server must
        // later hold the time code the assertions expect for that item.
        add.findViewById(R.id.btnSubmit).performClick();
        assertEquals("(UTC+09:00) Tokyo", zone.getText().toString());
        confirm(add);

        // Success shows as the activity finishing; only then are the toast and the server's copy
        // of the device checked.
        TestSupport.waitFor(add::isFinishing);
        assertEquals("Device added", ShadowToast.getTextOfLatestToast());
        assertEquals("Cold store", server.device("SN2024099001").deviceName);
        assertEquals("04", server.device("SN2024099001").timeCode);
        // The device must belong to the logged-in account, matched by user id.
        assertEquals(server.user("customer01").userId, server.device("SN2024099001").ownerUserId);
    }

    /** With no time zone to preselect, confirm is refused. */
    @Test
    public void refusesWithoutATimeZone() {
        // With the server's time code list empty, the screen has no zone to preselect.
        server.state().timeCodes.clear();
        AddDeviceActivity add = open();
        // timeResultModel turning non-null shows the time code reply has arrived, although it
        // carries no zones here.
        TestSupport.waitFor(() -> add.timeResultModel != null);
        ((EditText) add.findViewById(R.id.et_sn)).setText("SN2024099001");
        ((EditText) add.findViewById(R.id.et_name)).setText("Cold store");
        confirm(add);
        assertEquals(add.getString(R.string.please_select_time_zone), ShadowToast.getTextOfLatestToast());
        // A missing zone must stop the request, so no device exists on the server.
        assertNull(server.device("SN2024099001"));
    }

    /**
     * Without the camera permission: the explanation comes first, then the request (code 2), and
     * the scanner waits for a later tap. With the permission, zxing/CaptureActivityTest scans a code
     * into the SN.
     */
    @Test
    public void withoutTheCameraPermissionTheQrIconAsksForIt() {
        AddDeviceActivity add = open();
        // The tap shows an explanation dialog first; only its positive button leads on to the
        // permission request.
        add.findViewById(R.id.img_qr).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        ShadowActivity.PermissionsRequest asked = shadowOf(add).getLastRequestedPermission();
        assertEquals(2, asked.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        // Only the system's permission request is started, not the scanner.
        for (Intent started; (started = shadowOf(add).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(add, CaptureActivity.class), started.getComponent());
        }
    }

    private AddDeviceActivity openFromMenu() {
        // The home fragment is looked up with its class name as the tag, so this relies on
        // MainActivity adding it under that tag.
        Fragment1 home = (Fragment1) main.get().getSupportFragmentManager().findFragmentByTag(Fragment1.class.getName());
        // customer01 (permission 2) has "Add device" first.
        MainTabs.choose(MainTabs.menu(home.getView().findViewById(R.id.img_add)), 0);
        // The menu choice makes MainActivity record a start; that intent is replayed into a new
        // controller so the screen gets the same extras.
        Intent next = TestSupport.nextStarted(main.get());
        assertEquals(AddDeviceActivity.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(AddDeviceActivity.class, next).setup();
        return screen.get();
    }

    private AddDeviceActivity open() {
        // Logs in without a main screen, so main stays null and tearDown receives a null
        // controller for it.
        TestSupport.login("customer01");
        screen = Robolectric.buildActivity(AddDeviceActivity.class).setup();
        // Runs the work posted during setup so the screen's first replies and dialogs are handled
        // before the test acts.
        ShadowLooper.idleMainLooper();
        return screen.get();
    }

    /** Taps Confirm; the click debouncer lets the next tap through once the looper has run. */
    private static void confirm(AddDeviceActivity add) {
        add.findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }
}
