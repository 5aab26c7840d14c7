// Part of the stand-in ordering server (stubs/server), which replaces the app's remote API here.
// Sign-in and the settings read right after it: login, getCustomerFeature, getAllFeatures.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AuthApi {

    private AuthApi() {
    }

    static void register(StubServer s) {
        s.onOpen("login", AuthApi::login);
        s.on("getCustomerFeature", AuthApi::getCustomerFeature);
        s.on("getAllFeatures", AuthApi::getAllFeatures);
    }

    /**
     * OAuth-password style sign-in (form fields userName, password, grantType, deviceToken,
     * deviceType, loginType). Answers LoginResponse's keys; a wrong e-mail or password answers
     * HTTP 400 invalid_grant.
     */
    static Object login(Request r) {
        String email = first(r, "userName", "username", "email");
        String password = r.str("password");
        JsonObject user = r.store().userByLogin(email);
        if (user == null || password == null || !password.equals(user.get("Password").getAsString())) {
            JsonObject error = new JsonObject();
            error.addProperty("error", "invalid_grant");
            error.addProperty("error_description", "The user name or password is incorrect.");
            throw new HttpError(400, error);
        }
        String deviceToken = first(r, "deviceToken", "DeviceToken");
        if (deviceToken != null) {
            user.addProperty("DeviceToken", deviceToken);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", r.server().issueToken(user.get("UserID").getAsInt()));
        reply.addProperty("token_type", "bearer");
        reply.addProperty("expires_in", 1209599);
        reply.addProperty("UserID", user.get("UserID").getAsString());
        reply.addProperty("Name", user.get("Name").getAsString());
        reply.addProperty("Role", user.get("Role").getAsString());
        // A rep has no customer of its own: CustomerID carries the rep's UserID, which the app
        // stores as SALES_REP_CUSTOMER_ID and sends back when it lists the rep's customers.
        boolean rep = "SalesRep".equals(user.get("Role").getAsString());
        reply.addProperty("CustomerID", user.get(rep ? "UserID" : "CustomerID").getAsString());
        reply.addProperty("IsParent", user.get("IsParent").getAsBoolean());
        return reply;
    }

    private static String first(Request r, String... keys) {
        for (String key : keys) {
            if (r.str(key) != null) {
                return r.str(key);
            }
        }
        return null;
    }

    /**
     * The customer's feature flags, details, contacts, delivery charges and notice-board PDF
     * (GetCustomerFeatureResponse). CustomerID defaults to the user's own customer. The session
     * acts for that customer from now on (its delivery and pickup days).
     */
    static Object getCustomerFeature(Request r) {
        Store store = r.store();
        int customerId = r.customerId();
        JsonObject customer = store.customer(customerId);
        if (customer == null) {
            return Replies.fail("404", "Customer not found");
        }
        if (!store.mayActFor(r.user(), customerId)) {
            return Replies.fail("403", "This customer is not on your account");
        }
        r.server().actFor(r.token(), customerId);
        JsonObject features = store.features(customerId);
        features.addProperty("ID", customerId);
        features.addProperty("UserID", r.userId());

        JsonObject detail = customer.deepCopy();
        detail.remove("Features");
        detail.addProperty("UserID", r.userId());
        detail.addProperty("IsActive", true);
        detail.addProperty("IsRep", r.isRep());
        String[] name = r.user().get("Name").getAsString().split(" ", 2);
        detail.addProperty("FirstName", name[0]);
        detail.addProperty("LastName", name.length > 1 ? name[1] : "");
        JsonArray details = new JsonArray();
        details.add(detail);

        JsonObject pdf = store.object("pdfDetails").deepCopy();
        pdf.addProperty("ImageName", store.imageUrl(pdf.get("ImageName").getAsString()));
        servePdf(store, pdf);
        for (JsonElement group : pdf.getAsJsonArray("GroupDetails")) {
            servePdf(store, group.getAsJsonObject());
        }

        JsonObject result = new JsonObject();
        result.add("customerFeatures", features);
        result.add("customerDetails", details);
        result.add("ContactDetails", store.get("contactDetails").deepCopy());
        result.add("DeliveryCharges", store.get("deliveryCharges").deepCopy());
        result.add("PDFDetails", pdf);
        return Replies.ok(result);
    }

    /** Replaces the PdfFile name ("noticeboard.pdf") with the URL this server serves it at. */
    private static void servePdf(Store store, JsonObject o) {
        o.addProperty("PdfFile", store.pdfUrl(o.get("PdfFile").getAsString().replaceAll("\\.pdf$", "")));
    }

    /** The app-wide settings (AllFeaturesResponse). */
    static Object getAllFeatures(Request r) {
        return Replies.ok(r.store().object("allFeatures").deepCopy());
    }
}
