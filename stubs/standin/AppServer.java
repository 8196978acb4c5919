// Stand-in for the app server: the sc_* endpoints of Utils/ApiHelper on http://127.0.0.1:18080/api/ (JSON posts, replies
// with "result" "100" on success), the weather and air queries and the APK download; state seeded from app-server.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppServer {
    // the endpoints by what they check first: nothing; the token; the token and projectCode; those and roomNo
    private static final List<List<String>> LEVELS = Arrays.asList(
            Arrays.asList("sc_getToken", "sc_checkMobilePhone", "sc_checkRoomNo", "sc_register", "sc_updatePwd", "sc_isLogin"),
            Arrays.asList("sc_login", "sc_getVersion"),
            Arrays.asList("sc_getDnkAccount", "sc_setPwd", "sc_updateUserName", "sc_updateAccount", "sc_getFamily",
                    "sc_addFamily", "sc_deleteFamily", "sc_environment", "sc_readAlarm", "sc_deleteAlarm"),
            Arrays.asList("sc_myAccount", "sc_myAlarmCount", "sc_myAlarm", "sc_myDoor", "sc_doorControl", "sc_getSmartHomeList"));
    private static final long TOKEN_LIFE = 24 * 3600 * 1000L;
    private static HttpServer server;
    private static JsonObject state;
    private static final Map<String, String[]> tokens = new HashMap<>();   // token -> account, deadline

    public static synchronized void start() throws IOException {
        if (server != null) return;
        if (state == null) reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        server.createContext("/", AppServer::serve);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** Reloads the seed and forgets the tokens given out. */
    public static synchronized void reset() {
        try (Reader in = new InputStreamReader(AppServer.class.getResourceAsStream("app-server.json"), StandardCharsets.UTF_8)) {
            state = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        tokens.clear();
    }

    /** The last sc_doorControl the server carried out (mobilePhone, roomNo, deviceMac, deviceType, deviceValue), or null. */
    public static synchronized Map<String, String> lastDoorControl() {
        return strings(state.getAsJsonObject("lastDoorControl"));
    }

    /** The alarm with this id as the server holds it now (readSign...), or null once deleted. */
    public static synchronized Map<String, String> alarm(String id) {
        for (JsonElement e : state.getAsJsonArray("alarms")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) return strings(e.getAsJsonObject());
        }
        return null;
    }

    private static Map<String, String> strings(JsonObject o) {
        if (o == null) return null;
        Map<String, String> map = new HashMap<>();
        for (String k : o.keySet()) map.put(k, o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : o.get(k).toString());
        return map;
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String type = "application/json; charset=utf-8";
        byte[] out;
        synchronized (AppServer.class) {
            if (path.startsWith("/api/")) {
                JsonObject req;
                try {
                    req = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                } catch (RuntimeException e) {
                    req = new JsonObject();
                }
                JsonObject reply;
                try {
                    reply = answer(path.substring(5), req);
                } catch (RuntimeException e) {   // a request the server cannot take (a page that is no number...)
                    reply = code("106");
                }
                out = reply == null ? null : reply.toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/v1/weather/query") || path.equals("/environment/query")) {
                out = weather(path.startsWith("/v1") ? "weather" : "air", ex.getRequestURI().getRawQuery()).toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/android/app" + str(state.getAsJsonObject("version"), "version") + ".apk")) {
                type = "application/vnd.android.package-archive";
                out = new byte[32 * 1024];
                byte[] head = ("PK\3\4" + path).getBytes(StandardCharsets.UTF_8);
                System.arraycopy(head, 0, out, 0, head.length);
            } else {
                out = null;
            }
        }
        if (out == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    /** The weather or air figures of the city asked, in a one-entry "result" list. */
    private static JsonObject weather(String part, String query) throws IOException {
        Map<String, String> q = new HashMap<>();
        for (String p : String.valueOf(query).split("&")) {
            String[] kv = p.split("=", 2);
            if (kv.length == 2) q.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        JsonObject city = state.getAsJsonObject("weather").getAsJsonObject(String.valueOf(q.get("city")));
        JsonObject reply = new JsonObject();
        if (city == null) {
            reply.addProperty("retCode", "404");
            reply.addProperty("msg", "no such city");
            return reply;
        }
        JsonObject result = city.getAsJsonObject(part).deepCopy();
        result.addProperty("city", q.get("city"));
        result.addProperty("province", q.get("province"));
        JsonArray list = new JsonArray();
        list.add(result);
        reply.addProperty("retCode", "200");
        reply.addProperty("msg", "success");
        reply.add("result", list);
        return reply;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null || key == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject code(String result) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        return o;
    }

    private static JsonObject account(String phone) {
        return phone == null ? null : state.getAsJsonObject("accounts").getAsJsonObject(phone);
    }

    private static JsonObject room(String roomNo) {
        for (JsonElement e : state.getAsJsonArray("rooms")) {
            if (e.getAsJsonObject().get("roomNo").getAsString().equals(roomNo)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Whether an account holds the room as owner (accountType "2", as sc_register gives it). */
    private static boolean owned(String roomNo) {
        for (Map.Entry<String, JsonElement> a : state.getAsJsonObject("accounts").entrySet()) {
            for (JsonElement r : a.getValue().getAsJsonObject().getAsJsonArray("rooms")) {
                if (roomNo.equals(str(r.getAsJsonObject(), "roomNo")) && "2".equals(str(r.getAsJsonObject(), "accountType"))) return true;
            }
        }
        return false;
    }

    /** The account's room numbers in the project, or in every project when projectCode is null. */
    private static List<String> rooms(JsonObject account, String projectCode) {
        List<String> list = new ArrayList<>();
        for (JsonElement r : account.getAsJsonArray("rooms")) {
            String roomNo = str(r.getAsJsonObject(), "roomNo");
            if (projectCode == null || projectCode.equals(str(room(roomNo), "projectCode"))) list.add(roomNo);
        }
        return list;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject answer(String method, JsonObject req) {
        int level = 0;
        while (level < LEVELS.size() && !LEVELS.get(level).contains(method)) level++;
        if (level == LEVELS.size()) return null;
        String phone = str(req, "mobilePhone");
        JsonObject reply = code("100");
        if (level == 0) {
            switch (method) {
                case "sc_getToken": {
                    String account = str(req, "loginAccount");
                    JsonObject a = account(account);
                    if (a == null || !md5(account + str(a, "password") + str(req, "timeStamp")).equals(str(req, "signature"))) return code("101");
                    String token = UUID.randomUUID().toString().replace("-", "");
                    String deadline = String.valueOf(System.currentTimeMillis() + TOKEN_LIFE);
                    tokens.put(token, new String[] {account, deadline});
                    reply.addProperty("token", token);
                    reply.addProperty("deadline", deadline);
                    return reply;
                }
                case "sc_checkMobilePhone":
                    return account(phone) != null ? code("103") : reply;
                case "sc_checkRoomNo":
                    return room(str(req, "roomNo")) == null ? code("104") : owned(str(req, "roomNo")) ? code("103") : reply;
                case "sc_register": {
                    String roomNo = str(req, "roomNo");
                    if (phone == null || account(phone) != null) return code("103");
                    if (room(roomNo) == null || owned(roomNo)) return code("104");
                    JsonObject a = new JsonObject(), r = new JsonObject();
                    r.addProperty("roomNo", roomNo);
                    r.addProperty("accountType", "2");
                    a.addProperty("password", str(req, "loginPwd"));
                    a.add("rooms", new JsonArray());
                    a.getAsJsonArray("rooms").add(r);
                    a.add("familyList", new JsonArray());
                    state.getAsJsonObject("accounts").add(phone, a);
                    return reply;
                }
                case "sc_updatePwd":
                    if (account(phone) == null) return code("103");
                    account(phone).addProperty("password", str(req, "newPwd"));
                    return reply;
                default: {   // sc_isLogin: "103" when the account's last sc_login came from another phone
                    String phoneId = str(account(phone), "phoneId");
                    return phoneId != null && !phoneId.equals(str(req, "phoneId")) ? code("103") : reply;
                }
            }
        }
        String[] token = tokens.get(String.valueOf(str(req, "token")));
        if (token == null || Long.parseLong(token[1]) < System.currentTimeMillis()) return code("101");
        phone = token[0];
        JsonObject a = account(phone);
        String projectCode = str(req, "projectCode"), roomNo = str(req, "roomNo");
        if (level >= 2 && (projectCode == null || rooms(a, projectCode).isEmpty())) return code("102");
        if (level >= 3 && !rooms(a, projectCode).contains(roomNo)) return code("103");
        switch (method) {
            case "sc_login": {
                a.remove("phoneId");
                if (str(req, "phoneId") != null) a.addProperty("phoneId", str(req, "phoneId"));
                reply.add("avatar", a.get("avatar"));
                List<String> mine = new ArrayList<>();
                for (String r : rooms(a, null)) mine.add(str(room(r), "projectCode"));
                JsonArray projects = new JsonArray(), rooms = new JsonArray();
                for (JsonElement p : state.getAsJsonArray("projects")) {
                    if (mine.contains(str(p.getAsJsonObject(), "projectCode"))) projects.add(p);
                }
                for (JsonElement r : a.getAsJsonArray("rooms")) {
                    JsonObject room = r.getAsJsonObject().deepCopy();
                    room.add("roomNoName", room(str(room, "roomNo")).get("roomNoName"));
                    rooms.add(room);
                }
                reply.add("projectList", projects);
                reply.add("mcInfo", a.get("mcInfo"));
                reply.add("accountTypeAndRoomNo", rooms);
                return reply;
            }
            case "sc_getVersion":
                reply.add("version", state.getAsJsonObject("version").get("version"));
                reply.add("versionCode", state.getAsJsonObject("version").get("versionCode"));
                return reply;
            case "sc_getDnkAccount":
                for (String r : rooms(a, projectCode)) {
                    if (room(r).has("dnkAccount")) {
                        reply.add("account", room(r).get("dnkAccount"));
                        return reply;
                    }
                }
                return code("103");
            case "sc_setPwd":
                if (!str(a, "password").equals(str(req, "oldPwd"))) return code("103");
                a.addProperty("password", str(req, "newPwd"));
                return reply;
            case "sc_myAccount": {
                JsonObject info = new JsonObject();
                for (String k : new String[] {"userName", "avatar", "balance", "realName", "gender", "address", "nickName", "birthday"}) {
                    info.add(k, a.get(k));
                }
                info.addProperty("mobilePhone", phone);
                info.addProperty("family", String.valueOf(a.getAsJsonArray("familyList").size()));
                reply.add("accountInfo", info);
                return reply;
            }
            case "sc_updateUserName":
                a.addProperty("userName", str(req, "userName"));
                return reply;
            case "sc_updateAccount":
                a.addProperty("address", str(req, "address"));
                return reply;
            case "sc_getFamily":
                reply.add("familyList", a.get("familyList"));
                return reply;
            case "sc_addFamily":
            case "sc_deleteFamily": {
                JsonArray family = a.getAsJsonArray("familyList");
                String member = str(req, "mobilePhone");
                for (int i = 0; i < family.size(); i++) {
                    if (!str(family.get(i).getAsJsonObject(), "mobilePhone").equals(member)) continue;
                    if (method.equals("sc_addFamily")) return code("103");
                    family.remove(i);
                    return reply;
                }
                if (method.equals("sc_deleteFamily") || member == null) return code("103");
                if (member.equals(phone)) return code("104");
                JsonObject added = new JsonObject();
                added.addProperty("name", str(req, "familyName"));
                added.addProperty("mobilePhone", member);
                family.add(added);
                return reply;
            }
            case "sc_environment":
                reply.add("environment", state.getAsJsonObject("environment").get(projectCode));
                return reply;
            case "sc_readAlarm":
            case "sc_deleteAlarm": {
                JsonArray alarms = state.getAsJsonArray("alarms");
                for (int i = 0; i < alarms.size(); i++) {
                    JsonObject alarm = alarms.get(i).getAsJsonObject();
                    if (!str(alarm, "id").equals(str(req, "id")) || !rooms(a, projectCode).contains(str(alarm, "roomNo"))) continue;
                    if (method.equals("sc_readAlarm")) alarm.addProperty("readSign", "1");
                    else alarms.remove(i);
                    return reply;
                }
                return code("103");
            }
            case "sc_myAlarmCount":
            case "sc_myAlarm": {
                JsonArray list = new JsonArray();
                int count = 0, from = method.equals("sc_myAlarm") ? (Integer.parseInt(String.valueOf(str(req, "page"))) - 1) * 10 : -1;
                for (JsonElement e : state.getAsJsonArray("alarms")) {
                    if (!roomNo.equals(str(e.getAsJsonObject(), "roomNo"))) continue;
                    if (count >= from && count < from + 10) {
                        JsonObject alarm = e.getAsJsonObject().deepCopy();
                        alarm.remove("roomNo");
                        list.add(alarm);
                    }
                    count++;
                }
                if (from < 0) reply.addProperty("count", String.valueOf(count));
                else reply.add("alarmList", list);
                return reply;
            }
            case "sc_myDoor": {
                JsonArray list = new JsonArray();
                for (JsonElement e : state.getAsJsonArray("doors")) {
                    JsonObject door = e.getAsJsonObject().deepCopy();
                    if (!door.getAsJsonArray("rooms").contains(req.get("roomNo"))) continue;
                    door.remove("rooms");
                    door.remove("online");
                    if (!door.has("floor")) door.addProperty("floor", "");   // the app keeps every door's floor (a ConcurrentHashMap: no nulls)
                    list.add(door);
                }
                reply.add("doorList", list);
                return reply;
            }
            case "sc_doorControl":
                for (JsonElement e : state.getAsJsonArray("doors")) {
                    JsonObject door = e.getAsJsonObject();
                    if (!door.getAsJsonArray("rooms").contains(req.get("roomNo")) || !str(door, "mac").equalsIgnoreCase(str(req, "deviceMac"))) continue;
                    if (!door.get("online").getAsBoolean()) return code("104");
                    String value = String.valueOf(str(req, "deviceValue"));
                    List<String> values = Arrays.asList(door.has("floor") ? str(door, "floor").split("\\.")
                            : "2".equals(str(door, "type")) || "3".equals(str(door, "type")) ? new String[] {"1", "2"} : new String[] {"0"});
                    if (!values.contains(value)) return code("105");
                    JsonObject done = new JsonObject();
                    done.addProperty("mobilePhone", phone);
                    done.addProperty("roomNo", roomNo);
                    done.addProperty("deviceMac", str(door, "mac"));
                    done.addProperty("deviceType", str(door, "type"));
                    done.addProperty("deviceValue", value);
                    state.add("lastDoorControl", done);
                    return reply;
                }
                return code("103");
            default:   // sc_getSmartHomeList
                reply.add("smartList", state.getAsJsonObject("smartHome").has(roomNo) ? state.getAsJsonObject("smartHome").get(roomNo) : new JsonArray());
                return reply;
        }
    }
}
