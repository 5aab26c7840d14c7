// Part of the stand-in ordering server (stubs/server), which replaces the app's remote API here.
// Sales rep area: the rep's customers (paged, searched), a parent's child accounts, run numbers,
// customer notes, e-mailed customer copies, quotes, and the rep's location fixes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.regex.Pattern;

/**
 * Data of its own (seed-rep.json): more customers of the rep (RepUserID, added to that rep's
 * Customers on start, so that the list has a second page) and "notes" {NoteID, CustomerID, UserID,
 * Note, Datetime}. What the app sends is kept in "quotes", "customerCopies" and "repLocations".
 */
final class RepApi {

    static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private RepApi() {
    }

    static void register(StubServer s) {
        addSeededRepCustomers(s.store());
        s.on("getRepCustomer", RepApi::getRepCustomer);
        s.on("getChildCustomer", RepApi::getChildCustomer);
        s.on("getRunNumber", RepApi::getRunNumber);
        s.on("getAllNotes", RepApi::getAllNotes);
        s.on("addNote", RepApi::addNote);
        s.on("sendCustomerCopy", RepApi::sendCustomerCopy);
        s.on("generateQuote", RepApi::generateQuote);
        s.on("updateLocation", RepApi::updateLocation);
    }

    private static void addSeededRepCustomers(Store store) {
        for (JsonObject c : store.rows("customers")) {
            if (c.has("RepUserID")) {
                JsonObject rep = store.user(c.get("RepUserID").getAsInt());
                if (rep != null && rep.has("Customers") && !rep.getAsJsonArray("Customers").contains(c.get("CustomerID"))) {
                    rep.getAsJsonArray("Customers").add(c.get("CustomerID"));
                }
            }
        }
    }

    /**
     * The signed-in rep's customers whose name, code or contact contains searchText (any case),
     * page pageIndex (from 0) of pageSize, with the list-wide delivery defaults and run numbers.
     */
    static Object getRepCustomer(Request r) {
        if (!r.isRep()) {
            return Replies.fail("403", "Only a sales rep has a customer list");
        }
        String text = r.str("searchText") == null ? "" : r.str("searchText").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : r.store().customersOfRep(r.userId())) {
            if (text.isEmpty() || contains(c, "CustomerName", text) || contains(c, "AlphaCode", text) || contains(c, "ContactName", text)) {
                found.add(c);
            }
        }
        int size = pageSize(r);
        int index = pageIndex(r);
        JsonArray customers = new JsonArray();
        for (int i = index * size; i < found.size() && i < (index + 1) * size; i++) {
            customers.add(customerRow(r.store(), found.get(i)));
        }
        if (found.isEmpty()) {
            return Replies.fail("404", "No customer found");
        }
        LocalDate delivery = nextWeekday(LocalDate.now());
        JsonObject result = new JsonObject();
        result.add("Customers", customers);
        result.addProperty("TotalPages", (found.size() + size - 1) / size);
        result.addProperty("CountryWide", false);
        result.addProperty("DefaultDeliveryDate", delivery.toString());
        result.addProperty("DefaultDeliveryDay", delivery.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
        result.add("RunNumbers", runNumbers(r.store()));
        return Replies.ok(result);
    }

    /** A parent customer's child accounts, searched and paged like getRepCustomer. */
    static Object getChildCustomer(Request r) {
        Integer parent = r.integer("parentCustomerId");
        int parentId = parent == null || parent <= 0 ? r.user().get("CustomerID").getAsInt() : parent;
        if (!r.store().mayActFor(r.user(), parentId)) {
            return Replies.fail("403", "This customer is not on your account");
        }
        String text = r.str("searchText") == null ? "" : r.str("searchText").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : r.store().children(parentId)) {
            if (text.isEmpty() || contains(c, "CustomerName", text) || contains(c, "AlphaCode", text) || contains(c, "ContactName", text)) {
                found.add(c);
            }
        }
        if (found.isEmpty()) {
            return Replies.fail("404", "No customer found");
        }
        int size = pageSize(r);
        int index = pageIndex(r);
        JsonArray children = new JsonArray();
        for (int i = index * size; i < found.size() && i < (index + 1) * size; i++) {
            JsonObject c = found.get(i);
            JsonObject row = new JsonObject();
            row.add("CustomerID", c.get("CustomerID"));
            row.add("CustomerName", c.get("CustomerName"));
            row.add("ContactName", c.get("ContactName"));
            row.add("Alphacode", c.get("AlphaCode"));
            row.addProperty("IsActive", true);
            row.add("OnHold", c.get("DebtorOnHold"));
            children.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("ChildCustomers", children);
        result.addProperty("TotalPages", (found.size() + size - 1) / size);
        return Replies.ok(result);
    }

    /**
     * The runs a customer can be delivered on, in run order: its delivery runs in "customerRuns"
     * (seed-runs.json), else every customer's run.
     */
    static Object getRunNumber(Request r) {
        Integer customerId = r.integer("customerId");
        if (customerId == null || !r.store().mayActFor(r.user(), customerId)) {
            return Replies.fail("403", "This customer is not on your account");
        }
        TreeSet<String> runs = new TreeSet<>();
        for (JsonObject run : r.store().where("customerRuns", "CustomerID", customerId)) {
            if (!run.get("IsPickup").getAsBoolean()) {
                runs.add(run.get("RunNo").getAsString());
            }
        }
        JsonObject result = new JsonObject();
        result.add("RunNumbers", runs.isEmpty() ? runNumbers(r.store()) : Replies.toJson(runs).getAsJsonArray());
        return Replies.ok(result);
    }

    /** The customer's notes, newest first; none is a 200 with an empty list. */
    static Object getAllNotes(Request r) {
        int customerId = r.customerId();
        if (!r.store().mayActFor(r.user(), customerId)) {
            return Replies.fail("403", "This customer is not on your account");
        }
        List<JsonObject> notes = r.store().where("notes", "CustomerID", customerId);
        notes.sort((a, b) -> b.get("NoteID").getAsInt() - a.get("NoteID").getAsInt());
        JsonArray result = new JsonArray();
        for (JsonObject n : notes) {
            JsonObject row = new JsonObject();
            row.add("Note", n.get("Note"));
            row.add("Datetime", n.get("Datetime"));
            result.add(row);
        }
        return Replies.envelope("200", notes.isEmpty() ? "No notes found" : "Success", result);
    }

    /** Keeps a note on the customer; an empty note is refused. */
    static Object addNote(Request r) {
        int customerId = r.customerId();
        if (!r.store().mayActFor(r.user(), customerId)) {
            return Replies.fail("403", "This customer is not on your account");
        }
        String text = r.str("Note");
        if (text == null || text.trim().isEmpty()) {
            return Replies.fail("400", "Please enter a note");
        }
        JsonObject note = new JsonObject();
        note.addProperty("CustomerID", customerId);
        note.addProperty("UserID", r.userId());
        note.addProperty("Note", text.trim());
        String when = r.str("Datetime");
        note.addProperty("Datetime", when == null || when.trim().isEmpty() ? LocalDateTime.now().withNano(0).toString().replace('T', ' ') : when);
        r.store().insert("notes", "NoteID", note);
        JsonObject result = new JsonObject();
        result.add("NoteID", note.get("NoteID"));
        return Replies.ok(result);
    }

    /**
     * E-mails the customer a copy of one of its pantry lists (PantryListId; 0 or none = its first
     * list). Kept in "customerCopies" as the mail that would go out.
     */
    static Object sendCustomerCopy(Request r) {
        int customerId = r.customerId();
        if (!r.store().mayActFor(r.user(), customerId)) {
            return Replies.fail("403", "This customer is not on your account");
        }
        String email = r.str("Email");
        if (email == null || !EMAIL.matcher(email.trim()).matches()) {
            return Replies.fail("400", "Please enter a valid e-mail address");
        }
        Integer listId = r.integer("PantryListId");
        JsonObject list = null;
        for (JsonObject l : r.store().where("pantryLists", "CustomerID", customerId)) {
            if (listId == null || listId <= 0 || l.get("PantryListID").getAsInt() == listId) {
                list = l;
                break;
            }
        }
        if (list == null) {
            return Replies.fail("404", "This customer has no such list");
        }
        JsonObject copy = new JsonObject();
        copy.addProperty("CustomerID", customerId);
        copy.addProperty("UserID", r.userId());
        copy.addProperty("ContactName", r.str("ContactName"));
        copy.addProperty("Email", email.trim());
        copy.add("PantryListID", list.get("PantryListID"));
        copy.add("PantryListName", list.get("PantryListName"));
        copy.addProperty("Lines", list.getAsJsonArray("Items").size());
        r.store().insert("customerCopies", "CopyID", copy);
        return Replies.envelope("200", "A copy of " + list.get("PantryListName").getAsString() + " was sent to " + email.trim(), null);
    }

    /**
     * A quote for a prospective customer: each product at the suggested price (else its current
     * price), totalled, kept in "quotes" and "sent" to the e-mail given.
     */
    static Object generateQuote(Request r) {
        if (!r.isRep()) {
            return Replies.fail("403", "Only a sales rep can send a quote");
        }
        String email = r.str("Email");
        if (email == null || !EMAIL.matcher(email.trim()).matches()) {
            return Replies.fail("400", "Please enter a valid e-mail address");
        }
        JsonElement products = r.get("Products");
        if (products == null || !products.isJsonArray() || products.getAsJsonArray().size() == 0) {
            return Replies.fail("400", "Please select at least one product");
        }
        JsonArray lines = new JsonArray();
        double total = 0;
        for (JsonElement e : products.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            JsonObject product = p.has("ProductID") ? r.store().product(p.get("ProductID").getAsInt()) : null;
            if (product == null) {
                return Replies.fail("404", "Unknown product in the quote");
            }
            double price = p.has("SuggestedPrice") && !p.get("SuggestedPrice").isJsonNull() ? p.get("SuggestedPrice").getAsDouble()
                    : p.has("CurrentPrice") && !p.get("CurrentPrice").isJsonNull() ? p.get("CurrentPrice").getAsDouble()
                    : product.getAsJsonArray("Units").get(0).getAsJsonObject().get("Price").getAsDouble();
            JsonObject line = new JsonObject();
            line.add("ProductID", product.get("ProductID"));
            line.add("ProductCode", product.get("ProductCode"));
            line.add("ProductName", product.get("ProductName"));
            line.addProperty("Price", price);
            lines.add(line);
            total += price;
        }
        JsonObject quote = new JsonObject();
        quote.addProperty("UserID", r.userId());
        quote.addProperty("BusinessName", r.str("BusinessName"));
        quote.addProperty("ContactName", r.str("contactName"));
        quote.addProperty("Email", email.trim());
        quote.addProperty("Phone", r.str("Phone"));
        quote.addProperty("Address", r.str("Address"));
        quote.addProperty("Suburb", r.str("Suburb"));
        quote.addProperty("PostCode", r.str("PostCode"));
        quote.add("Lines", lines);
        quote.addProperty("Total", Math.round(total * 100) / 100.0);
        r.store().insert("quotes", "QuoteID", quote);
        return Replies.envelope("200", "Quote sent to " + email.trim(), null);
    }

    /** Records a location fix of the signed-in user (a rep on the road). */
    static Object updateLocation(Request r) {
        Double latitude = r.number("Latitude");
        Double longitude = r.number("Longitude");
        if (latitude == null || longitude == null || Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
            return Replies.fail("400", "Invalid location");
        }
        JsonObject fix = new JsonObject();
        fix.addProperty("UserID", r.userId());
        fix.addProperty("Latitude", latitude);
        fix.addProperty("Longitude", longitude);
        fix.addProperty("Time", LocalDateTime.now().withNano(0).toString());
        r.store().insert("repLocations", "LocationID", fix);
        return Replies.ok(null);
    }

    // ---- helpers -----------------------------------------------------------------------------

    private static boolean contains(JsonObject c, String key, String text) {
        return c.has(key) && !c.get(key).isJsonNull() && c.get(key).getAsString().toLowerCase(Locale.ROOT).contains(text);
    }

    private static int pageSize(Request r) {
        Integer size = r.integer("pageSize");
        return size == null || size <= 0 ? 10 : size;
    }

    private static int pageIndex(Request r) {
        Integer index = r.integer("pageIndex");
        return index == null || index < 0 ? 0 : index;
    }

    private static LocalDate nextWeekday(LocalDate day) {
        LocalDate next = day.plusDays(1);
        while (next.getDayOfWeek() == DayOfWeek.SATURDAY || next.getDayOfWeek() == DayOfWeek.SUNDAY) {
            next = next.plusDays(1);
        }
        return next;
    }

    /** All customers' runs, sorted. */
    private static JsonArray runNumbers(Store store) {
        TreeSet<String> runs = new TreeSet<>();
        for (JsonObject c : store.rows("customers")) {
            if (c.has("RunNo") && !c.get("RunNo").isJsonNull()) {
                runs.add(c.get("RunNo").getAsString());
            }
        }
        return Replies.toJson(runs).getAsJsonArray();
    }

    /**
     * GetRepCustomerResponse.Customer: the customer's details with its sales (this year, this
     * month, last month) from its orders, its balance from its invoices (over 30 days = overdue)
     * and the total of its open cart.
     */
    private static JsonObject customerRow(Store store, JsonObject c) {
        int id = c.get("CustomerID").getAsInt();
        JsonObject row = new JsonObject();
        for (String key : new String[]{"CustomerID", "CustomerName", "AlphaCode", "ContactName", "ABN", "Address1", "Suburb",
                "PostCode", "Phone1", "Email", "DebtorOnHold", "SalesmanCode", "CreditLimit", "TermDescription"}) {
            if (c.has(key)) {
                row.add(key, c.get(key));
            }
        }
        row.addProperty("Firstname", c.get("ContactName").getAsString().split(" ")[0]);
        row.addProperty("Address2", "");
        row.addProperty("Phone2", "");
        row.addProperty("DeliverySTOP", c.has("RunNo") ? c.get("RunNo").getAsString() : "");
        row.addProperty("AreaCode", c.has("Warehouse") ? c.get("Warehouse").getAsString() : "");
        row.addProperty("AccountType", c.get("IsRetailUser").getAsBoolean() ? "Retail" : "Trade");

        LocalDate today = LocalDate.now();
        double ytd = 0, mtd = 0, prev = 0;
        for (JsonObject o : store.where("orders", "CustomerID", id)) {
            if (o.get("IsSavedOrder").getAsBoolean()) {
                continue;
            }
            LocalDate date = LocalDate.parse(o.get("OrderDate").getAsString().substring(0, 10));
            double value = 0;
            for (JsonElement e : o.getAsJsonArray("Lines")) {
                value += e.getAsJsonObject().get("Quantity").getAsDouble() * e.getAsJsonObject().get("Price").getAsDouble();
            }
            if (date.getYear() == today.getYear()) {
                ytd += value;
            }
            if (date.getYear() == today.getYear() && date.getMonth() == today.getMonth()) {
                mtd += value;
            }
            LocalDate lastMonth = today.minusMonths(1);
            if (date.getYear() == lastMonth.getYear() && date.getMonth() == lastMonth.getMonth()) {
                prev += value;
            }
        }
        double current = 0, overdue = 0;
        for (JsonObject inv : store.where("invoices", "CustomerID", id)) {
            LocalDate date = LocalDate.parse(inv.get("InvoiceDate").getAsString().substring(0, 10));
            if (date.isBefore(today.minusDays(30))) {
                overdue += inv.get("Amount").getAsDouble();
            } else {
                current += inv.get("Amount").getAsDouble();
            }
        }
        double cartTotal = 0;
        for (JsonObject cart : store.where("carts", "CustomerID", id)) {
            if (cart.has("Items")) {
                for (JsonElement e : cart.getAsJsonArray("Items")) {
                    cartTotal += e.getAsJsonObject().get("Quantity").getAsDouble() * e.getAsJsonObject().get("Price").getAsDouble();
                }
            }
        }
        row.addProperty("YTDSales", round(ytd));
        row.addProperty("MTDSales", round(mtd));
        row.addProperty("PrevMonth", round(prev));
        row.addProperty("CurrentBalance", round(current));
        row.addProperty("OverDueBalance", round(overdue));
        row.addProperty("TotalBalance", round(current + overdue));
        row.addProperty("BalancePeriod1", round(current));
        row.addProperty("BalancePeriod2", round(overdue));
        row.addProperty("BalancePeriod3", 0.0);
        row.addProperty("BalancePeriod4", 0.0);
        row.addProperty("BalancePeriod5", 0.0);
        row.addProperty("CartTotal", round(cartTotal));
        return row;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
