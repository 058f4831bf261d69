package com.galdavio.smart.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;

import com.galdavio.smart.myapplication.util.SpUtil;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** J95–J96: the app's start, with and without the stored privacy consent ("things" pp). */
@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    @Test
    public void startWithoutConsentStartsNoneOfTheServices() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        assertFalse(new File(app.getCacheDir(), "remote_log.txt").exists());
        assertEquals("", UserManage.getInstance().getPushData(app));
        assertFalse(app.isRegisterPushSuccess());
        assertNull(notifications(app).getNotificationChannel("noticeMessage"));
    }

    @Test
    public void startWithConsentAppliesTheLanguageAndStartsLogsCrashReportAndPush() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("things", Context.MODE_PRIVATE).edit().putBoolean("pp", true).commit();
        SpUtil.setCurrentLanguage(Constants.LANGUAGE_EN, app);
        app.onCreate();
        ShadowLooper.idleMainLooper();

        assertEquals("Log in", app.getString(R.string.login));
        assertTrue(new File(app.getCacheDir(), "remote_log.txt").exists());
        assertSame(app, CrashReport.getContext());
        assertTrue(app.isRegisterPushSuccess());
        assertFalse(UserManage.getInstance().getPushData(app).isEmpty());
        assertNotNull(notifications(app).getNotificationChannel("noticeMessage"));
    }

    private static NotificationManager notifications(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
