/*
 * Stand-in for the app's own backend server, which can't be had here: a small JDK HttpServer on
 * 127.0.0.1 at the port of the app's base_url setting. It does the real work of the endpoints that
 * utils.ClientSDK names: captchas per phone number (printed on this console in place of the SMS
 * gateway), phone login and WeChat code login (a plain stand-in for WeChat's sign-in: each
 * non-empty code signs in one user of its own), tokens that a refresh rotates, the user's info,
 * and orders and VIP packages by page from data.json beside this folder. Every error is
 * {"Message": "..."}; a call that needs a login answers 401 without a valid token. Nobody is VIP:
 * only a test's own call to setVipEnd gives a user an end date.
 */
package host;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {
    private static final int PAGE_SIZE = 10;

    private final HttpServer server;
    private final JsonObject data;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> accessTokens = new HashMap<>();
    private final Map<String, User> refreshTokens = new HashMap<>();

    static class User {
        String nickname;
        String headimgurl;
        String openid;
        boolean isVip;
        String vipEndTime;
    }

    public BackendServer(int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/host/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        System.out.println("[backend] listening on 127.0.0.1:" + port);
    }

    /** For a test's own use alone: makes the user VIP until the given "yyyy-MM-dd HH:mm:ss". */
    public synchronized void setVipEnd(String openid, String vipEndTime) {
        User user = users.get(openid);
        user.isVip = true;
        user.vipEndTime = vipEndTime;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = ex.getRequestURI().getQuery();
        int page = query != null && query.startsWith("page=") ? Integer.parseInt(query.substring(5)) : 1;
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        User user = auth == null ? null : accessTokens.get(auth.replaceFirst("^Bearer ", ""));
        switch (ex.getRequestURI().getPath()) {
            case "/api/captcha": {
                String mobile = field(body, "mobile");
                if (mobile.isEmpty()) {
                    error(ex, 400, "请输入手机号！");
                    return;
                }
                String code = String.format("%06d", random.nextInt(1000000));
                captchas.put(mobile, code);
                System.out.println("[backend] 短信验证码 " + mobile + ": " + code);
                reply(ex, 200, message("验证码已发送"));
                return;
            }
            case "/api/login": {
                String mobile = field(body, "mobile");
                if (!captchas.containsKey(mobile) || !captchas.get(mobile).equals(field(body, "code"))) {
                    error(ex, 400, "验证码错误！");
                    return;
                }
                captchas.remove(mobile);
                reply(ex, 200, tokens(user(ex, "phone_" + mobile, "用户" + mobile.substring(Math.max(0, mobile.length() - 4)))));
                return;
            }
            case "/api/wxlogin": {
                String code = "";
                for (String pair : body.split("&")) {
                    if (pair.startsWith("code=")) {
                        code = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
                    }
                }
                if (code.isEmpty()) {
                    error(ex, 400, "微信授权码无效！");
                    return;
                }
                reply(ex, 200, tokens(user(ex, "wx_" + code, "微信用户")));
                return;
            }
            case "/api/token/refresh": {
                User owner = refreshTokens.remove(field(body, "refreshToken"));
                if (owner == null || !owner.openid.equals(field(body, "openId"))) {
                    error(ex, 400, "refresh_token无效！");
                    return;
                }
                accessTokens.values().remove(owner);
                reply(ex, 200, tokens(owner));
                return;
            }
            case "/api/vip":
                reply(ex, 200, page(data.getAsJsonArray("vip"), page));
                return;
            case "/avatar.png":
                ex.getResponseHeaders().set("Content-Type", "image/png");
                send(ex, 200, Files.readAllBytes(Paths.get("stubs/host/avatar.png")));
                return;
            default:
                break;
        }
        if (user == null) {
            error(ex, 401, "登录已失效，请重新登录！");
        } else if (ex.getRequestURI().getPath().equals("/api/user")) {
            reply(ex, 200, gson.toJsonTree(user));
        } else if (ex.getRequestURI().getPath().equals("/api/orders")) {
            JsonObject orders = new JsonObject();
            orders.add("Data", page(data.getAsJsonArray("orders"), page));
            reply(ex, 200, orders);
        } else {
            error(ex, 404, "没有这个接口！");
        }
    }

    private User user(HttpExchange ex, String openid, String nickname) {
        User user = users.get(openid);
        if (user == null) {
            user = new User();
            user.openid = openid;
            user.nickname = nickname;
            user.headimgurl = "http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/avatar.png";
            users.put(openid, user);
        }
        return user;
    }

    /** Issues a new token pair; the refresh token is good for one refresh. */
    private JsonObject tokens(User user) {
        String access = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        String refresh = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        accessTokens.put(access, user);
        refreshTokens.put(refresh, user);
        JsonObject json = new JsonObject();
        json.addProperty("access_token", access);
        json.addProperty("token_type", "Bearer");
        json.addProperty("refresh_token", refresh);
        json.addProperty("expires_in", 7200);
        return json;
    }

    private static JsonArray page(JsonArray all, int page) {
        JsonArray part = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            part.add(all.get(i));
        }
        return part;
    }

    private static String field(String json, String name) {
        JsonObject object = json.isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private static JsonObject message(String text) {
        JsonObject json = new JsonObject();
        json.addProperty("Message", text);
        return json;
    }

    private void error(HttpExchange ex, int status, String text) throws IOException {
        reply(ex, status, message(text));
    }

    private void reply(HttpExchange ex, int status, Object json) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, status, gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
