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
 * Payroll rebate (PRR): eligibility, the rebate calculator, the establishment's claim (computed
 * from the salary figures of data.json prr.claims), claim submission and the resulting invoices.
 *
 * Rule: net = salaries - HRDF support per half year; growth = net2 - net1;
 * rebate = max(0, growth) x rate(nitaq) with the rates of data.json nitaq (platinum 0.5).
 */
final class Prr {

    private final StubServer s;
    private final Data data;
    /** Submitted claims by owner id. */
    private final Map<String, Invoice> invoices = new LinkedHashMap<>();
    private long nextInvoiceId = 880001;

    private static final class Invoice {
        long id;
        String ownerId;
        Account account;
        JsonObject claim;
        long createdAt;
        LocalDate created;
        String status = "Pending";
        LocalDate statusDate;
        LocalDate paymentDate;
        String blockedReason;
    }

    Prr(StubServer s) {
        this.s = s;
        this.data = s.data;
    }

    void routes(Http.Router r) {
        r.get("/api/programs/prr/employer_eligibility/check", this::eligibility);
        r.get("/ets/prr/calculator/calculate", this::calculate);
        r.get("/api/programs/prr/my-claim", this::myClaim);
        r.post("/api/programs/prr/claims", this::submitClaim);
        r.get("/api/programs/prr/claims", this::listInvoices);
        r.get("/api/programs/prr/claims/([^/]+)", this::invoiceDetails);
    }

    // ---------------------------------------------------------------- rules

    private double rate(String nitaq) {
        JsonObject n = data.nitaq(nitaq);
        return n == null ? 0 : n.get("prr_rate").getAsDouble();
    }

    private JsonObject claimData(String ownerId) {
        for (JsonElement e : data.obj("prr").getAsJsonArray("claims")) {
            if (e.getAsJsonObject().get("owner_id").getAsString().equals(ownerId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** One of eligible, not_registered, claim_already_submitted, nitaq_not_eligible, no_salary_growth. */
    private String eligibilityReason(String ownerId) {
        JsonObject c = ownerId == null ? null : claimData(ownerId);
        if (c == null) {
            return "not_registered";
        }
        if (invoices.containsKey(ownerId)) {
            return "claim_already_submitted";
        }
        boolean anyNitaq = false;
        double total = 0;
        for (JsonElement e : c.getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            double r = rate(Data.str(a, "nitaq"));
            anyNitaq |= r > 0;
            total += Math.max(0, growth(a)) * r;
        }
        if (!anyNitaq) {
            return "nitaq_not_eligible";
        }
        return total > 0 ? "eligible" : "no_salary_growth";
    }

    private static double growth(JsonObject a) {
        return net(a, "second") - net(a, "first");
    }

    private static double net(JsonObject a, String half) {
        return a.get(half + "_portion_total_salaries").getAsDouble() - a.get(half + "_portion_hrdf_benefits").getAsDouble();
    }

    private static String growthRate(double net1, double growth) {
        return Data.money(net1 == 0 ? 0 : growth / net1 * 100);
    }

    /** The Claim as ClaimRebateFragment reads it, computed from the data and the account. */
    private JsonObject claim(JsonObject c, Account account) {
        JsonArray activities = new JsonArray();
        double total = 0;
        for (JsonElement e : c.getAsJsonArray("activities")) {
            JsonObject in = e.getAsJsonObject();
            double net1 = net(in, "first");
            double net2 = net(in, "second");
            double incentive = Math.max(0, net2 - net1) * rate(Data.str(in, "nitaq"));
            total += incentive;
            JsonObject a = new JsonObject();
            a.addProperty("announcement_id", Data.str(c, "announcement_id"));
            a.addProperty("economic_activities_id", Data.str(in, "economic_activities_id"));
            a.addProperty("economic_activity_name", Data.str(in, "economic_activity_name"));
            a.addProperty("name", Data.str(in, "economic_activity_name"));
            a.addProperty("unified_labor_office", Data.str(in, "unified_labor_office"));
            a.addProperty("first_portion_hrdf_benefits", Data.money(in.get("first_portion_hrdf_benefits").getAsDouble()));
            a.addProperty("second_portion_hrdf_benefits", Data.money(in.get("second_portion_hrdf_benefits").getAsDouble()));
            a.addProperty("first_portion_total_net_salaries", Data.money(net1));
            a.addProperty("first_portion_net_salary", Data.money(net1));
            a.addProperty("second_portion_net_salary", Data.money(net2));
            a.addProperty("second_portion_total_net_salaries", Data.money(net2));
            a.addProperty("growth_rate", growthRate(net1, net2 - net1));
            a.addProperty("incentive_amount", Data.money(incentive));
            // The band's name, as the app's sample claim shows it ("بلاتيني"), not its code.
            a.addProperty("nitaqat", Data.str(data.nitaq(Data.str(in, "nitaq")), "name_ar"));
            a.addProperty("size", Data.str(in, "size"));
            activities.add(a);
        }
        double additional = c.get("additional_amount").getAsDouble();
        JsonObject o = new JsonObject();
        o.addProperty("bp_id", c.get("bp_id").getAsInt());
        o.addProperty("name", account != null && account.establishmentName() != null ? account.establishmentName() : Data.str(c, "name"));
        o.addProperty("claim_no", Data.str(c, "claim_no"));
        o.addProperty("owner_id", Data.str(c, "owner_id"));
        o.addProperty("payed_less_flag", Data.str(c, "payed_less_flag"));
        o.addProperty("less_paid_flag", Data.str(c, "payed_less_flag"));
        o.addProperty("present_date", LocalDate.now().format(Data.ISO));
        o.addProperty("announcement_date", Data.str(c, "announcement_date"));
        o.addProperty("additional_amount", Data.money(additional));
        o.addProperty("total_incentive_amount", Data.money(total + additional));
        o.add("bank", bank(account));
        o.add("activities", activities);
        return o;
    }

    private JsonObject bank(Account a) {
        JsonObject b = new JsonObject();
        JsonObject bank = a == null ? null : data.bank(a.field("bank"));
        if (bank != null) {
            b.addProperty("id", bank.get("id").getAsInt());
            b.addProperty("name", Data.str(bank, "name_ar"));
            b.addProperty("name_ar", Data.str(bank, "name_ar"));
            b.addProperty("bank", Data.str(bank, "name_ar"));
        }
        b.addProperty("iban", a == null ? null : a.field("bank_account"));
        if (a != null) {
            String first = a.field("contact_info[first_name]");
            String last = a.field("contact_info[family_name]");
            b.addProperty("employer_contact", ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim());
        }
        return b;
    }

    // ---------------------------------------------------------------- endpoints

    private Http.Reply eligibility(Http.Req req) {
        String ownerId = req.q("owner_id") == null ? null : req.q("owner_id").trim();
        if (!Data.validNationalId(ownerId)) {
            throw Http.error(422, "The owner id is not a valid id");
        }
        String reason = eligibilityReason(ownerId);
        JsonObject o = new JsonObject();
        o.addProperty("eligible", "eligible".equals(reason));
        o.addProperty("reason", reason);
        return Http.ok(o);
    }

    private Http.Reply calculate(Http.Req req) {
        double[] v = new double[4];
        String[] keys = {"h1_payed", "h1_refunded", "h2_payed", "h2_refunded"};
        Map<String, String> err = new LinkedHashMap<>();
        for (int i = 0; i < 4; i++) {
            String raw = req.q(keys[i]);
            Double d = Data.number(raw);
            if (d == null && (i % 2 == 0 || !Data.blank(raw))) {
                err.put(keys[i], "Enter a number");
            } else if (d != null && d < 0) {
                err.put(keys[i], "Enter a positive number");
            }
            v[i] = d == null ? 0 : d;
        }
        JsonObject nitaq = data.nitaq(req.q("nitaq"));
        if (nitaq == null) {
            err.put("nitaq", "Unknown nitaq");
        }
        if (!err.isEmpty()) {
            throw Http.fieldErrors(422, err, true);
        }
        double net1 = v[0] - v[1];
        double net2 = v[2] - v[3];
        double rate = nitaq.get("prr_rate").getAsDouble();
        JsonObject o = new JsonObject();
        o.addProperty("result", Data.money(Math.max(0, net2 - net1) * rate));
        o.addProperty("first_half_net", Data.money(net1));
        o.addProperty("second_half_net", Data.money(net2));
        o.addProperty("growth", Data.money(net2 - net1));
        o.addProperty("growth_rate", growthRate(net1, net2 - net1));
        o.addProperty("rate", rate);
        o.addProperty("nitaq", Data.str(nitaq, "code"));
        return Http.ok(o);
    }

    private Http.Reply myClaim(Http.Req req) {
        Account a = s.requireUser(req);
        String reason = eligibilityReason(a.ownerId);
        if (!"eligible".equals(reason)) {
            throw Http.error(404, "No claim can be made for this establishment (" + reason + ")");
        }
        return Http.ok(claim(claimData(a.ownerId), a));
    }

    private Http.Reply submitClaim(Http.Req req) {
        Account a = s.requireUser(req);
        String claimNo = req.form().get("claim_no");
        String reason = eligibilityReason(a.ownerId);
        if (!"eligible".equals(reason)) {
            throw Http.error(422, "No claim can be made for this establishment (" + reason + ")");
        }
        JsonObject c = claimData(a.ownerId);
        if (claimNo == null || !claimNo.trim().equals(Data.str(c, "claim_no"))) {
            throw Http.error(422, "The claim number does not match this establishment's claim");
        }
        Invoice inv = new Invoice();
        inv.id = nextInvoiceId++;
        inv.ownerId = a.ownerId;
        inv.account = a;
        inv.claim = claim(c, a);
        inv.createdAt = System.currentTimeMillis();
        inv.created = LocalDate.now();
        inv.statusDate = inv.created;
        invoices.put(a.ownerId, inv);
        s.notify(a, "claim", "prr", "Your payroll rebate claim " + claimNo.trim() + " was received as invoice " + inv.id, null, null);
        return Http.data(201, summary(inv));
    }

    /** Pending -> Approved (or Rejected without a valid IBAN) -> Paid, one processing delay each. */
    void tick(long now) {
        for (Invoice inv : invoices.values()) {
            if ("Pending".equals(inv.status) && now >= inv.createdAt + s.processingDelayMillis) {
                String problem = Data.ibanProblem(inv.account.field("bank_account"));
                inv.status = problem == null ? "Approved" : "Rejected";
                inv.blockedReason = problem;
                inv.statusDate = LocalDate.now();
                s.notify(inv.account, "claim", "prr", "Payroll rebate invoice " + inv.id + ": " + inv.status, null, null);
            }
            if ("Approved".equals(inv.status) && now >= inv.createdAt + 2 * s.processingDelayMillis) {
                inv.status = "Paid";
                inv.statusDate = LocalDate.now();
                inv.paymentDate = LocalDate.now();
            }
        }
    }

    private JsonObject summary(Invoice inv) {
        JsonObject o = new JsonObject();
        o.addProperty("number", String.valueOf(inv.id));
        o.addProperty("invoice_id", inv.id);
        o.addProperty("status", inv.status);
        o.addProperty("invoice_status", inv.status);
        o.addProperty("amount", Data.str(inv.claim, "total_incentive_amount"));
        o.addProperty("total_incentive_amount", Data.str(inv.claim, "total_incentive_amount"));
        String date = inv.created.format(Data.ISO);
        o.addProperty("date", date);
        o.addProperty("invoice_date", date);
        o.addProperty("activities_count", String.valueOf(inv.claim.getAsJsonArray("activities").size()));
        return o;
    }

    private Http.Reply listInvoices(Http.Req req) {
        Account a = s.requireUser(req);
        List<Invoice> mine = new ArrayList<>();
        for (Invoice inv : invoices.values()) {
            if (inv.ownerId.equals(a.ownerId)) {
                mine.add(inv);
            }
        }
        JsonArray arr = new JsonArray();
        for (int i = mine.size() - 1; i >= 0; i--) {
            arr.add(summary(mine.get(i)));
        }
        return Http.data(arr);
    }

    private Http.Reply invoiceDetails(Http.Req req) {
        Account a = s.requireUser(req);
        Invoice inv = null;
        for (Invoice i : invoices.values()) {
            if (String.valueOf(i.id).equals(req.param(0)) && i.ownerId.equals(a.ownerId)) {
                inv = i;
            }
        }
        if (inv == null) {
            throw Http.error(404, "No claim invoice " + req.param(0));
        }
        JsonObject c = inv.claim;
        JsonObject h = new JsonObject();
        h.addProperty("invoice_id", inv.id);
        h.addProperty("owner_id", Long.parseLong(inv.ownerId));
        h.addProperty("bp_id", c.get("bp_id").getAsLong());
        h.addProperty("announcement_id", Integer.valueOf(Data.str(claimData(inv.ownerId), "announcement_id")));
        h.addProperty("announcement_date", Data.str(c, "announcement_date"));
        h.addProperty("invoice_date", inv.created.format(Data.ISO));
        h.addProperty("invoice_status", inv.status);
        h.addProperty("invoice_status_date", inv.statusDate.format(Data.ISO));
        h.addProperty("payment_date", inv.paymentDate == null ? null : inv.paymentDate.format(Data.ISO));
        h.addProperty("additional_amount", Data.str(c, "additional_amount"));
        double additional = Double.parseDouble(Data.str(c, "additional_amount"));
        double total = Double.parseDouble(Data.str(c, "total_incentive_amount"));
        h.addProperty("growth_incentive_amount", Data.money(total - additional));
        h.addProperty("total_incentive_amount", Data.money(total));
        h.addProperty("pr_deduction_amount", "0.00");
        h.addProperty("other_deduction_amount", "0.00");
        h.addProperty("pr_blocked_reason", inv.blockedReason);
        h.addProperty("iban", inv.account.field("bank_account"));
        h.addProperty("payed_less_flag", Data.str(c, "payed_less_flag"));

        JsonArray details = new JsonArray();
        long n = 1;
        for (JsonElement e : c.getAsJsonArray("activities")) {
            JsonObject activity = e.getAsJsonObject();
            JsonObject d = new JsonObject();
            d.addProperty("id", inv.id * 100 + n++);
            d.addProperty("invoice_id", inv.id);
            for (String k : new String[]{"economic_activity_name", "economic_activities_id", "size", "first_portion_hrdf_benefits",
                    "first_portion_total_net_salaries", "second_portion_hrdf_benefits", "second_portion_total_net_salaries", "growth_rate"}) {
                d.addProperty(k, Data.str(activity, k));
            }
            d.addProperty("nitaqat", Data.str(activity, "nitaqat"));
            d.addProperty("unified_labor_office", Integer.valueOf(Data.str(activity, "unified_labor_office")));
            d.addProperty("growth_incentive_amount", Data.str(activity, "incentive_amount"));
            d.addProperty("total_incentive_amount", Data.str(activity, "incentive_amount"));
            details.add(d);
        }

        JsonObject o = Data.copy(h);
        o.add("invoice_header", h);
        o.add("bank_info", c.getAsJsonObject("bank"));
        o.add("invoice_details", details);
        return Http.data(o);
    }
}
