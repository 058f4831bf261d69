package standin.server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * The cloud server stand-in's account calls (not part of the app): login and sessions, registration,
 * verification codes, WeChat binding, the profile, sub-accounts and the user picker of permission 1/4.
 */
class AccountApi extends Api {

    static void register(CloudServer s) {
        s.pub("/user/login", AccountApi::login);
        s.pub("/user/register", AccountApi::registerUser);
        s.pub("/user/registerByEmail", AccountApi::registerByEmail);
        s.pub("/public/sendVcode", AccountApi::sendVcode);
        s.pub("/user/checkAccount", c -> {
            State.User u = c.state.user(c.required("account", "Account"));
            if (u == null) {
                throw new Fail(1, "Account does not exist");
            }
            return map("account", u.account, "phone", u.phone);
        });
        s.auth("/user/logout", c -> {
            c.state.tokens.remove(c.caller.accessToken);
            c.caller.accessToken = null;
            c.msg = "Logged out";
            return null;
        });
        s.pub("/user/updatePwd", AccountApi::updatePwd);
        s.auth("/user/dstruction", AccountApi::closeAccount);
        s.pub("/user/updateLanguage", c -> {
            if (c.has("userId") && c.has("accessToken")) {
                c.auth();
                c.caller.language = c.language();
            }
            return null;
        });
        // The WeChat code is not exchanged through WeChat's OAuth service, where an openId can
        // only be obtained from that service's access-token call; here a code X always yields
        // openId wxo_X and unionId wxu_X, so a run or test can predict the ids that bindUser and
        // login then match on.
        s.pub("/user/appAuthorize", c -> {
            String code = c.required("code", "WeChat code");
            return map("openId", "wxo_" + code, "unionId", "wxu_" + code);
        });
        s.pub("/user/bindUser", AccountApi::bindUser);
        s.auth("/user/unbindWeiXin", c -> {
            if (c.caller.unionId.isEmpty()) {
                throw new Fail(1, "No WeChat account is bound");
            }
            c.caller.unionId = "";
            c.caller.openId = "";
            c.msg = "WeChat account unbound";
            return null;
        });

        s.auth("/userInfo/selectUserInfo", c -> map("account", c.user.account, "name", c.user.name,
                "address", c.user.address, "phone", c.user.phone, "email", c.user.email, "msgNum", c.user.msgNum,
                "historyDate", c.user.historyDate, "voiceTime", c.user.voiceTime, "endTime", c.user.endTime));
        s.auth("/userInfo/updateUserInfo", c -> {
            c.user.name = c.text("name");
            c.user.address = c.text("address");
            c.msg = "Saved";
            return null;
        });
        s.auth("/userInfo/updateUserPhone", c -> {
            String phone = c.required("newPhone", "Phone number");
            c.checkCode(phone, "3");
            if (byPhone(c.state, phone) != null && !phone.equals(c.caller.phone)) {
                throw new Fail(1, "This phone number is used by another account");
            }
            c.caller.phone = phone;
            c.msg = "Phone number changed";
            return null;
        });

        s.auth("/adminUser/selectUsers", AccountApi::selectUsers);
        s.auth("/userAssigned/selectUserAssigned", c -> {
            List<Object> rows = new ArrayList<>();
            for (State.User u : c.state.users.values()) {
                if (u.permissions == 3 && u.parentUserId == c.user.userId) {
                    rows.add(map("userId", u.userId, "account", u.account, "name", u.name));
                }
            }
            return c.page(rows);
        });
        s.auth("/userAssigned/addUserAssigned", c -> {
            if (c.user.permissions == 3) {
                throw new Fail(1, "A sub-account cannot create sub-accounts");
            }
            String account = c.required("sharedAccount", "Account");
            String pwd = c.required("pwd", "Password");
            if (c.state.user(account) != null) {
                throw new Fail(1, "Account already exists");
            }
            State.User u = c.state.addUser(account, pwd, 3, "", c.text("name"));
            u.parentUserId = c.user.userId;
            c.msg = "Sub-account added";
            return null;
        });
        s.auth("/userAssigned/deleteUserAssigned", c -> {
            deleteUser(c.state, child(c));
            c.msg = "Sub-account deleted";
            return null;
        });
        s.auth("/userAssigned/updateUserAssigned", c -> {
            State.User u = child(c);
            // Only a sub-account of the caller, as checked by child, gets a new random six-digit
            // password, and that password is returned in the reply message instead of being set by
            // its owner.
            u.pwd = String.valueOf(100000 + c.state.random.nextInt(900000));
            c.msg = "The password of " + u.account + " is now " + u.pwd;
            return null;
        });
    }

    /** The sub-account named by sharedUserId, which must be a child of the user. */
    static State.User child(Call c) {
        Integer id = c.integer("sharedUserId");
        State.User u = id == null ? null : c.state.users.get(id);
        if (u == null || u.permissions != 3 || u.parentUserId != c.user.userId) {
            throw new Fail(1, "Sub-account does not exist");
        }
        return u;
    }

    static State.User byPhone(State state, String phone) {
        for (State.User u : state.users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    /** A WeChat login when a unionId is sent (130 when no account is bound to it), else account and password. */
    static Object login(Call c) {
        String unionId = c.text("unionId");
        State.User u = null;
        if (!unionId.isEmpty()) {
            for (State.User x : c.state.users.values()) {
                if (unionId.equals(x.unionId)) {
                    u = x;
                }
            }
            if (u == null) {
                throw new Fail(130, "WeChat account is not bound");
            }
        } else {
            u = c.state.user(c.required("account", "Account"));
            if (u == null || !u.pwd.equals(c.text("pwd")) || u.pwd.isEmpty()) {
                throw new Fail(1, "Wrong account or password");
            }
        }
        u.accessToken = UUID.randomUUID().toString().replace("-", "");
        c.state.tokens.put(u.accessToken, u.userId);
        u.deviceToken = c.text("deviceToken");
        c.msg = "Login successful";
        return map("userId", u.userId, "accessToken", u.accessToken, "permissions", u.permissions,
                "loginType", c.integer("loginType", 1), "account", u.account, "phone", u.phone,
                "referralCode", u.referralCode, "selfReferralCode", u.selfReferralCode, "unionId", u.unionId);
    }

    static Object registerUser(Call c) {
        String account = c.required("account", "Account");
        String phone = c.required("phone", "Phone number");
        String pwd = c.required("pwd", "Password");
        c.checkCode(phone, c.has("bizCode") ? c.text("bizCode") : "1");
        if (c.state.user(account) != null) {
            throw new Fail(1, "Account already exists");
        }
        if (byPhone(c.state, phone) != null) {
            throw new Fail(1, "This phone number is already registered");
        }
        c.state.addUser(account, pwd, 2, phone, "");
        c.msg = "Registered successfully";
        return null;
    }

    static Object registerByEmail(Call c) {
        String email = c.required("email", "Email");
        String pwd = c.required("pwd", "Password");
        String biz = c.has("bizCode") ? c.text("bizCode") : "1";
        if (c.code(email, biz) == null) {
            // the e-mail screen has no "send code" button: the first try mails (prints) the code
            String code = String.valueOf(100000 + c.state.random.nextInt(900000));
            c.state.vcodes.put(email + "|" + biz, code);
            System.out.println("[cloud stand-in] verification code for " + email + " (bizCode " + biz + "): " + code);
            throw new Fail(1, "A verification code was sent to " + email);
        }
        c.checkCode(email, biz);
        String account = c.text("account").isEmpty() ? email : c.text("account");
        if (c.state.user(account) != null) {
            throw new Fail(1, "Account already exists");
        }
        c.state.addUser(account, pwd, 2, "", "").email = email;
        c.msg = "Registered successfully";
        return null;
    }

    /** Keeps a random six-digit code per (phone or email, bizCode) and prints it, as no SMS service exists here. */
    static Object sendVcode(Call c) {
        String to = c.text("phone").isEmpty() ? c.text("email") : c.text("phone");
        if (to.isEmpty()) {
            throw new Fail(1, "Phone number is empty");
        }
        String biz = c.required("bizCode", "bizCode");
        // The six-digit code (100000 to 999999) is only kept in state.vcodes under "to|bizCode"
        // and printed to the console, while a real verification service delivers it by SMS or
        // e-mail. A later send for the same key overwrites the earlier code, and checkCode removes
        // it after one use. Tests read it back through CloudServer.lastCode.
        String code = String.valueOf(100000 + c.state.random.nextInt(900000));
        c.state.vcodes.put(to + "|" + biz, code);
        System.out.println("[cloud stand-in] verification code for " + to + " (bizCode " + biz + "): " + code);
        c.msg = "Verification code sent";
        return null;
    }

    /** With a session: {oldPwd, pwd}. Without one (forgotten password): {account, phone, vcode (bizCode 2), pwd}. */
    static Object updatePwd(Call c) {
        String pwd = c.required("pwd", "New password");
        if (c.has("vcode")) {
            State.User u = c.state.user(c.required("account", "Account"));
            if (u == null || !u.phone.equals(c.text("phone"))) {
                throw new Fail(1, "Account and phone number do not match");
            }
            c.checkCode(u.phone, "2");
            u.pwd = pwd;
        } else {
            c.auth();
            if (!c.caller.pwd.equals(c.text("oldPwd"))) {
                throw new Fail(1, "Old password is wrong");
            }
            c.caller.pwd = pwd;
        }
        c.msg = "Password changed";
        return null;
    }

    static Object closeAccount(Call c) {
        String phone = c.required("phone", "Phone number");
        if (!phone.equals(c.caller.phone) || !c.text("account").equals(c.caller.account)) {
            throw new Fail(1, "Account and phone number do not match");
        }
        c.checkCode(phone, "4");
        deleteUser(c.state, c.caller);
        c.msg = "Account closed";
        return null;
    }

    /** Removes a user with its sessions, sub-accounts, devices, regions, shares and files. */
    static void deleteUser(State st, State.User u) {
        for (State.User x : new ArrayList<>(st.users.values())) {
            if (x.permissions == 3 && x.parentUserId == u.userId) {
                deleteUser(st, x);
            }
        }
        st.users.remove(u.userId);
        st.tokens.values().removeIf(id -> id == u.userId);
        st.devices.values().removeIf(d -> d.ownerUserId == u.userId);
        st.regions.values().removeIf(r -> r.ownerUserId == u.userId);
        st.files.values().removeIf(f -> f.ownerUserId == u.userId);
        for (Iterator<State.Share> i = st.shares.iterator(); i.hasNext(); ) {
            State.Share sh = i.next();
            if (sh.ownerUserId == u.userId || sh.targetUserId == u.userId || !st.devices.containsKey(sh.sn)) {
                i.remove();
            }
        }
    }

    /** Binds a WeChat unionId to the account with this phone, or makes a new customer account for it. */
    static Object bindUser(Call c) {
        String phone = c.required("phone", "Phone number");
        String unionId = c.required("unionId", "unionId");
        String referral = c.text("referralCode");
        c.checkCode(phone, "9");
        if (!referral.isEmpty() && merchant(c.state, referral) == null) {
            throw new Fail(1, "Invalid referral code");
        }
        State.User u = byPhone(c.state, phone);
        if (u == null) {
            u = c.state.addUser(c.state.user(phone) == null ? phone : "wx" + phone, "", 2, phone, "");
        } else if (!u.unionId.isEmpty() && !u.unionId.equals(unionId)) {
            throw new Fail(1, "This phone number is bound to another WeChat account");
        }
        for (State.User x : c.state.users.values()) {
            if (x != u && unionId.equals(x.unionId)) {
                throw new Fail(1, "This WeChat account is bound to another account");
            }
        }
        u.unionId = unionId;
        u.openId = c.text("openId");
        if (!referral.isEmpty() && u.permissions == 2) {
            u.referralCode = referral;
        }
        c.msg = "Bound successfully";
        return null;
    }

    /** All users for permission 1, the merchant's own customers for permission 4; identifier picks the field searched. */
    static Object selectUsers(Call c) {
        State.User me = c.caller;
        if (me.permissions != 1 && me.permissions != 4) {
            throw new Fail(1, "No permission");
        }
        int identifier = c.integer("identifier", 0);
        String kw = c.text("data");
        List<Object> rows = new ArrayList<>();
        for (State.User u : c.state.users.values()) {
            if (u == me || (me.permissions == 4 && !me.selfReferralCode.equals(u.referralCode))) {
                continue;
            }
            boolean hit;
            switch (identifier) {
                case 1: hit = contains(u.account, kw); break;
                case 2: hit = contains(u.name, kw); break;
                case 3: hit = contains(u.phone, kw); break;
                case 4: hit = ownsSn(c.state, u, kw); break;
                case 5: hit = contains(u.email, kw); break;
                default: hit = contains(u.account, kw) || contains(u.name, kw) || contains(u.phone, kw)
                        || contains(u.email, kw) || ownsSn(c.state, u, kw);
            }
            if (hit) {
                rows.add(map("userId", u.userId, "account", u.account, "name", u.name, "phone", u.phone, "email", u.email));
            }
        }
        return c.page(rows);
    }

    private static boolean ownsSn(State st, State.User u, String kw) {
        for (State.Device d : st.devices.values()) {
            if (d.ownerUserId == u.userId && contains(d.sn, kw)) {
                return true;
            }
        }
        return false;
    }
}
