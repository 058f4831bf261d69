/*
 * Drives WifiConnector against the Robolectric WifiManager of the test application. One test joins
 * an open network and polls until the connection reports its SSID. The other checks that a saved
 * configuration with no SSID does not stop the new network being added.
 */
package com.galdavio.smart.myapplication.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.galdavio.smart.myapplication.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Joining the device's open hotspot, as ScanWIFIActivity does once its scan finds it. */
@RunWith(RobolectricTestRunner.class)
public class WifiConnectorTest {
    private WifiManager wifi;

    @Before
    public void setUp() {
        wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    @Test
    public void hotspotThatEnablesAtOnceIsJoined() {
        new WifiConnector(wifi).connectWifi("hhw_0A1B", "", WifiConnector.WifiEncType.OPEN);

        // The SSID is compared in double quotes because WifiManager reports SSIDs quoted. The test
        // polls because joining need not be done when connectWifi returns.
        TestSupport.waitFor(() -> "\"hhw_0A1B\"".equals(wifi.getConnectionInfo().getSSID()));
    }

    @Test
    public void savedNetworkWithoutSsidDoesNotStopTheHotspotBeingAdded() {
        // A bare WifiConfiguration has a null SSID, which connectWifi must get past.
        wifi.addNetwork(new WifiConfiguration());

        new WifiConnector(wifi).connectWifi("hhw_0A1B", "", WifiConnector.WifiEncType.OPEN);

        // Index 1, because the SSID-less entry added first sits at index 0.
        assertEquals("\"hhw_0A1B\"", wifi.getConfiguredNetworks().get(1).SSID);
    }
}
