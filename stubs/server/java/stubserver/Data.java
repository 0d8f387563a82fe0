package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/** The lookup data of data.json, plus small number/id/date helpers shared by the areas. */
final class Data {

    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    final JsonObject root;

    Data(JsonObject root) {
        this.root = root;
    }

    JsonObject obj(String key) {
        return root.getAsJsonObject(key);
    }

    JsonArray arr(String key) {
        return root.getAsJsonArray(key);
    }

    // ---------------------------------------------------------------- lookups

    /** The element of arr whose "id" has this text, or null. */
    static JsonObject byId(JsonArray arr, String id) {
        if (id == null || arr == null) {
            return null;
        }
        for (JsonElement e : arr) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id") && o.get("id").getAsString().equals(id.trim())) {
                return o;
            }
        }
        return null;
    }

    JsonObject legalForm(String id) {
        return byId(arr("legal_forms"), id);
    }

    JsonObject region(String id) {
        return byId(arr("regions"), id);
    }

    JsonObject bank(String id) {
        return byId(arr("banks"), id);
    }

    JsonObject industry(String id) {
        return byId(arr("industries"), id);
    }

    JsonObject issuingAuthority(String id) {
        return byId(arr("issuing_authorities"), id);
    }

    JsonObject position(String id) {
        return byId(arr("positions"), id);
    }

    JsonObject personById(String id) {
        return byId(arr("persons"), id);
    }

    JsonObject personByNid(String nid) {
        if (nid == null) {
            return null;
        }
        for (JsonElement e : arr("persons")) {
            if (e.getAsJsonObject().get("nid").getAsString().equals(nid.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A nitaq band by code, English name or Arabic name (case-insensitive), or null. */
    JsonObject nitaq(String codeOrName) {
        if (codeOrName == null) {
            return null;
        }
        String k = codeOrName.trim();
        for (JsonElement e : arr("nitaq")) {
            JsonObject n = e.getAsJsonObject();
            if (k.equalsIgnoreCase(str(n, "code")) || k.equalsIgnoreCase(str(n, "name")) || k.equals(str(n, "name_ar"))
                    || k.equalsIgnoreCase(str(n, "code").replace('_', ' '))) {
                return n;
            }
        }
        return null;
    }

    static double[] doubles(JsonArray a) {
        double[] d = new double[a.size()];
        for (int i = 0; i < d.length; i++) {
            d[i] = a.get(i).getAsDouble();
        }
        return d;
    }

    // ---------------------------------------------------------------- json helpers

    static JsonObject copy(JsonObject o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return null;
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String money(double x) {
        return String.format(Locale.US, "%.2f", x);
    }

    static double round2(double x) {
        return Math.round(x * 100) / 100.0;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Parses a number; null when blank or not a number. */
    static Double number(String s) {
        if (blank(s)) {
            return null;
        }
        try {
            double d = Double.parseDouble(s.trim());
            return Double.isNaN(d) || Double.isInfinite(d) ? null : d;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Integer integer(String s) {
        if (blank(s)) {
            return null;
        }
        try {
            return Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- ids

    /** The app's NationalIdValidator: 10 digits, [12]... or 700..., with its Luhn-style check. */
    static boolean validNationalId(String s) {
        return s != null && s.matches("^([12]\\d{9}|700\\d{7})$") && luhn(s);
    }

    /** The app's CitizenIdValidator: 10 digits starting with 1 or 2, same check. */
    static boolean validCitizenId(String s) {
        return s != null && s.matches("^([12]\\d{9})$") && luhn(s);
    }

    private static boolean luhn(String s) {
        int sum = 0;
        for (int i = 0; i < 10; i++) {
            int d = s.charAt(i) - '0';
            if (i % 2 == 0) {
                d *= 2;
                sum += d % 10 + d / 10;
            } else {
                sum += d;
            }
        }
        return sum % 10 == 0;
    }

    /** Saudi IBAN: "SA" + 22 digits and the ISO 13616 mod-97 check. Returns the problem or null. */
    static String ibanProblem(String iban) {
        if (blank(iban)) {
            return "The IBAN is required";
        }
        String s = iban.replace(" ", "").toUpperCase(Locale.ROOT);
        if (!s.matches("SA\\d{22}")) {
            return "The IBAN must be SA followed by 22 digits";
        }
        String rearranged = s.substring(4) + "2810" + s.substring(2, 4); // S=28, A=10
        if (new BigInteger(rearranged).mod(BigInteger.valueOf(97)).intValue() != 1) {
            return "The IBAN check digits are not valid";
        }
        return null;
    }

    static boolean validEmail(String s) {
        return s != null && s.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /** The app's MobileNumberValidator: 05X XXX XXXX, spaces optional. */
    static boolean validMobile(String s) {
        return s != null && s.trim().matches("05\\d\\s?\\d{3}\\s?\\d{4}");
    }
}
