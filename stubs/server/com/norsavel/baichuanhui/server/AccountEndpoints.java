/*
 * Registers the account routes on a FreightServer. Each s.on call binds a path to a handler that
 * reads request fields through r and either returns the reply value or throws FreightServer.Fail
 * with the message to show. Accounts are JSONObjects in s.store.accounts, keyed by phone number,
 * carrying user_id, phone, password, m_type, status and, once logged in, token and
 * registration_id. Login puts a fresh token on the account, and the forgotten-password, password
 * and phone routes remove it from the account.
 */
package com.norsavel.baichuanhui.server;

import com.alibaba.fastjson.JSONObject;

/**
 * Accounts: image and SMS codes, register, log in, forgotten password, push alias, change password and phone, and
 * User/index (the main screens' header). Status values as the app reads them: 1 profile not filled, 5 under review;
 * review and VIP are the platform's decisions, which this stand-in never makes by itself.
 */
class AccountEndpoints {

    static void register(FreightServer s) {
        // The reply is {"code": ...}, with the value that s.newImgCode makes for that phone.
        s.on("common/getImgCode", r -> FreightServer.map("code", s.newImgCode(r.need("phone", "请输入手机号"))));
        s.on("common/sendMsg", r -> {
            // The typed image code goes along with the phone, and the reply is an empty string.
            s.sendSms(r.need("phone", "请输入手机号"), r.s("img_code"));
            return "";
        });
        s.on("auth/reg", r -> {
            String phone = r.need("phone", "请输入手机号");
            // The SMS code is checked first, so a wrong code fails before the password, duplicate
            // and type checks.
            s.checkSms(phone, r.s("code"));
            String password = r.need("password", "请输入密码");
            if (!password.equals(r.s("repassword"))) {
                throw new FreightServer.Fail("两次密码不一致");
            }
            // Because accounts are keyed by phone, a second put for the same number would
            // overwrite the existing account; this check stops that.
            if (s.store.accounts.containsKey(phone)) {
                throw new FreightServer.Fail("该手机号已注册");
            }
            String type = r.s("m_type");
            // matches tests the whole string, so "2" passes while "12", "4" or "" fail.
            if (!type.matches("[123]")) {
                throw new FreightServer.Fail("请选择用户类型");
            }
            // JSONObject(true) keeps insertion order, so fields come out in the order they are
            // put.
            JSONObject a = new JSONObject(true);
            a.put("user_id", s.store.nextId());
            a.put("phone", phone);
            a.put("password", password);
            a.put("m_type", type);
            a.put("status", 1);
            s.store.accounts.put(phone, a);
            return "";
        });
        s.on("Auth/login", r -> {
            JSONObject a = s.store.accounts.get(r.need("phone", "请输入手机号"));
            // An unknown phone and a wrong password give the same message.
            if (a == null || !a.getString("password").equals(r.s("password"))) {
                throw new FreightServer.Fail("账号或密码错误");
            }
            // Each login replaces the account's token, and the registration_id is overwritten with
            // whatever this request sends.
            a.put("token", s.newToken());
            a.put("registration_id", r.s("registration_id"));
            return FreightServer.map("token", a.getString("token"), "m_type", a.getString("m_type"),
                    "user_id", a.getString("user_id"), "phone", a.getString("phone"));
        });
        s.on("Auth/getBackPwd", r -> {
            String phone = r.need("phone", "请输入手机号");
            // An unregistered phone is reported before the SMS code is checked, the opposite order
            // to auth/reg.
            JSONObject a = s.store.accounts.get(phone);
            if (a == null) {
                throw new FreightServer.Fail("该手机号未注册");
            }
            s.checkSms(phone, r.s("code"));
            String password = r.need("password", "请输入密码");
            if (!password.equals(r.s("repassword"))) {
                throw new FreightServer.Fail("两次密码不一致");
            }
            a.put("password", password);
            // The stored token is dropped along with the password change.
            a.remove("token");
            return "";
        });
        s.on("user/alias", r -> {
            // An unknown or missing token still gets an empty reply, with no error.
            JSONObject a = s.store.accountByToken(r.s("token"));
            if (a != null) {
                a.put("registration_id", r.s("registration_id"));
            }
            return "";
        });
        s.on("User/password", r -> {
            JSONObject a = r.user();
            // The old password must match exactly before the new one and its repeat are compared.
            if (!a.getString("password").equals(r.s("old_password"))) {
                throw new FreightServer.Fail("原密码错误");
            }
            String password = r.need("new_password", "请输入新密码");
            if (!password.equals(r.s("re_password"))) {
                throw new FreightServer.Fail("两次密码不一致");
            }
            a.put("password", password);
            a.remove("token");
            return "";
        });
        s.on("User/phone", r -> {
            JSONObject a = r.user();
            if (!a.getString("password").equals(r.s("password"))) {
                throw new FreightServer.Fail("密码错误");
            }
            String phone = r.need("phone", "请输入新手机号");
            // The new number is checked for an existing account before its SMS code.
            if (s.store.accounts.containsKey(phone)) {
                throw new FreightServer.Fail("该手机号已注册");
            }
            s.checkSms(phone, r.s("code"));
            // The old key is removed before the new one is put, so the account is found only under
            // its current phone; without the removal it would be reachable under both numbers.
            s.store.accounts.remove(a.getString("phone"));
            a.put("phone", phone);
            a.remove("token");
            s.store.accounts.put(phone, a);
            return "";
        });
        s.on("User/index", r -> {
            JSONObject a = r.user();
            JSONObject info = new JSONObject(true);
            info.put("status", a.getIntValue("status"));
            info.put("user_id", a.getString("user_id"));
            info.put("phone", a.getString("phone"));
            // Missing fields go out as empty strings, and star as "0", so the client never
            // receives null for them.
            info.put("company_name", a.getString("company_name") == null ? "" : a.getString("company_name"));
            info.put("avatar", a.getString("avatar") == null ? "" : a.getString("avatar"));
            info.put("refuse_reason", a.getString("refuse_reason") == null ? "" : a.getString("refuse_reason"));
            info.put("star", a.getString("star") == null ? "0" : a.getString("star"));
            // Both counts are sizes of per-user tables named with the user_id; for example, user 7
            // with three entries in "orders:7" gets trans_num 3.
            info.put("msg", s.store.table("msg:" + a.getString("user_id")).size());
            info.put("trans_num", s.store.table("orders:" + a.getString("user_id")).size());
            // trans_money is always "0" here.
            info.put("trans_money", "0");
            info.put("vip_start_date", a.getString("vip_start_date") == null ? "" : a.getString("vip_start_date"));
            info.put("vip_expire_date", a.getString("vip_expire_date") == null ? "" : a.getString("vip_expire_date"));
            return info;
        });
    }
}
