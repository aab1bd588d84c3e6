/*
 * Stand-in of the app's backend, for runs and tests on this machine: the JDK's HttpServer serves
 * the HTTP API (GET queries and url-encoded form posts, replies {code, msg, data}, code 1 for
 * success) and Java-WebSocket the socket on the next port. Its state lives in memory, seeded from
 * seed.json beside it; each area of the API is a class that registers its routes here.
 * Run alone: see README.md.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class Backend {
    /** One API call: its query and form fields. */
    public static class Req {
        public final Map<String, String> params;

        Req(Map<String, String> params) {
            this.params = params;
        }

        public String param(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        public int intParam(String key, int defaultValue) {
            try {
                return Integer.parseInt(param(key).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
    }

    /** A refusal that ends a call with its code and msg. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** What a route returns for a success with its own msg. */
    public static class Done {
        final String msg;
        final Object data;

        public Done(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    public interface Route {
        /** Returns the reply's data (or a Done with its msg); throws Fail to refuse. */
        Object handle(Req req);
    }

    public interface SocketRoute {
        void handle(WebSocket conn, JSONObject message);
    }

    private static Backend running;

    /** The state, seeded from seed.json. */
    public final JSONObject db;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, SocketRoute> socketRoutes = new HashMap<>();
    private final HttpServer http;
    private final WebSocketServer socket;
    public final String baseUrl;
    /** Uploaded files by path, served as they are at baseUrl + path. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private Backend(int port) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("/seed.json")) {
            db = JSON.parseObject(read(in), JSONObject.class, Feature.OrderedField);
        }
        baseUrl = "http://127.0.0.1:" + port + "/";
        new Help(this);
        new Account(this);
        new Mine(this);
        new Orders(this);
        new Addresses(this);
        new Sunburns(this);
        new Auction(this);
        new Wheelsurf(this);
        new Sign(this);
        new Coupon(this);
        new Home(this);
        new Shop(this);
        new Sales(this);
        new MarketSunburn(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        socket = new WebSocketServer(new InetSocketAddress("127.0.0.1", port + 1)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                JSONObject json = JSON.parseObject(message);
                SocketRoute route = socketRoutes.get(json.getString("type"));
                if (route != null) {
                    synchronized (Backend.this) {
                        route.handle(conn, json);
                    }
                }
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                ex.printStackTrace();
            }

            @Override
            public void onStart() {
            }
        };
        socket.setReuseAddr(true);
        http.start();
        socket.start();
    }

    /** Starts the stand-in with HTTP on port and the socket on port + 1, once per process. */
    public static synchronized Backend start(int port) throws IOException {
        if (running == null) {
            running = new Backend(port);
        }
        return running;
    }

    public static Backend get() {
        return running;
    }

    /** The member whose field key holds value (compared as text), or null. */
    public JSONObject findMember(String key, String value) {
        for (Object member : db.getJSONArray("members")) {
            if (value.equals(((JSONObject) member).getString(key))) {
                return (JSONObject) member;
            }
        }
        return null;
    }

    /**
     * The member that a call's member_id and token (from api/member/login) name. A missing or
     * wrong token is refused with code -1, which the app answers by asking for a login again.
     */
    public JSONObject member(Req req) {
        JSONObject member = findMember("member_id", req.param("member_id"));
        String token = req.param("token");
        if (member == null || token.isEmpty() || !token.equals(member.getString("token"))) {
            throw new Fail(-1, "请重新登录");
        }
        return member;
    }

    /**
     * Adds amount to the member's balance key (score, coin, free_coin, ...) and keeps the change
     * under "records" as {member_id, key, type, amount, create_time}; amount shows its sign.
     */
    public void change(JSONObject member, String key, int amount, String type) {
        member.put(key, member.getIntValue(key) + amount);
        JSONObject record = new JSONObject(true);
        record.put("member_id", member.get("member_id"));
        record.put("key", key);
        record.put("type", type);
        record.put("amount", (amount > 0 ? "+" : "") + amount);
        record.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        db.getJSONArray("records").add(0, record);
    }

    /** The member's records of balance key, newest first. */
    public JSONArray records(JSONObject member, String key) {
        JSONArray list = new JSONArray();
        for (Object record : db.getJSONArray("records")) {
            JSONObject json = (JSONObject) record;
            if (key.equals(json.getString("key")) && member.getString("member_id").equals(json.getString("member_id"))) {
                list.add(json);
            }
        }
        return list;
    }

    /** Answers path with route from now on; returns the route it had, for a test to put back. */
    public Route route(String path, Route route) {
        return routes.put(path, route);
    }

    public void onSocket(String type, SocketRoute route) {
        socketRoutes.put(type, route);
    }

    /** Sends message to every connected client. */
    public void broadcast(JSONObject message) {
        socket.broadcast(message.toJSONString());
    }

    public static JSONObject reply(int code, String msg, Object data) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", data == null ? "" : data);
        return reply;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(read(exchange.getRequestBody()), params);
        byte[] file = files.get(path);
        if (file != null) {
            exchange.getResponseHeaders().set("Content-Type", URLConnection.guessContentTypeFromName(path));
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        Route route = routes.get(path);
        JSONObject reply;
        if (route == null) {
            reply = reply(0, "no such api: " + path, null);
        } else {
            try {
                Object data;
                synchronized (this) {
                    data = route.handle(new Req(params));
                }
                reply = data instanceof Done ? reply(1, ((Done) data).msg, ((Done) data).data) : reply(1, "ok", data);
            } catch (Fail fail) {
                reply = reply(fail.code, fail.getMessage(), null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = reply(0, "server error: " + e, null);
            }
        }
        byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(route == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String encoded, Map<String, String> into) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** Runs the stand-in alone on the port of the setting auction.server (host:port), 8281 by default. */
    public static void main(String[] args) throws Exception {
        String server = System.getProperty("auction.server", "127.0.0.1:8281");
        int port = Integer.parseInt(server.substring(server.lastIndexOf(':') + 1));
        Backend backend = start(port);
        System.out.println("backend stand-in: " + backend.baseUrl + " and ws://127.0.0.1:" + (port + 1));
    }
}
