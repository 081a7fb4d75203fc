/*
 * Stand-in for the app's backend (https://api.example/thunder-api/), which can't be had here.
 * A small HTTP server (the JDK's com.sun.net.httpserver) on a free local port that does the work
 * with state: accounts by phone, SMS codes, tokens, VIP/SVIP end times, and the areas registered
 * from the *Api classes beside it. It answers only the endpoints the app calls, in the JSON shapes
 * the app's entities read: {"code":200,"msg":..,"data":..}, other codes with a msg.
 * The app is pointed at it with the system property leidian.server (see README).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class AppBackend {
    /** The message BaseObserver matches to drop the session and start login again. */
    public static final String TOKEN_EXPIRED = "10021token已过期,请重新登录";
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** A body sent as it is, not wrapped in {"code","msg","data"}. */
    public static final class Raw {
        final String contentType;
        final byte[] body;

        public Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    public static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static class Account {
        public final int id;
        public final String phone;
        public final LocalDateTime created;
        public String channel = "0";
        public LocalDateTime vipEnd;
        public LocalDateTime svipEnd;

        Account(int id, String phone, LocalDateTime created) {
            this.id = id;
            this.phone = phone;
            this.created = created;
        }

        /** Adds VIP days after the current end time, or after now once it has passed. */
        public void addVipDays(LocalDateTime now, long days) {
            vipEnd = (vipEnd == null || vipEnd.isBefore(now) ? now : vipEnd).plusDays(days);
        }

        /** Adds SVIP days the same way; an SVIP member is a VIP member for at least as long. */
        public void addSvipDays(LocalDateTime now, long days) {
            svipEnd = (svipEnd == null || svipEnd.isBefore(now) ? now : svipEnd).plusDays(days);
            if (vipEnd == null || vipEnd.isBefore(svipEnd)) {
                vipEnd = svipEnd;
            }
        }
    }

    static final class Session {
        final Account account;
        final String device;
        LocalDateTime expires;

        Session(Account account, String device, LocalDateTime expires) {
            this.account = account;
            this.device = device;
            this.expires = expires;
        }
    }

    public final class Call {
        public final Headers headers;
        public final Map<String, String> query;
        public final byte[] raw;
        private JsonObject body;

        Call(HttpExchange exchange, byte[] raw) {
            this.headers = exchange.getRequestHeaders();
            this.query = parseQuery(exchange.getRequestURI().getRawQuery());
            this.raw = raw;
        }

        public JsonObject body() {
            if (body == null) {
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
            }
            return body;
        }

        public String string(String name) {
            JsonObject json = body();
            return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
        }

        public int integer(String name, int fallback) {
            String value = string(name);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        }

        /** The account behind the token header; an unknown or expired token fails as BaseObserver expects. */
        public Account account() {
            String token = headers.getFirst("token");
            Session session = token == null ? null : sessions.get(token);
            if (session == null || !session.expires.isAfter(now())) {
                if (token != null) {
                    sessions.remove(token);
                }
                throw fail(401, TOKEN_EXPIRED);
            }
            return session.account;
        }
    }

    final Gson gson = new GsonBuilder().serializeNulls().create();
    final Map<String, Account> accounts = new ConcurrentHashMap<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    final Map<String, String> carrierTokens = new ConcurrentHashMap<>();
    final List<Map<String, String>> launches = new CopyOnWriteArrayList<>();
    final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final HttpServer http;
    /** While set, the server drops every request unanswered, as one that can't be reached. */
    public volatile boolean unreachable;
    /** The newest app release the server offers. */
    public volatile String latestVersion = "1.4.1";
    /** The server's clock; a test may move it (e.g. to the next day). */
    public volatile Clock clock = Clock.systemDefaultZone();

    private AppBackend() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        AccountApi.register(this);
        PayApi.register(this);
        GoldApi.register(this);
        ToolApi.register(this);
    }

    /** Starts a new server with empty state on a free local port. */
    public static AppBackend start() throws IOException {
        AppBackend backend = new AppBackend();
        backend.http.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("app backend at " + start().url());
    }

    /** The value for the leidian.server setting, e.g. http://127.0.0.1:41234 */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers an endpoint under its path below the host, e.g. "/thunder-api/api/score/show". */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public LocalDateTime now() {
        return LocalDateTime.now(clock);
    }

    public static String format(LocalDateTime time) {
        return time == null ? null : TIME.format(time);
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("code", 200);
        response.put("msg", "success");
        response.put("data", data);
        return response;
    }

    public static Failure fail(int code, String msg) {
        return new Failure(code, msg);
    }

    /** One page of a list, in the shape the app's list entities read, by the request's page and limit (1, 10). */
    public static Map<String, Object> page(List<?> all, Call call) {
        int page = Math.max(1, call.integer("page", 1));
        int limit = Math.max(1, call.integer("limit", 10));
        int from = Math.min(all.size(), (page - 1) * limit);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("records", new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit))));
        data.put("total", all.size());
        data.put("size", limit);
        data.put("current", page);
        data.put("pages", (all.size() + limit - 1) / limit);
        return data;
    }

    /** The last SMS code the gateway was asked to send to this phone (the SMS gateway is outside). */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public Account account(String phone) {
        return accounts.get(phone);
    }

    /** The launch reports received, each with its ua and the oaid header. */
    public List<Map<String, String>> launches() {
        return launches;
    }

    /** The feedback received, each with the phone that sent it and its fields. */
    public List<Map<String, String>> feedback() {
        return feedback;
    }

    /** Lets every issued token run out, as time would. */
    public void expireTokens() {
        sessions.values().forEach(session -> session.expires = now().minusSeconds(1));
    }

    Account accountFor(String phone) {
        return accounts.computeIfAbsent(phone, p -> new Account(ids.incrementAndGet(), p, now()));
    }

    private void serve(HttpExchange exchange) throws IOException {
        try (exchange) {
            if (unreachable) {
                return;
            }
            byte[] raw = exchange.getRequestBody().readAllBytes();
            Route route = routes.get(exchange.getRequestURI().getPath());
            Object result;
            int status = 200;
            if (route == null) {
                status = 404;
                result = failure(404, "not found");
            } else {
                try {
                    result = route.handle(new Call(exchange, raw));
                } catch (Failure failure) {
                    result = failure(failure.code, failure.getMessage());
                } catch (RuntimeException e) {
                    status = 400;
                    result = failure(400, "bad request: " + e.getMessage());
                }
            }
            Raw body = result instanceof Raw ? (Raw) result
                    : new Raw("application/json; charset=utf-8", gson.toJson(result).getBytes(StandardCharsets.UTF_8));
            exchange.getResponseHeaders().set("Content-Type", body.contentType);
            exchange.sendResponseHeaders(status, body.body.length == 0 ? -1 : body.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body.body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Map<String, Object> failure(int code, String msg) {
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("code", code);
        response.put("msg", msg);
        response.put("data", null);
        return response;
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> values = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }
}
