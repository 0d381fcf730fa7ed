/*
 * Answers the app's form POSTs under /api/ on a loopback HTTP server whose port the OS picks, and
 * also serves HTML pages under /article/ and files under /apk/. Each /api/ body is parsed as a
 * URL-encoded form, dispatched by the name after /api/ in answer, and the reply is serialised with
 * Gson. Users, tokens and share records exist only in memory, so everything registered is gone
 * once the server stops. Tokens never expire; only updatetokenid replaces one. handle is
 * synchronized, so requests change this state one at a time.
 */
package com.elriren.a1986.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the app's backend (its own server, which can't be had): the api/&lt;name&gt; form POSTs
 * of model/api/ApiUrl, answered on 127.0.0.1 from what the requests say. Device tokens (for the app
 * credentials of the data file), users registered by phone + password or by a third-party id, their
 * tokens, info, bindings and share records live in memory; the version list comes from the data file,
 * which also names the local file served at a version's app_path (no newer build of the app can be had).
 * Replies are {code, error, data} (code 1000 = success, error = a code ApiResponseHelper knows), except
 * the token and share-record replies, which the app reads bare (an unknown token there: HTTP 401).
 */
public class BackendServer {
    public static final String DATA = "stubs/com/elriren/a1986/server/backend.json";
    private static final String UNKNOWN_ACCOUNT = "0X30D49", WRONG_PASSWORD = "0X30D42", PHONE_TAKEN = "0X30D41",
            PASSWORDS_DIFFER = "0X30D4C", NOT_SIGNED_IN = "0X30D4A", PHONE_BOUND = "0X30D59", ID_BOUND = "0X30D4F";
    /** the platforms login's types 1..3 and the unbind types "2".."4" name ("1" is the phone) */
    private static final String[] PLATFORMS = {"wechat", "qq", "weibo"};

    private final HttpServer http;
    private final JsonObject data;
    private final Gson gson = new Gson();
    private final Map<String, User> tokens = new HashMap<>();   // token -> its user (null: a device token)
    private final List<User> users = new ArrayList<>();
    private final List<Map<String, String>> shares = new ArrayList<>();

    static class User {
        String phone = "", password = "", name = "", pic = "", sex = "保密";
        final Map<String, String> ids = new HashMap<>();       // platform -> third-party id
    }

    private BackendServer(File dataFile) throws IOException {
        data = gson.fromJson(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8), JsonObject.class);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/api/", this::handle);
        http.createContext("/article/", this::article);
        http.createContext("/apk/", this::download);
        http.start();
    }

    /** starts on a free port with the data file at DATA (paths relative to the project) */
    public static BackendServer start() throws IOException {
        return new BackendServer(new File(DATA));
    }

    /** the base URL to point the app at (BaseAppliction's setting) */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> f = form(ex.getRequestBody());
        Object reply = answer(ex.getRequestURI().getPath().substring("/api/".length()), f);  // null: unknown token
        byte[] body = reply == null ? new byte[0] : gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        send(ex, reply == null ? 401 : 200, "application/json", body);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** article/N: the page of the data file's articles[N] (the personal centre's and the laboratory's pages) */
    private void article(HttpExchange ex) throws IOException {
        JsonObject page = data.getAsJsonObject("articles").getAsJsonObject(ex.getRequestURI().getPath().substring("/article/".length()));
        byte[] body = page == null ? new byte[0] : ("<html><head><meta charset=\"utf-8\"><title>" + page.get("title").getAsString()
                + "</title></head><body><h1>" + page.get("title").getAsString() + "</h1><p>" + page.get("text").getAsString()
                + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        send(ex, page == null ? 404 : 200, "text/html", body);
    }

    private void download(HttpExchange ex) throws IOException {
        File file = null;
        for (com.google.gson.JsonElement v : data.getAsJsonArray("versions")) {
            JsonObject o = v.getAsJsonObject();
            if (o.has("file") && ex.getRequestURI().getPath().equals("/" + o.get("app_path").getAsString())) {
                file = new File(o.get("file").getAsString());
            }
        }
        if (file == null || !file.isFile()) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, file.length());
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    private Object answer(String name, Map<String, String> f) {
        switch (name) {
            case "tokenid": {     // app credentials, or phone + password; then app id, "0"
                String who = f.get("deviceid"), secret = f.get("deviceName");
                for (com.google.gson.JsonElement app : data.getAsJsonArray("apps")) {
                    JsonObject a = app.getAsJsonObject();
                    if (a.get("user").getAsString().equals(who) && a.get("secret").getAsString().equals(secret)) {
                        return token(newToken(null));
                    }
                }
                User u = byPhone(who);
                return token(u != null && u.password.equals(hash(secret)) ? newToken(u) : "");
            }
            case "updatetokenid": {
                String old = strip(f.get("deviceid"));
                if (!tokens.containsKey(old)) return token("");
                return token(newToken(tokens.remove(old)));
            }
            case "version": {
                List<JsonObject> list = new ArrayList<>();
                for (com.google.gson.JsonElement v : data.getAsJsonArray("versions")) {
                    JsonObject o = v.getAsJsonObject().deepCopy();
                    if (o.get("client_type").getAsString().equals(f.get("clientType"))) {
                        o.addProperty("app_path", url() + o.get("app_path").getAsString());
                        list.add(o);
                    }
                }
                return ok(list);
            }
            case "uploaddeviceinfo":
                return ok(new HashMap<>());
            case "userlogin":
                return login(f);
            case "forgetpass": {  // token, phone, new password, its repeat, device id
                if (!tokens.containsKey(strip(f.get("deviceid")))) return fail(NOT_SIGNED_IN);
                User u = byPhone(f.get("newPassword"));
                if (u == null) return fail(UNKNOWN_ACCOUNT);
                if (!f.get("countryCode").equals(f.get("telephone"))) return fail(PASSWORDS_DIFFER);
                u.password = hash(f.get("countryCode"));
                return ok(map("detail", "0X30DB0"));
            }
            case "sharerecord": { // token, share target, type, scene, title
                if (!tokens.containsKey(strip(f.get("userKey")))) return null;
                Map<String, String> share = new HashMap<>(f);
                share.put("share_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                shares.add(share);
                return map("share_date", share.get("share_date"));
            }
        }
        // the rest act on the signed-in user whose token comes first
        String token = strip(f.get(name.equals("getUserInfo") || name.equals("updateUserPhone") ? "userKey" : "userId"));
        User u = user(token);
        if (u == null) return fail(NOT_SIGNED_IN);
        switch (name) {
            case "modifypass":    // token, user id, new password, its repeat, old password
                if (!u.password.equals(hash(f.get("oldPassWord")))) return fail(WRONG_PASSWORD);
                if (!f.get("newPassWord").equals(f.get("confirmPassWord"))) return fail(PASSWORDS_DIFFER);
                u.password = hash(f.get("newPassWord"));
                return ok(new HashMap<>());
            case "getUserInfo":
                return ok(info(u, token));
            case "updateUserIcon":
                u.pic = f.get("icon");
                return ok(info(u, token));
            case "updateUserName":
                u.name = f.get("userName");
                return ok(info(u, token));
            case "updateUserPhone":
            case "bindingPhone": {
                String phone = f.get(name.equals("bindingPhone") ? "bindValue" : "phoneNum");
                if (byPhone(phone) != null) return fail(PHONE_BOUND);
                u.phone = phone;
                return ok(name.equals("bindingPhone") ? bindings(u) : info(u, token));
            }
            case "queryBindingInfo": {
                Map<String, Object> b = map("user_name", u.name, "mobile_phone", u.phone, "bind_mobile", !u.phone.isEmpty());
                for (String p : new String[]{"wechat", "qq", "weibo", "google", "facebook"}) {
                    b.put("bind_" + p, u.ids.containsKey(p));
                }
                return ok(b);
            }
            case "unbind": {
                int type = "1234".indexOf(String.valueOf(f.get("type"))) + 1;
                if (type == 1) u.phone = "";
                else if (type > 1) u.ids.remove(PLATFORMS[type - 2]);
                return ok(bindings(u));
            }
            default: {            // bindingWeiXin, bindingWeiBo, bindingQQ, bindingGoogle, bindingFacebook
                String p = name.replace("binding", "").toLowerCase().replace("weixin", "wechat");
                User holder = byId(p, f.get("bindValue"));
                if (holder != null && holder != u) return fail(ID_BOUND);
                u.ids.put(p, f.get("bindValue"));
                return ok(bindings(u));
            }
        }
    }

    /** token, login type (0 phone, 1 WeChat, 2 QQ, 3 Weibo), app id, third-party id, -, third-party
     *  token, phone, password, -1 to sign in (else sign up / first third-party sign-in), name, sex code */
    private Object login(Map<String, String> f) {
        if (!tokens.containsKey(strip(f.get("deviceId")))) return fail(NOT_SIGNED_IN);
        int type = Integer.parseInt(f.get("userType"));
        String phone = f.get("language"), password = f.get("captcha");
        User u;
        if (type == 0) {
            u = byPhone(phone);
            if ("-1".equals(f.get("captchaType"))) {
                if (u == null) return fail(UNKNOWN_ACCOUNT);
                if (!u.password.equals(hash(password))) return fail(WRONG_PASSWORD);
            } else {
                if (u != null) return fail(PHONE_TAKEN);
                u = newUser(f);
                u.phone = phone;
                u.password = hash(password);
            }
        } else {
            String platform = PLATFORMS[type - 1], id = f.get("telphone");
            u = byId(platform, id);
            if (u == null) {
                u = newUser(f);
                u.ids.put(platform, id);
            }
        }
        return ok(map("token", newToken(u), "user", u.phone.isEmpty() ? u.name : u.phone, "name", u.name, "sex", u.sex,
                "mobile_phone", u.phone, "user_pic", u.pic, "encode_password", u.password));
    }

    private User newUser(Map<String, String> f) {
        User u = new User();
        u.name = f.get("imei") == null ? "" : f.get("imei");
        u.sex = new String[]{"保密", "男", "女"}["12".indexOf(f.get("clientType")) + 1];
        users.add(u);
        return u;
    }

    private Map<String, Object> info(User u, String token) {
        return map("user_pic", u.pic, "user_name", u.name, "token", token, "mobile_phone", u.phone);
    }

    private Map<String, Object> bindings(User u) {
        return map("mobile_phone", u.phone, "uid", u.ids.get("wechat"), "weiboid", u.ids.get("weibo"), "qqid", u.ids.get("qq"));
    }

    private String newToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u);
        return t;
    }

    private User user(String token) {
        return tokens.get(strip(token));
    }

    private User byPhone(String phone) {
        for (User u : users) if (!u.phone.isEmpty() && u.phone.equals(phone)) return u;
        return null;
    }

    private User byId(String platform, String id) {
        for (User u : users) if (id != null && id.equals(u.ids.get(platform))) return u;
        return null;
    }

    /** the app sends tokens as "VF " + token */
    private static String strip(String token) {
        return token != null && token.startsWith("VF ") ? token.substring(3) : token;
    }

    private static String hash(String password) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(String.valueOf(password).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> token(String token) {
        return map("token", token);
    }

    private static Map<String, Object> ok(Object data) {
        return map("code", 1000, "data", data);
    }

    private static Map<String, Object> fail(String error) {
        return map("code", 1001, "error", error);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        Map<String, String> f = new HashMap<>();
        for (String pair : buf.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) f.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return f;
    }
}
