// Stand-in for the school server's payment calls and pages, and for the billing services that they
// reach: the school's gateways (Razorpay's checkout with its keys, gateways whose pages the school's
// server opens, ICICI), the orders opened for a due fee or an invoice, the school's invoices, and
// the fee receipts' PDFs on the file host (under s3/). The gateways' stand-in (razorpay/checkout
// and the pages under gateway/) answers unpaid: it records each attempt as failed, and the fee or
// invoice stays due. Only a test switches it to paid, by setting "gateways_answer_paid" in the
// data; it then records the payment as captured, and the school's server settles the order (the
// fee paid, with a receipt number, or the invoice paid) when it hears of it.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;

class Payments {

    private static final String HTML = "text/html; charset=utf-8";

    static void register(StubServer s) {
        s.route("V2Api/checkMultiplePaymentGatewaysForSchool", req -> gateways(s, req));
        s.route("V2Api/fetchMultipleVendorDetails", req -> keys(s, req, "2", "keyId", "keySecret"));
        s.route("V2Api/fetchMultipleVendorDetailsForIcici", req -> keys(s, req, "5", "icicMerchnatId", "aesEncryptionkey", "icicSubMerchnatId"));
        s.route("V2Api/fetchParentDetails", req -> parentDetails(s, req));
        s.route("V2Api/generateRequestForm", req -> razorpayOrder(s, req));
        s.route("V2Api/saveRazorPayTransactionOnServer", req -> {
            JsonObject order = s.find("payment_orders", "orderId", StubServer.str(req, "razorpay_order_id"));
            JsonObject status = new JsonObject();
            status.addProperty("STATUS", order != null && settle(s, order, StubServer.str(req, "razorpay_payment_id")) ? "SUCCESS" : "FAILED");
            return StubServer.ok("", status);
        });
        s.route("V2Api/generateICICIRequestString", req -> iciciOrder(s, req));
        s.route("V2Api/fetchAllInvoices", req -> invoices(s, req));
        s.route("V2Api/createInvoice", req -> createInvoice(s, req));
        s.route("V2Api/fetchFeeReceipt", req -> feeReceipt(s, req));
        s.route("razorpay/checkout", req -> checkout(s, req));
        s.page("Account/", HTML, req -> page(accountPage(s, req)));
        s.page("gateway/", HTML, req -> page(gatewayPage(s, req)));
        s.page("s3/", "application/pdf", req -> file(s, StubServer.str(req, "path")));
    }

    // ---- the school's server ----

    static JsonObject gateways(StubServer s, JsonObject req) {
        if (!Fees.ofSchool(s, req)) return StubServer.fail("Unknown school");
        JsonArray vendors = new JsonArray();
        for (JsonObject g : s.where("payment_gateways", "school_id", StubServer.str(req, "schoolId"))) vendors.add(StubServer.pick(g, "vendorId", "vendor"));
        JsonObject reply = StubServer.ok("", null);
        reply.add("vendorDetailsData", vendors);
        return reply;
    }

    /** The school's own keys at the gateway. */
    static JsonObject keys(StubServer s, JsonObject req, String vendorId, String... keys) {
        JsonObject gateway = gateway(s, StubServer.str(req, "schoolId"), vendorId);
        return gateway == null ? StubServer.fail("The school has no such gateway") : StubServer.ok("", StubServer.pick(gateway, keys));
    }

    /** The payer (a parent, or a student paying for themself) with the student whose fees they pay. */
    static JsonObject parentDetails(StubServer s, JsonObject req) {
        if (!Fees.ofSchool(s, req)) return StubServer.fail("Unknown school");
        String id = StubServer.str(req, "parentId");
        JsonObject link = s.find("parent_child", "parent_id", id);
        if (link == null) link = s.find("parent_child", "student_id", id);
        if (link == null) return StubServer.fail("No student's fees to pay");
        JsonObject parent = s.find("users", "id", StubServer.str(link, "parent_id")), student = s.find("users", "id", StubServer.str(link, "student_id"));
        JsonObject details = new JsonObject();
        details.addProperty("parentStatus", "active");
        details.add("parentName", parent.get("name"));
        details.addProperty("description", "Fees of " + StubServer.str(student, "name"));
        details.addProperty("logo", StubServer.str(s.db.getAsJsonObject("school"), "logo"));
        details.addProperty("currency", "INR");
        details.add("parentEmail", parent.get("email"));
        details.add("parentMobile", parent.get("mobile_no"));
        details.add("studentName", student.get("name"));
        details.addProperty("studentId", StubServer.str(student, "id"));
        return StubServer.ok("", details);
    }

    static JsonObject razorpayOrder(StubServer s, JsonObject req) {
        JsonObject gateway = gateway(s, StubServer.str(req, "schoolId"), "2");
        if (gateway == null || !StubServer.str(gateway, "keyId").equals(StubServer.str(req, "keyId"))
                || !StubServer.str(gateway, "keySecret").equals(StubServer.str(req, "keySecret"))) return StubServer.fail("Unknown Razorpay keys");
        JsonObject order = feeOrder(s, gateway, StubServer.str(req, "studentId"), StubServer.str(req, "templateId"), StubServer.str(req, "monthId"));
        if (order == null) return StubServer.fail("This fee is not due");
        if (Double.parseDouble(StubServer.str(req, "amount")) != order.get("amount").getAsDouble()) return StubServer.fail("The amount is not the fee's");
        return StubServer.ok("", StubServer.pick(order, "orderId"));
    }

    static JsonObject iciciOrder(StubServer s, JsonObject req) {
        JsonObject gateway = gateway(s, StubServer.str(req, "schoolId"), "5");
        if (gateway == null || !StubServer.str(gateway, "icicMerchnatId").equals(StubServer.str(req, "icicMerchnatId"))) return StubServer.fail("Unknown ICICI merchant");
        JsonObject order = feeOrder(s, gateway, StubServer.str(req, "studentId"), StubServer.str(req, "templateId"), StubServer.str(req, "monthId"));
        return order == null ? StubServer.fail("This fee is not due") : StubServer.ok("", new JsonPrimitive(s.url("gateway/" + StubServer.str(order, "orderId"))));
    }

    static JsonObject invoices(StubServer s, JsonObject req) {
        if (!Fees.ofSchool(s, req)) return StubServer.fail("Unknown school");
        JsonArray list = new JsonArray();
        for (JsonObject invoice : s.where("invoices", "school_id", StubServer.str(req, "schoolId"))) list.add(StubServer.pick(invoice, "totalAmount", "remarks", "status", "url"));
        JsonObject invoices = new JsonObject();
        invoices.add("invoiceList", list);
        return StubServer.ok("", invoices);
    }

    /** A pending invoice of the school, with the gateway's payment link. */
    static JsonObject createInvoice(StubServer s, JsonObject req) {
        if (!Fees.ofSchool(s, req)) return StubServer.fail("Unknown school");
        BigDecimal amount = new BigDecimal(StubServer.str(req, "amount"));
        if (amount.signum() <= 0) return StubServer.fail("Enter an amount above zero");
        JsonObject invoice = new JsonObject();
        invoice.addProperty("id", s.nextId("invoices"));
        invoice.add("school_id", req.get("schoolId"));
        invoice.addProperty("totalAmount", amount.stripTrailingZeros().toPlainString());
        invoice.addProperty("remarks", StubServer.str(req, "remarks"));
        invoice.addProperty("status", "pending");
        JsonObject order = order(s, amount.doubleValue(), "rpResponse");
        order.add("invoice_id", invoice.get("id"));
        invoice.addProperty("url", s.url("gateway/" + StubServer.str(order, "orderId")));
        s.table("invoices").add(invoice);
        JsonObject link = new JsonObject();
        link.add("paymentLink", invoice.get("url"));
        return StubServer.ok("", link);
    }

    /** The student's fees of the year (settled with their receipts, or due) as a PDF on the file host. */
    static JsonObject feeReceipt(StubServer s, JsonObject req) {
        JsonObject reply = new JsonObject();
        JsonObject student = s.find("users", "admission_no", StubServer.str(req, "admissionNumber"));
        reply.addProperty("isOk", Fees.ofSchool(s, req) && student != null);
        if (!reply.get("isOk").getAsBoolean()) return reply;
        JsonArray lines = new JsonArray();
        lines.add(StubServer.str(s.db.getAsJsonObject("school"), "name") + ": fee receipt");
        lines.add(StubServer.str(student, "name") + " (" + StubServer.str(student, "admission_no") + ")");
        for (JsonObject t : s.where("fee_templates", "academic_year_id", StubServer.str(req, "academicYearId"))) {
            if (Fees.students(s, t).stream().noneMatch(st -> StubServer.str(st, "id").equals(StubServer.str(student, "id")))) continue;
            JsonObject state = Fees.state(s, t, StubServer.str(student, "id"));
            lines.add(StubServer.str(t, "name") + ": " + StubServer.str(t, "amount") + ", " + (state == null ? "due on " + Fees.shown(StubServer.str(t, "due_date"))
                    : StubServer.str(state, "status") + " on " + Fees.shown(StubServer.str(state, "settled_on")) + ", receipt " + StubServer.str(state, "receipt_no")));
        }
        String path = "files-five.example/" + StubServer.str(req, "schoolId") + "/fee-receipts/" + StubServer.str(req, "academicYearId") + "/" + StubServer.str(student, "admission_no") + ".pdf";
        JsonObject file = s.find("stored_files", "path", path);
        if (file == null) s.table("stored_files").add(file = new JsonObject());
        file.addProperty("path", path);
        file.add("lines", lines);
        reply.addProperty("url", s.url("s3/" + path));
        return reply;
    }

    /**
     * The school's pages: policyNew/<Base64 of "student|template|month|vendorId">, and the older
     * policy/<URL-safe Base64 of "student|template|month"> of the gateway "1", open an order and
     * lead to the gateway's page; the gateways come back to <answer page>?orderId=..., where the
     * order is settled when the gateway took the payment.
     */
    static String accountPage(StubServer s, JsonObject req) {
        String[] path = StubServer.str(req, "path").split("/", 2);
        if (path[0].equals("policyNew") || path[0].equals("policy")) {
            String[] fee = new String(path[0].equals("policy") ? Base64.getUrlDecoder().decode(path[1]) : Base64.getMimeDecoder().decode(path[1]),
                    StandardCharsets.UTF_8).split("\\|");
            JsonObject gateway = gateway(s, StubServer.str(s.db.getAsJsonObject("school"), "id"), fee.length > 3 ? fee[3] : "1");
            JsonObject order = gateway == null ? null : feeOrder(s, gateway, fee[0], fee[1], fee[2]);
            if (order == null) return "<p>This fee is not due, or the school takes no payments this way.</p>";
            JsonObject t = s.find("fee_templates", "id", StubServer.str(order, "template_id"));
            return "<h3>" + StubServer.str(t, "name") + ": " + StubServer.str(t, "amount") + " INR</h3><p>"
                    + StubServer.str(s.find("users", "id", StubServer.str(order, "student_id")), "name") + "</p><a href=\"/gateway/"
                    + StubServer.str(order, "orderId") + "\">Pay with " + StubServer.str(gateway, "vendor") + "</a>";
        }
        JsonObject order = s.find("payment_orders", "orderId", StubServer.str(req, "orderId"));
        if (order == null || !path[0].equals(StubServer.str(order, "answer_page"))) return null;
        return settle(s, order, null) ? "<h3>Payment received</h3>" : "<h3>Payment failed</h3><p>Nothing was paid: it is still due.</p>";
    }

    /** An order for the student's due fee of the template (and month, when given), at that gateway; null when nothing is due. */
    static JsonObject feeOrder(StubServer s, JsonObject gateway, String studentId, String templateId, String monthId) {
        JsonObject fee = new JsonObject();
        fee.addProperty("templateId", templateId);
        fee.addProperty("monthId", monthId);
        JsonObject t = Fees.template(s, fee);
        if (t == null || Fees.state(s, t, studentId) != null || Fees.students(s, t).stream().noneMatch(st -> StubServer.str(st, "id").equals(studentId))) return null;
        JsonObject order = order(s, t.get("amount").getAsDouble(), StubServer.str(gateway, "answer_page"));
        order.add("vendorId", gateway.get("vendorId"));
        order.addProperty("student_id", studentId);
        order.add("template_id", t.get("id"));
        return order;
    }

    static JsonObject order(StubServer s, double amount, String answerPage) {
        JsonObject order = new JsonObject();
        order.addProperty("orderId", "order_" + (s.table("payment_orders").size() + 1));
        order.addProperty("amount", amount);
        order.addProperty("answer_page", answerPage);
        order.addProperty("status", "created");
        s.table("payment_orders").add(order);
        return order;
    }

    /** Settles the order once the gateway holds a captured payment for it (that payment, when named): the fee or the invoice is then paid. */
    static boolean settle(StubServer s, JsonObject order, String paymentId) {
        boolean captured = s.where("gateway_payments", "order_id", StubServer.str(order, "orderId")).stream()
                .anyMatch(p -> StubServer.str(p, "status").equals("captured") && (paymentId == null || StubServer.str(p, "payment_id").equals(paymentId)));
        if (!captured) return false;
        if (!StubServer.str(order, "status").equals("paid")) {
            order.addProperty("status", "paid");
            if (order.has("invoice_id")) {
                s.find("invoices", "id", StubServer.str(order, "invoice_id")).addProperty("status", "paid");
            } else {
                JsonObject state = new JsonObject();
                state.add("template_id", order.get("template_id"));
                state.addProperty("student_id", Long.parseLong(StubServer.str(order, "student_id")));
                state.addProperty("status", "paid");
                state.addProperty("settled_on", LocalDate.now().toString());
                state.addProperty("receipt_no", String.format("R-%04d", s.table("fee_payments").size() + 1));
                state.add("order_id", order.get("orderId"));
                s.table("fee_payments").add(state);
            }
        }
        return true;
    }

    static JsonObject gateway(StubServer s, String schoolId, String vendorId) {
        return s.where("payment_gateways", "school_id", schoolId).stream().filter(g -> StubServer.str(g, "vendorId").equals(vendorId)).findFirst().orElse(null);
    }

    // ---- the gateways' stand-in: it answers unpaid unless a test has set "gateways_answer_paid" ----

    /** Records an attempt to pay the order: captured when the stand-in is set to paid, else failed. */
    static JsonObject attempt(StubServer s, JsonObject order) {
        boolean paid = s.db.has("gateways_answer_paid") && s.db.get("gateways_answer_paid").getAsBoolean();
        JsonObject payment = new JsonObject();
        payment.addProperty("payment_id", "pay_" + (s.table("gateway_payments").size() + 1));
        payment.add("order_id", order.get("orderId"));
        payment.add("amount", order.get("amount"));
        payment.addProperty("status", paid ? "captured" : "failed");
        s.table("gateway_payments").add(payment);
        return payment;
    }

    /** Razorpay's checkout: the key and the amount (in paise) must be the order's. */
    static JsonObject checkout(StubServer s, JsonObject req) {
        JsonObject order = s.find("payment_orders", "orderId", StubServer.str(req, "order_id"));
        JsonObject gateway = order == null ? null : gateway(s, StubServer.str(s.db.getAsJsonObject("school"), "id"), StubServer.str(order, "vendorId"));
        JsonObject reply = new JsonObject(), payment;
        if (gateway == null || !StubServer.str(gateway, "keyId").equals(StubServer.str(req, "key"))
                || Math.round(order.get("amount").getAsDouble() * 100) != Math.round(req.get("amount").getAsDouble())) {
            reply.add("error", error(3, "Invalid order or key"));
        } else if (StubServer.str(payment = attempt(s, order), "status").equals("captured")) {
            reply.add("razorpay_payment_id", payment.get("payment_id"));
            reply.add("razorpay_order_id", order.get("orderId"));
        } else {
            reply.add("error", error(2, "Payment declined by the bank"));
        }
        return reply;
    }

    /** A web gateway's page for the order: it takes the attempt and goes back to the order's answer page. */
    static String gatewayPage(StubServer s, JsonObject req) {
        JsonObject order = s.find("payment_orders", "orderId", StubServer.str(req, "path"));
        if (order == null) return null;
        String status = StubServer.str(attempt(s, order), "status");
        String back = "/Account/" + StubServer.str(order, "answer_page") + "?orderId=" + StubServer.str(order, "orderId");
        return "<meta http-equiv=\"refresh\" content=\"0; url=" + back + "\"><p>Payment " + status + "</p>";
    }

    static JsonObject error(int code, String description) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("description", description);
        return error;
    }

    // ---- the file host ----

    /** A stored file, its lines set out in a PDF. */
    static byte[] file(StubServer s, String path) {
        JsonObject file = s.find("stored_files", "path", path);
        if (file == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document document = new Document();
        PdfWriter.getInstance(document, out);
        document.open();
        for (JsonElement line : file.getAsJsonArray("lines")) document.add(new Paragraph(line.getAsString()));
        document.close();
        return out.toByteArray();
    }

    static byte[] page(String html) {
        return html == null ? null : ("<!DOCTYPE html><html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }
}
