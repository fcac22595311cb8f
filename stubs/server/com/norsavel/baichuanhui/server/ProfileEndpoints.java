package com.norsavel.baichuanhui.server;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Part of the backend stand-in: company profile and its review, avatar, uploads, agreements, version,
 * VIP explanation, member prices and VIP orders, messages. A submitted profile goes to review (status 5, or
 * 6 "修改资料审核中" for a member); review, VIP and payment are the platform's, never granted here, so VIP
 * orders stay unpaid.
 */
class ProfileEndpoints {

    static final String[] TEXT = {"u_name", "tel", "company_name", "company_address", "company_province",
            "company_city", "company_area", "reg_time", "reg_capital", "year_turnover", "fixed_assets",
            "employee_num", "introduction", "car_num", "car_insurance"};
    static final String[] LISTS = {"business_licence", "company_photos", "rtp", "sbl", "stock_photos",
            "office_photos", "tol", "tdl", "tbl", "insurance_contract"};

    static void register(FreightServer s) {
        s.on("User/getInfo", r -> {
            JSONObject a = r.user();
            JSONObject info = FreightData.pick(a, TEXT);
            info.putAll(FreightData.pick(a, "m_type", "phone", "avatar"));
            info.put("star", a.getString("star") == null ? "0" : a.getString("star"));
            info.put("trans_num", String.valueOf(s.store.table("orders:" + a.getString("user_id")).size()));
            info.put("trans_money", "0");
            info.put("collect_num", "0");
            for (String k : LISTS) {
                info.put(k, FreightData.strings(a.get(k)));
            }
            info.putAll(FreightData.DATA.getJSONObject("ranges"));
            return info;
        });
        s.on("User/update", r -> {
            JSONObject a = r.user();
            if (r.s("company_name").isEmpty() || r.s("u_name").isEmpty() || r.s("tel").isEmpty()) {
                throw new FreightServer.Fail("请填写公司名称、联系人和电话");
            }
            if (r.s("company_city").isEmpty() || r.s("company_address").isEmpty()) {
                throw new FreightServer.Fail("请填写公司地址");
            }
            if (r.s("business_licence").isEmpty()) {
                throw new FreightServer.Fail("请上传营业执照");
            }
            if (!"1".equals(a.getString("m_type")) && (r.s("rtp").isEmpty() || r.s("office_photos").isEmpty())) {
                throw new FreightServer.Fail("请上传道路运输许可证和办公场所照片");
            }
            for (String k : TEXT) {
                a.put(k, r.s(k));
            }
            for (String k : LISTS) {
                if (r.fields.containsKey(k)) {
                    a.put(k, FreightData.strings(r.fields.get(k)));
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
            byte[] img = r.files.get("img");
            if (img == null || img.length == 0) {
                throw new FreightServer.Fail("请选择图片");
            }
            String path = "uploads/" + s.store.nextId() + ".jpg";
            JSONObject row = new JSONObject(true);
            row.put("path", path);
            row.put("bytes", img);
            s.store.table("uploads").add(row);
            return FreightServer.map("img", path);
        });
        s.on("common/agreement", r -> {
            String text = FreightData.DATA.getJSONObject("agreements").getString(r.s("type"));
            if (text == null) {
                throw new FreightServer.Fail("协议不存在");
            }
            return FreightServer.map("content", text);
        });
        s.on("common/getVersion", r -> FreightServer.map("version", FreightData.DATA.getIntValue("version")));
        s.on("Home/vip", r -> {
            String text = FreightData.DATA.getJSONObject("vip").getString(r.s("type").isEmpty() ? "1" : r.s("type"));
            if (text == null) {
                throw new FreightServer.Fail("类型有误");
            }
            return FreightServer.map("content", text);
        });
        s.on("User/memberPrice", r -> {
            r.user();
            return FreightData.list("member_prices");
        });
        s.on("Pay/createOrder", r -> {
            JSONObject a = r.user();
            JSONObject price = FreightData.find("member_prices", "id", r.need("mp_id", "请选择会员套餐"));
            if (price == null) {
                throw new FreightServer.Fail("会员套餐不存在");
            }
            int status = a.getIntValue("status");
            if (status != 2 && status != 4 && status != 6 && status != 7) {
                throw new FreightServer.Fail("资料审核通过后才能开通会员");
            }
            JSONObject o = new JSONObject(true);
            o.put("id", s.store.nextId());
            o.put("uid", a.getString("user_id"));
            o.put("mp_id", price.getString("id"));
            o.put("months", FreightData.num(price.get("expire")) + FreightData.num(price.get("reward")));
            o.put("pay", price.getString("price"));
            o.put("paid", false);
            o.put("create_time", FreightData.now());
            s.store.table("vip_orders").add(o);
            return FreightServer.map("oid", o.getString("id"));
        });
        s.on("Pay/getOrder", r -> {
            JSONObject o = vipOrder(s, r);
            return FreightServer.map("oid", o.getString("id"), "pay", o.getString("pay"), "phone",
                    r.user().getString("phone"), "status", o.getBooleanValue("paid") ? "1" : "0",
                    "create_time", o.getString("create_time"));
        });
        s.on("Pay/alipay", r -> {
            JSONObject o = vipOrder(s, r);
            return FreightServer.map("param", "out_trade_no=" + o.getString("id") + "&total_amount=" + o.getString("pay")
                    + "&subject=" + FreightData.money(o.getDoubleValue("months")) + "个月会员");
        });
        s.on("pay/wechatPay", r -> {
            JSONObject o = vipOrder(s, r);
            long t = System.currentTimeMillis() / 1000;
            return FreightServer.map("prepayid", "wx" + o.getString("id") + t, "package", "Sign=WXPay",
                    "noncestr", FreightServer.md5(o.getString("id") + t).substring(0, 16),
                    "timestamp", String.valueOf(t), "total_fee", o.getString("pay"));
        });
        s.on("User/deleteMsg", r -> {
            List<JSONObject> msgs = s.store.table("msg:" + r.user().getString("user_id"));
            if (!"1".equals(r.s("clear"))) {
                throw new FreightServer.Fail("参数有误");
            }
            msgs.clear();
            return "";
        });
    }

    /** The caller's VIP order named by oid. */
    private static JSONObject vipOrder(FreightServer s, FreightServer.Request r) {
        return FreightData.own(s, "vip_orders", r.need("oid", "订单不存在"), r.user().getString("user_id"));
    }
}
