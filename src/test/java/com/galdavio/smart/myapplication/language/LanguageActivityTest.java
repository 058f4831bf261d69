/*
 * Checks the language screen opened from the More tab. Choosing English and confirming stores the
 * language in SpUtil and sets customer01's language on the server to 2. It then finishes both the
 * language screen and MainActivity and starts LoginActivity. Robolectric does not launch started
 * activities by itself, so openFor builds LanguageActivity from the intent the More row started.
 */
package com.galdavio.smart.myapplication.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import com.galdavio.smart.myapplication.Constants;
import com.galdavio.smart.myapplication.MainActivity;
import com.galdavio.smart.myapplication.MainScreen;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.TestSupport;
import com.galdavio.smart.myapplication.fragment.Fragment4;
import com.galdavio.smart.myapplication.fragment.MainTabs;
import com.galdavio.smart.myapplication.login.LoginActivity;
import com.galdavio.smart.myapplication.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.server.CloudServer;

/**
 * More › Language: the chosen language is stored, sent to the server with the session, and the
 * app starts again from the login page.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {
    /**
     * Kept so the test can read customer01's stored language after the change.
     */
    private CloudServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        server = TestSupport.server();
        controller = MainScreen.open("customer01");
    }

    @After
    public void tearDown() {
        MainScreen.close(controller);
    }

    @Test
    public void choosingEnglishStoresItTellsTheServerAndRestartsAtLogin() {
        MainActivity main = controller.get();
        LanguageActivity language = openFromMore(main);
        // Chinese is the checked option when the screen opens.
        assertTrue(((RadioButton) language.findViewById(R.id.radio_chinese)).isChecked());

        ((RadioButton) language.findViewById(R.id.radio_english)).setChecked(true);
        // Tapping btn_longin confirms the choice; the server call is asynchronous, so the test
        // waits for the screen to finish.
        language.findViewById(R.id.btn_longin).performClick();
        TestSupport.waitFor(language::isFinishing);

        assertEquals(Constants.LANGUAGE_EN, SpUtil.getCurrentLanguage(language));
        // The server stores English as 2.
        assertEquals(2, server.user("customer01").language);
        // MainActivity finishes too, so the app restarts from login instead of returning to the
        // old main screen.
        assertTrue(main.isFinishing());
        Intent next = shadowOf(language).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Taps the Language row of the More tab. */
    private static LanguageActivity openFromMore(MainActivity main) {
        // Opens the More tab (Fragment4) and taps the row titled title_language_setting.
        MainTabs.tapMoreRow(MainTabs.open(main, R.string.more, Fragment4.class), R.string.title_language_setting);
        Intent next = TestSupport.nextStarted(main);
        assertEquals(LanguageActivity.class.getName(), next.getComponent().getClassName());
        // setup() runs the activity through create, start and resume so its views and checked
        // state are ready.
        return Robolectric.buildActivity(LanguageActivity.class, next).setup().get();
    }
}
