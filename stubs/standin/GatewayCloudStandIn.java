// Stand-in for the smart-home cloud (a server that commands the gateway): HTTP *.action on 127.0.0.1:18088 with
// signed JSON bodies; accounts and the house config, and rtcs.action commands relayed to GatewayStandIn's device states.
package standin;

import com.app.api.AesCipher;
import com.app.api.CharTable;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GatewayCloudStandIn {
    // cloud type -> local action, device type, then pairs of cloud field and device field
    static final String[][] TYPES = {
        {"1", "ctrlScene", null, "sceneNo", "sceneNo"},
        {"2", "ctrlDev", "light", "lightAction", "status"}, {"3", "readDev", "light"},
        {"4", "ctrlDev", "curtain", "curtainAction", "status"}, {"5", "readDev", "curtain"},
        {"6", "ctrlDev", "air", "airAction", "status", "airModes", "mode", "airSpeed", "fan", "airTemp", "temp"},
        {"7", "readDev", "air", "action", "status", "mode", "mode", "speed", "fan", "temp", "temp"},
        {"9", "ctrlDev", "switch", "switchAction", "status"}, {"10", "readDev", "switch"},
        {"11", "ctrlDev", "IR", "tvAction", "iconNo"},
        {"19", "ctrlDev", "fresh", "status", "status", "airModes", "mode", "airSpeed", "fan"}, {"20", "readDev", "fresh"},
        {"21", "ctrlDev", "fheat", "status", "status", "mode", "mode", "temp", "temp"}, {"22", "readDev", "fheat"},
        {"23", "ctrlDev", "music", "status", "status", "play", "play", "item", "item", "volume", "volume"}, {"24", "readDev", "music"},
        {"25", "readDev", "waterDete"}, {"26", "readDev", "airDete"},
    };
    private static HttpServer server;
    static final Map<String, String> sessions = new HashMap<>();     // session id -> telephone
    static final Map<String, String[]> logins = new HashMap<>();     // login id -> telephone, expected key
    static final Set<String> codes = new HashSet<>();                 // register codes given out
    static JSONObject users, config;

    public static synchronized void start() throws IOException {
        if (server != null) return;
        if (GatewayStandIn.seed == null) GatewayStandIn.reset();
        try {
            users = new JSONObject(GatewayStandIn.seed.getJSONObject("users").toString());
            config = new JSONObject(GatewayStandIn.seed.getJSONObject("config").toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        sessions.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18088), 0);
        server.createContext("/", GatewayCloudStandIn::serve);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static void serve(HttpExchange ex) throws IOException {
        String method = String.valueOf(ex.getRequestURI().getRawQuery()).split("&")[0];
        Scanner in = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
        String body = in.hasNext() ? in.next() : "";
        JSONObject reply;
        try {
            if (body.startsWith("%7B")) body = URLDecoder.decode(body, "UTF-8");
            JSONObject req = body.startsWith("{") ? new JSONObject(body) : new JSONObject();
            reply = body.startsWith("{") && !signed(req) ? fail("签名错误") : answer(method, req);
        } catch (JSONException e) {
            reply = new JSONObject();
        }
        byte[] out = reply.toString().getBytes("UTF-8");
        ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + Integer.toHexString(ex.hashCode()) + "; Path=/");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    /** Recomputes RequestSigner's sign with the app's secret: SHA-1 over the values in key order. */
    static boolean signed(JSONObject req) throws JSONException {
        String secret = GatewayStandIn.seed.getJSONObject("apps").optString(req.optString("appId"), null);
        if (secret == null || !req.has("sign")) return false;
        JSONObject copy = new JSONObject(req.toString());
        copy.remove("sign");
        copy.put("appSecret", secret);
        List<String> keys = new ArrayList<>();
        for (Iterator<String> k = copy.keys(); k.hasNext(); ) keys.add(k.next());
        Collections.sort(keys);
        StringBuilder source = new StringBuilder();
        for (String k : keys) source.append(copy.getString(k));
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(source.toString().getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equals(req.getString("sign"));
        } catch (Exception e) {
            return false;
        }
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("success", true).put("msg", "操作成功");
    }

    private static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("success", false).put("msg", msg);
    }

    private static String plain(JSONObject req, String key) {
        return req.has(key) ? AesCipher.decryptHex(req.optString(key)) : null;
    }

    static synchronized JSONObject answer(String method, JSONObject req) throws JSONException {
        JSONObject user = users.optJSONObject(plain(req, "telephone"));
        boolean session = sessions.containsKey(req.optString("udid"));
        switch (method) {
            case "getRegisterCode":
            case "getRegisterCodeEx": {
                String code = String.valueOf(100000 + new Random().nextInt(900000));
                codes.add(code);
                return method.endsWith("Ex") ? ok() : ok().put("obj", AesCipher.encrypt(code));
            }
            case "registerHostEx":
            case "registerHostBySmsEx":
                if (!codes.remove(plain(req, "registerCode"))) return fail("注册码错误");
                users.put(plain(req, "telephone"), new JSONObject().put("password", plain(req, "password")).put("udid", plain(req, "udid")));
                return ok();
            case "checkUserEx": {
                if (user == null || !user.getString("password").equals(plain(req, "password"))) return fail("用户名或密码错误");
                Random random = new Random();
                int n = random.nextInt(50), m = random.nextInt(100);
                StringBuilder expected = new StringBuilder();
                for (int k = n * 10 + m; k < n * 10 + m + 10; k++) expected.append(CharTable.chars[k % 500]);
                String loginId = Long.toHexString(random.nextLong());
                logins.put(loginId, new String[] {plain(req, "telephone"), expected.toString()});
                return ok().put("attributes", new JSONObject().put("loginid", loginId).put("key", String.format("ck%02dey%02d", n, m)));
            }
            case "checkKeyEx": {
                String[] login = logins.remove(req.optString("loginid"));
                if (login == null || !login[1].equals(req.optString("key"))) return fail("令牌无效");
                String sessionId = Long.toHexString(new Random().nextLong());
                sessions.put(sessionId, login[0]);
                return ok().put("attributes", new JSONObject().put("sessionid", sessionId));
            }
            case "loginEx":
                if (!session || user == null || !user.getString("password").equals(plain(req, "password"))) return fail("用户名或密码错误");
                return ok().put("obj", new JSONObject().put("udid", AesCipher.encrypt(user.getString("udid")))
                        .put("telephone", req.getString("telephone")).put("password", req.getString("password")));
            case "loadConfigEx":
                return session ? ok().put("obj", config) : fail("SESSIONID为空");
            case "uploadConfigEx": {
                if (!session) return fail("SESSIONID为空");
                for (String k : new String[] {"udid", "address", "appId", "timestamp", "randStr", "sign"}) req.remove(k);
                config.put("houseItem", req);
                return ok();
            }
            case "addTenementEx":
                return session ? ok() : fail("SESSIONID为空");
            case "operationEx":
                return session ? relay(req) : fail("SESSIONID为空");
            case "readStatusEx": {
                if (!session) return fail("SESSIONID为空");
                JSONArray obj = new JSONArray();
                for (String item : req.optString("data").split(";")) {
                    String[] v = item.split(",");
                    if (v.length < 3) continue;
                    JSONObject local = new JSONObject().put("action", "readDev").put("devType", GatewayStandIn.TYPES[Integer.parseInt(v[0])])
                            .put("areaNo", Integer.parseInt(v[1])).put("devNo", Integer.parseInt(v[2]));
                    JSONObject r = GatewayStandIn.handle(local);
                    if ("ok".equals(r.optString("result"))) {
                        obj.put(new JSONObject().put("deviceType", Integer.parseInt(v[0])).put("roomZoneNo", v[1]).put("deviceNo", v[2])
                                .put("obj", new JSONObject().put("result", r.optInt("status"))));
                    }
                }
                return ok().put("obj", obj);
            }
            default:
                return fail("不支持");
        }
    }

    /** A JsonCommands payload turned into the gateway's local command; a read's state comes back in "obj". */
    private static JSONObject relay(JSONObject req) throws JSONException {
        for (String[] t : TYPES) {
            if (!t[0].equals(req.optString("type"))) continue;
            JSONObject local = new JSONObject().put("action", t[1]).put("devType", t[2])
                    .put("areaNo", req.optInt("roomNo")).put("devNo", req.optInt("deviceNo"));
            boolean read = "readDev".equals(t[1]);
            for (int i = 3; !read && i < t.length; i += 2) local.put(t[i + 1], req.opt(t[i]));
            JSONObject r = GatewayStandIn.handle(local);
            if (!"ok".equals(r.optString("result"))) return fail("设备无响应");
            if (!read) return ok();
            if ("waterDete".equals(t[2])) return ok().put("obj", r.optInt("status"));
            JSONObject obj = t.length > 3 ? new JSONObject() : r;
            for (int i = 3; i < t.length; i += 2) obj.put(t[i], r.opt(t[i + 1]));
            return ok().put("obj", obj);
        }
        return fail("不支持");
    }
}
