package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * CMS content (news, pages, events, branches), notification settings and the notification log,
 * and call-back requests (a queue whose calls are placed when their waiting time is over).
 */
final class Cms {

    private final StubServer s;
    private final Data data;
    private final List<JsonObject> news = new ArrayList<>();
    private final Map<String, Callback> callbacks = new LinkedHashMap<>();
    private int nextCallbackId = 1001;

    private static final class Callback {
        String id;
        String name;
        String phone;
        long createdAt;
        long dueAt;
        Long cancelledAt;
    }

    Cms(StubServer s) {
        this.s = s;
        this.data = s.data;
        for (JsonElement e : data.obj("cms").getAsJsonArray("news")) {
            news.add(Data.copy(e.getAsJsonObject()));
        }
    }

    void routes(Http.Router r) {
        r.get("/news", this::newsPage);
        r.get("/news/(\\d+)", req -> Http.ok(withAliases(find(news, req.param(0), "news post"))));
        r.get("/content/(\\d+)", req -> Http.ok(withAliases(find(list("pages"), req.param(0), "page"))));
        r.get("/event", req -> Http.ok(all(list("events"))));
        r.get("/branch", req -> Http.ok(branches()));

        r.get("/api/notification/settings", this::getSettings);
        r.post("/api/notification/settings", this::updateSettings);
        r.get("/api/push", this::notifications);

        r.post("/api/callback_requests", this::requestCallback);
        r.post("/api/callback_requests/([^/]+)/actions/cancel", this::cancelCallback);
        r.get("/api/callback_requests/([^/]+)", req -> Http.data(callbackJson(callback(req.param(0)), System.currentTimeMillis())));
    }

    // ---------------------------------------------------------------- content

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.obj("cms").getAsJsonArray(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject find(List<JsonObject> items, String id, String what) {
        for (JsonObject o : items) {
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        throw Http.error(404, "No " + what + " with id " + id);
    }

    /** Post as the app reads it; featuredImage is sent as an alias of featured_image. */
    private static JsonObject withAliases(JsonObject post) {
        JsonObject p = Data.copy(post);
        if (p.has("featured_image")) {
            p.add("featuredImage", p.get("featured_image"));
        }
        return p;
    }

    private static JsonArray all(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(withAliases(o));
        }
        return a;
    }

    /** Newest first, paged by cms.news_page_size. */
    private Http.Reply newsPage(Http.Req req) {
        Integer page = Data.integer(req.q("page"));
        List<JsonObject> sorted = new ArrayList<>();
        for (int i = news.size() - 1; i >= 0; i--) {
            sorted.add(withAliases(news.get(i)));
        }
        return Http.paged(sorted, page == null ? 1 : page, data.obj("cms").get("news_page_size").getAsInt());
    }

    private JsonArray branches() {
        JsonArray out = new JsonArray();
        for (JsonObject b : list("branches")) {
            JsonObject c = Data.copy(b);
            c.add("branchName", b.get("branch_name"));
            c.add("name", b.get("branch_name"));
            out.add(c);
        }
        return out;
    }

    /** Adds a news post and notifies every user (with its newsId). */
    int publish(String title, String content, String featuredImage) {
        int id = 0;
        for (JsonObject n : news) {
            id = Math.max(id, n.get("id").getAsInt());
        }
        id++;
        JsonObject post = new JsonObject();
        post.addProperty("id", id);
        post.addProperty("title", title);
        post.addProperty("content", content);
        post.addProperty("featured_image", featuredImage == null ? "" : featuredImage);
        post.addProperty("date", LocalDate.now().format(Data.ISO));
        news.add(post);
        for (Account a : s.accounts.values()) {
            s.notify(a, "news", "news", title, null, id);
        }
        return id;
    }

    // ---------------------------------------------------------------- notifications

    /** The token decides the user; a user_id naming someone else is refused. */
    private Account notificationUser(Http.Req req, String userId) {
        Account a = s.requireCmsUser(req);
        if (!Data.blank(userId) && !userId.trim().equals(String.valueOf(a.id))) {
            throw Http.error(403, "user_id does not belong to this token");
        }
        return a;
    }

    private Http.Reply getSettings(Http.Req req) {
        Account a = notificationUser(req, req.q("user_id"));
        return Http.ok(settings(a));
    }

    private static JsonObject settings(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("isNotificationsEnabled", a.notificationsEnabled);
        o.addProperty("isNewsletterEnabled", a.newsletterEnabled);
        o.addProperty("user_id", String.valueOf(a.id));
        return o;
    }

    private Http.Reply updateSettings(Http.Req req) {
        JsonObject body = req.jsonObject();
        Account a = notificationUser(req, Data.str(body, "user_id"));
        Integer n = flag(body, "isNotificationsEnabled");
        Integer l = flag(body, "isNewsletterEnabled");
        if (n != null) {
            a.notificationsEnabled = n;
        }
        if (l != null) {
            a.newsletterEnabled = l;
        }
        return Http.ok(settings(a));
    }

    private static Integer flag(JsonObject body, String key) {
        if (!body.has(key) || body.get(key).isJsonNull()) {
            return null;
        }
        JsonElement e = body.get(key);
        if (e.getAsJsonPrimitive().isBoolean()) {
            return e.getAsBoolean() ? 1 : 0;
        }
        String v = e.getAsString().trim();
        if (v.equals("0") || v.equals("1")) {
            return Integer.valueOf(v);
        }
        throw Http.error(422, key + " must be 0 or 1");
    }

    private Http.Reply notifications(Http.Req req) {
        Account a = notificationUser(req, req.q("user_id"));
        return Http.ok(s.notificationsNewestFirst(a));
    }

    // ---------------------------------------------------------------- call-back requests

    private Callback callback(String id) {
        Callback c = callbacks.get(id);
        if (c == null) {
            throw Http.error(404, "No call-back request with id " + id);
        }
        return c;
    }

    private Http.Reply requestCallback(Http.Req req) {
        Map<String, String> f = req.form();
        String name = f.get("name");
        String phone = f.get("phone") == null ? "" : f.get("phone").replace(" ", "").trim();
        Map<String, String> err = new LinkedHashMap<>();
        if (Data.blank(name)) {
            err.put("name", "The name is required");
        }
        if (!phone.matches("\\+?\\d{9,15}")) {
            err.put("phone", "The phone number is not valid");
        }
        if (!err.isEmpty()) {
            throw Http.fieldErrors(422, err, true);
        }
        long now = System.currentTimeMillis();
        int waiting = 0;
        for (Callback c : callbacks.values()) {
            if (c.cancelledAt == null && c.dueAt > now) {
                waiting++;
            }
        }
        Callback c = new Callback();
        c.id = String.valueOf(nextCallbackId++);
        c.name = name.trim();
        c.phone = phone;
        c.createdAt = now;
        c.dueAt = now + (waiting + 1) * s.callbackHandlingMillis;
        callbacks.put(c.id, c);
        return Http.data(callbackJson(c, now));
    }

    private Http.Reply cancelCallback(Http.Req req) {
        Callback c = callback(req.param(0));
        long now = System.currentTimeMillis();
        if (c.cancelledAt == null) {
            if (now >= c.dueAt) {
                throw Http.error(409, "The call has already been placed");
            }
            c.cancelledAt = now;
        }
        return Http.data(callbackJson(c, now));
    }

    /**
     * status: "Sent" while the request stands, "Cancelled" once cancelled. ewt: whole seconds left.
     * call_status: UNKNOWN until the call is placed, then CONNECTED, BUSY or NO_ANSWER (phones
     * listed in data.json callback), or CANCELLED.
     */
    private JsonObject callbackJson(Callback c, long now) {
        String callStatus;
        if (c.cancelledAt != null) {
            callStatus = "CANCELLED";
        } else if (now < c.dueAt) {
            callStatus = "UNKNOWN";
        } else if (listed("busy_phones", c.phone)) {
            callStatus = "BUSY";
        } else if (listed("no_answer_phones", c.phone)) {
            callStatus = "NO_ANSWER";
        } else {
            callStatus = "CONNECTED";
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("status", c.cancelledAt != null ? "Cancelled" : "Sent");
        o.addProperty("ewt", c.cancelledAt != null ? 0 : Math.max(0, (long) Math.ceil((c.dueAt - now) / 1000.0)));
        o.addProperty("call_status", callStatus);
        o.addProperty("callStatus", callStatus);
        o.addProperty("name", c.name);
        o.addProperty("phone", c.phone);
        return o;
    }

    private boolean listed(String key, String phone) {
        for (JsonElement e : data.obj("callback").getAsJsonArray(key)) {
            if (e.getAsString().equals(phone)) {
                return true;
            }
        }
        return false;
    }
}
