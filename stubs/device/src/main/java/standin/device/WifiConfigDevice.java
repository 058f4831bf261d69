/*
 * Listens on a loopback TCP port and answers one connection at a time: it reads one frame of two
 * length-prefixed fields, then writes a 12-byte reply holding the six-byte SN and a status byte
 * before closing. The SSID and password of the last well-formed frame are kept in volatile fields
 * so a test thread can read them. start() runs serve() on a daemon thread; main() runs it on the
 * calling thread.
 */
package standin.device;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * A stand-in for the configuration port of a device in WiFi pairing mode: the TCP port that
 * ScanWIFIActivity reaches at 192.168.4.1:8018 once the phone has joined the device's "hhw..."
 * hotspot. A device is not rebuilt; this one only takes the frame the app sends and answers the
 * reply the app parses, for runs and tests on this machine. It is NOT part of the app: the app
 * reaches it through the settings device.config.host and device.config.port.
 *
 * <p>Frame in (StringUtils.packageData): 7E, L1, the SSID (UTF-8, L1 bytes), L2, the password
 * (UTF-8, L2 bytes), 0D. Reply, in one write (the app parses as soon as nothing more is
 * available): 7E, the SN (6 bytes), 00 00 00, the status, 0D. The app reads the SN from bytes 1-6
 * and the status from byte 10: 00 = the frame was taken, 01 = a malformed frame (another first
 * byte, lengths that do not end on 0D, or a frame that stops for 2 s). Bytes 0, 7-9 and 11 are
 * this stand-in's filler. The connection is closed after the reply.
 *
 * <p>Start (binds 127.0.0.1; port 0 = any free port): after {@code mvn test-compile},
 * {@code java -cp target/test-classes standin.device.WifiConfigDevice 8018 A1B2C3D4E5F6}, and run
 * the app with {@code -Ddevice.config.host=127.0.0.1 -Ddevice.config.port=8018}.
 *
 * <p>Tests (in-process): {@code WifiConfigDevice.start(0, snHex)}, {@code getPort()}, the last
 * SSID and password taken, {@code close()}.
 */
public final class WifiConfigDevice implements Closeable {

    private static final int READ_TIMEOUT_MS = 2000;

    private final ServerSocket server;
    private final byte[] sn = new byte[6];
    private volatile String lastSsid;
    private volatile String lastPassword;

    /** Binds 127.0.0.1:port; snHex is the SN as 12 hex digits. {@link #serve()} answers. */
    public WifiConfigDevice(int port, String snHex) throws IOException {
        if (snHex.length() != 12) {
            throw new IllegalArgumentException("the SN must be 12 hex digits (6 bytes): " + snHex);
        }
        for (int i = 0; i < 6; i++) {
            sn[i] = (byte) Integer.parseInt(snHex.substring(2 * i, 2 * i + 2), 16);
        }
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    /** Binds and answers on a background thread. */
    public static WifiConfigDevice start(int port, String snHex) throws IOException {
        WifiConfigDevice device = new WifiConfigDevice(port, snHex);
        Thread thread = new Thread(device::serve, "wifi-config-device");
        thread.setDaemon(true);
        thread.start();
        return device;
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java -cp target/test-classes standin.device.WifiConfigDevice <port> <sn-hex>");
            System.exit(2);
        }
        WifiConfigDevice device = new WifiConfigDevice(Integer.parseInt(args[0]), args[1]);
        System.out.println("[device stand-in] listening on 127.0.0.1:" + device.getPort() + ", SN " + args[1].toUpperCase());
        device.serve();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** The SSID of the last well-formed frame, or null. */
    public String getLastSsid() {
        return lastSsid;
    }

    /** The password of the last well-formed frame, or null. */
    public String getLastPassword() {
        return lastPassword;
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    /** Answers one connection at a time until closed. */
    public void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                socket.setSoTimeout(READ_TIMEOUT_MS);
                answer(socket);
            } catch (IOException e) {
                if (!server.isClosed()) {
                    System.err.println("[device stand-in] " + e);
                }
            }
        }
    }

    private void answer(Socket socket) throws IOException {
        BufferedInputStream in = new BufferedInputStream(socket.getInputStream());
        boolean taken;
        try {
            taken = readFrame(new DataInputStream(in));
        } catch (EOFException | SocketTimeoutException e) {
            taken = false;
        }
        byte[] reply = new byte[12];
        reply[0] = 0x7E;
        System.arraycopy(sn, 0, reply, 1, 6);
        reply[10] = (byte) (taken ? 0x00 : 0x01);
        reply[11] = 0x0D;
        OutputStream out = socket.getOutputStream();
        out.write(reply);
        out.flush();
        // Bytes left unread at close would reset the connection before the app reads the reply.
        while (in.available() > 0) {
            in.skip(in.available());
        }
        System.out.println("[device stand-in] " + (taken ? "took SSID " + lastSsid : "malformed frame"));
    }

    private boolean readFrame(DataInputStream in) throws IOException {
        if (in.readUnsignedByte() != 0x7E) {
            return false;
        }
        byte[] ssid = new byte[in.readUnsignedByte()];
        in.readFully(ssid);
        byte[] password = new byte[in.readUnsignedByte()];
        in.readFully(password);
        if (in.readUnsignedByte() != 0x0D) {
            return false;
        }
        lastSsid = new String(ssid, StandardCharsets.UTF_8);
        lastPassword = new String(password, StandardCharsets.UTF_8);
        return true;
    }
}
