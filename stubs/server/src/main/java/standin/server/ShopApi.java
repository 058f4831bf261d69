package standin.server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The cloud server stand-in's service calls (not part of the app): a merchant's goods and contact,
 * packs, cards and their WeChat-pay orders (never paid here), files, the version check and image upload.
 * Goods, contact and referral code belong to the logged-in account itself, also while it acts as another user.
 */
class ShopApi extends Api {

    static void register(CloudServer s) {
        s.auth("/merchants/getGoodsList", c -> {
            String code = c.required("referralCode", "Referral code");
            if (merchant(c.state, code) == null) {
                throw new Fail(1, "Merchant does not exist");
            }
            boolean own = code.equals(c.caller.selfReferralCode);
            List<Object> rows = new ArrayList<>();
            for (State.Goods g : c.state.goods.values()) {
                if (g.referralCode.equals(code) && (own || g.status == 1) && contains(g.name, c.text("name"))) {
                    rows.add(map("id", g.id, "name", g.name, "price", g.price, "picUrl", c.abs(g.picUrl), "url", g.url,
                            "introduction", g.introduction, "status", g.status));
                }
            }
            return c.page(rows);
        });
        s.auth("/merchants/setStatus", c -> {
            ownGoods(c).status = c.integer("status", 0) == 0 ? 0 : 1;
            return null;
        });
        s.auth("/merchants/deleteGoods", c -> {
            c.state.goods.remove(ownGoods(c).id);
            c.msg = "Deleted";
            return null;
        });
        s.auth("/merchants/addGoods", c -> {
            if (c.caller.selfReferralCode.isEmpty() || !c.caller.selfReferralCode.equals(c.text("referralCode"))) {
                throw new Fail(1, "No permission");
            }
            State.Goods g = new State.Goods();
            g.id = c.state.nextGoodsId++;
            g.referralCode = c.caller.selfReferralCode;
            g.status = 1;
            fill(c, g);
            c.state.goods.put(g.id, g);
            c.msg = "Added";
            return null;
        });
        s.auth("/merchants/updateGoods", c -> {
            fill(c, ownGoods(c));
            c.msg = "Saved";
            return null;
        });
        s.auth("/merchants/getMerchantsInfo", c -> {
            String code = c.required("referralCode", "Referral code");
            if (merchant(c.state, code) == null) {
                throw new Fail(1, "Merchant does not exist");
            }
            State.Contact ct = c.state.contacts.getOrDefault(code, new State.Contact());
            return map("qrCode", c.abs(ct.qrCode), "contactPhone", ct.contactPhone, "qq", ct.qq);
        });
        s.auth("/merchants/updateMerchants", c -> {
            if (c.caller.selfReferralCode.isEmpty()) {
                throw new Fail(1, "No permission");
            }
            State.Contact ct = c.state.contacts.computeIfAbsent(c.caller.selfReferralCode, k -> new State.Contact());
            ct.contactPhone = c.text("contactPhone");
            ct.qq = c.text("qq");
            if (c.has("qrCode")) {
                ct.qrCode = c.text("qrCode");
            }
            c.msg = "Saved";
            return null;
        });
        s.auth("/merchants/setReferralCode", c -> {
            String code = c.required("referralCode", "Referral code");
            if (merchant(c.state, code) == null || code.equals(c.caller.selfReferralCode)) {
                throw new Fail(1, "Invalid referral code");
            }
            c.caller.referralCode = code;
            c.msg = "Bound";
            return null;
        });

        s.auth("/payment/getSmsCode", c -> map("remainMsgNum", c.user.msgNum, "smpList", packs(c.state.smsPacks)));
        s.auth("/payment/getVoiceCode", c -> map("remainMsgNum", c.user.voiceTime, "smpList", packs(c.state.voicePacks)));
        s.auth("/payment/getDataCode", c -> {
            List<Object> out = new ArrayList<>();
            for (State.TimePack t : c.state.timePacks) {
                out.add(map("id", t.id, "describe", t.describe));
            }
            return out;
        });
        s.auth("/payment/getDataPrice", c -> map("price", timePrice(c)));
        s.auth("/payment/submitSmsApp", ShopApi::order);
        s.auth("/internetCard/getCardList", c -> {
            List<Object> rows = new ArrayList<>();
            for (State.Card card : c.state.cards.values()) {
                State.Device d = c.state.devices.get(card.sn);
                if (d != null && DeviceApi.visible(c).contains(d)
                        && (contains(d.deviceName, c.text("deviceName")) || contains(d.sn, c.text("deviceName")))) {
                    rows.add(card(card, d));
                }
            }
            return c.page(rows);
        });
        s.auth("/payment/getCardPrice", c -> {
            State.Card card = c.state.cards.get(c.required("cardno", "Card number"));
            State.Device d = card == null ? null : c.state.devices.get(card.sn);
            if (d == null || !DeviceApi.visible(c).contains(d)) {
                throw new Fail(1, "Card does not exist");
            }
            Map<String, Object> row = card(card, d);
            row.put("payPrice", card.payPrice);
            List<Object> list = new ArrayList<>();
            list.add(row);
            return map("payId", card.payId, "iccidPoList", list);
        });

        s.auth("/fileManagement/getFileList", c -> {
            State.User owner = dataOwner(c.state, c.user);
            List<State.FileItem> list = new ArrayList<>();
            for (State.FileItem f : c.state.files.values()) {
                if (f.ownerUserId == owner.userId && contains(f.name, c.text("name"))) {
                    list.add(f);
                }
            }
            list.sort(Comparator.comparing((State.FileItem f) -> f.createTime).reversed());
            List<Object> rows = new ArrayList<>();
            for (State.FileItem f : list) {
                rows.add(map("id", f.id, "name", f.name, "formatString", f.formatString, "createTime", f.createTime,
                        "url", c.base + "/files/" + f.id + "/" + URLEncoder.encode(f.name, StandardCharsets.UTF_8)));
            }
            return c.page(rows);
        });
        s.auth("/fileManagement/deleteFile", c -> {
            State.FileItem f = c.state.files.get(c.integer("id", 0));
            if (f == null || f.ownerUserId != dataOwner(c.state, c.user).userId) {
                throw new Fail(1, "File does not exist");
            }
            c.state.files.remove(f.id);
            c.msg = "Deleted";
            return null;
        });

        s.auth("/public/checkVersion", c -> {
            String latest = c.state.latestVersion;
            if (latest == null || compareVersions(latest, c.text("version")) <= 0) {
                c.msg = "Already the latest version";
                return null;
            }
            c.msg = "Version " + latest + " is available";
            return map("url", c.base + "/app/iot-" + latest + ".apk", "version", latest);
        });
    }

    static State.Goods ownGoods(Call c) {
        State.Goods g = c.state.goods.get(c.integer("id", 0));
        if (g == null || !g.referralCode.equals(c.caller.selfReferralCode)) {
            throw new Fail(1, "Goods do not exist");
        }
        return g;
    }

    static void fill(Call c, State.Goods g) {
        g.name = c.required("name", "Name");
        g.price = c.integer("price", 0);
        g.picUrl = c.text("picUrl");
        g.url = c.text("url");
        g.introduction = c.text("introduction");
    }

    static List<Object> packs(List<State.Pack> packs) {
        List<Object> out = new ArrayList<>();
        for (State.Pack p : packs) {
            out.add(map("id", p.id, "price", p.price, "msgNum", p.count));
        }
        return out;
    }

    static State.Pack pack(List<State.Pack> packs, Integer id) {
        for (State.Pack p : packs) {
            if (id != null && p.id == id) {
                return p;
            }
        }
        throw new Fail(1, "Pack does not exist");
    }

    static State.TimePack timePack(Call c, String key) {
        Integer id = c.integer(key);
        for (State.TimePack t : c.state.timePacks) {
            if (id != null && t.id == id) {
                return t;
            }
        }
        throw new Fail(1, "Time package does not exist");
    }

    /** 5.00 a month of history plus 10.00 a month of service. */
    static String timePrice(Call c) {
        int months = timePack(c, "historyDateId").months * 5 + timePack(c, "openDateId").months * 10;
        return String.format(Locale.ROOT, "%.2f", (double) months);
    }

    static Map<String, Object> card(State.Card card, State.Device d) {
        return map("sn", card.sn, "deviceName", d.deviceName, "iccid", card.iccid, "allowance", card.allowance,
                "cardno", card.cardno, "status", card.status, "validDate", card.validDate);
    }

    /** payType 1 SMS pack (smsId), 2 time package, 3 voice pack (smsId), 4 card (payId): an unpaid order with WeChat-pay parameters. */
    static Object order(Call c) {
        int payType = c.integer("payType", 0);
        String price;
        String what;
        if (payType == 1 || payType == 3) {
            State.Pack p = pack(payType == 1 ? c.state.smsPacks : c.state.voicePacks, c.integer("smsId"));
            price = p.price;
            what = (payType == 1 ? "SMS pack " : "Voice pack ") + p.id;
        } else if (payType == 2) {
            price = timePrice(c);
            what = "Time package " + c.text("historyDateId") + "/" + c.text("openDateId");
        } else if (payType == 4) {
            State.Card card = null;
            for (State.Card x : c.state.cards.values()) {
                if (x.payId.equals(c.text("payId"))) {
                    card = x;
                }
            }
            if (card == null) {
                throw new Fail(1, "Card does not exist");
            }
            price = card.payPrice;
            what = "Card " + card.cardno;
        } else {
            throw new Fail(1, "Unknown payType");
        }
        State.Order o = new State.Order();
        o.userId = c.user.userId;
        o.payType = payType;
        o.what = what;
        o.totalFee = String.valueOf(Math.round(Double.parseDouble(price) * 100));
        o.outTradeNo = "SO" + System.currentTimeMillis() + c.state.orders.size();
        c.state.orders.add(o);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        // The prepay id is a random string made here, and the sign uses a fixed app id, partner id
        // and key. With WeChat Pay the prepay id comes from its unified order call, so these
        // parameters cannot start a real payment.
        String prepay = "wx" + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        String stamp = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = md5("appid=wxstandin000000&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000109&prepayid="
                + prepay + "&timestamp=" + stamp + "&key=standin");
        return map("returnCode", "SUCCESS", "outTradeNo", o.outTradeNo, "totalFee", o.totalFee,
                "appPayRsp", map("appId", "wxstandin000000", "partnerId", "1900000109", "prepayId", prepay,
                        "packageValue", "Sign=WXPay", "nonceStr", nonce, "timeStamp", stamp, "sign", sign));
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Numeric parts compared in turn: "3.0.0" > "2.9.0"; an empty version is older than any. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return b.isEmpty() ? 1 : 0;
    }

    /** Stores an uploaded image; a session in the form fields is checked when one is sent. */
    static Object upload(Call c, byte[] bytes, String contentType, String filename) {
        if (c.has("userId") || c.has("accessToken")) {
            c.auth();
        }
        if (bytes == null || bytes.length == 0) {
            throw new Fail(1, "No image was uploaded");
        }
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        String ext = dot < 0 ? ".jpg" : filename.substring(dot).toLowerCase();
        c.msg = "Uploaded";
        return map("url", c.base + c.state.putBlob(bytes, contentType == null ? "image/jpeg" : contentType, ext));
    }
}
