package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Complaints: POST /Tickets/Ticket with ComplaintsWebApi.submitComplaint's form fields. The
 * apikey must equal settings.xml complaints_api_key and the signature must be
 * Base64(HMAC-SHA256(key = complaints_secret_key, message = salt)) (compared after trimming, as the
 * app's HmacSigner ends it with a line break). The ticket is stored and its id returned as XML.
 */
final class Complaints {

    private final StubServer s;
    private final List<Map<String, String>> tickets = new ArrayList<>();

    Complaints(StubServer s) {
        this.s = s;
    }

    void routes(Http.Router r) {
        r.post("/Tickets/Ticket", this::submit);
    }

    private Http.Reply submit(Http.Req req) {
        Map<String, String> f = req.form();
        if (s.complaintsApiKey == null || s.complaintsSecret == null) {
            throw Http.error(500, "The complaints keys are not configured (settings.xml)");
        }
        if (!s.complaintsApiKey.equals(f.get("apikey"))) {
            throw Http.error(401, "Invalid API key");
        }
        String salt = f.get("salt");
        String signature = f.get("signature");
        if (Data.blank(salt) || Data.blank(signature)
                || !MessageDigest.isEqual(sign(salt).getBytes(StandardCharsets.UTF_8), signature.trim().getBytes(StandardCharsets.UTF_8))) {
            throw Http.error(401, "Invalid signature");
        }
        Map<String, String> err = new LinkedHashMap<>();
        for (String k : new String[]{"subject", "contents", "fullname", "email"}) {
            if (Data.blank(f.get(k))) {
                err.put(k, "The " + k + " field is required");
            }
        }
        if (err.isEmpty() && !Data.validEmail(f.get("email"))) {
            err.put("email", "The email address is not valid");
        }
        for (String k : new String[]{"departmentid", "ticketpriorityid", "ticketstatusid", "tickettypeid", "autouserid"}) {
            if (f.get(k) != null && Data.integer(f.get(k)) == null) {
                err.put(k, "The " + k + " field must be a number");
            }
        }
        if (!err.isEmpty()) {
            throw Http.fieldErrors(400, err, true);
        }
        Map<String, String> t = new LinkedHashMap<>(f);
        t.remove("apikey");
        t.remove("salt");
        t.remove("signature");
        t.put("id", String.valueOf(tickets.size() + 1));
        t.put("displayid", String.format("CMP-%06d", tickets.size() + 1));
        tickets.add(t);

        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tickets>\n <ticket id=\"")
                .append(t.get("id")).append("\">\n");
        for (String k : new String[]{"displayid", "subject", "fullname", "email", "departmentid", "ticketstatusid", "ticketpriorityid", "tickettypeid"}) {
            if (t.get(k) != null) {
                xml.append("  <").append(k).append('>').append(escape(t.get(k))).append("</").append(k).append(">\n");
            }
        }
        xml.append(" </ticket>\n</tickets>\n");
        return new Http.Reply(200, "text/xml; charset=utf-8", xml.toString());
    }

    private String sign(String salt) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(s.complaintsSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(salt.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
