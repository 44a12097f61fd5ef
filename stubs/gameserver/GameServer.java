package gameserver;

// Stand-in for the game's server (api.gamesdk.example, sdk.gamesdk.example): TLS on 127.0.0.1:443, answers computed from each request.

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class GameServer {
    /** activate's sdk_login: 0 (default) = the SDK's own login screens, 1 = the channel SDK (CHANNELTAG other than YYRHSDK). */
    public static int sdkLogin = 0;
    /** activate's bswitch, the switch bits SwitchConfig.apply reads. */
    public static int bswitch = 0;
    /** When set, activate answers code 0 with this msg. */
    public static String activateRefusal;
    /** When set, channel_login answers code 0 with this msg. */
    public static String channelLoginRefusal;
    /** Every request served, in order. */
    public static final List<Request> requests = new CopyOnWriteArrayList<>();

    private static GameServer instance;
    private static final Random random = new Random();
    private static final Map<String, Account> accounts = new HashMap<>();      // by channel_uid
    private static final Map<String, Account> deviceAccounts = new HashMap<>(); // last account of a device (ifa)
    private static final Map<String, Account> phoneAccounts = new HashMap<>();
    private static final Map<String, String[]> captchas = new HashMap<>();      // phone -> {code, action}
    private static int serial = 10000;

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private HttpsServer https;

    public interface Handler {
        String answer(Request r) throws Exception;
    }

    public static final class Request {
        public final String host, path, method, body;
        public final Map<String, String> params;

        Request(String host, String path, String method, String body, Map<String, String> params) {
            this.host = host;
            this.path = path;
            this.method = method;
            this.body = body;
            this.params = params;
        }
    }

    private static final class Account {
        final String uname, channelUid;
        String birthday = "";

        Account(String uname, String channelUid) {
            this.uname = uname;
            this.channelUid = channelUid;
        }
    }

    public static synchronized GameServer start() {
        if (instance != null) return instance;
        try {
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("gameserver.keystore", "target/server.p12"))) {
                store.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, "changeit".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(System.getProperty("gameserver.address", "127.0.0.1"), 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "gameserver");
                t.setDaemon(true);
                return t;
            }));
            GameServer server = new GameServer();
            server.https = https;
            https.createContext("/", server::serve);
            // the dispatcher thread takes its daemon flag from the thread that starts it
            Thread starter = new Thread(https::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server.registerSdkApi();
            PayRoutes.register(server);
            EventRoutes.register(server);
            instance = server;
            return server;
        } catch (Exception e) {
            throw new IllegalStateException("game server stand-in: " + e, e);
        }
    }

    /** Stops the stand-in, so that a run sees the app with no server to answer. */
    public static synchronized void stop() {
        if (instance != null) {
            instance.https.stop(0);
            instance = null;
        }
    }

    public void handle(String path, Handler h) {
        handlers.put(path, h);
    }

    private void serve(HttpExchange ex) {
        int status = 200;
        String answer;
        try {
            Request r = read(ex);
            requests.add(r);
            Handler h = handlers.get(r.path);
            answer = h == null ? null : h.answer(r);
            if (answer == null) {
                status = 404;
                answer = "not found: " + r.path;
            }
        } catch (Exception e) {
            status = 500;
            answer = String.valueOf(e);
        }
        try (OutputStream out = ex.getResponseBody()) {
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", answer.startsWith("<")
                    ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length);
            out.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static Request read(HttpExchange ex) throws Exception {
        String host = ex.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> params = new HashMap<>();
        addForm(params, ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            addForm(params, body);
        }
        return new Request(host, ex.getRequestURI().getPath(), ex.getRequestMethod(), body, params);
    }

    private static void addForm(Map<String, String> params, String form) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    // ---- SdkApi's routes on api.gamesdk.example ----

    private void registerSdkApi() {
        handle("/activate", GameServer::activate);
        handle("/agreement_init", GameServer::agreementInit);
        handle("/channel_login", GameServer::channelLogin);
        handle("/user_rn_record", GameServer::rnRecord);
        handle("/fast_register", GameServer::fastRegister);
        handle("/phone_captcha", GameServer::phoneCaptcha);
        handle("/phone_register", GameServer::phoneRegister);
        handle("/phone_reset_pwd", GameServer::resetPwd);
        handle("/user_login", GameServer::userLogin);
        handle("/report_role_info", GameServer::reportRole);
        handle("/order_query", GameServer::orderQuery);
        handle("/agreement.html", r -> page("用户协议与隐私政策", r));
        handle("/protocol.html", r -> page("用户服务协议", r));
        handle("/privacy_policy.html", r -> page("隐私政策", r));
        handle("/user_info_bind.html", r -> page("用户信息绑定", r));
    }

    private static String activate(Request r) {
        if (!signed(r, "game_code", "gcp_code")) return answer(0, "参数错误", null);
        if (activateRefusal != null) return answer(0, activateRefusal, null);
        JsonObject data = new JsonObject();
        data.addProperty("sdk_login", sdkLogin);
        data.addProperty("h5_web_host", "https://" + r.host);
        data.addProperty("bswitch", bswitch);
        return answer(1, "success", data);
    }

    private static String agreementInit(Request r) {
        if (!signed(r, "game_code", "gcp_code")) return answer(0, "参数错误", null);
        JsonObject data = new JsonObject();
        data.addProperty("agreement_url", "https://" + r.host + "/agreement.html?game_code="
                + URLEncoder.encode(r.params.get("game_code"), StandardCharsets.UTF_8)
                + "&gcp_code=" + URLEncoder.encode(r.params.get("gcp_code"), StandardCharsets.UTF_8));
        return answer(1, "success", data);
    }

    private static synchronized String channelLogin(Request r) {
        String uid = "", token = "";
        try {
            JsonObject sdk = JsonParser.parseString(r.params.getOrDefault("sdk_params", "")).getAsJsonObject();
            uid = text(sdk.get("super_user_id"));
            token = text(sdk.get("token"));
        } catch (RuntimeException e) {
            // not the channel's login data: refused below
        }
        if (!signed(r) || uid.isEmpty() || token.isEmpty()) return answer(0, "登录验证失败", null);
        if (channelLoginRefusal != null) return answer(0, channelLoginRefusal, null);
        Account account = accounts.computeIfAbsent(uid, k -> new Account("ch" + k, k));
        return answer(1, "success", login(account));
    }

    private static synchronized String rnRecord(Request r) {
        Account account = accounts.get(decoded(r, "channel_uid"));
        if (!signed(r) || account == null || !account.uname.equals(decoded(r, "uname"))) {
            return answer(0, "用户不存在", null);
        }
        String id = r.params.getOrDefault("sdk_params", "");
        if (id.matches("\\d{17}[\\dXx]")) {
            try {
                LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
                account.birthday = id.substring(6, 14);
            } catch (RuntimeException e) {
                // no such date: not an identity number
            }
        }
        if (account.birthday.isEmpty()) return answer(0, "实名信息有误", null);
        JsonObject data = new JsonObject();
        data.addProperty("rn_bd", account.birthday);
        return answer(1, "success", data);
    }

    private static synchronized String fastRegister(Request r) {
        if (!signed(r, "smt_type") || !rsaBlock(r, "uname_pwd")) return answer(0, "注册失败", null);
        Account account = newAccount(null);
        deviceAccounts.put(decoded(r, "ifa"), account);
        return answer(1, "注册成功", login(account));
    }

    private static synchronized String phoneCaptcha(Request r) {
        String phone = decoded(r, "phone"), action = decoded(r, "action");
        if (!signed(r) || !phone.matches("\\d{10,15}")) return answer(0, "手机号码有误", null);
        if (!action.equals("register") && !action.equals("modify_pwd")) return answer(0, "参数错误", null);
        if (action.equals("register") && phoneAccounts.containsKey(phone)) return answer(0, "该手机号已注册", null);
        // The code is never sent by SMS as the game's server would; it is kept for phoneRegister
        // and captcha(phone).
        String code = String.format("%06d", random.nextInt(1000000));
        captchas.put(phone, new String[] {code, action});
        return answer(1, "验证码发送成功", null);
    }

    private static synchronized String phoneRegister(Request r) {
        String sms = decoded(r, "sms"), phone = null;
        for (Map.Entry<String, String[]> e : captchas.entrySet()) {
            if (e.getValue()[0].equals(sms) && e.getValue()[1].equals("register")) phone = e.getKey();
        }
        if (!signed(r, "smt_type") || phone == null) return answer(0, "验证码错误", null);
        if (!rsaBlock(r, "uname_pwd")) return answer(0, "手机注册失败", null);
        captchas.remove(phone);
        Account account = newAccount(phone);
        phoneAccounts.put(phone, account);
        deviceAccounts.put(decoded(r, "ifa"), account);
        return answer(1, "注册成功", login(account));
    }

    /** phone, captcha and new password travel RSA-encrypted together: only the form can be checked. */
    private static String resetPwd(Request r) {
        if (!signed(r) || !rsaBlock(r, "phone_pwd")) return answer(0, "密码重置失败", null);
        return answer(1, "密码重置成功", null);
    }

    /** The credentials can't be read: a well-formed login signs in the device's last account (or a new one). */
    private static synchronized String userLogin(Request r) {
        if (!signed(r, "smt_type") || !rsaBlock(r, "uname_pwd")) return answer(0, "账号或密码错误", null);
        Account account = deviceAccounts.computeIfAbsent(decoded(r, "ifa"), k -> newAccount(null));
        return answer(1, "登录成功", login(account));
    }

    private static synchronized String reportRole(Request r) {
        Account account = accounts.get(r.params.getOrDefault("channel_uid", ""));
        if (!signed(r, "report_role_type", "role_id", "role_name", "server_id", "server_name")
                || account == null || !account.uname.equals(r.params.get("uname"))
                || !r.params.getOrDefault("role_ctime", "").matches("\\d{10}")) {
            return answer(0, "参数错误", null);
        }
        return answer(1, "success", null);
    }

    /** The stand-in takes no payment: every order it is asked about is unpaid. */
    private static String orderQuery(Request r) {
        String orderId = decoded(r, "order_id");
        if (!signed(r, "query_params") || orderId.isEmpty()) return answer(0, "订单不存在", null);
        JsonObject data = new JsonObject();
        data.addProperty("order_id", orderId);
        data.addProperty("order_status", 0);
        return answer(1, "success", data);
    }

    /** The last captcha issued for this phone (what the SMS would carry), or null. */
    public static synchronized String captcha(String phone) {
        String[] c = captchas.get(phone);
        return c == null ? null : c[0];
    }

    // ---- helpers ----

    /** A new account named by its phone, or by its number when it has none. */
    private static Account newAccount(String phone) {
        serial++;
        Account account = new Account(phone == null ? "yy" + serial : phone, String.valueOf(serial));
        accounts.put(account.channelUid, account);
        return account;
    }

    private static JsonObject login(Account account) {
        JsonObject data = new JsonObject();
        data.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        data.addProperty("uname", account.uname);
        data.addProperty("channel_uid", account.channelUid);
        data.addProperty("rn_bd", account.birthday);
        data.addProperty("is_rn", account.birthday.isEmpty() ? 0 : 1);
        return data;
    }

    /** Every SdkApi request carries time and sign; the named params must be there too. */
    private static boolean signed(Request r, String... names) {
        for (String name : names) {
            if (r.params.getOrDefault(name, "").isEmpty()) return false;
        }
        return !decoded(r, "time").isEmpty() && !r.params.getOrDefault("sign", "").isEmpty();
    }

    /** A param the SDK sent through Encryptor.encode (Base64 of UTF-8). */
    private static String decoded(Request r, String name) {
        try {
            return new String(Base64.getMimeDecoder().decode(r.params.getOrDefault(name, "")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** One RSA block under the SDK's 1024-bit public key, Base64. */
    private static boolean rsaBlock(Request r, String name) {
        try {
            return Base64.getMimeDecoder().decode(r.params.getOrDefault(name, "")).length == 128;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String answer(int code, String msg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? new JsonObject() : data);
        return o.toString();
    }

    private static String page(String title, Request r) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>game_code " + html(r.params.get("game_code")) + ", gcp_code "
                + html(r.params.get("gcp_code")) + "</p></body></html>";
    }

    private static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
