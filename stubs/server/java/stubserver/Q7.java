package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Salary support (Q7): economic activities and branches, employee checks, the subsidy calculator,
 * subsidy requests (decided after a delay), contracts, monthly attendance, invoices, the
 * electronic agreement and contract termination.
 *
 * Subsidy: year_k = min(salary x pct_k(nitaq), cap_k(nitaq)), a monthly amount in
 * contract year k; a contract also caps it by the person's caps. Attendance on a 30-day
 * month: subsidy = S x attended/30, total_monthly_salary = salary x attended/30 + allowance -
 * deduction, entity_pay = total_monthly_salary - subsidy.
 */
final class Q7 {

    private final StubServer s;
    private final Data data;
    private final JsonObject cfg;
    private final List<Request> requests = new ArrayList<>();
    private final List<Contract> contracts = new ArrayList<>();
    private final List<Invoice> invoices = new ArrayList<>();
    private final Map<String, Row> rows = new HashMap<>();
    private int nextRequestId = 1;
    private long nextContractId = 30001;
    private int nextInvoiceId = 1;

    private static final class Emp {
        JsonObject person;
        String branchId;
        JsonObject position;
        int base;
        int transport;
        int housing;
        double[] subsidy;
        Contract contract;

        int salary() {
            return base + transport + housing;
        }
    }

    private static final class Request {
        String id;
        Account account;
        String activity;
        long createdAt;
        LocalDate startDate;
        String status = "Pending";
        String reason;
        List<Emp> employees = new ArrayList<>();
    }

    private static final class Contract {
        long id;
        Account account;
        Request request;
        Emp emp;
        LocalDate start;
        String status = "Active";
        LocalDate terminationDate;
        String terminationReason;
    }

    private static final class Row {
        int absence;
        int allowance;
        int deduction;
        String reason;
        boolean exists;
        boolean invoiced;
    }

    private static final class Invoice {
        String id;
        Account account;
        Request request;
        int year;
        int month;
        LocalDate date;
        long createdAt;
        String externalId;
        double sum;
        JsonArray attendances;
        String status = "Pending";
        String reason;
    }

    Q7(StubServer s) {
        this.s = s;
        this.data = s.data;
        this.cfg = data.obj("q7");
    }

    void routes(Http.Router r) {
        String p = "/api/programs/q7";
        r.get(p + "/config", req -> {
            s.requireUser(req);
            return Http.ok(cfg.getAsJsonObject("config"));
        });
        r.get(p + "/economic_activities", req -> Http.data(activities(s.requireUser(req))));
        r.get(p + "/economic_activities/sync", req -> Http.data(activities(s.requireUser(req))));
        r.post(p + "/economic_activities/sync", this::syncActivities);
        r.get(p + "/economic_activities/([^/]+)/branches", this::branches);
        r.get(p + "/positions/search", this::searchPositions);
        r.get(p + "/primary_customers/check", this::checkEmployee);
        r.get(p + "/subsidy_calculator", this::calculate);
        r.get(p + "/subsidy_requests", this::listRequests);
        r.post(p + "/subsidy_requests", this::submitRequest);
        r.get(p + "/attendances/([^/]+)/(\\d+)/(\\d+)", this::getAttendance);
        r.put(p + "/attendances/([^/]+)/(\\d+)/(\\d+)", this::putAttendance);
        r.get(p + "/deduction_reasons", this::deductionReasons);
        r.get(p + "/invoices/create", this::checkInvoice);
        r.post(p + "/invoices", this::createInvoice);
        r.get(p + "/invoices", this::listInvoices);
        r.get(p + "/electronic_agreement", req -> Http.data(agreement(s.requireUser(req))));
        r.put(p + "/electronic_agreement", req -> {
            Account a = s.requireUser(req);
            a.agreementAccepted = true;
            return Http.data(agreement(a));
        });
        r.get(p + "/electronic_agreement/text", req -> {
            s.requireUser(req);
            JsonObject o = new JsonObject();
            o.add("content", cfg.get("agreement_text"));
            return Http.data(o);
        });
        r.get(p + "/contracts/([^/]+)", this::contract);
        r.get(p + "/contract_termination_reasons", req -> {
            s.requireUser(req);
            JsonObject o = new JsonObject();
            o.add("data", cfg.getAsJsonArray("termination_reasons"));
            return Http.ok(o);
        });
        r.post(p + "/contracts/([^/]+)/actions/terminate", this::terminate);
    }

    // ---------------------------------------------------------------- activities and branches

    /** An account's activities: data.json by owner id, else the default set (copied). */
    void assignActivities(Account a) {
        JsonObject byOwner = data.obj("economic_activities").getAsJsonObject("by_owner");
        JsonArray source = a.ownerId != null && byOwner.has(a.ownerId) ? byOwner.getAsJsonArray(a.ownerId)
                : data.obj("economic_activities").getAsJsonArray("default");
        JsonArray copy = new JsonArray();
        for (JsonElement e : source) {
            JsonObject act = Data.copy(e.getAsJsonObject());
            for (JsonElement b : act.getAsJsonArray("branches")) {
                JsonObject br = b.getAsJsonObject();
                br.addProperty("economic_activity", Data.str(act, "name"));
                if (!br.has("nitaq")) {
                    br.add("nitaq", act.get("nitaq"));
                }
                if (!br.has("size")) {
                    br.add("size", act.get("size"));
                }
            }
            copy.add(act);
        }
        a.activities = copy;
    }

    private static JsonArray activities(Account a) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a.activities) {
            out.add(activityJson(e.getAsJsonObject()));
        }
        return out;
    }

    private static JsonObject activityJson(JsonObject act) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "nitaq", "name", "saudi_support", "saudi_supported", "saudi_count"}) {
            o.add(k, act.get(k));
        }
        return o;
    }

    /** By name (what the app sends) or id. */
    private static JsonObject activity(Account a, String nameOrId) {
        if (nameOrId == null) {
            return null;
        }
        for (JsonElement e : a.activities) {
            JsonObject act = e.getAsJsonObject();
            if (nameOrId.trim().equals(Data.str(act, "name")) || nameOrId.trim().equals(Data.str(act, "id"))) {
                return act;
            }
        }
        return null;
    }

    private static JsonObject branchOf(JsonObject act, String branchId) {
        return act == null ? null : Data.byId(act.getAsJsonArray("branches"), branchId);
    }

    /** The activity holding this branch, or null. */
    private static JsonObject activityOfBranch(Account a, String branchId) {
        for (JsonElement e : a.activities) {
            if (branchOf(e.getAsJsonObject(), branchId) != null) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject branchJson(Account a, JsonObject br) {
        JsonObject o = new JsonObject();
        o.add("id", new JsonPrimitive(br.get("id").getAsString()));
        o.add("name", br.get("name"));
        o.add("saudi_count", br.get("saudi_count"));
        o.add("economic_activity", br.get("economic_activity"));
        o.add("nitaq", br.get("nitaq"));
        o.addProperty("establishment_name", a.establishmentName());
        o.addProperty("commercial_record_number", a.field("cr_number"));
        o.addProperty("other_license_number", br.has("other_license_number") ? Data.str(br, "other_license_number") : a.field("license_number"));
        o.add("size", br.get("size"));
        return o;
    }

    private Http.Reply branches(Http.Req req) {
        Account a = s.requireUser(req);
        JsonObject act = activity(a, req.param(0));
        if (act == null) {
            throw Http.error(404, "No economic activity named " + req.param(0));
        }
        JsonArray out = new JsonArray();
        for (JsonElement b : act.getAsJsonArray("branches")) {
            out.add(branchJson(a, b.getAsJsonObject()));
        }
        return Http.data(out);
    }

    /** Stores the posted {"data":[EconomicActivity]} as the account's list (branches kept by id/name). */
    private Http.Reply syncActivities(Http.Req req) {
        Account a = s.requireUser(req);
        JsonObject body = req.jsonObject();
        if (!body.has("data") || !body.get("data").isJsonArray()) {
            throw Http.error(422, "Expected {\"data\":[economic activities]}");
        }
        JsonArray next = new JsonArray();
        for (JsonElement e : body.getAsJsonArray("data")) {
            JsonObject in = e.getAsJsonObject();
            if (Data.blank(Data.str(in, "name"))) {
                throw Http.error(422, "Every economic activity needs a name");
            }
            JsonObject old = activity(a, Data.str(in, "id"));
            if (old == null) {
                old = activity(a, Data.str(in, "name"));
            }
            JsonObject act = old == null ? new JsonObject() : Data.copy(old);
            for (Map.Entry<String, JsonElement> kv : in.entrySet()) {
                if (!kv.getKey().equals("branches")) {
                    act.add(kv.getKey(), kv.getValue());
                }
            }
            for (String k : new String[]{"saudi_support", "saudi_supported", "saudi_count"}) {
                if (!act.has(k)) {
                    act.addProperty(k, 0);
                }
            }
            if (!act.has("branches")) {
                act.add("branches", new JsonArray());
            }
            next.add(act);
        }
        a.activities = next;
        return Http.data(activities(a));
    }

    // ---------------------------------------------------------------- subsidy rules

    private JsonObject nitaqOfBranch(Account a, String branchId) {
        JsonObject act = activityOfBranch(a, branchId);
        JsonObject br = branchOf(act, branchId);
        return br == null ? null : data.nitaq(Data.str(br, "nitaq"));
    }

    private static boolean q7Eligible(JsonObject nitaq) {
        return nitaq != null && Data.doubles(nitaq.getAsJsonArray("q7_pct"))[0] > 0;
    }

    /** year_k = min(salary x pct_k, cap_k), k = 1..4. */
    private static double[] yearly(double salary, JsonObject nitaq) {
        double[] pct = Data.doubles(nitaq.getAsJsonArray("q7_pct"));
        double[] cap = Data.doubles(nitaq.getAsJsonArray("q7_cap"));
        double[] y = new double[4];
        for (int k = 0; k < 4; k++) {
            y[k] = Data.round2(Math.min(salary * pct[k], cap[k]));
        }
        return y;
    }

    private double[] personCaps(JsonObject person) {
        JsonObject caps = cfg.getAsJsonObject("person_caps");
        String type = Data.str(person, "degree_type");
        return Data.doubles(caps.has(type == null ? "" : type) ? caps.getAsJsonArray(type) : caps.getAsJsonArray("default"));
    }

    private JsonObject primaryCustomer(JsonObject person) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"name", "full_name", "id", "nid", "gender", "regions", "degree", "degree_major", "degree_type"}) {
            o.add(k, person.get(k));
        }
        o.add("subsidy_duration", cfg.get("subsidy_duration"));
        double[] caps = personCaps(person);
        String[] names = {"first", "second", "third", "fourth"};
        for (int k = 0; k < 4; k++) {
            o.addProperty("max_" + names[k] + "_year_subsidy", caps[k]);
        }
        return o;
    }

    /** Why the person cannot be supported now (any establishment), or null. */
    private String personBusy(JsonObject person) {
        int id = person.get("id").getAsInt();
        for (Contract c : contracts) {
            if ("Active".equals(c.status) && c.emp.person.get("id").getAsInt() == id) {
                return "The employee is already supported under an active contract";
            }
        }
        for (Request r : requests) {
            if ("Pending".equals(r.status)) {
                for (Emp e : r.employees) {
                    if (e.person.get("id").getAsInt() == id) {
                        return "The employee is already in a pending subsidy request";
                    }
                }
            }
        }
        return null;
    }

    private static void addTo(JsonObject act, String key, int delta) {
        act.addProperty(key, act.get(key).getAsLong() + delta);
    }

    // ---------------------------------------------------------------- check, calculator, positions

    private Http.Reply checkEmployee(Http.Req req) {
        Account a = s.requireUser(req);
        String nid = req.q("nid") == null ? null : req.q("nid").trim();
        if (!Data.validCitizenId(nid)) {
            throw Http.error(422, "The national id is not valid");
        }
        JsonObject act = activityOfBranch(a, req.q("branchId"));
        if (act == null) {
            throw Http.error(422, "The branch does not belong to this establishment");
        }
        JsonObject person = data.personByNid(nid);
        String reason = null;
        if (person == null) {
            reason = "No record was found for this national id";
        } else if (person.has("ineligible_reason")) {
            reason = Data.str(person, "ineligible_reason");
        } else if (act.get("saudi_support").getAsInt() <= 0) {
            reason = "The economic activity has no remaining support opportunities";
        } else if (!q7Eligible(nitaqOfBranch(a, req.q("branchId")))) {
            reason = "The branch's nitaq is not eligible for salary support";
        } else {
            reason = personBusy(person);
        }
        JsonObject o = new JsonObject();
        JsonArray reasons = new JsonArray();
        if (reason != null) {
            reasons.add(new JsonPrimitive(reason));
        }
        o.add("data", reason == null ? primaryCustomer(person) : null);
        o.addProperty("supported", reason == null);
        o.add("reasons", reasons);
        return Http.ok(o);
    }

    private Http.Reply calculate(Http.Req req) {
        s.requireUser(req);
        Double salary = Data.number(req.q("salary"));
        if (salary == null || salary <= 0) {
            throw Http.error(422, "The salary must be a positive number");
        }
        JsonObject nitaq = data.nitaq(req.q("nitaq"));
        if (nitaq == null) {
            throw Http.error(422, "Unknown nitaq " + req.q("nitaq"));
        }
        double[] y = yearly(salary, nitaq);
        JsonObject o = new JsonObject();
        o.addProperty("first_year", Data.money(y[0]));
        o.addProperty("second_year", Data.money(y[1]));
        o.addProperty("third_year", Data.money(y[2]));
        o.addProperty("fourth_year", Data.money(y[3]));
        return Http.data(o);
    }

    private Http.Reply searchPositions(Http.Req req) {
        s.requireUser(req);
        String q = req.q("q") == null ? "" : req.q("q").trim().toLowerCase();
        JsonArray out = new JsonArray();
        for (JsonElement e : data.arr("positions")) {
            JsonObject pos = e.getAsJsonObject();
            if (Data.str(pos, "name_ar").contains(q) || Data.str(pos, "name").toLowerCase().contains(q)) {
                out.add(pos);
            }
        }
        return Http.data(out);
    }

    // ---------------------------------------------------------------- subsidy requests

    private Http.Reply submitRequest(Http.Req req) {
        Account a = s.requireUser(req);
        if (!a.agreementAccepted) {
            throw Http.error(403, "Accept the electronic agreement before submitting subsidy requests");
        }
        JsonObject body = req.jsonObject();
        JsonObject act = activity(a, Data.str(body, "entity_id"));
        Map<String, String> err = new LinkedHashMap<>();
        if (act == null) {
            err.put("entity_id", "Unknown economic activity");
            throw Http.fieldErrors(422, err, false);
        }
        JsonArray list = body.has("employees") && body.get("employees").isJsonArray() ? body.getAsJsonArray("employees") : new JsonArray();
        if (list.size() == 0) {
            err.put("employees", "Add at least one employee");
            throw Http.fieldErrors(422, err, false);
        }
        int remaining = act.get("saudi_support").getAsInt();
        int accepted = 0;
        Set<Integer> seen = new HashSet<>();
        List<Emp> emps = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            JsonObject e = list.get(i).getAsJsonObject();
            String prefix = "employees." + i + ".";
            JsonObject person = data.personById(Data.str(e, "id"));
            String nin = Data.str(e, "nin");
            if (person == null && nin != null) {
                person = data.personByNid(nin);
            }
            String branchId = Data.str(e, "branch_id");
            JsonObject position = data.position(Data.str(e, "position_id"));
            Integer base = Data.integer(Data.str(e, "base_salary"));
            Integer transport = e.has("transportation_salary") ? Data.integer(Data.str(e, "transportation_salary")) : Integer.valueOf(0);
            Integer housing = e.has("housing_salary") ? Data.integer(Data.str(e, "housing_salary")) : Integer.valueOf(0);
            int minSalary = cfg.get("min_base_salary").getAsInt();
            String key = null;
            String problem = null;
            if (person == null) {
                key = "id";
                problem = "Employee not found";
            } else if (nin != null && !nin.trim().equals(Data.str(person, "nid"))) {
                key = "nin";
                problem = "The national id does not match the employee";
            } else if (person.has("ineligible_reason")) {
                key = "nin";
                problem = Data.str(person, "ineligible_reason");
            } else if (personBusy(person) != null) {
                key = "nin";
                problem = personBusy(person);
            } else if (!seen.add(person.get("id").getAsInt())) {
                key = "nin";
                problem = "The employee appears twice in this request";
            } else if (branchOf(act, branchId) == null) {
                key = "branch_id";
                problem = "The branch is not part of this economic activity";
            } else if (!q7Eligible(nitaqOfBranch(a, branchId))) {
                key = "branch_id";
                problem = "The branch's nitaq is not eligible for salary support";
            } else if (position == null) {
                key = "position_id";
                problem = "Unknown position";
            } else if (base == null || base < minSalary) {
                key = "base_salary";
                problem = "The base salary must be at least " + minSalary;
            } else if (transport == null || transport < 0 || housing == null || housing < 0) {
                key = "housing_salary";
                problem = "Allowances must be zero or more";
            } else if (accepted >= remaining) {
                key = "nin";
                problem = "No support opportunities are left in this economic activity";
            }
            if (problem != null) {
                err.put(prefix + key, problem);
                continue;
            }
            accepted++;
            Emp emp = new Emp();
            emp.person = person;
            emp.branchId = branchId;
            emp.position = position;
            emp.base = base;
            emp.transport = transport;
            emp.housing = housing;
            double[] y = yearly(emp.salary(), nitaqOfBranch(a, branchId));
            double[] caps = personCaps(person);
            emp.subsidy = new double[4];
            for (int k = 0; k < 4; k++) {
                emp.subsidy[k] = Math.min(y[k], caps[k]);
            }
            emps.add(emp);
        }
        if (!err.isEmpty()) {
            throw Http.fieldErrors(422, err, false);
        }
        Request r = new Request();
        r.id = String.valueOf(nextRequestId++);
        r.account = a;
        r.activity = Data.str(act, "name");
        r.createdAt = System.currentTimeMillis();
        r.startDate = LocalDate.now();
        r.employees = emps;
        requests.add(r);
        addTo(act, "saudi_support", -emps.size());
        addTo(act, "saudi_supported", emps.size());
        return Http.data(201, requestJson(r));
    }

    /** Pending requests are decided after the decision delay; invoices move on after the processing delay. */
    void tick(long now) {
        for (Request r : requests) {
            if ("Pending".equals(r.status) && now >= r.createdAt + s.decisionDelayMillis) {
                decide(r);
            }
        }
        for (Invoice inv : invoices) {
            if ("Pending".equals(inv.status) && now >= inv.createdAt + s.processingDelayMillis) {
                String problem = Data.ibanProblem(inv.account.field("bank_account"));
                inv.status = problem == null ? "Approved" : "Rejected";
                inv.reason = problem;
                if (problem != null) {
                    for (Emp e : inv.request.employees) {
                        Row row = rows.get(rowKey(e.contract, inv.year, inv.month));
                        if (row != null) {
                            row.invoiced = false;
                        }
                    }
                }
                s.notify(inv.account, "invoice", "q7", "Invoice " + inv.id + " (" + inv.month + "/" + inv.year + "): " + inv.status, null, null);
            }
            if ("Approved".equals(inv.status) && now >= inv.createdAt + 2 * s.processingDelayMillis) {
                inv.status = "Paid";
            }
        }
    }

    /** Approved when every employee is registered with GOSI (data.json persons: gosi_registered). */
    private void decide(Request r) {
        List<String> missing = new ArrayList<>();
        for (Emp e : r.employees) {
            if (e.person.has("gosi_registered") && !e.person.get("gosi_registered").getAsBoolean()) {
                missing.add(Data.str(e.person, "nid"));
            }
        }
        JsonObject act = activity(r.account, r.activity);
        if (missing.isEmpty()) {
            r.status = "Approved";
            for (Emp e : r.employees) {
                Contract c = new Contract();
                c.id = nextContractId++;
                c.account = r.account;
                c.request = r;
                c.emp = e;
                c.start = LocalDate.now();
                e.contract = c;
                contracts.add(c);
            }
        } else {
            r.status = "Declined";
            r.reason = "Not registered with GOSI under this establishment: " + String.join(", ", missing);
            if (act != null) {
                addTo(act, "saudi_support", r.employees.size());
                addTo(act, "saudi_supported", -r.employees.size());
            }
        }
        s.notify(r.account, "subsidy_request", "q7", "Subsidy request " + r.id + " was " + r.status.toLowerCase()
                + (r.reason == null ? "" : ": " + r.reason), null, null);
    }

    private JsonObject requestJson(Request r) {
        double sum = 0;
        JsonArray emps = new JsonArray();
        for (Emp e : r.employees) {
            sum += e.subsidy[0];
            JsonObject o = new JsonObject();
            o.add("id", e.person.get("id"));
            o.addProperty("nin", Data.str(e.person, "nid"));
            o.add("name", e.person.get("full_name"));
            o.addProperty("branch_id", e.branchId);
            o.add("position_id", e.position.get("id"));
            o.add("position", e.position);
            o.addProperty("base_salary", e.base);
            o.addProperty("transportation_salary", e.transport);
            o.addProperty("housing_salary", e.housing);
            o.addProperty("first_year_subsidy", Data.money(e.subsidy[0]));
            if (e.contract != null) {
                o.addProperty("contract_id", e.contract.id);
            }
            emps.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", r.id);
        o.addProperty("start_date", r.startDate.format(Data.DMY));
        o.addProperty("end_date", r.startDate.plusMonths(cfg.get("subsidy_duration").getAsInt()).minusDays(1).format(Data.DMY));
        o.addProperty("sum", Data.round2(sum));
        o.addProperty("status", r.status);
        o.addProperty("reason", r.reason);
        o.addProperty("entity_id", r.activity);
        o.addProperty("branch_id", r.employees.get(0).branchId);
        o.add("employees", emps);
        return o;
    }

    private Http.Reply listRequests(Http.Req req) {
        Account a = s.requireUser(req);
        String entity = req.q("entityId");
        String branch = req.q("branchId");
        String status = req.q("status");
        JsonObject act = Data.blank(entity) ? null : activity(a, entity);
        List<JsonObject> out = new ArrayList<>();
        for (Request r : requests) {
            if (r.account != a || (!Data.blank(entity) && (act == null || !r.activity.equals(Data.str(act, "name"))))
                    || (!Data.blank(status) && !r.status.equalsIgnoreCase(status.trim()))) {
                continue;
            }
            boolean inBranch = Data.blank(branch);
            for (Emp e : r.employees) {
                inBranch |= !Data.blank(branch) && e.branchId.equals(branch.trim());
            }
            if (inBranch) {
                out.add(requestJson(r));
            }
        }
        if (!"asc".equalsIgnoreCase(req.q("order"))) {
            java.util.Collections.reverse(out);
        }
        Integer page = Data.integer(req.q("page"));
        return Http.paged(out, page == null ? 1 : page, cfg.get("page_size").getAsInt());
    }

    private Request ownRequest(Account a, String id) {
        for (Request r : requests) {
            if (r.id.equals(id) && r.account == a) {
                return r;
            }
        }
        throw Http.error(404, "No subsidy request " + id);
    }

    // ---------------------------------------------------------------- attendance

    private static String rowKey(Contract c, int year, int month) {
        return c.id + "/" + year + "/" + month;
    }

    /** The request must be approved and the month between its start and the current month. */
    private Request openPeriod(Account a, String sr, int year, int month) {
        Request r = ownRequest(a, sr);
        if (!"Approved".equals(r.status)) {
            throw Http.error(422, "Subsidy request " + sr + " is not approved");
        }
        if (month < 1 || month > 12) {
            throw Http.error(422, "The month must be 1 to 12");
        }
        YearMonth ym = YearMonth.of(year, month);
        if (ym.isBefore(YearMonth.from(r.startDate)) || ym.isAfter(YearMonth.now())) {
            throw Http.error(422, "No attendance period " + month + "/" + year + " for subsidy request " + sr);
        }
        return r;
    }

    private JsonObject rowJson(Account a, Contract c, int year, int month) {
        Row row = rows.get(rowKey(c, year, month));
        if (row == null) {
            row = new Row();
        }
        int days = cfg.get("days_per_month").getAsInt();
        boolean blocked = c.terminationDate != null && c.terminationDate.isBefore(LocalDate.of(year, month, 1));
        long monthsIn = YearMonth.from(c.start).until(YearMonth.of(year, month), java.time.temporal.ChronoUnit.MONTHS);
        double monthly = monthsIn / 12 < 4 ? c.emp.subsidy[(int) (monthsIn / 12)] : 0;
        double salary = c.emp.salary();
        int absence = blocked ? days : row.absence;
        int attended = days - absence;
        double total = blocked ? 0 : salary * attended / days + row.allowance - row.deduction;
        double subsidy = blocked ? 0 : monthly * attended / days;

        JsonObject o = new JsonObject();
        o.add("name", c.emp.person.get("full_name"));
        o.add("nid", c.emp.person.get("nid"));
        o.add("position", c.emp.position.get("name_ar"));
        o.addProperty("absence", absence);
        o.addProperty("attendance", attended);
        o.addProperty("terminated_date", c.terminationDate == null ? null : c.terminationDate.format(Data.DMY));
        o.addProperty("allowance", row.allowance);
        o.addProperty("deducation", row.deduction);
        o.addProperty("deduction_reason", row.reason);
        o.addProperty("subsidy", Data.round2(subsidy));
        o.addProperty("entity_pay", Data.round2(total - subsidy));
        o.addProperty("total_salary", salary);
        o.addProperty("total_monthly_salary", Data.round2(total));
        o.addProperty("block_status", blocked ? "Yes" : "No");
        o.addProperty("block_reason", blocked ? "The contract was terminated on " + c.terminationDate.format(Data.DMY) : null);
        o.addProperty("gosi_ineligible_reason_id", 0);
        o.addProperty("gosi_ineligible_reason", (String) null);
        o.addProperty("can_be_updated", !row.invoiced && !blocked);
        o.addProperty("attendance_exists", row.exists);
        o.addProperty("establishment_name", a.establishmentName());
        o.addProperty("application_id", Long.parseLong(c.request.id));
        o.add("pc_id", c.emp.person.get("id"));
        o.addProperty("contract_deliverable_id", c.id);
        o.addProperty("branch_mol_number", c.emp.branchId);
        o.addProperty("start_date", c.start.format(Data.DMY));
        o.addProperty("gosi_leave_date", c.terminationDate == null ? null : c.terminationDate.format(Data.DMY));
        return o;
    }

    private List<JsonObject> rowsOf(Account a, Request r, int year, int month) {
        List<JsonObject> out = new ArrayList<>();
        for (Emp e : r.employees) {
            if (e.contract != null && !e.contract.start.isAfter(YearMonth.of(year, month).atEndOfMonth())) {
                out.add(rowJson(a, e.contract, year, month));
            }
        }
        return out;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray arr = new JsonArray();
        for (JsonObject o : list) {
            arr.add(o);
        }
        return arr;
    }

    private static int pathInt(Http.Req req, int i) {
        Integer v = Data.integer(req.param(i));
        if (v == null || v > 9999) {
            throw Http.error(422, "Not a valid year or month: " + req.param(i));
        }
        return v;
    }

    private Http.Reply getAttendance(Http.Req req) {
        Account a = s.requireUser(req);
        int year = pathInt(req, 1);
        int month = pathInt(req, 2);
        Request r = openPeriod(a, req.param(0), year, month);
        return Http.data(array(rowsOf(a, r, year, month)));
    }

    private boolean knownDeductionReason(String reason) {
        for (JsonElement e : cfg.getAsJsonArray("deduction_reasons")) {
            if (e.getAsString().equals(reason)) {
                return true;
            }
        }
        return false;
    }

    /** {"attendances":[{"pc_id","absence","allowance","deduction","deduction_reason"?}]} */
    private Http.Reply putAttendance(Http.Req req) {
        Account a = s.requireUser(req);
        int year = pathInt(req, 1);
        int month = pathInt(req, 2);
        Request r = openPeriod(a, req.param(0), year, month);
        JsonObject body = req.jsonObject();
        if (!body.has("attendances") || !body.get("attendances").isJsonArray()) {
            throw Http.error(422, "Expected {\"attendances\":[...]}");
        }
        int days = cfg.get("days_per_month").getAsInt();
        Map<String, String> err = new LinkedHashMap<>();
        Map<Contract, Row> updates = new LinkedHashMap<>();
        JsonArray list = body.getAsJsonArray("attendances");
        for (int i = 0; i < list.size(); i++) {
            JsonObject in = list.get(i).getAsJsonObject();
            String p = "attendances." + i + ".";
            Contract c = null;
            for (Emp e : r.employees) {
                if (e.contract != null && e.person.get("id").getAsString().equals(Data.str(in, "pc_id"))) {
                    c = e.contract;
                }
            }
            Integer absence = Data.integer(Data.str(in, "absence"));
            Integer allowance = in.has("allowance") ? Data.integer(Data.str(in, "allowance")) : Integer.valueOf(0);
            Integer deduction = in.has("deduction") ? Data.integer(Data.str(in, "deduction")) : Integer.valueOf(0);
            String reason = Data.str(in, "deduction_reason");
            if (c == null) {
                err.put(p + "pc_id", "No employee with this pc_id in the request");
            } else if (!rowJson(a, c, year, month).get("can_be_updated").getAsBoolean()) {
                err.put(p + "pc_id", "This attendance can no longer be changed");
            } else if (absence == null || absence < 0 || absence > days) {
                err.put(p + "absence", "Absence must be 0 to " + days + " days");
            } else if (allowance == null || allowance < 0) {
                err.put(p + "allowance", "The allowance must be zero or more");
            } else if (deduction == null || deduction < 0) {
                err.put(p + "deduction", "The deduction must be zero or more");
            } else if (deduction != 0 && !knownDeductionReason(reason)) {
                err.put(p + "deduction_reason", "Choose a deduction reason");
            } else {
                Row row = new Row();
                row.absence = absence;
                row.allowance = allowance;
                row.deduction = deduction;
                row.reason = deduction == 0 ? null : reason;
                row.exists = true;
                updates.put(c, row);
            }
        }
        if (!err.isEmpty()) {
            throw Http.fieldErrors(422, err, true);
        }
        for (Map.Entry<Contract, Row> u : updates.entrySet()) {
            rows.put(rowKey(u.getKey(), year, month), u.getValue());
        }
        return Http.data(array(rowsOf(a, r, year, month)));
    }

    private Http.Reply deductionReasons(Http.Req req) {
        s.requireUser(req);
        JsonObject o = new JsonObject();
        for (JsonElement e : cfg.getAsJsonArray("deduction_reasons")) {
            o.add(e.getAsString(), e);
        }
        return Http.ok(o);
    }

    // ---------------------------------------------------------------- invoices

    /** The attendance totals for (sr, year, month) after the invoice preconditions. */
    private JsonObject invoiceCheck(Account a, String sr, int year, int month) {
        if (Data.blank(sr)) {
            throw Http.error(422, "Choose a subsidy request");
        }
        Request r = openPeriod(a, sr.trim(), year, month);
        JsonObject window = cfg.getAsJsonObject("config").getAsJsonObject("invoice");
        int day = LocalDate.now().getDayOfMonth();
        if (day < window.get("start_day").getAsInt() || day > window.get("end_day").getAsInt()) {
            throw Http.error(422, "Invoices can be submitted from day " + Data.str(window, "start_day") + " to day " + Data.str(window, "end_day"));
        }
        int count = 0;
        for (Invoice inv : invoices) {
            if (inv.request == r) {
                count++;
                if (inv.year == year && inv.month == month && !"Rejected".equals(inv.status)) {
                    throw Http.error(409, "An invoice already exists for " + month + "/" + year);
                }
            }
        }
        List<JsonObject> list = rowsOf(a, r, year, month);
        double salary = 0, contract = 0, subsidy = 0, allowance = 0, deduction = 0, entity = 0;
        int absent = 0;
        for (JsonObject row : list) {
            boolean ready = row.get("attendance_exists").getAsBoolean() || "Yes".equals(Data.str(row, "block_status"))
                    || row.get("gosi_ineligible_reason_id").getAsInt() > 0;
            if (!ready) {
                throw Http.error(422, "Enter the attendance of every employee first (" + Data.str(row, "name") + ")");
            }
            if ("Yes".equals(Data.str(row, "block_status"))) {
                continue;
            }
            salary += row.get("total_monthly_salary").getAsDouble();
            contract += row.get("total_salary").getAsDouble();
            subsidy += row.get("subsidy").getAsDouble();
            allowance += row.get("allowance").getAsDouble();
            deduction += row.get("deducation").getAsDouble();
            entity += row.get("entity_pay").getAsDouble();
            absent += row.get("absence").getAsInt();
        }
        JsonObject bank = data.bank(a.field("bank"));
        JsonObject o = new JsonObject();
        o.addProperty("EmploymentSalaryTotal", Data.money(salary));
        o.addProperty("HRDFSubsidyTotal", Data.money(subsidy));
        o.addProperty("EmploymentSalaryTotal_Contract", Data.money(contract));
        o.addProperty("Employment_SalaryDifferenceTotal", Data.money(contract - salary));
        o.addProperty("AbsentDaysTotal", String.valueOf(absent));
        o.addProperty("NetPayTotal", Data.money(subsidy));
        o.addProperty("TotalAllowance", Data.money(allowance));
        o.addProperty("TotalDeductionSalary", Data.money(deduction));
        o.addProperty("TotalQ7EnityPayPCs", Data.money(entity));
        o.addProperty("InvoiceCount", String.valueOf(count));
        o.addProperty("BankNameExist", String.valueOf(bank != null));
        o.addProperty("ValidBankAccountNo", String.valueOf(Data.ibanProblem(a.field("bank_account")) == null));
        o.addProperty("BankName", bank == null ? "" : Data.str(bank, "name_ar"));
        o.addProperty("BankAccountNumber", a.field("bank_account") == null ? "" : a.field("bank_account"));
        return o;
    }

    private static int[] yearMonth(Integer year, Integer month) {
        if (year == null || month == null) {
            throw Http.error(422, "year and month are required");
        }
        return new int[]{year, month};
    }

    private Http.Reply checkInvoice(Http.Req req) {
        Account a = s.requireUser(req);
        int[] ym = yearMonth(Data.integer(req.q("year")), Data.integer(req.q("month")));
        return Http.ok(invoiceCheck(a, req.q("sr"), ym[0], ym[1]));
    }

    /** {"sr","year","month","external_id"?}: same checks, then the invoice and its frozen rows. */
    private Http.Reply createInvoice(Http.Req req) {
        Account a = s.requireUser(req);
        JsonObject body = req.jsonObject();
        int[] ym = yearMonth(Data.integer(Data.str(body, "year")), Data.integer(Data.str(body, "month")));
        String sr = Data.str(body, "sr");
        JsonObject totals = invoiceCheck(a, sr, ym[0], ym[1]);
        Request r = ownRequest(a, sr.trim());
        Invoice inv = new Invoice();
        inv.id = String.valueOf(nextInvoiceId++);
        inv.account = a;
        inv.request = r;
        inv.year = ym[0];
        inv.month = ym[1];
        inv.date = LocalDate.now();
        inv.createdAt = System.currentTimeMillis();
        inv.externalId = Data.str(body, "external_id");
        inv.sum = Double.parseDouble(Data.str(totals, "HRDFSubsidyTotal"));
        for (Emp e : r.employees) {
            if (e.contract != null) {
                String key = rowKey(e.contract, inv.year, inv.month);
                Row row = rows.containsKey(key) ? rows.get(key) : new Row();
                row.invoiced = true;
                rows.put(key, row);
            }
        }
        inv.attendances = array(rowsOf(a, r, inv.year, inv.month));
        invoices.add(inv);
        s.notify(a, "invoice", "q7", "Invoice " + inv.id + " for " + inv.month + "/" + inv.year + " was submitted", null, null);
        return Http.data(201, invoiceJson(inv, true));
    }

    private static JsonObject invoiceJson(Invoice inv, boolean withAttendances) {
        JsonObject o = new JsonObject();
        o.addProperty("id", inv.id);
        o.addProperty("date", inv.date.format(Data.DMY));
        o.addProperty("subsidy_request", inv.request.id);
        o.addProperty("status", inv.status);
        o.addProperty("sum", Data.round2(inv.sum));
        o.addProperty("period", inv.month + "/" + inv.year);
        o.addProperty("year", inv.year);
        o.addProperty("month", inv.month);
        o.addProperty("reason", inv.reason);
        o.addProperty("external_id", inv.externalId);
        if (withAttendances) {
            o.add("attendances", inv.attendances);
        }
        return o;
    }

    /** Filters: sr ("" = all), year/month (0 = all), status; newest first unless order=asc. */
    private Http.Reply listInvoices(Http.Req req) {
        Account a = s.requireUser(req);
        String sr = req.q("sr");
        Integer year = Data.integer(req.q("year"));
        Integer month = Data.integer(req.q("month"));
        String status = req.q("status");
        boolean withRows = req.q("include") != null && req.q("include").contains("attendances");
        List<JsonObject> out = new ArrayList<>();
        for (Invoice inv : invoices) {
            if (inv.account == a && (Data.blank(sr) || inv.request.id.equals(sr.trim()))
                    && (year == null || year == 0 || inv.year == year) && (month == null || month == 0 || inv.month == month)
                    && (Data.blank(status) || inv.status.equalsIgnoreCase(status.trim()))) {
                out.add(invoiceJson(inv, withRows));
            }
        }
        if (!"asc".equalsIgnoreCase(req.q("order"))) {
            java.util.Collections.reverse(out);
        }
        Integer page = Data.integer(req.q("page"));
        return Http.paged(out, page == null ? 1 : page, cfg.get("page_size").getAsInt());
    }

    // ---------------------------------------------------------------- agreement, contracts

    private static JsonObject agreement(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("accepted", a.agreementAccepted);
        return o;
    }

    private JsonObject contractJson(Contract c) {
        JsonObject o = new JsonObject();
        o.addProperty("contract_id", c.id);
        o.add("position", c.emp.position.get("name_ar"));
        o.add("primary_customer", primaryCustomer(c.emp.person));
        o.addProperty("business_partner_id", (double) c.account.id);
        o.addProperty("primary_customer_id", c.emp.person.get("id").getAsDouble());
        o.addProperty("actual_start_date", c.start.format(Data.DMY));
        o.addProperty("total_employment_salary", (double) c.emp.salary());
        o.addProperty("contract_status", c.status);
        o.addProperty("termination_date", c.terminationDate == null ? null : c.terminationDate.format(Data.DMY));
        o.addProperty("termination_flag", c.terminationDate == null ? "N" : "Y");
        o.addProperty("termination_reason", c.terminationReason);
        o.addProperty("status", c.request.status);
        o.addProperty("first_year_subsidy", Data.money(c.emp.subsidy[0]));
        o.addProperty("second_year_subsidy", Data.money(c.emp.subsidy[1]));
        o.addProperty("third_year_subsidy", Data.money(c.emp.subsidy[2]));
        o.addProperty("fouth_year_subsidy", Data.money(c.emp.subsidy[3]));
        o.addProperty("subsidy_request", c.request.id);
        return o;
    }

    /** The caller's contract with the person of this national id (the active one first). */
    private Http.Reply contract(Http.Req req) {
        Account a = s.requireUser(req);
        Contract found = null;
        for (Contract c : contracts) {
            if (c.account == a && Data.str(c.emp.person, "nid").equals(req.param(0).trim())
                    && (found == null || "Active".equals(c.status))) {
                found = c;
            }
        }
        if (found == null) {
            throw Http.error(404, "No contract was found for national id " + req.param(0));
        }
        return Http.data(contractJson(found));
    }

    /** Form termination_date (dd-MM-yyyy), termination_reason (its text, or key); path = contract_id. */
    private Http.Reply terminate(Http.Req req) {
        Account a = s.requireUser(req);
        Contract c = null;
        for (Contract x : contracts) {
            if (String.valueOf(x.id).equals(req.param(0)) && x.account == a) {
                c = x;
            }
        }
        if (c == null) {
            throw Http.error(404, "No contract " + req.param(0));
        }
        if (!"Active".equals(c.status)) {
            throw Http.error(409, "The contract is already terminated");
        }
        Map<String, String> f = req.form();
        LocalDate date;
        try {
            date = LocalDate.parse(f.get("termination_date") == null ? "" : f.get("termination_date").trim(), Data.DMY);
        } catch (DateTimeParseException e) {
            throw Http.error(422, "The termination date must be dd-MM-yyyy");
        }
        if (date.isBefore(c.start)) {
            throw Http.error(422, "The termination date is before the contract start " + c.start.format(Data.DMY));
        }
        String reason = null;
        for (JsonElement e : cfg.getAsJsonArray("termination_reasons")) {
            JsonObject r = e.getAsJsonObject();
            String given = f.get("termination_reason") == null ? "" : f.get("termination_reason").trim();
            if (given.equals(Data.str(r, "value")) || given.equals(Data.str(r, "key"))) {
                reason = Data.str(r, "value");
            }
        }
        if (reason == null) {
            throw Http.error(422, "Choose a termination reason");
        }
        c.status = "Terminated";
        c.terminationDate = date;
        c.terminationReason = reason;
        JsonObject act = activity(a, c.request.activity);
        if (act != null) {
            addTo(act, "saudi_support", 1);
            addTo(act, "saudi_supported", -1);
        }
        return Http.data(contractJson(c));
    }
}
