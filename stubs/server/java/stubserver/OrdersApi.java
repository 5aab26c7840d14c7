// Part of the stand-in ordering server (stubs/server), which replaces the app's remote API here.
// Order history and detail, invoices (their PDFs are served by StubServer from the invoice
// number) and e-mailed invoice copies, the profile and special product requests.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class OrdersApi {

    private OrdersApi() {
    }

    static void register(StubServer s) {
        s.on("getOrderHistory", OrdersApi::getOrderHistory);
        s.on("getOrderDeatil", OrdersApi::getOrderDeatil);
        s.on("getInvoicesList", OrdersApi::getInvoicesList);
        s.on("sendInvoiceCopy", OrdersApi::sendInvoiceCopy);
        s.on("getProfile", OrdersApi::getProfile);
        s.on("sendSpecialProdRequest", OrdersApi::sendSpecialProdRequest);
    }

    private static int customerOf(Request r) {
        int customerId = r.customerId();
        if (!r.store().mayActFor(r.user(), customerId)) {
            throw HttpError.unauthorized("This customer is not on your account");
        }
        return customerId;
    }

    private static double value(JsonObject order) {
        if (order.has("Total")) {
            return order.get("Total").getAsDouble();
        }
        double total = 0;
        for (JsonElement e : order.getAsJsonArray("Lines")) {
            total += e.getAsJsonObject().get("Quantity").getAsDouble() * e.getAsJsonObject().get("Price").getAsDouble();
        }
        return CartApi.round(total);
    }

    private static int statusCode(String status) {
        switch (status) {
            case "Placed":
                return 1;
            case "Dispatched":
                return 2;
            case "Delivered":
                return 3;
            default:
                return 0;
        }
    }

    /** The customer's placed orders, newest first (saved orders are not history). */
    static Object getOrderHistory(Request r) {
        Store s = r.store();
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject o : s.where("orders", "CustomerID", customerOf(r))) {
            if (!o.get("IsSavedOrder").getAsBoolean()) {
                orders.add(0, o);
            }
        }
        orders.sort((a, b) -> b.get("OrderDate").getAsString().compareTo(a.get("OrderDate").getAsString()));
        JsonArray result = new JsonArray();
        for (JsonObject o : orders) {
            JsonObject row = new JsonObject();
            row.addProperty("CartID", o.get("OrderID").getAsInt());
            row.addProperty("OrderNumber", o.get("OrderNumber").getAsString());
            row.addProperty("OrderDate", o.get("OrderDate").getAsString().substring(0, 10));
            row.addProperty("OrderStatus", statusCode(o.get("Status").getAsString()));
            row.addProperty("OrderStatusDesc", o.get("Status").getAsString());
            row.addProperty("Price", value(o));
            row.addProperty("Comment", o.get("Comment").getAsString());
            row.addProperty("IsAutoOrdered", false);
            result.add(row);
        }
        if (result.size() == 0) {
            return Replies.envelope("200", "No orders found", result);
        }
        return Replies.ok(result);
    }

    /** The lines of one order of the customer (GetOrderDetailResponse.Result keys). */
    static Object getOrderDeatil(Request r) {
        Store s = r.store();
        Integer orderId = r.integer("OrderID");
        JsonObject order = orderId == null ? null : s.find("orders", "OrderID", orderId);
        if (order == null || order.get("CustomerID").getAsInt() != customerOf(r)) {
            return Replies.fail("404", "Order not found");
        }
        JsonArray result = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("Lines")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject product = s.product(line.get("ProductID").getAsInt());
            String unit = "";
            for (JsonElement u : product.getAsJsonArray("Units")) {
                if (u.getAsJsonObject().get("UOMID").getAsInt() == line.get("UOMID").getAsInt()) {
                    unit = u.getAsJsonObject().get("UOMDesc").getAsString();
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("CartID", orderId);
            row.addProperty("CustomerID", order.get("CustomerID").getAsInt());
            row.addProperty("ProductID", product.get("ProductID").getAsInt());
            row.addProperty("ProductCode", product.get("ProductCode").getAsString());
            row.addProperty("ProductName", product.get("ProductName").getAsString());
            row.addProperty("UOMID", line.get("UOMID").getAsInt());
            row.addProperty("OrderUnitId", line.get("UOMID").getAsInt());
            row.addProperty("UnitName", unit);
            row.addProperty("OrderUnitName", unit);
            row.addProperty("Quantity", line.get("Quantity").getAsDouble());
            row.addProperty("Price", line.get("Price").getAsDouble());
            row.addProperty("OrderDate", order.get("OrderDate").getAsString());
            row.addProperty("IsStatusIN", false);
            for (String key : new String[]{"RunNo", "ExtDoc", "PackagingSequence"}) {
                if (order.has(key)) {
                    row.add(key, order.get(key));
                }
            }
            result.add(row);
        }
        return Replies.ok(result);
    }

    /** The customer's invoices with the URL of each invoice's PDF. */
    static Object getInvoicesList(Request r) {
        Store s = r.store();
        JsonArray result = new JsonArray();
        for (JsonObject inv : s.where("invoices", "CustomerID", customerOf(r))) {
            JsonObject row = new JsonObject();
            String number = inv.get("InvoiceNumber").getAsString();
            row.addProperty("InvoiceID", inv.get("InvoiceID").getAsInt());
            row.addProperty("InvoiceNumber", number);
            row.addProperty("InvoiceDate", inv.get("InvoiceDate").getAsString());
            row.addProperty("InvoiceTotal", inv.get("Amount").getAsDouble());
            row.addProperty("PdfUrl", s.pdfUrl(number));
            result.add(row);
        }
        if (result.size() == 0) {
            return Replies.envelope("200", "No invoices found", result);
        }
        return Replies.ok(result);
    }

    /**
     * E-mails a copy of invoice InvoiceId of customer CustomerID (the user's own, a child's, or one
     * of a rep's customers) to Email; kept in "invoiceCopies" as the mail that would go out.
     */
    static Object sendInvoiceCopy(Request r) {
        int customerId = r.customerId();
        Integer invoiceId = r.integer("InvoiceId");
        JsonObject invoice = invoiceId == null ? null : r.store().find("invoices", "InvoiceID", invoiceId);
        if (invoice == null || invoice.get("CustomerID").getAsInt() != customerId || !r.store().mayActFor(r.user(), customerId)) {
            return Replies.fail("404", "This invoice is not on your account");
        }
        String email = r.str("Email");
        if (email == null || !RepApi.EMAIL.matcher(email.trim()).matches()) {
            return Replies.fail("400", "Please enter a valid e-mail address");
        }
        JsonObject copy = new JsonObject();
        copy.addProperty("InvoiceId", invoiceId);
        copy.addProperty("CustomerID", customerId);
        copy.addProperty("UserID", r.userId());
        copy.addProperty("ContactName", r.str("ContactName"));
        copy.addProperty("Email", email.trim());
        r.store().insert("invoiceCopies", "CopyID", copy);
        return Replies.envelope("200", "Invoice " + invoiceId + " was sent to " + email.trim(), null);
    }

    /** The customer's profile: contact name, code, business name, phone and e-mail. */
    static Object getProfile(Request r) {
        JsonObject c = r.store().customer(customerOf(r));
        JsonObject row = new JsonObject();
        row.addProperty("Firstname", c.get("ContactName").getAsString());
        row.addProperty("CustomerCode", c.get("AlphaCode").getAsString());
        row.addProperty("BusinessName", c.get("CustomerName").getAsString());
        row.addProperty("Phone", c.get("Phone1").getAsString());
        row.addProperty("Email", c.get("Email").getAsString());
        JsonArray result = new JsonArray();
        result.add(row);
        return Replies.ok(result);
    }

    /** Keeps a special product request; the request text (Details) is required. */
    static Object sendSpecialProdRequest(Request r) {
        String details = r.str("Details");
        if (details == null || details.trim().isEmpty()) {
            return Replies.fail("400", "Please describe the product you need");
        }
        JsonObject request = new JsonObject();
        request.addProperty("CustomerID", customerOf(r));
        request.addProperty("RepUserID", r.integer("RepUserID") == null ? 0 : r.integer("RepUserID"));
        request.addProperty("Details", details.trim());
        r.store().insert("specialRequests", "RequestID", request);
        return Replies.envelope("200", "Your request has been sent", null);
    }
}
