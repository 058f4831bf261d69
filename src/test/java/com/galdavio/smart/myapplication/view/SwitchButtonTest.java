/*
 * Checks that SwitchButton.setOpened changes the checked state without calling the listener.
 * performClick toggles the state and reports the new value exactly once.
 */
package com.galdavio.smart.myapplication.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwitchButtonTest {

    @Test
    public void onlyATapReportsAChangeNotSettingTheStateWhenARowIsBound() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SwitchButton relay = new SwitchButton(activity);
        List<Boolean> reported = new ArrayList<>();
        relay.setOnCheckedChangeListener((buttonView, isChecked) -> reported.add(isChecked));

        // This is the state set while a row is bound: the switch is checked and no callback is
        // made.
        relay.setOpened(true);
        assertTrue(relay.isChecked());
        assertTrue(reported.isEmpty());

        // Tapping the checked switch turns it off, so the single report is false.
        relay.performClick();
        assertEquals(1, reported.size());
        assertEquals(false, reported.get(0));
    }
}
