package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

/**
 * A stand-in for the app's cloud server (Config.URL). The real server also commands the devices, so it
 * is not rebuilt; this one answers every path the app calls from state it keeps in memory, for runs
 * and tests on this machine. It is NOT part of the app: the app reaches it only over HTTP, through the
 * app.server.url setting.
 *
 * <p>Start (binds 127.0.0.1, port from the system property standin.port, default 8089): after
 * {@code mvn test-compile},
 * {@code java -cp target/test-classes:$HOME/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar -Dstandin.port=8089 standin.server.CloudServer}.
 * Conventions: every API call is a POST with a JSON body answered {code, msg, data};
 * 103 = unknown access token, 104 = a token replaced by a newer login of the same user; page is
 * 0-based and rows defaults to 20. GETs: /phone/index.html, /help.html, /EnglishHelp.html, /policy,
 * /IMG/logo/logo.png, /uploads/..., /files/{id}/{name}, /app/....apk.
 *
 * <p>Seeded accounts (password "123456" for all): admin001 (permission 1, own code ADM001),
 * merchant01 (4, own and bound code M0001, with goods and a contact), customer01 (2, bound to M0001, WeChat
 * unionId wxu_customer01, owns the regions "Building A"/"Floor 1"/"Floor 2" and devices SN2024010001-3
 * plus the BLE device BT0180000001, has warnings, files and cards), customer02 (2, shares SN2024020001
 * and SN2024020002 in "Plant B" with customer01), sub00001 (3, sub-account of customer01, assigned
 * SN2024010001). Phones: 13800000001 admin001, 13800000002 customer01, 13800000003 customer02,
 * 13800000004 merchant01.
 *
 * <p>Stand-in rules: sendVcode prints the code on the console and keeps it per (phone, bizCode)
 * (register 1, forgotten password 2, new phone 3, close account 4, WeChat bind 9); registerByEmail
 * without a code sent to that address first mails (prints) one and answers an error; a WeChat code X
 * authorizes as openId wxo_X / unionId wxu_X; updatePwd without a session takes {account, phone,
 * vcode, pwd}; doControl takes {sn, do1?: 0|1, do2?: 0|1}; reportBlueData accepts an even-length hex
 * frame of at least 8 bytes ending in 0D and answers an acknowledgement frame sealed with the app's
 * CRC, anything else "7D010000000A"; reportUsbUpgrade with type 1 answers isUpgrade (1 while
 * firmware is on offer) and then one 128-byte packet per frame; checkVersion offers latestVersion.
 *
 * <p>Tests (in-process): {@code CloudServer.start(port)} starts it or returns the running instance
 * (a server that another class loader of this JVM already bound on that port, e.g. another
 * Robolectric sandbox, is taken over with this instance's state); {@code CloudServer.get()};
 * {@code reset()} reseeds; read-only peeks {@code lastCode(phoneOrEmail, bizCode)},
 * {@code user(account)}, {@code device(sn)}, {@code region(name)}; {@code state()} for the rest and for
 * setup (e.g. {@code state().latestVersion = null}, {@code state().firmware = null}).
 */
public final class CloudServer {

    public static final int DEFAULT_PORT = 8089;

    /** Lets a server bound by another class loader of this JVM be found (only JDK types cross loaders). */
    public interface HolderMBean {
        Object getHttp();
    }

    private static CloudServer instance;

    private final int port;
    private final Map<String, Api.Handler> routes = new HashMap<>();
    private final Map<String, Boolean> authed = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpHandler handler = this::serve;
    private State state;

    private CloudServer(int port) {
        this.port = port;
        AccountApi.register(this);
        DeviceApi.register(this);
        ShopApi.register(this);
        reset();
    }

    public static void main(String[] args) {
        int port = Integer.getInteger("standin.port", DEFAULT_PORT);
        start(port);
        System.out.println("[cloud stand-in] listening on http://127.0.0.1:" + port);
    }

    public static synchronized CloudServer start(int port) {
        if (instance == null || instance.port != port) {
            instance = new CloudServer(port);
        }
        HttpServer http = bind(port);
        try {
            http.removeContext("/");
        } catch (IllegalArgumentException none) {
            // first start on this server
        }
        http.createContext("/", instance.handler);
        return instance;
    }

    /** The instance started last by this class loader, or null. */
    public static synchronized CloudServer get() {
        return instance;
    }

    /**
     * All accounts, sessions, devices and files live only in this in-memory State, unlike a cloud
     * server that keeps its data. reset, or a restart of the process, replaces everything with the
     * seeded data.
     */
    public synchronized void reset() {
        state = new State();
        state.seed();
    }

    public int port() {
        return port;
    }

    public synchronized State state() {
        return state;
    }

    public synchronized String lastCode(String phoneOrEmail, String bizCode) {
        return state.vcodes.get(phoneOrEmail + "|" + bizCode);
    }

    public synchronized State.User user(String account) {
        return state.user(account);
    }

    public synchronized State.Device device(String sn) {
        return state.devices.get(sn);
    }

    public synchronized State.Region region(String name) {
        for (State.Region r : state.regions.values()) {
            if (r.regionalName.equals(name)) {
                return r;
            }
        }
        return null;
    }

    void pub(String path, Api.Handler h) {
        routes.put(path, h);
        authed.put(path, false);
    }

    void auth(String path, Api.Handler h) {
        routes.put(path, h);
        authed.put(path, true);
    }

    private static HttpServer bind(int port) {
        try {
            MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
            ObjectName name = new ObjectName("standin.server:type=CloudServer,port=" + port);
            synchronized (mbs) {
                if (mbs.isRegistered(name)) {
                    return (HttpServer) mbs.getAttribute(name, "Http");
                }
                // The server binds only the loopback address, so only clients on this machine,
                // such as the app on a local run or tests, can reach it, unlike a cloud server
                // that phones reach over the network.
                HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
                http.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "cloud-stand-in");
                    t.setDaemon(true);
                    return t;
                }));
                http.start();
                mbs.registerMBean(new StandardMBean((HolderMBean) () -> http, HolderMBean.class), name);
                return http;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            if ("GET".equals(ex.getRequestMethod()) || "HEAD".equals(ex.getRequestMethod())) {
                get(ex, path, base);
                return;
            }
            byte[] body = read(ex.getRequestBody());
            Map<String, Object> reply = new LinkedHashMap<>();
            synchronized (this) {
                Api.Call c;
                Object data;
                try {
                    if (path.equals("/public/updatePic")) {
                        Multipart m = new Multipart(ex.getRequestHeaders().getFirst("Content-Type"), body);
                        c = new Api.Call(state, m.fields, base);
                        data = ShopApi.upload(c, m.file, m.fileType, m.fileName);
                    } else {
                        Api.Handler h = routes.get(path);
                        if (h == null) {
                            send(ex, 404, "application/json; charset=utf-8",
                                    gson.toJson(Api.map("code", 404, "msg", "No such path: " + path)).getBytes(StandardCharsets.UTF_8));
                            return;
                        }
                        String text = new String(body, StandardCharsets.UTF_8).trim();
                        JsonElement json = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
                        if (!json.isJsonObject()) {
                            throw new Api.Fail(1, "The body must be a JSON object");
                        }
                        c = new Api.Call(state, json.getAsJsonObject(), base);
                        if (authed.get(path)) {
                            c.auth();
                        }
                        data = h.handle(c);
                    }
                    reply.put("code", 0);
                    reply.put("msg", c.msg);
                    reply.put("data", data);
                } catch (Api.Fail f) {
                    reply.put("code", f.code);
                    reply.put("msg", f.getMessage());
                } catch (com.google.gson.JsonParseException e) {
                    reply.put("code", 1);
                    reply.put("msg", "The body is not JSON");
                }
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void get(HttpExchange ex, String path, String base) throws IOException {
        String html = null;
        byte[] bytes = null;
        String type = null;
        synchronized (this) {
            if (path.equals("/phone/index.html")) {
                html = Pages.device(state, query(ex.getRequestURI().getRawQuery()), base);
            } else if (path.equals("/help.html") || path.equals("/EnglishHelp.html")) {
                html = Pages.help(path.equals("/help.html"));
            } else if (path.equals("/policy") || path.equals("/policy.html")) {
                html = Pages.policy();
            } else if (path.equals("/IMG/logo/logo.png")) {
                bytes = Base64.getDecoder().decode(State.PNG_1X1);
                type = "image/png";
            } else if (path.startsWith("/uploads/") && state.blobs.containsKey(path.substring(9))) {
                State.Blob b = state.blobs.get(path.substring(9));
                bytes = b.bytes;
                type = b.contentType;
            } else if (path.startsWith("/files/")) {
                String[] p = path.split("/");
                State.FileItem f = p.length > 2 && p[2].matches("\\d+") ? state.files.get(Integer.parseInt(p[2])) : null;
                if (f != null) {
                    bytes = f.bytes;
                    type = f.name.endsWith(".pdf") ? "application/pdf" : f.name.endsWith(".txt") || f.name.endsWith(".csv")
                            ? "text/plain; charset=utf-8" : "application/octet-stream";
                }
            } else if (path.startsWith("/app/") && path.endsWith(".apk") && state.latestVersion != null && state.apk != null) {
                bytes = state.apk;
                type = "application/vnd.android.package-archive";
            }
        }
        if (html != null) {
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (bytes != null) {
            send(ex, 200, type, bytes);
        } else {
            send(ex, 404, "text/plain; charset=utf-8", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : bytes.length == 0 ? -1 : bytes.length);
        if (!head && bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A multipart/form-data body: its text fields, and the first file part. */
    static final class Multipart {
        final JsonObject fields = new JsonObject();
        byte[] file;
        String fileName, fileType;

        Multipart(String contentType, byte[] body) {
            int at = contentType == null ? -1 : contentType.indexOf("boundary=");
            if (at < 0) {
                throw new Api.Fail(1, "Expected multipart/form-data");
            }
            String boundary = contentType.substring(at + 9).split(";")[0].replace("\"", "").trim();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0 && pos + delim.length + 2 <= body.length && body[pos + delim.length] != '-') {
                int start = pos + delim.length + 2;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
                if (next < 0) {
                    break;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = param(head, "name");
                String filename = param(head, "filename");
                if (filename == null && name != null) {
                    fields.addProperty(name, new String(content, StandardCharsets.UTF_8));
                } else if (filename != null && file == null) {
                    file = content;
                    fileName = filename;
                    for (String line : head.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) {
                            fileType = line.substring(13).trim();
                        }
                    }
                }
                pos = next;
            }
        }

        private static String param(String head, String key) {
            int i = head.indexOf(" " + key + "=\"");
            if (i < 0) {
                i = head.indexOf(";" + key + "=\"");
            }
            if (i < 0) {
                return null;
            }
            int from = i + key.length() + 3;
            return head.substring(from, head.indexOf('"', from));
        }

        private static int indexOf(byte[] data, byte[] what, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
                for (int k = 0; k < what.length; k++) {
                    if (data[i + k] != what[k]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
