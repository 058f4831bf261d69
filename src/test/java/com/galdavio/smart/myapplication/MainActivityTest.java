/*
 * Drives MainActivity under Robolectric after a real login through TestSupport.login. It checks
 * which bottom-bar tabs each account gets, a start with no login, the Bluetooth warning icon, the
 * update check after the permission grant, leaving with two backs, and switching tabs when a push
 * is opened. Each test opens its screen through MainScreen.open into the shared controller field,
 * and tearDown closes it through MainScreen.close so its EventBus subscribers and receivers do not
 * outlive the test. Broadcasts and key events go straight to the app, and the main looper is then
 * idled so the screen's receivers have run before the assertions.
 */
package com.galdavio.smart.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.galdavio.smart.myapplication.fragment.Fragment1;
import com.galdavio.smart.myapplication.fragment.Fragment2;
import com.galdavio.smart.myapplication.fragment.Fragment5;
import com.galdavio.smart.myapplication.fragment.MainTabs;
import com.galdavio.smart.myapplication.login.LoginActivity;
import com.galdavio.smart.myapplication.view.BottomBar;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen after login. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Screen under test; it stays null in tests that build their own controllers, and
     * MainScreen.close passes over it then.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // Clears static state and reseeds the server before each test, so every account starts
        // from the same data.
        TestSupport.server();
    }

    @After
    public void tearDown() {
        // Does nothing when the field is still null or the screen is already destroyed.
        MainScreen.close(controller);
    }

    @Test
    public void tabsFollowThePermissionAndATapSwitchesTab() {
        // Each account's expected tab titles sit at the same index in tabs: admin001 gets four
        // with no Service tab, sub00001 gets three, and the other two accounts get five.
        String[] accounts = {"admin001", "customer01", "sub00001", "merchant01"};
        int[][] tabs = {
                {R.string.device_info, R.string.alert_prompt, R.string.regional_management, R.string.more},
                {R.string.device_info, R.string.alert_prompt, R.string.regional_management, R.string.service_string, R.string.more},
                {R.string.device_info, R.string.alert_prompt, R.string.more},
                {R.string.device_info, R.string.alert_prompt, R.string.regional_management, R.string.service_string, R.string.more}};
        for (int i = 0; i < accounts.length; i++) {
            // Closes the previous account's screen before opening the next; on the first pass
            // controller is still null.
            MainScreen.close(controller);
            controller = MainScreen.open(accounts[i]);
            List<String> want = new ArrayList<>();
            for (int title : tabs[i]) {
                want.add(string(title));
            }
            // The account is the failure message, so a mismatch names the row of tabs that
            // differed.
            assertEquals(accounts[i], want, titles(controller.get()));
        }

        // merchant01's fourth tab is Service.
        MainTabs.open(controller.get(), R.string.service_string, Fragment5.class);
        // After the loop controller holds merchant01's screen, and Fragment1 is the tab shown at
        // start, so the second check proves the tap replaced it rather than adding Fragment5
        // beside it.
        assertTrue(shown(controller.get(), Fragment5.class));
        assertFalse(shown(controller.get(), Fragment1.class));
    }

    /** With no login result the login screen takes over and the main screen closes. */
    @Test
    public void withoutALoginTheLoginScreenTakesOver() {
        ((MyApp) RuntimeEnvironment.getApplication()).setLoginResult(null);
        // A screen that finishes in onCreate goes straight on to onDestroy.
        ActivityController<MainActivity> created = MainScreen.skipPermissionRequest(Robolectric.buildActivity(MainActivity.class).create());
        // skipPermissionRequest has dropped the permission screen the start opened, so the next
        // started intent read here is the login screen, recorded even though the activity finished
        // in onCreate.
        assertEquals(LoginActivity.class.getName(), shadowOf(created.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(created.get().isFinishing());
        // Destroyed here because this controller is local and tearDown only closes the field.
        created.destroy();

        // With the permissions already held the start goes on at once, and still takes no step that needs a login.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // No skipPermissionRequest this time: with all five permissions held the start requests
        // none, so the login intent is the next started one.
        created = Robolectric.buildActivity(MainActivity.class).create();
        assertEquals(LoginActivity.class.getName(), shadowOf(created.get()).getNextStartedActivity().getComponent().getClassName());
        created.destroy();
    }

    @Test
    public void warningIconFollowsBluetoothAndATapTurnsItOn() {
        // The shadow adapter lets the test fix the enabled state before the screen reads it on its
        // start.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        controller = MainScreen.open("customer01");
        MainActivity main = controller.get();
        View icon = main.findViewById(R.id.img_warming);
        // Visible from the start because Bluetooth is off when the screen opens.
        assertEquals(View.VISIBLE, icon.getVisibility());

        // Bluetooth on, but without the location permissions the icon stays.
        bluetoothState(BluetoothAdapter.STATE_ON);
        assertEquals(View.VISIBLE, icon.getVisibility());

        // The tap asks the adapter to turn on; waitFor idles the main looper until the shadow
        // adapter reports it enabled.
        icon.performClick();
        TestSupport.waitFor(adapter::isEnabled);
        // The location permissions are granted only now, so the next STATE_ON broadcast finds both
        // conditions met and hides the icon.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        bluetoothState(BluetoothAdapter.STATE_ON);
        assertEquals(View.GONE, icon.getVisibility());

        // An off broadcast brings the icon back even with the permissions still held.
        bluetoothState(BluetoothAdapter.STATE_OFF);
        assertEquals(View.VISIBLE, icon.getVisibility());
    }

    @Test
    public void grantingTheStartRequestChecksForTheUpdateOnce() {
        controller = MainScreen.open("customer01");
        MainActivity main = controller.get();
        // The request is read from the shadow activity's own record, which skipPermissionRequest
        // left alone when it removed only the started intent.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE), Arrays.asList(asked.requestedPermissions));

        // The system grants them and hands the result back; the stand-in server offers 3.0.0 and
        // each of its replies shows one toast.
        TestSupport.settle(400);
        // The toast count is taken after the start's own replies have settled, so the later check
        // counts only what the permission result causes.
        int toasts = ShadowToast.shownToastCount();
        // The shadow application holds the permissions before the result arrives, so any check the
        // screen makes while handling it finds them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is zero-filled, and PERMISSION_GRANTED is 0, so every entry reads as
        // granted.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        String offer = "Version 3.0.0 is available";
        TestSupport.waitFor(() -> offer.equals(ShadowToast.getTextOfLatestToast()));
        // Settles again so that a second, repeated update check would have time to show its toast
        // before the count is compared.
        TestSupport.settle(400);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        int offers = 0;
        // Counts every dialog shown in this test whose alertTitle reads version_updated; dialogs
        // without that view are passed over by the null check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = dialog.findViewById(R.id.alertTitle);
            offers += title != null && string(R.string.version_updated).equals(title.getText().toString()) ? 1 : 0;
        }
        assertEquals(1, offers);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() {
        controller = MainScreen.open("customer01");
        MainActivity main = controller.get();
        // The first back only shows the reminder toast and leaves the screen running.
        back(main);
        assertEquals(string(R.string.return_twice_to_exit_the_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // The second back calls System.exit, so a SecurityManager whose checkExit records the
        // status and throws keeps the JVM alive; the previous manager is restored in finally.
        SecurityManager previous = System.getSecurityManager();
        int[] exit = {-1};
        System.setSecurityManager(new SecurityManager() {
            // Allows every other permission check, so installing this manager and the rest of the
            // test are not blocked.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            back(main);
        } catch (SecurityException expected) {
            // System.exit(0) was called
        } finally {
            System.setSecurityManager(previous);
        }
        // Status 0 recorded together with isFinishing shows the screen called finish before
        // System.exit, since the exit threw instead of ending the process.
        assertEquals(0, exit[0]);
        assertTrue(main.isFinishing());
    }

    @Test
    public void anOpenedPushSwitchesToTheAlertsTab() {
        controller = MainScreen.open("customer01");
        MainActivity main = controller.get();
        // A notification that is only shown leaves the tab alone; opening it (the push receiver,
        // MyMessageReceiver) switches to the alerts.
        push(MessageReceiver.ACTION_NOTIFICATION);
        // After a notification that is only shown, Fragment1 is still the visible tab.
        assertTrue(shown(main, Fragment1.class));
        push(MessageReceiver.ACTION_NOTIFICATION_OPENED);
        assertTrue(shown(main, Fragment2.class));
        assertFalse(shown(main, Fragment1.class));
        // The switch made from the push leaves the bar's target field at -1.
        assertEquals(-1, ((BottomBar) main.findViewById(R.id.bottom_bar)).target);
    }

    /**
     * Sends the push SDK's broadcast to the app's own package with a title and summary, then idles
     * the main looper so the registered receiver has handled it before the caller asserts.
     */
    private static void push(String action) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(MessageReceiver.EXTRA_TITLE, "Warning").putExtra(MessageReceiver.EXTRA_SUMMARY, "Temperature above 30"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends the system's Bluetooth state broadcast with only EXTRA_STATE set, then idles the main
     * looper so the screen's receiver has run before returning.
     */
    private static void bluetoothState(int state) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void back(MainActivity main) {
        // Sends a key-down only, with no key-up; the tests expect the screen to act on that single
        // event.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Reads the second child of each bar item as its title, which assumes each tab is a
     * LinearLayout with a TextView at index 1; any other layout throws a ClassCastException.
     */
    private static List<String> titles(MainActivity main) {
        BottomBar bar = main.findViewById(R.id.bottom_bar);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            titles.add(((TextView) ((LinearLayout) bar.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        return titles;
    }

    private static boolean shown(MainActivity main, Class<? extends Fragment> type) {
        // Fragments are looked up with their class name as the tag, and a tab counts as shown only
        // when it is added and not hidden, so a tab created earlier but hidden returns false.
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(type.getName());
        return fragment != null && fragment.isAdded() && !fragment.isHidden();
    }
}
