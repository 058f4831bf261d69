package standin.server;

import com.google.gson.JsonObject;

import java.util.Date;
import java.util.Map;

/**
 * The web pages the app's WebViewActivity opens on the cloud server, as the stand-in serves them (not
 * part of the app): plain HTML whose links use the eweilink:// forms WebViewActivity handles
 * (printer?startTime=&endTime=&sn=, download, close, logout, notice).
 */
class Pages {

    /** /phone/index.html?userId=&loginType=&accessToken=&permissions=&sn=&language=&isShare=[&sharedUserId=][&subUserId=] */
    static String device(State state, Map<String, String> q, String base) {
        JsonObject body = new JsonObject();
        for (Map.Entry<String, String> e : q.entrySet()) {
            body.addProperty(e.getKey(), e.getValue());
        }
        Api.Call c = new Api.Call(state, body, base);
        State.Device d;
        try {
            c.auth();
            d = DeviceApi.seen(c, c.text("sn"));
        } catch (Api.Fail f) {
            String link = f.code == 103 || f.code == 104 ? "<a href=\"eweilink://logout\">Log in again</a>"
                    : "<a href=\"eweilink://close\">Close</a>";
            return page("Device", "<p>" + esc(f.getMessage()) + "</p><p>" + link + "</p>");
        }
        boolean zh = c.language() == 1;
        StringBuilder sb = new StringBuilder();
        sb.append("<p>SN: ").append(esc(d.sn)).append(" &middot; ").append(d.status == 0 ? "online" : "offline")
                .append(" &middot; ").append(esc(d.date)).append("</p><table>");
        for (int m = 0; m < State.METRICS.length; m++) {
            if (d.deviceTypes.length() > m && d.deviceTypes.charAt(m) == '1') {
                sb.append("<tr><td>").append((zh ? State.LABELS_ZH : State.LABELS_EN)[m]).append("</td><td>")
                        .append(esc(d.readings.get(State.METRICS[m]))).append("</td></tr>");
            }
        }
        sb.append("</table>");
        if (d.deviceTypes.length() > 15 && d.deviceTypes.charAt(15) == '1') {
            sb.append("<p>Relay 1: ").append(d.do1 == 1 ? "on" : "off").append(", relay 2: ")
                    .append(d.do2 == 1 ? "on" : "off").append("</p>");
        }
        String warning = DeviceApi.warning(d);
        if (!warning.isEmpty()) {
            sb.append("<p class=\"alarm\">").append(esc(warning)).append("</p>");
        }
        String end = State.now();
        String start = State.format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
        sb.append("<ul><li><a href=\"eweilink://printer?startTime=").append(start.replace(" ", "%20"))
                .append("&endTime=").append(end.replace(" ", "%20")).append("&sn=").append(esc(d.sn))
                .append("\">Print the last 24 hours</a></li>")
                .append("<li><a href=\"eweilink://download\">Files</a></li>")
                .append("<li><a href=\"eweilink://notice\">Notification settings</a></li>")
                .append("<li><a href=\"eweilink://close\">Close</a></li></ul>");
        return page(d.deviceName, sb.toString());
    }

    static String help(boolean zh) {
        String body = zh
                ? "<p>添加设备：在“设备”页点 + 输入 SN、名称和时区。</p><p>打印：在设备页选择“打印”，连接蓝牙打印机。</p>"
                + "<ul><li><a href=\"eweilink://download\">文件管理</a></li><li><a href=\"eweilink://notice\">通知设置</a></li>"
                + "<li><a href=\"eweilink://close\">关闭</a></li></ul>"
                : "<p>Add a device: tap + on the Devices tab and enter its SN, a name and the time zone.</p>"
                + "<p>Print: open a device page, choose Print and connect a Bluetooth printer.</p>"
                + "<ul><li><a href=\"eweilink://download\">Files</a></li><li><a href=\"eweilink://notice\">Notification settings</a></li>"
                + "<li><a href=\"eweilink://close\">Close</a></li></ul>";
        return page(zh ? "帮助" : "Help", body);
    }

    static String policy() {
        return page("Privacy policy", "<p>This stand-in server keeps everything in memory and shares nothing.</p>"
                + "<p><a href=\"eweilink://close\">Close</a></p>");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
