package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Request plumbing shared by the cloud server stand-in's handlers (not part of the app): one call's
 * body, its session, the envelope parts and the small helpers every area uses.
 */
class Api {

    /** A reply with a non-zero code: {code, msg}. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Handler {
        /** Returns the reply's data (null = none); sets call.msg for another message than "success". */
        Object handle(Call call);
    }

    /** One POST: the JSON body, the base URL of this server as the caller sees it, and its session. */
    static class Call {
        final State state;
        final JsonObject body;
        final String base;
        String msg = "success";
        /** The logged-in user, and the user whose data the call reads (subUserId for permission 1/4). */
        State.User caller, user;

        Call(State state, JsonObject body, String base) {
            this.state = state;
            this.body = body;
            this.base = base;
        }

        /** 1 = Chinese, anything else English. */
        int language() {
            Integer l = integer("language");
            return l == null ? 1 : l;
        }

        /** Checks userId/accessToken (103 unknown token, 104 a token replaced by a newer login) and resolves subUserId. */
        void auth() {
            Integer id = integer("userId");
            String token = str("accessToken");
            Integer owner = token == null ? null : state.tokens.get(token);
            State.User u = id == null ? null : state.users.get(id);
            if (u == null || owner == null || !owner.equals(id)) {
                throw new Fail(103, "Invalid access token, please log in again");
            }
            if (!token.equals(u.accessToken)) {
                throw new Fail(104, "Your account has logged in on another device");
            }
            caller = u;
            user = u;
            String sub = str("subUserId");
            if (sub != null && !sub.isEmpty() && (u.permissions == 1 || u.permissions == 4)) {
                State.User acted = state.users.get(toInt(sub));
                if (acted == null) {
                    throw new Fail(1, "User does not exist");
                }
                if (u.permissions == 4 && acted != u && !u.selfReferralCode.equals(acted.referralCode)) {
                    throw new Fail(1, "This user is not your customer");
                }
                user = acted;
            }
        }

        boolean has(String key) {
            JsonElement e = body.get(key);
            return e != null && !e.isJsonNull();
        }

        String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /** The trimmed value, or "" when absent. */
        String text(String key) {
            String s = str(key);
            return s == null ? "" : s.trim();
        }

        String required(String key, String what) {
            String s = text(key);
            if (s.isEmpty()) {
                throw new Fail(1, what + " is empty");
            }
            return s;
        }

        /** A number sent as a JSON number or as a string; null when absent or empty. */
        Integer integer(String key) {
            String s = str(key);
            return s == null || s.trim().isEmpty() ? null : toInt(s);
        }

        int integer(String key, int def) {
            Integer i = integer(key);
            return i == null ? def : i;
        }

        List<String> strings(String key) {
            List<String> out = new ArrayList<>();
            JsonElement e = body.get(key);
            if (e != null && e.isJsonArray()) {
                for (JsonElement x : (JsonArray) e) {
                    out.add(x.getAsString());
                }
            }
            return out;
        }

        /** An absolute URL for a path of this server; other URLs stay as they are. */
        String abs(String url) {
            return url != null && url.startsWith("/") ? base + url : url;
        }

        /** {dataList, total} for one page (page is 0-based, rows defaults to 20). */
        Map<String, Object> page(List<?> all) {
            int rows = Math.max(1, integer("rows", 20));
            int from = Math.max(0, integer("page", 0)) * rows;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("dataList", from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + rows)));
            data.put("total", all.size());
            return data;
        }

        String code(String phoneOrEmail, String bizCode) {
            return state.vcodes.get(phoneOrEmail + "|" + bizCode);
        }

        /** Checks a verification code sent by sendVcode and uses it up. */
        void checkCode(String phoneOrEmail, String bizCode) {
            String vcode = required("vcode", "Verification code");
            if (!vcode.equals(code(phoneOrEmail, bizCode))) {
                throw new Fail(1, "Wrong verification code");
            }
            state.vcodes.remove(phoneOrEmail + "|" + bizCode);
        }
    }

    static int toInt(String s) {
        try {
            return new BigDecimal(s.trim()).intValue();
        } catch (NumberFormatException e) {
            throw new Fail(1, "Not a number: " + s);
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static boolean contains(String value, String keyword) {
        return keyword == null || keyword.trim().isEmpty()
                || (value != null && value.toLowerCase().contains(keyword.trim().toLowerCase()));
    }

    /** The merchant (permission 4, or 1) whose own referral code this is. */
    static State.User merchant(State state, String code) {
        for (State.User u : state.users.values()) {
            if (!u.selfReferralCode.isEmpty() && u.selfReferralCode.equals(code)) {
                return u;
            }
        }
        return null;
    }

    static State.User dataOwner(State state, State.User u) {
        return u.permissions == 3 ? state.users.get(u.parentUserId) : u;
    }
}
