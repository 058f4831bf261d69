/*
 * Opens MainActivity for customer01 through MainScreen, taps More › Check update and confirms the
 * dialog, which starts the download behind a ProgressDialog. The success test checks the saved
 * bytes against the server's APK and checks the install Intent. The failure test makes the
 * server's APK null and expects the progress dialog to close with a network-problem toast. The
 * controller is closed after every test.
 */
package com.galdavio.smart.myapplication.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.galdavio.smart.myapplication.MainActivity;
import com.galdavio.smart.myapplication.MainScreen;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.TestSupport;
import com.galdavio.smart.myapplication.fragment.Fragment4;
import com.galdavio.smart.myapplication.fragment.MainTabs;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.CloudServer;

/**
 * The update offered by "Check update" is confirmed; the newer APK is fetched by GET
 * into filesDir/newversion.apk, replacing a stale one, and handed to the installer through the
 * app's FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckVersionTest {

    private ActivityController<MainActivity> controller;
    private CloudServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so no opened main screen carries into the next test.
        MainScreen.close(controller);
    }

    @Test
    public void confirmedUpdateDownloadsTheApkAndOpensTheInstaller() throws Exception {
        controller = MainScreen.open("customer01");
        MainActivity main = controller.get();
        File apk = new File(main.getFilesDir(), "newversion.apk");
        // Leaves stale bytes in the target file so the test can show the download replaces them.
        Files.write(apk.toPath(), "an older download, left over".getBytes());

        confirmUpdate(main);

        Intent install = TestSupport.nextStarted(main);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.update_progress), shadowOf(progress).getTitle());
        TestSupport.waitFor(() -> !progress.isShowing());
        // The file holds exactly the server's bytes, so the stale content was overwritten and
        // nothing was appended.
        assertArrayEquals(server.state().apk, Files.readAllBytes(apk.toPath()));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.galdavio.smart.myapplication.fileprovider/files/newversion.apk",
                install.getData().toString());
        // The read grant is tested as one bit of the flags, so other flags may also be set.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void failedDownloadClosesTheProgressAndSaysSo() {
        // With no APK on the server, the download fails.
        server.state().apk = null;
        controller = MainScreen.open("customer01");
        MainActivity main = controller.get();

        confirmUpdate(main);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        String error = main.getString(R.string.network_problem);
        // Both must hold: the error toast shown and the progress dialog closed.
        TestSupport.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()) && !progress.isShowing());
    }

    /** Taps More › Check update and confirms the update dialog. */
    private static void confirmUpdate(MainActivity main) {
        MainTabs.tapMoreRow(MainTabs.open(main, R.string.more, Fragment4.class), R.string.check_update);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TestSupport.press(DialogInterface.BUTTON_POSITIVE);
    }
}
