/*
 * Checks that the manual setup screen's "see page" link starts the hotspot help screen, that the
 * help screen shows its own title and that its back icon finishes it. The help screen is built
 * from the very intent the setup screen started, so both the target class and the extras travel as
 * in the app.
 */
package com.galdavio.smart.myapplication.wifiset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The help page on joining the device's hotspot, opened from the manual setup page ("see page").
 */
@RunWith(RobolectricTestRunner.class)
public class WIFINetworkDescriptionActivityTest {

    @Test
    public void helpPageOpensWithItsTitleAndBackCloses() {
        // Clears state a previous test may have left behind, since no @Before does it here.
        TestSupport.reset();
        Application app = RuntimeEnvironment.getApplication();
        WIFIConfigBaseActivity setup = Robolectric.buildActivity(WIFIConfigBaseActivity.class).setup().get();

        setup.findViewById(R.id.tv_look_page).performClick();
        Intent next = shadowOf(setup).getNextStartedActivity();
        assertEquals(WIFINetworkDescriptionActivity.class.getName(), next.getComponent().getClassName());
        // Building from the captured intent, not a fresh one, tests what the setup screen actually
        // sends.
        WIFINetworkDescriptionActivity help = Robolectric.buildActivity(WIFINetworkDescriptionActivity.class, next).setup().get();

        assertEquals(app.getString(R.string.wifi_network_description),
                ((TextView) help.findViewById(R.id.tv_title_name)).getText().toString());
        // Back only has to finish the screen; where it returns is left to the system.
        help.findViewById(R.id.img_back).performClick();
        assertTrue(help.isFinishing());
    }
}
