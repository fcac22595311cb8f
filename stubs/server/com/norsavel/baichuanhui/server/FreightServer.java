package com.norsavel.baichuanhui.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend, which can't be had here: a JDK HTTP server on loopback with an in-memory store.
 * The app reaches it through the JVM's http.proxyHost/http.proxyPort, so every host the app names lands here;
 * the path after "/api/" names the endpoint (case-insensitive). Requests are POST form fields, a JSON body or multipart;
 * every answer is the envelope {"code":1|0,"msg":..,"data":..} that XRetrofitUtils unwraps. Answers are computed
 * from the request and the store; SMS codes are printed on the console (the stand-in for the phone).
 * Start alone: mvn -q test-compile exec:java -Dexec.mainClass=com.norsavel.baichuanhui.server.FreightServer -Dexec.classpathScope=test
 */
public class FreightServer {

    /** A refusal: answered as code 0 with this message. */
    public static class Fail extends RuntimeException {
        public Fail(String msg) {
            super(msg);
        }
    }

    public interface Endpoint {
        Object handle(Request r);
    }

    /** One request: its fields (form, JSON body or multipart), uploaded files and the caller's account. */
    public class Request {
        public final JSONObject fields = new JSONObject(true);
        public final Map<String, byte[]> files = new HashMap<>();
        public final String path;

        Request(String path) {
            this.path = path;
        }

        public String s(String name) {
            String v = fields.getString(name);
            return v == null ? "" : v.trim();
        }

        public String need(String name, String msg) {
            String v = s(name);
            if (v.isEmpty()) {
                throw new Fail(msg);
            }
            return v;
        }

        public int page() {
            String p = s("page");
            return p.isEmpty() ? 1 : Integer.parseInt(p);
        }

        /** The logged-in account, from the token field. */
        public JSONObject user() {
            JSONObject u = store.accountByToken(s("token"));
            if (u == null) {
                throw new Fail("请先登录");
            }
            return u;
        }
    }

    public final Store store = new Store();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> imgCodes = new HashMap<>();
    private final Random random = new Random();
    private HttpServer http;

    public FreightServer() {
        AccountEndpoints.register(this);
        ProfileEndpoints.register(this);
        AddressEndpoints.register(this);
        MarketEndpoints.register(this);
        OrderEndpoints.register(this);
        SpellEndpoints.register(this);
        LogisticsEndpoints.register(this);
    }

    public void on(String path, Endpoint e) {
        endpoints.put(path.toLowerCase(), e);
    }

    public static FreightServer start(int port) throws IOException {
        FreightServer s = new FreightServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newFixedThreadPool(4));
        s.http.start();
        System.out.println("[server] listening on 127.0.0.1:" + port);
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("server.port", "18089")));
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int api = path.indexOf("/api/");
        String name = (api >= 0 ? path.substring(api + 5) : path.substring(1)).replaceAll("/+$", "");
        JSONObject envelope = new JSONObject(true);
        byte[] body;
        int status = 200;
        String type = "application/json; charset=utf-8";
        Endpoint e = endpoints.get(name.toLowerCase());
        JSONObject upload = api < 0 ? upload(path) : null;
        if (upload != null) {
            // an uploaded image, asked for under any image host: its stored bytes
            body = upload.getBytes("bytes");
            type = "image/jpeg";
        } else if (api < 0) {
            // web pages the app opens in its WebView: a plain page naming what was asked
            body = ("<html><body><h3>" + path + "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else if (e == null) {
            status = 404;
            body = "{}".getBytes(StandardCharsets.UTF_8);
        } else {
            try {
                Request r = read(ex, name);
                Object data;
                synchronized (store) {
                    data = e.handle(r);
                }
                envelope.put("code", 1);
                envelope.put("msg", "成功");
                envelope.put("data", data == null ? "" : data);
            } catch (Fail f) {
                envelope.put("code", 0);
                envelope.put("msg", f.getMessage());
                envelope.put("data", "");
            }
            body = JSON.toJSONString(envelope).getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("[server] " + name + " -> " + (upload != null ? type : status == 200 ? new String(body, StandardCharsets.UTF_8) : status));
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private JSONObject upload(String path) {
        synchronized (store) {
            for (JSONObject u : store.table("uploads")) {
                if (path.endsWith("/" + u.getString("path"))) {
                    return u;
                }
            }
        }
        return null;
    }

    private Request read(HttpExchange ex, String name) throws IOException {
        Request r = new Request(name);
        byte[] raw = readAll(ex.getRequestBody());
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            form(query, r.fields);
        }
        if (ct.startsWith("multipart/form-data")) {
            Multipart.parse(raw, ct, r.fields, r.files);
        } else if (ct.startsWith("application/json") || (raw.length > 0 && raw[0] == '{')) {
            r.fields.putAll(JSON.parseObject(new String(raw, StandardCharsets.UTF_8)));
        } else {
            form(new String(raw, StandardCharsets.UTF_8), r.fields);
        }
        return r;
    }

    private static void form(String text, JSONObject into) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- shared helpers for the endpoint groups ----

    /** An image code for a phone: the app sends back characters 2..6 of it with the SMS request. */
    String newImgCode(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        imgCodes.put(phone, code);
        return code;
    }

    void sendSms(String phone, String imgCode) {
        String img = imgCodes.get(phone);
        if (img == null || !img.substring(2, 6).equals(imgCode)) {
            throw new Fail("图形验证码错误");
        }
        String code = String.valueOf(1000 + random.nextInt(9000));
        smsCodes.put(phone, code);
        System.out.println("[sms] " + phone + " 验证码 " + code);
    }

    /** The last SMS code sent to a phone (what the phone would show). */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    void checkSms(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            throw new Fail("验证码错误");
        }
        smsCodes.remove(phone);
    }

    String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    public static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
