/*
 * Drives the WiFi entry screen and its manual guide, checking the intents each button starts and
 * what gets stored. joined() fakes the current network by putting a WifiInfo with the given SSID
 * on a WifiManager's shadow. The entry screen reads the application's WifiManager, while the guide
 * reads its own context's, so each test sets the one its screen uses before building or tapping.
 * Started intents come off the shadow in order, and each getNextStartedActivity call consumes one.
 */
package com.galdavio.smart.myapplication.wifiset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** The WiFi entered for AP pairing, the batch and manual paths, and the manual steps. */
@RunWith(RobolectricTestRunner.class)
public class WIFIConfigActivityTest {
    private Context app;

    @Before
    public void setUp() {
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // The screen reads the SSID of the current network through the application's WifiManager.
        joined((WifiManager) app.getSystemService(Context.WIFI_SERVICE), "MyHome");
    }

    /** The SSID comes from the current WiFi; Sure remembers the password and opens pairing. */
    @Test
    public void sureRemembersTheWifiAndOpensPairing() {
        // Built after setUp joined MyHome, so the name field is filled when the screen is created.
        WIFIConfigActivity config = Robolectric.buildActivity(WIFIConfigActivity.class).setup().get();
        assertEquals("MyHome", ((EditText) config.findViewById(R.id.et_wifi_name)).getText().toString());
        ((EditText) config.findViewById(R.id.et_wifi_psw)).setText("secret123");
        ((CheckBox) config.findViewById(R.id.remember_pwd)).setChecked(true);
        // Sure is tapped with the box checked, so the password is saved.
        config.findViewById(R.id.btn_sure).performClick();

        Intent pairing = shadowOf(config).getNextStartedActivity();
        assertEquals(ScanWIFIActivity.class.getName(), pairing.getComponent().getClassName());
        assertEquals("MyHome", pairing.getStringExtra("ssid"));
        assertEquals("secret123", pairing.getStringExtra("psw"));
        SharedPreferences saved = app.getSharedPreferences("wifiConfiig", Context.MODE_PRIVATE);
        // The password is stored under psw in the wifiConfiig preferences.
        assertEquals("secret123", saved.getString("psw", null));

        // The remembered password is filled in on the same network only.
        WIFIConfigActivity again = Robolectric.buildActivity(WIFIConfigActivity.class).setup().get();
        // A new screen on the same network fills in the saved password.
        assertEquals("secret123", ((EditText) again.findViewById(R.id.et_wifi_psw)).getText().toString());
        // Switches the application's network before the next screen is built, because the field is
        // filled when the screen is created.
        joined((WifiManager) app.getSystemService(Context.WIFI_SERVICE), "OfficeNet");
        WIFIConfigActivity elsewhere = Robolectric.buildActivity(WIFIConfigActivity.class).setup().get();
        assertEquals("", ((EditText) elsewhere.findViewById(R.id.et_wifi_psw)).getText().toString());
    }

    @Test
    public void batchConfigTakesTheWifiAndStepsOpenTheManualGuide() {
        WIFIConfigActivity config = Robolectric.buildActivity(WIFIConfigActivity.class).setup().get();
        ((EditText) config.findViewById(R.id.et_wifi_psw)).setText("secret123");
        // Batch config carries the same ssid and psw extras as Sure.
        config.findViewById(R.id.tv_batch_config).performClick();
        Intent batch = shadowOf(config).getNextStartedActivity();
        assertEquals(WIFIBatchConfigActivity.class.getName(), batch.getComponent().getClassName());
        assertEquals("MyHome", batch.getStringExtra("ssid"));
        assertEquals("secret123", batch.getStringExtra("psw"));

        // Lets the screen's posted work run before the next click.
        ShadowLooper.idleMainLooper();
        config.findViewById(R.id.tv_look_step).performClick();
        Intent steps = shadowOf(config).getNextStartedActivity();
        // The steps link opens the guide, and only its ssid extra is checked here.
        assertEquals(WIFIConfigBaseActivity.class.getName(), steps.getComponent().getClassName());
        assertEquals("MyHome", steps.getStringExtra("ssid"));
    }

    /**
     * The guide opens the system WiFi picker; Go needs the phone on the device's "hhw" hotspot.
     * Its help page: WIFINetworkDescriptionActivityTest.
     */
    @Test
    public void manualGuideOpensWifiSettingsAndPairingOnTheHotspot() {
        Intent steps = new Intent(RuntimeEnvironment.getApplication(), WIFIConfigBaseActivity.class)
                .putExtra("ssid", "MyHome").putExtra("psw", "12345678");
        WIFIConfigBaseActivity guide = Robolectric.buildActivity(WIFIConfigBaseActivity.class, steps).setup().get();
        guide.findViewById(R.id.tv_look_set).performClick();
        assertEquals(WifiManager.ACTION_PICK_WIFI_NETWORK, shadowOf(guide).getNextStartedActivity().getAction());

        // The guide reads the network through its own context's WifiManager.
        WifiManager wifi = (WifiManager) guide.getSystemService(Context.WIFI_SERVICE);
        // Not the hotspot, so Go must refuse with a toast.
        joined(wifi, "OfficeNet");
        ShadowLooper.idleMainLooper();
        guide.findViewById(R.id.goto_wifi).performClick();
        // The toast ends with the literal hhwWIFI appended to the string resource.
        assertEquals(guide.getString(R.string.please_step_more_manually_to_switch_to_the_specified) + "hhwWIFI",
                ShadowToast.getTextOfLatestToast());
        // No activity was started, so the refused tap left no intent.
        assertNull(shadowOf(guide).getNextStartedActivity());

        // An SSID containing hhw, like the device's hotspot, so Go now proceeds.
        joined(wifi, "hhw_0A1B");
        ShadowLooper.idleMainLooper();
        guide.findViewById(R.id.goto_wifi).performClick();
        Intent pairing = shadowOf(guide).getNextStartedActivity();
        assertEquals(ScanWIFIActivity.class.getName(), pairing.getComponent().getClassName());
        // The guide marks the pairing with isSok set to true and passes ssid and psw through
        // unchanged.
        assertTrue(pairing.getBooleanExtra("isSok", false));
        assertEquals("MyHome", pairing.getStringExtra("ssid"));
        assertEquals("12345678", pairing.getStringExtra("psw"));
    }

    /**
     * Only replaces the connection info on the given manager and sends no broadcast, so callers
     * idle the looper or build a new screen afterwards.
     */
    private static void joined(WifiManager wifi, String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
    }
}
