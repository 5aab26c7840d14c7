// Part of the stand-in ordering server (stubs/server), which replaces the app's remote API here.
// Accounts and the screens around the login: register, forgot/reset password, change password,
// welcome message, order/pickup dates, help pages.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Answers the account, date and help requests of the stub ordering server. register hooks seven
 * handlers to request names, three through onOpen and four through on, each taking a Request and
 * giving back either a Replies envelope or a bare JsonObject. Handlers read request fields through
 * Request and change the JSON objects held by the shared Store in place, so a new password or
 * registration shows in later requests. forgotPassword must run before resetPassword, which only
 * accepts a code that forgotPassword left in passwordResets. getWelcomeMessage and getPickupDates
 * share dates, which uses nextDays to turn weekday names into dates in the coming 30 days.
 */
final class AccountApi {

    /**
     * Fallback order days, used only when a customer has no runs of the asked kind; they must be
     * full English weekday names, since nextDays matches them exactly.
     */
    private static final String[] WEEKDAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday"};

    private AccountApi() {
    }

    static void register(StubServer s) {
        s.onOpen("register", AccountApi::registerUser);
        s.onOpen("forgotPassword", AccountApi::forgotPassword);
        s.onOpen("resetPassword", AccountApi::resetPassword);
        s.on("changePassword", AccountApi::changePassword);
        s.on("getWelcomeMessage", AccountApi::getWelcomeMessage);
        s.on("getPickupDates", AccountApi::getPickupDates);
        s.on("getHelpData", AccountApi::getHelpData);
    }

    /**
     * RegistrationParam: creates a customer (with its delivery address) and a user who can log in
     * with Email/Password. An e-mail already in use is refused.
     */
    static Object registerUser(Request r) {
        Store store = r.store();
        String email = r.str("Email");
        String password = r.str("Password");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Replies.fail("400", "Please enter a valid e-mail address");
        }
        // Passwords shorter than six characters are refused here, in resetPassword and in
        // changePassword alike.
        if (password == null || password.length() < 6) {
            return Replies.fail("400", "The password needs at least 6 characters");
        }
        // An existing login with this e-mail ends registration before anything is inserted, so a
        // refused attempt leaves customers, addresses and users unchanged.
        if (store.userByLogin(email) != null) {
            return Replies.fail("409", "An account with this e-mail already exists");
        }
        // Without FirstName the e-mail serves as contact name for the customer, its address and
        // the user alike.
        String contact = r.str("FirstName") == null ? email : r.str("FirstName");
        JsonObject customer = new JsonObject();
        customer.addProperty("CustomerName", r.str("BusinessName"));
        // The alpha code takes the number nextId gives for customers, asked for before the insert
        // below.
        customer.addProperty("AlphaCode", "NEW" + store.nextId("customers", "CustomerID"));
        customer.addProperty("ContactName", contact);
        customer.addProperty("Email", email);
        customer.addProperty("Phone1", r.str("Phone"));
        customer.addProperty("ABN", r.str("ABN"));
        customer.addProperty("Address1", r.str("StreetAddress"));
        customer.addProperty("Suburb", r.str("Suburb"));
        customer.addProperty("PostCode", r.str("Postcode"));
        customer.addProperty("DebtorOnHold", false);
        customer.addProperty("IsRetailUser", false);
        customer.addProperty("ParentID", 0);
        customer.addProperty("JoinMailingList", r.bool("JoinMailingList"));
        customer.add("Features", new JsonObject());
        store.insert("customers", "CustomerID", customer);
        // The new ID is read back from the object, so insert has to write CustomerID into it; the
        // address and user below are tied to the customer by this value.
        int customerId = customer.get("CustomerID").getAsInt();

        JsonObject address = new JsonObject();
        address.addProperty("CustomerID", customerId);
        address.addProperty("ContactName", contact);
        address.addProperty("Phone", r.str("Phone"));
        address.addProperty("StreetAddress", r.str("StreetAddress"));
        address.addProperty("Suburb", r.str("Suburb"));
        address.addProperty("PostCode", r.str("Postcode"));
        // One delivery address is saved from the same street, suburb and postcode fields as the
        // customer record.
        store.insert("addresses", "AddressID", address);

        JsonObject user = new JsonObject();
        user.addProperty("Email", email);
        user.addProperty("Password", password);
        user.addProperty("Role", "Customer");
        user.addProperty("Name", contact);
        user.addProperty("CustomerID", customerId);
        user.addProperty("IsParent", false);
        // The user logs in with Email and Password and is linked to the new customer through
        // CustomerID, with the Customer role and IsParent false.
        store.insert("users", "UserID", user);
        return Replies.envelope("200", "Registered successfully", null);
    }

    /**
     * ForgotPasswordParam {email}: issues a reset code (kept in "passwordResets" with the link
     * the e-mail would carry) for a known e-mail.
     */
    static Object forgotPassword(Request r) {
        JsonObject user = r.store().userByLogin(r.str("email"));
        if (user == null) {
            return Replies.fail("404", "There is no account with this e-mail");
        }
        // A random UUID without its dashes is 32 lowercase hex digits; the first 12 become the
        // code, so every code is 12 hex characters.
        String code = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        JsonObject reset = new JsonObject();
        reset.addProperty("Code", code);
        reset.addProperty("UserID", user.get("UserID").getAsInt());
        reset.addProperty("Email", user.get("Email").getAsString());
        reset.addProperty("Link", "https://ordering.example/resetpassword?code=" + code);
        reset.addProperty("Used", false);
        // The reset is appended straight to the list all returns, with no ID of its own;
        // resetPassword finds it again by Code.
        r.store().all("passwordResets").add(reset);
        return Replies.envelope("200", "A link to reset your password has been sent to " + user.get("Email").getAsString(), null);
    }

    /** code + newPassword: sets the password of the code's user; a code works once. */
    static Object resetPassword(Request r) {
        String code = r.str("code");
        String newPassword = r.str("newPassword");
        // A missing code is searched as an empty string, which no issued 12-character code equals,
        // so it ends in the failure reply.
        for (JsonObject reset : r.store().where("passwordResets", "Code", code == null ? "" : code)) {
            // Only the first entry with this code is looked at: if it is already used the loop
            // stops and the link counts as invalid, which keeps each code to one use.
            if (reset.get("Used").getAsBoolean()) {
                break;
            }
            // The length check comes after the code is found, so a wrong code reports an invalid
            // link whatever the password, and a too-short password leaves the code unused for
            // another try.
            if (newPassword == null || newPassword.length() < 6) {
                return Replies.fail("400", "The password needs at least 6 characters");
            }
            // The user's stored object is changed in place; the reset is marked used only after
            // that.
            r.store().user(reset.get("UserID").getAsInt()).addProperty("Password", newPassword);
            reset.addProperty("Used", true);
            return Replies.envelope("200", "Your password has been changed", null);
        }
        return Replies.fail("400", "This reset link is not valid any more");
    }

    /** currentPassword + newPassword for the signed-in user (ChangePasswordResponse). */
    static Object changePassword(Request r) {
        // Every outcome returns a bare object without an envelope; success and each failure differ
        // only in the changePasswordResult text.
        JsonObject reply = new JsonObject();
        String newPassword = r.str("newPassword");
        // A missing currentPassword never equals the stored one, so it gives the wrong-password
        // message.
        if (!r.user().get("Password").getAsString().equals(r.str("currentPassword"))) {
            reply.addProperty("changePasswordResult", "The current password is not correct");
        } else if (newPassword == null || newPassword.length() < 6) {
            reply.addProperty("changePasswordResult", "The password needs at least 6 characters");
        } else {
            r.user().addProperty("Password", newPassword);
            reply.addProperty("changePasswordResult", "Your password has been changed");
        }
        return reply;
    }

    /** WelcomeDataParam {customerID}: the welcome text and the customer's order dates. */
    static Object getWelcomeMessage(Request r) {
        // Unlike getPickupDates, an unknown customer here gets a 404 instead of the generic
        // welcome.
        JsonObject customer = r.store().customer(r.customerId());
        if (customer == null) {
            return Replies.fail("404", "Customer not found");
        }
        return Replies.ok(dates(r.store(), customer, true));
    }

    /**
     * GetPickDateParam {IsDelivery, AddressID, UserID}: the delivery or pickup days of the customer
     * the session acts for (the one it last opened), else of the signed-in user's own customer.
     */
    static Object getPickupDates(Request r) {
        // An absent IsDelivery counts as delivery; the customer may be null here, and dates then
        // gives the plain "Welcome" title and the default days.
        return Replies.ok(dates(r.store(), r.store().customer(r.customerId()), r.get("IsDelivery") == null || r.bool("IsDelivery")));
    }

    /**
     * WelcomeMessageResponse.Result from today (LocalDate.now()) over the next 30 days. A customer
     * with runs of this kind (delivery or pickup) in "customerRuns" (seed-runs.json: CustomerID,
     * RunNo, DeliveryName, DispatchTime, CutoffTime, IsPickup, Days) gets each run with the dates
     * it goes out on ("MM/dd/yyyy") and the union of their weekdays as its days; anyone else gets
     * weekdays for delivery, also Saturday for pickup. The first two days are the quick order dates.
     */
    private static JsonObject dates(Store store, JsonObject customer, boolean delivery) {
        JsonObject intro = new JsonObject();
        intro.addProperty("Company", "JR Forster");
        intro.addProperty("Title", customer == null ? "Welcome" : "Welcome, " + customer.get("CustomerName").getAsString());
        intro.addProperty("Description", "Orders placed before the cut-off are delivered the next delivery day.");
        intro.addProperty("customerPhone", "1300 000 000");
        intro.addProperty("OrderCutOff", "02:00 PM");
        intro.addProperty("CutoffType", "DayBefore");
        intro.addProperty("GroupID", 1);
        intro.addProperty("AllowPickup", true);
        intro.addProperty("NotificationsEnabled", true);

        JsonArray permitted = new JsonArray();
        JsonArray runs = new JsonArray();
        // No customer means no runs, so the default days below apply.
        List<JsonObject> own = customer == null ? new ArrayList<>() : store.where("customerRuns", "CustomerID", customer.get("CustomerID").getAsInt());
        for (JsonObject run : own) {
            // Keeps only runs of the asked kind: for delivery, runs with IsPickup true are
            // skipped, and for pickup the others are.
            if (run.get("IsPickup").getAsBoolean() == delivery) {
                continue;
            }
            JsonArray orderDates = new JsonArray();
            // Each run lists its own dates from its own Days, month first as MM/dd/yyyy.
            for (LocalDate day : nextDays(run.getAsJsonArray("Days"))) {
                orderDates.add(day.format(DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.ENGLISH)));
            }
            JsonObject row = new JsonObject();
            for (String key : new String[]{"RunNo", "DeliveryName", "CutoffTime", "IsPickup"}) {
                row.add(key, run.get(key));
            }
            row.add("DeliveryTime", run.get("DispatchTime"));
            row.add("PermittedDays", run.get("Days"));
            row.add("OrderDates", orderDates);
            row.add("Holidays", new JsonArray());
            row.addProperty("IsHolidayPermitted", false);
            runs.add(row);
            // Days are merged into permitted without repeats: two runs that both go out on Monday
            // add "Monday" once, since JsonArray.contains compares values.
            for (JsonElement day : run.getAsJsonArray("Days")) {
                if (!permitted.contains(day)) {
                    permitted.add(day);
                }
            }
        }
        // Reached with permitted still empty, as no run added days; Sunday is never a default day.
        if (runs.size() == 0) {
            for (String day : WEEKDAYS) {
                permitted.add(day);
            }
            if (!delivery) {
                permitted.add("Saturday");
            }
        }
        JsonArray orderDates = new JsonArray();
        JsonArray orderDate2 = new JsonArray();
        JsonArray slots = new JsonArray();
        // The first two matching days become the quick order dates and every match gets a slot
        // entry; on a Friday with the default delivery days, tomorrow is Saturday, so the quick
        // dates are Monday and Tuesday.
        for (LocalDate day : nextDays(permitted)) {
            if (orderDates.size() < 2) {
                orderDates.add(day.format(DateTimeFormatter.ofPattern("EEE, dd MMMM", Locale.ENGLISH)));
                // Each quick date's epoch milliseconds use the current time of day in the system
                // zone on that date, not midnight.
                orderDate2.add(day.atTime(LocalTime.now()).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
            }
            JsonObject s = new JsonObject();
            s.addProperty("DeliveryDate", day.format(DateTimeFormatter.ofPattern("EEE, dd MMM", Locale.ENGLISH)));
            // Every day offers the same ten slots, and SlotsByDate below is false.
            s.addProperty("Slots", 10);
            slots.add(s);
        }

        JsonObject result = new JsonObject();
        result.add("intro", intro);
        result.add("orderDates", orderDates);
        result.add("orderDate2", orderDate2);
        result.add("permittedDays", permitted);
        result.addProperty("sundayOrdering", false);
        result.addProperty("customerPhone", "1300 000 000");
        result.addProperty("LimitOrdersTo1Month", false);
        result.addProperty("AllowPickup", true);
        result.addProperty("SlotsByDate", false);
        result.add("Slots", slots);
        result.add("Holidays", new JsonArray());
        // True exactly when at least one run of the asked kind was kept, which also means
        // permitted came from runs rather than the defaults.
        result.addProperty("HasCustomRuns", runs.size() > 0);
        result.add("CustomerPermittedDays", runs);
        return result;
    }

    /** The days from tomorrow to 30 days ahead whose weekday name ("Monday") is in weekdays. */
    private static List<LocalDate> nextDays(JsonArray weekdays) {
        List<LocalDate> days = new ArrayList<>();
        // Starts at 1, so today is never offered, and ends at 30 inclusive, giving at most 30
        // dates; an empty or unmatched weekdays array gives an empty list.
        for (int i = 1; i <= 30; i++) {
            LocalDate day = LocalDate.now().plusDays(i);
            // Matching is exact and case-sensitive on the full English name, so "monday" or "Mon"
            // in the data never matches.
            if (weekdays.contains(new JsonPrimitive(day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH)))) {
                days.add(day);
            }
        }
        return days;
    }

    /** section: the help text of that page (HelpResponse, no envelope). */
    static Object getHelpData(Request r) {
        // Only five section names have text; any other, or none, gets the fallback text, and
        // PageName echoes the section even when it is null.
        String section = r.str("section");
        String text;
        if ("DefaultPantry".equals(section)) {
            text = "Your order pad lists the products you buy most. Type a quantity and tap the cart to add it.";
        } else if ("SearchPage".equals(section)) {
            text = "Search by product name or code, or browse the categories.";
        } else if ("OrderHistory".equals(section)) {
            text = "Your past orders. Tap one to see its lines and order it again.";
        } else if ("Reorder".equals(section)) {
            text = "Reorder adds every line of this order to your cart.";
        } else if ("cartPage".equals(section)) {
            text = "Check the quantities, pick the delivery date and place the order.";
        } else {
            text = "No help for this page.";
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("ID", 1);
        reply.addProperty("SortOrder", 1);
        reply.addProperty("PageName", section);
        reply.addProperty("Description", text);
        return reply;
    }
}
