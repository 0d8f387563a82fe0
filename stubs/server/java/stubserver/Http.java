package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small HTTP helpers for the stand-in server: the parsed request, the reply, the error thrown to
 * stop a handler early, and the routing table. No framework, only com.sun.net.httpserver.
 */
final class Http {

    /** Null members are left out, as the app's own Gson does. */
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Http() {
    }

    /** A handler answers one request. */
    interface Handler {
        Reply handle(Req req);
    }

    /** One route: verb + path regex (groups become path parameters) + handler. */
    static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String regex, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.handler = handler;
        }
    }

    /** The routing table every area fills in. */
    static final class Router {
        final List<Route> routes = new ArrayList<>();

        void get(String regex, Handler h) {
            routes.add(new Route("GET", regex, h));
        }

        void post(String regex, Handler h) {
            routes.add(new Route("POST", regex, h));
        }

        void put(String regex, Handler h) {
            routes.add(new Route("PUT", regex, h));
        }

        /** Finds the handler; fills req.pathParams. 404 / 405 as ApiError. */
        Handler find(Req req) {
            boolean pathKnown = false;
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(req.path);
                if (m.matches()) {
                    pathKnown = true;
                    if (r.method.equals(req.method)) {
                        req.pathParams.clear();
                        for (int i = 1; i <= m.groupCount(); i++) {
                            req.pathParams.add(m.group(i));
                        }
                        return r.handler;
                    }
                }
            }
            if (pathKnown) {
                throw error(405, "Method " + req.method + " is not allowed on " + req.path);
            }
            throw error(404, "Not found: " + req.path);
        }
    }

    /** Thrown by handlers to answer with an error body. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final JsonObject body;

        ApiError(int status, JsonObject body) {
            super(body.toString());
            this.status = status;
            this.body = body;
        }
    }

    /** {"message": "...", "status_code": n} as util/ResponseParser reads it. */
    static ApiError error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        o.addProperty("status_code", status);
        return new ApiError(status, o);
    }

    /** Validation errors: {"field":["message"],...,"status_code":n}. */
    static ApiError fieldErrors(int status, Map<String, String> errors, boolean withStatusCode) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : errors.entrySet()) {
            JsonArray a = new JsonArray();
            a.add(new JsonPrimitive(e.getValue()));
            o.add(e.getKey(), a);
        }
        if (withStatusCode) {
            o.addProperty("status_code", status);
        }
        return new ApiError(status, o);
    }

    /** A reply: status, content type and body text. */
    static final class Reply {
        final int status;
        final String contentType;
        final String body;

        Reply(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body));
    }

    static Reply ok(JsonElement body) {
        return json(200, body);
    }

    /** {"data": x} */
    static Reply data(int status, JsonElement x) {
        JsonObject o = new JsonObject();
        o.add("data", x);
        return json(status, o);
    }

    static Reply data(JsonElement x) {
        return data(200, x);
    }

    /** {"data":[page items],"meta":{"pagination":{...}}}; page counts from 1. */
    static Reply paged(List<? extends JsonElement> all, int page, int perPage) {
        int total = all.size();
        int totalPages = (total + perPage - 1) / perPage;
        if (page < 1) {
            page = 1;
        }
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(total, page * perPage); i++) {
            items.add(all.get(i));
        }
        JsonObject p = new JsonObject();
        p.addProperty("total", total);
        p.addProperty("count", items.size());
        p.addProperty("per_page", perPage);
        p.addProperty("current_page", page);
        p.addProperty("total_pages", totalPages);
        JsonObject meta = new JsonObject();
        meta.add("pagination", p);
        JsonObject o = new JsonObject();
        o.add("data", items);
        o.add("meta", meta);
        return json(200, o);
    }

    /** An uploaded file part. */
    static final class FilePart {
        final String fileName;
        final String contentType;
        final byte[] bytes;

        FilePart(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** The parsed request. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query;
        final List<String> pathParams = new ArrayList<>();
        final HttpExchange exchange;
        final byte[] body;

        Req(HttpExchange ex, String path) throws IOException {
            this.exchange = ex;
            this.method = ex.getRequestMethod().toUpperCase();
            this.path = path;
            this.query = parseUrlEncoded(ex.getRequestURI().getRawQuery());
            this.body = readAll(ex.getRequestBody());
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String contentType() {
            String ct = header("Content-Type");
            return ct == null ? "" : ct.toLowerCase();
        }

        /** Path parameter i (0-based), percent-decoded. */
        String param(int i) {
            return decodePathSegment(pathParams.get(i));
        }

        String q(String name) {
            return query.get(name);
        }

        String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** application/x-www-form-urlencoded fields. */
        Map<String, String> form() {
            return parseUrlEncoded(bodyText());
        }

        /** The body as a JSON object, or 400. */
        JsonObject jsonObject() {
            try {
                JsonElement e = new JsonParser().parse(bodyText());
                if (e != null && e.isJsonObject()) {
                    return e.getAsJsonObject();
                }
            } catch (RuntimeException ignored) {
                // answered below
            }
            throw error(400, "The request body must be a JSON object");
        }

        /** multipart/form-data: text parts into texts (trimmed), file parts into files. */
        void multipart(Map<String, String> texts, Map<String, FilePart> files) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(header("Content-Type") == null ? "" : header("Content-Type"));
            if (!contentType().startsWith("multipart/form-data") || !m.find()) {
                throw error(415, "Expected a multipart/form-data body");
            }
            byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break; // closing delimiter
                }
                int next = indexOf(body, delimiter, start);
                if (next < 0) {
                    break;
                }
                parsePart(body, start, next, texts, files);
                pos = next;
            }
        }
    }

    private static void parsePart(byte[] b, int from, int to, Map<String, String> texts, Map<String, FilePart> files) {
        // skip the CRLF after the delimiter; the part ends with CRLF before the next delimiter
        if (from + 1 < to && b[from] == '\r' && b[from + 1] == '\n') {
            from += 2;
        }
        int headerEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
        if (headerEnd < 0 || headerEnd > to) {
            return;
        }
        String headers = new String(b, from, headerEnd - from, StandardCharsets.UTF_8);
        int dataStart = headerEnd + 4;
        int dataEnd = to;
        if (dataEnd - 2 >= dataStart && b[dataEnd - 2] == '\r' && b[dataEnd - 1] == '\n') {
            dataEnd -= 2;
        }
        String name = headerValue(headers, "name");
        String fileName = headerValue(headers, "filename");
        if (name == null) {
            return;
        }
        byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
        System.arraycopy(b, dataStart, data, 0, data.length);
        if (fileName != null) {
            Matcher ct = Pattern.compile("(?im)^content-type:\\s*([^\\r\\n;]+)").matcher(headers);
            files.put(name, new FilePart(fileName, ct.find() ? ct.group(1).trim() : "application/octet-stream", data));
        } else {
            texts.put(name, new String(data, StandardCharsets.UTF_8).trim());
        }
    }

    private static String headerValue(String headers, String attr) {
        Matcher m = Pattern.compile("(?i)[; ]" + attr + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** a=1&b=2 into an ordered map; later duplicates win. */
    static Map<String, String> parseUrlEncoded(String s) {
        Map<String, String> map = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(urlDecode(k), urlDecode(v));
        }
        return map;
    }

    static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** Path segments: %XX decoding, but '+' stays a plus. */
    static String decodePathSegment(String s) {
        return urlDecode(s.replace("+", "%2B"));
    }
}
