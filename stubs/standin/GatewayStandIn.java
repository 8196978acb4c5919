// Stand-in for the home gateway (a device): TCP 3000 takes framed, AES-encrypted JSON after the
// loginReq/loginVerify handshake, UDP 3001 takes CommandTemplates frames and readNet; it answers from the device states it keeps.
package standin;

import com.app.api.AesCipher;
import com.app.api.CharTable;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GatewayStandIn {
    static final String[] TYPES = {"light", "curtain", "switch", "IR", "air", "mlock", "IR", "IR", "IR", "music", "fresh", "fheat", "mlock"};
    static final List<String> AREA_TYPES = Arrays.asList("light", "curtain", "switch", "IR", "air", "fheat", "fresh", "music");
    static final List<String> ADDRESS = Arrays.asList("action", "devType", "areaNo", "devNo");
    static final Map<Integer, String[]> FRAMES = new HashMap<>();   // frame code -> device type, value fields from byte 7
    static JSONObject seed;
    static final Map<String, JSONObject> devices = new LinkedHashMap<>();
    static final Map<Integer, JSONArray> scenes = new HashMap<>();
    static final Map<String, JSONObject> settings = new LinkedHashMap<>();
    private static ServerSocket tcp;
    private static DatagramSocket udp;

    static {
        frames(2, "light", "status"); frames(3, "curtain", "status"); frames(6, "switch", "status"); frames(7, "IR", "iconNo");
        frames(4, "air", "status", "mode", "fan", "temp"); frames(9, "fresh", "status", "mode", "fan");
        frames(10, "fheat", "status", "mode", "temp"); frames(11, "music", "status", "play", "item", "volume");
        frames(0x08, "mlock", "status"); frames('C', "airDete", "status");
        frames(0x82, "light", "status"); frames(0x83, "curtain", "status"); frames(0x86, "switch", "status");
        frames(0x84, "air", "status", "mode", "fan", "temp"); frames(0x89, "fresh", "status", "mode", "fan");
        frames(0x8A, "fheat", "status", "mode", "temp"); frames(0x8B, "music", "status", "play", "items", "volumes");
        frames(0x88, "mlock", "status"); frames(0x8C, "airDete", "status", "temp", "quality");
    }

    private static void frames(int code, String... typeAndFields) {
        FRAMES.put(code, typeAndFields);
    }

    public static synchronized void start() throws IOException {
        if (tcp != null) return;
        reset();
        tcp = new ServerSocket();
        tcp.setReuseAddress(true);
        tcp.bind(new InetSocketAddress("127.0.0.1", 3000));
        udp = new DatagramSocket(new InetSocketAddress("127.0.0.1", 3001));
        final ServerSocket server = tcp;
        final DatagramSocket socket = udp;
        daemon(() -> {
            while (!server.isClosed()) {
                try {
                    final Socket s = server.accept();
                    daemon(() -> session(s));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
        daemon(() -> serveUdp(socket));
    }

    public static synchronized void stop() {
        try {
            if (tcp != null) tcp.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (udp != null) udp.close();
        tcp = null;
        udp = null;
    }

    /** Loads the seed: device states, scenes, and the data the cloud stand-in shares. */
    static synchronized void reset() {
        try (InputStream in = GatewayStandIn.class.getResourceAsStream("gateway-seed.json")) {
            seed = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            devices.clear();
            scenes.clear();
            settings.clear();
            JSONArray list = seed.getJSONArray("devices");
            for (int i = 0; i < list.length(); i++) devices.put(key(list.getJSONObject(i)), list.getJSONObject(i));
            JSONObject s = seed.getJSONObject("scenes");
            for (Iterator<String> k = s.keys(); k.hasNext(); ) {
                String n = k.next();
                scenes.put(Integer.valueOf(n), s.getJSONArray(n));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    static String key(JSONObject d) {
        String type = d.optString("devType");
        return type + "/" + (AREA_TYPES.contains(type) ? d.optInt("areaNo") : -1) + "/" + d.optInt("devNo");
    }

    private static String id(JSONObject c) {
        StringBuilder b = new StringBuilder();
        for (String k : new String[] {"devType", "areaNo", "devNo", "sceneNo", "timerNo", "pwdNo", "fpNo", "cardNo"}) {
            if (c.has(k)) b.append('/').append(c.opt(k));
        }
        return b.toString();
    }

    private static JSONObject merge(JSONObject into, JSONObject from) throws JSONException {
        for (Iterator<String> k = from.keys(); k.hasNext(); ) {
            String name = k.next();
            if (!"action".equals(name)) into.put(name, from.get(name));
        }
        return into;
    }

    /** One local command (the JSON of LocalJsonCommands/CommandBuilder): a command changes the state, a read returns it. */
    public static synchronized JSONObject handle(JSONObject cmd) throws JSONException {
        String action = cmd.optString("action");
        JSONObject r = new JSONObject().put("result", "ok");
        if ("readNet".equals(action)) {
            return merge(r, seed.getJSONObject("net")).put("action", "readNet");
        } else if ("readDev".equals(action) && cmd.has("devList")) {
            JSONArray asked = cmd.getJSONArray("devList"), list = new JSONArray();
            for (int i = 0; i < asked.length(); i++) {
                JSONObject d = devices.get(key(asked.getJSONObject(i)));
                if (d != null) list.put(d);
            }
            return r.put("devList", list);
        } else if ("readDev".equals(action) || "ctrlDev".equals(action)) {
            JSONObject dev = devices.get(key(cmd));
            if (dev == null) return r.put("result", "no");
            for (Iterator<String> k = cmd.keys(); k.hasNext(); ) {
                String name = k.next();
                if (!ADDRESS.contains(name) && cmd.optInt(name) != 255) dev.put(name, cmd.get(name));   // 255: leave as it is
            }
            return merge(r, dev);
        } else if ("ctrlScene".equals(action)) {
            JSONArray steps = scenes.get(cmd.optInt("sceneNo"));
            if (steps == null) return r.put("result", "no");
            for (int i = 0; i < steps.length(); i++) {
                if (steps.getJSONObject(i).optString("action").matches("ctrlDev|ctrlScene")) handle(steps.getJSONObject(i));
            }
        } else if ("setScene".equals(action) || "setTimeScene".equals(action)) {
            scenes.put(cmd.getInt("sceneNo"), cmd.getJSONArray("linkage"));
        } else if ("delScene".equals(action)) {
            if (scenes.remove(cmd.optInt("sceneNo")) == null) r.put("result", "no");
        } else if ("setDevBind".equals(action)) {
            JSONArray binds = cmd.getJSONArray("bindList");
            for (int i = 0; i < binds.length(); i++) settings.put("DevBind" + id(binds.getJSONObject(i)), binds.getJSONObject(i));
        } else if ("readDevBind".equals(action) || "readDevAddr".equals(action)) {
            JSONArray list = new JSONArray();
            for (Map.Entry<String, JSONObject> e : settings.entrySet()) {
                if (e.getKey().startsWith("DevBind" + id(cmd))) list.put(e.getValue());
            }
            r.put("bindList", list);
        } else if ("readDef".equals(action)) {
            JSONObject def = settings.get("ctrlDef" + id(cmd));
            r.put("obj", def == null ? 0 : def.optInt("enable"));
        } else if (action.matches("(set|add|ctrl).+")) {
            settings.put(action.replaceFirst("^(set|add)", "") + id(cmd), cmd);
        } else if (action.startsWith("del")) {
            if (settings.remove(action.substring(3) + id(cmd)) == null) r.put("result", "no");
        } else {
            r.put("result", "no");
        }
        return r;
    }

    // ---- TCP: 5A A5 | length+4 | AES payload | checksum16 | A5 5A, one session per connection
    private static void session(Socket s) {
        try {
            s.setSoTimeout(20000);
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            JSONObject req = read(in);
            if (req == null || !"loginReq".equals(req.optString("action"))) return;
            Random random = new Random();
            int n = random.nextInt(50), m = random.nextInt(100);
            write(out, new JSONObject().put("action", "loginVerify").put("key", String.format("lk%02dvf%02d%04d", n, m, random.nextInt(10000))));
            StringBuilder code = new StringBuilder();
            for (int k = n * 10 + m; k < n * 10 + m + 10; k++) code.append(CharTable.chars[k % 500]);
            req = read(in);
            boolean ok = req != null && code.toString().equals(req.optString("keyCode"));
            write(out, new JSONObject().put("result", ok ? "ok" : "no"));
            if (ok && (req = read(in)) != null) write(out, handle(req));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        } finally {
            try {
                s.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** Reads one frame; null when its header, tail or checksum is wrong (the frame is refused). */
    private static JSONObject read(DataInputStream in) throws IOException, JSONException {
        byte[] head = new byte[4], tail = new byte[4];
        in.readFully(head);
        int len = (head[2] & 0xFF) << 8 | (head[3] & 0xFF);
        byte[] payload = new byte[len - 4];
        in.readFully(payload);
        in.readFully(tail);
        int sum = len;
        for (byte b : payload) sum += b & 0xFF;
        if (head[0] != 0x5A || head[1] != (byte) 0xA5 || tail[2] != (byte) 0xA5 || tail[3] != 0x5A
                || ((tail[0] & 0xFF) << 8 | (tail[1] & 0xFF)) != (sum & 0xFFFF)) return null;
        return new JSONObject(AesCipher.decrypt(payload));
    }

    private static void write(OutputStream out, JSONObject json) throws IOException {
        byte[] p = AesCipher.encryptToBytes(json.toString());
        byte[] f = new byte[p.length + 8];
        int sum = p.length + 4;
        for (byte b : p) sum += b & 0xFF;
        f[0] = 0x5A;
        f[1] = (byte) 0xA5;
        f[2] = (byte) ((p.length + 4) >> 8);
        f[3] = (byte) (p.length + 4);
        System.arraycopy(p, 0, f, 4, p.length);
        f[f.length - 4] = (byte) (sum >> 8);
        f[f.length - 3] = (byte) sum;
        f[f.length - 2] = (byte) 0xA5;
        f[f.length - 1] = 0x5A;
        out.write(f);
        out.flush();
    }

    // ---- UDP: 55 AA | length | code | 0 | fields | checksum8, and the readNet JSON
    private static void serveUdp(DatagramSocket socket) {
        byte[] buf = new byte[2048];
        while (!socket.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                byte[] answer = answer(Arrays.copyOf(p.getData(), p.getLength()));
                if (answer != null) socket.send(new DatagramPacket(answer, answer.length, p.getSocketAddress()));
            } catch (IOException | JSONException e) {
                if (!socket.isClosed()) e.printStackTrace();
            }
        }
    }

    static synchronized byte[] answer(byte[] f) throws JSONException {
        int n = f.length, sum = 0;
        if (n > 0 && f[0] == '{') return handle(new JSONObject(new String(f))).toString().getBytes();
        for (int i = 0; i < n - 1; i++) sum += f[i] & 0xFF;
        if (n < 7 || f[0] != 0x55 || f[1] != (byte) 0xAA || (f[2] & 0xFF) != n || (sum & 0xFF) != (f[n - 1] & 0xFF)) return null;
        int code = f[3] & 0xFF, area = f[5] & 0xFF, dev = f[6] & 0xFF;
        String[] fields = FRAMES.get(code);
        JSONObject cmd = new JSONObject();
        if (code == 7 && area == 255) {
            return frame('D', area, dev);   // the probe: the gateway is here
        } else if (fields != null) {
            cmd.put("action", code >= 0x80 ? "readDev" : "ctrlDev").put("devType", fields[0]).put("areaNo", area).put("devNo", dev);
            if (code == 0x8C && !devices.containsKey(key(cmd))) {   // a water detector under this number
                cmd.put("devType", "waterDete");
                fields = FRAMES.get(code = 0x88);
            }
            for (int i = 1; code < 0x80 && i < fields.length; i++) cmd.put(fields[i], f[6 + i] & 0xFF);
            JSONObject r = handle(cmd);
            if (!"ok".equals(r.optString("result"))) return null;
            int[] values = new int[code < 0x80 ? 0 : fields.length - 1];
            for (int i = 0; i < values.length; i++) values[i] = r.optInt(fields[i + 1]);
            return frame(code, AREA_TYPES.contains(cmd.getString("devType")) ? area : 255, dev, values);
        } else if (code == 1) {
            cmd.put("action", "ctrlScene").put("sceneNo", area);
        } else if (code == 'P') {
            cmd.put("action", "setPanID").put("panID", "FFFF");
        } else if (code == 'A') {
            cmd.put("action", "setBind").put("enable", area);
        } else if (code == '1' || code == '2') {
            cmd.put("action", code == '1' ? "delPwd" : "delFp").put("devNo", dev).put(code == '1' ? "pwdNo" : "fpNo", f[7] & 0xFF);
        } else if (code == 0x30 || code == 0x31) {
            cmd.put("action", code == 0x30 ? "setPwd" : "setTempPwd").put("devNo", dev).put(code == 0x30 ? "pwdNo" : "time", f[7] & 0xFF)
                    .put("password", new String(f, 8, n - 9));
            code = 'A';
        } else if (code >= 0x20 && code <= 0x2B) {   // one entry of a scene
            JSONObject step = new JSONObject().put("action", "ctrlDev").put("devType", TYPES[f[7] % TYPES.length])
                    .put("areaNo", area).put("devNo", dev).put("status", f[9] & 0xFF);
            String[] extra = code == 0x24 ? new String[] {"mode", "fan", "temp"} : code == 0x2B ? new String[] {"mode", "temp"}
                    : code == 0x2A ? new String[] {"mode", "fan"} : code == 0x29 ? new String[] {"play"} : new String[0];
            for (int i = 0; i < extra.length; i++) step.put(extra[i], f[10 + i] & 0xFF);
            JSONArray steps = scenes.containsKey(f[8] & 0xFF) ? scenes.get(f[8] & 0xFF) : new JSONArray();
            for (int i = 0; i < steps.length(); i++) {
                if (key(steps.getJSONObject(i)).equals(key(step))) steps.remove(i--);
            }
            scenes.put(f[8] & 0xFF, steps.put(step));
            return frame('C', 255, f[8] & 0xFF);
        } else {
            return null;
        }
        return "ok".equals(handle(cmd).optString("result")) ? frame(code, 255, dev) : null;
    }

    private static byte[] frame(int code, int area, int dev, int... values) {
        byte[] f = new byte[8 + values.length];
        f[0] = 0x55;
        f[1] = (byte) 0xAA;
        f[2] = (byte) f.length;
        f[3] = (byte) code;
        f[5] = (byte) area;
        f[6] = (byte) dev;
        for (int i = 0; i < values.length; i++) f[7 + i] = (byte) values[i];
        int sum = 0;
        for (int i = 0; i < f.length - 1; i++) sum += f[i] & 0xFF;
        f[f.length - 1] = (byte) sum;
        return f;
    }
}
