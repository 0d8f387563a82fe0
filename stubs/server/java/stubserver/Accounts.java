package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Accounts: login (token issue), password retrieval, registration lookups and checks, full and
 * partial registration (multipart, as RegisterActivity builds it), and the profile.
 */
final class Accounts {

    private static final String COMPANY = "شركة";
    private static final String INDIVIDUAL = "Sole Proprietorship";
    private static final String NPO = "Non Profit Facility";
    private static final String FOREIGN = "Foreign Investment";

    private static final String F_CR = "commercial_registration_copy";
    private static final String F_OWNER = "owner_national_card_copy";
    private static final String F_ACCREDITATION = "accreditation_file_copy";
    private static final String F_CONTACT = "contact_national_card_copy";
    private static final String F_BANK = "bank_information_proof_copy";

    private final StubServer s;
    private final Data data;

    Accounts(StubServer s) {
        this.s = s;
        this.data = s.data;
    }

    void routes(Http.Router r) {
        r.post("/api/auth/tokens", this::login);
        r.post("/api/auth/password/actions/retrieve", this::retrievePassword);

        r.get("/api/legal_forms", req -> Http.data(data.arr("legal_forms")));
        r.get("/api/industries", req -> Http.data(data.arr("industries")));
        r.get("/api/banks", req -> Http.data(data.arr("banks")));
        r.get("/api/issuing_authorities", req -> Http.data(data.arr("issuing_authorities")));
        r.get("/api/regions", req -> Http.data(regions()));
        r.get("/api/regions/([^/]+)/cities", this::regionCities);

        r.get("/api/employer_checks/check_owner_id", this::checkOwnerId);
        r.get("/api/employer_checks/check_cr_number", this::checkCrNumber);
        r.get("/api/employer_checks/check_license_number", this::checkLicenseNumber);
        r.get("/api/employer_checks/check_login", this::checkLogin);
        r.get("/api/employer_checks/check_iban", this::checkIban);

        r.post("/api/register", req -> register(req, false));
        r.post("/api/partial_register", req -> register(req, true));

        r.get("/api/profile", req -> Http.data(profile(s.requireUser(req))));
        r.post("/api/profile", this::updateProfile);
    }

    // ---------------------------------------------------------------- login

    private Http.Reply login(Http.Req req) {
        Map<String, String> f = req.form();
        String login = f.get("login");
        String password = f.get("password");
        if (Data.blank(login) || Data.blank(password)) {
            throw Http.error(422, "Login and password are required");
        }
        Account a = s.accountByLogin(login.trim());
        if (a == null || !a.password.equals(password)) {
            throw Http.error(401, "Invalid login or password");
        }
        if (!Data.blank(f.get("deviceId"))) {
            a.deviceId = f.get("deviceId");
        }
        JsonObject token = new JsonObject();
        token.addProperty("token", s.issueToken(a));
        token.addProperty("user_id", String.valueOf(a.id));
        return Http.ok(token);
    }

    /** {"email","login"}: the email must be one stored for that login; a new password is mailed. */
    private Http.Reply retrievePassword(Http.Req req) {
        JsonObject body = req.jsonObject();
        String login = Data.str(body, "login");
        String email = Data.str(body, "email");
        if (Data.blank(login) || Data.blank(email)) {
            throw Http.error(422, "Login and email are required");
        }
        Account a = s.accountByLogin(login.trim());
        if (a == null) {
            throw Http.error(404, "No account has this login");
        }
        boolean match = false;
        for (String key : new String[]{"contact_info[email]", "primary_contact[email]", "address[email]"}) {
            String stored = a.field(key);
            match |= stored != null && stored.trim().equalsIgnoreCase(email.trim());
        }
        if (!match) {
            throw Http.error(422, "The email does not match the account");
        }
        a.password = newPassword();
        s.mail(email.trim(), "New password for " + a.login + ": " + a.password);
        JsonObject o = new JsonObject();
        o.addProperty("message", "A new password has been sent to " + email.trim());
        return Http.ok(o);
    }

    private static String newPassword() {
        SecureRandom r = new SecureRandom();
        String letters = "abcdefghjkmnpqrstuvwxyz";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            sb.append(letters.charAt(r.nextInt(letters.length())));
        }
        for (int i = 0; i < 4; i++) {
            sb.append(r.nextInt(10));
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- lookups

    private JsonArray regions() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.arr("regions")) {
            JsonObject r = Data.copy(e.getAsJsonObject());
            r.remove("cities");
            out.add(r);
        }
        return out;
    }

    private Http.Reply regionCities(Http.Req req) {
        JsonObject region = data.region(req.param(0));
        if (region == null) {
            throw Http.error(404, "Unknown region " + req.param(0));
        }
        return Http.data(region.getAsJsonArray("cities"));
    }

    private JsonObject city(String regionId, String cityId) {
        JsonObject region = data.region(regionId);
        return region == null ? null : Data.byId(region.getAsJsonArray("cities"), cityId);
    }

    // ---------------------------------------------------------------- checks (bare Verification)

    private static Http.Reply verification(String problem) {
        JsonObject o = new JsonObject();
        o.addProperty("valid", problem == null);
        if (problem != null) {
            JsonArray errors = new JsonArray();
            errors.add(new JsonPrimitive(problem));
            o.add("errors", errors);
        }
        return Http.ok(o);
    }

    private static String ownerParam(Http.Req req) {
        String o = req.q("owner_id");
        return Data.blank(o) || "null".equals(o.trim()) ? null : o.trim();
    }

    private Http.Reply checkOwnerId(Http.Req req) {
        return verification(ownerIdProblem(ownerParam(req), null));
    }

    private Http.Reply checkCrNumber(Http.Req req) {
        return verification(crProblem(req.q("cr_number"), ownerParam(req), null));
    }

    private Http.Reply checkLicenseNumber(Http.Req req) {
        return verification(licenseProblem(req.q("license_number"), ownerParam(req), null));
    }

    private Http.Reply checkLogin(Http.Req req) {
        return verification(loginProblem(req.q("login"), null));
    }

    private Http.Reply checkIban(Http.Req req) {
        String bankId = req.q("bank_id");
        if (!Data.blank(bankId) && !"null".equals(bankId.trim()) && data.bank(bankId) == null) {
            return verification("Unknown bank");
        }
        return verification(Data.ibanProblem(req.q("iban")));
    }

    private String ownerIdProblem(String ownerId, Account self) {
        if (Data.blank(ownerId)) {
            return "The owner id is required";
        }
        if (!Data.validNationalId(ownerId.trim())) {
            return "The owner id is not a valid id";
        }
        for (Account a : s.accounts.values()) {
            if (a != self && ownerId.trim().equals(a.ownerId)) {
                return "An establishment with this owner id is already registered";
            }
        }
        return null;
    }

    private String crProblem(String cr, String ownerId, Account self) {
        if (Data.blank(cr) || !cr.trim().matches("\\d+")) {
            return "The commercial registration number must be digits";
        }
        return registeredToOther("cr_number", cr.trim(), ownerId, self)
                ? "This commercial registration number is already registered" : null;
    }

    private String licenseProblem(String license, String ownerId, Account self) {
        if (Data.blank(license)) {
            return "The license number is required";
        }
        return registeredToOther("license_number", license.trim(), ownerId, self)
                ? "This license number is already registered" : null;
    }

    private boolean registeredToOther(String field, String value, String ownerId, Account self) {
        for (Account a : s.accounts.values()) {
            if (a != self && value.equals(a.field(field)) && (ownerId == null || !ownerId.equals(a.ownerId))) {
                return true;
            }
        }
        return false;
    }

    private String loginProblem(String login, Account self) {
        if (Data.blank(login) || !login.trim().matches("(?=.*[A-Za-z])[A-Za-z0-9]{2,}")) {
            return "The login must be letters and digits, with at least one letter";
        }
        Account other = s.accountByLogin(login.trim());
        return other != null && other != self ? "This login is already taken" : null;
    }

    // ---------------------------------------------------------------- registration

    private static boolean companyForm(Map<String, String> t) {
        String form = t.get("legal_form");
        return COMPANY.equals(form) || FOREIGN.equals(form)
                || (NPO.equals(form) && "1".equals(t.get("q7_non_profit_with_700")));
    }

    private Http.Reply register(Http.Req req, boolean partial) {
        Map<String, String> t = new LinkedHashMap<>();
        Map<String, Http.FilePart> files = new LinkedHashMap<>();
        req.multipart(t, files);
        t.values().removeIf(Data::blank);
        if ("null".equals(t.get("bank"))) {
            t.remove("bank");
        }
        Map<String, String> err = new LinkedHashMap<>();

        // A full registration may complete the caller's own draft (same login and password).
        Account draft = s.accountByLogin(t.getOrDefault("login", "").trim());
        if (draft != null && !(draft.partial && draft.password.equals(t.get("password")))) {
            draft = null;
        }

        String form = t.get("legal_form");
        if (data.legalForm(form) == null) {
            err.put("legal_form", "Choose a valid legal form");
        }
        if (t.get("bp_name") == null) {
            err.put("bp_name", "The establishment name is required");
        }
        putIf(err, "login", loginProblem(t.get("login"), draft));
        String password = t.get("password");
        if (password == null || !password.matches("(?=.*[A-Za-z])(?=.*\\d).{8,}")) {
            err.put("password", "The password needs at least 8 characters with letters and digits");
        } else if (!password.equals(t.get("password_confirmation"))) {
            err.put("password_confirmation", "The password confirmation does not match");
        }

        String ownerKey = companyForm(t) ? "bp_q7_company_id" : "bp_q7_owner_id";
        String ownerId = t.get(ownerKey);
        if (!partial || ownerId != null) {
            putIf(err, ownerKey, ownerIdProblem(ownerId, draft));
            if (!err.containsKey(ownerKey) && !companyForm(t) && !Data.validCitizenId(ownerId)) {
                err.put(ownerKey, "The owner id must be a citizen id (10 digits starting with 1 or 2)");
            }
        }
        if (t.get("cr_number") != null) {
            putIf(err, "cr_number", crProblem(t.get("cr_number"), ownerId, draft));
        }
        if (t.get("license_number") != null) {
            putIf(err, "license_number", licenseProblem(t.get("license_number"), ownerId, draft));
        }
        if (!partial && t.get("cr_number") == null && t.get("license_number") == null) {
            err.put("cr_number", "A commercial registration number or a license number is required");
        }
        if (t.get("address[region]") != null && data.region(t.get("address[region]")) == null) {
            err.put("address[region]", "Unknown region");
        } else if (t.get("address[city]") != null && city(t.get("address[region]"), t.get("address[city]")) == null) {
            err.put("address[city]", "The city is not in the chosen region");
        }
        if (t.get("bank") != null && data.bank(t.get("bank")) == null) {
            err.put("bank", "Unknown bank");
        }
        if (t.get("bank_account") != null || !partial) {
            putIf(err, "bank_account", Data.ibanProblem(t.get("bank_account")));
        }
        if (t.get("bp_industry") != null && data.industry(t.get("bp_industry")) == null) {
            err.put("bp_industry", "Unknown industry");
        }
        for (String k : new String[]{"cr_issuing_authority", "license_issuing_authority"}) {
            if (t.get(k) != null && data.issuingAuthority(t.get(k)) == null) {
                err.put(k, "Unknown issuing authority");
            }
        }
        for (String k : new String[]{"bp_inception_date", "cr_issuing_date", "cr_expiry_date", "license_issuing_date", "license_expiry_date"}) {
            if (t.get(k) != null && !t.get(k).matches("\\d{4}/\\d{1,2}/\\d{1,2}")) {
                err.put(k, "Dates are Hijri year/month/day");
            }
        }
        for (String k : new String[]{"contact_info[email]", "primary_contact[email]", "address[email]"}) {
            if (t.get(k) != null && !Data.validEmail(t.get(k))) {
                err.put(k, "The email address is not valid");
            }
        }
        for (Map.Entry<String, Http.FilePart> f : files.entrySet()) {
            String ct = f.getValue().contentType.toLowerCase();
            if (!ct.startsWith("image/") && f.getValue().bytes.length > 2 * 1024 * 1024) {
                err.put(f.getKey(), "Files other than images must be at most 2 MB");
            }
        }
        if (!partial && data.legalForm(form) != null) {
            for (String f : requiredFiles(t)) {
                if (!files.containsKey(f)) {
                    err.put(f, "This document is required for the chosen legal form");
                }
            }
        }
        if (!err.isEmpty()) {
            throw Http.fieldErrors(422, err, true);
        }

        boolean isNew = draft == null;
        Account a = isNew ? s.newAccount() : draft;
        a.fields.clear();
        a.fields.putAll(t);
        a.files.putAll(files);
        a.login = t.get("login");
        a.password = password;
        a.partial = partial;
        a.ownerId = ownerId;
        s.q7.assignActivities(a);
        if (isNew) {
            s.notify(a, "welcome", "account", "Welcome, " + t.get("bp_name") + (partial
                    ? ". Your registration is saved; complete it when you are ready." : ". Your establishment is registered."), null, null);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("login", a.login);
        o.addProperty("status", partial ? "partial" : "registered");
        return Http.data(201, o);
    }

    /** Documents required per legal form (RegisterStage5Fragment's table). */
    private static List<String> requiredFiles(Map<String, String> t) {
        String form = t.get("legal_form");
        boolean ownerIsContact = "1".equals(t.get("contact_info[is_owner]"));
        if (COMPANY.equals(form) || FOREIGN.equals(form)) {
            return java.util.Arrays.asList(F_CR, F_ACCREDITATION, F_CONTACT, F_BANK);
        }
        if (INDIVIDUAL.equals(form)) {
            return ownerIsContact ? java.util.Arrays.asList(F_CR, F_OWNER, F_BANK)
                    : java.util.Arrays.asList(F_CR, F_OWNER, F_ACCREDITATION, F_CONTACT, F_BANK);
        }
        if ("1".equals(t.get("q7_non_profit_with_700"))) {
            return java.util.Arrays.asList(F_CR, F_ACCREDITATION, F_CONTACT, F_BANK);
        }
        return ownerIsContact ? java.util.Arrays.asList(F_CR, F_OWNER, F_BANK)
                : java.util.Arrays.asList(F_CR, F_OWNER, F_ACCREDITATION, F_CONTACT, F_BANK);
    }

    private static void putIf(Map<String, String> err, String key, String problem) {
        if (problem != null) {
            err.put(key, problem);
        }
    }

    // ---------------------------------------------------------------- profile

    /** The Profile as ProfileFragment reads it, built from the registration parts. */
    JsonObject profile(Account a) {
        boolean company = companyForm(a.fields);
        JsonObject owner = new JsonObject();
        if (company) {
            owner.addProperty("first_name", a.field("bp_q7_company_name"));
        } else {
            owner.addProperty("first_name", a.field("bp_q7_first_name"));
            owner.addProperty("middle_name", a.field("bp_q7_middle_name"));
            owner.addProperty("grandfather_name", a.field("bp_q7_grandfather_name"));
            owner.addProperty("last_name", a.field("bp_q7_last_name"));
        }
        owner.addProperty("unified_number", a.field("bp_q7_company_unified_id"));
        if (a.ownerId != null) {
            owner.addProperty("national_id", Long.parseLong(a.ownerId));
        }

        JsonObject legalForm = data.legalForm(a.field("legal_form"));
        JsonObject est = new JsonObject();
        est.addProperty("name", a.field("bp_name"));
        est.addProperty("industry", nameAr(data.industry(a.field("bp_industry"))));
        est.addProperty("inception_date", a.field("bp_inception_date"));
        est.addProperty("gosi_number", a.field("insurance_number"));
        // ProfileFragment looks the legal form up by name (LegalForm.fromName); the id goes alongside
        est.addProperty("legal_form", legalForm == null ? a.field("legal_form") : Data.str(legalForm, "name"));
        est.addProperty("legal_form_id", a.field("legal_form"));
        est.add("com_license", license(a, "cr"));
        est.add("license", license(a, "license"));

        JsonObject address = new JsonObject();
        address.addProperty("street", a.field("address[street]"));
        address.addProperty("district", a.field("address[district]"));
        address.addProperty("email", a.field("address[email]"));
        address.addProperty("region", nameAr(data.region(a.field("address[region]"))));
        address.addProperty("region_id", a.field("address[region]"));
        address.addProperty("city", nameAr(city(a.field("address[region]"), a.field("address[city]"))));
        address.addProperty("city_id", a.field("address[city]"));
        for (String k : new String[]{"phone", "phone_ext", "fax", "fax_ext", "postal_box", "zipcode"}) {
            address.addProperty(k, a.field("address[" + k + "]"));
        }
        address.addProperty("postal_code", a.field("address[postal_box]"));
        address.addProperty("zip_code", a.field("address[zipcode]"));
        est.add("address", address);

        JsonObject bank = new JsonObject();
        JsonObject bankData = data.bank(a.field("bank"));
        bank.addProperty("bank_id", a.field("bank"));
        bank.addProperty("bank_name", nameAr(bankData));
        bank.addProperty("account_number", a.field("bank_account"));
        bank.addProperty("iban", a.field("bank_account"));
        est.add("bank_account", bank);

        JsonObject primary = new JsonObject();
        for (String k : new String[]{"first_name", "middle_name", "last_name", "email", "mobile", "phone", "phone_ext", "fax", "fax_ext"}) {
            primary.addProperty(k, a.field("primary_contact[" + k + "]"));
        }
        est.add("primary_contact", primary);

        JsonObject contact = new JsonObject();
        for (String k : new String[]{"first_name", "middle_name", "family_name", "mobile", "fax", "fax_ext", "phone", "phone_ext", "national_id", "email", "position"}) {
            contact.addProperty(k, a.field("contact_info[" + k + "]"));
        }
        contact.addProperty("is_owner", "1".equals(a.field("contact_info[is_owner]")));
        est.add("contact_info", contact);

        JsonObject p = new JsonObject();
        p.addProperty("id", a.id);
        p.add("owner", owner);
        p.add("establishment", est);
        return p;
    }

    private JsonObject license(Account a, String prefix) {
        JsonObject l = new JsonObject();
        l.addProperty("number", a.field(prefix + "_number"));
        l.addProperty("issue_date", a.field(prefix + "_issuing_date"));
        l.addProperty("issuing_date", a.field(prefix + "_issuing_date"));
        l.addProperty("expiry_date", a.field(prefix + "_expiry_date"));
        l.addProperty("issuing_authority", nameAr(data.issuingAuthority(a.field(prefix + "_issuing_authority"))));
        return l;
    }

    private static String nameAr(JsonObject o) {
        if (o == null) {
            return null;
        }
        String ar = Data.str(o, "name_ar");
        return Data.blank(ar) ? Data.str(o, "name") : ar;
    }

    /**
     * ProfileUpdate JSON: entity.address_* into address[*], primary_contact.* and contact_info.*
     * into the same-named parts. Absent (null) values leave the stored value alone.
     */
    private Http.Reply updateProfile(Http.Req req) {
        Account a = s.requireUser(req);
        JsonObject body = req.jsonObject();
        Map<String, String> changes = new LinkedHashMap<>();
        JsonObject entity = body.has("entity") && body.get("entity").isJsonObject() ? body.getAsJsonObject("entity") : null;
        if (entity != null) {
            for (Map.Entry<String, JsonElement> e : entity.entrySet()) {
                if (e.getKey().startsWith("address_") && !e.getValue().isJsonNull()) {
                    changes.put("address[" + e.getKey().substring("address_".length()) + "]", e.getValue().getAsString().trim());
                }
            }
        }
        for (String part : new String[]{"primary_contact", "contact_info"}) {
            if (body.has(part) && body.get(part).isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : body.getAsJsonObject(part).entrySet()) {
                    JsonElement v = e.getValue();
                    if (!v.isJsonNull() && v.isJsonPrimitive()) {
                        String value = v.getAsJsonPrimitive().isBoolean() ? (v.getAsBoolean() ? "1" : "0") : v.getAsString().trim();
                        changes.put(part + "[" + e.getKey() + "]", value);
                    }
                }
            }
        }
        Map<String, String> err = new LinkedHashMap<>();
        for (Map.Entry<String, String> c : changes.entrySet()) {
            String k = c.getKey();
            String v = c.getValue();
            if (k.endsWith("[email]") && !v.isEmpty() && !Data.validEmail(v)) {
                err.put(k, "The email address is not valid");
            }
            if (k.endsWith("[mobile]") && !v.isEmpty() && !Data.validMobile(v)) {
                err.put(k, "The mobile number must be 05XXXXXXXX");
            }
        }
        if ("".equals(changes.get("primary_contact[first_name]")) || "".equals(changes.get("primary_contact[email]"))) {
            err.put("primary_contact", "The primary contact needs a first name and an email");
        }
        if (!err.isEmpty()) {
            throw Http.fieldErrors(422, err, true);
        }
        a.fields.putAll(changes);
        return Http.data(profile(a));
    }
}
