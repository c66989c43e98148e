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
            if (pass) {
                r.addProperty("article", str(r, "content"));
            }
            JsonObject u = s.users.get(str(r, "_uid"));
            if (u != null) {
                s.notice(u, "举报审核结果", "您对“" + str(r, "beReport") + "”的举报" + (pass ? "已通过审核并公示。" : "未通过审核：" + cause),
                        "blacklist", reportId);
            }
            return true;
        }
    }

    /** Reviews the pending teacher certification of the user with this mobile: pass accepts it, else refuses it. */
    public static boolean reviewCertify(String mobile, boolean pass, String cause) {
        StubBackend s = need();
        synchronized (s) {
            for (JsonObject u : s.users.values()) {
                if (mobile.equals(str(u, "phone")) && u.has("_certify")
                        && u.getAsJsonObject("_certify").get("status").getAsInt() == 0) {
                    JsonObject c = u.getAsJsonObject("_certify");
                    c.addProperty("status", pass ? 1 : 2);
                    c.addProperty("statusStr", pass ? "认证成功" : "认证失败");
                    c.addProperty("refuseCause", pass ? "" : cause);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Replaces the agencies and courses named name + " 1".."n" by n fresh copies of agency "1" and
     * course "101", so a keyword search has pages; n = 0 removes them again.
     */
    public static void addNamed(String name, int n) {
        StubBackend s = need();
        synchronized (s) {
            s.agencies.values().removeIf(a -> str(a, "name").startsWith(name + " "));
            s.courses.values().removeIf(c -> str(c, "storeName").startsWith(name + " "));
            for (int i = 1; i <= n; i++) {
                JsonObject a = s.agencies.get("1").deepCopy();
                a.addProperty("id", s.id());
                a.addProperty("name", name + " " + i);
                s.agencies.put(str(a, "id"), a);
                JsonObject c = s.courses.get("101").deepCopy();
                c.addProperty("id", s.id());
                c.addProperty("storeName", name + " " + i);
                s.courses.put(str(c, "id"), c);
            }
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
            if (r.path.startsWith("img/") || r.path.startsWith("files/")) {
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
                    failIf(userCall(r.path) && r.user == null, 401, "请先登录");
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
            if (s.startsWith("/img/")) {
                return new JsonPrimitive(base + s.substring(1));
            }
            if (s.contains("\"/img/")) {
                return new JsonPrimitive(s.replace("\"/img/", "\"" + base + "img/"));
            }
        }
        return e;
    }

    private static final Map<String, String> SEED_PATHS = new HashMap<>();

    static {
        String[] t = {"api/about_us", "contact", "api/areas", "areas", "api/search/city", "hotCities", "api/search/keyword",
                "hotKeywords", "api/category", "categories", "api/article/category", "newsCategories",
                "api/wxapp/teacher/option_tag", "options", "api/wxapp/user/option_tag", "options",
                "api/feedback/question_type", "feedbackTypes", "api/order/refund/reason", "refundReasons"};
        for (int i = 0; i < t.length; i += 2) {
            SEED_PATHS.put(t[i], t[i + 1]);
        }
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
        if (SEED_PATHS.containsKey(p)) {
            return seed.get(SEED_PATHS.get(p));
        } else if (p.equals("api/app_index")) {
            return home(u);
        } else if (p.equals("api/area/city")) {
            JsonArray cities = new JsonArray();
            for (JsonElement prov : seed.getAsJsonArray("areas").get(0).getAsJsonObject().getAsJsonArray("children")) {
                cities.addAll(prov.getAsJsonObject().getAsJsonArray("children"));
            }
            return cities;
        } else if (p.startsWith("api/protocol/")) {
            String tag = p.substring(13);
            failIf(!seed.getAsJsonObject("protocols").has(tag), 404, "协议不存在");
            JsonObject o = seed.getAsJsonObject("protocols").getAsJsonObject(tag).deepCopy();
            o.addProperty("tag", tag);
            return o;
        } else if (p.equals("api/article/list")) {
            List<JsonObject> list = where(articles.values(), a -> r.q("cid") == null || r.q("cid").equals(str(a, "cid")));
            sort(list, "addTime", "desc");
            JsonArray out = new JsonArray();
            for (JsonObject a : pageList(list, r)) {
                out.add(article(a));
            }
            return out;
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
            List<JsonObject> list = where(courses.values(), c -> !str(c, "id").equals(r.q("id")));
            final String mer = r.q("merId");
            Collections.sort(list, Comparator.comparing((JsonObject c) -> str(c, "merId").equals(mer) ? 0 : 1)
                    .thenComparing(c -> -num(c, "sales")));
            return views(list.subList(0, Math.min(4, list.size())), u);
        } else if (p.startsWith("api/reply/list/")) {
            String cid = p.substring(15);
            need(courses, cid, "课程不存在");
            List<JsonObject> list = where(comments, c -> cid.equals(str(c, "productId")));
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
            List<JsonObject> found = where(users.values(), x -> phone.equals(str(x, "phone")));
            return auth(found.isEmpty() ? newUser(phone, null) : found.get(0));
        } else if (p.equals("api/wechat/auth")) {
            String code = str(b, "code");
            failIf(code == null || code.isEmpty(), 400, "缺少code");
            List<JsonObject> found = where(users.values(), x -> code.equals(str(x, "_openid")));
            return auth(found.isEmpty() ? newUser(null, code) : found.get(0));
        } else if (p.equals("api/feedback/add") && post) {
            failIf(blank(str(b, "description")) && blank(str(b, "question")), 400, "请填写反馈内容");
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
            failIf(!where(users.values(), x -> phone.equals(str(x, "phone")) && x != u).isEmpty(), 400, "该手机号已绑定其他账号");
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
            failIf(!u.has("_certify"), 404, "尚未提交教师认证");
            return u.get("_certify");
        } else if (p.equals("api/teacher/audit/submit")) {
            return certify(u, b);
        } else if (p.equals("api/collect/add") || p.equals("api/collect/del")) {
            String cat = str(b, "category");
            String id = str(b, "id");
            failIf(!"merchant".equals(cat) && !"product".equals(cat), 400, "收藏类型错误");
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
            return obj("total", list.size(), "records", page(list, r));
        } else if (p.equals("api/notify/unread_count")) {
            return new JsonPrimitive(where(objects(u.getAsJsonArray("_notices")), n -> !n.get("isRead").getAsBoolean()).size());
        } else if (p.equals("api/notify/read") || p.equals("api/notify/all_read")) {
            boolean all = p.endsWith("all_read");
            List<JsonObject> hit = where(objects(u.getAsJsonArray("_notices")), n -> all || str(n, "id").equals(str(b, "id")));
            failIf(hit.isEmpty() && !all, 404, "消息不存在");
            for (JsonObject n : hit) {
                n.addProperty("isRead", true);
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
            return obj("income", String.valueOf(in), "expend", String.valueOf(outSum), "integral", String.valueOf(in - outSum));
        } else if (p.equals("api/integral/list")) {
            List<JsonObject> list = objects(u.getAsJsonArray("_points"));
            Collections.reverse(list);
            return page(list, r);
        } else if (p.equals("api/commission")) {
            return obj("brokerageCount", money(sum(u, "3", 0, false)), "beExtractCount", money(balance(u)),
                    "monthCount", money(sum(u, "3", 0, true)));
        } else if (p.startsWith("api/spread/commission/")) {
            return commissions(u, p.substring(22), r);
        } else if (p.equals("api/extract/bank")) {
            JsonObject o = u.getAsJsonObject("_bank").deepCopy();
            o.addProperty("minPrice", str(seed.getAsJsonObject("newUser"), "minPrice"));
            o.addProperty("commissionCount", money(balance(u)));
            return o;
        } else if (p.equals("api/extract/account/edit")) {
            failIf(blank(str(b, "realName")) || blank(str(b, "bankCode")), 400, "请填写姓名和银行卡号");
            u.getAsJsonObject("_bank").addProperty("realName", str(b, "realName"));
            u.getAsJsonObject("_bank").addProperty("bankCode", str(b, "bankCode"));
            return null;
        } else if (p.equals("api/extract/cash")) {
            return cash(u, str(b, "money"));
        } else if (p.equals("api/spread/banners")) {
            return obj("inviteBanners", seed.get("inviteBanners"), "siteUrl", base + "share/invite?spread=" + str(u, "id"));
        } else if (p.startsWith("api/product/spread/")) {
            JsonObject c = need(courses, p.substring(19), "课程不存在");
            return obj("name", str(c, "storeName"), "image", str(c, "image"),
                    "siteUrl", base + "share/product/" + str(c, "id") + "?spread=" + str(u, "id"));
        } else if (p.startsWith("api/coupons/user/")) {
            String t = p.substring(17);
            return GSON.toJsonTree(where(coupons(u), v -> !t.matches("[012]") || t.equals(str(v, "status"))));
        } else if (p.startsWith("api/coupons/order/")) {
            double price = dbl(p.substring(18));
            return GSON.toJsonTree(where(coupons(u), v -> v.get("status").getAsInt() == 0
                    && v.get("useMinPrice").getAsDouble() <= price));
        } else if (p.startsWith("api/report/type/")) {
            String t = p.substring(16);
            failIf(!seed.getAsJsonObject("reportTypes").has(t), 404, "举报类型不存在");
            return seed.getAsJsonObject("reportTypes").get(t);
        } else if (p.equals("api/blacklist/report") && post) {
            return report(u, b);
        } else if (p.equals("api/blacklist/report")) {
            JsonObject rep = find(reports, "id", r.q("id"));
            failIf(rep == null || rep.get("status").getAsInt() != 1 && !str(u, "id").equals(str(rep, "_uid")), 404, "记录不存在");
            return reportView(rep);
        } else if (p.equals("api/blacklist/list")) {
            String kw = r.q("beReport");
            return reportList(where(reports, x -> x.get("status").getAsInt() == 1
                    && (r.q("type") == null || r.q("type").equals(str(x, "type")))
                    && (kw == null || str(x, "beReport").contains(kw))), r);
        } else if (p.equals("api/report/list")) {
            return reportList(where(reports, x -> str(u, "id").equals(str(x, "_uid"))), r);
        } else if (p.startsWith("api/cart/add")) {
            JsonObject c = need(courses, str(b, "productId"), "课程不存在");
            JsonObject cart = obj("id", id(), "_uid", str(u, "id"), "productId", str(c, "id"),
                    "cartNum", b.has("cartNum") ? b.get("cartNum").getAsInt() : 1);
            carts.put(str(cart, "id"), cart);
            return obj("cartId", str(cart, "id"));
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
        JsonObject rc = obj("sumCount", stars[0]);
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
        // The news screens read addTime as "yyyy-MM-dd HH:mm"; the seed keeps seconds for sorting.
        o.addProperty("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(num(a, "addTime") * 1000L)));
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
        String avatar = "/img/avatar-u" + id + ".png";
        JsonArray roles = new JsonArray();
        roles.add("user");
        JsonObject u = obj("id", id, "username", phone != null ? phone : "wx_" + id, "nickName", "用户" + id, "avatar", avatar,
                "phone", phone, "roles", roles, "createTime", t, "_openid", openid,
                "_info", obj("nickname", "用户" + id, "address", "", "avatar", avatar, "profession", "", "birthday", 0,
                        "education", "", "sex", "", "signature", ""),
                "_collect", obj("merchant", new JsonArray(), "product", new JsonArray()),
                "_notices", new JsonArray(), "_points", new JsonArray(), "_commission", new JsonArray(),
                "_coupons", new JsonArray(), "_bank", obj("realName", "", "bankCode", ""));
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
            u.getAsJsonArray("_coupons").add(obj("id", id(), "couponTitle", str(tpl, "couponTitle"),
                    "couponPrice", str(tpl, "couponPrice"), "useMinPrice", tpl.get("useMinPrice").getAsFloat(), "addTime", t,
                    "endTime", t + tpl.get("validDays").getAsLong() * 86400L, "useTime", 0, "status", 0));
        }
        users.put(id, u);
        notice(u, "欢迎加入", "注册成功，已为您发放新人积分、奖励金和优惠券。", "notify", id);
        return u;
    }

    private JsonObject auth(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(u, "id"));
        return obj("token", token, "expires_time", String.valueOf(now() + 30L * 86400L), "isBind", !blank(str(u, "phone")));
    }

    private static String phone(String phone) {
        failIf(phone == null || !phone.matches("1\\d{10}"), 400, "请输入正确的手机号");
        return phone;
    }

    private void captcha(String phone, String code) {
        failIf(code == null || !code.equals(captchas.get(phone)), 400, "验证码错误");
        captchas.remove(phone);
    }

    private void notice(JsonObject u, String title, String content, String type, String target) {
        if (u != null) {
            u.getAsJsonArray("_notices").add(obj("id", id(), "title", title, "content", content, "type", type,
                    "targetId", target, "addTime", String.valueOf(now()), "isRead", false));
        }
    }

    private JsonElement certify(JsonObject u, JsonObject b) {
        for (String k : new String[]{"realName", "phone", "idCardFront", "idCardBack"}) {
            failIf(blank(str(b, k)), 400, "请完整填写认证信息");
        }
        if (u.has("_certify")) {
            int st = u.getAsJsonObject("_certify").get("status").getAsInt();
            failIf(st != 2, 400, st == 0 ? "认证审核中，请勿重复提交" : "您已通过教师认证");
        }
        JsonObject c = obj("id", Long.parseLong(id()), "refuseCause", "", "uid", str(u, "id"), "addTime", now(),
                "status", 0, "statusStr", "审核中");
        for (String k : new String[]{"realName", "phone", "sex", "education", "teacherLicence", "companyCertify",
                "idCardFront", "idCardBack"}) {
            c.addProperty(k, str(b, k));
        }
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
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> recs = objects(u.getAsJsonArray("_commission"));
        Collections.reverse(recs);
        for (JsonObject c : recs) {
            if (kind.equals(str(c, "_kind"))) {
                // Each record under its own heading; the wallet lists show addTime as it comes.
                String t = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(num(c, "addTime") * 1000L));
                JsonArray one = new JsonArray();
                one.add(obj("title", str(c, "title"), "number", str(c, "number"), "pm", c.get("pm").getAsInt(), "addTime", t));
                out.add(obj("time", t, "list", one));
            }
        }
        return page(out, r);
    }

    private JsonElement cash(JsonObject u, String money) {
        double m = dbl(money);
        JsonObject bank = u.getAsJsonObject("_bank");
        failIf(blank(str(bank, "realName")) || blank(str(bank, "bankCode")), 400, "请先设置提现账户");
        double min = dbl(str(seed.getAsJsonObject("newUser"), "minPrice"));
        failIf(m <= 0 || m < min, 400, "提现金额不能低于" + money(min) + "元");
        if (m > balance(u) + 1e-9) {
            throw new Fail(400, "可提现金额不足");
        }
        u.getAsJsonArray("_commission").add(obj("title", "提现到银行卡", "number", money(m), "pm", 1, "addTime", now(), "_kind", "4"));
        notice(u, "提现申请已提交", "您申请提现" + money(m) + "元，将转入尾号"
                + tail4(str(bank, "bankCode")) + "的银行卡。", "notify", "");
        return null;
    }

    private static String tail4(String s) {
        return s.length() <= 4 ? s : s.substring(s.length() - 4);
    }

    private List<JsonObject> coupons(JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : objects(u.getAsJsonArray("_coupons"))) {
            list.add(coupon(c));
        }
        return list;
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
            failIf(blank(str(b, k)), 400, "请完整填写举报信息");
        }
        String type = str(b, "type");
        failIf(!"1".equals(type) && !"2".equals(type), 400, "举报对象类型错误");
        JsonObject r = obj("id", id(), "_uid", str(u, "id"), "industry", "", "addTime", now(), "status", 0,
                "statusStr", "审核中", "refuseCause", "");
        for (String k : new String[]{"name", "phone", "reportType", "beReport", "incidentSite", "content", "picture", "video"}) {
            r.addProperty(k, text(b, k));
        }
        r.addProperty("type", Integer.parseInt(type));
        r.addProperty("incidentTime", b.has("incidentTime") ? b.get("incidentTime").getAsLong() : 0L);
        reports.add(r);
        notice(u, "举报已提交", "您对“" + str(r, "beReport") + "”的举报已提交，请等待审核。", "blacklist", str(r, "id"));
        return null;
    }

    private JsonArray reportList(List<JsonObject> list, Req r) {
        sort(list, "addTime", "desc");
        JsonArray out = new JsonArray();
        for (JsonObject x : pageList(list, r)) {
            out.add(reportView(x));
        }
        return out;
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
        JsonArray cartInfo = new JsonArray();
        cartInfo.add(cart);
        v.add("cartInfo", cartInfo);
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
            failIf(coupon.get("useMinPrice").getAsDouble() > total, 400, "未达到优惠券使用门槛");
            off = Math.min(total, dbl(str(coupon, "couponPrice")));
        }
        return obj("totalPrice", money(total), "deductionPrice", "0.00", "couponPrice", money(off), "payPostage", "0.00",
                "payPrice", money(total - off));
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
            failIf(cart == null || !str(u, "id").equals(str(cart, "_uid")), 404, "购物车不存在");
            String key = UUID.randomUUID().toString().replace("-", "");
            cart.addProperty("_key", key);
            JsonArray items = new JsonArray();
            items.add(obj("id", str(cart, "id"), "productInfo", course(courses.get(str(cart, "productId")), u)));
            JsonObject o = obj("orderKey", key, "cartInfo", items);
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
            return obj("status", "NONE", "result", priced(cart, myCoupon(u, str(b, "couponId"))));
        } else if (p.equals("api/app/order/create")) {
            JsonObject cart = cartByKey(u, str(b, "key"));
            JsonObject coupon = myCoupon(u, str(b, "couponId"));
            JsonObject price = priced(cart, coupon);
            JsonObject course = courses.get(str(cart, "productId"));
            failIf(str(b, "merId") != null && !str(b, "merId").equals(str(course, "merId")), 400, "机构与课程不符");
            String id = id();
            JsonObject o = obj("id", id, "orderId", "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id,
                    "_uid", str(u, "id"), "_cartId", str(cart, "id"), "_productId", str(course, "id"),
                    "_couponId", coupon == null ? null : str(coupon, "id"), "totalPrice", str(price, "totalPrice"),
                    "couponPrice", str(price, "couponPrice"), "payPrice", str(price, "payPrice"),
                    "payType", blank(str(b, "payType")) ? "weixin" : str(b, "payType"), "addTime", now(), "payTime", 0L, "_type", "0");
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
            failIf(!"0".equals(str(o, "_type")), 400, "订单已支付或已关闭");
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
            failIf(!"0".equals(t) && !"4".equals(t) && !"-2".equals(t), 400, "该订单当前不能删除");
            if ("0".equals(t) && str(o, "_couponId") != null) {
                JsonObject c = find(objects(u.getAsJsonArray("_coupons")), "id", str(o, "_couponId"));
                c.addProperty("status", 0);
                c.addProperty("useTime", 0);
            }
            orders.remove(o);
            return null;
        } else if (p.equals("api/app/order/comment")) {
            JsonObject o = myOrder(u, str(b, "oid"));
            failIf(!"2".equals(str(o, "_type")) && !"3".equals(str(o, "_type")), 400, "该订单当前不能评价");
            int score = b.has("productScore") ? b.get("productScore").getAsInt() : 0;
            failIf(score < 1 || score > 5 || blank(str(b, "comment")), 400, "请选择评分并填写评价");
            comments.add(obj("id", id(), "productId", str(o, "_productId"), "nickname", str(u, "nickName"),
                    "avatar", str(u, "avatar"), "comment", str(b, "comment"), "productScore", String.valueOf(score), "addTime", now()));
            o.addProperty("_type", "4");
            u.getAsJsonArray("_points").add(obj("title", "评价课程", "number", "10", "mark", "评价订单" + str(o, "orderId"),
                    "pm", 1, "addTime", now()));
            return null;
        } else if (p.equals("api/order/refund/verify")) {
            JsonObject o = myOrder(u, str(b, "uni"));
            failIf(!"2".equals(str(o, "_type")) && !"3".equals(str(o, "_type")), 400, "该订单当前不能申请退款");
            if (blank(str(b, "text"))) {
                throw new Fail(400, "请选择退款原因");
            }
            o.addProperty("_type", "-1");
            o.addProperty("_refundStatus", "1");
            o.addProperty("_refundApplyTime", String.valueOf(now()));
            o.addProperty("_refundReasonWap", str(b, "text"));
            o.addProperty("_refundReasonWapExplain", text(b, "refund_reason_wap_explain"));
            o.addProperty("_refundReasonWapImg", text(b, "refund_reason_wap_img"));
            notice(u, "退款申请已提交", "订单" + str(o, "orderId") + "的退款申请已提交，请等待审核。", "order", str(o, "orderId"));
            return null;
        } else if (p.startsWith("api/order/refund/info/")) {
            JsonObject o = myOrder(u, p.substring(22));
            failIf(!str(o, "_type").startsWith("-"), 400, "该订单未申请退款");
            JsonObject a = agencies.get(courses.get(str(o, "_productId")).get("merId").getAsString());
            JsonObject v = obj("merShortname", str(a, "name"), "merServicePhone", str(a, "phone"),
                    "servicePhone", str(seed.getAsJsonObject("contact"), "servicePhone"));
            for (String k : new String[]{"refundStatus", "refundApplyTime", "refundReasonWapImg", "refundReasonWapExplain",
                    "refundAgreeTime", "refundFailTime", "refundReasonTime", "refundReasonWap"}) {
                v.addProperty(k, text(o, "_" + k));
            }
            return v;
        }
        throw new Fail(404, "接口不存在: " + r.method + " " + p);
    }

    private JsonObject prePay(JsonObject o, String key) {
        // Fixed appid and partnerid and a made-up sign; a real prepay answer comes from WeChat
        // Pay.
        JsonObject cfg = obj("appid", "wxstub0000000000", "timestamp", String.valueOf(now()),
                "noncestr", UUID.randomUUID().toString().replace("-", "").substring(0, 16), "package", "Sign=WXPay",
                "partnerid", "1900000109", "prepayid", "wx" + str(o, "id") + Long.toHexString(random.nextLong() & 0xffffffffL));
        cfg.addProperty("sign", Integer.toHexString(GSON.toJson(cfg).hashCode()).toUpperCase());
        return obj("status", "WECHAT_APP_PAY", "result", obj("key", key, "orderId", str(o, "orderId"), "jsConfig", cfg));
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

    /** Builds an object from key, value pairs. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private String id() {
        return String.valueOf(++nextId);
    }

    private static void failIf(boolean bad, int status, String msg) {
        if (bad) {
            throw new Fail(status, msg);
        }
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

    private static String text(JsonObject o, String k) {
        return blank(str(o, k)) ? "" : str(o, k);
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
        failIf(o == null, 404, msg);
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

    private static List<JsonObject> where(Iterable<JsonObject> src, java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : src) {
            if (test.test(o)) {
                list.add(o);
            }
        }
        return list;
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
