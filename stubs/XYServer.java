/*
 * Stand-in for the SDK's server, to try the SDK by hand:  java stubs/XYServer.java PORT [AGE]
 * Accounts, orders and posts live in memory. New accounts are unverified, or verified with
 * AGE when the server is started with one. Anti-addiction lets verified adults play and pay
 * and stops the others; orders start unpaid.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class XYServer {
    static int newAccountAge = -1;// -1: unverified
    static final Map<String, Integer> accounts = new ConcurrentHashMap<>();// token -> age
    static final Map<String, String> channelAccounts = new ConcurrentHashMap<>();// channel token -> token
    static final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    static final List<Map<String, String>> posts = new CopyOnWriteArrayList<>();

    public static void main(String[] args) throws IOException {
        if (args.length > 1) newAccountAge = Integer.parseInt(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        server.createContext("/sdk/", XYServer::serve);
        server.start();
        System.out.println("XYServer on port " + args[0]);
    }

    static void serve(HttpExchange exchange) throws IOException {
        Map<String, String> form = new ConcurrentHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        String path = exchange.getRequestURI().getPath();
        String reply = handle(path, form);
        System.out.println(path + " " + form + " -> " + reply);
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String handle(String path, Map<String, String> form) {
        String token = form.getOrDefault("access_token", form.getOrDefault("token", ""));
        switch (path) {
            case "/sdk/error_log":
            case "/sdk/role_info":
                form.put("path", path);
                posts.add(form);
                return reply(200, "ok", null);
            case "/sdk/login":
                String appToken = form.getOrDefault("app_token", "");
                if (appToken.isEmpty()) return reply(400, "缺少app_token", null);
                return reply(200, "ok", "{\"token\":" + quote(channelAccounts.computeIfAbsent(appToken, k -> newAccount())) + "}");
            case "/sdk/silent_login":
                if (!accounts.containsKey(token)) {
                    if (!"true".equals(form.get("auto_register"))) return reply(401, "未登录", null);
                    token = newAccount();
                }
                return reply(200, "ok", "{\"token\":" + quote(token) + "}");
        }
        Integer age = accounts.get(token);
        if (age == null) return reply(401, "未登录", null);
        switch (path) {
            case "/sdk/fatigue":
            case "/sdk/pay_fatigue":
                if (age >= 18) return reply(200, "ok", "{\"enter_game\":true,\"identify\":0,\"notice_msg\":\"\"}");
                String notice = age < 0 ? "根据国家防沉迷规定，请完成实名认证" : path.equals("/sdk/fatigue") ? "未成年人游戏时间已用完" : "未成年人暂不支持充值";
                return reply(200, "ok", "{\"enter_game\":false,\"identify\":" + (age < 0 ? 3 : 0) + ",\"notice_msg\":" + quote(notice) + "}");
            case "/sdk/pay_order":
                String orderId = "XY" + System.currentTimeMillis() + orders.size();
                form.put("paid", "false");
                orders.put(orderId, form);
                return reply(200, "ok", "{\"order_id\":" + quote(orderId) + "}");
            case "/sdk/ad":
                return reply(200, "ok", "{\"type\":" + Integer.parseInt(form.getOrDefault("type", "0"))
                        + ",\"local_user_id\":" + quote(form.getOrDefault("local_user_id", "")) + "}");
        }
        return reply(404, "unknown path", null);
    }

    static String newAccount() {
        String token = UUID.randomUUID().toString();
        accounts.put(token, newAccountAge);
        return token;
    }

    static String reply(int code, String msg, String data) {
        return "{\"code\":" + code + ",\"msg\":" + quote(msg) + (data == null ? "" : ",\"data\":" + data) + "}";
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
