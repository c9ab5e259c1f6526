// Stand-in for the account and billing server the SDK talks to (not part of this SDK): an HTTP
// server on the loopback address that records every request and answers each known path in the
// form the SDK's GetTask/PostTask read: {"ret":0,"msg":"ok",<result fields>}.
package com.renreno.ying.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class YingServer {

    /** The port of the manifest's Ying_BaseUrl (http://127.0.0.1:18611/). */
    public static final int DEFAULT_PORT = 18611;

    /** One request as received: path without the leading "/", query and form params decoded. */
    public static class Request {
        public final String path;
        public final String method;
        public final Map<String, String> params;
        /** Header names are matched ignoring case. */
        public final Map<String, String> headers;

        Request(String path, String method, Map<String, String> params, Map<String, String> headers) {
            this.path = path;
            this.method = method;
            this.params = params;
            this.headers = headers;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    /** An account as the server keeps it; tests may set the fields the login answer carries. */
    public static class Account {
        public final String userID;
        public final String yingID;
        public final String id;
        /** 1 phone, 2 user id, 3 guest. */
        public final int accountType;
        /** As the client sends it: the md5 of the password. */
        public String pwd;
        public String phoneNumber = "";
        public String token;
        public int idCardAuth;
        public String realName = "";
        public String idCardNo = "";
        public int age;
        public int enableIdCardAuth;
        public int forceIdCardAuth;
        public int enableOnlineLimit;
        /** Minutes online after which the play-time report answers ctrlStatus 1; -1: no limit. */
        public int onlineLimit = -1;

        Account(String userID, String pwd, int accountType, int number) {
            this.userID = userID;
            this.pwd = pwd;
            this.accountType = accountType;
            this.yingID = "Y" + number;
            this.id = String.valueOf(number);
            this.token = "t" + number + "x" + System.nanoTime();
        }
    }

    /** The accounts by user id. */
    public final Map<String, Account> accounts = Collections.synchronizedMap(new LinkedHashMap<String, Account>());
    private int nextNumber = 1000;

    /** Every request received, in order. */
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    /** For tests: no answer at all (404) to any request, and keys left out of every answer. */
    public volatile boolean down;
    public final Set<String> omit = Collections.synchronizedSet(new HashSet<String>());

    private HttpServer server;

    public void start() throws IOException {
        start(DEFAULT_PORT);
    }

    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** e.g. "http://127.0.0.1:18611/", the form Ying_BaseUrl takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The requests whose path starts with the given prefix, in order. */
    public List<Request> requestsTo(String pathPrefix) {
        List<Request> found = new ArrayList<Request>();
        synchronized (requests) {
            for (Request r : requests) {
                if (r.path.startsWith(pathPrefix)) {
                    found.add(r);
                }
            }
        }
        return found;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> params = new LinkedHashMap<String, String>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(readBody(exchange.getRequestBody()), params);
            }
            Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                headers.put(h.getKey(), h.getValue().isEmpty() ? "" : h.getValue().get(0));
            }
            Request request = new Request(path, exchange.getRequestMethod(), params, headers);
            System.out.println("[YingServer] " + request);

            Map<String, Object> answer = down ? null : dispatch(request);
            if (answer != null) {
                answer.keySet().removeAll(omit);
            }
            // recorded once answered: a test that sees a request may change what the next one gets
            requests.add(request);
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                Object page = answer.get(PAGE);
                byte[] body = (page != null ? page.toString() : toJson(answer)).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", page != null ? PAGE + "; charset=utf-8" : "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** The answer for a path, or null for 404. Add one line and one method per endpoint. */
    private Map<String, Object> dispatch(Request r) {
        if (r.path.startsWith("api/other/device/report/")) return deviceReport(r);
        if (r.path.startsWith("api/analytics/userLog/report/")) return userLogReport(r);
        if (r.path.startsWith("login/")) return login(r);
        if (r.path.startsWith("register/")) return register(r);
        if (r.path.startsWith("sendSMS/")) return sendSMS(r);
        if (r.path.startsWith("update/")) return update(r);
        if (r.path.startsWith("api/config/")) return config(r);
        if (r.path.startsWith("redpacket_api/has_activity")) return hasRedPacketActivity(r);
        if (r.path.startsWith("h5pay/page/")) return payPage(r);
        if (r.path.startsWith("h5pay/")) return h5pay(r);
        if (r.path.startsWith("notify")) return ok();
        if (r.path.startsWith("bind/")) return bind(r);
        if (r.path.startsWith("api/auth/idCard/")) return idCard(r);
        if (r.path.startsWith("api/auth/changePassword/")) return changePassword(r);
        if (r.path.startsWith("api/antiAddiction/onlineLimit/")) return onlineLimit(r);
        if (r.path.startsWith("gs/report")) return gsReport(r);
        return null;
    }

    /** Creates an account; the password is kept as its md5, the form the client sends. */
    public synchronized Account addAccount(String userID, String password, int accountType) {
        Account account = new Account(userID, password == null ? "" : md5(password), accountType, nextNumber++);
        accounts.put(userID, account);
        return account;
    }

    // ---- endpoints ----

    /** type 1 phone + pwd, 2 user id + pwd, 3 guest user id; with a token: the token must be the account's. */
    private Map<String, Object> login(Request r) {
        String type = r.params.get("type");
        Account account = "1".equals(type) && r.params.get("token") == null
                ? byPhone(r.params.get("phoneNumber")) : accounts.get(r.params.get("userID"));
        if (r.params.get("token") != null) {
            if (account == null || !account.token.equals(r.params.get("token"))) {
                return answer(112, "登录已过期");
            }
        } else if (account == null || ("3".equals(type) ? account.accountType != 3 : !account.pwd.equals(r.params.get("pwd")))) {
            return answer(111, "用户名或密码错误");
        }
        return userInfo(account);
    }

    /** type 3: a new guest; type 1 phone + SMS code + pwd; type 2 user id + pwd. */
    private Map<String, Object> register(Request r) {
        if ("3".equals(r.params.get("type"))) {
            return userInfo(addAccount("guest" + nextNumber, null, 3));
        }
        if ("1".equals(r.params.get("type"))) {
            return registerByPhone(r);
        }
        if ("2".equals(r.params.get("type"))) {
            return registerUserId(r);
        }
        return null;
    }

    // ---- password (the user centre) ----

    /** The account of the bearer token; oldPassword must be its password (md5), password the new one. */
    private Map<String, Object> changePassword(Request r) {
        Account account = byToken(r);
        if (account == null) {
            return answer(112, "登录已过期");
        }
        if (!account.pwd.equals(r.params.get("oldPassword"))) {
            return answer(114, "原密码错误");
        }
        account.pwd = r.params.get("password");
        return ok();
    }

    private Account byToken(Request r) {
        String auth = r.headers.get("Authorization");
        synchronized (accounts) {
            for (Account a : accounts.values()) {
                if (("bearer " + a.token).equals(auth)) {
                    return a;
                }
            }
        }
        return null;
    }

    private Account byPhone(String phoneNumber) {
        synchronized (accounts) {
            for (Account a : accounts.values()) {
                if (a.phoneNumber.equals(phoneNumber)) {
                    return a;
                }
            }
        }
        return null;
    }

    /** The fields the login and register callbacks read. */
    private static Map<String, Object> userInfo(Account a) {
        Map<String, Object> m = ok();
        m.put("userID", a.userID);
        m.put("yingID", a.yingID);
        m.put("token", a.token);
        m.put("id", a.id);
        m.put("accountType", a.accountType);
        m.put("phoneNumber", a.phoneNumber);
        m.put("idCardAuth", a.idCardAuth);
        m.put("realName", a.realName);
        m.put("idCardNo", a.idCardNo);
        m.put("age", a.age);
        m.put("enableIdCardAuth", a.enableIdCardAuth);
        m.put("forceIdCardAuth", a.forceIdCardAuth);
        m.put("enableOnlineLimit", a.enableOnlineLimit);
        if (a.enableIdCardAuth == 1 && (a.idCardAuth != 1 || a.age < 18)) {
            m.put("msg", UNDER_AGE_MSG);
        }
        return m;
    }

    // ---- register by phone or user id, SMS codes, password reset, config ----

    /** The SMS code last issued for each phone number, as the player would read it in the message. */
    public final Map<String, String> smsCodes = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /** api/config's enableEmulatorReg: 1 lets emulators register accounts, 0 forbids it. */
    public volatile int enableEmulatorReg = 1;
    private final java.util.Random random = new java.util.Random();

    /** actions register and bind: a phone already bound to an account gets 109; update: any phone. */
    private Map<String, Object> sendSMS(Request r) {
        String phone = r.params.get("phoneNumber");
        if (!"update".equals(r.params.get("action")) && byPhone(phone) != null) {
            return answer(109, "手机号已绑定");
        }
        smsCodes.put(phone, String.valueOf(100000 + random.nextInt(900000)));
        return ok();
    }

    /** The code must be the last one issued for the phone; it is used up when it matches. */
    private boolean takeCode(String phone, String code) {
        return code != null && smsCodes.remove(phone, code);
    }

    private synchronized Map<String, Object> registerByPhone(Request r) {
        String phone = r.params.get("phoneNumber");
        if (byPhone(phone) != null || accounts.containsKey(phone)) {
            return answer(113, "账号已存在");
        }
        if (!takeCode(phone, r.params.get("code"))) {
            return answer(115, "验证码错误");
        }
        Account account = addAccount(phone, null, 1);
        account.pwd = r.params.get("pwd");
        account.phoneNumber = phone;
        return userInfo(account);
    }

    private synchronized Map<String, Object> registerUserId(Request r) {
        if (accounts.containsKey(r.params.get("userID"))) {
            return answer(113, "账号已存在");
        }
        Account account = addAccount(r.params.get("userID"), null, 2);
        account.pwd = r.params.get("pwd");
        return userInfo(account);
    }

    /** phone + code + new pwd (md5). */
    private Map<String, Object> update(Request r) {
        String phone = r.params.get("phoneNumber");
        Account account = byPhone(phone);
        if (account == null) {
            return answer(120, "帐号不存在");
        }
        if (!takeCode(phone, r.params.get("code"))) {
            return answer(115, "验证码错误");
        }
        account.pwd = r.params.get("pwd");
        return ok();
    }

    private Map<String, Object> config(Request r) {
        Map<String, Object> m = ok();
        m.put("enableEmulatorReg", enableEmulatorReg);
        return m;
    }

    // ---- phone binding, real name, play time, GS upload ----

    /** The login answer's msg for an unverified or under-age account where real names are checked. */
    public static final String UNDER_AGE_MSG = "您未实名认证或未满18周岁，游戏时间将受到限制";
    /** The msg of a play-time report once the limit is reached. */
    public static final String ONLINE_LIMIT_MSG = "您今日在线时长已达上限，请下线休息";

    /** Play-time sessions: uniqueId → start (ms). */
    private final Map<String, Long> sessions = Collections.synchronizedMap(new LinkedHashMap<String, Long>());

    /** phoneNumber + code for userID; a guest also sets its password (pwd, the md5). */
    private synchronized Map<String, Object> bind(Request r) {
        String phone = r.params.get("phoneNumber");
        Account account = accounts.get(r.params.get("userID"));
        if (account == null) {
            return answer(117, "帐号不存在");
        }
        if (byPhone(phone) != null) {
            return answer(109, "手机号已绑定");
        }
        if (!takeCode(phone, r.params.get("code"))) {
            return answer(115, "验证码错误");
        }
        account.phoneNumber = phone;
        if (r.params.get("pwd") != null) {
            account.pwd = r.params.get("pwd");
        }
        return ok();
    }

    /** The account of the bearer token: name + ID number stored, verified, age from the birth date. */
    private Map<String, Object> idCard(Request r) {
        Account account = byToken(r);
        if (account == null) {
            return answer(112, "登录已过期");
        }
        String number = r.params.get("idCardNo");
        account.realName = r.params.get("realName");
        account.idCardNo = number;
        account.idCardAuth = 1;
        String birth = number.length() == 18 ? number.substring(6, 14) : "19" + number.substring(6, 12);
        java.time.LocalDate born = java.time.LocalDate.parse(birth, java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        account.age = java.time.Period.between(born, java.time.LocalDate.now()).getYears();
        Map<String, Object> m = ok();
        m.put("realName", account.realName);
        m.put("idCardNo", account.idCardNo);
        m.put("idCardAuth", account.idCardAuth);
        return m;
    }

    /** A report of the bearer token's account: minutes online in this session, ctrlStatus 1 at its limit. */
    private Map<String, Object> onlineLimit(Request r) {
        Account account = byToken(r);
        if (account == null) {
            return answer(112, "登录已过期");
        }
        String uniqueId = r.params.get("uniqueId");
        if (uniqueId == null || !sessions.containsKey(uniqueId)) {
            uniqueId = "s" + System.nanoTime();
            sessions.put(uniqueId, System.currentTimeMillis());
        }
        long minutes = (System.currentTimeMillis() - sessions.get(uniqueId)) / 60000;
        boolean limited = account.onlineLimit >= 0 && minutes >= account.onlineLimit;
        Map<String, Object> m = limited ? answer(0, ONLINE_LIMIT_MSG) : ok();
        m.put("uniqueId", uniqueId);
        m.put("onlineTime", minutes);
        m.put("ctrlStatus", limited ? 1 : 0);
        return m;
    }

    /** The gs.json reportUrl: the upload is only recorded (server.requestsTo("gs/report")). */
    private Map<String, Object> gsReport(Request r) {
        return ok();
    }

    private Map<String, Object> deviceReport(Request r) {
        return ok();
    }

    private Map<String, Object> userLogReport(Request r) {
        return ok();
    }

    // ---- red packet (under the manifest's Redpacket_Baseurl, the same server) ----

    /** The red-packet activity running now: its code, or null while none runs. */
    public volatile String redPacketActivity;

    /** {"code":0,"msg":"ok","data":{"has_activity":"1"|"0","activity_code":...}} */
    private Map<String, Object> hasRedPacketActivity(Request r) {
        String activity = redPacketActivity;
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("has_activity", activity == null ? "0" : "1");
        data.put("activity_code", activity == null ? "" : activity);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", 0);
        m.put("msg", "ok");
        m.put("data", data);
        return m;
    }

    // ---- billing: orders, the H5 pay page, the game server's notification ----

    /** An answer map holding this key is sent as that HTML page instead of JSON. */
    private static final String PAGE = "text/html";

    /** An order as the server keeps it: the form the client sent; unpaid until a test marks it paid. */
    public static class Order {
        public final Map<String, String> params;
        public volatile boolean paid;

        Order(Map<String, String> params) {
            this.params = params;
        }
    }

    /** The orders by cpOrderID. */
    public final Map<String, Order> orders = Collections.synchronizedMap(new LinkedHashMap<String, Order>());
    /** For tests: the order answer's ret and msg (ret not 0 refuses the order), and whether it carries the page url. */
    public volatile int orderRet;
    public volatile String orderMsg = "ok";
    public volatile boolean orderUrl = true;

    /** Keeps the order as unpaid and answers the url of its pay page. */
    private Map<String, Object> h5pay(Request r) {
        if (orderRet != 0) {
            return answer(orderRet, orderMsg);
        }
        String id = r.params.get("cpOrderID");
        orders.put(id, new Order(r.params));
        Map<String, Object> m = answer(0, orderMsg);
        if (orderUrl) {
            m.put("url", baseUrl() + "h5pay/page/" + id);
        }
        return m;
    }

    /** The pay page: the order and its state, wallet links and a close button calling the SDK's page bridge. */
    private Map<String, Object> payPage(Request r) {
        String id = r.path.substring("h5pay/page/".length());
        Order order = orders.get(id);
        if (order == null) {
            return null;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>Pay</title></head><body>"
                + "<p>Order " + html(id) + ": " + html(order.params.get("productID")) + ", " + html(order.params.get("money")) + "</p>"
                + "<p>" + (order.paid ? "Paid" : "Unpaid") + "</p>"
                + "<p><a href=\"weixin://wap/pay?order=" + html(id) + "\">WeChat Pay</a></p>"
                + "<p><a href=\"alipays://platformapi/startApp?order=" + html(id) + "\">Alipay</a></p>"
                + "<button onclick=\"window.YingSDK.closeWindow()\">Close</button></body></html>";
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put(PAGE, html);
        return m;
    }

    /** For tests only: marks the order paid and posts it to the game server's callback url (the order's gameCallbackUrl). */
    public void markPaid(String cpOrderID) throws IOException {
        Order order = orders.get(cpOrderID);
        order.paid = true;
        StringBuilder form = new StringBuilder("status=paid");
        for (String key : new String[]{"cpOrderID", "money", "productID", "userID", "serverID", "roleID", "extension"}) {
            form.append('&').append(key).append('=').append(URLEncoder.encode("" + order.params.get(key), "UTF-8"));
        }
        HttpURLConnection con = (HttpURLConnection) new URL(order.params.get("gameCallbackUrl")).openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = con.getOutputStream();
        out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        out.close();
        con.getResponseCode();
        con.disconnect();
    }

    private static String html(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- helpers ----

    private static Map<String, Object> ok() {
        return answer(0, "ok");
    }

    private static Map<String, Object> answer(int ret, String msg) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("ret", ret);
        m.put("msg", msg);
        return m;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /** JSON object, nested maps as objects; strings escaped to ASCII so the client's charset does not matter. */
    @SuppressWarnings("unchecked")
    private static String toJson(Map<String, Object> map) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Object> e : map.entrySet()) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            quote(e.getKey(), sb);
            sb.append(':');
            Object v = e.getValue();
            if (v == null || v instanceof Number || v instanceof Boolean) {
                sb.append(v);
            } else if (v instanceof Map) {
                sb.append(toJson((Map<String, Object>) v));
            } else {
                quote(v.toString(), sb);
            }
        }
        return sb.append('}').toString();
    }

    private static void quote(String s, StringBuilder sb) {
        sb.append('"');
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c > 0x7e) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        sb.append('"');
    }
}
