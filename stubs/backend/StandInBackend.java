// Stand-in for the SDK's servers (config, user center, pay, reports and the event upload): a small
// HTTP server on the JDK's com.sun.net.httpserver, bound to 127.0.0.1. It answers the paths of
// com/zalnovio/sdk/net/ApiService.java (GETs with the params in the query, the h5/* POSTs with a
// JSON body) and the event-upload URL its config names, with {"code","msg","data"} replies shaped
// as the SDK's beans read them. It works from what it is sent: accounts, tokens, captchas, orders,
// game data and every report are kept in memory, and tests read them from the public fields.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * An in-memory HTTP backend, one instance per bound port: every request goes through handle, which
 * normalizes the path and merges the parameters, then runs route under the instance lock. Route's
 * branches share the account, identity, token, captcha and order maps and the current field, so
 * the calls build on each other: a login issues the token that later token-checked calls need.
 * Tests read the results from the public fields.
 */
public final class StandInBackend {

    /** Channel login types and the LoginResultBean fields that carry them. */
    static final String[][] CHANNELS = {{"LOGIN_FACEBOOK", "facebook"}, {"LOGIN_GOOGLE", "google"},
            {"LOGIN_GOOGLE_PLAY", "google_play"}, {"LOGIN_VK", "vk"}, {"LOGIN_EMAIL", "email"}};
    /** Ad scene ids the served config has a unit id for, per network and format. */
    public static final String[] SCENES = {"main"};

    /**
     * An account's binds map and the backend's identities map are kept in step. Link adds to both,
     * unbind removes one entry from both, and delete clears only the identities side, leaving
     * binds as they were.
     */
    public static final class Account {
        public final String account, regType, regChannelId;
        /**
         * Seconds since the epoch, taken when the account is registered; served as
         * new_game_user_regtime.
         */
        public final long regTime = now();
        /** Login type → the sign-in id it is known by (device id, email, channel token). */
        public final Map<String, String> binds = new LinkedHashMap<>();
        /** Game config per group (h5/user_custom). */
        public final Map<String, String> gameConfig = new ConcurrentHashMap<>();
        /** Props ({id, num}) waiting to be handed out by h5/props_exchange; see grantProp. */
        public final List<JSONObject> pendingProps = new CopyOnWriteArrayList<>();
        /**
         * These fields are volatile because the server thread writes them while a test thread may
         * read them. A null pwd means no password has been set, and User/editPwd then skips the
         * old-password check.
         */
        public volatile String gameData = "", pwd, alias, mobile, lastLoginType, invitedBy;
        /** The last role report (h5/user) of this account. */
        public volatile JSONObject role;
        /**
         * Summed from the online_time property of each new event that events/v3 receives for this
         * account.
         */
        public volatile int onlineTime;
        /**
         * Set by user/delete. The account stays in accounts, so as() and the h5/user_info paths
         * refuse it, FbUser/friends leaves it out and share/bind won't take it as an inviter.
         */
        public volatile boolean deleted;

        Account(String account, String regType, String regChannelId) {
            this.account = account;
            this.regType = regType;
            this.regChannelId = regChannelId;
        }
    }

    /**
     * Instances are keyed by the port they actually bound, so start(0) never finds a stored entry
     * and builds a new server each time, while start(18431) returns the running one.
     */
    private static final Map<Integer, StandInBackend> RUNNING = new HashMap<>();

    /**
     * The bound port, which differs from the requested one when 0 was asked for.
     */
    public final int port;
    /** The backend's own base URL, e.g. http://127.0.0.1:18431/ */
    public final String baseUrl;
    /** Top-level entries replacing those of the served config (a test may switch a flag or drop an ad network). */
    public final JSONObject configOverrides = new JSONObject(true);
    /** When app_ver equals this, app/game_config answers is_audit 1. */
    public volatile String auditVersion;
    /** Every report received, as {path, data}: data is the query params or the parsed JSON body. */
    public final List<JSONObject> reports = new CopyOnWriteArrayList<>();
    /** Events received at the event-upload URL, one per event, with its batch's user_id and device_id. */
    public final List<JSONObject> events = new CopyOnWriteArrayList<>();
    /** Each upload to the event-upload URL as sent: its users, each with its events. */
    public final List<JSONArray> batches = new CopyOnWriteArrayList<>();
    /** Paths that answer HTTP 503 for now (a test may take a service down). */
    public final Set<String> down = ConcurrentHashMap.newKeySet();
    /**
     * Keyed by account number. It is a concurrent map because tests read it while requests write
     * it.
     */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** Orders by order number: the order/unified params plus order_no, account, status (1 paid). */
    public final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    /**
     * Plain hash maps, touched only inside route, which runs under synchronized(this).
     */
    private final Map<String, String> identities = new HashMap<>(); // "LOGIN_TYPE:sign-in id" → account
    private final Map<String, String> tokens = new HashMap<>(); // token → account
    /**
     * Concurrent because captchaFor reads it from a test thread outside the lock.
     */
    private final Map<String, String> captchas = new ConcurrentHashMap<>(); // email or phone → code
    /**
     * Keys of the events already stored, so that a batch sent again adds nothing to events.
     */
    private final Set<String> eventKeys = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    /**
     * Account numbers count up from the first value, so the first registration gets "10000001" and
     * the next "10000002". nextOrder gives each order its four-digit suffix.
     */
    private int nextAccount = 10000001, nextOrder = 1;
    // The account of the last token or login seen: the h5/user_info and h5/user_custom bodies name none.
    private Account current;

    /** Starts it on the port (0: a free one), or returns the one already running there. */
    public static synchronized StandInBackend start(int port) {
        // Synchronized, so two concurrent starts on one port can't both bind it.
        StandInBackend b = RUNNING.get(port);
        if (b != null) return b;
        try {
            b = new StandInBackend(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        RUNNING.put(b.port, b);
        return b;
    }

    private StandInBackend(int port) throws IOException {
        // Bound to loopback only. A backlog of 0 leaves the queue length to the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        this.port = server.getAddress().getPort();
        baseUrl = "http://127.0.0.1:" + this.port + "/";
        // A single context for "/" sends every path to handle. No executor is set, so the JDK runs
        // the handlers on the server's own dispatcher thread.
        server.createContext("/", this::handle);
        server.start();
        log("listening on " + baseUrl);
    }

    /**
     * The entry is removed from RUNNING first, so a later start(port) builds a new instance whose
     * accounts, tokens, orders and configOverrides all start empty. Any override a test needs must
     * be put again after that.
     */
    public void stop() {
        synchronized (StandInBackend.class) {
            RUNNING.remove(port);
        }
        // A delay of 0 closes the listener at once, without waiting for open exchanges.
        server.stop(0);
        log("stopped");
    }

    /** The captcha last issued for an email or phone, null when none is pending. */
    public String captchaFor(String to) {
        // A code stays here until a matching takeCaptcha consumes it. A wrong guess leaves it
        // pending.
        return captchas.get(to);
    }

    /** Reports received on one path. */
    public List<JSONObject> reports(String path) {
        // An exact path match, in order of arrival, e.g. "user-center/v1/device/activate".
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject r : reports) if (path.equals(r.getString("path"))) l.add(r);
        return l;
    }

    /** Queues a prop for the account; the next h5/props_exchange hands it out. */
    public void grantProp(String account, String id, int num) {
        // The account must exist, or the map lookup gives null and this throws a
        // NullPointerException.
        accounts.get(account).pendingProps.add(obj("id", id, "num", num));
    }

    private void handle(HttpExchange ex) throws IOException {
        // Leading and trailing slashes are stripped, so "/events/v3/" (the configured EVENT_URL_V3
        // plus its path) becomes "events/v3", the key that route matches.
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // String.valueOf turns a missing header into "null", so there is no NullPointerException.
        // Form fields are put after the query, so a field named in both takes the body's value.
        if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).contains("form-urlencoded")) {
            q.putAll(query(body));
        }
        // Static pages are answered before the down check, so taking a path down never affects
        // them. For "page/privacy" the heading is "privacy".
        if (path.startsWith("page/")) {
            send(ex, 200, "text/html; charset=utf-8", "<html><body><h1>" + path.substring(5)
                    + "</h1><p>Served by the stand-in backend.</p></body></html>");
            return;
        }
        // Matched against the normalized path, so an entry must be written without slashes at
        // either end, e.g. "app/config".
        if (down.contains(path)) {
            send(ex, 503, "text/plain", "service unavailable");
            return;
        }
        JSONObject reply;
        try {
            // Route reads and writes the plain maps and current, so requests are serialized here
            // on the instance.
            synchronized (this) {
                reply = route(path, q, body);
            }
        } catch (RuntimeException e) {
            reply = fail(400, "bad request: " + e);
        }
        int status = 200;
        // Route returns null only from its default branch, for an unknown path. That is the one
        // case answered with HTTP 404.
        if (reply == null) {
            reply = fail(404, "no such path: " + path);
            status = 404;
        } else if (path.equals("events/v3")) {
            // For this path the HTTP status mirrors the reply code: 200, 403 for a bad sign, or
            // 400 when the body fails to parse.
            status = reply.getIntValue("code"); // the event queue reads the HTTP status
        }
        log(ex.getRequestMethod() + " " + path + " -> " + reply.getIntValue("code") + " " + reply.getString("msg"));
        // WriteMapNullValue keeps null entries in the output, e.g. "data":null from fail, and a
        // null put into configOverrides. Fastjson would drop them otherwise.
        send(ex, status, "application/json; charset=utf-8", JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue));
    }

    private JSONObject route(String path, Map<String, String> q, String body) {
        String token = q.get("token");
        switch (path) {
            case "app/config": return ok(config(q));
            case "app/game_config": {
                // data is sent as a JSON string, not an object. is_audit is 1 only when app_ver
                // equals auditVersion; while auditVersion is null the equals is false and it stays
                // 0.
                String ver = q.getOrDefault("app_ver", "");
                return ok(obj("app_id", q.get("app_id"), "app_ver", ver, "is_audit", ver.equals(auditVersion) ? 1 : 0).toJSONString());
            }
            case "user-center/v1/user/agreement": return ok(new JSONArray(List.of(
                    agreement("PRIVACY", "privacy", q), agreement("REG", "agreement", q), agreement("GDPR", "gdpr", q))));
            case "user-center/v1/user/email/captcha": {
                // captcha returns null when it has issued a code, so success answers with an empty
                // array and a failure is passed through as it is.
                JSONObject r = captcha(q.get("email"));
                return r != null ? r : ok(new JSONArray());
            }
            case "user-center/v1/user/login": return login(q);
            // A new token is added without removing the old one, so both stay valid.
            case "user-center/v1/user/refresh": return as(token, a -> ok(user(a, newToken(a), false)));
            case "user-center/v1/user/bind": return bind(q, false);
            case "user-center/v1/user/save/progress": return bind(q, true);
            case "user-center/v1/user/unbind": return unbind(q);
            // Lists the config's login types, overrides included, apart from LOGIN_VISITOR, each
            // with is_bind 1 when the account has a sign-in of that type.
            case "user-center/v1/user/bind/info": return as(token, a -> {
                record(path, q);
                JSONArray list = new JSONArray();
                for (Object type : config(q).getJSONArray("login_type")) {
                    if (!"LOGIN_VISITOR".equals(type)) list.add(obj("type", type, "is_bind", a.binds.containsKey(type) ? 1 : 0));
                }
                return ok(list);
            });
            case "user-center/v1/user/logout": return as(token, a -> {
                // Only the token sent is dropped. Other tokens of the same account keep working.
                tokens.remove(token);
                current = null;
                return ok(null);
            });
            // After this the same sign-in finds no identity, so a later user/login with it
            // registers a new account.
            case "user-center/v1/user/delete": return as(token, a -> {
                a.deleted = true;
                a.binds.forEach((type, id) -> identities.remove(type + ":" + id));
                tokens.values().removeIf(a.account::equals);
                current = null;
                log("account " + a.account + " deleted");
                return ok(null);
            });
            case "User/setAlias": return as(token, a -> {
                a.alias = q.get("alias");
                return ok(null);
            });
            case "User/editPwd": return as(token, a -> {
                // A password of null means none is set, and any old_pwd is then accepted.
                if (a.pwd != null && !a.pwd.equals(q.get("old_pwd"))) return fail(400, "the old password is wrong");
                // new_pwd must be non-empty and equal re_pwd. The reply keeps the caller's token.
                if (empty(q.get("new_pwd")) || !q.get("new_pwd").equals(q.get("re_pwd"))) return fail(400, "the new passwords differ");
                a.pwd = q.get("new_pwd");
                return ok(user(a, token, false));
            });
            case "User/v20/captcha": return as(token, a -> {
                // A phone parameter comes first and the account's mobile is the fallback. If both
                // are missing, captcha answers 400.
                JSONObject r = captcha(q.getOrDefault("phone", a.mobile));
                return r != null ? r : ok(null);
            });
            case "User/v20/forgetPwd": return as(token, a -> {
                // The code is consumed only on a match. new_pwd is stored without checking whether
                // it is empty.
                if (!takeCaptcha(q.getOrDefault("phone", a.mobile), q.get("captcha"))) return fail(400, "wrong verification code");
                a.pwd = q.get("new_pwd");
                return ok(user(a, token, false));
            });
            case "order/unified": return as(token, a -> order(a, q));
            case "callback/google": return googleCallback(q.get("signedData"));
            case "order/game": {
                // No token is needed here. The number may be the order_no issued here or the
                // out_trade_no the client sent to order/unified.
                String no = q.get("out_trade_no");
                int status = -1;
                for (JSONObject o : orders.values()) {
                    if (no != null && (no.equals(o.getString("order_no")) || no.equals(o.getString("out_trade_no")))) {
                        // With several orders under one out_trade_no, the highest status wins, so
                        // statuses 0 and 1 report 1. The starting value of -1 survives only when
                        // nothing matched, which answers 400.
                        status = Math.max(status, o.getIntValue("status"));
                    }
                }
                return status < 0 ? fail(400, "no such order: " + no) : ok(obj("status", status));
            }
            case "order_subs/game": return as(token, a -> {
                JSONArray list = new JSONArray();
                for (JSONObject o : orders.values()) {
                    if (a.account.equals(o.getString("account")) && "subs".equals(o.getString("order_type")) && o.getIntValue("status") == 1) {
                        long paid = o.getLongValue("paid_time");
                        // Only paid subs orders count. The end is 30 days after the paid time in
                        // seconds, 30L*24*3600 = 2592000, so a paid time of 1000 gives an end of
                        // 2593000. The L keeps the arithmetic in long.
                        list.add(obj("item_id", o.getString("item_id"), "start_time", String.valueOf(paid),
                                "end_time", String.valueOf(paid + 30L * 24 * 3600), "subs_status", "1", "deduct_status", "1"));
                    }
                }
                return ok(list);
            });
            case "data/report": return as(token, a -> {
                record(path, q);
                JSONArray list = new JSONArray();
                for (JSONObject o : orders.values()) {
                    // Only type "pay" returns events. The reported flag marks each paid order, so
                    // it is listed once, and a second call returns an empty list.
                    if ("pay".equals(q.get("type")) && a.account.equals(o.getString("account"))
                            && o.getIntValue("status") == 1 && !o.getBooleanValue("reported")) {
                        o.put("reported", true);
                        list.add(obj("event_name", "purchase", "event_value", obj("transaction_id", o.getString("order_no"),
                                "event_time", o.getLongValue("paid_time"), "value", o.getFloatValue("amount_usd"),
                                "user_id", a.account, "currency", "USD", "ext", o.getString("ext"))));
                    }
                }
                return ok(obj("eventdata", list));
            });
            // Neither path checks a token. They are only recorded for tests to inspect.
            case "user-center/v1/device/activate":
            case "Fbid/device":
                record(path, q);
                return ok(null);
            case "device/report":
                record(path, q);
                // Echoes the channel_id that was sent, null if none.
                return ok(obj("channel_id", q.get("channel_id")));
            case "user-center/v1/user/firebase/notice": return as(token, a -> {
                record(path, q);
                return ok(null);
            });
            case "activity-center/v1/share/go": return as(token, a -> {
                record(path, q);
                // The title uses the alias once User/setAlias has set one, and the account number
                // before that. share_img points at a page/ URL, which handle serves as HTML.
                return ok(obj("share_title", "Play with " + (a.alias != null ? a.alias : a.account),
                        "share_img", baseUrl + "page/share", "share_desc", q.getOrDefault("extra_info", "")));
            });
            case "activity-center/v1/share/bind": return as(token, a -> {
                record(path, q);
                String inviter = q.get("invite_id");
                Account i = inviter == null ? null : accounts.get(inviter);
                // Binding needs an existing inviter that is not the caller, not deleted, and a
                // caller not yet invited. A second share/bind therefore answers bind_result "0"
                // and leaves invitedBy unchanged.
                boolean bound = i != null && i != a && !i.deleted && a.invitedBy == null;
                if (bound) a.invitedBy = inviter;
                return ok(obj("bind_result", bound ? "1" : "0", "extra_info", bound ? inviter : ""));
            });
            case "FbUser/friends": return as(token, a -> {
                JSONArray list = new JSONArray();
                for (Account o : accounts.values()) {
                    // Lists every other live account with a Facebook sign-in. Without an h5/user
                    // report, role is an empty object, which gives a null role_name and a power
                    // and stage of 0.
                    if (o == a || o.deleted || !o.binds.containsKey("LOGIN_FACEBOOK")) continue;
                    JSONObject role = o.role != null ? o.role : new JSONObject();
                    list.add(obj("account", o.account, "nick_name", nick(o.binds.get("LOGIN_FACEBOOK")), "avatar", "",
                            "role_name", role.getString("nickname"), "power", role.getIntValue("power"), "stage", role.getIntValue("stage")));
                }
                return ok(list);
            });
            case "h5/user":
            case "h5/gg":
            case "h5/props_exchange": {
                JSONObject b = JSON.parseObject(body);
                return as(b.getString("token"), a -> {
                    record(path, b);
                    // The role arrives as a JSON string inside the body's data field and is parsed
                    // before it is stored.
                    if (path.equals("h5/user")) a.role = JSON.parseObject(b.getString("data"));
                    if (!path.equals("h5/props_exchange")) return ok(null);
                    String count = b.getString("data");
                    // A digit string sets how many props to hand out; any other data hands out all
                    // of them. With data "2" and three props pending, the first two go out and one
                    // remains. A digit string too large for an int throws, and the request answers
                    // 400.
                    int n = count != null && count.matches("\\d+") ? Integer.parseInt(count) : Integer.MAX_VALUE;
                    JSONArray given = new JSONArray();
                    while (given.size() < n && !a.pendingProps.isEmpty()) given.add(a.pendingProps.remove(0));
                    return ok(obj("status", given.isEmpty() ? 0 : 1, "msg", given.isEmpty() ? "no props to exchange" : "exchanged", "data", given));
                });
            }
            case "h5/user_info":
            case "h5/user_info/have":
            case "h5/user_custom":
            case "h5/user_custom/have": {
                // These paths name no account and use current, which as() and newToken set. They
                // therefore act on whichever account last made a token-checked call or logged in.
                Account a = current;
                if (a == null || a.deleted) return fail(401, "no signed-in account");
                String data = JSON.parseObject(body).getString("data");
                // Only h5/user_info writes, with a null data stored as "". h5/user_info/have only
                // reads the stored value back.
                if (path.equals("h5/user_info")) a.gameData = data == null ? "" : data;
                if (path.startsWith("h5/user_info")) return ok(a.gameData);
                JSONObject kv = JSON.parseObject(data);
                // Data must be a JSON object with key and value. String.valueOf stores a missing
                // value as the text "null". Both user_custom paths return the key's stored value,
                // or "" when it has none.
                if (path.equals("h5/user_custom")) a.gameConfig.put(kv.getString("key"), String.valueOf(kv.getString("value")));
                return ok(a.gameConfig.getOrDefault(kv.getString("key"), ""));
            }
            case "events/v3": return events(q.get("sign"), body);
            default: return null;
        }
    }

    /**
     * The config is rebuilt on every request from app_id and this instance's base URL, so unit ids
     * and tokens all carry the app id.
     */
    private JSONObject config(Map<String, String> q) {
        String app = q.getOrDefault("app_id", ""), b = baseUrl;
        JSONObject c = new JSONObject(true);
        c.put("login_type", List.of("LOGIN_VISITOR", "LOGIN_EMAIL", "LOGIN_FACEBOOK", "LOGIN_GOOGLE", "LOGIN_VK", "LOGIN_GOOGLE_PLAY"));
        c.put("pay_type", List.of("PAY_GOOGLE"));
        c.put("is_privacy_modal", 1);
        c.put("is_socket_log", 1);
        c.put("jump_login", 0);
        c.put("jump_login_type", "");
        c.put("is_crash_log", 1);
        c.put("is_firebase", 1);
        c.put("is_client_ad_report", 1);
        c.put("is_role_report", 1);
        c.put("is_vietnam_audit", 0);
        c.put("is_ump", 0);
        c.put("is_facebook", 1);
        c.put("country", q.getOrDefault("lang", ""));
        c.put("alias", "app" + app);
        // Every service domain points back at this server, so all of the client's HTTP traffic
        // reaches handle.
        c.put("domain", obj("API_BASE_URL_PHP", b, "API_BASE_URL_GO", b, "PAY_URL", b, "SDK_REPORT_URL", b,
                "CHANNEL_REPORT", b, "EVENT_URL", b + "events/", "EVENT_URL_V3", b + "events/v3/"));
        c.put("link", List.of(obj("key", "Agreement", "name", "User Agreement", "url", b + "page/agreement"),
                obj("key", "Privacy", "name", "Privacy Policy", "url", b + "page/privacy"),
                obj("key", "Float", "name", "Float Ball", "url", b + "page/float")));
        c.put("kefu", obj("email", "support@127.0.0.1", "phone", "", "fb", ""));
        c.put("thinking", obj("shushu", obj("APPID", "td-" + app, "SERVER_URL", b + "td/"), "dc", new JSONObject()));
        c.put("af", obj("android_key", "af-" + app, "share_template_id", "tpl-" + app));
        c.put("ai_help", obj("android_app_id", "aihelp-android-" + app, "domain", "127.0.0.1", "h5_app_id", "aihelp-h5-" + app, "app_key", "aihelp-key-" + app));
        c.put("fb_user_permission", List.of("public_profile", "email", "user_friends"));
        // The SDK decrypts dc.key with its app key (XXTEA), which this backend does not know.
        c.put("dc", obj("alias", "app" + app, "key", Base64.getEncoder().encodeToString(("events-" + app).getBytes(StandardCharsets.UTF_8))));
        c.put("login_param", obj("googlePlayClientId", "play-client-" + app, "googleServerClientId", "server-client-" + app));
        c.put("pay_no", obj("google", 1));
        JSONObject adjust = obj("apptoken", "adjust-" + app);
        for (String e : new String[]{"bootstrap", "reg", "login", "charge_ok", "event_new_pay", "ad_reward", "ad_revenue"}) adjust.put(e, "adj-" + e);
        c.put("adjust", obj("client", adjust, "dc", new JSONObject()));
        // Each network gets four formats, each with one unit per scene. For network admob and app
        // 7, bannerAd is {"main":"admob-bannerAd-main-7"}.
        c.put("channel_ads", obj("admob", ads("admob", app), "max", ads("max", app)));
        c.put("channel_ad", units("admob-legacy-rewardedAd", app));
        // Applied last, replacing whole top-level entries. Putting null for a key serves it as
        // JSON null.
        c.putAll(configOverrides);
        return c;
    }

    private static JSONObject ads(String network, String app) {
        JSONObject o = new JSONObject(true);
        for (String f : new String[]{"appOpenAd", "interstitialAd", "bannerAd", "rewardedAd"}) o.put(f, units(network + "-" + f, app));
        return o;
    }

    private static JSONObject units(String prefix, String app) {
        JSONObject o = new JSONObject(true);
        // Adding a scene to SCENES adds a unit under every format and network.
        for (String scene : SCENES) o.put(scene, prefix + "-" + scene + "-" + app);
        return o;
    }

    private JSONObject agreement(String type, String page, Map<String, String> q) {
        String app = q.getOrDefault("app_id", "");
        // gameId is an Integer only when app_id is all digits. A missing or non-numeric app_id
        // gives null.
        return obj("type", type, "url", baseUrl + "page/" + page, "channelId", q.get("channel_id"),
                "gameId", app.matches("\\d+") ? Integer.valueOf(app) : null);
    }

    /** Issues a 6-digit code for an email or phone and prints it; null on success, else the failure. */
    private JSONObject captcha(String to) {
        if (empty(to)) return fail(400, "no address to send a code to");
        // A zero-padded code, so 42 becomes "000042". A new request for the same address replaces
        // the pending code, and the code is printed so a manual run can read it from the log.
        String code = String.format("%06d", random.nextInt(1_000_000));
        captchas.put(to, code);
        log("captcha for " + to + ": " + code);
        return null;
    }

    private boolean takeCaptcha(String to, String code) {
        // A matching code is removed, so each code works once. A wrong or missing code leaves the
        // pending one in place.
        if (to == null || code == null || !code.equals(captchas.get(to))) return false;
        captchas.remove(to);
        return true;
    }

    private JSONObject login(Map<String, String> q) {
        String type = q.get("login_type");
        // A visitor is known by its device_id. Every other type is known by session_id, which for
        // email is the address the captcha was sent to.
        String id = "LOGIN_VISITOR".equals(type) ? q.get("device_id") : q.get("session_id");
        if (empty(type) || empty(id)) return fail(400, "login_type and session_id are required");
        if ("LOGIN_EMAIL".equals(type) && !takeCaptcha(id, q.get("captcha"))) return fail(400, "wrong verification code");
        Account a = owner(type, id);
        // An unknown sign-in registers a new account with that first sign-in bound, and regType
        // keeps the type it registered with. Only that reply carries new_user 1.
        boolean created = a == null;
        if (created) {
            a = new Account(String.valueOf(nextAccount++), type, q.get("channel_id"));
            accounts.put(a.account, a);
            link(a, type, id);
            log("account " + a.account + " registered by " + type);
        }
        a.lastLoginType = type;
        // Every login issues an extra token and also sets current.
        return ok(user(a, newToken(a), created));
    }

    /** Bind, or save progress: the sign-in of another account then logs into that account. */
    private JSONObject bind(Map<String, String> q, boolean progress) {
        return as(q.get("token"), a -> {
            String type = q.get("login_type"), id = q.get("session_id");
            if (empty(type) || empty(id)) return fail(400, "login_type and session_id are required");
            // The captcha is consumed before the ownership checks, so a bind refused below still
            // uses up the code.
            if ("LOGIN_EMAIL".equals(type) && !takeCaptcha(id, q.get("captcha"))) return fail(400, "wrong verification code");
            Account o = owner(type, id);
            // A sign-in owned by another account fails a bind. For saving progress it switches to
            // that account instead, with a new token for it.
            if (o != null && o != a) {
                if (!progress) return fail(400, "this sign-in is bound to another account");
                o.lastLoginType = type;
                return ok(user(o, newToken(o), false));
            }
            // A sign-in already on this account changes nothing. A new one is refused when the
            // account already has a sign-in of that type, so each type holds at most one.
            if (o == null) {
                if (a.binds.containsKey(type)) return fail(400, type + " is already bound to this account");
                link(a, type, id);
            }
            return ok(user(a, q.get("token"), false));
        });
    }

    private JSONObject unbind(Map<String, String> q) {
        return as(q.get("token"), a -> {
            String type = q.get("login_type"), id = q.get("session_id"), bound = a.binds.get(type);
            if (bound == null) return fail(400, type + " is not bound");
            // The session_id must be the one bound. The captcha is checked before the last-sign-in
            // rule, so an email unbind refused there still consumes the code.
            if (!bound.equals(id)) return fail(400, "the sign-in is not the bound one");
            if ("LOGIN_EMAIL".equals(type) && !takeCaptcha(id, q.get("captcha"))) return fail(400, "wrong verification code");
            if (a.binds.size() == 1) return fail(400, "the only sign-in of an account cannot be unbound");
            a.binds.remove(type);
            identities.remove(type + ":" + id);
            return ok(null);
        });
    }

    private JSONObject order(Account a, Map<String, String> q) {
        if (empty(q.get("item_id"))) return fail(400, "item_id is required");
        // "AW", then now() in seconds, then a four-digit counter: at now() 1234 the first order is
        // "AW12340001".
        String no = "AW" + now() + String.format("%04d", nextOrder++);
        JSONObject o = new JSONObject(true);
        // The order keeps every request parameter except sign and token. Status 0 means unpaid
        // until googleCallback marks it paid.
        o.putAll(q);
        o.remove("sign");
        o.remove("token");
        o.put("order_no", no);
        o.put("account", a.account);
        o.put("status", 0);
        orders.put(no, o);
        double amount = number(q.get("amount")), usd = number(q.get("amount_usd"));
        JSONObject d = new JSONObject(true);
        d.put("RET", 1);
        d.put("MSG", "order created");
        d.put("APP_ID", q.get("app_id"));
        d.put("ORDER_NO", no);
        d.put("AMOUNT", q.get("amount"));
        d.put("AMOUNT_UNIT", q.get("amount_unit"));
        d.put("AMOUNT_USD", usd);
        // The rate is amount per USD when both are positive, e.g. amount 25000 and amount_usd 1
        // give "25000.0". Otherwise it is "1".
        d.put("AMOUNT_RATE", amount > 0 && usd > 0 ? String.valueOf(amount / usd) : "1");
        d.put("UID", Integer.parseInt(a.account));
        d.put("SITE_UID", q.get("site_uid"));
        d.put("CHANNEL", q.get("channel"));
        d.put("ITEM_ID", q.get("item_id"));
        d.put("ITEM_NAME", q.get("item_name"));
        d.put("jump_url", "");
        log("order " + no + " for account " + a.account + ": " + q.get("item_id"));
        return ok(d);
    }

    /** The purchase names its order by obfuscatedProfileId; a purchased one marks the order paid. */
    private JSONObject googleCallback(String signedData) {
        if (empty(signedData)) return fail(400, "signedData is required");
        // signedData is Base64 of the purchase JSON. Invalid Base64 or JSON throws, and the
        // request answers 400.
        JSONObject p = JSON.parseObject(new String(Base64.getDecoder().decode(signedData), StandardCharsets.UTF_8));
        JSONObject o = orders.get(String.valueOf(p.getString("obfuscatedProfileId")));
        if (o == null) return fail(400, "no order for this purchase");
        if (p.getIntValue("purchaseState") != 1) return fail(400, "the purchase is not paid");
        // Only the part of item_id before the first "|" is compared, so "gems_100|x" matches
        // productId "gems_100".
        if (!o.getString("item_id").split("\\|")[0].equals(p.getString("productId"))) return fail(400, "the product is not the order's");
        // Only an unpaid order changes. A repeated callback still answers success and keeps the
        // first paid_time and purchase token.
        if (o.getIntValue("status") == 0) {
            o.put("status", 1);
            o.put("paid_time", now());
            o.put("purchase_token", p.getString("purchaseToken"));
            log("order " + o.getString("order_no") + " paid");
        }
        return ok(null);
    }

    private JSONObject events(String sign, String body) {
        try {
            // The sign must Base64-decode to text with at least three "_"-separated parts. A null
            // or undecodable sign also lands in the catch and answers 403.
            if (new String(Base64.getDecoder().decode(sign), StandardCharsets.UTF_8).split("_").length < 3) throw new IllegalArgumentException();
        } catch (RuntimeException e) {
            return fail(403, "bad sign");
        }
        JSONArray batch = JSON.parseArray(body);
        // Every batch is kept as sent, even one whose events are all repeats.
        batches.add(batch);
        int added = 0;
        for (int i = 0; i < batch.size(); i++) {
            JSONObject u = batch.getJSONObject(i);
            JSONArray list = u.getJSONArray("events");
            if (list == null) continue;
            for (int j = 0; j < list.size(); j++) {
                JSONObject e = list.getJSONObject(j);
                String user = u.getString("user_id");
                // An event is a repeat when its user, event_id, event_time and event_flag have
                // been seen before. A resent batch then adds nothing, and received counts only new
                // events.
                if (!eventKeys.add(user + "|" + e.getString("event_id") + "|" + e.getLongValue("event_time") + "|" + e.getString("event_flag"))) continue;
                JSONObject r = obj("user_id", user, "device_id", u.getString("device_id"));
                r.putAll(e);
                events.add(r);
                added++;
                Account a = user == null ? null : accounts.get(user);
                JSONObject props = e.getJSONObject("properties");
                if (a != null && props != null) a.onlineTime += props.getIntValue("online_time");
            }
        }
        return ok(obj("received", added));
    }

    private JSONObject user(Account a, String token, boolean created) {
        JSONObject d = new JSONObject(true);
        d.put("account", a.account);
        d.put("token", token);
        d.put("type", a.regType);
        d.put("new_user", created ? 1 : 0);
        d.put("new_game_user", created ? 1 : 0);
        d.put("new_game_user_regtime", a.regTime);
        String email = a.binds.get("LOGIN_EMAIL");
        // The bound email when there is one, else the account number.
        d.put("show_account", email != null ? email : a.account);
        for (String[] c : CHANNELS) {
            String id = a.binds.get(c[0]);
            d.put("is_bind_" + c[1], id == null ? 0 : 1);
            // Each channel gets an is_bind_ flag and an object. Email carries the bound address
            // and the others a nickname made from the sign-in id, cut to 16 characters.
            d.put(c[1], c[1].equals("email") ? obj("address", id == null ? "" : id) : obj("nickname", nick(id)));
        }
        d.put("is_bind_mobile", a.mobile == null ? 0 : 1);
        d.put("mobile", a.mobile == null ? "" : a.mobile);
        // The nickname comes from the sign-in of the type last used to log in, which login and the
        // switch in bind set.
        d.put("last_login", obj("login_type", a.lastLoginType, "nickname", nick(a.binds.get(a.lastLoginType))));
        d.put("online_time", a.onlineTime);
        d.put("reg_channel_id", a.regChannelId);
        for (String k : new String[]{"ad_site", "ad_material_id", "ad_creative_id", "ad_plan_id", "ad_account_id", "ad_platform"}) d.put(k, "");
        d.put("msg", created ? "registered" : "signed in");
        return d;
    }

    private JSONObject as(String token, Function<Account, JSONObject> f) {
        // A null, unknown or logged-out token, or a deleted account, gives 401 without running f.
        String id = token == null ? null : tokens.get(token);
        Account a = id == null ? null : accounts.get(id);
        if (a == null || a.deleted) return fail(401, "token is invalid or expired");
        // Set before f runs, so the h5/user_info and h5/user_custom paths follow the last
        // token-checked call.
        current = a;
        return f.apply(a);
    }

    private String newToken(Account a) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder t = new StringBuilder("tk");
        // "tk" followed by 32 hex digits from 16 random bytes.
        for (byte x : b) t.append(String.format("%02x", x));
        tokens.put(t.toString(), a.account);
        current = a;
        return t.toString();
    }

    private Account owner(String type, String id) {
        String account = identities.get(type + ":" + id);
        return account == null ? null : accounts.get(account);
    }

    private void link(Account a, String type, String id) {
        a.binds.put(type, id);
        identities.put(type + ":" + id, a.account);
    }

    private void record(String path, Map<String, ?> data) {
        JSONObject d = new JSONObject(true);
        // The entries are copied into an ordered object, so the report holds the values as they
        // were received.
        d.putAll(data);
        reports.add(obj("path", path, "data", d));
    }

    private static JSONObject ok(Object data) {
        return obj("code", 200, "msg", "success", "data", data);
    }

    private static JSONObject fail(int code, String msg) {
        return obj("code", code, "msg", msg, "data", null);
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        // Arguments alternate key and value. Keys must be Strings, and an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static String nick(String id) {
        return id == null ? "" : id.length() > 16 ? id.substring(0, 16) : id;
    }

    private static double number(String s) {
        try {
            // Null (a NullPointerException) and unparsable text both end in the catch and give 0.
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static long now() {
        // Seconds, not milliseconds, as regTime, paid_time and order numbers use.
        return System.currentTimeMillis() / 1000;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            // Empty pieces, e.g. from "a=1&&b=2", are skipped. A key without "=" maps to "". A
            // repeated key keeps its last value, and URLDecoder turns "+" into a space.
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        // The length is known up front, so the response is sent with a fixed Content-Length.
        // Closing the body stream ends the exchange.
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void log(String msg) {
        System.out.println("[backend] " + msg);
    }

    /** Starts the backend (default port 18431) and the socket stand-in (default 18432). */
    public static void main(String[] args) {
        // The first argument is the HTTP port and the second the socket port, with 18431 and 18432
        // when they are left out.
        StandInBackend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 18431);
        SocketStandIn s = SocketStandIn.start(args.length > 1 ? Integer.parseInt(args[1]) : 18432);
        log("config base_url=" + b.baseUrl + " socket_host=127.0.0.1 socket_port=" + s.port);
    }
}
