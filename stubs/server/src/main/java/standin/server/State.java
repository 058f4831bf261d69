package standin.server;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Everything the cloud server stand-in keeps in memory (part of the stand-in, not of the app), and the
 * start data it is seeded with. Tests may read these objects through CloudServer; they change only
 * through the HTTP calls (or a test's deliberate setup, e.g. latestVersion = null).
 */
public class State {

    /** The twelve readings, in the order of the deviceTypes flags 0..11; the names are the JSON keys. */
    public static final String[] METRICS = {"temperature", "humidity", "formaldehyde", "tvoc", "pm25", "pm10",
            "pm100", "carbonDioxide", "ammonia", "light", "pressure", "ph"};
    static final String[] LABELS_ZH = {"温度", "湿度", "甲醛", "TVOC", "PM2.5", "PM10", "PM100", "二氧化碳", "氨气",
            "光照", "气压", "PH"};
    static final String[] LABELS_EN = {"Temperature", "Humidity", "Formaldehyde", "TVOC", "PM2.5", "PM10", "PM100",
            "CO2", "Ammonia", "Light", "Pressure", "PH"};

    public static class User {
        public int userId;
        public String account, pwd, phone, email = "", name = "", address = "";
        public int permissions;
        public String referralCode = "", selfReferralCode = "", unionId = "", openId = "";
        /** The push id the app sent with its last login. */
        public String deviceToken = "";
        public int parentUserId;
        public int language = 1;
        public int msgNum = 100, voiceTime = 20, historyDate = 12;
        public String endTime = State.format(new Date(System.currentTimeMillis() + 365L * 86400000)).substring(0, 10);
        /** The one token that is valid now; null when logged out. */
        public String accessToken;
    }

    public static class Device {
        public String sn, deviceName, timeCode = "01", deviceTypes;
        public int ownerUserId, deviceType = 1, status = 1, electricity = 100, do1, do2;
        /** A sub-region id; null = not in any region. */
        public Integer regionalId;
        public String temperatureHigh = "30", temperatureLow = "0", humidityHigh = "80", humidityLow = "20";
        public String di1 = "0", di2 = "0", isOutages = "0", date = "";
        public final Map<String, String> readings = new LinkedHashMap<>();
    }

    public static class Region {
        public int regionalId, ownerUserId, upRegionalId;
        public String regionalName, regionalDesc = "";
    }

    /** type 0 = a share from owner to target; type 1 = an assignment to the owner's sub-account. */
    public static class Share {
        public int ownerUserId, targetUserId, type;
        public String sn;
    }

    public static class Warning {
        public int id;
        public String sn, deviceName, wrData, content, date;
    }

    public static class History {
        public String sn, date;
        public final Map<String, String> values = new LinkedHashMap<>();
    }

    public static class FileItem {
        public int id, ownerUserId;
        public String name, formatString, createTime;
        public byte[] bytes;
    }

    public static class Goods {
        public int id, price, status;
        public String referralCode, name, picUrl, url, introduction;
    }

    public static class Contact {
        public String qrCode, contactPhone = "", qq = "";
    }

    public static class Blob {
        public String contentType;
        public byte[] bytes;
    }

    public static class Pack {
        public int id, count;
        public String price;
    }

    public static class TimePack {
        public int id, months;
        public String describe;
    }

    public static class Card {
        public String cardno, iccid, sn, allowance, status, validDate, payPrice, payId;
    }

    public static class Order {
        public String outTradeNo, totalFee, what;
        public int userId, payType;
        public boolean paid;
    }

    public static class BlueReport {
        public int userId;
        public String blueData, reply, date;
    }

    public final Map<Integer, User> users = new LinkedHashMap<>();
    /** Every token ever issued, with its user; a known token that is not the user's current one is stale (104). */
    public final Map<String, Integer> tokens = new HashMap<>();
    /** (phone or email) + "|" + bizCode -> the last code sent. */
    public final Map<String, String> vcodes = new HashMap<>();
    public final Map<String, Device> devices = new LinkedHashMap<>();
    public final Map<Integer, Region> regions = new LinkedHashMap<>();
    public final List<Share> shares = new ArrayList<>();
    public final List<Warning> warnings = new ArrayList<>();
    public final List<History> history = new ArrayList<>();
    public final Map<Integer, FileItem> files = new LinkedHashMap<>();
    public final Map<Integer, Goods> goods = new LinkedHashMap<>();
    public final Map<String, Contact> contacts = new HashMap<>();
    public final Map<String, Blob> blobs = new HashMap<>();
    public final List<Pack> smsPacks = new ArrayList<>(), voicePacks = new ArrayList<>();
    public final List<TimePack> timePacks = new ArrayList<>();
    public final Map<String, String> timeCodes = new LinkedHashMap<>();
    public final Map<String, Card> cards = new LinkedHashMap<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<BlueReport> blueReports = new ArrayList<>();
    /** userId -> the last firmware packet sent in a USB upgrade. */
    public final Map<Integer, Integer> upgradePacket = new HashMap<>();
    /** Newest app version on offer (null = none) and the APK bytes served for it. */
    public String latestVersion = "3.0.0";
    public byte[] apk;
    /** Device firmware on offer over USB (null = no upgrade). */
    public byte[] firmware;

    int nextUserId = 1, nextRegionId = 101, nextWarningId = 1, nextFileId = 1, nextGoodsId = 1, nextBlobId = 1;
    final Random random = new Random();

    static final String PNG_1X1 = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    static String now() {
        return format(new Date());
    }

    static String format(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    User user(String account) {
        for (User u : users.values()) {
            if (u.account.equals(account)) {
                return u;
            }
        }
        return null;
    }

    User addUser(String account, String pwd, int permissions, String phone, String name) {
        User u = new User();
        u.userId = nextUserId++;
        u.account = account;
        u.pwd = pwd;
        u.permissions = permissions;
        u.phone = phone;
        u.name = name;
        users.put(u.userId, u);
        return u;
    }

    Region addRegion(User owner, int up, String name, String desc) {
        Region r = new Region();
        r.regionalId = nextRegionId++;
        r.ownerUserId = owner.userId;
        r.upRegionalId = up;
        r.regionalName = name;
        r.regionalDesc = desc;
        regions.put(r.regionalId, r);
        return r;
    }

    /** A newly bound device: offline, no readings yet; the types follow the SN (a BLE device has '8' at index 4). */
    Device addDevice(User owner, String sn, String name, String timeCode) {
        Device d = new Device();
        d.sn = sn;
        d.deviceName = name;
        d.timeCode = timeCode;
        d.ownerUserId = owner.userId;
        d.deviceTypes = sn.length() > 4 && sn.charAt(4) == '8' ? "1100000000000000" : "1100000000001001";
        d.deviceType = sn.length() > 4 && sn.charAt(4) == '8' ? 8 : 1;
        for (String m : METRICS) {
            d.readings.put(m, "");
        }
        devices.put(sn, d);
        return d;
    }

    Share share(User owner, User target, String sn, int type) {
        Share s = new Share();
        s.ownerUserId = owner.userId;
        s.targetUserId = target.userId;
        s.sn = sn;
        s.type = type;
        shares.add(s);
        return s;
    }

    String putBlob(byte[] bytes, String contentType, String ext) {
        Blob b = new Blob();
        b.bytes = bytes;
        b.contentType = contentType;
        String id = (nextBlobId++) + ext;
        blobs.put(id, b);
        return "/uploads/" + id;
    }

    /** Seeds a device that reports: readings for its flagged metrics, two days of half-hourly history. */
    private Device seedDevice(User owner, String sn, String name, String types, Region region, double base) {
        Device d = addDevice(owner, sn, name, "01");
        d.deviceTypes = types;
        d.status = 0;
        d.electricity = 80;
        d.regionalId = region == null ? null : region.regionalId;
        Random r = new Random(sn.hashCode());
        long t = System.currentTimeMillis() - 48L * 3600 * 1000;
        for (int i = 0; i <= 96; i++, t += 1800 * 1000L) {
            History h = new History();
            h.sn = sn;
            h.date = format(new Date(t));
            for (int m = 0; m < METRICS.length; m++) {
                h.values.put(METRICS[m], types.charAt(m) == '1' ? value(m, base, r) : "");
            }
            history.add(h);
        }
        History last = history.get(history.size() - 1);
        d.readings.putAll(last.values);
        d.date = last.date;
        return d;
    }

    private static String value(int metric, double base, Random r) {
        double[] mid = {base, 55, 0.03, 0.2, 35, 50, 70, 600, 2, 300, 101.3, 7};
        double v = mid[metric] * (0.9 + 0.2 * r.nextDouble());
        return String.format(java.util.Locale.ROOT, "%.1f", v);
    }

    private void warning(Device d, int minutesAgo, String wrData, String content) {
        Warning w = new Warning();
        w.id = nextWarningId++;
        w.sn = d.sn;
        w.deviceName = d.deviceName;
        w.wrData = wrData;
        w.content = content;
        w.date = format(new Date(System.currentTimeMillis() - minutesAgo * 60000L));
        warnings.add(w);
    }

    private void file(User owner, String name, String text, int daysAgo) {
        FileItem f = new FileItem();
        f.id = nextFileId++;
        f.ownerUserId = owner.userId;
        f.name = name;
        f.formatString = name.substring(name.lastIndexOf('.') + 1).toUpperCase();
        f.createTime = format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
        f.bytes = text.getBytes(StandardCharsets.UTF_8);
        files.put(f.id, f);
    }

    private Goods goods(String code, String name, int price, int status, String picUrl) {
        Goods g = new Goods();
        g.id = nextGoodsId++;
        g.referralCode = code;
        g.name = name;
        g.price = price;
        g.status = status;
        g.picUrl = picUrl;
        g.url = "https://shop.example/goods/" + g.id;
        g.introduction = name + " for the sensors";
        goods.put(g.id, g);
        return g;
    }

    private static Pack pack(int id, String price, int count) {
        Pack p = new Pack();
        p.id = id;
        p.price = price;
        p.count = count;
        return p;
    }

    private void card(String cardno, String iccid, String sn, String allowance, String status, String payPrice) {
        Card c = new Card();
        c.cardno = cardno;
        c.iccid = iccid;
        c.sn = sn;
        c.allowance = allowance;
        c.status = status;
        c.validDate = format(new Date(System.currentTimeMillis() + 180L * 86400000)).substring(0, 10);
        c.payPrice = payPrice;
        c.payId = "PAY" + cardno;
        cards.put(cardno, c);
    }

    /** The start data; the seeded accounts are listed in CloudServer's header. */
    void seed() {
        User admin = addUser("admin001", "123456", 1, "13800000001", "Admin");
        admin.selfReferralCode = "ADM001";
        admin.email = "admin001@example.com";
        User merchant = addUser("merchant01", "123456", 4, "13800000004", "Merchant One");
        merchant.selfReferralCode = "M0001";
        // A merchant's login reply carries its own code as the bound one too: the service tab shows its
        // goods only while the bound code is set.
        merchant.referralCode = "M0001";
        merchant.address = "1 Market Street";
        User customer = addUser("customer01", "123456", 2, "13800000002", "Customer One");
        customer.referralCode = "M0001";
        customer.unionId = "wxu_customer01";
        customer.openId = "wxo_customer01";
        customer.address = "8 Sensor Road";
        User other = addUser("customer02", "123456", 2, "13800000003", "Customer Two");
        User sub = addUser("sub00001", "123456", 3, "", "Sub One");
        sub.parentUserId = customer.userId;

        Region a = addRegion(customer, 0, "Building A", "Head office");
        Region a1 = addRegion(customer, a.regionalId, "Floor 1", "Offices");
        Region a2 = addRegion(customer, a.regionalId, "Floor 2", "Store rooms");
        Region b = addRegion(other, 0, "Plant B", "Factory");
        Region b1 = addRegion(other, b.regionalId, "Lab", "Quality lab");
        Region b2 = addRegion(other, b.regionalId, "Cold room", "Storage");

        Device office = seedDevice(customer, "SN2024010001", "Office", "1100000000001001", a1, 22);
        office.do1 = 1;
        Device store = seedDevice(customer, "SN2024010002", "Warehouse", "1100100100000000", a2, 28);
        store.readings.put("temperature", "31.5");
        Device yard = seedDevice(customer, "SN2024010003", "Yard", "1100000000000000", null, 15);
        yard.status = 1;
        seedDevice(customer, "BT0180000001", "Bluetooth logger", "1100000000000000", null, 20).deviceType = 8;
        seedDevice(other, "SN2024020001", "Lab bench", "1111000000000000", b1, 21);
        seedDevice(other, "SN2024020002", "Freezer", "1100000000000000", b2, -18).temperatureLow = "-25";
        seedDevice(other, "SN2024020003", "Boiler", "1100000000000000", null, 45);
        seedDevice(admin, "SN2024000001", "Admin test", "1100000000000000", null, 20);
        seedDevice(merchant, "SN2024040001", "Shop front", "1100000001000000", null, 24);

        share(other, customer, "SN2024020001", 0);
        share(other, customer, "SN2024020002", 0);
        share(customer, sub, "SN2024010001", 1);

        for (int i = 24; i >= 0; i--) {
            Device d = i % 2 == 0 ? store : office;
            warning(d, 60 * (i + 1), d == store ? "31.5" : "85.0",
                    d == store ? "Temperature above 30" : "Humidity above 80");
        }
        warning(devices.get("SN2024020001"), 30, "35.2", "Temperature above 30");

        file(customer, "report-2024-01.pdf", "%PDF-1.4 stand-in report\n", 3);
        file(customer, "readings.csv", "date,temperature,humidity\n2024-01-01 00:00:00,22.1,55.0\n", 2);
        file(customer, "manual.txt", "Sensor manual (stand-in)\n", 1);
        file(admin, "admin-report.txt", "Admin report (stand-in)\n", 1);

        byte[] png = Base64.getDecoder().decode(PNG_1X1);
        String pic = putBlob(png, "image/png", ".png");
        goods("M0001", "Temperature probe", 1999, 1, pic);
        goods("M0001", "Humidity sensor", 2999, 1, pic);
        goods("M0001", "Relay module", 4999, 0, pic);
        Contact c = new Contact();
        c.qrCode = putBlob(png, "image/png", ".png");
        c.contactPhone = "4008001234";
        c.qq = "12345678";
        contacts.put("M0001", c);

        smsPacks.add(pack(1, "10.00", 100));
        smsPacks.add(pack(2, "45.00", 500));
        voicePacks.add(pack(11, "20.00", 50));
        voicePacks.add(pack(12, "70.00", 200));
        int[] months = {1, 3, 12};
        for (int i = 0; i < months.length; i++) {
            TimePack t = new TimePack();
            t.id = i + 1;
            t.months = months[i];
            t.describe = months[i] + (months[i] == 1 ? " month" : " months");
            timePacks.add(t);
        }
        timeCodes.put("01", "(UTC+08:00) Beijing");
        timeCodes.put("02", "(UTC+00:00) London");
        timeCodes.put("03", "(UTC-05:00) New York");
        timeCodes.put("04", "(UTC+09:00) Tokyo");

        card("1440000000001", "89860000000000000001", "SN2024010001", "1.5GB", "normal", "30.00");
        card("1440000000002", "89860000000000000002", "SN2024010002", "0.2GB", "normal", "30.00");
        card("1440000000003", "89860000000000000003", "SN2024020001", "3.0GB", "normal", "50.00");

        // These bytes are plain text rather than an APK, which is a ZIP archive, so Android would
        // reject the download if asked to install it.
        apk = "stand-in APK bytes\n".getBytes(StandardCharsets.UTF_8);
        firmware = new byte[1024];
        for (int i = 0; i < firmware.length; i++) {
            firmware[i] = (byte) (i * 31);
        }
    }
}
