// Part of the stand-in ordering server (stubs/server), which replaces the app's remote API here.
// Cart and checkout: the customer's cart (totals, GST and freight from its lines), suggestions,
// comments, promo codes, addresses and pickup points, placing and saving orders, saved orders and
// recurring (standing) orders.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class CartApi {

    private CartApi() {
    }

    static void register(StubServer s) {
        s.on("getTempCartItems", CartApi::getTempCartItems);
        s.on("updateCartItem", CartApi::updateCartItem);
        s.on("deleteCartItems", CartApi::deleteCartItems);
        s.on("getSuggestions", CartApi::getSuggestions);
        s.on("addCustomerComment", CartApi::addCustomerComment);
        s.on("applyPromoCode", CartApi::applyPromoCode);
        s.on("getCustomerAddresses", CartApi::getCustomerAddresses);
        s.on("getCustomerAddressesByCustomerID", CartApi::getCustomerAddresses);
        s.on("getPickupAddresses", CartApi::getPickupAddresses);
        s.on("addDeliveryAddress", CartApi::addDeliveryAddress);
        s.on("placeOrder", CartApi::placeOrder);
        s.on("getSavedOrder", CartApi::getSavedOrder);
        s.on("reOrder", CartApi::reOrder);
        s.on("deleteSavedOrder", CartApi::deleteSavedOrder);
        s.on("manageRecurringOrders", CartApi::manageRecurringOrders);
        s.on("getRecurringTempCartItems", CartApi::getRecurringTempCartItems);
        s.on("addUpdateRecCartItems", CartApi::addUpdateRecCartItems);
        s.on("deleteRecCartItems", CartApi::deleteRecCartItems);
    }

    static final double GST_RATE = 0.10;

    // ---- the cart structure (shared with the catalogue area, see notes-cart.md) -----------------

    /** The customer's temporary cart, created when missing. */
    static JsonObject cartOf(Store s, int customerId, int userId) {
        for (JsonObject cart : s.where("carts", "CustomerID", customerId)) {
            return cart;
        }
        JsonObject cart = new JsonObject();
        cart.addProperty("CartID", s.nextId("carts", "CartID") + 100);
        cart.addProperty("CustomerID", customerId);
        cart.addProperty("UserID", userId);
        cart.addProperty("CouponAmount", 0);
        cart.addProperty("CommentID", 0);
        cart.addProperty("Comment", "");
        cart.add("Items", new JsonArray());
        return s.insert("carts", "CartID", cart);
    }

    /** Adds qty to the line of the same product and unit, else appends a line; returns the line. */
    static JsonObject addLine(Store s, JsonObject cart, int productId, int uomId, double qty, double price, boolean special) {
        for (JsonElement e : cart.getAsJsonArray("Items")) {
            JsonObject line = e.getAsJsonObject();
            if (line.get("ProductID").getAsInt() == productId && line.get("UOMID").getAsInt() == uomId) {
                line.addProperty("Quantity", line.get("Quantity").getAsDouble() + qty);
                return line;
            }
        }
        int next = 1;
        for (JsonObject c : s.rows("carts")) {
            for (JsonElement e : c.getAsJsonArray("Items")) {
                next = Math.max(next, e.getAsJsonObject().get("CartItemID").getAsInt() + 1);
            }
        }
        JsonObject line = new JsonObject();
        line.addProperty("CartItemID", next);
        line.addProperty("ProductID", productId);
        line.addProperty("UOMID", uomId);
        line.addProperty("Quantity", qty);
        line.addProperty("Price", price);
        line.addProperty("IsSpecialPrice", special);
        line.addProperty("CommentID", 0);
        cart.getAsJsonArray("Items").add(line);
        return line;
    }

    /** Sum of Quantity x Price over the lines (ex GST, before any coupon). */
    static double total(Store s, JsonObject cart) {
        return sum(lines(cart), false, s);
    }

    static int count(JsonObject cart) {
        return cart.getAsJsonArray("Items").size();
    }

    private static List<JsonObject> lines(JsonObject holder) {
        List<JsonObject> list = new ArrayList<>();
        String key = holder.has("Items") ? "Items" : "Lines";
        for (JsonElement e : holder.getAsJsonArray(key)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** Sum of the lines' values; gstOnly sums only the lines of products that carry GST. */
    private static double sum(List<JsonObject> lines, boolean gstOnly, Store s) {
        double total = 0;
        for (JsonObject line : lines) {
            JsonObject product = s.product(line.get("ProductID").getAsInt());
            if (gstOnly && (product == null || !product.has("GST") || !product.get("GST").getAsBoolean())) {
                continue;
            }
            total += line.get("Quantity").getAsDouble() * line.get("Price").getAsDouble();
        }
        return round(total);
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** The freight of the first delivery charge when the value is at or under its threshold. */
    static double freight(Store s, double value) {
        JsonArray charges = s.get("deliveryCharges").getAsJsonArray();
        if (charges.size() == 0) {
            return 0;
        }
        JsonObject first = charges.get(0).getAsJsonObject();
        return value <= first.get("OrderValue").getAsDouble() ? first.get("DeliveryFee").getAsDouble() : 0;
    }

    private static JsonObject unit(JsonObject product, int uomId) {
        for (JsonElement u : product.getAsJsonArray("Units")) {
            if (u.getAsJsonObject().get("UOMID").getAsInt() == uomId) {
                return u.getAsJsonObject();
            }
        }
        return product.getAsJsonArray("Units").get(0).getAsJsonObject();
    }

    /** A line as the app's CartItem (GetTempCartItemsResponse.CartItem keys). */
    private static JsonObject cartItem(Store s, JsonObject line, int cartId, String orderDate) {
        JsonObject product = s.product(line.get("ProductID").getAsInt());
        JsonObject unit = unit(product, line.get("UOMID").getAsInt());
        JsonObject item = new JsonObject();
        item.addProperty("CartID", cartId);
        item.addProperty("CartItemID", line.has("CartItemID") ? line.get("CartItemID").getAsInt() : 0);
        if (line.has("RecurrProdID")) {
            item.addProperty("RecurrProdID", line.get("RecurrProdID").getAsInt());
        }
        item.addProperty("ProductID", product.get("ProductID").getAsInt());
        item.addProperty("ProductCode", product.get("ProductCode").getAsString());
        item.addProperty("ProductName", product.get("ProductName").getAsString());
        item.addProperty("Brand", product.has("Brand") ? product.get("Brand").getAsString() : "");
        item.addProperty("UOMID", unit.get("UOMID").getAsInt());
        item.addProperty("OrderUnitId", unit.get("UOMID").getAsInt());
        item.addProperty("UnitName", unit.get("UOMDesc").getAsString());
        item.addProperty("OrderUnitName", unit.get("UOMDesc").getAsString());
        item.addProperty("Quantity", line.get("Quantity").getAsDouble());
        item.addProperty("Price", line.get("Price").getAsDouble());
        item.addProperty("PriceTotal", round(line.get("Quantity").getAsDouble() * line.get("Price").getAsDouble()));
        // The rep's order margin reads each line's cost (as the catalogue's CostPrice).
        item.addProperty("CompanyPrice", CatalogueApi.cost(product, unit));
        item.addProperty("IsCountrywideRewards", false);
        item.addProperty("IsNoPantry", false);
        item.addProperty("IsSpecial", line.has("IsSpecialPrice") && line.get("IsSpecialPrice").getAsBoolean());
        item.addProperty("IsGST", product.has("GST") && product.get("GST").getAsBoolean());
        item.addProperty("StockQuantity", product.has("Stock") ? product.get("Stock").getAsDouble() : 0);
        item.addProperty("MinOQ", product.has("MinOQ") ? product.get("MinOQ").getAsFloat() : 0);
        item.addProperty("MaxOQ", product.has("MaxOQ") ? product.get("MaxOQ").getAsFloat() : 0);
        item.addProperty("ProdCommentID", line.has("CommentID") ? line.get("CommentID").getAsInt() : 0);
        item.addProperty("BuyIn", product.has("BuyIn") && product.get("BuyIn").getAsBoolean());
        item.addProperty("IsDonationBox", product.has("IsDonationBox") && product.get("IsDonationBox").getAsBoolean());
        item.addProperty("IsStatusIN", false);
        item.addProperty("LastOrderUOMID", 0);
        item.addProperty("OrderDate", orderDate);
        JsonArray uoms = new JsonArray();
        for (JsonElement u : product.getAsJsonArray("Units")) {
            JsonObject d = u.getAsJsonObject().deepCopy();
            d.addProperty("IsSpecial", false);
            d.addProperty("IsPromotional", false);
            uoms.add(d);
        }
        item.add("DynamicUOM", uoms);
        return item;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    private static int customerOf(Request r) {
        return customerOf(r, r.customerId());
    }

    private static int customerOf(Request r, int customerId) {
        if (!r.store().mayActFor(r.user(), customerId)) {
            throw HttpError.unauthorized("This customer is not on your account");
        }
        return customerId;
    }

    /**
     * The request's customer; a call on a cart line without a CustomerID (the rep's cart sends
     * none) is for the customer whose cart holds CartItemID, if the caller may act for it.
     */
    private static int customerOfLine(Request r) {
        Integer cartItemId = r.integer("CartItemID");
        if (r.integer("CustomerID") == null && cartItemId != null) {
            for (JsonObject cart : r.store().rows("carts")) {
                for (JsonObject line : lines(cart)) {
                    if (line.get("CartItemID").getAsInt() == cartItemId) {
                        return customerOf(r, cart.get("CustomerID").getAsInt());
                    }
                }
            }
        }
        return customerOf(r);
    }

    private static double minCartValue(Store s, int customerId) {
        JsonObject c = s.customer(customerId);
        return c != null && c.has("MinCartValue") ? c.get("MinCartValue").getAsDouble() : 0;
    }

    // ---- cart -------------------------------------------------------------------------------

    /**
     * The cart's lines with their totals. CartTotal is ex GST before the coupon; GST is 10% of the
     * lines of GST products; DeliveryFee is the freight the cart would carry; TotalAmount adds them.
     * With IsSavedOrder and CartID it answers the lines of that saved order instead.
     */
    static Object getTempCartItems(Request r) {
        Store s = r.store();
        int customerId = customerOf(r);
        JsonObject holder;
        int cartId;
        String orderDate;
        if (r.bool("IsSavedOrder") && r.integer("CartID") != null && r.integer("CartID") > 0) {
            holder = s.find("orders", "OrderID", r.integer("CartID"));
            if (holder == null || holder.get("CustomerID").getAsInt() != customerId) {
                return Replies.fail("404", "Order not found");
            }
            cartId = holder.get("OrderID").getAsInt();
            orderDate = holder.get("OrderDate").getAsString();
        } else {
            holder = cartOf(s, customerId, r.userId());
            cartId = holder.get("CartID").getAsInt();
            orderDate = holder.has("OrderDate") && !holder.get("OrderDate").isJsonNull() ? holder.get("OrderDate").getAsString() : today().substring(0, 10);
        }
        JsonArray items = new JsonArray();
        for (JsonObject line : lines(holder)) {
            items.add(cartItem(s, line, cartId, orderDate));
        }
        if (items.size() == 0) {
            return Replies.fail("201", "Your cart is empty");
        }
        double total = sum(lines(holder), false, s);
        double coupon = holder.has("CouponAmount") ? holder.get("CouponAmount").getAsDouble() : 0;
        double gst = round(sum(lines(holder), true, s) * GST_RATE);
        double fee = freight(s, total - coupon);
        JsonObject result = new JsonObject();
        result.add("CartItems", items);
        result.addProperty("CartTotal", total);
        result.addProperty("GST", gst);
        result.addProperty("DeliveryFee", fee);
        result.addProperty("TotalAmount", round(total - coupon + gst + fee));
        result.addProperty("MinCartValue", minCartValue(s, customerId));
        result.addProperty("AuthPayment", false);
        result.addProperty("IsCouponApplied", coupon > 0);
        result.addProperty("CouponAmount", coupon);
        if (holder.has("CouponCode") && !holder.get("CouponCode").isJsonNull()) {
            result.addProperty("Coupon", holder.get("CouponCode").getAsString());
        }
        JsonObject plan = recurringOf(s, customerId);
        result.addProperty("RecurrCartID", plan == null ? 0 : plan.get("ID").getAsInt());
        return Replies.ok(result);
    }

    private static JsonObject findLine(Store s, int customerId, int cartItemId) {
        for (JsonObject cart : s.where("carts", "CustomerID", customerId)) {
            for (JsonObject line : lines(cart)) {
                if (line.get("CartItemID").getAsInt() == cartItemId) {
                    return line;
                }
            }
        }
        return null;
    }

    /** Changes the quantity, unit, price or line comment of one cart line. */
    static Object updateCartItem(Request r) {
        Store s = r.store();
        int customerId = customerOfLine(r);
        Integer cartItemId = r.integer("CartItemID");
        JsonObject line = cartItemId == null ? null : findLine(s, customerId, cartItemId);
        if (line == null) {
            return Replies.fail("404", "Cart item not found");
        }
        Double qty = r.number("Quantity");
        if (qty == null || qty <= 0) {
            return Replies.fail("400", "Quantity must be greater than zero");
        }
        line.addProperty("Quantity", qty);
        if (r.integer("UnitId") != null && r.integer("UnitId") > 0) {
            int uomId = r.integer("UnitId");
            if (uomId != line.get("UOMID").getAsInt()) {
                line.addProperty("UOMID", uomId);
                line.addProperty("Price", unit(s.product(line.get("ProductID").getAsInt()), uomId).get("Price").getAsDouble());
            }
        }
        if (r.integer("CommentID") != null) {
            line.addProperty("CommentID", r.integer("CommentID"));
        }
        return Replies.ok(null);
    }

    static Object deleteCartItems(Request r) {
        Store s = r.store();
        int customerId = customerOfLine(r);
        Integer cartItemId = r.integer("CartItemID");
        for (JsonObject cart : s.where("carts", "CustomerID", customerId)) {
            JsonArray items = cart.getAsJsonArray("Items");
            for (int i = 0; i < items.size(); i++) {
                if (cartItemId != null && items.get(i).getAsJsonObject().get("CartItemID").getAsInt() == cartItemId) {
                    items.remove(i);
                    if (items.size() == 0) {
                        cart.addProperty("CouponAmount", 0);
                        cart.remove("CouponCode");
                    }
                    return Replies.envelope("200", "Item deleted successfully", null);
                }
            }
        }
        return Replies.fail("404", "Cart item not found");
    }

    /** Specials (products with a special price) and products of the cart's categories, not in the cart. */
    static Object getSuggestions(Request r) {
        Store s = r.store();
        JsonObject cart = cartOf(s, customerOf(r), r.userId());
        List<Integer> inCart = new ArrayList<>();
        List<Integer> categories = new ArrayList<>();
        for (JsonObject line : lines(cart)) {
            inCart.add(line.get("ProductID").getAsInt());
            JsonObject p = s.product(line.get("ProductID").getAsInt());
            categories.add(p.get("CategoryID").getAsInt());
        }
        JsonArray specials = new JsonArray();
        JsonArray suggestive = new JsonArray();
        for (JsonObject p : s.rows("products")) {
            if (inCart.contains(p.get("ProductID").getAsInt()) || inCart.isEmpty()) {
                continue;
            }
            if (p.has("SpecialPrice") && specials.size() < 3) {
                specials.add(suggestion(p, p.get("SpecialPrice").getAsDouble()));
            } else if (categories.contains(p.get("CategoryID").getAsInt()) && suggestive.size() < 3) {
                suggestive.add(suggestion(p, unit(p, 0).get("Price").getAsDouble()));
            }
        }
        JsonObject result = new JsonObject();
        result.add("Specials", specials);
        result.add("SuggestiveItems", suggestive);
        return Replies.ok(result);
    }

    private static JsonObject suggestion(JsonObject p, double price) {
        JsonObject item = new JsonObject();
        item.addProperty("ProductID", p.get("ProductID").getAsInt());
        item.addProperty("ProductName", p.get("ProductName").getAsString());
        item.addProperty("ProductCode", p.get("ProductCode").getAsString());
        item.addProperty("CategoryID", p.get("CategoryID").getAsInt());
        item.addProperty("UOMID", unit(p, 0).get("UOMID").getAsInt());
        item.addProperty("UOMDesc", unit(p, 0).get("UOMDesc").getAsString());
        item.addProperty("Price", price);
        return item;
    }

    /** Stores an order comment or (IsProduct) a product-line comment; answers [{CommentID, CommentDescription}]. */
    static Object addCustomerComment(Request r) {
        Store s = r.store();
        int customerId = customerOf(r);
        String text = r.str("CommentDescription");
        if (text == null || text.trim().isEmpty()) {
            return Replies.fail("400", "Please enter a comment");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("CustomerID", customerId);
        comment.addProperty("CommentDescription", text.trim());
        comment.addProperty("ProductID", r.integer("ProductID") == null ? 0 : r.integer("ProductID"));
        comment.addProperty("IsProduct", r.bool("IsProduct"));
        s.insert("comments", "CommentID", comment);
        JsonArray result = new JsonArray();
        result.add(comment);
        return Replies.ok(result);
    }

    /**
     * Applies a promo code of "promoCodes" (Percent off, or a fixed Amount) to the cart. Result:
     * CartTotal after the discount, with the line count and totals; an unknown code is refused.
     */
    static Object applyPromoCode(Request r) {
        Store s = r.store();
        JsonObject cart = cartOf(s, customerOf(r), r.userId());
        String code = r.str("Coupon");
        JsonObject promo = null;
        for (JsonObject p : s.rows("promoCodes")) {
            if (code != null && p.get("Code").getAsString().equalsIgnoreCase(code.trim())) {
                promo = p;
            }
        }
        if (promo == null) {
            return Replies.fail("400", "Invalid promo code");
        }
        if (count(cart) == 0) {
            return Replies.fail("400", "Your cart is empty");
        }
        double total = total(s, cart);
        double discount = promo.has("Percent") ? round(total * promo.get("Percent").getAsDouble() / 100) : Math.min(total, promo.get("Amount").getAsDouble());
        cart.addProperty("CouponCode", promo.get("Code").getAsString());
        cart.addProperty("CouponAmount", discount);
        double gst = round(sum(lines(cart), true, s) * GST_RATE);
        JsonObject result = new JsonObject();
        result.addProperty("Message", "Promo code applied");
        result.addProperty("Count", count(cart));
        result.addProperty("CartTotal", round(total - discount));
        result.addProperty("TotalWithGST", round(total + gst));
        result.addProperty("TotalAmountWithDiscount", round(total - discount + gst));
        return Replies.ok(result);
    }

    // ---- addresses ------------------------------------------------------------------------------

    static Object getCustomerAddresses(Request r) {
        List<JsonObject> list = r.store().where("addresses", "CustomerID", customerOf(r));
        JsonArray result = new JsonArray();
        for (JsonObject a : list) {
            result.add(a.deepCopy());
        }
        return list.isEmpty() ? Replies.envelope("200", "No address found", result) : Replies.ok(result);
    }

    static Object getPickupAddresses(Request r) {
        JsonArray pickups = new JsonArray();
        for (JsonObject p : r.store().rows("pickups")) {
            pickups.add(p.deepCopy());
        }
        JsonObject result = new JsonObject();
        result.add("Pickups", pickups);
        return Replies.ok(result);
    }

    /** A new delivery address; contact, phone, street, suburb and postcode are all required. */
    static Object addDeliveryAddress(Request r) {
        int customerId = customerOf(r);
        JsonObject address = new JsonObject();
        address.addProperty("CustomerID", customerId);
        for (String key : new String[]{"ContactName", "Phone", "StreetAddress", "Suburb", "PostCode"}) {
            String value = r.str(key);
            if (value == null || value.trim().isEmpty()) {
                return Replies.fail("400", key + " is required");
            }
            address.addProperty(key, value.trim());
        }
        r.store().insert("addresses", "AddressID", address);
        JsonObject result = new JsonObject();
        result.addProperty("AddressID", address.get("AddressID").getAsInt());
        return Replies.ok(result);
    }

    // ---- orders ---------------------------------------------------------------------------------

    /**
     * Places the cart as an order and empties the cart; with SaveOrder it is kept as the
     * customer's saved order instead (replacing an earlier one). A debtor on hold cannot order.
     * The order keeps the date sent (OrderDate, as its DeliveryDate), PO number and comment, and
     * IsDelivery, PickupID, RunNo, ExtDoc, PackagingSequence, Latitude and Longitude when sent.
     */
    static Object placeOrder(Request r) {
        Store s = r.store();
        int customerId = customerOf(r);
        JsonObject customer = s.customer(customerId);
        JsonObject cart = cartOf(s, customerId, r.userId());
        if (count(cart) == 0) {
            return Replies.fail("400", "Your cart is empty");
        }
        boolean save = r.bool("SaveOrder");
        if (!save && customer.get("DebtorOnHold").getAsBoolean()
                && !s.object("allFeatures").get("AllowOnHoldPostingOrder").getAsBoolean()) {
            return Replies.fail("403", "Your account is on hold. Please contact us.");
        }
        double total = total(s, cart);
        double coupon = cart.get("CouponAmount").getAsDouble();
        double fee = r.bool("HasFreightCharges") ? freight(s, total - coupon) : 0;
        double gst = round(sum(lines(cart), true, s) * GST_RATE);
        if (save) {
            for (JsonObject old : s.where("orders", "CustomerID", customerId)) {
                if (old.get("IsSavedOrder").getAsBoolean()) {
                    s.delete("orders", "OrderID", old.get("OrderID").getAsInt());
                }
            }
        }
        JsonObject order = new JsonObject();
        order.addProperty("OrderID", s.nextId("orders", "OrderID"));
        order.addProperty("OrderNumber", order.get("OrderID").getAsString());
        order.addProperty("CustomerID", customerId);
        order.addProperty("UserID", r.userId());
        order.addProperty("OrderDate", today());
        order.addProperty("DeliveryDate", r.str("OrderDate"));
        order.addProperty("Status", save ? "Saved" : "Placed");
        order.addProperty("AddressID", r.integer("AddressID") == null ? 0 : r.integer("AddressID"));
        order.addProperty("PONumber", r.str("PONumber") == null ? "" : r.str("PONumber"));
        order.addProperty("Comment", r.str("Comment") == null ? "" : r.str("Comment"));
        order.addProperty("IsSavedOrder", save);
        order.addProperty("Discount", coupon);
        order.addProperty("Freight", fee);
        order.addProperty("GST", gst);
        order.addProperty("Total", round(total - coupon + fee + gst));
        // Kept as sent, with the comment ids and release time; a rep's comment line
        // (addCommentsRep) on this customer's cart becomes the order's comment.
        for (String key : new String[]{"IsDelivery", "PickupID", "RunNo", "ExtDoc", "PackagingSequence", "Latitude", "Longitude",
                "CommentID", "UnloadCommentID", "CutOffTime"}) {
            if (r.get(key) != null) {
                order.add(key, r.get(key));
            }
        }
        JsonArray orderLines = new JsonArray();
        for (JsonObject line : lines(cart)) {
            JsonObject l = new JsonObject();
            for (String key : new String[]{"ProductID", "UOMID", "Quantity", "Price"}) {
                l.add(key, line.get(key));
            }
            orderLines.add(l);
        }
        order.add("Lines", orderLines);
        JsonObject repComment = r.isRep() && r.integer("CommentID") != null ? s.find("repComments", "CommentID", r.integer("CommentID")) : null;
        if (repComment != null && repComment.get("CustomerID").getAsInt() == customerId) {
            order.addProperty("Comment", repComment.get("CommentDescription").getAsString());
        }
        s.insert("orders", "OrderID", order);
        cart.add("Items", new JsonArray());
        cart.addProperty("CouponAmount", 0);
        cart.remove("CouponCode");
        JsonObject result = new JsonObject();
        result.addProperty("OrderID", order.get("OrderID").getAsInt());
        return Replies.envelope("200", save ? "Your order has been saved." : "Success", result);
    }

    private static JsonObject savedOrderOf(Store s, int customerId) {
        for (JsonObject o : s.where("orders", "CustomerID", customerId)) {
            if (o.get("IsSavedOrder").getAsBoolean()) {
                return o;
            }
        }
        return null;
    }

    /** The lines of the customer's saved order (GetOrderDetailsResponse.Result keys). */
    static Object getSavedOrder(Request r) {
        Store s = r.store();
        JsonObject order = savedOrderOf(s, customerOf(r));
        JsonArray result = new JsonArray();
        if (order != null) {
            for (JsonObject line : lines(order)) {
                result.add(cartItem(s, line, order.get("OrderID").getAsInt(), order.get("OrderDate").getAsString()));
            }
        }
        return Replies.ok(result);
    }

    /**
     * Copies the lines of an order (only the ProductIDs in Products when given) into the cart.
     * A saved order taken back this way (amend) leaves the saved orders.
     */
    static Object reOrder(Request r) {
        Store s = r.store();
        int customerId = customerOf(r);
        Integer orderId = r.integer("OrderID");
        JsonObject order = orderId == null ? null : s.find("orders", "OrderID", orderId);
        if (order == null || order.get("CustomerID").getAsInt() != customerId) {
            return Replies.fail("404", "Order not found");
        }
        List<Integer> wanted = new ArrayList<>();
        JsonElement products = r.get("Products");
        if (products != null && products.isJsonArray()) {
            for (JsonElement p : products.getAsJsonArray()) {
                wanted.add(p.getAsInt());
            }
        }
        JsonObject cart = cartOf(s, customerId, r.userId());
        int copied = 0;
        for (JsonObject line : lines(order)) {
            int productId = line.get("ProductID").getAsInt();
            if (wanted.isEmpty() || wanted.contains(productId)) {
                addLine(s, cart, productId, line.get("UOMID").getAsInt(), line.get("Quantity").getAsDouble(), line.get("Price").getAsDouble(), false);
                copied++;
            }
        }
        if (copied == 0) {
            return Replies.fail("400", "No products selected");
        }
        if (order.get("IsSavedOrder").getAsBoolean()) {
            s.delete("orders", "OrderID", orderId);
        }
        return Replies.envelope("200", "Success", null);
    }

    static Object deleteSavedOrder(Request r) {
        Store s = r.store();
        Integer orderId = r.integer("orderID");
        // The rep's workspace names the customer's open cart by its CartID: that empties the cart.
        JsonObject repCart = orderId == null ? null : s.find("carts", "CartID", orderId);
        if (repCart != null && r.isRep() && s.mayActFor(r.user(), repCart.get("CustomerID").getAsInt())) {
            repCart.add("Items", new JsonArray());
            return Replies.envelope("200", "Order deleted", null);
        }
        JsonObject order = orderId == null ? null : s.find("orders", "OrderID", orderId);
        if (order == null || !order.get("IsSavedOrder").getAsBoolean() || order.get("CustomerID").getAsInt() != customerOf(r)) {
            return Replies.fail("404", "Saved order not found");
        }
        s.delete("orders", "OrderID", orderId);
        return Replies.envelope("200", "Saved order deleted", null);
    }

    // ---- recurring orders -----------------------------------------------------------------------

    private static JsonObject recurringOf(Store s, int customerId) {
        for (JsonObject plan : s.where("recurringOrders", "CustomerID", customerId)) {
            return plan;
        }
        return null;
    }

    private static int nextRecurrProdId(Store s) {
        int next = 1;
        for (JsonObject plan : s.rows("recurringOrders")) {
            for (JsonObject line : lines(plan)) {
                next = Math.max(next, line.get("RecurrProdID").getAsInt() + 1);
            }
        }
        return next;
    }

    /** The customer's recurring plan; a new one starts as a draft holding the cart's lines. */
    static Object getRecurringTempCartItems(Request r) {
        Store s = r.store();
        int customerId = customerOf(r);
        JsonObject plan = recurringOf(s, customerId);
        if (plan == null) {
            plan = new JsonObject();
            plan.addProperty("CustomerID", customerId);
            plan.addProperty("Frequency", "Weekly");
            plan.addProperty("IsSuspended", false);
            plan.addProperty("AddressID", 0);
            plan.addProperty("IsActive", false);
            JsonArray planLines = new JsonArray();
            for (JsonObject line : lines(cartOf(s, customerId, r.userId()))) {
                JsonObject l = new JsonObject();
                l.addProperty("RecurrProdID", nextRecurrProdId(s) + planLines.size());
                for (String key : new String[]{"ProductID", "UOMID", "Quantity", "Price"}) {
                    l.add(key, line.get(key));
                }
                planLines.add(l);
            }
            plan.add("Lines", planLines);
            s.insert("recurringOrders", "ID", plan);
        }
        JsonArray items = new JsonArray();
        for (JsonObject line : lines(plan)) {
            items.add(cartItem(s, line, 0, null));
        }
        JsonObject dict = new JsonObject();
        dict.addProperty("ID", plan.get("ID").getAsInt());
        dict.addProperty("CustomerID", customerId);
        dict.addProperty("AddressID", plan.get("AddressID").getAsInt());
        dict.addProperty("Frequency", plan.get("Frequency").getAsString());
        dict.addProperty("IsSuspended", plan.get("IsSuspended").getAsBoolean());
        dict.addProperty("OrderType", plan.get("IsActive").getAsBoolean() ? "Recurring" : "Draft");
        dict.add("RecurrProds", items);
        JsonObject result = new JsonObject();
        result.add("RecurringOrder", dict);
        result.addProperty("CartTotal", sum(lines(plan), false, s));
        return Replies.ok(result);
    }

    private static JsonObject planOf(Request r) {
        Integer id = r.integer("RecurrID");
        JsonObject plan = id == null ? null : r.store().find("recurringOrders", "ID", id);
        if (plan == null || plan.get("CustomerID").getAsInt() != customerOf(r)) {
            return null;
        }
        return plan;
    }

    /** Adds a product to the plan (RecurrProdID 0) or sets the quantity of one of its lines. */
    static Object addUpdateRecCartItems(Request r) {
        Store s = r.store();
        JsonObject plan = planOf(r);
        if (plan == null) {
            return Replies.fail("404", "Recurring order not found");
        }
        Integer qty = r.integer("Quantity");
        if (qty == null || qty <= 0) {
            return Replies.fail("400", "Quantity must be greater than zero");
        }
        Integer recurrProdId = r.integer("RecurrProdID");
        if (recurrProdId != null && recurrProdId > 0) {
            for (JsonObject line : lines(plan)) {
                if (line.get("RecurrProdID").getAsInt() == recurrProdId) {
                    line.addProperty("Quantity", qty);
                    return Replies.ok(null);
                }
            }
            return Replies.fail("404", "Recurring order line not found");
        }
        JsonObject product = r.integer("ProductID") == null ? null : s.product(r.integer("ProductID"));
        if (product == null) {
            return Replies.fail("404", "Product not found");
        }
        JsonObject unit = unit(product, 0);
        JsonObject line = new JsonObject();
        line.addProperty("RecurrProdID", nextRecurrProdId(s));
        line.addProperty("ProductID", product.get("ProductID").getAsInt());
        line.addProperty("UOMID", unit.get("UOMID").getAsInt());
        line.addProperty("Quantity", qty);
        line.addProperty("Price", unit.get("Price").getAsDouble());
        plan.getAsJsonArray("Lines").add(line);
        return Replies.ok(null);
    }

    static Object deleteRecCartItems(Request r) {
        JsonObject plan = planOf(r);
        Integer recurrProdId = r.integer("RecurrProdID");
        if (plan == null || recurrProdId == null) {
            return Replies.fail("404", "Recurring order not found");
        }
        JsonArray planLines = plan.getAsJsonArray("Lines");
        for (int i = 0; i < planLines.size(); i++) {
            if (planLines.get(i).getAsJsonObject().get("RecurrProdID").getAsInt() == recurrProdId) {
                planLines.remove(i);
                return Replies.ok(null);
            }
        }
        return Replies.fail("404", "Recurring order line not found");
    }

    /** Saves the plan's frequency, suspended flag and address and makes it active; Result.OrderID = plan ID. */
    static Object manageRecurringOrders(Request r) {
        Store s = r.store();
        Integer id = r.integer("ID");
        JsonObject plan = id == null ? null : s.find("recurringOrders", "ID", id);
        if (plan == null || plan.get("CustomerID").getAsInt() != customerOf(r)) {
            return Replies.fail("404", "Recurring order not found");
        }
        if (plan.getAsJsonArray("Lines").size() == 0) {
            return Replies.fail("400", "Add products to the recurring order first");
        }
        String frequency = r.str("Frequency");
        if (frequency != null) {
            plan.addProperty("Frequency", frequency);
        }
        plan.addProperty("IsSuspended", r.bool("IsSuspended"));
        if (r.integer("AddressID") != null) {
            plan.addProperty("AddressID", r.integer("AddressID"));
        }
        plan.addProperty("IsActive", true);
        JsonObject result = new JsonObject();
        result.addProperty("OrderID", plan.get("ID").getAsInt());
        return Replies.ok(result);
    }
}
