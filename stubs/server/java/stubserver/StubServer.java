/*
 * Stand-in server for the app's three back ends, which cannot be reached from here:
 *   - the main web API (the app's data/WebApi.java: /api/... and /ets/...),
 *   - the CMS server (data/CmsWebApi.java: news, pages, events, branches, login, notifications),
 *   - the complaints server (data/ComplaintsWebApi.java: /Tickets/...).
 * One process serves all three on the app's base_url (src/main/res/values/settings.xml).
 * It does the work for real with state kept in memory while it runs (accounts, tokens,
 * notifications, subsidy requests, attendance, invoices, claims, tickets); lookup data comes from
 * stubs/server/data.json. Only the JDK's HttpServer and Gson 2.3.1 are used.
 *
 * Files: StubServer (this: start/stop, dispatch, tokens, notifications), Http (request/reply,
 * routing), Data (lookups, number/date/id helpers), Account, Accounts (login, registration,
 * checks, profile), Cms (content, notifications, call-back requests), Prr (payroll rebate),
 * Q7 (salary support), Complaints.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    static final String SETTINGS_FILE = "src/main/res/values/settings.xml";
    static final String DATA_FILE = "stubs/server/data.json";

    private static final SecureRandom RANDOM = new SecureRandom();

    // Shared state. Every request runs under this lock, so handlers need no further locking.
    final Object lock = new Object();
    final Data data;
    final String complaintsApiKey;
    final String complaintsSecret;
    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    final List<String> outbox = new ArrayList<>();
    private int nextAccountId = 1;
    private int nextNotificationId = 1;

    // Timing knobs (tests may shorten them).
    volatile long tokenLifetimeMillis = 24L * 60 * 60 * 1000;
    volatile long decisionDelayMillis = 0;
    volatile long processingDelayMillis = 60_000;
    volatile long callbackHandlingMillis;

    final Cms cms;
    final Q7 q7;
    final Prr prr;
    private final Http.Router router = new Http.Router();
    private final HttpServer http;
    private final ExecutorService pool;
    private final String pathPrefix;

    private static final class Session {
        final int accountId;
        final long issuedAt;

        Session(int accountId, long issuedAt) {
            this.accountId = accountId;
            this.issuedAt = issuedAt;
        }
    }

    private StubServer(String baseUrl) throws IOException {
        String dataPath = System.getProperty("stub.data", DATA_FILE);
        this.data = new Data(new JsonParser().parse(
                new String(Files.readAllBytes(Paths.get(dataPath)), StandardCharsets.UTF_8)).getAsJsonObject());
        String settings = readSettings();
        this.complaintsApiKey = settingsString(settings, "complaints_api_key");
        this.complaintsSecret = settingsString(settings, "complaints_secret_key");
        this.callbackHandlingMillis = (long) (data.obj("callback").get("handling_seconds").getAsDouble() * 1000);

        new Accounts(this).routes(router);
        this.cms = new Cms(this);
        cms.routes(router);
        this.prr = new Prr(this);
        prr.routes(router);
        this.q7 = new Q7(this);
        q7.routes(router);
        new Complaints(this).routes(router);

        URI uri = URI.create(baseUrl);
        String path = uri.getPath() == null ? "" : uri.getPath();
        this.pathPrefix = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        int port = uri.getPort() > 0 ? uri.getPort() : ("https".equals(uri.getScheme()) ? 443 : 80);
        this.http = HttpServer.create(new InetSocketAddress(uri.getHost(), port), 0);
        this.pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts listening on the host and port of baseUrl and returns at once. */
    public static StubServer start(String baseUrl) {
        try {
            StubServer s = new StubServer(baseUrl);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("Could not start the stub server on " + baseUrl + ": " + e, e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try {
            pool.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Lifetime of tokens (also applies to tokens already issued). Default 24 h. */
    public void setTokenLifetimeMillis(long millis) {
        this.tokenLifetimeMillis = millis;
    }

    /** Time from submitting a subsidy request to its decision (Approved/Declined). Default 0. */
    public void setDecisionDelayMillis(long millis) {
        this.decisionDelayMillis = millis;
    }

    /** Time for each step of Q7 invoices and PRR claims: Pending -> Approved/Rejected -> Paid. Default 60 s. */
    public void setProcessingDelayMillis(long millis) {
        this.processingDelayMillis = millis;
    }

    /** Average handling time of one call-back request (ewt = this x place in queue). Default from data.json. */
    public void setCallbackHandlingMillis(long millis) {
        this.callbackHandlingMillis = millis;
    }

    /** Publishes a news post as the CMS would (every user gets a notification). Returns its id. */
    public int publishNews(String title, String content, String featuredImage) {
        synchronized (lock) {
            return cms.publish(title, content, featuredImage);
        }
    }

    /** Messages the server "sent" by mail (e.g. new passwords), oldest first. */
    public List<String> outbox() {
        synchronized (lock) {
            return new ArrayList<>(outbox);
        }
    }

    public static void main(String[] args) throws Exception {
        String baseUrl = args.length > 0 ? args[0] : settingsString(readSettings(), "base_url");
        if (baseUrl == null) {
            throw new IllegalStateException("No base URL: give it as the first argument or set base_url in " + SETTINGS_FILE);
        }
        StubServer s = start(baseUrl);
        System.out.println("Stub server listening on " + baseUrl + " (data: "
                + System.getProperty("stub.data", DATA_FILE) + ")");
        Thread.currentThread().join();
        s.stop();
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        Http.Reply reply;
        try {
            String path = ex.getRequestURI().getRawPath();
            if (!pathPrefix.isEmpty() && path.startsWith(pathPrefix)) {
                path = path.substring(pathPrefix.length());
            }
            if (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            Http.Req req = new Http.Req(ex, path);
            synchronized (lock) {
                long now = System.currentTimeMillis();
                q7.tick(now);
                prr.tick(now);
                reply = router.find(req).handle(req);
            }
        } catch (Http.ApiError e) {
            reply = Http.json(e.status, e.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Http.json(500, Http.error(500, "Internal error: " + e).body);
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        ex.close();
    }

    // ---------------------------------------------------------------- accounts and tokens

    Account newAccount() {
        Account a = new Account(nextAccountId++);
        accounts.put(a.id, a);
        return a;
    }

    Account accountByLogin(String login) {
        for (Account a : accounts.values()) {
            if (a.login != null && a.login.equalsIgnoreCase(login)) {
                return a;
            }
        }
        return null;
    }

    String issueToken(Account a) {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        String token = sb.toString();
        sessions.put(token, new Session(a.id, System.currentTimeMillis()));
        return token;
    }

    /** WebApi calls: "Authorization: Bearer <token>". */
    Account requireUser(Http.Req req) {
        return userForToken(bearer(req.header("Authorization")));
    }

    /** CMS notification calls: header "accessToken" (a Bearer header is accepted as well). */
    Account requireCmsUser(Http.Req req) {
        String t = req.header("accessToken");
        return userForToken(t != null && !t.trim().isEmpty() ? t.trim() : bearer(req.header("Authorization")));
    }

    private static String bearer(String header) {
        if (header == null) {
            return null;
        }
        String h = header.trim();
        return h.regionMatches(true, 0, "Bearer ", 0, 7) ? h.substring(7).trim() : h;
    }

    private Account userForToken(String token) {
        if (token == null || token.isEmpty()) {
            throw Http.error(401, "Authentication required: no token was sent");
        }
        Session s = sessions.get(token);
        if (s == null || !accounts.containsKey(s.accountId)) {
            throw Http.error(401, "Invalid token");
        }
        if (System.currentTimeMillis() - s.issuedAt > tokenLifetimeMillis) {
            throw Http.error(401, "Token has expired");
        }
        return accounts.get(s.accountId);
    }

    // ---------------------------------------------------------------- notifications

    /**
     * Adds a notification for one user, unless they turned notifications off (news also needs the
     * newsletter setting). createdDate is epoch seconds as a string, as Notification.java reads it.
     */
    void notify(Account a, String type, String source, String message, String link, Integer newsId) {
        if (a.notificationsEnabled == 0 || ("news".equals(type) && a.newsletterEnabled == 0)) {
            return;
        }
        JsonObject n = new JsonObject();
        n.addProperty("id", String.valueOf(nextNotificationId++));
        n.addProperty("userId", String.valueOf(a.id));
        n.addProperty("message", message);
        if (link != null) {
            n.addProperty("link", link);
        }
        n.addProperty("source", source);
        n.addProperty("type", type);
        n.addProperty("createdDate", String.valueOf(System.currentTimeMillis() / 1000));
        if (newsId != null) {
            n.addProperty("newsId", newsId);
        }
        a.notifications.add(n);
    }

    JsonArray notificationsNewestFirst(Account a) {
        List<JsonObject> copy = new ArrayList<>(a.notifications);
        Collections.reverse(copy);
        JsonArray arr = new JsonArray();
        for (JsonObject n : copy) {
            arr.add(n);
        }
        return arr;
    }

    void mail(String to, String text) {
        String line = "[mail to " + to + "] " + text;
        outbox.add(line);
        System.out.println(line);
    }

    // ---------------------------------------------------------------- settings.xml

    static String readSettings() {
        String path = System.getProperty("stub.settings", SETTINGS_FILE);
        try {
            return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.err.println("stub server: cannot read " + path + " (" + e + ")");
            return "";
        }
    }

    static String settingsString(String xml, String name) {
        Matcher m = Pattern.compile("<string\\s+name=\"" + Pattern.quote(name) + "\"[^>]*>([^<]*)</string>").matcher(xml);
        if (!m.find()) {
            return null;
        }
        return m.group(1).trim().replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("\\'", "'").replace("&amp;", "&");
    }
}
