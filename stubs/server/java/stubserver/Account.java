package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One registered establishment. Its registration parts are kept as sent (the multipart names,
 * e.g. "address[street]"), and the profile is built from them; profile updates write back here.
 */
final class Account {
    final int id;
    String login;
    String password;
    /** Registered through /api/partial_register only (a draft; it can still sign in). */
    boolean partial;
    String ownerId;
    String deviceId;
    final Map<String, String> fields = new LinkedHashMap<>();
    final Map<String, Http.FilePart> files = new LinkedHashMap<>();

    // CMS
    int notificationsEnabled = 1;
    int newsletterEnabled = 1;
    final List<JsonObject> notifications = new ArrayList<>();

    // Q7: economic activities, each with its "branches" array (not sent in activity lists)
    JsonArray activities = new JsonArray();
    boolean agreementAccepted;

    Account(int id) {
        this.id = id;
    }

    String field(String name) {
        String v = fields.get(name);
        return v == null || v.trim().isEmpty() ? null : v;
    }

    String establishmentName() {
        return field("bp_name");
    }
}
