/*
 * With the device in en-rUS and Chinese stored as the app's language, setSystemDefaultLanguage
 * switches the app to the device language. It reports the change, stores English, and makes the
 * resources resolve to English text.
 */
package com.galdavio.smart.myapplication.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galdavio.smart.myapplication.Constants;
import com.galdavio.smart.myapplication.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Following the phone's language when it differs from the one the app has stored. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class ChangeLanguageUtilTest {

    @Test
    public void englishPhoneWithTheAppInChineseSwitchesTheAppToEnglish() {
        Application app = RuntimeEnvironment.getApplication();
        // The stored language is written before init, so init starts from Chinese.
        SpUtil.setCurrentLanguage(Constants.LANGUAGE_CH, app);
        ChangeLanguageUtil.init(app);
        // Putting the app itself in Chinese gives setSystemDefaultLanguage a difference from the
        // device to act on.
        ChangeLanguageUtil.changeLanguage(Constants.LANGUAGE_CH);

        assertTrue(ChangeLanguageUtil.setSystemDefaultLanguage());
        assertEquals(Constants.LANGUAGE_EN, SpUtil.getCurrentLanguage(app));
        assertEquals("Log in", app.getString(R.string.login));
    }
}
