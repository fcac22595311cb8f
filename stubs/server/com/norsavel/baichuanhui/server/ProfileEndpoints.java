package com.norsavel.baichuanhui.server;

import com.alibaba.fastjson.JSONObject;

import static com.norsavel.baichuanhui.server.FreightData.*;
import static com.norsavel.baichuanhui.server.FreightServer.map;

/**
 * Part of the backend stand-in: profile and review, avatar, uploads, agreements, version, VIP text, member prices,
 * VIP orders, messages. A submitted profile goes to review (5, or 6 for a member); review, VIP and payment are
 * the platform's and never granted here, so VIP orders stay unpaid.
 */
class ProfileEndpoints {

    static final String[] TEXT = ("u_name tel company_name company_address company_province company_city company_area reg_time"
            + " reg_capital year_turnover fixed_assets employee_num introduction car_num car_insurance").split(" ");
    static final String[] LISTS = ("business_licence company_photos rtp sbl stock_photos office_photos tol tdl tbl"
            + " insurance_contract").split(" ");

    static void register(FreightServer s) {
        s.on("User/getInfo", r -> {
            JSONObject a = r.user();
            JSONObject info = pick(a, TEXT);
            info.putAll(pick(a, "m_type", "phone", "avatar"));
            double money = 0;
            for (JSONObject o : s.store.table("orders:" + a.getString("user_id"))) {
                money += o.getDoubleValue("total");
            }
            info.putAll(map("star", a.getString("star") == null ? "0" : a.getString("star"), "collect_num", "0", "trans_money",
                    money(money), "trans_num", String.valueOf(s.store.table("orders:" + a.getString("user_id")).size())));
            for (String k : LISTS) {
                info.put(k, strings(a.get(k)));
            }
            info.putAll(DATA.getJSONObject("ranges"));
            return info;
        });
        s.on("User/update", r -> {
            JSONObject a = r.user();
            failIf(r.s("company_name").isEmpty() || r.s("u_name").isEmpty() || r.s("tel").isEmpty(), "请填写公司名称、联系人和电话");
            failIf(r.s("company_city").isEmpty() || r.s("company_address").isEmpty(), "请填写公司地址");
            failIf(r.s("business_licence").isEmpty(), "请上传营业执照");
            failIf(!"1".equals(a.getString("m_type")) && (r.s("rtp").isEmpty() || r.s("office_photos").isEmpty()), "请上传道路运输许可证和办公场所照片");
            for (String k : TEXT) {
                a.put(k, r.s(k));
            }
            for (String k : LISTS) {
                if (r.fields.containsKey(k)) {
                    a.put(k, strings(r.fields.get(k)));
                }
            }
            if (!r.s("avatar").isEmpty()) {
                a.put("avatar", r.s("avatar"));
            }
            int status = a.getIntValue("status");
            a.put("status", status == 2 || status == 6 ? 6 : 5);
            a.put("refuse_reason", "");
            return "";
        });
        s.on("user/updateAvatar", r -> {
            r.user().put("avatar", r.need("avatar", "请选择头像"));
            return "";
        });
        s.on("common/uploadImg", r -> {
            r.user();
            // the file part named "img"; a lone file part under another name is taken as well
            byte[] img = r.files.containsKey("img") || r.files.size() != 1 ? r.files.get("img") : r.files.values().iterator().next();
            failIf(img == null || img.length == 0, "请选择图片");
            String path = "uploads/" + s.store.nextId() + ".jpg";
            s.store.table("uploads").add(new JSONObject(map("path", path, "bytes", img)));
            return map("img", path);
        });
        s.on("common/agreement", r -> {
            String text = DATA.getJSONObject("agreements").getString(r.s("type"));
            failIf(text == null, "协议不存在");
            return map("content", text);
        });
        s.on("common/getVersion", r -> map("version", DATA.getIntValue("version")));
        s.on("Home/vip", r -> {
            String text = DATA.getJSONObject("vip").getString(r.s("type").isEmpty() ? "1" : r.s("type"));
            failIf(text == null, "类型有误");
            return map("content", text);
        });
        s.on("User/memberPrice", r -> {
            r.user();
            return list("member_prices");
        });
        s.on("Pay/createOrder", r -> {
            JSONObject a = r.user();
            JSONObject price = find("member_prices", "id", r.need("mp_id", "请选择会员套餐"));
            failIf(price == null, "会员套餐不存在");
            int status = a.getIntValue("status");
            failIf(status != 2 && status != 4 && status != 6 && status != 7, "资料审核通过后才能开通会员");
            JSONObject o = new JSONObject(map("id", s.store.nextId(), "uid", a.getString("user_id"), "mp_id", price.getString("id"),
                    "months", num(price.get("expire")) + num(price.get("reward")), "pay", price.getString("price"), "paid", "0"));
            s.store.table("vip_orders").add(o);
            return map("oid", o.getString("id"));
        });
        s.on("Pay/getOrder", r -> {
            JSONObject o = vipOrder(s, r);
            return map("oid", o.getString("id"), "pay", o.getString("pay"), "phone", r.user().getString("phone"), "paid", o.getString("paid"));
        });
        s.on("Pay/alipay", r -> {
            JSONObject o = vipOrder(s, r);
            return map("param", "out_trade_no=" + o.getString("id") + "&total_amount=" + o.getString("pay")
                    + "&subject=" + money(o.getDoubleValue("months")) + "个月会员");
        });
        s.on("pay/wechatPay", r -> {
            JSONObject o = vipOrder(s, r);
            String t = String.valueOf(System.currentTimeMillis() / 1000);
            return map("prepayid", "wx" + o.getString("id") + t, "package", "Sign=WXPay", "timestamp", t, "total_fee", o.getString("pay"));
        });
        s.on("User/deleteMsg", r -> {
            failIf(!"1".equals(r.s("clear")), "参数有误");
            s.store.table("msg:" + r.user().getString("user_id")).clear();
            return "";
        });
    }

    /** The caller's VIP order named by oid. */
    private static JSONObject vipOrder(FreightServer s, FreightServer.Request r) {
        return own(s, "vip_orders", r.need("oid", "订单不存在"), r.user().getString("user_id"));
    }
}
