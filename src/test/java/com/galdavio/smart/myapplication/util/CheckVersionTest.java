package com.galdavio.smart.myapplication.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavio.smart.myapplication.MainActivity;
import com.galdavio.smart.myapplication.MainScreen;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.TestSupport;
import com.galdavio.smart.myapplication.UserManage;
import com.galdavio.smart.myapplication.fragment.Fragment4;
import com.galdavio.smart.myapplication.view.BottomBar;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.server.CloudServer;

/**
 * J103: the update offered by "Check update" (J66) is confirmed; the newer APK is fetched by GET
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
        // The push channel has an id from an earlier start, so the login screen does not wait for one.
        UserManage.getInstance().savePushData(RuntimeEnvironment.getApplication(), "install-1");
    }

    @After
    public void tearDown() {
        Config.GET_DOWNLOAD_URL = "";
        MainScreen.close(controller);
    }

    @Test
    public void confirmedUpdateDownloadsTheApkAndOpensTheInstaller() throws Exception {
        controller = MainScreen.open("customer01");
        MainActivity main = controller.get();
        File apk = new File(main.getFilesDir(), "newversion.apk");
        Files.write(apk.toPath(), "an older download, left over".getBytes());

        BottomBar bar = main.findViewById(R.id.bottom_bar);
        bar.switchFragment(bar.getChildCount() - 1);
        TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(Fragment4.class.getName()) != null);
        Fragment4 more = (Fragment4) main.getSupportFragmentManager().findFragmentByTag(Fragment4.class.getName());
        tap(more, main.getString(R.string.check_update));
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent install = TestSupport.nextStarted(main);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.update_progress), shadowOf(progress).getTitle());
        assertArrayEquals(server.state().apk, Files.readAllBytes(apk.toPath()));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.galdavio.smart.myapplication.fileprovider/files/newversion.apk",
                install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** Taps the row of the "More" list that shows this label. */
    private static void tap(Fragment4 more, String label) {
        RecyclerView list = more.getView().findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (label.equals(((TextView) row.findViewById(R.id.tv_content)).getText().toString())) {
                row.findViewById(R.id.ll).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }
}
