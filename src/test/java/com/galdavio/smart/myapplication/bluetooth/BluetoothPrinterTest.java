package com.galdavio.smart.myapplication.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.GridLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavio.smart.myapplication.MyApp;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.Rows;
import com.galdavio.smart.myapplication.TestSupport;
import com.galdavio.smart.myapplication.bluetooth.util.Global;
import com.galdavio.smart.myapplication.bluetooth.util.WorkService;
import com.galdavio.smart.myapplication.model.LoginResult;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import standin.server.CloudServer;
import standin.server.State;

/**
 * Printing a device's history on a classic-Bluetooth printer. The printer is Robolectric's
 * Bluetooth device; what the app writes to its RFCOMM socket is read from a pipe set on that
 * socket (Robolectric hands out one socket for every device).
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothPrinterTest {
    private static final String PRINTER_MAC = "00:11:22:33:44:55";
    private static final String SN = "SN2024010002";
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private MyApp app;
    private BluetoothAdapter bluetooth;
    private BluetoothDevice printer;

    @Before
    public void setUp() {
        TestSupport.reset();
        app = (MyApp) RuntimeEnvironment.getApplication();
        bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        printer = bluetooth.getRemoteDevice(PRINTER_MAC);
        shadowOf(printer).setName("PT-210");
    }

    @After
    public void tearDown() {
        if (WorkService.workThread != null) {
            WorkService.workThread.quit();
            WorkService.workThread = null;
        }
    }

    /** A session of customer01 issued by the stand-in, as the app keeps it after logging in. */
    private CloudServer loggedIn() {
        CloudServer server = TestSupport.server();
        State.User user = server.user("customer01");
        user.accessToken = "printer-test-token";
        server.state().tokens.put(user.accessToken, user.userId);
        app.setLoginResult(new Gson().fromJson("{userId:" + user.userId + ", accessToken:'" + user.accessToken
                + "', permissions:" + user.permissions + ", loginType:1}", LoginResult.class));
        return server;
    }

    /** The device's history rows in the stand-in, oldest first. */
    private static List<State.History> history(CloudServer server) {
        List<State.History> rows = new ArrayList<>();
        for (State.History h : server.state().history) {
            if (h.sn.equals(SN)) {
                rows.add(h);
            }
        }
        return rows;
    }

    /** A big pipe on the printer's socket, so the app's writes never wait for the reader. */
    private PipedInputStream printerOutput() throws IOException {
        BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(SERIAL_PORT);
        PipedInputStream sink = new PipedInputStream(1 << 20);
        shadowOf(socket).setOutputStream(new PipedOutputStream(sink));
        return sink;
    }

    /** Reads what reaches the printer until it ends with the print's closing blank lines. */
    private static byte[] printed(PipedInputStream sink) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        TestSupport.waitFor(() -> {
            try {
                while (sink.available() > 0) {
                    out.write(sink.read());
                }
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            return text(out.toByteArray()).endsWith("\n\n\n\n\n\n");
        });
        return out.toByteArray();
    }

    private static String text(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static Intent printLink(String startTime, String endTime) {
        // As the web page's eweilink://printer link gives them, with %20 for the space.
        return new Intent().putExtra("printer_sn", SN)
                .putExtra("printer_startTime", startTime.replace(" ", "%20"))
                .putExtra("printer_endTime", endTime.replace(" ", "%20"));
    }

    private static PrinterDataActivity openPrinting(Intent intent) {
        PrinterDataActivity printing = Robolectric.buildActivity(PrinterDataActivity.class, intent).setup().get();
        GridLayout fields = printing.findViewById(R.id.gl_print_main_content);
        TestSupport.waitFor(() -> fields.getChildCount() == 4);
        return printing;
    }

    @Test
    public void confirmPrintsTheTickedFieldsOfTheRowsInRangeOnThePrinterChosenInTheList() throws IOException {
        CloudServer server = loggedIn();
        List<State.History> rows = history(server);
        List<State.History> inRange = rows.subList(rows.size() - 3, rows.size());
        shadowOf(bluetooth).setBondedDevices(Collections.singleton(printer));
        PipedInputStream sink = printerOutput();

        Intent link = printLink(inRange.get(0).date, inRange.get(2).date).setClass(app, BluetoothPrinterActivity.class);
        BluetoothPrinterActivity list = Robolectric.buildActivity(BluetoothPrinterActivity.class, link).setup().get();
        Robolectric.buildService(WorkService.class, shadowOf(list).getNextStartedService()).create();
        RecyclerView printers = list.findViewById(R.id.rc_device);
        ShadowLooper.idleMainLooper();
        printers.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(PrinterDataActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(PRINTER_MAC, open.getStringExtra("printer_mac"));

        PrinterDataActivity printing = openPrinting(open);
        // The fields are the device's four metrics (temperature, humidity, PM2.5, CO2), all ticked.
        GridLayout fields = printing.findViewById(R.id.gl_print_main_content);
        String temperature = ((CheckBox) fields.getChildAt(0)).getText().toString();
        CheckBox co2 = (CheckBox) fields.getChildAt(3);
        co2.setChecked(false);
        printing.findViewById(R.id.btn_confirm).performClick();

        String out = text(printed(sink));
        // Not connected yet: the screen connects and prints the title plainly, after the reset.
        assertTrue(out.startsWith("\u001b@\u001c&\u001b\u0039\u0001\n" + app.getString(R.string.print_def_title)));
        for (State.History row : inRange) {
            assertTrue(out, out.contains("------" + row.date + "-------\n" + temperature + ":" + row.values.get("temperature")));
        }
        assertFalse(out.contains(rows.get(rows.size() - 4).date));
        assertFalse(out.contains(co2.getText()));
    }

    @Test
    public void aPrintOnTheOpenConnectionStartsWithTheLargeTitle() throws IOException {
        CloudServer server = loggedIn();
        List<State.History> rows = history(server);
        PipedInputStream sink = printerOutput();
        Robolectric.buildService(WorkService.class).create();
        PrinterDataActivity printing = openPrinting(printLink(rows.get(rows.size() - 1).date, rows.get(rows.size() - 1).date)
                .setClass(app, PrinterDataActivity.class).putExtra("printer_mac", PRINTER_MAC));
        printing.findViewById(R.id.btn_confirm).performClick();
        printed(sink);

        printing.findViewById(R.id.btn_confirm).performClick();
        byte[] out = printed(sink);
        // Character set 15 and code page 255, then x 0, 6x6 size, font A, bold, and the title.
        byte[] title = ("\n" + app.getString(R.string.print_def_title) + "\n\n").getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        expected.write(new byte[]{0x1b, 'R', 15, 0x1b, 't', (byte) 255,
                0x1b, '$', 0, 0, 0x1d, '!', 0x55, 0x1b, 'M', 0, 0x1b, 'E', 1});
        expected.write(title);
        assertArrayEquals(expected.toByteArray(), Arrays.copyOf(out, expected.size()));
    }

    @Test
    public void anUnreachablePrinterIsReportedAfterSixReconnects() throws IOException {
        loggedIn();
        printer.createRfcommSocketToServiceRecord(SERIAL_PORT).close();
        Robolectric.buildService(WorkService.class).create();
        PrinterDataActivity printing = openPrinting(printLink("", "")
                .setClass(app, PrinterDataActivity.class).putExtra("printer_mac", PRINTER_MAC));
        String notConnected = app.getString(Global.toast_notconnect);

        for (int i = 1; i <= 6; i++) {
            printing.findViewById(R.id.btn_confirm).performClick();
            int attempts = i;
            TestSupport.waitFor(() -> printing.trySetPrinteLargeFontTimes == attempts);
            assertNotEquals(notConnected, ShadowToast.getTextOfLatestToast());
        }
        printing.findViewById(R.id.btn_confirm).performClick();
        TestSupport.waitFor(() -> notConnected.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(WorkService.workThread.isConnected());
    }

    /** A row without a value for a ticked field prints that value blank, with two fields ticked and with one. */
    @Test
    public void aRowMissingATickedValueIsPrintedWithTwoFieldsAndWithOne() throws IOException {
        CloudServer server = loggedIn();
        List<State.History> rows = history(server);
        State.History last = rows.get(rows.size() - 1);
        last.values.remove("temperature");
        PipedInputStream sink = printerOutput();
        Robolectric.buildService(WorkService.class).create();
        PrinterDataActivity printing = openPrinting(printLink(rows.get(rows.size() - 2).date, last.date)
                .setClass(app, PrinterDataActivity.class).putExtra("printer_mac", PRINTER_MAC));
        GridLayout fields = printing.findViewById(R.id.gl_print_main_content);
        ((CheckBox) fields.getChildAt(2)).setChecked(false);
        ((CheckBox) fields.getChildAt(3)).setChecked(false);
        printing.findViewById(R.id.btn_confirm).performClick();
        assertTrue(text(printed(sink)).contains(last.date));

        ((CheckBox) fields.getChildAt(1)).setChecked(false);
        printing.findViewById(R.id.btn_confirm).performClick();
        assertTrue(text(printed(sink)).contains(last.date));
    }

    /** The saved title history is read whole, though a character of it is split by the 1024-byte reads. */
    @Test
    public void aLongChineseTitleHistoryComesBackWhole() throws IOException {
        loggedIn();
        String title = "温湿度记录报告".repeat(60);
        Files.write(new File(app.getFilesDir(), app.getLoginResult().getUserId() + "_titles.txt").toPath(),
                (title + "##00##").getBytes(StandardCharsets.UTF_8));
        Robolectric.buildService(WorkService.class).create();
        PrinterDataActivity printing = openPrinting(printLink("", "")
                .setClass(app, PrinterDataActivity.class).putExtra("printer_mac", PRINTER_MAC));
        printing.findViewById(R.id.et_print_title).performClick();
        RecyclerView popup = printing.findViewById(123321);
        assertEquals(title, Rows.text(Rows.bound(popup, 0), R.id.textview));
    }

    @Test
    public void discoveredDevicesAreListedOnceBesideThePairedOnes() {
        shadowOf(bluetooth).setBondedDevices(Collections.singleton(printer));
        BluetoothPrinterActivity list = Robolectric.buildActivity(BluetoothPrinterActivity.class, printLink("", "")).setup().get();
        BluetoothDevice other = bluetooth.getRemoteDevice("66:77:88:99:AA:BB");
        for (BluetoothDevice found : new BluetoothDevice[]{other, other, printer}) {
            list.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        }
        ShadowLooper.idleMainLooper();

        RecyclerView devices = list.findViewById(R.id.rc_device);
        assertEquals(2, devices.getAdapter().getItemCount());
    }
}
