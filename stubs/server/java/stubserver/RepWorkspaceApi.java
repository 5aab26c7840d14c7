// Part of the stand-in ordering server (stubs/server), which replaces the app's remote API here.
// Rep pantry workspace: the rep's cart badge for a customer, the customer's pantry lists and order
// history, comment lines, special prices, warehouse stock and the customer's delivery addresses.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class RepWorkspaceApi {

    private RepWorkspaceApi() {
    }

    static void register(StubServer s) {
        s.on("getCartCountRep", RepWorkspaceApi::getCartCountRep);
        s.on("getRepCustomerPantryList", RepWorkspaceApi::getRepCustomerPantryList);
        s.on("getOrderHistoryRep", RepWorkspaceApi::getOrderHistoryRep);
        s.on("addCommentsRep", RepWorkspaceApi::addCommentsRep);
        s.on("addSpecialPrice", RepWorkspaceApi::addSpecialPrice);
        s.on("getwareHouseItemAvail", RepWorkspaceApi::getwareHouseItemAvail);
        s.on("getRepCustomerAddresses", RepWorkspaceApi::getRepCustomerAddresses);
    }

    private static int customerOf(Request r, int customerId) {
        if (!r.store().mayActFor(r.user(), customerId)) {
            throw HttpError.unauthorized("This customer is not on your account");
        }
        return customerId;
    }

    /** Count, total (ex GST) and id of the customer's cart. */
    static Object getCartCountRep(Request r) {
        JsonObject cart = CartApi.cartOf(r.store(), customerOf(r, r.customerId()), r.userId());
        JsonObject result = new JsonObject();
        result.addProperty("Count", CartApi.count(cart));
        result.addProperty("TotalPrice", CartApi.total(r.store(), cart));
        result.addProperty("CartID", cart.get("CartID").getAsInt());
        return Replies.ok(result);
    }

    static Object getRepCustomerPantryList(Request r) {
        JsonArray result = new JsonArray();
        for (JsonObject list : r.store().where("pantryLists", "CustomerID", customerOf(r, r.customerId()))) {
            JsonObject row = new JsonObject();
            row.addProperty("PantryListID", list.get("PantryListID").getAsInt());
            row.addProperty("PantryListName", list.get("PantryListName").getAsString());
            result.add(row);
        }
        if (result.size() == 0) {
            return Replies.envelope("201", "No pantry list found", result);
        }
        return Replies.ok(result);
    }

    /** The same history the customer sees, for one of the rep's customers. */
    static Object getOrderHistoryRep(Request r) {
        customerOf(r, r.customerId());
        return OrdersApi.getOrderHistory(r);
    }

    /**
     * A body of comment lines [{CommentDescription, CustomerID, ProductID, IsProduct, IsInvoice}];
     * each is kept as a comment of the customer's cart.
     */
    static Object addCommentsRep(Request r) {
        JsonElement body = r.body();
        JsonArray lines = body != null && body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
        if (body != null && body.isJsonObject()) {
            lines.add(body);
        }
        JsonObject result = new JsonObject();
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            String text = line.has("CommentDescription") && !line.get("CommentDescription").isJsonNull()
                    ? line.get("CommentDescription").getAsString().trim() : "";
            if (text.isEmpty()) {
                return Replies.fail("400", "Please enter a comment");
            }
            int customerId = customerOf(r, line.has("CustomerID") ? line.get("CustomerID").getAsInt() : 0);
            JsonObject cart = CartApi.cartOf(r.store(), customerId, r.userId());
            JsonObject comment = new JsonObject();
            comment.addProperty("CustomerID", customerId);
            comment.addProperty("CartID", cart.get("CartID").getAsInt());
            comment.addProperty("CommentDescription", text);
            comment.addProperty("IsInvoice", line.has("IsInvoice") && line.get("IsInvoice").getAsBoolean());
            r.store().insert("repComments", "CommentID", comment);
            cart.addProperty("CommentID", comment.get("CommentID").getAsInt());
            cart.addProperty("Comment", text);
            result.addProperty("CommentID", comment.get("CommentID").getAsInt());
            result.addProperty("UnloadCommentID", 0);
        }
        if (lines.size() == 0) {
            return Replies.fail("400", "Please enter a comment");
        }
        return Replies.envelope("200", "Comment added", result);
    }

    /**
     * A price for one product and unit for the customer, kept in "specialPrices" with AlwaysApply
     * and IsInCart as sent; the customer's prices use it from then on (CatalogueApi.specialPrice)
     * and the lines of that product and unit in the customer's cart take the new price.
     */
    static Object addSpecialPrice(Request r) {
        Store s = r.store();
        int customerId = customerOf(r, r.customerId());
        Integer productId = r.integer("ProductID");
        Double price = r.number("Price");
        if (productId == null || s.product(productId) == null) {
            return Replies.fail("404", "Product not found");
        }
        if (price == null || price <= 0) {
            return Replies.fail("400", "Please enter a valid price");
        }
        int uomId = r.integer("UOMID") == null ? 0 : r.integer("UOMID");
        for (JsonObject old : s.where("specialPrices", "CustomerID", customerId)) {
            if (old.get("ProductID").getAsInt() == productId && old.get("UOMID").getAsInt() == uomId) {
                s.delete("specialPrices", "SpecialPriceID", old.get("SpecialPriceID").getAsInt());
            }
        }
        JsonObject special = new JsonObject();
        special.addProperty("CustomerID", customerId);
        special.addProperty("ProductID", productId);
        special.addProperty("UOMID", uomId);
        special.addProperty("Price", price);
        special.addProperty("AlwaysApply", r.bool("AlwaysApply"));
        special.addProperty("IsInCart", r.bool("IsInCart"));
        special.addProperty("RepUserID", r.userId());
        s.insert("specialPrices", "SpecialPriceID", special);
        JsonObject cart = CartApi.cartOf(s, customerId, r.userId());
        for (JsonElement e : cart.getAsJsonArray("Items")) {
            JsonObject line = e.getAsJsonObject();
            if (line.get("ProductID").getAsInt() == productId && (uomId == 0 || line.get("UOMID").getAsInt() == uomId)) {
                line.addProperty("Price", price);
                line.addProperty("IsSpecialPrice", true);
            }
        }
        return Replies.envelope("200", "Special price added", null);
    }

    /** The product's stock split over the warehouses of seed-repws.json by their Share. */
    static Object getwareHouseItemAvail(Request r) {
        Integer productId = r.integer("ProductID");
        JsonObject product = productId == null ? null : r.store().product(productId);
        if (product == null) {
            return Replies.fail("404", "Product not found");
        }
        double stock = product.get("Stock").getAsDouble();
        JsonArray warehouses = new JsonArray();
        double left = stock;
        java.util.List<JsonObject> rows = r.store().rows("warehouses");
        for (int i = 0; i < rows.size(); i++) {
            double share = i == rows.size() - 1 ? left : Math.floor(stock * rows.get(i).get("Share").getAsDouble());
            left -= share;
            JsonObject w = new JsonObject();
            w.addProperty("WarehouseName", rows.get(i).get("WarehouseName").getAsString());
            w.addProperty("StockOnHand", share);
            warehouses.add(w);
        }
        JsonObject result = new JsonObject();
        result.add("Warehouses", warehouses);
        return Replies.ok(result);
    }

    static Object getRepCustomerAddresses(Request r) {
        JsonArray result = new JsonArray();
        for (JsonObject a : r.store().where("addresses", "CustomerID", customerOf(r, r.customerId()))) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"AddressID", "ContactName", "Phone", "StreetAddress", "Suburb", "PostCode"}) {
                row.add(key, a.get(key));
            }
            result.add(row);
        }
        if (result.size() == 0) {
            return Replies.envelope("201", "No address found", result);
        }
        return Replies.ok(result);
    }
}
