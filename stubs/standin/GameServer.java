/*
 * Stand-in for the game server (not rebuilt): a plain JDK-only HTTP server on 127.0.0.1 that lets the app run.
 * GET api/NAME answers the data file NAME.json (read per request, "{base}" = http://127.0.0.1:PORT/; GetShopData
 * keeps the machines whose "Sort" is the Sort parameter). Guests (by device id and token) and each machine's
 * current player and queue live in memory. ecpay/TYPE answers a page on this server (nothing is paid).
 * media/NAME.flv is a short FLV stream of H.264 tags (320x240 baseline SPS/PPS, dummy slices: for parsing only),
 * media/img/NAME.png a solid-colour placeholder.
 * Detection rule: after the current player's take, detection answers ON when his last move before it that set
 * any flag had the down flag (third of "u,r,d,l") set, else OFF (the all-clear move sent on grabbing is ignored).
 * Usage: java standin.GameServer [port] [dataDir]   (defaults 8080 and stubs/data)
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

public class GameServer {
    private static final int START_COINS = 100;
    private static final List<String> COMMANDS = List.of("browse", "player_info", "coin", "queue", "clear_queue",
            "clear_player", "take", "detection", "move");
    private static final byte[] SPS = bytes(0x67, 0x42, 0xC0, 0x0D, 0xDA, 0x05, 0x07, 0xE4), PPS = bytes(0x68, 0xCE, 0x3C, 0x80);

    private final HttpServer server;
    private final File dataDir;
    private final Map<String, User> byToken = new HashMap<>(), byMac = new HashMap<>();
    private final Map<String, Machine> machines = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private static class User { String id, token, mac; int coins; }

    private static class Machine { String current = ""; final List<String> queue = new ArrayList<>(); boolean down, taken; }

    private record Reply(int status, String type, byte[] body) {}

    private GameServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static GameServer start(int port, File dataDir) {
        try {
            return new GameServer(port, dataDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() { return base() + "api/"; }

    public void stop() { server.stop(0); }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println(start(port, new File(args.length > 1 ? args[1] : "stubs/data")).baseUrl());
    }

    private String base() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath(), raw = ex.getRequestURI().getRawQuery();
            Map<String, String> query = new HashMap<>();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
            }
            if (path.startsWith("/api/")) reply = api(ex, path.substring(5), query);
            else if (path.matches("/media/img/[\\w-]+\\.png")) reply = new Reply(200, "image/png", png(path.hashCode()));
            else if (path.matches("/media/[\\w-]+\\.flv")) reply = new Reply(200, "video/x-flv", flv());
            else if (path.matches("/pay/[A-Z]+|/download")) reply = new Reply(200, "text/html", ("<html><body><h1>" + path
                    + "</h1><p>Stand-in page " + query.getOrDefault("cost", "").replaceAll("\\D", "") + "</p></body></html>").getBytes(UTF_8));
            else reply = message(404, "Not found");
        } catch (RuntimeException | IOException e) {
            reply = message(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body == null ? -1 : reply.body.length);
        if (reply.body != null) ex.getResponseBody().write(reply.body);
        ex.close();
    }

    private Reply api(HttpExchange ex, String name, Map<String, String> query) throws IOException {
        if (ex.getRequestMethod().equals("GET")) {
            if (!name.equals("GetShopData"))
                return name.startsWith("Get") && new File(dataDir, name + ".json").isFile() ? json(200, data(name)) : message(404, "Not found");
            String sort = query.get("Sort");
            if (sort == null || !sort.matches("\\d{1,9}")) return message(400, "Sort must be a number");
            List<Object> shops = new ArrayList<>();
            for (Object shop : shops()) if (Long.valueOf(sort).equals(((Map<?, ?>) shop).get("Sort"))) shops.add(shop);
            return json(200, "{\"ShopData\":" + write(shops) + "}");
        }
        Object parsed;
        try {
            String text = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            parsed = text.isBlank() ? Map.of() : new Json(text).parse();
        } catch (RuntimeException e) {
            parsed = null;
        }
        if (!(parsed instanceof Map)) return message(400, "The body must be a JSON object");
        Map<?, ?> body = (Map<?, ?>) parsed;
        if (name.startsWith("ecpay/")) {
            String type = name.substring(6), cost = text(body, "cost");
            if (!List.of("ATM", "SCV", "CREDIT", "GOOGLEPAY").contains(type)) return message(404, "Not found");
            if (cost == null || !cost.matches("0*[1-9]\\d{0,8}")) return message(400, "cost must be a positive number");
            return json(200, "{\"url\":" + quote(base() + "pay/" + type + "?cost=" + Integer.parseInt(cost)) + "}");
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization"), token = null;
        if (auth != null && auth.startsWith("Bearer ")) token = auth.substring(7).trim();
        if (token == null || token.isEmpty()) token = query.containsKey("api_token") ? query.get("api_token") : text(body, "api_token");
        synchronized (this) {
            if (name.equals("PostGuestLogin")) {
                String mac = text(body, "mac");
                if (mac == null || mac.isBlank()) return message(400, "mac is required");
                User user = byMac.get(mac);
                if (user == null) {
                    user = new User();
                    user.id = "u" + (byMac.size() + 1);
                    user.token = String.format("%032x", new BigInteger(128, random));
                    user.mac = mac;
                    user.coins = START_COINS;
                    byMac.put(mac, user);
                    byToken.put(user.token, user);
                }
                return userData(user);
            }
            if (!name.equals("PostUserData") && !COMMANDS.contains(name)) return message(404, "Not found");
            User user = token == null ? null : byToken.get(token);
            if (user == null) return new Reply(401, "application/json", null);
            return name.equals("PostUserData") ? userData(user) : command(name, user, body);
        }
    }

    private Reply command(String name, User user, Map<?, ?> body) throws IOException {
        String icnum = text(body, "icnum"), move = text(body, "move");
        Map<?, ?> shop = null;
        if (icnum == null) return message(400, "icnum is required");
        for (Object o : shops()) if (icnum.equals(text((Map<?, ?>) o, "ShopNum"))) shop = (Map<?, ?>) o;
        if (shop == null) return message(404, "Unknown machine: " + icnum);
        Machine m = machines.computeIfAbsent(icnum, k -> new Machine());
        boolean mine = user.id.equals(m.current);
        switch (name) {
            case "browse":
                return message(200, "OK");
            case "player_info":
                return json(200, "{\"current\":" + quote(m.current) + ",\"queue\":" + write(m.queue) + "}");
            case "coin":
                int price = ((Number) shop.get("_ShopPrice")).intValue();
                if (!mine && !m.current.isEmpty()) return message(200, "Someone else is playing this machine");
                if (!mine && !m.queue.isEmpty() && !m.queue.get(0).equals(user.id)) return message(200, "Others are waiting in the queue");
                if (user.coins < price) return message(200, "Not enough coins: " + price + " needed, " + user.coins + " left");
                user.coins -= price;
                m.current = user.id;
                m.queue.remove(user.id);
                m.down = m.taken = false;
                return message(200, "OK");
            case "detection":
                return message(200, mine && m.taken && m.down ? "ON" : "OFF");
            case "move":
            case "take":
                if (!mine) return message(200, "It is not your turn");
                if (name.equals("take")) m.taken = true;
                else if (!m.taken && move != null && move.contains("1")) m.down = (move + ",,").split(",")[2].trim().equals("1");
                return message(200, "OK");
            default: // queue, clear_queue, clear_player
                if (name.equals("queue") && !m.queue.contains(user.id)) m.queue.add(user.id);
                if (name.equals("clear_queue")) m.queue.remove(user.id);
                if (name.equals("clear_player") && mine) m.current = "";
                return json(200, "{\"queue\":" + write(m.queue) + "}");
        }
    }

    private Reply userData(User u) {
        return json(200, "{\"UserData\":{\"id\":" + quote(u.id) + ",\"api_token\":" + quote(u.token) + ",\"coin\":" + u.coins
                + ",\"uuid\":" + quote(u.mac) + ",\"nickname\":" + quote("Guest " + u.id) + "}}");
    }

    private String data(String name) throws IOException {
        return Files.readString(new File(dataDir, name + ".json").toPath()).replace("{base}", base());
    }

    private List<?> shops() throws IOException {
        return (List<?>) ((Map<?, ?>) new Json(data("GetShopData")).parse()).get("ShopData");
    }

    private static String text(Map<?, ?> map, String key) {
        return map.get(key) == null ? null : String.valueOf(map.get(key));
    }

    private static Reply json(int status, String text) { return new Reply(status, "application/json; charset=utf-8", text.getBytes(UTF_8)); }

    private static Reply message(int status, String text) { return json(status, "{\"message\":" + quote(text) + "}"); }

    private static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : "" + c);
        return b.append('"').toString();
    }

    private static String write(Object v) {
        List<String> parts = new ArrayList<>();
        if (v instanceof Map) {
            ((Map<?, ?>) v).forEach((k, e) -> parts.add(quote((String) k) + ":" + write(e)));
            return "{" + String.join(",", parts) + "}";
        }
        if (!(v instanceof List)) return v instanceof String ? quote((String) v) : String.valueOf(v);
        for (Object o : (List<?>) v) parts.add(write(o));
        return "[" + String.join(",", parts) + "]";
    }

    /** A tiny JSON reader: objects (maps), arrays (lists), strings, numbers (Long or Double), booleans, null. */
    private static final class Json {
        private final String s;
        private int i;

        Json(String s) { this.s = s; }

        Object parse() {
            Object v = value();
            skip();
            if (i != s.length()) throw new IllegalArgumentException("trailing text");
            return v;
        }

        private Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{' || c == '[') {
                Map<String, Object> map = new LinkedHashMap<>();
                List<Object> list = new ArrayList<>();
                char close = c == '{' ? '}' : ']';
                i++;
                for (skip(); s.charAt(i) != close; skip()) {
                    if (!map.isEmpty() || !list.isEmpty()) expect(',');
                    if (c == '[') list.add(value());
                    else {
                        skip();
                        String key = string();
                        skip();
                        expect(':');
                        map.put(key, value());
                    }
                }
                i++;
                return c == '{' ? map : list;
            }
            if (c == '"') return string();
            for (String word : new String[]{"true", "false", "null"}) if (s.startsWith(word, i)) {
                i += word.length();
                return word.equals("null") ? null : Boolean.valueOf(word);
            }
            int start = i;
            while (i < s.length() && "+-.eE0123456789".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            return n.matches("-?\\d{1,18}") ? (Object) Long.valueOf(n) : Double.valueOf(n);
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            for (char c = s.charAt(i++); c != '"'; c = s.charAt(i++)) {
                if (c != '\\') b.append(c);
                else if ((c = s.charAt(i++)) == 'u') b.append((char) Integer.parseInt(s.substring(i, i += 4), 16));
                else b.append(c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c);
            }
            return b.toString();
        }

        private void skip() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

        private void expect(char c) {
            if (s.charAt(i++) != c) throw new IllegalArgumentException("expected " + c);
        }
    }

    /** An FLV stream: the AVC sequence header tag, then one key frame and four inter frames (dummy slices). */
    private static byte[] flv() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(bytes('F', 'L', 'V', 1, 0x01, 0, 0, 0, 9, 0, 0, 0, 0));
        tag(out, 0, bytes(0x17, 0, 0, 0, 0, 1, SPS[1], SPS[2], SPS[3], 0xFF, 0xE1, 0, SPS.length, SPS, 1, 0, PPS.length, PPS));
        for (int f = 0; f < 5; f++) {
            byte[] nal = f == 0 ? bytes(0x65, 0x88, 0x84, 0x00, 0x21) : bytes(0x41, 0x9A, 0x02, f);
            tag(out, 40 * f, bytes(f == 0 ? 0x17 : 0x27, 1, 0, 0, 0, 0, 0, 0, nal.length, nal));
        }
        return bytes.toByteArray();
    }

    private static void tag(DataOutputStream out, int time, byte[] data) throws IOException {
        out.write(bytes(9, data.length >> 16, data.length >> 8, data.length, time >> 16, time >> 8, time, time >> 24, 0, 0, 0));
        out.write(data);
        out.writeInt(11 + data.length);
    }

    /** Bytes from numbers and characters (one byte each, low 8 bits) and byte arrays (copied whole). */
    private static byte[] bytes(Object... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object p : parts) {
            if (p instanceof byte[]) out.writeBytes((byte[]) p);
            else out.write(p instanceof Character ? (Character) p : ((Number) p).intValue());
        }
        return out.toByteArray();
    }

    /** A 64x64 PNG of one colour (from the hash of its address). */
    private static byte[] png(int hash) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < 64; y++) {
                z.write(0);
                for (int x = 0; x < 64; x++) z.write(bytes(64 + (hash & 0x7F), 64 + (hash >> 8 & 0x7F), 64 + (hash >> 16 & 0x7F)));
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(bytes(137, 'P', 'N', 'G', 13, 10, 26, 10));
        chunk(out, "IHDR", bytes(0, 0, 0, 64, 0, 0, 0, 64, 8, 2, 0, 0, 0));
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(UTF_8));
        crc.update(data);
        out.writeInt(data.length);
        out.writeBytes(type);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
