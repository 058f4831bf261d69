package standin.server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The cloud server stand-in's device calls (not part of the app): devices and their readings, frames
 * reported over Bluetooth/USB, relays, warnings, printer summaries and history, regions, shares and
 * the devices assigned to sub-accounts.
 */
class DeviceApi extends Api {

    /** The reply that tells the app a frame was not accepted (BLE reconnects, USB reboots). */
    static final String ERROR_FRAME = "7D010000000A";

    static void register(CloudServer s) {
        s.auth("/public/realTimeData", DeviceApi::realTimeData);
        s.auth("/public/getTimeCode", c -> {
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, String> e : c.state.timeCodes.entrySet()) {
                out.add(map("timeCode", e.getKey(), "timeCodeName", e.getValue()));
            }
            return out;
        });
        s.auth("/warning/addDevice", c -> {
            String sn = c.required("sn", "SN");
            String name = c.required("deviceName", "Device name");
            String timeCode = c.required("timeCode", "Time zone");
            if (!c.state.timeCodes.containsKey(timeCode)) {
                throw new Fail(1, "Unknown time zone");
            }
            bind(c, sn, name, timeCode, false);
            c.msg = "Device added";
            return null;
        });
        s.auth("/blue/addBlueDevice", c -> {
            String sn = c.required("sn", "SN");
            c.msg = bind(c, sn, sn, "01", true) ? "Device bound" : "Device is already bound to your account";
            return null;
        });
        s.auth("/warning/getDevices", c -> {
            List<Object> out = new ArrayList<>();
            for (State.Device d : visible(c)) {
                if (contains(d.deviceName, c.text("deviceName")) || contains(d.sn, c.text("deviceName"))) {
                    out.add(map("deviceName", d.deviceName, "sn", d.sn));
                }
            }
            return out;
        });
        s.auth("/warning/selectWarningData", c -> {
            List<String> sns = new ArrayList<>();
            for (State.Device d : visible(c)) {
                sns.add(d.sn);
            }
            List<State.Warning> list = new ArrayList<>();
            for (State.Warning w : c.state.warnings) {
                if (sns.contains(w.sn) && (c.text("sn").isEmpty() || c.text("sn").equals(w.sn))) {
                    list.add(w);
                }
            }
            list.sort(Comparator.comparing((State.Warning w) -> w.date).reversed());
            List<Object> rows = new ArrayList<>();
            for (State.Warning w : list) {
                rows.add(map("id", w.id, "sn", w.sn, "deviceName", w.deviceName, "wrData", w.wrData,
                        "content", w.content, "date", w.date));
            }
            return c.page(rows);
        });
        s.auth("/blue/reportBlueData", DeviceApi::reportBlueData);
        s.auth("/blue/reportUsbUpgrade", DeviceApi::reportUsbUpgrade);
        s.auth("/public/doControl", DeviceApi::doControl);
        s.auth("/printer/getPrintSts", DeviceApi::printSummary);
        s.auth("/historical/selectHistoryData", c -> {
            List<Object> rows = new ArrayList<>();
            for (State.History h : history(c, seen(c, c.required("sn", "SN")))) {
                Map<String, Object> row = map("date", h.date);
                row.putAll(h.values);
                rows.add(row);
            }
            return c.page(rows);
        });

        s.auth("/regional/getRegional", c -> {
            State.User owner = dataOwner(c.state, c.user);
            boolean sub = c.user.permissions == 3;
            List<State.Device> mine = visible(c);
            List<Object> tree = tree(c.state, owner, mine::contains, sub);
            if (c.integer("type", 0) != 1) {
                return tree;
            }
            List<Object> loose = new ArrayList<>();
            for (State.Device d : mine) {
                if (d.regionalId == null) {
                    loose.add(map("sn", d.sn, "deviceName", d.deviceName));
                }
            }
            return map("childRegional", tree, "devices", loose);
        });
        s.auth("/regional/saveRegional", DeviceApi::saveRegional);
        s.auth("/regional/deleteRegional", c -> {
            State.Region r = ownRegion(c, c.integer("regionalId", 0));
            List<Integer> gone = new ArrayList<>();
            for (State.Region x : c.state.regions.values()) {
                if (x == r || x.upRegionalId == r.regionalId) {
                    gone.add(x.regionalId);
                }
            }
            c.state.regions.keySet().removeAll(gone);
            for (State.Device d : c.state.devices.values()) {
                if (d.regionalId != null && gone.contains(d.regionalId)) {
                    d.regionalId = null;
                }
            }
            c.msg = "Region deleted";
            return null;
        });

        s.auth("/shared/sharedMeTreeDevice", c -> {
            List<Object> out = new ArrayList<>();
            for (State.User owner : sharers(c)) {
                List<State.Device> mine = sharedToMe(c, owner.userId);
                out.add(map("sharedUserId", owner.userId, "sharedAccount", owner.account,
                        "name", owner.name.isEmpty() ? owner.account : owner.name,
                        "regionalRspList", tree(c.state, owner, mine::contains, true)));
            }
            return out;
        });
        s.auth("/shared/selectSharedForMe", c -> {
            List<Object> out = new ArrayList<>();
            for (State.User owner : sharers(c)) {
                out.add(map("sharedUserId", owner.userId, "sharedAccount", owner.account, "name", owner.name));
            }
            return out;
        });
        s.auth("/shared/selectSharedMeDevice", c -> rows(c, sharedToMe(c, c.integer("sharedUserId", 0))));
        s.auth("/shared/deleteSharedForMeDevice", c -> {
            String sn = c.required("sn", "SN");
            if (!c.state.shares.removeIf(sh -> sh.type == 0 && sh.targetUserId == c.user.userId && sh.sn.equals(sn))) {
                throw new Fail(1, "This device is not shared with you");
            }
            c.msg = "Deleted";
            return null;
        });
        s.auth("/shared/selectMyshared", c -> {
            List<Object> out = new ArrayList<>();
            List<Integer> seen = new ArrayList<>();
            for (State.Share sh : c.state.shares) {
                State.User u = c.state.users.get(sh.targetUserId);
                if (sh.type == 0 && sh.ownerUserId == c.user.userId && !seen.contains(sh.targetUserId)
                        && (contains(u.account, c.text("account")) || contains(u.name, c.text("account")))) {
                    seen.add(sh.targetUserId);
                    out.add(map("sharedUserId", u.userId, "sharedAccount", u.account, "name", u.name));
                }
            }
            return out;
        });
        s.auth("/shared/selectMysharedDevice", c -> {
            int type = c.integer("type", 0);
            int to = c.integer("sharedUserId", 0);
            List<Object> rows = new ArrayList<>();
            for (State.Share sh : c.state.shares) {
                State.Device d = c.state.devices.get(sh.sn);
                if (sh.type == type && sh.ownerUserId == c.user.userId && sh.targetUserId == to
                        && (contains(d.deviceName, c.text("deviceName")) || contains(d.sn, c.text("deviceName")))) {
                    rows.add(map("deviceName", d.deviceName, "sn", d.sn));
                }
            }
            return c.page(rows);
        });
        s.auth("/shared/deleteMySharedDevice", c -> {
            String sn = c.required("sn", "SN");
            int type = c.integer("type", 0);
            int to = c.integer("sharedUserId", 0);
            if (!c.state.shares.removeIf(sh -> sh.type == type && sh.ownerUserId == c.user.userId
                    && sh.targetUserId == to && sh.sn.equals(sn))) {
                throw new Fail(1, type == 1 ? "This device is not assigned to the sub-account" : "This device is not shared");
            }
            c.msg = "Deleted";
            return null;
        });

        s.auth("/userAssigned/selectAssignedDevices", c -> {
            State.User child = AccountApi.child(c);
            int region = c.integer("regionalId", 0);
            List<Object> rows = new ArrayList<>();
            for (State.Device d : c.state.devices.values()) {
                if (d.ownerUserId != c.user.userId || (region != 0 && !inRegion(c.state, d, region))
                        || !(contains(d.deviceName, c.text("deviceName")) || contains(d.sn, c.text("deviceName")))) {
                    continue;
                }
                State.Region r = d.regionalId == null ? null : c.state.regions.get(d.regionalId);
                rows.add(map("sn", d.sn, "deviceName", d.deviceName, "regionalName", r == null ? "" : r.regionalName,
                        "isShard", assigned(c.state, d.sn, child.userId) ? 1 : 0));
            }
            return c.page(rows);
        });
        s.auth("/userAssigned/addAssignedDevices", c -> {
            State.User child = AccountApi.child(c);
            State.Device d = c.state.devices.get(c.required("sn", "SN"));
            if (d == null || d.ownerUserId != c.user.userId) {
                throw new Fail(1, "Device does not exist");
            }
            if (assigned(c.state, d.sn, child.userId)) {
                throw new Fail(1, "The device is already assigned");
            }
            c.state.share(c.user, child, d.sn, 1);
            c.msg = "Assigned";
            return null;
        });
    }

    /** The devices the user works with: its own, or for a sub-account the ones assigned to it. */
    static List<State.Device> visible(Call c) {
        List<State.Device> out = new ArrayList<>();
        for (State.Device d : c.state.devices.values()) {
            if (c.user.permissions == 3 ? assigned(c.state, d.sn, c.user.userId) : d.ownerUserId == c.user.userId) {
                out.add(d);
            }
        }
        return out;
    }

    static boolean assigned(State st, String sn, int userId) {
        for (State.Share sh : st.shares) {
            if (sh.type == 1 && sh.sn.equals(sn) && sh.targetUserId == userId) {
                return true;
            }
        }
        return false;
    }

    /** Devices shared with the user; from is 0 (all), an owner's userId, or a region id of the owner's tree. */
    static List<State.Device> sharedToMe(Call c, int from) {
        List<State.Device> out = new ArrayList<>();
        for (State.Share sh : c.state.shares) {
            State.Device d = c.state.devices.get(sh.sn);
            if (sh.type == 0 && sh.targetUserId == c.user.userId && !out.contains(d)
                    && (from == 0 || sh.ownerUserId == from || inRegion(c.state, d, from))) {
                out.add(d);
            }
        }
        return out;
    }

    static List<State.User> sharers(Call c) {
        List<State.User> out = new ArrayList<>();
        for (State.Share sh : c.state.shares) {
            State.User u = c.state.users.get(sh.ownerUserId);
            if (sh.type == 0 && sh.targetUserId == c.user.userId && !out.contains(u)) {
                out.add(u);
            }
        }
        return out;
    }

    /** In this region, or in a sub-region of it. */
    static boolean inRegion(State st, State.Device d, int regionalId) {
        State.Region r = d.regionalId == null ? null : st.regions.get(d.regionalId);
        return r != null && (r.regionalId == regionalId || r.upRegionalId == regionalId);
    }

    /** A device the user owns, was assigned, or was shared; otherwise "does not exist". */
    static State.Device seen(Call c, String sn) {
        State.Device d = c.state.devices.get(sn);
        if (d == null || !(visible(c).contains(d) || sharedToMe(c, 0).contains(d))) {
            throw new Fail(1, "Device does not exist");
        }
        return d;
    }

    static Object realTimeData(Call c) {
        int from = c.integer("sharedUserId", 0);
        boolean shared = c.integer("isShare", 1) == 0 || from != 0;
        return rows(c, shared ? sharedToMe(c, from) : visible(c));
    }

    /** One page of DataListBean rows, filtered by the deviceName keyword (name or SN). */
    static Object rows(Call c, List<State.Device> devices) {
        List<Object> rows = new ArrayList<>();
        for (State.Device d : devices) {
            if (contains(d.deviceName, c.text("deviceName")) || contains(d.sn, c.text("deviceName"))) {
                rows.add(row(d));
            }
        }
        return c.page(rows);
    }

    static Map<String, Object> row(State.Device d) {
        Map<String, Object> m = map("sn", d.sn, "deviceName", d.deviceName, "status", d.status,
                "deviceTypes", d.deviceTypes, "deviceType", d.deviceType, "electricity", d.electricity);
        m.putAll(d.readings);
        m.putAll(map("di1", d.di1, "di2", d.di2, "do1", d.do1, "do2", d.do2, "isOutages", d.isOutages,
                "temperatureHigh", d.temperatureHigh, "temperatureLow", d.temperatureLow,
                "humidityHigh", d.humidityHigh, "humidityLow", d.humidityLow, "warning", warning(d), "date", d.date));
        return m;
    }

    /** The alarm badge, derived from the readings and the device's limits ("" = none). */
    static String warning(State.Device d) {
        if (d.status != 0) {
            return "";
        }
        String t = limit("Temperature", d.readings.get("temperature"), d.temperatureLow, d.temperatureHigh);
        String h = limit("Humidity", d.readings.get("humidity"), d.humidityLow, d.humidityHigh);
        return t.isEmpty() ? h : h.isEmpty() ? t : t + "; " + h;
    }

    private static String limit(String what, String value, String low, String high) {
        try {
            double v = Double.parseDouble(value);
            if (v > Double.parseDouble(high)) {
                return what + " above " + high;
            }
            if (v < Double.parseDouble(low)) {
                return what + " below " + low;
            }
        } catch (RuntimeException e) {
            // no reading or no limit
        }
        return "";
    }

    /** Binds an SN to the user; 114 when another account (or, unless again is allowed, this one) has it. */
    static boolean bind(Call c, String sn, String name, String timeCode, boolean again) {
        if (c.user.permissions == 3) {
            throw new Fail(1, "No permission");
        }
        State.Device d = c.state.devices.get(sn);
        if (d != null) {
            if (d.ownerUserId == c.user.userId && again) {
                return false;
            }
            throw new Fail(114, sn + (d.ownerUserId == c.user.userId ? " is already bound to your account"
                    : " is bound to another account"));
        }
        c.state.addDevice(c.user, sn, name, timeCode);
        return true;
    }

    static boolean isFrame(String hex) {
        return hex != null && hex.length() >= 16 && hex.length() % 2 == 0 && hex.matches("[0-9A-Fa-f]+")
                && hex.toUpperCase().endsWith("0D");
    }

    static byte[] bytes(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    /** CRC-16/MODBUS over the bytes, bytes swapped, plus 0x1234, as the app seals its own frames. */
    static int crc(byte[] data, int from, int to) {
        int crc = 0xFFFF;
        for (int i = from; i < to; i++) {
            crc ^= data[i] & 0xFF;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        return (((crc & 0xFF) << 8) + (crc >> 8) + 0x1234) & 0xFFFF;
    }

    /** type, 00 7E, address FF x6, function, payload, then the CRC of everything from byte 2 and 0D. */
    static String frame(int type, int function, byte[] payload) {
        byte[] f = new byte[10 + payload.length + 3];
        f[0] = (byte) type;
        f[2] = 0x7E;
        for (int i = 3; i < 9; i++) {
            f[i] = (byte) 0xFF;
        }
        f[9] = (byte) function;
        System.arraycopy(payload, 0, f, 10, payload.length);
        int crc = crc(f, 2, f.length - 3);
        f[f.length - 3] = (byte) (crc >> 8);
        f[f.length - 2] = (byte) crc;
        f[f.length - 1] = 0x0D;
        StringBuilder sb = new StringBuilder();
        for (byte b : f) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** The acknowledgement written back to the device: its frame type, the byte count received, then the clock (yy MM dd HH mm). */
    static String ack(String hex) {
        byte[] in = bytes(hex);
        Calendar t = Calendar.getInstance();
        byte[] p = {(byte) (in.length >> 8), (byte) in.length, (byte) (t.get(Calendar.YEAR) % 100),
                (byte) (t.get(Calendar.MONTH) + 1), (byte) t.get(Calendar.DAY_OF_MONTH),
                (byte) t.get(Calendar.HOUR_OF_DAY), (byte) t.get(Calendar.MINUTE)};
        return frame(in[0] & 0xFF, 0x0A, p);
    }

    static Object reportBlueData(Call c) {
        String hex = c.text("blueData").toUpperCase();
        String reply = isFrame(hex) ? ack(hex) : ERROR_FRAME;
        State.BlueReport r = new State.BlueReport();
        r.userId = c.user.userId;
        r.blueData = hex;
        r.reply = reply;
        r.date = State.now();
        c.state.blueReports.add(r);
        return map("blueData", reply);
    }

    /** type 1 asks whether firmware is on offer (isUpgrade); later frames each fetch the next 128-byte packet. */
    static Object reportUsbUpgrade(Call c) {
        String hex = c.text("blueData").toUpperCase();
        byte[] fw = c.state.firmware;
        int packets = fw == null ? 0 : (fw.length + 127) / 128;
        int done = c.state.upgradePacket.getOrDefault(c.user.userId, 0);
        if (c.integer("type", 0) == 1) {
            c.state.upgradePacket.put(c.user.userId, 0);
            return map("isUpgrade", fw == null ? 0 : 1, "blueData", isFrame(hex) ? ack(hex) : ERROR_FRAME,
                    "packetNum", 0, "packets", packets);
        }
        if (fw == null) {
            throw new Fail(1, "No firmware update is available");
        }
        if (!isFrame(hex)) {
            return map("blueData", ERROR_FRAME, "packetNum", done, "packets", packets);
        }
        int n = Math.min(done + 1, packets);
        c.state.upgradePacket.put(c.user.userId, n);
        int from = (n - 1) * 128;
        byte[] p = new byte[3 + Math.min(128, fw.length - from)];
        p[0] = (byte) (n >> 8);
        p[1] = (byte) n;
        p[2] = (byte) (p.length - 3);
        System.arraycopy(fw, from, p, 3, p.length - 3);
        return map("blueData", frame(0x7E, 0x09, p), "packetNum", n, "packets", packets);
    }

    /** {sn, do1?: 0|1, do2?: 0|1}: switches the relays of an online device; answers its row. */
    static Object doControl(Call c) {
        State.Device d = c.state.devices.get(c.required("sn", "SN"));
        if (d == null || !visible(c).contains(d)) {
            throw new Fail(1, "Device does not exist");
        }
        if (d.status != 0) {
            throw new Fail(1, "Device is offline");
        }
        if (!c.has("do1") && !c.has("do2")) {
            throw new Fail(1, "No relay given");
        }
        if (c.has("do1")) {
            d.do1 = c.integer("do1", 0) == 0 ? 0 : 1;
        }
        if (c.has("do2")) {
            d.do2 = c.integer("do2", 0) == 0 ? 0 : 1;
        }
        c.msg = "Relay switched";
        return row(d);
    }

    /** The device's history rows within [startTime, endTime] ("yyyy-MM-dd HH:mm:ss"; empty = open). */
    static List<State.History> history(Call c, State.Device d) {
        String from = c.text("startTime");
        String to = c.text("endTime");
        List<State.History> out = new ArrayList<>();
        for (State.History h : c.state.history) {
            if (h.sn.equals(d.sn) && (from.isEmpty() || h.date.compareTo(from) >= 0)
                    && (to.isEmpty() || h.date.compareTo(to) <= 0)) {
                out.add(h);
            }
        }
        return out;
    }

    /** count and, per metric the device has, average/min/max of the rows in range, all as strings. */
    static Object printSummary(Call c) {
        State.Device d = seen(c, c.required("sn", "SN"));
        List<State.History> rows = history(c, d);
        List<Object> stats = new ArrayList<>();
        for (int m = 0; m < State.METRICS.length; m++) {
            if (d.deviceTypes.length() <= m || d.deviceTypes.charAt(m) != '1') {
                continue;
            }
            double sum = 0, min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
            int n = 0;
            for (State.History h : rows) {
                try {
                    double v = Double.parseDouble(h.values.get(State.METRICS[m]));
                    sum += v;
                    min = Math.min(min, v);
                    max = Math.max(max, v);
                    n++;
                } catch (RuntimeException e) {
                    // no value in this row
                }
            }
            stats.add(map("key", State.METRICS[m], "text", (c.language() == 1 ? State.LABELS_ZH : State.LABELS_EN)[m],
                    "averageValue", n == 0 ? "--" : fmt(sum / n), "minValue", n == 0 ? "--" : fmt(min),
                    "maxValue", n == 0 ? "--" : fmt(max)));
        }
        return map("sn", d.sn, "deviceName", d.deviceName, "count", String.valueOf(rows.size()),
                "startTime", c.text("startTime"), "endTime", c.text("endTime"), "printStsList", stats);
    }

    static String fmt(double v) {
        return String.format(Locale.ROOT, "%.1f", v);
    }

    /** Top regions with their sub-regions; with prune, only the branches that hold a device passing the filter. */
    static List<Object> tree(State st, State.User owner, Predicate<State.Device> show, boolean prune) {
        List<Object> tops = new ArrayList<>();
        for (State.Region top : st.regions.values()) {
            if (top.ownerUserId != owner.userId || top.upRegionalId != 0) {
                continue;
            }
            List<Object> subs = new ArrayList<>();
            for (State.Region r : st.regions.values()) {
                if (r.upRegionalId != top.regionalId) {
                    continue;
                }
                List<Object> devs = new ArrayList<>();
                for (State.Device d : st.devices.values()) {
                    if (d.regionalId != null && d.regionalId == r.regionalId && show.test(d)) {
                        devs.add(map("sn", d.sn, "deviceName", d.deviceName, "regionalId", r.regionalId,
                                "regionalName", r.regionalName));
                    }
                }
                if (!prune || !devs.isEmpty()) {
                    subs.add(node(r, "regionaldevices", devs));
                }
            }
            if (!prune || !subs.isEmpty()) {
                tops.add(node(top, "childRegional", subs));
            }
        }
        return tops;
    }

    private static Map<String, Object> node(State.Region r, String listKey, List<Object> list) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("regionalId", r.regionalId);
        m.put("upRegionalId", r.upRegionalId);
        m.put("regionalName", r.regionalName);
        m.put("regionalDesc", r.regionalDesc);
        m.put(listKey, list);
        return m;
    }

    static State.Region ownRegion(Call c, int id) {
        State.Region r = c.state.regions.get(id);
        if (r == null || r.ownerUserId != c.user.userId) {
            throw new Fail(1, "Region does not exist");
        }
        return r;
    }

    /**
     * Adds a region (no regionalId; upRegionalId 0 = top level), edits a sub-region (regionalId; its devices
     * become exactly the ones listed), or, with only the id of a top region, leaves it as it is.
     */
    static Object saveRegional(Call c) {
        if (c.user.permissions == 3) {
            throw new Fail(1, "No permission");
        }
        int up = c.integer("upRegionalId", 0);
        int id = c.integer("regionalId", 0);
        String name = c.str("regionalName");
        State.Region r;
        if (id != 0) {
            r = ownRegion(c, id);
            if (up != 0 && up != r.upRegionalId && r.upRegionalId != 0) {
                if (ownRegion(c, up).upRegionalId != 0) {
                    throw new Fail(1, "A sub-region must be under a top region");
                }
                r.upRegionalId = up;
            }
            if (name != null && !name.trim().isEmpty()) {
                r.regionalName = name.trim();
            }
            if (c.has("regionalDesc")) {
                r.regionalDesc = c.text("regionalDesc");
            }
        } else if (name == null) {
            if (ownRegion(c, up).upRegionalId != 0) {
                throw new Fail(1, "Region name is empty");
            }
            c.msg = "Saved";
            return null;
        } else {
            name = c.required("regionalName", "Region name");
            if (up != 0 && ownRegion(c, up).upRegionalId != 0) {
                throw new Fail(1, "A sub-region must be under a top region");
            }
            r = c.state.addRegion(c.user, up, name, c.text("regionalDesc"));
        }
        if (r.upRegionalId != 0) {
            List<String> sns = c.strings("devices");
            for (String sn : sns) {
                State.Device d = c.state.devices.get(sn);
                if (d == null || d.ownerUserId != c.user.userId) {
                    throw new Fail(1, "Device does not exist: " + sn);
                }
            }
            for (State.Device d : c.state.devices.values()) {
                if (sns.contains(d.sn)) {
                    d.regionalId = r.regionalId;
                } else if (d.regionalId != null && d.regionalId == r.regionalId) {
                    d.regionalId = null;
                }
            }
        }
        c.msg = "Saved";
        return null;
    }
}
