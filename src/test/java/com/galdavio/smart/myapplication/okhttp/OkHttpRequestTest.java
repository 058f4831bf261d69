/*
 * Exercises OkHttpRequest, OkHttpUploadRequest and ImageUpdate against the JDK's built-in
 * HttpServer on a free local port. serve adds a handler per path that records the method, raw
 * query, Content-Type and body of the last request into shared AtomicReferences before replying
 * with a set status and bytes. Callbacks record what reaches them into another AtomicReference,
 * and awaitMain waits for that and then runs the main looper. Each test therefore goes serve,
 * send, awaitMain, then asserts on both what the server received and what the callback got.
 */
package com.galdavio.smart.myapplication.okhttp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.Pair;

import org.robolectric.RuntimeEnvironment;

import com.galdavio.smart.myapplication.TestSupport;
import com.galdavio.smart.myapplication.business.UpdateImageResult;
import com.galdavio.smart.myapplication.model.LoginResult;
import com.galdavio.smart.myapplication.model.LoginResultModel;
import com.galdavio.smart.myapplication.util.GsonUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Request;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The request layer against a server on 127.0.0.1, used the way the app's screens use it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OkHttpRequestTest {
    /**
     * Started fresh for each test; base holds its URL with the port the system picked.
     */
    private HttpServer server;
    private String base;
    private Context context;
    /** Method, raw query, Content-Type and body of the last request the server got. */
    private final AtomicReference<String> method = new AtomicReference<>();
    private final AtomicReference<String> query = new AtomicReference<>();
    private final AtomicReference<String> contentType = new AtomicReference<>();
    /**
     * Kept as raw bytes so multipart file content can be checked byte for byte.
     */
    private final AtomicReference<byte[]> body = new AtomicReference<>();

    @Before
    public void setUp() throws IOException {
        context = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port; a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // Stops at once, without waiting for open exchanges.
        server.stop(0);
    }

    /** Answers path with status and reply, recording what was asked. */
    private void serve(String path, final int status, final byte[] reply) {
        // The handler runs on the server's own thread, hence the AtomicReferences; recording comes
        // before the reply, so the values are set by the time any callback fires.
        server.createContext(path, exchange -> {
            method.set(exchange.getRequestMethod());
            query.set(exchange.getRequestURI().getRawQuery());
            contentType.set(exchange.getRequestHeaders().getFirst("Content-Type"));
            body.set(readAll(exchange.getRequestBody()));
            // The reply length is sent as a fixed length; for an empty reply the JDK server would
            // treat 0 as chunked.
            exchange.sendResponseHeaders(status, reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            out.close();
        });
    }

    private void serve(String path, String json) {
        // Status 200, body in UTF-8.
        serve(path, 200, json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Copies the stream in 4096-byte chunks until end of stream, without closing it.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }

    /** Runs the main looper until the callback has been reached. */
    private static void awaitMain(AtomicReference<?> reached) {
        // Waits on non-null, which is why the recorders never store null themselves.
        TestSupport.waitFor(() -> reached.get() != null);
        ShadowLooper.idleMainLooper();
    }

    private static String closedPortUrl() throws IOException {
        // Binds a free port only to learn its number, then closes it so connecting is refused; the
        // port is not reserved and stays free only as long as nothing else takes it.
        ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        int port = socket.getLocalPort();
        socket.close();
        return "http://127.0.0.1:" + port + "/user/login";
    }

    /** A callback that records what reaches it, as BaseActivity's doPost callback is fed. */
    private static class Recorder<T> extends ResultCallback<T> {
        /**
         * Holds the parsed reply, a marker string or the exception, whichever arrives.
         */
        final AtomicReference<Object> outcome = new AtomicReference<>();
        final List<Float> progress = new ArrayList<>();

        Recorder(Class<T> clazz) {
            // The class the reply is parsed into; the upload test passes null and gets the reply
            // text unparsed.
            super(clazz);
        }

        @Override
        public void onResponse(T response) {
            // A null reply is stored as a string so awaitMain still sees something arrive.
            outcome.set(response == null ? "null response" : response);
        }

        @Override
        public void onError(Request request, Exception e) {
            outcome.set(e);
        }

        @Override
        public void inProgress(float p) {
            progress.add(p);
        }
    }

    /** What reaches the callback of a POST of {language: 1} to this address, read as a LoginResultModel. */
    private Object outcomeOf(String url) {
        // The body content is irrelevant here; only what reaches the callback is checked.
        Map<String, Object> params = new HashMap<>();
        params.put("language", 1);
        Recorder<LoginResultModel> callback = new Recorder<>(LoginResultModel.class);
        post(url, params, callback);
        awaitMain(callback.outcome);
        return callback.outcome.get();
    }

    private <T> void post(String url, Map<String, Object> params, ResultCallback<T> callback) {
        // Signing is off, so the body holds only the given params; the URL doubles as the tag.
        new OkHttpRequest.Builder()
                .url(context.getApplicationContext(), url)
                .params(params)
                .isSign(false)
                .tag(url)
                .post(callback);
    }

    @Test
    public void postSendsParamsAsOneJsonBodyAndParsesTheReplyIntoTheGivenClass() throws Exception {
        serve("/user/login", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"userId\":7,\"accessToken\":\"tok\",\"permissions\":4}}");
        Map<String, Object> params = new HashMap<>();
        params.put("account", "user0001");
        params.put("loginType", 1);
        params.put("language", 2);
        Recorder<LoginResultModel> callback = new Recorder<>(LoginResultModel.class);

        post(base + "/user/login", params, callback);
        awaitMain(callback.outcome);

        assertEquals("POST", method.get());
        // startsWith allows a charset suffix after the media type.
        assertTrue(contentType.get(), contentType.get().startsWith("application/json"));
        JsonObject sent = JsonParser.parseString(new String(body.get(), StandardCharsets.UTF_8)).getAsJsonObject();
        // Exactly three keys: all params went into one JSON object and nothing else was added.
        assertEquals(3, sent.size());
        assertEquals("user0001", sent.get("account").getAsString());
        assertEquals(1, sent.get("loginType").getAsInt());
        assertEquals(2, sent.get("language").getAsInt());

        LoginResultModel reply = (LoginResultModel) callback.outcome.get();
        assertEquals(0, reply.getCode());
        LoginResult login = reply.getData();
        assertEquals(7, login.getUserId());
        assertEquals("tok", login.getAccessToken());
        assertEquals(4, login.getPermissions());
        // the body went out through CountingRequestBody, whose last report is the whole body
        assertEquals(1f, callback.progress.get(callback.progress.size() - 1), 0f);
    }

    @Test
    public void replyWithAnotherCodeReachesOnResponseWithTheServersCodeAndMsg() throws Exception {
        // BaseActivity's callback turns this into onFailure(104, "logged in elsewhere")
        serve("/user/logout", "{\"code\":104,\"msg\":\"logged in elsewhere\",\"data\":null}");
        // A non-zero code with a 200 status still reaches onResponse, with code, msg and null data
        // intact.
        LoginResultModel reply = (LoginResultModel) outcomeOf(base + "/user/logout");
        assertEquals(104, reply.getCode());
        assertEquals("logged in elsewhere", reply.getMsg());
        assertNull(reply.getData());
    }

    @Test
    public void transportErrorReachesOnError() throws Exception {
        // A refused connection arrives as an OkHttpError.
        Object outcome = outcomeOf(closedPortUrl());
        assertTrue(String.valueOf(outcome), outcome instanceof OkHttpError);
    }

    @Test
    public void statusOutside2xxReachesOnError() throws Exception {
        // The body is valid JSON with code 0, so it is the 500 status alone that sends this to
        // onError.
        serve("/user/login", 500, "{\"code\":0}".getBytes(StandardCharsets.UTF_8));
        Object outcome = outcomeOf(base + "/user/login");
        assertTrue(String.valueOf(outcome), outcome instanceof OkHttpError);
    }

    @Test
    public void replyThatIsNotJsonReachesOnError() throws Exception {
        // A 200 whose body is not JSON also ends in onError rather than a null response.
        serve("/user/login", "<html>gateway</html>");
        Object outcome = outcomeOf(base + "/user/login");
        assertTrue(String.valueOf(outcome), outcome instanceof OkHttpError);
    }

    @Test
    public void getSendsParamValuesWithAmpersandEqualsAndHashWhole() throws Exception {
        serve("/user/list", "{\"code\":0,\"msg\":\"ok\",\"data\":null}");
        Map<String, Object> params = new HashMap<>();
        // The value holds '&', '=', a space and '#', each of which would split or cut the query if
        // sent raw.
        params.put("name", "R&D=1 #2");
        Recorder<LoginResultModel> callback = new Recorder<>(LoginResultModel.class);

        new OkHttpRequest.Builder().url(context, base + "/user/list").params(params).tag("list").get(callback);
        awaitMain(callback.outcome);

        assertEquals("GET", method.get());
        // Each character is percent-encoded: '&' as %26, '=' as %3D, space as %20 and '#' as %23;
        // every pair is followed by '&', including the last.
        assertEquals("name=R%26D%3D1%20%232&", query.get());
    }

    @Test
    public void downloadWritesTheFileAndReportsProgress() throws Exception {
        // Twenty thousand bytes cycling through all 256 values, so truncation or reordering shows
        // in the file comparison.
        byte[] content = new byte[20000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) i;
        }
        serve("/files/report.pdf", 200, content);
        // The directory under filesDir; destFileDir is given with a trailing slash and the name
        // separately.
        File dir = new File(context.getFilesDir(), "HHW/Shared");
        // as BaseActivity.downloadFile: no params, no isSign, and the raw callback of
        // BaseActivityForViewBinding
        final AtomicReference<Object> outcome = new AtomicReference<>();
        final List<Float> progress = new ArrayList<>();
        new OkHttpRequest.Builder()
                .url(context, base + "/files/report.pdf")
                .params(new HashMap<String, Object>())
                .destFileDir(dir.getPath() + "/")
                .destFileName("report.pdf")
                .tag(base + "/files/report.pdf")
                .download(new ResultCallback() {
                    @Override
                    public void inProgress(float p) {
                        progress.add(p);
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        outcome.set(e);
                    }

                    @Override
                    public void onResponse(Object response) {
                        outcome.set(response);
                    }
                });
        awaitMain(outcome);

        assertEquals("GET", method.get());
        File file = new File(dir, "report.pdf");
        // onResponse receives the File at destFileDir plus destFileName.
        assertEquals(file, outcome.get());
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
        // More than one progress report, each larger than the last, ending at exactly 1.
        assertTrue(progress.size() > 1);
        for (int i = 1; i < progress.size(); i++) {
            assertTrue(progress.get(i) > progress.get(i - 1));
        }
        assertEquals(1f, progress.get(progress.size() - 1), 0f);
    }

    private static LoginResult session() {
        // Session fields that the upload must send as separate form parts.
        return GsonUtil.jsonToObj("{\"userId\":7,\"accessToken\":\"tok\",\"permissions\":2,\"loginType\":1,\"subUserId\":\"9\"}",
                LoginResult.class);
    }

    /**
     * Joins onFailure's code and text as "code|text" so a single string comparison checks both.
     */
    private static class ImageRecorder implements ImageUpdateRequestCallBack {
        final AtomicReference<Object> outcome = new AtomicReference<>();

        @Override
        public void onResponse(String json) {
            outcome.set(json);
        }

        @Override
        public void onFailure(int errCode, String errInfo) {
            outcome.set(errCode + "|" + errInfo);
        }
    }

    private File picture() throws IOException {
        // Five fixed bytes in crop.jpg in the cache directory, overwritten on every call.
        File file = new File(context.getCacheDir(), "crop.jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        out.close();
        return file;
    }

    @Test
    public void imageUploadSendsSessionTypeAndFileAsMultipartAndGivesTheReplyText() throws Exception {
        serve("/public/updatePic", "{\"code\":0,\"msg\":\"\",\"data\":{\"url\":\"http://127.0.0.1/uploads/1.jpg\"}}");
        ImageRecorder callback = new ImageRecorder();

        ImageUpdate.uploadMultiFile(base + "/public/updatePic", picture().getPath(), session(), "2", callback);
        awaitMain(callback.outcome);

        assertTrue(contentType.get(), contentType.get().startsWith("multipart/form-data"));
        // ISO-8859-1 maps each byte to one char, so the file's bytes survive into the String and
        // can be searched for.
        String sent = new String(body.get(), StandardCharsets.ISO_8859_1);
        assertPart(sent, "userId", "7");
        assertPart(sent, "accessToken", "tok");
        assertPart(sent, "permissions", "2");
        assertPart(sent, "loginType", "1");
        assertPart(sent, "subUserId", "9");
        assertPart(sent, "type", "2");
        assertTrue(sent, sent.contains("name=\"file\"; filename=\"crop.jpg\""));
        // The file's bytes appear in the body unchanged.
        assertTrue(sent, sent.contains(new String(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3}, StandardCharsets.ISO_8859_1)));

        // The reply reaches onResponse as raw text; parsing is left to the caller.
        UpdateImageResult result = GsonUtil.jsonToObj((String) callback.outcome.get(), UpdateImageResult.class);
        assertEquals("http://127.0.0.1/uploads/1.jpg", result.getData().getUrl());
    }

    @Test
    public void imageUploadDeclaresEachPartAsFormData() throws Exception {
        serve("/public/updatePic", "{\"code\":0,\"msg\":\"\",\"data\":{\"url\":\"http://127.0.0.1/uploads/1.jpg\"}}");
        ImageRecorder callback = new ImageRecorder();

        ImageUpdate.uploadMultiFile(base + "/public/updatePic", picture().getPath(), session(), "2", callback);
        awaitMain(callback.outcome);

        String sent = new String(body.get(), StandardCharsets.ISO_8859_1);
        // Each part's Content-Disposition line ends with CRLF right after its name or filename.
        assertTrue(sent, sent.contains("Content-Disposition: form-data; name=\"type\"\r\n"));
        assertTrue(sent, sent.contains("Content-Disposition: form-data; name=\"file\"; filename=\"crop.jpg\"\r\n"));
    }

    @Test
    public void uploadOfFilesWithNoParamsSendsTheFiles() throws Exception {
        serve("/upload", "{\"code\":0}");
        // With null as the class the reply arrives as unparsed text.
        Recorder<String> callback = new Recorder<>(null);
        Pair<String, File>[] files = new Pair[]{new Pair<>("file", picture())};

        // With an empty params map the file is the only part sent.
        new OkHttpUploadRequest(context, base + "/upload", "upload", new HashMap<String, Object>(), null, files).invokeAsyn(callback);
        awaitMain(callback.outcome);

        assertEquals("{\"code\":0}", callback.outcome.get());
        String sent = new String(body.get(), StandardCharsets.ISO_8859_1);
        assertTrue(sent, sent.contains("name=\"file\"; filename=\"crop.jpg\""));
    }

    private static void assertPart(String multipart, String name, String value) {
        assertTrue(name + " in " + multipart,
                multipart.contains("name=\"" + name + "\"\r\nContent-Length: " + value.length() + "\r\n\r\n" + value + "\r\n"));
    }

    @Test
    public void imageUploadReplyWithAnotherCodeReachesOnFailureWithTheServersCodeAndMsg() throws Exception {
        serve("/public/updatePic", "{\"code\":103,\"msg\":\"token expired\",\"data\":null}");
        ImageRecorder callback = new ImageRecorder();

        ImageUpdate.uploadMultiFile(base + "/public/updatePic", picture().getPath(), session(), "1", callback);
        awaitMain(callback.outcome);

        // The server's code 103 and msg are passed through to onFailure.
        assertEquals("103|token expired", callback.outcome.get());
    }

    @Test
    public void imageUploadTransportErrorReachesOnFailureWithZeroAndEmptyText() throws Exception {
        ImageRecorder callback = new ImageRecorder();

        ImageUpdate.uploadMultiFile(closedPortUrl(), picture().getPath(), session(), "1", callback);
        awaitMain(callback.outcome);

        // A transport failure gives code 0 and empty text, so the joined record is "0|".
        assertEquals("0|", callback.outcome.get());
    }
}
