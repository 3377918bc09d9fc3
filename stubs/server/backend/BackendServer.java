/*
 * Runs an in-memory imitation of the app's HTTP API for tests and local runs. Each exchange goes
 * through handle: parse collapses repeated slashes, drops a trailing slash and a known first
 * segment, and merges query, form or JSON body fields, with params and commitData parsed as JSON.
 * Then, under the server's own lock, handle records the fields and calls route. route serves
 * seeded files, checks the signature, answers login, and refuses unsigned non-GET requests outside
 * /users and /simplify. It then tries the special endpoints and falls back to generic CRUD on the
 * listed kinds. Every handler shares the state of the one instance made by start, and the received
 * and stored helpers lock that same instance. Argument errors become HTTP 400 and other exceptions
 * HTTP 500, both in the usual envelope.
 */
package backend;

import app.common.CryptoUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Stands in for the app's backend (the HTTP API of shared notes api.md), which can't be had here.
 * A com.sun.net.httpserver server on 127.0.0.1 that routes on the path after the host and its first segment
 * (/app, /api, /scaw, /service, /platform, /iotw), checks signed requests the way app.common.CryptoUtil signs
 * them, keeps what the app creates in a Store seeded from stubs/server/seed.json (or -Dbackend.seed) and answers
 * {code, message, data, totalCount} (201 = success). Unknown paths get HTTP 404 (the app's onError).
 * Start: BackendServer.start(port) returns "http://127.0.0.1:PORT"; stop(); main(args) runs it standalone.
 */
public class BackendServer implements HttpHandler {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Set<String> PREFIXES = new HashSet<String>(Arrays.asList(
            "app", "api", "scaw", "service", "platform", "iotw"));
    /** Kinds served by the generic add/update/delete/list/detail handlers. */
    private static final Set<String> KINDS = new HashSet<String>(Arrays.asList(
            "areas", "buildings", "cameras", "comm_modules", "config_options", "dep_structures", "device_belongs",
            "device_parts", "device_patrol_standards", "device_types", "devices", "fire_control_hosts",
            "host_protocols", "important_parts", "manufacturers", "measure_points", "outlets", "part_models",
            "patrol_cards", "pollution_source", "projects", "risk_point", "system_notices", "transmission_devices",
            "update_packs", "users", "terminals", "products", "suggest_feedbacks"));
    /**
     * The display names the detail screens read beside a record's codes: kind, name field, code field, and where the
     * name is found ("dict:" a dictionary, else the kinds whose record has that id). A code field named as a
     * dictionary gets its name by rule (voltageLevel: voltageLevelName, buildingTypeCode: buildingTypeName).
     */
    private static final String[][] NAMES = {
            {"important_parts", "belongsName", "belongsId", "device_belongs"},
            {"important_parts", "buildingName", "buildingId", "buildings"},
            {"fire_control_hosts", "buildingName", "buildingId", "buildings,important_parts"},
            {"fire_control_hosts", "manufacturerName", "manufacturer", "manufacturers"},
            {"fire_control_hosts", "methodCommunicationName", "protocolId", "dict:protocolCode"},
            {"fire_control_hosts", "stateName", "state", "dict:partStateCode"},
            {"devices", "buildingName", "buildingId", "buildings,important_parts"},
            {"devices", "deviceTypeName", "deviceTypeSid", "device_types"},
            {"devices", "serverStateName", "serviceStateCode", "dict:serviceStateCode"},
            {"devices", "useStateCodeName", "useStateCode", "dict:useStateCode"},
            {"risk_point", "belongsName", "belongsId", "device_belongs"},
            {"risk_point", "riskPointTypeName", "riskPointType", "device_types"},
            {"risk_point", "orgName", "orgId", "dep_structures,projects"},
            {"device_patrol_standards", "abnormalExprsName", "abnormalExprs", "dict:exprsCode"},
            {"device_belongs", "parentName", "parentId", "device_belongs"},
            {"device_parts", "deviceName", "deviceId", "devices"},
            {"device_parts", "stateName", "partStateCode", "dict:partStateCode"},
            {"projects", "areaName", "areaId", "areas"}};

    /** The LoRa node types (terminalType): their names, and the fire alarm (tp 11) each raises. */
    private static final JSONObject NODE_NAMES = JSON.parseObject("{'38':'烟感','3A':'烟感(C)','37':'气感','36':'声光','35':'手报','80':'A101-R','32':'温感'}");
    private static final JSONObject FIRE_ALARMS = JSON.parseObject("{'38':'207','3A':'207','37':'209','36':'389','35':'208','32':'202'}");

    private static BackendServer running;

    private final Store store = new Store();
    private final Map<String, JSONObject> accounts = new HashMap<String, JSONObject>();
    /** Encrypted password (CryptoUtil.encrypt) per login name: what signatures are checked against. */
    private final Map<String, String> passwords = new HashMap<String, String>();
    private final Map<String, List<JSONObject>> dictionaries = new HashMap<String, List<JSONObject>>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Map<String, String> files = new HashMap<String, String>();
    /** The fields (query, form or JSON body) of the last request on each path, as received. */
    private final Map<String, Map<String, String>> received = new HashMap<String, Map<String, String>>();
    private final Random random = new Random();
    private final boolean log = Boolean.getBoolean("backend.log");
    private HttpServer http;

    /** Starts a fresh server (seed state) on 127.0.0.1:port (0 = any free port); returns its base address. */
    public static synchronized String start(int port) throws IOException {
        stop();
        BackendServer server = new BackendServer();
        server.loadSeed(System.getProperty("backend.seed", "stubs/server/seed.json"));
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server);
        server.http.start();
        running = server;
        return "http://127.0.0.1:" + server.http.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    /** The last verification code sent to a phone (what the SMS would carry), for tests. */
    public static synchronized String verificationCode(String phone) {
        return running == null ? null : running.codes.get(phone);
    }

    /** The fields of the last request on a path (after the prefix, e.g. "/projects") as received; for tests. */
    public static synchronized Map<String, String> received(String path) {
        if (running == null) return null;
        synchronized (running) {
            return running.received.get(path);
        }
    }

    /** The stored entities of a kind matching the filters (equality on each given field), newest first; for tests. */
    public static synchronized List<JSONObject> stored(String kind, JSONObject filters) {
        if (running == null) return new java.util.ArrayList<JSONObject>();
        synchronized (running) {
            return running.store.where(kind, filters);
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("backend.log", System.getProperty("backend.log", "true"));
        String base = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + base);
        Thread.currentThread().join();
    }

    private void loadSeed(String path) throws IOException {
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(new File(path).toPath()), UTF8));
        for (Object o : seed.getJSONArray("accounts")) {
            JSONObject a = (JSONObject) o;
            String name = a.getString("loginName");
            passwords.put(name, CryptoUtil.encrypt(a.getString("password")));
            JSONObject user = new JSONObject(new LinkedHashMap<String, Object>());
            user.putAll(a);
            user.remove("password");
            accounts.put(name, store.add("users", user));
        }
        JSONObject dicts = seed.getJSONObject("dictionaries");
        for (String code : dicts.keySet()) {
            for (Object o : dicts.getJSONArray(code)) {
                JSONObject d = store.add("dict:" + code, (JSONObject) o);
                d.put("code", code);
            }
            dictionaries.put(code, store.all("dict:" + code));
        }
        JSONObject cols = seed.getJSONObject("collections");
        for (String kind : cols.keySet()) {
            for (Object o : cols.getJSONArray(kind)) {
                if ("files".equals(kind)) {
                    files.put(((JSONObject) o).getString("path"), ((JSONObject) o).getString("text"));
                } else {
                    store.add(kind, (JSONObject) o);
                }
            }
        }
    }

    // ---------------------------------------------------------------- transport

    /** One request: the normalized path, the form/query/JSON parameters, and params/commitData parsed. */
    static final class Req {
        String method;
        String path;
        String[] seg;
        Map<String, String> form = new HashMap<String, String>();
        JSONObject params = new JSONObject();
        Object commit;
        String user;

        String seg(int i) {
            return i < seg.length ? seg[i] : null;
        }

        String param(String key) {
            String v = params.getString(key);
            return v == null ? form.get(key) : v;
        }

        JSONObject commitObject() {
            return commit instanceof JSONObject ? (JSONObject) commit : null;
        }
    }

    /** An answer in the app's envelope; raw bytes for file downloads. */
    static final class Res {
        int http = 200;
        int code = 201;
        String message = "操作成功";
        Object data;
        Integer totalCount;
        byte[] raw;

        static Res ok(Object data) {
            Res r = new Res();
            r.data = data;
            return r;
        }

        static Res fail(int code, String message) {
            Res r = new Res();
            r.code = code;
            r.message = message;
            return r;
        }

        Res msg(String m) {
            message = m;
            return this;
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Res res;
        Req req = new Req();
        try {
            parse(ex, req);
            synchronized (this) {
                received.put(req.path, new HashMap<String, String>(req.form));
                res = route(req);
            }
        } catch (IllegalArgumentException e) {
            res = Res.fail(400, "请求参数错误: " + e.getMessage());
            res.http = 400;
        } catch (Exception e) {
            e.printStackTrace();
            res = Res.fail(500, "服务器内部错误");
            res.http = 500;
        }
        byte[] out;
        if (res.raw != null) {
            out = res.raw;
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        } else {
            JSONObject body = new JSONObject(new LinkedHashMap<String, Object>());
            body.put("code", res.code);
            body.put("message", res.message);
            body.put("data", res.data);
            body.put("totalCount", res.totalCount);
            out = JSON.toJSONString(body, com.alibaba.fastjson.serializer.SerializerFeature.DisableCircularReferenceDetect).getBytes(UTF8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        if (log) {
            System.out.println(req.method + " " + ex.getRequestURI().getRawPath() + " -> " + res.http + " "
                    + (res.raw == null ? res.code + " " + res.message : out.length + " bytes"));
        }
        ex.sendResponseHeaders(res.http, out.length == 0 ? -1 : out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private void parse(HttpExchange ex, Req req) throws IOException {
        req.method = ex.getRequestMethod().toUpperCase();
        String path = decode(ex.getRequestURI().getRawPath()).replaceAll("/+", "/");
        if (path.endsWith("/") && path.length() > 1) path = path.substring(0, path.length() - 1);
        String[] seg = path.length() > 1 ? path.substring(1).split("/") : new String[0];
        if (seg.length > 0 && PREFIXES.contains(seg[0])) seg = Arrays.copyOfRange(seg, 1, seg.length);
        req.seg = seg;
        StringBuilder p = new StringBuilder();
        for (String s : seg) p.append('/').append(s);
        req.path = p.toString();

        parsePairs(ex.getRequestURI().getRawQuery(), req.form);
        String body = new String(readAll(ex.getRequestBody()), UTF8).trim();
        if (body.startsWith("{")) {
            JSONObject json = JSON.parseObject(body);
            for (String k : json.keySet()) req.form.put(k, decodeJsonText(json.getString(k)));
        } else if (!body.isEmpty()) {
            parsePairs(body, req.form);
        }
        String params = req.form.get("params");
        if (!Store.isBlank(params)) {
            Object parsed = parseJson(params);
            if (parsed instanceof JSONObject) req.params = (JSONObject) parsed;
        }
        String commit = req.form.get("commitData");
        if (!Store.isBlank(commit)) req.commit = parseJson(commit);
    }

    private static Object parseJson(String text) {
        try {
            return JSON.parse(text);
        } catch (Exception e) {
            throw new IllegalArgumentException("JSON");
        }
    }

    private static void parsePairs(String text, Map<String, String> into) {
        if (text == null) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decodeJsonText(decode(v)));
        }
    }

    /** params/commitData arrive URL-encoded once; a client that encoded them twice is decoded once more. */
    private static String decodeJsonText(String v) {
        if (v != null && (v.startsWith("%7B") || v.startsWith("%5B") || v.startsWith("%7b") || v.startsWith("%5b"))) {
            return decode(v);
        }
        return v;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- signing

    /**
     * Checks a signed request: pwdHash must equal CryptoUtil.hash(encrypted stored password + randVal).
     * Returns null when it passes (or the request is unsigned), else the refusal (401/403, as the app reads them).
     */
    private Res checkSignature(Req req) {
        String name = req.form.get("loginName");
        String hash = req.form.get("pwdHash");
        String rand = req.form.get("randVal");
        if (name == null && hash == null) return null;
        String enc = passwords.get(name);
        if (enc == null) return Res.fail(403, "用户不存在");
        if (Store.isBlank(hash) || Store.isBlank(rand) || !hash.equalsIgnoreCase(CryptoUtil.hash(enc + rand))) {
            return Res.fail(401, "用户名或密码错误");
        }
        req.user = name;
        return null;
    }

    // ---------------------------------------------------------------- routing

    private Res route(Req req) {
        String m = req.method;
        String p = req.path;
        if (m.equals("GET") && files.containsKey(p)) {
            Res r = new Res();
            r.raw = files.get(p).getBytes(UTF8);
            return r;
        }
        Res refused = checkSignature(req);
        if (refused != null) return refused;
        if (p.equals("/users/login")) return login(req);
        boolean write = !m.equals("GET");
        if (write && req.user == null && !p.startsWith("/users") && !p.startsWith("/simplify")) {
            return Res.fail(401, "您还未登录！");
        }
        String s0 = req.seg(0);
        String s1 = req.seg(1);
        if (s0 == null) return notFound(req);
        Res special = special(req, s0, s1);
        if (special != null) return special;
        if (!KINDS.contains(s0) || req.seg.length > 2) return notFound(req);
        return generic(req, s0, s1);
    }

    private static Res notFound(Req req) {
        Res r = Res.fail(404, "接口不存在: " + req.method + " " + req.path);
        r.http = 404;
        return r;
    }

    /** add/update/delete/list/detail on /{kind} and /{kind}/{id}. */
    private Res generic(Req req, String kind, String key) {
        String m = req.method;
        if (key == null) {
            if (m.equals("GET") || m.equals("DELETE")) return list(kind, req.params);
            if (req.commit instanceof JSONArray) {
                JSONArray saved = new JSONArray();
                for (Object o : (JSONArray) req.commit) saved.add(save(kind, toObject(o)));
                return Res.ok(saved).msg("保存成功");
            }
            JSONObject body = req.commitObject() != null ? req.commitObject() : req.params;
            if (body.isEmpty()) throw new IllegalArgumentException("commitData");
            return Res.ok(save(kind, body)).msg("保存成功");
        }
        JSONObject found = store.find(kind, key);
        if (found == null) return Res.fail(404, "数据不存在或已删除");
        if (m.equals("GET")) return Res.ok(named(kind, found));
        JSONObject changes = req.commitObject();
        if (m.equals("DELETE") || changes == null) {
            store.delete(kind, key);
            return Res.ok(null).msg("删除成功");
        }
        return Res.ok(store.update(kind, key, changes)).msg("修改成功");
    }

    private Res list(String kind, JSONObject params) {
        return list(kind, params, false);
    }

    private Res list(String kind, JSONObject params, boolean strict) {
        return listed(kind, strict ? store.where(kind, params) : store.query(kind, params), params);
    }

    private Res listed(String kind, List<JSONObject> all, JSONObject params) {
        JSONArray page = new JSONArray();
        for (JSONObject e : Store.page(all, params)) page.add(named(kind, e));
        Res r = Res.ok(page);
        r.totalCount = all.size();
        return r;
    }

    /** A copy of the record with the display names of its codes (NAMES, and by rule those of the dictionaries). */
    private JSONObject named(String kind, JSONObject e) {
        JSONObject out = new JSONObject(new LinkedHashMap<String, Object>());
        out.putAll(e);
        for (String field : e.keySet()) {
            if (dictionaries.containsKey(field)) {
                putName(out, (field.endsWith("Code") ? field.substring(0, field.length() - 4) : field) + "Name", e.get(field), "dict:" + field);
            }
        }
        for (String[] n : NAMES) {
            if (n[0].equals(kind)) putName(out, n[1], e.get(n[2]), n[3]);
        }
        return out;
    }

    /** Puts the name of the code (names joined by "," for codes so joined) where the sources know it. */
    private void putName(JSONObject out, String field, Object code, String sources) {
        if (code == null || Store.isBlank(String.valueOf(code))) return;
        StringBuilder names = new StringBuilder();
        for (String c : String.valueOf(code).split(",")) {
            String name = null;
            if (sources.startsWith("dict:")) {
                for (JSONObject d : dictionaries.get(sources.substring(5))) {
                    if (c.equals(d.getString("value"))) name = d.getString("name");
                }
            } else {
                for (String kind : sources.split(",")) {
                    JSONObject r = store.find(kind, c);
                    if (r != null && name == null) name = r.getString("name");
                }
            }
            if (name == null) return;
            names.append(names.length() == 0 ? "" : ",").append(name);
        }
        out.put(field, names.toString());
    }

    /** Create, or update when the body names an existing entity. */
    private JSONObject save(String kind, JSONObject body) {
        String id = body.getString("id");
        if (id == null) id = body.getString("sid");
        // a camera is named by its code too (the cameras of a video gateway are saved after it lists them)
        if (id == null && kind.equals("cameras") && body.get("code") != null) {
            List<JSONObject> same = store.where(kind, filter("code", body.get("code")));
            if (!same.isEmpty()) id = same.get(0).getString("id");
        }
        if (id != null && store.find(kind, id) != null) return store.update(kind, id, body);
        JSONObject e = store.add(kind, body);
        if (kind.equals("projects")) {
            if (e.get("orgId") == null) e.put("orgId", e.get("id"));
            if (e.get("orgName") == null) e.put("orgName", e.get("name"));
            if (e.get("deliveryState") == null) e.put("deliveryState", 0);
            if (e.get("verificationCode") == null) e.put("verificationCode", String.valueOf(100000 + random.nextInt(900000)));
        }
        // A part posted with its project only (expansion, replacement) belongs to the project's org.
        JSONObject project = kind.equals("device_parts") && e.get("orgId") == null ? store.find("projects", e.getString("projectId")) : null;
        if (project != null) e.put("orgId", project.get("orgId"));
        if (kind.equals("device_parts")) measurePoints(e);
        return e;
    }

    /** An installed part's measure points, one per loop of its parts (what the platform creates on installation). */
    private void measurePoints(JSONObject part) {
        JSONArray parts = part.getJSONArray("partList");
        for (int i = 0; parts != null && i < parts.size(); i++) {
            JSONArray loops = parts.getJSONObject(i).getJSONArray("loopList");
            for (int j = 0; loops != null && j < loops.size(); j++) {
                JSONObject point = filter("orgId", part.get("orgId"));
                point.put("partId", part.get("id"));
                point.put("deviceId", loops.getJSONObject(j).get("deviceId"));
                point.put("name", loops.getJSONObject(j).get("loopNum"));
                store.add("measure_points", point);
            }
        }
    }

    private static JSONObject toObject(Object o) {
        if (o instanceof JSONObject) return (JSONObject) o;
        throw new IllegalArgumentException("commitData");
    }

    private Res login(Req req) {
        if (req.form.get("loginName") == null) return Res.fail(401, "用户名或密码错误");
        return Res.ok(accounts.get(req.user)).msg("登录成功");
    }

    // ---------------------------------------------------------------- endpoints beyond plain CRUD

    private Res special(Req req, String s0, String s1) {
        String p = req.path;
        String m = req.method;
        if (s0.equals("dictionary_datas")) {
            String code = s1 != null ? s1 : req.param("dictionaryCode");
            List<JSONObject> items = store.where("dict:" + code, null);
            java.util.Collections.reverse(items);
            return Res.ok(items);
        }
        if (s0.equals("users")) return users(req, s1);
        if (s0.equals("simplify")) return simplify(req, s1);
        if (s0.equals("config_options")) return configOptions(req, s1);
        // the model pickers name the brand mfId
        if (s0.equals("part_models") && s1 == null && m.equals("GET")) req.params.put("manufacturerId", req.param("mfId"));
        if (s0.equals("debugs")) {
            String productNum = req.param("productNum");
            if (Store.isBlank(productNum)) return Res.fail(400, "缺少设备编号");
            if ("open_receive".equals(s1)) return command(req, productNum, "开启接收");
            if (!Store.isBlank(req.param("instruction"))) command(req, productNum, "指令: " + req.param("instruction"));
            List<JSONObject> logs = store.where("logs", filter("productNum", productNum));
            return logs.isEmpty() ? Res.fail(404, "暂无日志") : Res.ok(logs.get(0));
        }
        if (p.equals("/devices/cameras")) return bindCameras(req);
        if (p.equals("/cameras/saveCameraList")) return addAll(req, "cameras");
        // A gateway's cameras: those that name it.
        if (p.equals("/cameras") && m.equals("GET") && !Store.isBlank(req.param("gateway"))) return list("cameras", req.params, true);
        if (p.equals("/risk_point") && m.equals("GET") && !Store.isBlank(req.param("orgId"))) return riskPoints(req);
        // The add-camera screen reads the new camera's id from data and loads it.
        if (p.equals("/cameras") && m.equals("POST")) return Res.ok(save("cameras", body(req)).getString("id")).msg("保存成功");
        if (p.equals("/patrol_cards/card_binding")) return bindCards(req);
        if (p.equals("/fire_control_hosts/add_by_transmissionDevice")) {
            // the host's sid is the code of its transmission device, which the host screens show as its unique code;
            // a new host is in 正常 (5), as the seeded parts are
            JSONObject added = body(req);
            added.putIfAbsent("state", "5");
            JSONObject host = save("fire_control_hosts", added);
            host.putIfAbsent("transmissionDeviceSid", host.get("sid"));
            return Res.ok(host).msg("保存成功");
        }
        if (p.equals("/device_parts/dilatation")) return m.equals("GET") ? list("device_parts", req.params) : addAll(req, "device_parts");
        if (p.equals("/device_parts/entry_status")) return entryStatus(req.param("productNum"));
        if (p.equals("/device_parts/replace")) return replacePart(req);
        if (s0.equals("device_parts") && "value".equals(s1)) return list("measure_points", filter("partId", req.seg(2)), true);
        if (s0.equals("device_parts") && req.seg.length == 3) {
            JSONObject changes = filter("mainStatus", req.seg(2));
            return store.update("device_parts", s1, changes) == null ? Res.fail(404, "部件不存在") : Res.ok(null).msg("修改成功");
        }
        if (s0.equals("projects") && "delivery".equals(s1)) {
            JSONObject changes = new JSONObject();
            changes.put("deliveryState", Store.toInt(req.param("delivery"), 0));
            changes.put("deliveryTime", String.valueOf(System.currentTimeMillis()));
            changes.put("orderNum", req.param("orderNum"));
            return store.update("projects", req.seg(2), changes) == null ? Res.fail(404, "项目不存在") : Res.ok(null).msg("操作成功");
        }
        if (p.equals("/projects/auth_code_validation")) {
            List<JSONObject> found = store.where("projects", filter("verificationCode", req.param("verificationCode")));
            return found.isEmpty() || Store.isBlank(req.param("verificationCode"))
                    ? Res.fail(404, "授权码无效") : Res.ok(found.get(0));
        }
        if (s0.equals("patrol_cards") && "unbind".equals(s1)) {
            JSONObject f = filter("deviceSid", req.seg(2));
            f.put("key", req.seg(3));
            List<JSONObject> cards = store.where("patrol_cards", f);
            for (JSONObject c : cards) store.delete("patrol_cards", c.getString("id"));
            return cards.isEmpty() ? Res.fail(404, "未找到绑定的巡查卡") : Res.ok(null).msg("解绑成功");
        }
        if (s0.equals("device_patrol_standards") && "standards".equals(s1)) {
            return list("device_patrol_standards", filter("deviceId", req.seg(2)), true);
        }
        if (s0.equals("cameras") && ("close_encrypt".equals(s1) || "update_encode".equals(s1) || "updateState".equals(s1))) {
            String id = req.seg.length > 2 ? req.seg(2) : req.param("id");
            if ("updateState".equals(s1)) {
                List<JSONObject> found = store.where("cameras", filter("code", req.param("deviceSerial")));
                id = found.isEmpty() || Store.isBlank(req.param("deviceSerial")) ? null : found.get(0).getString("id");
            }
            JSONObject changes = new JSONObject();
            if ("close_encrypt".equals(s1)) changes.put("encrypt", "0");
            if ("update_encode".equals(s1)) changes.put("encode", "H.264");
            if ("updateState".equals(s1)) changes.putAll(req.params);
            return store.update("cameras", id, changes) == null ? Res.fail(404, "摄像机不存在") : Res.ok(null).msg("操作成功");
        }
        if (s0.equals("comm_modules") && s1 != null && !s1.matches("\\d+")) return commModules(req, s1);
        if (s0.equals("measure_points") && "point_type".equals(s1)) {
            JSONArray types = new JSONArray();
            for (JSONObject a : attributes(Store.isBlank(req.param("productNum")) ? req.param("mn") : req.param("productNum"))) {
                JSONObject t = new JSONObject();
                t.put("id", a.get("id"));
                t.put("name", a.get("name"));
                t.put("value", a.get("pointType"));
                types.add(t);
            }
            return Res.ok(types);
        }
        if (s0.equals("measure_points") && "switch_control".equals(s1)) {
            JSONObject point = store.find("model_attributes", req.param("pointId"));
            if (point == null) return Res.fail(404, "测点不存在");
            List<JSONObject> owner = store.where("products", filter("productId", point.get("productId")));
            // 消音 (state 3) and 复位 (state 4) enter the device's operation log
            if (String.valueOf(req.param("state")).matches("[34]")) {
                loraLog(owner.isEmpty() ? req.param("mn") : owner.get(0).getString("productNum"), "1", "3".equals(req.param("state")) ? "1" : "3", null);
            }
            return command(req, owner.isEmpty() ? req.param("mn") : owner.get(0).getString("productNum"),
                    "开关控制 " + req.param("pointId") + " state=" + req.param("state") + " value=" + req.param("value"));
        }
        if (s0.equals("transmission_devices") && "gateway_type".equals(s1)) {
            JSONObject device = store.find("transmission_devices", req.seg(2));
            List<JSONObject> found = store.where("gateway_types", filter("gateType", device != null ? device.get("gateType") : req.seg(2)));
            return found.isEmpty() ? Res.fail(404, "网关类型不存在") : Res.ok(found.get(0));
        }
        if (s0.equals("device_types") && ("tree".equals(s1) || "system".equals(s1))) {
            return list("device_types", filter("parentId", req.seg(2)), true);
        }
        if (p.equals("/update_packs") && !Store.isBlank(req.param("productNum"))) {
            JSONObject product = product(req.param("productNum"));
            if (product == null) return Res.fail(404, "未找到该设备的产品型号");
            JSONObject f = new JSONObject();
            f.putAll(req.params);
            f.remove("productNum");
            f.put("productId", product.get("productId"));
            return list("update_packs", f);
        }
        if (p.equals("/update_packs/update")) {
            JSONObject pack = store.find("update_packs", req.param("packId"));
            if (pack == null) return Res.fail(404, "升级包不存在");
            return command(req, req.param("productNum"), "远程升级至 " + pack.getString("name") + " " + pack.getString("version"))
                    .msg("升级指令已下发");
        }
        if (s0.equals("products") && s1 != null) {
            List<JSONObject> found = store.where("products", filter("productId", s1));
            return found.isEmpty() ? Res.fail(404, "产品不存在") : Res.ok(found.get(0));
        }
        if (p.equals("/base/app_upgrade/latest_version")) {
            List<JSONObject> versions = store.query("app_versions", null);
            JSONObject latest = null;
            for (JSONObject v : versions) {
                if (latest == null || v.getIntValue("versionCode") > latest.getIntValue("versionCode")) latest = v;
            }
            return latest == null ? Res.fail(404, "暂无版本信息") : Res.ok(latest);
        }
        if (p.equals("/terminals")) return terminals(req);
        if (p.equals("/product_model_attributes")) return Res.ok(attributes(req.param("identifier")));
        if (p.equals("/terminal_relations")) {
            JSONArray addrs = new JSONArray();
            JSONObject f = filter("gateway", req.param("gateway"));
            f.put("channelNum", req.param("channelNum"));
            for (JSONObject part : store.where("device_parts", f)) {
                addrs.add(part.getString(part.get("shortAddress") != null ? "shortAddress" : "productNum"));
            }
            return Res.ok(addrs);
        }
        return null;
    }

    private JSONObject body(Req req) {
        JSONObject b = req.commitObject() != null ? req.commitObject() : req.params;
        if (b.isEmpty()) throw new IllegalArgumentException("commitData");
        return b;
    }

    /**
     * Binds each camera, found by its code, to the object it watches: the id (or deviceId) of a device, key part,
     * outlet or risk point (type 1 to 4), whose name the camera lists show.
     */
    private Res bindCameras(Req req) {
        String[] kinds = {"devices", "important_parts", "outlets", "risk_point"};
        JSONArray bound = new JSONArray();
        Object c = req.commit != null ? req.commit : req.params;
        JSONArray entries = c instanceof JSONArray ? (JSONArray) c : new JSONArray();
        if (entries.isEmpty()) entries.add(body(req));
        for (Object o : entries) {
            JSONObject b = toObject(o);
            List<JSONObject> found = store.where("cameras", filter("code", b.get("code")));
            if (b.get("code") == null || found.isEmpty()) return Res.fail(404, "摄像机不存在: " + b.get("code"));
            JSONObject changes = new JSONObject();
            changes.putAll(b);
            if (b.get("id") != null) changes.put("deviceId", b.get("id"));
            int type = Store.toInt(b.getString("type"), 1);
            JSONObject target = store.find(kinds[type >= 1 && type <= 4 ? type - 1 : 0], changes.getString("deviceId"));
            changes.put("relateName", target != null ? target.get("name") : b.get("deviceName"));
            bound.add(store.update("cameras", found.get(0).getString("id"), changes));
        }
        return Res.ok(bound).msg("绑定成功");
    }

    /** A project's risk points: those of its org and of its departments (dep_structures under it). */
    private Res riskPoints(Req req) {
        String orgId = req.param("orgId");
        Set<String> orgs = new HashSet<String>();
        orgs.add(orgId);
        for (JSONObject dep : store.where("dep_structures", filter("orgId", orgId))) orgs.add(dep.getString("id"));
        JSONObject f = new JSONObject();
        f.putAll(req.params);
        f.remove("orgId");
        List<JSONObject> all = store.query("risk_point", f);
        for (java.util.Iterator<JSONObject> i = all.iterator(); i.hasNext(); ) {
            if (!orgs.contains(i.next().getString("orgId"))) i.remove();
        }
        return listed("risk_point", all, req.params);
    }

    /**
     * Adds a video gateway by its serial number (a comm module of kind 10 in the project) and answers its cameras,
     * one per channel of its product model, each kept under the gateway for the app to place and save.
     */
    private Res videoGateway(Req req) {
        String sid = req.param("sid");
        JSONObject product = product(sid);
        if (product == null || product.getJSONArray("channelNames") == null) return Res.fail(404, "未找到该视频网关: " + sid);
        List<JSONObject> found = store.where("comm_modules", filter("sid", sid));
        JSONObject module = found.isEmpty() ? filter("sid", sid) : found.get(0);
        if (found.isEmpty()) {
            module.put("orgId", req.param("orgId"));
            module.put("name", req.param("mouldName"));
            module.put("model", req.param("model"));
            module.put("phoneNum", req.param("phoneNum"));
            module.put("comMouldCode", "10");
            module.put("state", "0");
            module = store.add("comm_modules", module);
        }
        JSONArray cameras = new JSONArray();
        for (Object o : product.getJSONArray("channelNames")) {
            JSONObject channel = (JSONObject) o;
            JSONObject camera = filter("code", sid + "-" + channel.getString("value"));
            camera.put("name", channel.get("name"));
            camera.put("channelNum", channel.get("value"));
            camera.put("gateway", sid);
            camera.put("moduleId", module.getString("id"));
            camera.put("orgId", module.get("orgId"));
            camera.put("authCode", req.param("phoneNum"));
            camera.put("modelNum", product.get("productModelNumber"));
            camera.put("nvrType", "2");
            camera.put("state", "0");
            cameras.add(save("cameras", camera));
        }
        return Res.ok(cameras);
    }

    /** Saves patrol cards; each project shows the number of the card bound to it (pressNum). */
    private Res bindCards(Req req) {
        Res r = addAll(req, "patrol_cards");
        for (Object o : (JSONArray) r.data) {
            store.update("projects", ((JSONObject) o).getString("projectId"), filter("pressNum", ((JSONObject) o).get("pressNum")));
        }
        return r;
    }

    private Res addAll(Req req, String kind) {
        JSONArray saved = new JSONArray();
        Object c = req.commit != null ? req.commit : req.params;
        if (c instanceof JSONArray) {
            for (Object o : (JSONArray) c) saved.add(save(kind, toObject(o)));
        } else {
            saved.add(save(kind, body(req)));
        }
        return Res.ok(saved).msg("保存成功");
    }

    private static JSONObject filter(String key, Object value) {
        JSONObject f = new JSONObject();
        f.put(key, value);
        return f;
    }

    /** Records a command sent to a device in its debug log (what /debugs lists) and acknowledges it. */
    private Res command(Req req, String productNum, String content) {
        JSONObject entry = new JSONObject();
        entry.put("productNum", productNum);
        entry.put("content", content);
        entry.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        entry.put("operator", req.user);
        store.add("logs", entry);
        return Res.ok(null).msg("下发成功");
    }

    /** The product model of a device code: the seed model with that productNum, or the model of a stored part. */
    private JSONObject product(String productNum) {
        if (Store.isBlank(productNum)) return null;
        List<JSONObject> found = store.where("products", filter("productNum", productNum));
        if (!found.isEmpty()) return found.get(0);
        for (JSONObject part : store.where("device_parts", filter("productNum", productNum))) {
            if (part.get("productId") != null) {
                found = store.where("products", filter("productId", part.get("productId")));
                if (!found.isEmpty()) return found.get(0);
            }
        }
        return null;
    }

    private List<JSONObject> attributes(String productNum) {
        JSONObject product = product(productNum);
        if (product == null) return new java.util.ArrayList<JSONObject>();
        return store.where("model_attributes", filter("productId", product.get("productId")));
    }

    private Res users(Req req, String s1) {
        String m = req.method;
        if (s1 == null && !m.equals("GET")) {
            JSONObject reg = body(req);
            String phone = reg.getString("phone");
            String code = reg.getString("verificationCode");
            if (Store.isBlank(phone) || code == null || !code.equals(codes.get(phone))) {
                return Res.fail(400, "验证码错误");
            }
            if (!Store.isBlank(reg.getString("loginName")) && (passwords.containsKey(reg.getString("loginName"))
                    || !store.where("users", filter("loginName", reg.getString("loginName"))).isEmpty())) {
                return Res.fail(409, "登录名已存在");
            }
            codes.remove(phone);
            reg.remove("verificationCode");
            reg.put("state", "0");
            return Res.ok(store.add("users", reg)).msg("注册成功，请等待审核");
        }
        if ("logout".equals(s1)) {
            store.add("logouts", filter("loginName", req.user));
            return Res.ok(null).msg("已退出登录");
        }
        if ("verification_code".equals(s1)) {
            JSONObject b = req.commitObject() != null ? req.commitObject() : req.params;
            String phone = b.getString("phoneNum");
            if (Store.isBlank(phone)) return Res.fail(400, "请输入手机号");
            String code = b.getString("verificationCode");
            if (Store.isBlank(code)) return sendCode(phone);
            if (!code.equals(codes.get(phone))) return Res.fail(400, "验证码错误");
            codes.remove(phone);
            return Res.ok(null).msg("验证成功");
        }
        if ("renewPsw".equals(s1)) {
            if (req.user == null) return Res.fail(401, "您还未登录！");
            if (!req.seg(2).equalsIgnoreCase(passwords.get(req.user))) return Res.fail(400, "原密码错误");
            passwords.put(req.user, req.seg(3).toLowerCase());
            return Res.ok(null).msg("密码修改成功");
        }
        return null;
    }

    private Res sendCode(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone, code);
        if (log) System.out.println("verification code for " + phone + ": " + code);
        return Res.ok(null).msg("验证码已发送");
    }

    private Res simplify(Req req, String s1) {
        String productNum = req.param("productNum");
        if ("get_message_code".equals(s1)) {
            String phone = req.param("phone");
            return Store.isBlank(phone) ? Res.fail(400, "请输入手机号") : sendCode(phone);
        }
        if ("unique_code".equals(s1)) {
            String code = Store.isBlank(productNum) ? req.param("uniqueCode") : productNum;
            JSONObject product = product(code);
            if (product == null) return Res.fail(404, "未找到该设备编码: " + code);
            JSONObject vo = new JSONObject(new LinkedHashMap<String, Object>());
            vo.putAll(product);
            vo.put("installed", !store.where("device_parts", filter("productNum", code)).isEmpty());
            return Res.ok(vo);
        }
        if ("gateway_part".equals(s1)) {
            String gateway = req.param("gateway");
            String oldCode = req.param("oldCode");
            JSONArray parts = new JSONArray();
            for (JSONObject d : store.where("device_parts", filter("gateway", gateway))) {
                JSONArray list = d.getJSONArray("partList");
                if (list == null || list.isEmpty()) {
                    parts.add(d);
                } else {
                    for (Object o : list) {
                        JSONObject part = new JSONObject(new LinkedHashMap<String, Object>());
                        part.putAll((JSONObject) o);
                        part.put("deviceId", d.get("deviceId"));
                        part.put("productNum", d.get("productNum"));
                        parts.add(part);
                    }
                }
            }
            if ("2".equals(req.param("constructionType")) && !Store.isBlank(oldCode)) {
                // a replacement: the gateway's part of the old code, as the new code takes its place
                JSONArray replaced = new JSONArray();
                for (Object o : parts) {
                    if (!oldCode.equals(((JSONObject) o).getString("productNum"))) continue;
                    JSONObject part = new JSONObject(new LinkedHashMap<String, Object>());
                    part.putAll((JSONObject) o);
                    part.put("oldTerminalNum", oldCode);
                    part.put("productNum", req.param("newCode"));
                    replaced.add(part);
                }
                return Res.ok(replaced);
            }
            return Res.ok(parts);
        }
        if ("brand_issue".equals(s1) && !Store.isBlank(req.param("type")) || "gd_refresh".equals(s1)) {
            // GD70 short address: result poll of the gateway's last read (type 3: a value was found) or issue (type 2:
            // this value), and the last value read/issued
            List<JSONObject> last = store.where("settings", filter("key", "gd:" + productNum));
            String v = last.isEmpty() ? null : last.get(0).getString("value");
            if ("gd_refresh".equals(s1)) return v == null ? Res.fail(404, "暂无结果") : Res.ok(v).msg("刷新成功");
            boolean asked = v != null && req.param("type").equals(last.get(0).getString("type"));
            return Res.ok(asked && ("3".equals(req.param("type")) || v.equals(req.param("value"))) ? "1" : "0");
        }
        if ("brand_issue".equals(s1) || s1 != null && s1.startsWith("gd_")) {
            String key = s1.equals("brand_issue") ? productNum
                    : productNum + "/" + req.param("factoryType") + "/" + req.param("devType") + "/" + req.param("devAddr");
            String value = req.param("value");
            boolean set = !req.method.equals("GET") || s1.equals("gd_issued");
            if (set) {
                if (Store.isBlank(value)) return Res.fail(400, "缺少下发值");
                JSONObject entry = filter("key", s1.equals("brand_issue") ? "brand:" + key : "gd:" + key);
                List<JSONObject> found = store.where("settings", entry);
                if (found.isEmpty()) store.add("settings", entry).put("value", value);
                else found.get(0).put("value", value);
                if (s1.equals("gd_issued")) lastGd(productNum, "2", value);
                return command(req, productNum, s1 + " " + value);
            }
            List<JSONObject> found = store.where("settings", filter("key", s1.equals("brand_issue") ? "brand:" + key : "gd:" + key));
            if (s1.equals("brand_issue")) {
                // the screens' result query after their form submit: "1" once that brand (or any, without a value) is issued
                return Res.ok(!found.isEmpty() && (Store.isBlank(value) || value.equals(found.get(0).getString("value"))) ? "1" : "0");
            }
            if (s1.equals("gd_read")) {
                lastGd(productNum, "3", found.isEmpty() ? null : found.get(0).getString("value"));
                command(req, productNum, "读取短地址 " + req.param("devAddr"));
            }
            return found.isEmpty() ? Res.fail(404, "暂无结果") : Res.ok(found.get(0).getString("value"));
        }
        if ("redis_gateway".equals(s1)) {
            String gateway = req.param("gateway");
            if (Store.isBlank(gateway)) return Res.fail(400, "缺少网关编号");
            JSONObject table = new JSONObject();
            table.put("gateway", gateway);
            table.put("terminal", req.param("terminal"));
            table.put("num", req.param("num"));
            store.add("match_tables", table);
            return command(req, gateway, "上传对码表 " + req.param("terminal")).msg("上传成功");
        }
        return null;
    }

    private void lastGd(String productNum, String type, String value) {
        for (JSONObject old : store.where("settings", filter("key", "gd:" + productNum))) store.delete("settings", old.getString("id"));
        if (value != null) store.add("settings", filter("key", "gd:" + productNum)).fluentPut("value", value).put("type", type);
    }

    /** Options of the product model, each with its current value (seed default, then what was issued). */
    private Res configOptions(Req req, String s1) {
        String productNum = req.param("productNum");
        if (Store.isBlank(productNum)) productNum = req.param("identifier");
        JSONObject product = product(productNum);
        if (product == null) return Res.fail(404, "未找到该设备的产品型号");
        List<JSONObject> options = store.where("config_options", filter("productId", product.get("productId")));
        java.util.Collections.reverse(options);
        JSONArray current = new JSONArray();
        for (JSONObject o : options) {
            JSONObject c = new JSONObject(new LinkedHashMap<String, Object>());
            c.putAll(o);
            List<JSONObject> set = store.where("settings", filter("key", "config:" + productNum + "/" + o.getString("identifyCode")));
            if (!set.isEmpty()) c.put("value", set.get(0).get("value"));
            current.add(c);
        }
        if (s1 == null) {
            Res r = Res.ok(current);
            r.totalCount = current.size();
            return r;
        }
        if ("issued".equals(s1)) {
            String codesParam = !Store.isBlank(req.param("identifyCodes")) ? req.param("identifyCodes") : req.param("identifyCode");
            String value = req.param("value");
            if (Store.isBlank(codesParam) || value == null) return Res.fail(400, "缺少配置项");
            String[] ids = codesParam.split("[,_]");
            String[] values = value.split("[,_]", -1);
            for (int i = 0; i < ids.length; i++) {
                String v = values.length == ids.length ? values[i] : value;
                JSONObject entry = filter("key", "config:" + productNum + "/" + ids[i].trim());
                List<JSONObject> found = store.where("settings", entry);
                if (found.isEmpty()) store.add("settings", entry).put("value", v);
                else found.get(0).put("value", v);
            }
            return command(req, productNum, "下发配置 " + codesParam + "=" + value);
        }
        if ("read".equals(s1)) return command(req, productNum, "读取配置").msg("读取指令已下发");
        if ("refresh".equals(s1)) {
            JSONArray values = new JSONArray();
            for (Object o : current) values.add(((JSONObject) o).getString("value"));
            return Res.ok(values);
        }
        return null;
    }

    private Res entryStatus(String productNum) {
        JSONObject product = product(productNum);
        if (product == null) return Res.fail(404, "未找到该设备编码: " + productNum);
        JSONObject vo = new JSONObject(new LinkedHashMap<String, Object>());
        vo.putAll(product);
        vo.put("entryIot", 1);
        List<JSONObject> parts = store.where("device_parts", filter("productNum", productNum));
        vo.put("entryBusiness", parts.isEmpty() ? 0 : 1);
        if (!parts.isEmpty()) {
            JSONObject part = parts.get(0);
            vo.put("position", part.get("position"));
            vo.put("orgName", part.get("orgName"));
            vo.put("state", part.get("partStateCode"));
            vo.put("createTime", part.get("createTime"));
            vo.put("updateTime", part.get("updateTime"));
        }
        return Res.ok(vo);
    }

    private Res replacePart(Req req) {
        String oldCode = req.param("oldCode");
        String newCode = req.param("newCode");
        if (Store.isBlank(oldCode) || Store.isBlank(newCode)) return Res.fail(400, "缺少新旧设备编码");
        List<JSONObject> parts = store.where("device_parts", filter("productNum", oldCode));
        if (parts.isEmpty()) return Res.fail(404, "未找到原设备: " + oldCode);
        for (JSONObject part : parts) {
            part.put("productNum", newCode);
            part.put("updateTime", System.currentTimeMillis());
        }
        return Res.ok(null).msg("更换成功");
    }

    /** IoT terminal list: the stored parts under a gateway, or the one with an identifier, as IotDevicesVO. */
    private Res terminals(Req req) {
        JSONObject f = new JSONObject();
        if (!Store.isBlank(req.param("gatewayIdentifier"))) f.put("gateway", req.param("gatewayIdentifier"));
        if (!Store.isBlank(req.param("identifier"))) f.put("productNum", req.param("identifier"));
        JSONArray out = new JSONArray();
        for (JSONObject part : store.where("device_parts", f)) {
            JSONObject product = product(part.getString("productNum"));
            JSONObject t = new JSONObject(new LinkedHashMap<String, Object>());
            t.put("id", part.get("id"));
            t.put("identifier", part.get("productNum"));
            t.put("name", part.get("name"));
            t.put("productId", product == null ? null : product.get("productId"));
            t.put("productCategory", product == null ? null : product.get("productCategory"));
            String category = req.param("productCategory");
            if (Store.isBlank(category) || category.equals(String.valueOf(t.get("productCategory")))) out.add(t);
        }
        return Res.ok(out);
    }

    /** Concentrator (comm module) actions: device lists from the stored parts under it, the rest logged commands. */
    private Res commModules(Req req, String action) {
        String mn = req.param("mn");
        if (action.equals("getCameraList")) return videoGateway(req);
        if (action.equals("getLogRecord")) {
            // logType 0: the operations kept for the device; 1: the fire alarms of its nodes in alarm; 2: the
            // faults of its nodes (faulty or offline parts under it)
            JSONObject f = filter("mn", mn);
            f.put("logType", req.param("logType"));
            List<JSONObject> logs = store.where("lora_logs", f);
            for (JSONObject part : store.where("device_parts", filter("gateway", mn))) {
                String state = nodeState(part);
                // of node "num-type-terminalNum": its fire alarm (tp 11, e.g. 207 感烟报警 of a smoke detector),
                // 传感器故障 (faulty) or 通信故障 (offline)
                JSONObject record = filter("obj", part.get("num") + "-" + part.get("terminalType") + "-" + part.get("terminalNum"));
                if ("1".equals(req.param("logType")) && "2".equals(state)) {
                    record.put("tp", "11");
                    record.put("field", FIRE_ALARMS.get(part.getString("terminalType")));
                } else if ("2".equals(req.param("logType")) && ("1".equals(state) || "3".equals(state))) {
                    record.put("tp", "10");
                    record.put("field", "1".equals(state) ? "670" : "655");
                } else {
                    continue;
                }
                record.put("v", "1");
                record.put("updateTime", part.get("updateTime"));
                logs.add(record);
            }
            JSONArray out = new JSONArray();
            for (JSONObject log : logs) {
                JSONObject r = new JSONObject(new LinkedHashMap<String, Object>());
                r.put("no", String.valueOf(logs.size() - out.size()));
                r.put("dt", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date(log.getLongValue("updateTime"))));
                r.put("obj", log.get("obj"));
                r.put("tp", log.get("tp"));
                r.put("id", log.get("field"));
                r.put("v", log.get("v"));
                out.add(r);
            }
            return Res.ok(out);
        }
        if (action.equals("getNodeList") || action.equals("getNodeDetails")) {
            JSONObject f = filter("gateway", mn);
            f.put("channelNum", req.param("channelNo"));
            f.put("terminalNum", req.param("terminalNum"));
            JSONArray out = new JSONArray();
            for (JSONObject part : store.where("device_parts", f)) {
                JSONObject n = new JSONObject();
                n.putAll(part); // the node's stored readings (rssi, snr, singnal, softVer, hardVer ...)
                n.put("channelNo", part.get("channelNum"));
                n.put("num", part.get("num"));
                n.put("terminalNum", part.get("terminalNum"));
                n.put("type", part.get("terminalType"));
                n.put("state", nodeState(part));
                // as the node details read them (LoraNetVO): its MAC, type name and times
                n.put("mac", part.get("terminalNum"));
                n.put("name", NODE_NAMES.get(part.getString("terminalType")));
                n.put("staDatetime", String.valueOf(part.get("createTime")));
                n.put("dataDatetime", String.valueOf(part.get("updateTime")));
                out.add(n);
            }
            return action.equals("getNodeList") ? Res.ok(out) : (out.isEmpty() ? Res.fail(404, "节点不存在") : Res.ok(out.get(0)));
        }
        if (action.equals("device_list") || action.equals("device_select")) {
            JSONObject vo = new JSONObject(new LinkedHashMap<String, Object>());
            List<JSONObject> cfg = store.where("settings", filter("key", "net:" + mn));
            if (!cfg.isEmpty()) vo.putAll(cfg.get(0).getJSONObject("value"));
            JSONArray devices = new JSONArray();
            for (JSONObject part : store.where("device_parts", filter("gateway", mn))) {
                JSONObject d = new JSONObject();
                d.put("sn", part.get("productNum"));
                d.put("model", part.get("model"));
                d.put("enterResult", "1"); // a part stored under the concentrator is entered in it
                d.put("networkResult", "1");
                d.put("partStateCode", part.get("partStateCode"));
                d.put("updateTime", String.valueOf(part.get("updateTime")));
                d.put("sSid", part.get("productNum"));
                d.put("gateWayCsq", part.get("gateWayCsq"));
                d.put("deviceCsq", part.get("deviceCsq"));
                devices.add(d);
            }
            for (JSONObject t : store.where("comm_terminals", filter("mn", mn))) devices.add(t);
            vo.put("deviceList", devices);
            vo.put("enterList", devices);
            // networked: the parts under it and the terminals issued to it; offline: the parts in state 1 (离线)
            JSONArray networked = new JSONArray();
            JSONArray offline = new JSONArray();
            for (Object d : devices) {
                if ("1".equals(((JSONObject) d).getString("partStateCode"))) offline.add(d);
                else if ("1".equals(((JSONObject) d).getString("networkResult"))) networked.add(d);
            }
            vo.put("resultList", networked);
            vo.put("offlineList", offline);
            vo.put("updateTime", System.currentTimeMillis());
            return Res.ok(vo);
        }
        if (action.equals("down_config") && "1".equals(req.param("type"))) {
            JSONObject value = new JSONObject();
            value.put("route", req.param("route"));
            value.put("netId", req.param("netId"));
            value.put("debug", req.param("deBug"));
            JSONObject entry = filter("key", "net:" + mn);
            List<JSONObject> found = store.where("settings", entry);
            if (found.isEmpty()) store.add("settings", entry).put("value", value);
            else found.get(0).put("value", value);
        }
        if (action.equals("down_config") && "1".equals(req.param("factory"))) {
            for (JSONObject t : store.where("comm_terminals", filter("mn", mn))) store.delete("comm_terminals", t.getString("id"));
            loraLog(mn, "1", "5", null);
        }
        if (action.equals("down_device") && !Store.isBlank(req.param("map")) && String.valueOf(req.param("type")).matches("[135]")) {
            // terminals entered (type 1) into / deleted (type 3, 5) from the concentrator's list, as "sn_sn,..."
            String[] entries = req.param("map").split(",");
            String[] models = String.valueOf(req.param("models")).split(",");
            for (int i = 0; i < entries.length; i++) {
                JSONObject t = filter("mn", mn);
                t.put("sn", entries[i].split("_")[0]);
                for (JSONObject old : store.where("comm_terminals", t)) store.delete("comm_terminals", old.getString("id"));
                if ("1".equals(req.param("type"))) {
                    t.put("model", i < models.length ? models[i] : null);
                    t.put("sSid", entries[i].substring(entries[i].indexOf('_') + 1));
                    store.add("comm_terminals", t).put("enterResult", "1");
                }
                loraLog(mn, "7", "1".equals(req.param("type")) ? "1" : "2", "0");
            }
        }
        if (action.equals("down_device") && "4".equals(req.param("type")) && !Store.isBlank(req.param("map"))) {
            // terminals issued (type 4) to the concentrator join its network
            for (String entry : req.param("map").split(",")) {
                JSONObject t = filter("mn", mn);
                t.put("sn", entry.split("_")[0]);
                for (JSONObject issued : store.where("comm_terminals", t)) issued.put("networkResult", "1");
            }
        }
        if (action.equals("down_config") || action.equals("down_device") || action.equals("issued")
                || action.equals("logsIssue") || action.equals("nodeIssue")) {
            String target = !Store.isBlank(mn) ? mn : req.param("sid");
            return command(req, target, action + " " + req.params.toJSONString());
        }
        return notFound(req);
    }

    /** A node's state in the node lists' scheme (0 正常, 1 故障, 2 报警, 3 离线) from its part state in the app's codes. */
    private static String nodeState(JSONObject part) {
        String state = part.getString("partStateCode"); // 0 上线, 1 离线, 2 报警, 3 预警, 4 故障, 5 正常
        return "0".equals(state) || "5".equals(state) ? "0" : "4".equals(state) ? "1" : "2".equals(state) || "3".equals(state) ? "2" : "3";
    }

    /** Keeps an operation in a device's LoRa log (log type 0, as LoraRecordVO's tp, id and v). */
    private void loraLog(String mn, String tp, String field, String v) {
        JSONObject log = filter("mn", mn);
        log.put("logType", "0");
        log.put("tp", tp);
        log.put("field", field);
        log.put("v", v);
        store.add("lora_logs", log);
    }
}
