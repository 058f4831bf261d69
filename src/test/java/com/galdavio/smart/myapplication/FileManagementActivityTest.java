/*
 * Tests FileManagementActivity against the CloudServer from TestSupport.server(), whose file map
 * the tests read and edit directly. setUp logs customer01 in, registers a txt MIME type so opened
 * files get a type, builds the screen and waits for its three seeded files. The tests cover the
 * row fields, keyword queries, refresh, and paging with a page size the counts show to be 20. They
 * also cover a retried failed page, opening and sharing through the app's FileProvider content
 * URIs, and deletion.
 */
package com.galdavio.smart.myapplication;

import static com.galdavio.smart.myapplication.Rows.count;
import static com.galdavio.smart.myapplication.Rows.row;
import static com.galdavio.smart.myapplication.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.server.CloudServer;
import standin.server.State;

/** customer01's files (More › File management), newest first: manual.txt, readings.csv, report-2024-01.pdf. */
@RunWith(RobolectricTestRunner.class)
public class FileManagementActivityTest {
    /**
     * Content URI prefix the screen is expected to produce for files saved under files/HHW/Shared.
     */
    private static final String SHARED = "content://com.galdavio.smart.myapplication.fileprovider/files/HHW/Shared/";

    private CloudServer server;
    private FileManagementActivity screen;
    private RecyclerView rows;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Robolectric's MimeTypeMap knows no extensions until told, so without this the opened
        // text file would carry no type.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
        TestSupport.login("customer01");
        screen = Robolectric.buildActivity(FileManagementActivity.class).setup().get();
        rows = screen.findViewById(R.id.file_list);
        // Every test starts from the loaded first page of three rows.
        TestSupport.waitFor(() -> count(rows) == 3);
    }

    private State.FileItem file(String name) {
        // Finds a file by name in the server's map, returning null once the server no longer has
        // it, which the download and delete tests rely on.
        for (State.FileItem f : server.state().files.values()) {
            if (f.name.equals(name)) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void listsQueriesAndRefreshesTheFiles() {
        // Row labels are a resource prefix plus the value.
        View first = row(rows, 0);
        assertEquals(screen.getString(R.string.device_name) + "manual.txt", text(first, R.id.tv_file_name));
        assertEquals(screen.getString(R.string.format_string) + "TXT", text(first, R.id.tv_file_type));
        assertEquals(screen.getString(R.string.generation_time_string) + file("manual.txt").createTime,
                text(first, R.id.tv_file_time));

        ((EditText) screen.findViewById(R.id.et_key)).setText("csv");
        // Only one seeded file name contains the keyword, so one row is expected.
        screen.findViewById(R.id.button_query).performClick();
        TestSupport.waitFor(() -> count(rows) == 1);
        assertEquals(screen.getString(R.string.device_name) + "readings.csv", text(row(rows, 0), R.id.tv_file_name));

        ((EditText) screen.findViewById(R.id.et_key)).setText("");
        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoRefresh();
        // Refreshing with an empty keyword must bring back the full list.
        TestSupport.waitFor(() -> count(rows) == 3);
    }

    /** Load-more fetches the next page of the query, and a new query starts at the first page. */
    @Test
    public void pagesTheQueriedFiles() {
        // None of the seeded names contains the keyword, so the query matches the 22 added files,
        // 20 on the first page and 2 on the second.
        addFiles();
        ((EditText) screen.findViewById(R.id.et_key)).setText("log");
        screen.findViewById(R.id.button_query).performClick();
        TestSupport.waitFor(() -> count(rows) == 20);
        assertTrue(((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoLoadMore());
        TestSupport.waitFor(() -> count(rows) == 22);
        // The oldest added file ends the second page, consistent with newest-first order.
        assertEquals(screen.getString(R.string.device_name) + "log-10.txt", text(row(rows, 21), R.id.tv_file_name));

        // Querying again starts over at page one, so the count drops back to 20 instead of
        // growing.
        TestSupport.tap(screen.findViewById(R.id.button_query));
        TestSupport.waitFor(() -> count(rows) == 20);
    }

    /** A query empties the list at once, so a scroll before its reply finds no old rows. */
    @Test
    public void scrollingWhileAQueryIsOnItsWay() {
        addFiles();
        // An empty keyword matches all 25 files, 20 of them on the first page.
        TestSupport.tap(screen.findViewById(R.id.button_query));
        TestSupport.waitFor(() -> count(rows) == 20);
        // Binds the first row so the list has live rows before the second query.
        row(rows, 0);
        TestSupport.tap(screen.findViewById(R.id.button_query));
        // Scrolls at once, before the reply arrives, so the scroll runs against the emptied list.
        rows.scrollBy(0, 3000);
        TestSupport.waitFor(() -> count(rows) == 20);
    }

    /** A load more that fails asks for the same page again on the next try. */
    @Test
    public void aFailedLoadMoreRetriesTheSamePage() {
        addFiles();
        TestSupport.tap(screen.findViewById(R.id.button_query));
        TestSupport.waitFor(() -> count(rows) == 20);
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        // The first load-more is made while GET_FILE_LIST_URL is made to fail.
        TestSupport.failing("GET_FILE_LIST_URL", refresh::autoLoadMore);
        assertTrue(refresh.autoLoadMore());
        // 25 rows mean the retry fetched page two, the remaining 5 files; if it had moved on to
        // page three the list would stay at 20.
        TestSupport.waitFor(() -> count(rows) == 25);
    }

    /** Twenty-two more files of customer01, log-10.txt to log-31.txt. */
    private void addFiles() {
        // Names and time seconds both run from 10 to 31, so every time string has two-digit
        // seconds.
        for (int i = 0; i < 22; i++) {
            State.FileItem f = new State.FileItem();
            f.id = 100 + i;
            f.ownerUserId = server.user("customer01").userId;
            f.name = "log-" + (10 + i) + ".txt";
            f.formatString = "TXT";
            f.createTime = "2024-01-01 00:00:" + (10 + i);
            server.state().files.put(f.id, f);
        }
    }

    @Test
    public void tapDownloadsTheFileAndOpensItThroughTheFileProvider() throws Exception {
        // Tapping a row downloads the file before opening it, so the view intent is read after the
        // download.
        row(rows, 0).performClick();
        Intent view = TestSupport.nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(SHARED + "manual.txt"), view.getData());
        assertEquals("text/plain", view.getType());
        // The viewer must get temporary read access to the content URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File local = new File(screen.getFilesDir(), "HHW/Shared/manual.txt");
        assertEquals("Sensor manual (stand-in)\n", new String(Files.readAllBytes(local.toPath()), "UTF-8"));

        // A file the server no longer has: the download fails silently.
        server.state().files.remove(file("readings.csv").id);
        // The file was removed on the server, so this download must fail.
        row(rows, 1).performClick();
        // screen.dialog closing marks the end of the attempt; only after that can the absence of
        // an intent be checked.
        TestSupport.waitFor(() -> !screen.dialog.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // No partial file may be left in the shared folder.
        assertFalse(new File(screen.getFilesDir(), "HHW/Shared/readings.csv").exists());
    }

    @Test
    public void shareSendsTheFileToWeChatOrQqOrCopiesItsLink() {
        row(rows, 2).findViewById(R.id.tv_share).performClick();
        // The first share downloads the file, so the popup can appear only after a wait.
        TestSupport.waitFor(() -> popup() != null && popup().isShowing());
        popup().getContentView().findViewById(R.id.tv_wx).performClick();
        Intent wx = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, wx.getAction());
        // The send is aimed at a fixed app package and carries the file's content URI as its
        // stream.
        assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
        assertEquals(Uri.parse(SHARED + "report-2024-01.pdf"), wx.getParcelableExtra(Intent.EXTRA_STREAM));
        // Choosing a target dismisses the popup.
        assertFalse(popup().isShowing());

        // Downloaded already: the popup opens at once.
        row(rows, 2).findViewById(R.id.tv_share).performClick();
        popup().getContentView().findViewById(R.id.tv_qq).performClick();
        assertEquals("com.tencent.mobileqq", shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());

        row(rows, 2).findViewById(R.id.tv_share).performClick();
        popup().getContentView().findViewById(R.id.tv_url).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link must end with the server's file id and the file name.
        assertTrue(clipboard.getText().toString().endsWith("/files/" + file("report-2024-01.pdf").id + "/report-2024-01.pdf"));
        assertEquals(screen.getString(R.string.copy_successful), ShadowToast.getTextOfLatestToast());
    }

    private static PopupWindow popup() {
        // Idles the looper first so a popup shown by posted work is visible.
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void deleteRemovesTheFileAtOnce() {
        row(rows, 0).findViewById(R.id.tv_del).performClick();
        // No confirmation step is expected, and the server's copy must be deleted as well.
        TestSupport.waitFor(() -> count(rows) == 2);
        assertNull(file("manual.txt"));
        assertEquals(screen.getString(R.string.device_name) + "readings.csv", text(row(rows, 0), R.id.tv_file_name));
    }
}
