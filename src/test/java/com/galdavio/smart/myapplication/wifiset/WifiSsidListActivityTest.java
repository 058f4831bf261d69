/*
 * Tests the WiFi list screen, fed by Robolectric's shadow WifiManager: scans become rows, a tapped
 * row closes the list with result 88 carrying the SSID, and the setup screen that asked with
 * request 80 puts that SSID in its name field. scanFinds() must run before the list reads results,
 * either at setup, on the scan broadcast or on refresh; rows() must lay the RecyclerView out
 * before row() can find any child, since both read only the rows that exist as views.
 */
package com.galdavio.smart.myapplication.wifiset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The WiFi list that the Bluetooth WiFi setup opens from the icon of its WiFi name field
 * (request 80, result 88 with "ssid").
 */
@RunWith(RobolectricTestRunner.class)
public class WifiSsidListActivityTest {
    private Application app;

    @Before
    public void setUp() {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void scannedNetworkTappedFillsTheWifiNameOfTheSetup() {
        // The "sn" extra is needed for the setup screen to open as it would after a Bluetooth
        // connection.
        WIFIConfigViaBtActivity config = Robolectric.buildActivity(WIFIConfigViaBtActivity.class,
                new Intent(app, WIFIConfigViaBtActivity.class).putExtra("sn", "BT0180000001")).setup().get();
        EditText name = config.findViewById(R.id.et_wifi_name_1);
        tapRightEdge(name);
        ShadowActivity.IntentForResult started = shadowOf(config).getNextStartedActivityForResult();
        assertEquals(WifiSsidListActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(80, started.requestCode);
        WifiSsidListActivity list = Robolectric.buildActivity(WifiSsidListActivity.class, started.intent).setup().get();

        // The scan ends: strongest first, each name once, hidden networks left out.
        scanFinds(network("OfficeNet", -70), network("HomeNet", -40), network("OfficeNet", -50), network("", -30));
        // The scan-done broadcast is what makes the open list read the new results; idling
        // delivers it.
        list.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("HomeNet", "OfficeNet"), rows(list));

        row(list, "OfficeNet").performClick();
        assertTrue(list.isFinishing());
        assertEquals(88, shadowOf(list).getResultCode());
        // The list's own result intent is handed back, so the test uses exactly what the list
        // returned.
        shadowOf(config).receiveResult(started.intent, 88, shadowOf(list).getResultIntent());
        assertEquals("OfficeNet", name.getText().toString());
    }

    @Test
    public void refreshShowsTheNewScan() {
        scanFinds(network("OfficeNet", -50));
        // With results already set, the list shows them at setup with no broadcast.
        WifiSsidListActivity list = Robolectric.buildActivity(WifiSsidListActivity.class).setup().get();
        assertEquals(Arrays.asList("OfficeNet"), rows(list));

        scanFinds(network("Guest", -60));
        // The click re-reads the scan at once, so no idling is needed before rows() below.
        list.findViewById(R.id.tv_refresh).performClick();

        assertEquals(Arrays.asList("Guest"), rows(list));
    }

    private void scanFinds(ScanResult... results) {
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(results));
    }

    private static ScanResult network(String ssid, int level) {
        // Only SSID and level are set; the list reads no other fields in these tests.
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.level = level;
        return result;
    }

    private static List<String> rows(WifiSsidListActivity list) {
        RecyclerView rv = list.findViewById(R.id.rv_ssid);
        // Robolectric does not lay out views by itself, and a RecyclerView creates rows only for
        // the space it has, so a tall exact size makes every scanned network a child.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.textview)).getText().toString());
        }
        return names;
    }

    private static View row(WifiSsidListActivity list, String ssid) {
        RecyclerView rv = list.findViewById(R.id.rv_ssid);
        // Searches only the rows laid out by the last rows() call.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            if (ssid.contentEquals(((TextView) child.findViewById(R.id.textview)).getText())) {
                return child;
            }
        }
        throw new AssertionError("no row " + ssid);
    }

    /** A tap on the field's right-hand icon. */
    private static void tapRightEdge(EditText field) {
        // Idling first lets pending layout run, so getWidth and getHeight are real sizes and not
        // 0.
        ShadowLooper.idleMainLooper();
        float x = field.getWidth() - 1;
        float y = field.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A full DOWN then UP pair at the last pixel column, halfway down, where the drawable
        // sits.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
