/*
 * Checks MyApp's start against the privacy consent flag "pp" in the "things" preferences. Without
 * it no log file, push id, push registration or notification channel appears. With it the stored
 * English language applies, and the remote log file, the crash report context, push registration
 * and the noticeMessage channel all appear. A third test runs init and sends a crash through the
 * default uncaught exception handler, which must write one record under files/crash and pass the
 * same throwable on to the handler installed before.
 */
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
import java.nio.file.Files;

/** The app's start, with and without the stored privacy consent ("things" pp). */
@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    @Test
    public void startWithoutConsentStartsNoneOfTheServices() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // Robolectric has already run onCreate with no consent stored; idling lets anything it
        // posted run before the checks.
        ShadowLooper.idleMainLooper();
        assertFalse(new File(app.getCacheDir(), "remote_log.txt").exists());
        assertEquals("", UserManage.getInstance().getPushData(app));
        assertFalse(app.isRegisterPushSuccess());
        assertNull(notifications(app).getNotificationChannel("noticeMessage"));
    }

    @Test
    public void startWithConsentAppliesTheLanguageAndStartsLogsCrashReportAndPush() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the onCreate below reads the consent.
        app.getSharedPreferences("things", Context.MODE_PRIVATE).edit().putBoolean("pp", true).commit();
        SpUtil.setCurrentLanguage(Constants.LANGUAGE_EN, app);
        // Runs onCreate a second time by hand, now with the consent and the language stored.
        app.onCreate();
        ShadowLooper.idleMainLooper();

        // The English login string shows the stored language was applied to the app's resources.
        assertEquals("Log in", app.getString(R.string.login));
        assertTrue(new File(app.getCacheDir(), "remote_log.txt").exists());
        assertSame(app, CrashReport.getContext());
        assertTrue(app.isRegisterPushSuccess());
        assertFalse(UserManage.getInstance().getPushData(app).isEmpty());
        assertNotNull(notifications(app).getNotificationChannel("noticeMessage"));
    }

    @Test
    public void aCrashAfterInitIsRecordedAndHandedOn() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // Saves an account so that the crash record has a user name to include.
        UserManage.getInstance().saveUserInfo(app, "customer01", "123456");
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] handedOn = new Throwable[1];
        // Installed before init, so the handler init sets up finds this one as the handler to pass
        // crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn[0] = e);
        try {
            app.init();
            IllegalStateException crash = new IllegalStateException("stand-in crash");
            // Calls the handler directly on this thread rather than throwing, so the record is
            // written before the assertions run.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, handedOn[0]);
            File[] records = new File(app.getFilesDir(), "crash").listFiles();
            assertEquals(1, records.length);
            assertTrue(records[0].getName().startsWith("YiWeiLian-"));
            String record = new String(Files.readAllBytes(records[0].toPath()), "UTF-8");
            assertTrue(record.contains("userName=customer01"));
            assertTrue(record.contains("java.lang.IllegalStateException: stand-in crash"));
        } finally {
            // Restores the handler so later tests in the same JVM do not send crashes into this
            // test's array.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    private static NotificationManager notifications(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
