// Backend stand-in for the MoneySteward app's HTTP server (tests and local runs); it is NOT the real server.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;

/**
 * Answers the paths of the app's api package under /flow/ from stubs/seed.json and from users kept in
 * memory, and serves the small HTML pages those answers point at (/flow/page/...).
 * Every answer is computed from the request and the state.
 */
public class BackendServer {

    private static final String SEED_FILE = "stubs/seed.json";
    private static final int PAGE_SIZE = 10;
    private static final int SIGN_IN_POINTS = 10;
    private static final int DRAW_COST = 10;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final HttpServer server;
    private final JsonObject seed;
    private final Map<String, User> usersByCell = new HashMap<>();
    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, String> registerCodes = new HashMap<>();
    private final Map<String, String> resetCodes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private int userCounter;

    /** A user in memory; records are kept newest first. */
    private static class User {
        final String userId;
        final String cell;
        String passwd;
        String balance = "0.00";
        int points;
        String signedInOn;
        final List<JsonObject> pointRecords = new ArrayList<>();
        final List<JsonObject> usedRecords = new ArrayList<>();

        User(String userId, String cell, String passwd) {
            this.userId = userId;
            this.cell = cell;
            this.passwd = passwd;
        }
    }

    private BackendServer(int port) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(SEED_FILE), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(reader, JsonObject.class);
        }
        // every row of a table takes the table's default fields it does not set itself
        for (Map.Entry<String, JsonElement> table : seed.getAsJsonObject("defaults").entrySet()) {
            for (JsonElement row : seed.getAsJsonArray(table.getKey())) {
                for (Map.Entry<String, JsonElement> field : table.getValue().getAsJsonObject().entrySet()) {
                    if (!row.getAsJsonObject().has(field.getKey())) {
                        row.getAsJsonObject().add(field.getKey(), field.getValue());
                    }
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in on 127.0.0.1:port (0: any free port), reading stubs/seed.json from the working directory. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code made for the cell (register or reset), or null. */
    public synchronized String smsCode(String cell) {
        return lastCodes.get(cell);
    }

    public static void main(String[] args) {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8010);
        System.out.println("Backend stand-in (not the real server) on http://127.0.0.1:"
                + backend.server.getAddress().getPort() + "/flow/");
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = params(exchange);
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null && !host.isEmpty() ? host
                    : "127.0.0.1:" + server.getAddress().getPort()) + "/flow/";
            Object reply = null;
            if (path.startsWith("/flow/")) {
                String name = path.substring("/flow/".length());
                synchronized (this) {
                    reply = name.startsWith("page/") ? page(name.substring("page/".length()), params, base)
                            : api(name, params, base);
                }
            }
            if (reply == null) {
                send(exchange, 404, "text/plain; charset=UTF-8", "404 Not Found: " + path);
            } else if (reply instanceof JsonObject) {
                ((JsonObject) reply).addProperty("time", String.valueOf(System.currentTimeMillis()));
                send(exchange, 200, "application/json; charset=UTF-8", gson.toJson(reply));
            } else {
                send(exchange, 200, "text/html; charset=GBK", (String) reply);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=UTF-8", "500 " + e);
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(Charset.forName(type.substring(type.indexOf("charset=") + "charset=".length())));
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Query parameters, then the fields of a form body (the first of a repeated name wins), then cookies
     * for names those lack. A stray '?' inside the query separates too.
     */
    private static Map<String, String> params(HttpExchange exchange) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded")) {
            Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
            query = (query == null ? "" : query + "&") + (body.hasNext() ? body.next() : "");
        }
        for (String pair : (query == null ? "" : query.replace('?', '&')).split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                params.putIfAbsent(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", new ArrayList<String>())) {
            for (String cookie : header.split(";")) {
                int eq = cookie.indexOf('=');
                if (eq > 0) {
                    params.putIfAbsent(cookie.substring(0, eq).trim(), cookie.substring(eq + 1).trim());
                }
            }
        }
        return params;
    }

    // ---------------------------------------------------------------- JSON api

    private JsonObject api(String name, Map<String, String> p, String base) {
        User user = usersById.get(str(p, "userId"));
        switch (name) {
            case "smsForRegister.do":
                return sms(str(p, "cell"), registerCodes, true);
            case "smsForResetPassword.do":
                return sms(str(p, "cell"), resetCodes, false);
            case "register.do":
                return register(str(p, "cell"), str(p, "passwd"), str(p, "checkCode"));
            case "verifyUser.do":
                return usersByCell.containsKey(str(p, "cell")) ? ok() : fail("用户不存在");
            case "login.do": {
                User u = usersByCell.get(str(p, "cell"));
                if (u == null) {
                    return fail("用户不存在");
                }
                return u.passwd.equals(str(p, "passwd")) ? obj(ok(), "userId", u.userId, "cell", u.cell) : fail("密码错误");
            }
            case "forgetLoginPwd.do":
                return forgetPwd(str(p, "cell"), str(p, "passwd"), str(p, "checkCode"));
            case "resetLoginPwd.do":
                if (user == null) {
                    return fail("请先登录");
                }
                if (!user.passwd.equals(str(p, "oldPasswd"))) {
                    return fail("原密码错误");
                }
                if (str(p, "newPasswd").isEmpty()) {
                    return fail("新密码不能为空");
                }
                user.passwd = str(p, "newPasswd");
                return ok();
            case "mine.do":
                return user == null ? fail("请先登录") : obj(ok(), "cell", user.cell,
                        "pointModel", obj(new JsonObject(), "avaiable", String.valueOf(user.points)),
                        "userAccountModel", obj(new JsonObject(), "availAmount", user.balance));
            case "pointListQuery.do":
                return user == null ? fail("请先登录") : paged(user.pointRecords, p, "listObject");
            case "queryPointUsedRecordsList.do":
                return user == null ? fail("请先登录") : paged(user.usedRecords, p, "listObject");
            case "getSignInHtml.do":
                if (user == null) {
                    return fail("请先登录");
                }
                if (!today().equals(user.signedInOn)) {
                    user.signedInOn = today();
                    user.points += SIGN_IN_POINTS;
                    user.pointRecords.add(0, obj(new JsonObject(), "memo", "签到",
                            "gmtTransString", now(), "transAmountString", "+" + SIGN_IN_POINTS));
                }
                return obj(ok(), "signInHtml", base + "page/signin.html?userId=" + enc(user.userId));
            case "getAwardHtml.do":
                return user == null ? fail("请先登录")
                        : obj(ok(), "awardHtmlUrl", base + "page/draw.html?userId=" + enc(user.userId));
            case "queryConfig.do":
                return config(str(p, "configKeys"), base);
            case "queryArticle.do":
                return paged(rows("articles", base, "articleType",
                        str(p, "articleType").isEmpty() ? null : p.get("articleType")), p, "listObject");
            case "getProductList.do":
                return paged(rows("loanProducts", base, null, null), p, "listObject");
            case "getItem.do":
                return paged(rows("earnItems", base, null, null), p, "listObject");
            case "getFinanceProd.do":
                return paged(rows("earnProducts", base, "itemId", str(p, "itemId")), p, "listObject");
            case "detailQuery.do": {
                List<JsonObject> found = rows("loanProducts", base, "productId", str(p, "productId"));
                return found.isEmpty() ? fail("产品不存在") : obj(ok(), "obj", found.get(0));
            }
            case "homeTip.do": {
                JsonObject page = paged(rows("homeTips", base, null, null), p, "applyList");
                page.remove("bizSucc");
                page.remove("errCode");
                page.remove("errMsg");
                return obj(ok(), "obj", page);
            }
            case "getBanner.do":
                return paged(rows("banners", base, null, null), p, "listObject");
            case "getNotifyMessage.do":
                return obj(ok(), "obj", gson.toJsonTree(rows("notices", base, null, null)));
            case "andversion.do": {
                String current = seed.get("appVersion").getAsString();
                boolean update = !current.equals(str(p, "version"));
                return obj(ok(), "update", update, "forceUpdate", false, "version", current,
                        "url", base + seed.get("appUrl").getAsString(),
                        "msg", update ? "发现新版本" + current + ": " + seed.get("appMsg").getAsString() : "已是最新版本");
            }
            case "feedBack.do":
                if (str(p, "message").trim().isEmpty()) {
                    return fail("反馈内容不能为空");
                }
                return obj(ok(), "errMsg", "感谢您的反馈");
            case "operation.do":
                return ok();
            default:
                return null;
        }
    }

    private JsonObject sms(String cell, Map<String, String> codes, boolean forRegister) {
        if (cell.isEmpty()) {
            return fail("手机号不能为空");
        }
        if (forRegister && usersByCell.containsKey(cell)) {
            return fail("该手机号已注册");
        }
        if (!forRegister && !usersByCell.containsKey(cell)) {
            return fail("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(cell, code);
        lastCodes.put(cell, code);
        System.out.println("SMS to " + cell + ": " + code);
        return ok();
    }

    private JsonObject register(String cell, String passwd, String checkCode) {
        if (cell.isEmpty()) {
            return fail("手机号不能为空");
        }
        if (usersByCell.containsKey(cell)) {
            return fail("该手机号已注册");
        }
        if (!checkCode.equals(registerCodes.get(cell))) {
            return fail("验证码错误");
        }
        if (passwd.isEmpty()) {
            return fail("密码不能为空");
        }
        registerCodes.remove(cell);
        User user = new User("U" + (++userCounter), cell, passwd);
        usersByCell.put(cell, user);
        usersById.put(user.userId, user);
        return obj(ok(), "userId", user.userId, "cell", cell);
    }

    private JsonObject forgetPwd(String cell, String passwd, String checkCode) {
        User user = usersByCell.get(cell);
        if (user == null) {
            return fail("该手机号未注册");
        }
        if (!checkCode.equals(resetCodes.get(cell))) {
            return fail("验证码错误");
        }
        if (passwd.isEmpty()) {
            return fail("密码不能为空");
        }
        resetCodes.remove(cell);
        user.passwd = passwd;
        return ok();
    }

    private JsonObject config(String keys, String base) {
        JsonArray data = new JsonArray();
        for (String key : keys.split(",")) {
            JsonElement value = seed.getAsJsonObject("config").get(key.trim());
            if (value == null) {
                return fail("配置不存在: " + key.trim());
            }
            data.add(obj(new JsonObject(), "configKey", key.trim(), "configValue", base + value.getAsString()));
        }
        return obj(ok(), "data", data);
    }

    /** One page of rows: pageNum is 1-based, pageSize 10 unless given and not empty. */
    private JsonObject paged(List<JsonObject> rows, Map<String, String> p, String listKey) {
        int size = positive(p.get("pageSize"), PAGE_SIZE);
        int num = positive(p.get("pageNum"), 1);
        int totalPages = (rows.size() + size - 1) / size;
        int from = (int) Math.min(rows.size(), (long) (num - 1) * size);
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.subList(from, Math.min(rows.size(), from + size))) {
            list.add(row);
        }
        return obj(ok(), listKey, list, "pageNum", num, "totalPages", totalPages, "next", num < totalPages,
                "appVersion", seed.get("appVersion").getAsString());
    }

    /** Copies of a seed table's rows (those whose key equals value, when value is not null), with urls on this server. */
    private List<JsonObject> rows(String table, String base, String key, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : seed.getAsJsonArray(table)) {
            JsonObject row = element.getAsJsonObject().deepCopy();
            if (value != null && !value.equals(str(row, key))) {
                continue;
            }
            String productPage = base + "page/product.html?productId=" + enc(str(row, "productId"));
            if (table.equals("loanProducts")) {
                obj(row, "url", productPage, "productImage", base + "img/" + str(row, "productId") + ".png");
            } else if (table.equals("earnProducts")) {
                obj(row, "productVisitUrl", productPage, "imgUrl", base + "img/" + str(row, "productId") + ".png");
            } else if (table.equals("earnItems")) {
                obj(row, "itemImg", base + "img/" + str(row, "itemId") + ".png");
            } else if (table.equals("banners")) {
                obj(row, "activeUrl", base + str(row, "activeUrl"), "activePoster", base + "img/banner" + str(row, "num") + ".png");
            }
            rows.add(row);
        }
        return rows;
    }

    // ---------------------------------------------------------------- HTML pages

    private String page(String name, Map<String, String> p, String base) {
        User user = usersById.get(str(p, "userId"));
        String uid = user == null ? "" : enc(user.userId);
        switch (name) {
            case "product.html": {
                List<JsonObject> found = rows("loanProducts", base, "productId", str(p, "productId"));
                found.addAll(rows("earnProducts", base, "productId", str(p, "productId")));
                if (found.isEmpty()) {
                    return html("产品不存在", "<p>" + esc(str(p, "productId")) + "</p>");
                }
                JsonObject prod = found.get(0);
                String summary = prod.has("itemId") ? "年化 " + str(prod, "profitYear") + ", 期限 " + str(prod, "period")
                        : "额度 " + str(prod, "loanRange") + ", 期限 " + str(prod, "termRange") + ", " + str(prod, "details");
                if ("1".equals(p.get("apply"))) {
                    return html(str(prod, "productName"), "<p>申请已提交</p>");
                }
                return html(str(prod, "productName"), "<p>" + esc(summary) + "</p><p><a href=\"" + base
                        + "page/product.html?productId=" + enc(str(prod, "productId")) + "&amp;apply=1\">立即申请</a></p>");
            }
            case "article.html": {
                String code = str(p, "articleCode");
                StringBuilder body = new StringBuilder();
                for (JsonObject article : rows("articles", base, code.isEmpty() ? null : "articleCode", code)) {
                    body.append(code.isEmpty()
                            ? "<p><a href=\"" + base + "page/article.html?articleCode=" + enc(str(article, "articleCode"))
                                    + "\">" + esc(str(article, "articleTitle")) + "</a></p>"
                            : "<h4>" + esc(str(article, "articleTitle")) + "</h4><p>" + esc(str(article, "gmtCreateStr"))
                                    + "</p><p>" + esc(str(article, "articleContent")) + "</p>");
                }
                return html(code.isEmpty() ? "文章列表" : "文章", body.length() > 0 ? body.toString() : "<p>文章不存在</p>");
            }
            case "signin.html":
                if (user == null) {
                    return html("签到", "<p>请先登录</p>");
                }
                return html("签到", "<p>" + (today().equals(user.signedInOn) ? "今日已签到" : "今日未签到")
                        + "</p><p>当前积分: " + user.points + "</p>");
            case "draw.html":
                if (user == null) {
                    return html("积分抽奖", "<p>请先登录</p>");
                }
                return html("积分抽奖", "<p>当前积分: " + user.points + "</p><p><a href=\"" + base
                        + "page/draw.do?userId=" + uid + "\">抽奖(消耗" + DRAW_COST + "积分)</a></p>");
            case "draw.do": {
                if (user == null) {
                    return html("抽奖结果", "<p>请先登录</p>");
                }
                String again = "<p><a href=\"" + base + "page/draw.html?userId=" + uid + "\">返回</a></p>";
                if (user.points < DRAW_COST) {
                    return html("抽奖结果", "<p>积分不足, 抽奖需要" + DRAW_COST + "积分, 当前" + user.points + "</p>" + again);
                }
                user.points -= DRAW_COST;
                user.usedRecords.add(0, obj(new JsonObject(), "memo", "积分抽奖 -" + DRAW_COST, "gmtCreateString", now()));
                return html("抽奖结果", "<p>已消耗" + DRAW_COST + "积分, 剩余积分: " + user.points + "</p>" + again);
            }
            default:
                return null;
        }
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"GBK\"><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3>" + body + "</body></html>\n";
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject ok() {
        return obj(new JsonObject(), "bizSucc", true, "errCode", "", "errMsg", "");
    }

    private static JsonObject fail(String message) {
        return obj(new JsonObject(), "bizSucc", false, "errCode", "1", "errMsg", message);
    }

    /** Adds the key/value pairs to o and returns it. */
    private static JsonObject obj(JsonObject o, Object... keyValues) {
        for (int i = 0; i < keyValues.length; i += 2) {
            String key = (String) keyValues[i];
            Object value = keyValues[i + 1];
            if (value instanceof JsonElement) {
                o.add(key, (JsonElement) value);
            } else if (value instanceof Number) {
                o.addProperty(key, (Number) value);
            } else if (value instanceof Boolean) {
                o.addProperty(key, (Boolean) value);
            } else {
                o.addProperty(key, (String) value);
            }
        }
        return o;
    }

    private static String str(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value;
    }

    private static String str(JsonObject o, String key) {
        JsonElement value = key == null ? null : o.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int positive(String s, int fallback) {
        try {
            int n = Integer.parseInt(s.trim());
            return n > 0 ? n : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
