// Stand-in for the app's REST backend (the server behind DalvarelApi), which cannot be had here.
// It answers every DalvarelApi path on a loopback port with its own in-memory state, seeded from
// stubs/backend-seed.json, and serves the images and uploaded files that its answers link to.
package com.dalvarel.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * A small working replacement for the REST backend. Envelope {status, msg, time, data}; status 200
 * is success. User calls need "Authorization: Bearer &lt;token&gt;" and answer HTTP 401 without a
 * valid one. All state lives in memory and is shared by one instance per JVM.
 */
public class StubBackend {

    public static final String SEED_FILE = "stubs/backend-seed.json";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private static StubBackend instance;

    /** Starts the one instance of this JVM on an ephemeral loopback port; later calls return the same URL. */
    public static synchronized String start() {
        if (instance == null) {
            instance = new StubBackend(0);
            System.setProperty("dalvarel.api.url", instance.base);
        }
        return instance.base;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        synchronized (StubBackend.class) {
            instance = new StubBackend(port);
            System.setProperty("dalvarel.api.url", instance.base);
        }
        System.out.println("Stand-in backend running at " + instance.base);
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- test hooks

    /** The billing always answers unpaid; only this hook marks an order paid (status "2"). */
    public static boolean markOrderPaid(String orderId) {
        return hook(orderId, "0", "2");
    }

    /** Moves a paid order to "3" (lessons done, waiting for a comment). */
    public static boolean markOrderUsed(String orderId) {
        return hook(orderId, "2", "3");
    }

    /** Agrees to a pending refund: the order becomes "-2" and refund/info answers refundStatus "2". */
    public static boolean finishRefund(String orderId) {
        return hook(orderId, "-1", "-2");
    }

    /** Reviews a report: pass publishes it in the blacklist. The reporter gets a notice. */
    public static boolean reviewReport(String reportId, boolean pass, String cause) {
        StubBackend s = need();
        synchronized (s) {
            JsonObject r = s.find(s.reports, "id", reportId);
            if (r == null) {
                return false;
            }
            r.addProperty("status", pass ? 1 : 2);
            r.addProperty("statusStr", pass ? "已公示" : "未通过");
            r.addProperty("refuseCause", pass ? "" : cause);
            JsonObject u = s.users.get(str(r, "_uid"));
            if (u != null) {
                s.notice(u, "举报审核结果", "您对“" + str(r, "beReport") + "”的举报" + (pass ? "已通过审核并公示。" : "未通过审核：" + cause),
                        "blacklist", reportId);
            }
            return true;
        }
    }

    /** Reviews a teacher certification of a user (by user id). */
    public static boolean reviewCertify(String userId, boolean pass, String cause) {
        StubBackend s = need();
        synchronized (s) {
            JsonObject u = s.users.get(userId);
            if (u == null || !u.has("_certify")) {
                return false;
            }
            JsonObject c = u.getAsJsonObject("_certify");
            c.addProperty("status", pass ? 1 : 2);
            c.addProperty("statusStr", pass ? "审核通过" : "审核未通过");
            c.addProperty("refuseCause", pass ? "" : cause);
            s.notice(u, "教师认证结果", pass ? "您的教师认证已通过。" : "您的教师认证未通过：" + cause, "notify", str(c, "id"));
            return true;
        }
    }

    private static boolean hook(String orderId, String from, String to) {
        StubBackend s = need();
        synchronized (s) {
            JsonObject o = s.find(s.orders, "orderId", orderId);
            if (o == null || !from.equals(str(o, "_type"))) {
                return false;
            }
            o.addProperty("_type", to);
            JsonObject u = s.users.get(str(o, "_uid"));
            if ("2".equals(to)) {
                o.addProperty("payTime", now());
                JsonObject c = s.courses.get(str(o, "_productId"));
                c.addProperty("sales", String.valueOf(num(c, "sales") + 1));
                s.notice(u, "支付成功", "订单" + orderId + "已支付成功。", "order", orderId);
            } else if ("-2".equals(to)) {
                o.addProperty("_refundStatus", "2");
                o.addProperty("_refundAgreeTime", String.valueOf(now()));
                o.addProperty("_refundReasonTime", String.valueOf(now()));
                s.notice(u, "退款成功", "订单" + orderId + "的退款已完成。", "order", orderId);
            }
            return true;
        }
    }

    private static StubBackend need() {
        if (instance == null) {
            start();
        }
        return instance;
    }

    // ---------------------------------------------------------------- state

    private final String base;
    private final JsonObject seed;
    private final Map<String, JsonObject> agencies = new LinkedHashMap<>();
    private final Map<String, JsonObject> courses = new LinkedHashMap<>();
    private final Map<String, JsonObject> teachers = new LinkedHashMap<>();
    private final Map<String, JsonObject> articles = new LinkedHashMap<>();
    private final Map<String, JsonObject> tags = new HashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, JsonObject> carts = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Random random = new Random();
    private long nextId = 10000;

    private StubBackend(int port) {
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SEED_FILE)), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + SEED_FILE + " from " + Paths.get("").toAbsolutePath(), e);
        }
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            JsonObject top = e.getAsJsonObject();
            tag(top);
            for (JsonElement c : top.getAsJsonArray("children")) {
                tag(c.getAsJsonObject()).addProperty("_parent", str(top, "id"));
            }
        }
        index(seed.getAsJsonArray("agencies"), agencies);
        index(seed.getAsJsonArray("courses"), courses);
        index(seed.getAsJsonArray("teachers"), teachers);
        index(seed.getAsJsonArray("articles"), articles);
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("id", id());
            comments.add(c);
        }
        for (JsonElement e : seed.getAsJsonArray("blacklist")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty("status", 1);
            r.addProperty("statusStr", "已公示");
            r.addProperty("refuseCause", "");
            reports.add(r);
        }
        try {
            System.setProperty("java.awt.headless", "true");
            final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-backend");
                t.setDaemon(true);
                return t;
            }));
            server.createContext("/", this::handle);
            // Started from a daemon thread so that the dispatcher thread is a daemon too and the
            // server never keeps a test JVM alive.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("Cannot start the stand-in backend", e);
        }
    }

    private JsonObject tag(JsonObject t) {
        if (!t.has("children")) {
            t.add("children", new JsonArray());
        }
        t.addProperty("cateId", str(t, "id"));
        t.addProperty("title", str(t, "name"));
        tags.put(str(t, "id"), t);
        return t;
    }

    private static void index(JsonArray list, Map<String, JsonObject> into) {
        for (JsonElement e : list) {
            into.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject().deepCopy());
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    /** A failed call: answered as an envelope with this status, or HTTP 401 for status 401. */
    private static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private static class Req {
        String method;
        String path;
        Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        byte[] raw;
        String contentType;
        JsonObject user;

        String q(String name) {
            String v = query.get(name);
            if (v == null && body.has(name) && !body.get(name).isJsonNull()) {
                v = body.get(name).getAsString();
            }
            return v == null || v.isEmpty() ? null : v;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        int http = 200;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            String rq = ex.getRequestURI().getRawQuery();
            if (rq != null) {
                for (String p : rq.split("&")) {
                    int i = p.indexOf('=');
                    if (i > 0) {
                        r.query.put(dec(p.substring(0, i)), dec(p.substring(i + 1)));
                    }
                }
            }
            r.raw = readAll(ex.getRequestBody());
            r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (r.raw.length > 0 && r.contentType != null && r.contentType.contains("json")) {
                JsonElement b = JsonParser.parseString(new String(r.raw, StandardCharsets.UTF_8));
                if (b.isJsonObject()) {
                    r.body = b.getAsJsonObject();
                }
            }
            if (r.path.startsWith("img/") || r.path.startsWith("files/") || r.path.startsWith("share/")) {
                Object[] res = resource(r.path);
                type = (String) res[0];
                out = (byte[]) res[1];
                if (out == null) {
                    http = 404;
                    out = "not found".getBytes(StandardCharsets.UTF_8);
                }
            } else {
                JsonElement answer;
                synchronized (this) {
                    String auth = ex.getRequestHeaders().getFirst("Authorization");
                    if (auth != null && auth.startsWith("Bearer ")) {
                        String uid = tokens.get(auth.substring(7).trim());
                        r.user = uid == null ? null : users.get(uid);
                    }
                    if (userCall(r.path) && r.user == null) {
                        throw new Fail(401, "请先登录");
                    }
                    answer = route(r);
                }
                if (answer != null && answer.isJsonObject() && answer.getAsJsonObject().has("errno")) {
                    out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
                } else {
                    out = envelope(200, "success", answer);
                }
            }
        } catch (Fail f) {
            http = f.status == 401 ? 401 : 200;
            out = envelope(f.status, f.getMessage(), null);
        } catch (RuntimeException e) {
            out = envelope(500, "服务器错误: " + e, null);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(http, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private byte[] envelope(int status, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.addProperty("time", String.valueOf(now()));
        o.add("data", data == null ? null : links(data));
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    /** Seed links are relative ("/img/x.png"); answers carry them under this server's base URL. */
    private JsonElement links(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                // Keys starting with "_" are the stand-in's own bookkeeping, except the order's _status.
                if ("_status".equals(en.getKey())) {
                    o.add(en.getKey(), en.getValue().deepCopy());
                } else if (!en.getKey().startsWith("_")) {
                    o.add(en.getKey(), links(en.getValue()));
                }
            }
            return o;
        } else if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(links(x));
            }
            return a;
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/img/") || s.startsWith("/share/")) {
                return new JsonPrimitive(base + s.substring(1));
            }
            if (s.contains("\"/img/")) {
                return new JsonPrimitive(s.replace("\"/img/", "\"" + base + "img/"));
            }
        }
        return e;
    }

    private static final List<String> USER_PATHS = Arrays.asList("api/notify/", "api/auth/", "api/info",
            "api/app/userinfo", "api/collect/", "api/commission", "api/spread/", "api/extract/", "api/user/integral",
            "api/integral/list", "api/blacklist/", "api/report/", "api/teacher/", "api/coupons/", "api/order/",
            "api/app/order/", "api/cart/", "api/api/upload", "api/product/spread/");

    private static boolean userCall(String path) {
        for (String p : USER_PATHS) {
            if (path.equals(p) || p.endsWith("/") && path.startsWith(p)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- routes

    private JsonElement route(Req r) {
        String p = r.path;
        boolean post = "POST".equals(r.method);
        JsonObject b = r.body;
        JsonObject u = r.user;
        // public content
        if (p.equals("api/about_us")) {
            return seed.get("contact");
        } else if (p.equals("api/app_index")) {
            return home(u);
        } else if (p.equals("api/areas")) {
            return seed.get("areas");
        } else if (p.equals("api/area/city")) {
            JsonArray cities = new JsonArray();
            for (JsonElement prov : seed.getAsJsonArray("areas").get(0).getAsJsonObject().getAsJsonArray("children")) {
                cities.addAll(prov.getAsJsonObject().getAsJsonArray("children"));
            }
            return cities;
        } else if (p.equals("api/search/city")) {
            return seed.get("hotCities");
        } else if (p.equals("api/search/keyword")) {
            return seed.get("hotKeywords");
        } else if (p.equals("api/category")) {
            return seed.get("categories");
        } else if (p.equals("api/article/category")) {
            return seed.get("newsCategories");
        } else if (p.equals("api/wxapp/teacher/option_tag") || p.equals("api/wxapp/user/option_tag")) {
            return seed.get("options");
        } else if (p.equals("api/feedback/question_type")) {
            return seed.get("feedbackTypes");
        } else if (p.startsWith("api/protocol/")) {
            String tag = p.substring(13);
            if (!seed.getAsJsonObject("protocols").has(tag)) {
                throw new Fail(404, "协议不存在");
            }
            JsonObject o = seed.getAsJsonObject("protocols").getAsJsonObject(tag).deepCopy();
            o.addProperty("tag", tag);
            return o;
        } else if (p.equals("api/article/list")) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : articles.values()) {
                if (r.q("cid") == null || r.q("cid").equals(str(a, "cid"))) {
                    list.add(article(a));
                }
            }
            sort(list, "addTime", "desc");
            return page(list, r);
        } else if (p.startsWith("api/article/details/")) {
            return article(need(articles, p.substring(20), "文章不存在"));
        } else if (p.equals("api/merchants")) {
            return merchants(r);
        } else if (p.startsWith("api/merchant/detail/")) {
            return agency(need(agencies, p.substring(20), "机构不存在"), u, true);
        } else if (p.startsWith("api/merchantTeam/detail/")) {
            return need(teachers, p.substring(24), "教师不存在");
        } else if (p.equals("api/products")) {
            return products(r);
        } else if (p.startsWith("api/product/detailData/")) {
            return course(need(courses, p.substring(23), "课程不存在"), u);
        } else if (p.equals("api/product/hot")) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : courses.values()) {
                if (!str(c, "id").equals(r.q("id"))) {
                    list.add(c);
                }
            }
            final String mer = r.q("merId");
            Collections.sort(list, Comparator.comparing((JsonObject c) -> str(c, "merId").equals(mer) ? 0 : 1)
                    .thenComparing(c -> -num(c, "sales")));
            return views(list.subList(0, Math.min(4, list.size())), u);
        } else if (p.startsWith("api/reply/list/")) {
            String cid = p.substring(15);
            need(courses, cid, "课程不存在");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : comments) {
                if (cid.equals(str(c, "productId"))) {
                    list.add(c);
                }
            }
            sort(list, "addTime", "desc");
            return page(list, r);
        } else if (p.equals("api/register/verify")) {
            String phone = phone(str(b, "phone"));
            String code = String.format("%06d", random.nextInt(1000000));
            captchas.put(phone, code);
            return new JsonPrimitive(code);
        } else if (p.equals("api/login/auth")) {
            String phone = phone(str(b, "account"));
            captcha(phone, str(b, "captcha"));
            JsonObject user = null;
            for (JsonObject x : users.values()) {
                if (phone.equals(str(x, "phone"))) {
                    user = x;
                }
            }
            if (user == null) {
                user = newUser(phone, null);
            }
            return auth(user);
        } else if (p.equals("api/wechat/auth")) {
            String code = str(b, "code");
            if (code == null || code.isEmpty()) {
                throw new Fail(400, "缺少code");
            }
            JsonObject user = null;
            for (JsonObject x : users.values()) {
                if (code.equals(str(x, "_openid"))) {
                    user = x;
                }
            }
            return auth(user == null ? newUser(null, code) : user);
        } else if (p.equals("api/feedback/add") && post) {
            if (blank(str(b, "description")) && blank(str(b, "question"))) {
                throw new Fail(400, "请填写反馈内容");
            }
            JsonObject f = b.deepCopy();
            f.addProperty("id", id());
            f.addProperty("addTime", now());
            if (u != null) {
                f.addProperty("_uid", str(u, "id"));
                notice(u, "反馈已收到", "感谢您的反馈，我们会尽快处理。", "notify", str(f, "id"));
            }
            feedbacks.add(f);
            return null;
        }
        // user calls (the token was checked in handle)
        if (p.startsWith("api/auth/")) {
            String phone = phone(str(b, "account"));
            captcha(phone, str(b, "captcha"));
            for (JsonObject x : users.values()) {
                if (phone.equals(str(x, "phone")) && x != u) {
                    throw new Fail(400, "该手机号已绑定其他账号");
                }
            }
            u.addProperty("phone", phone);
            notice(u, "手机号已更新", "您的账号已绑定手机号" + phone + "。", "notify", str(u, "id"));
            return null;
        } else if (p.equals("api/info")) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "username", "nickName", "avatar", "phone", "roles", "createTime"}) {
                o.add(k, u.get(k));
            }
            return o;
        } else if (p.equals("api/app/userinfo")) {
            return u.get("_info");
        } else if (p.equals("api/app/userinfo/edit")) {
            JsonObject info = u.getAsJsonObject("_info");
            for (String k : new String[]{"nickname", "address", "avatar", "profession", "birthday", "education", "sex", "signature"}) {
                if (b.has(k) && !b.get(k).isJsonNull()) {
                    info.add(k, b.get(k));
                }
            }
            u.add("nickName", info.get("nickname"));
            u.add("avatar", info.get("avatar"));
            return null;
        } else if (p.equals("api/teacher/audit/info")) {
            if (!u.has("_certify")) {
                throw new Fail(404, "尚未提交教师认证");
            }
            return u.get("_certify");
        } else if (p.equals("api/teacher/audit/submit")) {
            return certify(u, b);
        } else if (p.equals("api/collect/add") || p.equals("api/collect/del")) {
            String cat = str(b, "category");
            String id = str(b, "id");
            if (!"merchant".equals(cat) && !"product".equals(cat)) {
                throw new Fail(400, "收藏类型错误");
            }
            need("merchant".equals(cat) ? agencies : courses, id, "收藏对象不存在");
            JsonArray set = u.getAsJsonObject("_collect").getAsJsonArray(cat);
            set.remove(new JsonPrimitive(id));
            if (p.endsWith("add")) {
                set.add(id);
            }
            return null;
        } else if (p.equals("api/collect/merchant") || p.equals("api/collect/product")) {
            boolean mer = p.endsWith("merchant");
            JsonArray out = new JsonArray();
            JsonArray set = u.getAsJsonObject("_collect").getAsJsonArray(mer ? "merchant" : "product");
            for (int i = set.size() - 1; i >= 0; i--) {
                String id = set.get(i).getAsString();
                out.add(mer ? agency(agencies.get(id), u, false) : course(courses.get(id), u));
            }
            return out;
        } else if (p.equals("api/notify/list")) {
            List<JsonObject> list = objects(u.getAsJsonArray("_notices"));
            Collections.reverse(list);
            JsonObject o = new JsonObject();
            o.addProperty("total", list.size());
            o.add("records", page(list, r));
            return o;
        } else if (p.equals("api/notify/unread_count")) {
            int n = 0;
            for (JsonElement e : u.getAsJsonArray("_notices")) {
                n += e.getAsJsonObject().get("isRead").getAsBoolean() ? 0 : 1;
            }
            return new JsonPrimitive(n);
        } else if (p.equals("api/notify/read") || p.equals("api/notify/all_read")) {
            boolean all = p.endsWith("all_read");
            boolean found = false;
            for (JsonElement e : u.getAsJsonArray("_notices")) {
                if (all || str(e.getAsJsonObject(), "id").equals(str(b, "id"))) {
                    e.getAsJsonObject().addProperty("isRead", true);
                    found = true;
                }
            }
            if (!found && !all) {
                throw new Fail(404, "消息不存在");
            }
            return null;
        } else if (p.equals("api/user/integral")) {
            long in = 0;
            long outSum = 0;
            for (JsonElement e : u.getAsJsonArray("_points")) {
                long n = num(e.getAsJsonObject(), "number");
                if (e.getAsJsonObject().get("pm").getAsInt() == 1) {
                    in += n;
                } else {
                    outSum += n;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("income", String.valueOf(in));
            o.addProperty("expend", String.valueOf(outSum));
            o.addProperty("integral", String.valueOf(in - outSum));
            return o;
        } else if (p.equals("api/integral/list")) {
            List<JsonObject> list = objects(u.getAsJsonArray("_points"));
            Collections.reverse(list);
            return page(list, r);
        } else if (p.equals("api/commission")) {
            JsonObject o = new JsonObject();
            o.addProperty("brokerageCount", money(sum(u, "3", 0, false)));
            o.addProperty("beExtractCount", money(sum(u, "4", -1, false)));
            o.addProperty("monthCount", money(sum(u, "3", 0, true)));
            return o;
        } else if (p.startsWith("api/spread/commission/")) {
            return commissions(u, p.substring(22), r);
        } else if (p.equals("api/extract/bank")) {
            JsonObject o = u.getAsJsonObject("_bank").deepCopy();
            o.addProperty("minPrice", str(seed.getAsJsonObject("newUser"), "minPrice"));
            o.addProperty("commissionCount", money(balance(u)));
            return o;
        } else if (p.equals("api/extract/account/edit")) {
            if (blank(str(b, "realName")) || blank(str(b, "bankCode"))) {
                throw new Fail(400, "请填写姓名和银行卡号");
            }
            u.getAsJsonObject("_bank").addProperty("realName", str(b, "realName"));
            u.getAsJsonObject("_bank").addProperty("bankCode", str(b, "bankCode"));
            return null;
        } else if (p.equals("api/extract/cash")) {
            return cash(u, str(b, "money"));
        } else if (p.equals("api/spread/banners")) {
            JsonObject o = new JsonObject();
            o.add("inviteBanners", seed.get("inviteBanners"));
            o.addProperty("siteUrl", base + "share/invite?spread=" + str(u, "id"));
            return o;
        } else if (p.startsWith("api/product/spread/")) {
            JsonObject c = need(courses, p.substring(19), "课程不存在");
            JsonObject o = new JsonObject();
            o.addProperty("name", str(c, "storeName"));
            o.addProperty("image", str(c, "image"));
            o.addProperty("siteUrl", base + "share/product/" + str(c, "id") + "?spread=" + str(u, "id"));
            return o;
        } else if (p.startsWith("api/coupons/user/")) {
            String t = p.substring(17);
            JsonArray out = new JsonArray();
            for (JsonObject c : objects(u.getAsJsonArray("_coupons"))) {
                JsonObject v = coupon(c);
                if (!t.matches("[012]") || t.equals(str(v, "status"))) {
                    out.add(v);
                }
            }
            return out;
        } else if (p.startsWith("api/coupons/order/")) {
            double price = dbl(p.substring(18));
            JsonArray out = new JsonArray();
            for (JsonObject c : objects(u.getAsJsonArray("_coupons"))) {
                JsonObject v = coupon(c);
                if (v.get("status").getAsInt() == 0 && v.get("useMinPrice").getAsDouble() <= price) {
                    out.add(v);
                }
            }
            return out;
        } else if (p.startsWith("api/report/type/")) {
            String t = p.substring(16);
            if (!seed.getAsJsonObject("reportTypes").has(t)) {
                throw new Fail(404, "举报类型不存在");
            }
            return seed.getAsJsonObject("reportTypes").get(t);
        } else if (p.equals("api/blacklist/report") && post) {
            return report(u, b);
        } else if (p.equals("api/blacklist/report")) {
            JsonObject rep = find(reports, "id", r.q("id"));
            if (rep == null || rep.get("status").getAsInt() != 1 && !str(u, "id").equals(str(rep, "_uid"))) {
                throw new Fail(404, "记录不存在");
            }
            return reportView(rep);
        } else if (p.equals("api/blacklist/list")) {
            List<JsonObject> list = new ArrayList<>();
            String kw = r.q("beReport");
            for (JsonObject rep : reports) {
                if (rep.get("status").getAsInt() == 1 && (r.q("type") == null || r.q("type").equals(str(rep, "type")))
                        && (kw == null || str(rep, "beReport").contains(kw))) {
                    list.add(reportView(rep));
                }
            }
            sort(list, "addTime", "desc");
            return page(list, r);
        } else if (p.equals("api/report/list")) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject rep : reports) {
                if (str(u, "id").equals(str(rep, "_uid"))) {
                    list.add(reportView(rep));
                }
            }
            sort(list, "addTime", "desc");
            return page(list, r);
        } else if (p.equals("api/order/refund/reason")) {
            return seed.get("refundReasons");
        } else if (p.startsWith("api/cart/add")) {
            JsonObject c = need(courses, str(b, "productId"), "课程不存在");
            JsonObject cart = new JsonObject();
            cart.addProperty("id", id());
            cart.addProperty("_uid", str(u, "id"));
            cart.addProperty("productId", str(c, "id"));
            cart.addProperty("cartNum", b.has("cartNum") ? b.get("cartNum").getAsInt() : 1);
            carts.put(str(cart, "id"), cart);
            JsonObject o = new JsonObject();
            o.addProperty("cartId", str(cart, "id"));
            return o;
        } else if (p.startsWith("api/order/") || p.startsWith("api/app/order/")) {
            return order(p, r, u, b);
        } else if (p.equals("api/api/upload")) {
            return upload(r);
        }
        throw new Fail(404, "接口不存在: " + r.method + " " + p);
    }

    // ---------------------------------------------------------------- content views

    private JsonObject home(JsonObject u) {
        JsonObject o = new JsonObject();
        List<JsonObject> banners = objects(seed.getAsJsonArray("banners"));
        sort(banners, "sort", "asc");
        o.add("banner", GSON.toJsonTree(banners));
        JsonArray cats = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            cats.add(flatTag(str(e.getAsJsonObject(), "id")));
        }
        o.add("categoryList", cats);
        List<JsonObject> best = new ArrayList<>(agencies.values());
        sort(best, "overallScore", "desc");
        JsonArray ag = new JsonArray();
        for (JsonObject a : best) {
            ag.add(agency(a, u, false));
        }
        o.add("bastMerchantList", ag);
        List<JsonObject> top = new ArrayList<>(courses.values());
        sort(top, "sales", "desc");
        o.add("bastProductList", views(top, u));
        return o;
    }

    private JsonObject flatTag(String id) {
        JsonObject t = tags.get(id).deepCopy();
        t.add("children", new JsonArray());
        t.remove("_parent");
        return t;
    }

    private JsonArray tagList(JsonObject item) {
        JsonArray a = new JsonArray();
        for (JsonElement e : item.getAsJsonArray("cateIds")) {
            if (tags.containsKey(e.getAsString())) {
                a.add(flatTag(e.getAsString()));
            }
        }
        return a;
    }

    private boolean collected(JsonObject u, String cat, String id) {
        return u != null && u.getAsJsonObject("_collect").getAsJsonArray(cat).contains(new JsonPrimitive(id));
    }

    private JsonObject agency(JsonObject a, JsonObject u, boolean detail) {
        JsonObject o = a.deepCopy();
        o.remove("cateIds");
        o.add("categoryList", tagList(a));
        o.addProperty("userCollect", collected(u, "merchant", str(a, "id")));
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject c : courses.values()) {
            if (str(c, "merId").equals(str(a, "id"))) {
                own.add(c);
            }
        }
        o.add("productList", views(own, u));
        JsonArray team = new JsonArray();
        JsonArray others = new JsonArray();
        if (detail) {
            for (JsonObject t : teachers.values()) {
                if (str(t, "merId").equals(str(a, "id"))) {
                    team.add(t);
                }
            }
            for (JsonObject x : agencies.values()) {
                if (x != a) {
                    others.add(agency(x, u, false));
                }
            }
        }
        o.add("merchantTeamList", team);
        o.add("merchantDTOList", others);
        return o;
    }

    private JsonObject course(JsonObject c, JsonObject u) {
        JsonObject o = c.deepCopy();
        o.remove("cateIds");
        o.addProperty("productId", str(c, "id"));
        o.add("categoryList", tagList(c));
        o.addProperty("userCollect", collected(u, "product", str(c, "id")));
        JsonObject a = agencies.get(str(c, "merId"));
        for (String k : new String[]{"province", "city", "region"}) {
            o.addProperty(k, a == null ? "" : str(a, k));
        }
        long[] stars = new long[6];
        long total = 0;
        for (JsonObject m : comments) {
            if (str(c, "id").equals(str(m, "productId"))) {
                int s = (int) Math.max(1, Math.min(5, num(m, "productScore")));
                stars[s]++;
                stars[0]++;
                total += s;
            }
        }
        JsonObject rc = new JsonObject();
        rc.addProperty("sumCount", stars[0]);
        String[] names = {"", "one", "two", "three", "four", "five"};
        for (int i = 1; i <= 5; i++) {
            rc.addProperty(names[i] + "StarCount", stars[i]);
        }
        rc.addProperty("replyStar", stars[0] == 0 ? "5.0" : String.format("%.1f", (double) total / stars[0]));
        o.add("replyCount", rc);
        return o;
    }

    private JsonArray views(List<JsonObject> list, JsonObject u) {
        JsonArray a = new JsonArray();
        for (JsonObject c : list) {
            a.add(course(c, u));
        }
        return a;
    }

    private JsonObject article(JsonObject a) {
        JsonObject o = a.deepCopy();
        for (JsonElement e : seed.getAsJsonArray("newsCategories")) {
            if (str(e.getAsJsonObject(), "id").equals(str(a, "cid"))) {
                o.addProperty("category", str(e.getAsJsonObject(), "title"));
            }
        }
        return o;
    }

    private boolean matchCats(JsonObject item, String cateIds) {
        if (cateIds == null) {
            return true;
        }
        for (String id : cateIds.split(",")) {
            for (JsonElement e : item.getAsJsonArray("cateIds")) {
                JsonObject t = tags.get(e.getAsString());
                if (e.getAsString().equals(id) || t != null && id.equals(str(t, "_parent"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean matchArea(JsonObject a, Req r) {
        for (String k : new String[]{"province", "city", "region"}) {
            String want = r.q(k);
            if (want != null && a != null && !want.equals(str(a, k)) && !str(a, k).startsWith(want)) {
                return false;
            }
        }
        return true;
    }

    private JsonArray merchants(Req r) {
        List<JsonObject> list = new ArrayList<>();
        String kw = r.q("keyword");
        for (JsonObject a : agencies.values()) {
            if ((kw == null || str(a, "name").contains(kw) || str(a, "subtitle").contains(kw))
                    && matchCats(a, r.q("cateIds")) && matchArea(a, r)) {
                list.add(a);
            }
        }
        sort(list, "sales", r.q("sales"));
        sort(list, "overallScore", r.q("overallScore"));
        JsonArray out = new JsonArray();
        for (JsonObject a : pageList(list, r)) {
            out.add(agency(a, r.user, false));
        }
        return out;
    }

    private JsonArray products(Req r) {
        List<JsonObject> list = new ArrayList<>();
        String kw = r.q("storeName");
        for (JsonObject c : courses.values()) {
            if ((kw == null || str(c, "storeName").contains(kw) || str(c, "storeInfo").contains(kw))
                    && matchCats(c, r.q("cateIds")) && matchArea(agencies.get(str(c, "merId")), r)) {
                list.add(course(c, r.user));
            }
        }
        sort(list, "price", r.q("priceOrder"));
        sort(list, "sales", r.q("salesOrder"));
        if (r.q("replyStar") != null) {
            final int dir = "asc".equals(r.q("replyStar")) ? 1 : -1;
            Collections.sort(list, Comparator.comparing((JsonObject c) ->
                    dir * dbl(str(c.getAsJsonObject("replyCount"), "replyStar"))));
        }
        JsonArray out = new JsonArray();
        for (JsonObject c : pageList(list, r)) {
            out.add(c);
        }
        return out;
    }

    // ---------------------------------------------------------------- users

    private JsonObject newUser(String phone, String openid) {
        String id = id();
        long t = now();
        JsonObject u = new JsonObject();
        u.addProperty("id", id);
        u.addProperty("username", phone != null ? phone : "wx_" + id);
        u.addProperty("nickName", "用户" + id);
        u.addProperty("avatar", "/img/avatar-u" + id + ".png");
        u.addProperty("phone", phone);
        JsonArray roles = new JsonArray();
        roles.add("user");
        u.add("roles", roles);
        u.addProperty("createTime", t);
        u.addProperty("_openid", openid);
        JsonObject info = new JsonObject();
        info.addProperty("nickname", str(u, "nickName"));
        info.addProperty("address", "");
        info.addProperty("avatar", str(u, "avatar"));
        info.addProperty("profession", "");
        info.addProperty("birthday", 0);
        info.addProperty("education", "");
        info.addProperty("sex", "");
        info.addProperty("signature", "");
        u.add("_info", info);
        JsonObject collect = new JsonObject();
        collect.add("merchant", new JsonArray());
        collect.add("product", new JsonArray());
        u.add("_collect", collect);
        u.add("_notices", new JsonArray());
        u.add("_points", new JsonArray());
        u.add("_commission", new JsonArray());
        u.add("_coupons", new JsonArray());
        JsonObject bank = new JsonObject();
        bank.addProperty("realName", "");
        bank.addProperty("bankCode", "");
        u.add("_bank", bank);
        JsonObject gifts = seed.getAsJsonObject("newUser");
        for (JsonElement e : gifts.getAsJsonArray("points")) {
            JsonObject pt = e.getAsJsonObject().deepCopy();
            pt.addProperty("addTime", t);
            u.getAsJsonArray("_points").add(pt);
        }
        for (JsonElement e : gifts.getAsJsonArray("commission")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("addTime", t);
            c.addProperty("_kind", "3");
            u.getAsJsonArray("_commission").add(c);
        }
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            JsonObject tpl = e.getAsJsonObject();
            JsonObject c = new JsonObject();
            c.addProperty("id", id());
            c.addProperty("couponTitle", str(tpl, "couponTitle"));
            c.addProperty("couponPrice", str(tpl, "couponPrice"));
            c.addProperty("useMinPrice", tpl.get("useMinPrice").getAsFloat());
            c.addProperty("addTime", t);
            c.addProperty("endTime", t + tpl.get("validDays").getAsLong() * 86400L);
            c.addProperty("useTime", 0);
            c.addProperty("status", 0);
            u.getAsJsonArray("_coupons").add(c);
        }
        users.put(id, u);
        notice(u, "欢迎加入", "注册成功，已为您发放新人积分、奖励金和优惠券。", "notify", id);
        return u;
    }

    private JsonObject auth(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(u, "id"));
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("expires_time", String.valueOf(now() + 30L * 86400L));
        o.addProperty("isBind", !blank(str(u, "phone")));
        return o;
    }

    private static String phone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Fail(400, "请输入正确的手机号");
        }
        return phone;
    }

    private void captcha(String phone, String code) {
        if (code == null || !code.equals(captchas.get(phone))) {
            throw new Fail(400, "验证码错误");
        }
        captchas.remove(phone);
    }

    private void notice(JsonObject u, String title, String content, String type, String target) {
        if (u == null) {
            return;
        }
        JsonObject n = new JsonObject();
        n.addProperty("id", id());
        n.addProperty("title", title);
        n.addProperty("content", content);
        n.addProperty("type", type);
        n.addProperty("targetId", target);
        n.addProperty("addTime", String.valueOf(now()));
        n.addProperty("isRead", false);
        u.getAsJsonArray("_notices").add(n);
    }

    private JsonElement certify(JsonObject u, JsonObject b) {
        for (String k : new String[]{"realName", "phone", "idCardFront", "idCardBack"}) {
            if (blank(str(b, k))) {
                throw new Fail(400, "请完整填写认证信息");
            }
        }
        if (u.has("_certify")) {
            int st = u.getAsJsonObject("_certify").get("status").getAsInt();
            if (st != 2) {
                throw new Fail(400, st == 0 ? "认证审核中，请勿重复提交" : "您已通过教师认证");
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", Long.parseLong(id()));
        for (String k : new String[]{"realName", "phone", "sex", "education", "teacherLicence", "companyCertify",
                "idCardFront", "idCardBack"}) {
            c.addProperty(k, str(b, k));
        }
        c.addProperty("refuseCause", "");
        c.addProperty("uid", str(u, "id"));
        c.addProperty("addTime", now());
        c.addProperty("status", 0);
        c.addProperty("statusStr", "审核中");
        u.add("_certify", c);
        notice(u, "教师认证已提交", "您的教师认证资料已提交，请等待审核。", "notify", str(c, "id"));
        return null;
    }

    // ---------------------------------------------------------------- wallet

    /** Sum of the commission records of a kind ("3" income, "4" withdrawals); pm -1 takes any. */
    private static double sum(JsonObject u, String kind, int pm, boolean thisMonth) {
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        double s = 0;
        for (JsonElement e : u.getAsJsonArray("_commission")) {
            JsonObject c = e.getAsJsonObject();
            if (kind.equals(str(c, "_kind")) && (pm < 0 || c.get("pm").getAsInt() == pm)
                    && (!thisMonth || month.equals(new SimpleDateFormat("yyyy-MM").format(new Date(num(c, "addTime") * 1000L))))) {
                s += dbl(str(c, "number"));
            }
        }
        return s;
    }

    private static double balance(JsonObject u) {
        return sum(u, "3", 0, false) - sum(u, "3", 1, false) - sum(u, "4", -1, false);
    }

    private JsonArray commissions(JsonObject u, String kind, Req r) {
        Map<String, JsonObject> months = new LinkedHashMap<>();
        List<JsonObject> recs = objects(u.getAsJsonArray("_commission"));
        Collections.reverse(recs);
        for (JsonObject c : recs) {
            if (!kind.equals(str(c, "_kind"))) {
                continue;
            }
            Date d = new Date(num(c, "addTime") * 1000L);
            String m = new SimpleDateFormat("yyyy-MM").format(d);
            if (!months.containsKey(m)) {
                JsonObject g = new JsonObject();
                g.addProperty("time", m);
                g.add("list", new JsonArray());
                months.put(m, g);
            }
            JsonObject it = new JsonObject();
            it.addProperty("title", str(c, "title"));
            it.addProperty("number", str(c, "number"));
            it.addProperty("pm", c.get("pm").getAsInt());
            // The wallet lists show addTime as it comes, so it is sent as a date-time text.
            it.addProperty("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(d));
            months.get(m).getAsJsonArray("list").add(it);
        }
        return page(new ArrayList<>(months.values()), r);
    }

    private JsonElement cash(JsonObject u, String money) {
        double m = dbl(money);
        JsonObject bank = u.getAsJsonObject("_bank");
        if (blank(str(bank, "realName")) || blank(str(bank, "bankCode"))) {
            throw new Fail(400, "请先设置提现账户");
        }
        double min = dbl(str(seed.getAsJsonObject("newUser"), "minPrice"));
        if (m <= 0 || m < min) {
            throw new Fail(400, "提现金额不能低于" + money(min) + "元");
        }
        if (m > balance(u) + 1e-9) {
            throw new Fail(400, "可提现金额不足");
        }
        JsonObject c = new JsonObject();
        c.addProperty("title", "提现到银行卡");
        c.addProperty("number", money(m));
        c.addProperty("pm", 1);
        c.addProperty("addTime", now());
        c.addProperty("_kind", "4");
        u.getAsJsonArray("_commission").add(c);
        notice(u, "提现申请已提交", "您申请提现" + money(m) + "元，将转入尾号"
                + tail4(str(bank, "bankCode")) + "的银行卡。", "notify", "");
        return null;
    }

    private static String tail4(String s) {
        return s.length() <= 4 ? s : s.substring(s.length() - 4);
    }

    private JsonObject coupon(JsonObject c) {
        JsonObject v = c.deepCopy();
        if (v.get("status").getAsInt() == 0 && num(v, "endTime") < now()) {
            v.addProperty("status", 2);
        }
        return v;
    }

    // ---------------------------------------------------------------- reports

    private JsonElement report(JsonObject u, JsonObject b) {
        for (String k : new String[]{"beReport", "reportType", "content"}) {
            if (blank(str(b, k))) {
                throw new Fail(400, "请完整填写举报信息");
            }
        }
        String type = str(b, "type");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new Fail(400, "举报对象类型错误");
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", id());
        r.addProperty("_uid", str(u, "id"));
        for (String k : new String[]{"name", "phone", "reportType", "beReport", "incidentSite", "content", "picture", "video"}) {
            r.addProperty(k, blank(str(b, k)) ? "" : str(b, k));
        }
        r.addProperty("type", Integer.parseInt(type));
        r.addProperty("incidentTime", b.has("incidentTime") ? b.get("incidentTime").getAsLong() : 0L);
        r.addProperty("industry", "");
        r.addProperty("addTime", now());
        r.addProperty("status", 0);
        r.addProperty("statusStr", "审核中");
        r.addProperty("refuseCause", "");
        reports.add(r);
        notice(u, "举报已提交", "您对“" + str(r, "beReport") + "”的举报已提交，请等待审核。", "blacklist", str(r, "id"));
        return null;
    }

    private JsonObject reportView(JsonObject r) {
        JsonObject o = r.deepCopy();
        JsonArray pics = new JsonArray();
        for (String s : str(r, "picture").split(",")) {
            if (!s.trim().isEmpty()) {
                pics.add(s.trim());
            }
        }
        JsonArray vids = new JsonArray();
        if (!str(r, "video").isEmpty()) {
            vids.add(str(r, "video"));
        }
        o.add("pictureArr", pics);
        o.add("videoArr", vids);
        o.addProperty("image", pics.size() > 0 ? pics.get(0).getAsString() : "");
        o.addProperty("reportId", str(r, "id"));
        int times = 0;
        for (JsonObject x : reports) {
            if (x.get("status").getAsInt() == 1 && str(x, "beReport").equals(str(r, "beReport"))) {
                times++;
            }
        }
        o.addProperty("beReportTimes", times);
        return o;
    }

    // ---------------------------------------------------------------- orders

    private static final Map<String, String[]> ORDER_STATUS = new HashMap<>();

    static {
        ORDER_STATUS.put("0", new String[]{"待支付", "请尽快完成支付"});
        ORDER_STATUS.put("2", new String[]{"待上课", "已支付，等待上课"});
        ORDER_STATUS.put("3", new String[]{"待评价", "课程已结束，快来评价吧"});
        ORDER_STATUS.put("4", new String[]{"已完成", "交易完成"});
        ORDER_STATUS.put("-1", new String[]{"退款中", "退款申请审核中"});
        ORDER_STATUS.put("-2", new String[]{"已退款", "退款已完成"});
    }

    private JsonObject orderView(JsonObject o, JsonObject u) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "orderId", "payTime", "payPrice", "totalPrice", "couponPrice", "payType", "addTime"}) {
            v.add(k, o.get(k));
        }
        JsonObject cart = new JsonObject();
        cart.addProperty("id", str(o, "_cartId"));
        cart.add("productInfo", course(courses.get(str(o, "_productId")), u));
        JsonArray carts1 = new JsonArray();
        carts1.add(cart);
        v.add("cartInfo", carts1);
        String t = str(o, "_type");
        JsonObject st = new JsonObject();
        st.addProperty("_type", t);
        st.addProperty("_title", ORDER_STATUS.get(t)[0]);
        st.addProperty("_msg", ORDER_STATUS.get(t)[1]);
        String pt = str(o, "payType");
        st.addProperty("_payType", "0".equals(t) ? "未支付" : "weixin".equals(pt) ? "微信支付" : "alipay".equals(pt) ? "支付宝" : pt);
        v.add("_status", st);
        return v;
    }

    private JsonObject myOrder(JsonObject u, String id) {
        for (JsonObject o : orders) {
            if (str(u, "id").equals(str(o, "_uid")) && (str(o, "orderId").equals(id) || str(o, "id").equals(id))) {
                return o;
            }
        }
        throw new Fail(404, "订单不存在");
    }

    private JsonObject myCoupon(JsonObject u, String id) {
        if (id == null || "0".equals(id)) {
            return null;
        }
        for (JsonObject c : objects(u.getAsJsonArray("_coupons"))) {
            if (str(c, "id").equals(id) && coupon(c).get("status").getAsInt() == 0) {
                return c;
            }
        }
        throw new Fail(400, "优惠券不可用");
    }

    private JsonObject priced(JsonObject cart, JsonObject coupon) {
        JsonObject c = courses.get(str(cart, "productId"));
        double total = dbl(str(c, "price")) * cart.get("cartNum").getAsInt();
        double off = 0;
        if (coupon != null) {
            if (coupon.get("useMinPrice").getAsDouble() > total) {
                throw new Fail(400, "未达到优惠券使用门槛");
            }
            off = Math.min(total, dbl(str(coupon, "couponPrice")));
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalPrice", money(total));
        o.addProperty("deductionPrice", "0.00");
        o.addProperty("couponPrice", money(off));
        o.addProperty("payPostage", "0.00");
        o.addProperty("payPrice", money(total - off));
        return o;
    }

    private JsonObject cartByKey(JsonObject u, String key) {
        for (JsonObject c : carts.values()) {
            if (key != null && key.equals(str(c, "_key")) && str(u, "id").equals(str(c, "_uid"))) {
                return c;
            }
        }
        throw new Fail(400, "订单已过期，请重新下单");
    }

    private JsonElement order(String p, Req r, JsonObject u, JsonObject b) {
        if (p.equals("api/app/order/confirm")) {
            JsonObject cart = carts.get(str(b, "cartId"));
            if (cart == null || !str(u, "id").equals(str(cart, "_uid"))) {
                throw new Fail(404, "购物车不存在");
            }
            String key = UUID.randomUUID().toString().replace("-", "");
            cart.addProperty("_key", key);
            JsonObject o = new JsonObject();
            o.addProperty("orderKey", key);
            JsonObject item = new JsonObject();
            item.addProperty("id", str(cart, "id"));
            item.add("productInfo", course(courses.get(str(cart, "productId")), u));
            JsonArray items = new JsonArray();
            items.add(item);
            o.add("cartInfo", items);
            double total = dbl(str(priced(cart, null), "totalPrice"));
            JsonObject best = null;
            for (JsonObject c : objects(u.getAsJsonArray("_coupons"))) {
                JsonObject v = coupon(c);
                if (v.get("status").getAsInt() == 0 && v.get("useMinPrice").getAsDouble() <= total
                        && (best == null || dbl(str(v, "couponPrice")) > dbl(str(best, "couponPrice")))) {
                    best = v;
                }
            }
            if (best != null) {
                o.add("usableCoupon", best);
            }
            o.add("priceGroup", priced(cart, best));
            return o;
        } else if (p.equals("api/app/order/computed")) {
            JsonObject cart = cartByKey(u, str(b, "key"));
            JsonObject o = new JsonObject();
            o.addProperty("status", "NONE");
            o.add("result", priced(cart, myCoupon(u, str(b, "couponId"))));
            return o;
        } else if (p.equals("api/app/order/create")) {
            JsonObject cart = cartByKey(u, str(b, "key"));
            JsonObject coupon = myCoupon(u, str(b, "couponId"));
            JsonObject price = priced(cart, coupon);
            JsonObject course = courses.get(str(cart, "productId"));
            if (str(b, "merId") != null && !str(b, "merId").equals(str(course, "merId"))) {
                throw new Fail(400, "机构与课程不符");
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", id());
            o.addProperty("orderId", "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + str(o, "id"));
            o.addProperty("_uid", str(u, "id"));
            o.addProperty("_cartId", str(cart, "id"));
            o.addProperty("_productId", str(course, "id"));
            o.addProperty("_couponId", coupon == null ? null : str(coupon, "id"));
            for (String k : new String[]{"totalPrice", "couponPrice", "payPrice"}) {
                o.addProperty(k, str(price, k));
            }
            o.addProperty("payType", blank(str(b, "payType")) ? "weixin" : str(b, "payType"));
            o.addProperty("addTime", now());
            o.addProperty("payTime", 0L);
            o.addProperty("_type", "0");
            if (coupon != null) {
                coupon.addProperty("status", 1);
                coupon.addProperty("useTime", now());
            }
            cart.remove("_key");
            orders.add(o);
            notice(u, "订单已创建", "您购买的“" + str(course, "storeName") + "”订单已创建，请尽快支付。", "order", str(o, "orderId"));
            return prePay(o, str(cart, "id"));
        } else if (p.equals("api/app/order/pay")) {
            JsonObject o = myOrder(u, str(b, "orderId"));
            if (!"0".equals(str(o, "_type"))) {
                throw new Fail(400, "订单已支付或已关闭");
            }
            if (!blank(str(b, "paytype"))) {
                o.addProperty("payType", str(b, "paytype"));
            }
            return prePay(o, str(o, "_cartId"));
        } else if (p.equals("api/order/list")) {
            String type = r.q("type");
            List<JsonObject> list = new ArrayList<>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i);
                String t = str(o, "_type");
                if (str(u, "id").equals(str(o, "_uid")) && (type == null || type.equals(t)
                        || "-3".equals(type) && t.startsWith("-"))) {
                    list.add(o);
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject o : pageList(list, r)) {
                out.add(orderView(o, u));
            }
            return out;
        } else if (p.startsWith("api/app/order/detail/")) {
            return orderView(myOrder(u, p.substring(21)), u);
        } else if (p.equals("api/app/order/cancel")) {
            JsonObject o = myOrder(u, str(b, "orderId"));
            String t = str(o, "_type");
            if (!"0".equals(t) && !"4".equals(t) && !"-2".equals(t)) {
                throw new Fail(400, "该订单当前不能删除");
            }
            if ("0".equals(t) && str(o, "_couponId") != null) {
                JsonObject c = find(objects(u.getAsJsonArray("_coupons")), "id", str(o, "_couponId"));
                c.addProperty("status", 0);
                c.addProperty("useTime", 0);
            }
            orders.remove(o);
            return null;
        } else if (p.equals("api/app/order/comment")) {
            JsonObject o = myOrder(u, str(b, "oid"));
            if (!"2".equals(str(o, "_type")) && !"3".equals(str(o, "_type"))) {
                throw new Fail(400, "该订单当前不能评价");
            }
            int score = b.has("productScore") ? b.get("productScore").getAsInt() : 0;
            if (score < 1 || score > 5 || blank(str(b, "comment"))) {
                throw new Fail(400, "请选择评分并填写评价");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", id());
            c.addProperty("productId", str(o, "_productId"));
            c.addProperty("nickname", str(u, "nickName"));
            c.addProperty("avatar", str(u, "avatar"));
            c.addProperty("comment", str(b, "comment"));
            c.addProperty("productScore", String.valueOf(score));
            c.addProperty("addTime", now());
            comments.add(c);
            o.addProperty("_type", "4");
            JsonObject pt = new JsonObject();
            pt.addProperty("title", "评价课程");
            pt.addProperty("number", "10");
            pt.addProperty("mark", "评价订单" + str(o, "orderId"));
            pt.addProperty("pm", 1);
            pt.addProperty("addTime", now());
            u.getAsJsonArray("_points").add(pt);
            return null;
        } else if (p.equals("api/order/refund/verify")) {
            JsonObject o = myOrder(u, str(b, "uni"));
            if (!"2".equals(str(o, "_type")) && !"3".equals(str(o, "_type"))) {
                throw new Fail(400, "该订单当前不能申请退款");
            }
            if (blank(str(b, "text"))) {
                throw new Fail(400, "请选择退款原因");
            }
            o.addProperty("_type", "-1");
            o.addProperty("_refundStatus", "1");
            o.addProperty("_refundApplyTime", String.valueOf(now()));
            o.addProperty("_refundReasonWap", str(b, "text"));
            o.addProperty("_refundReasonWapExplain", blank(str(b, "refund_reason_wap_explain")) ? "" : str(b, "refund_reason_wap_explain"));
            o.addProperty("_refundReasonWapImg", blank(str(b, "refund_reason_wap_img")) ? "" : str(b, "refund_reason_wap_img"));
            notice(u, "退款申请已提交", "订单" + str(o, "orderId") + "的退款申请已提交，请等待审核。", "order", str(o, "orderId"));
            return null;
        } else if (p.startsWith("api/order/refund/info/")) {
            JsonObject o = myOrder(u, p.substring(22));
            if (!str(o, "_type").startsWith("-")) {
                throw new Fail(400, "该订单未申请退款");
            }
            JsonObject a = agencies.get(courses.get(str(o, "_productId")).get("merId").getAsString());
            JsonObject v = new JsonObject();
            for (String k : new String[]{"refundStatus", "refundApplyTime", "refundReasonWapImg", "refundReasonWapExplain",
                    "refundAgreeTime", "refundFailTime", "refundReasonTime", "refundReasonWap"}) {
                v.addProperty(k, o.has("_" + k) ? str(o, "_" + k) : "");
            }
            v.addProperty("merShortname", str(a, "name"));
            v.addProperty("merServicePhone", str(a, "phone"));
            v.addProperty("servicePhone", str(seed.getAsJsonObject("contact"), "servicePhone"));
            return v;
        }
        throw new Fail(404, "接口不存在: " + r.method + " " + p);
    }

    private JsonObject prePay(JsonObject o, String key) {
        JsonObject cfg = new JsonObject();
        cfg.addProperty("appid", "wxstub0000000000");
        cfg.addProperty("timestamp", String.valueOf(now()));
        cfg.addProperty("noncestr", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        cfg.addProperty("package", "Sign=WXPay");
        cfg.addProperty("partnerid", "1900000109");
        cfg.addProperty("prepayid", "wx" + str(o, "id") + Long.toHexString(random.nextLong() & 0xffffffffL));
        cfg.addProperty("sign", Integer.toHexString(GSON.toJson(cfg).hashCode()).toUpperCase());
        JsonObject res = new JsonObject();
        res.addProperty("key", key);
        res.addProperty("orderId", str(o, "orderId"));
        res.add("jsConfig", cfg);
        JsonObject p = new JsonObject();
        p.addProperty("status", "WECHAT_APP_PAY");
        p.add("result", res);
        return p;
    }

    // ---------------------------------------------------------------- files and images

    private JsonElement upload(Req r) {
        JsonObject o = new JsonObject();
        String ct = r.contentType == null ? "" : r.contentType;
        int bi = ct.indexOf("boundary=");
        if (bi < 0) {
            o.addProperty("errno", 1);
            o.addProperty("link", "");
            return o;
        }
        String boundary = "--" + ct.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(r.raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int he = part.indexOf("\r\n\r\n");
            if (he < 0 || !part.substring(0, he).contains("name=\"file\"")) {
                continue;
            }
            String head = part.substring(0, he);
            String name = "file";
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (m.find()) {
                name = new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
            String type = "application/octet-stream";
            m = java.util.regex.Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            if (m.find()) {
                type = m.group(1);
            }
            String body = part.substring(he + 4);
            if (body.endsWith("\r\n")) {
                body = body.substring(0, body.length() - 2);
            }
            String stored = id() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
            files.put(stored, body.getBytes(StandardCharsets.ISO_8859_1));
            fileTypes.put(stored, type);
            o.addProperty("errno", 0);
            o.addProperty("link", base + "files/" + stored);
            return o;
        }
        o.addProperty("errno", 1);
        o.addProperty("link", "");
        return o;
    }

    private synchronized Object[] resource(String path) {
        if (path.startsWith("files/")) {
            String name = path.substring(6);
            return new Object[]{fileTypes.containsKey(name) ? fileTypes.get(name) : "application/octet-stream", files.get(name)};
        }
        if (path.startsWith("share/")) {
            String html = "<html><body><h3>分享</h3><p>" + path + "</p></body></html>";
            return new Object[]{"text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)};
        }
        if (!images.containsKey(path)) {
            try {
                java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64,
                        java.awt.image.BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = img.createGraphics();
                g.setColor(new java.awt.Color(0x404040 | (path.hashCode() & 0xbfbfbf)));
                g.fillRect(0, 0, 64, 64);
                g.dispose();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                javax.imageio.ImageIO.write(img, "png", bos);
                images.put(path, bos.toByteArray());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return new Object[]{"image/png", images.get(path)};
    }

    // ---------------------------------------------------------------- helpers

    private String id() {
        return String.valueOf(++nextId);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static long num(JsonObject o, String k) {
        return (long) dbl(str(o, k));
    }

    private static double dbl(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "数值格式错误: " + s);
        }
    }

    private static String money(double d) {
        return String.format("%.2f", d);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    private static JsonObject need(Map<String, JsonObject> map, String id, String msg) {
        JsonObject o = id == null ? null : map.get(id);
        if (o == null) {
            throw new Fail(404, msg);
        }
        return o;
    }

    private JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            if (value != null && value.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : a) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** Stable sort by a numeric field; order "asc" or "desc", anything else leaves the list as is. */
    private static void sort(List<JsonObject> list, final String key, String order) {
        if (!"asc".equals(order) && !"desc".equals(order)) {
            return;
        }
        final int dir = "asc".equals(order) ? 1 : -1;
        Collections.sort(list, (x, y) -> dir * Double.compare(dbl(str(x, key)), dbl(str(y, key))));
    }

    private static List<JsonObject> pageList(List<JsonObject> list, Req r) {
        int page = r.q("page") == null ? 1 : Math.max(1, Integer.parseInt(r.q("page")));
        int limit = r.q("limit") == null ? 10 : Math.max(1, Integer.parseInt(r.q("limit")));
        int from = Math.min(list.size(), (page - 1) * limit);
        return list.subList(from, Math.min(list.size(), from + limit));
    }

    private static JsonArray page(List<JsonObject> list, Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject o : pageList(list, r)) {
            a.add(o);
        }
        return a;
    }
}
