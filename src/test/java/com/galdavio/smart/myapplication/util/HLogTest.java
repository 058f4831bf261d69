/*
 * Serves HLog's remote switch and its log upload from a local HttpServer. setUp points HLog at
 * these URLs, resets its static recording state, calls init, and waits until the switch reply has
 * turned logging on. The tests then log with and without a record started. tearDown switches
 * logging off and restores the original URLs and statics, because HLog keeps its state across
 * tests in static fields and a singleton.
 */
package com.galdavio.smart.myapplication.util;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galdavio.smart.myapplication.TestSupport;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The remote log with its switch on: the switch and the log upload are served on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class HLogTest {
    private HttpServer server;
    private final List<String> uploads = new CopyOnWriteArrayList<>();
    private String logConfig;
    private String serverUrl;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The switch reply names "YiWeiLian" with status on, matching the name init is given
        // below.
        server.createContext("/log_switch.html", exchange -> reply(exchange, "{\"data\":[{\"name\":\"YiWeiLian\",\"status\":\"on\"}]}"));
        server.createContext("/log_recorder.php", exchange -> {
            // The handler runs on the server's thread while the test reads uploads, hence the
            // CopyOnWriteArrayList.
            uploads.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply(exchange, "ok");
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The original URLs are saved here and put back in tearDown.
        logConfig = HLog.getInstance().LogConfig;
        serverUrl = HLog.serverUrl;
        HLog.getInstance().LogConfig = base + "/log_switch.html";
        HLog.serverUrl = base + "/log_recorder.php";
        HLog.file = null;
        HLog.isRecording = false;
        HLog.getInstance().init(RuntimeEnvironment.getApplication(), "YiWeiLian", null);
        // logOn(null) only reads the switch, so this waits for init's switch request to turn
        // logging on.
        TestSupport.waitFor(() -> logOn(null));
    }

    @After
    public void tearDown() {
        // Logging is switched off first, so nothing logs to this server while the URLs are being
        // restored.
        logOn(false);
        HLog.getInstance().LogConfig = logConfig;
        HLog.serverUrl = serverUrl;
        HLog.file = null;
        HLog.isRecording = false;
        server.stop(0);
    }

    @Test
    public void logBeforeAnyRecordReachesOnlyLogcat() {
        HLog.i("Printer", "connected");

        // Logging with the switch on but no record started creates no file.
        assertNull(HLog.file);
    }

    @Test
    public void logTextOtherThanAsciiIsStoredAsWritten() throws IOException {
        HLog.startRecord();
        HLog.i("打印", "温度 25°C");

        String stored = new String(Files.readAllBytes(HLog.file.toPath()), StandardCharsets.UTF_8);
        // Each entry ends in " || level || tag || message" and two CRLFs, and the UTF-8 text reads
        // back unchanged.
        assertTrue(stored, stored.endsWith(" || i || 打印 || 温度 25°C\r\n\r\n"));
    }

    @Test
    public void newRecordWhileOneIsOpenUploadsTheOldOneAndKeepsRecording() {
        HLog.startRecord();
        HLog.i("Printer", "first record");
        HLog.startRecord();

        TestSupport.waitFor(() -> !uploads.isEmpty());
        // Starting a second record uploads the open one, and recording goes on.
        assertTrue(uploads.get(0), uploads.get(0).contains("first record"));
        assertTrue(HLog.isRecording);
    }

    private static void reply(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // The length sent is the UTF-8 byte count, not the character count.
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        // Closing the body completes the exchange.
        out.close();
    }

    /** Sets the remote switch when given a value; returns its state. */
    private static boolean logOn(Boolean value) {
        try {
            // isLogOn is read and written through reflection on the static field.
            Field field = HLog.class.getDeclaredField("isLogOn");
            field.setAccessible(true);
            if (value != null) {
                field.set(null, value);
            }
            return field.getBoolean(null);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure becomes a test failure rather than a checked exception.
            throw new AssertionError(e);
        }
    }
}
