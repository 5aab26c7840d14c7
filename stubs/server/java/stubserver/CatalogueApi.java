// Part of the stand-in ordering server (stubs/server), which replaces the app's remote API here.
// Catalogue: categories, product lists (by category, search text, filter; paged), filters, product
// detail, barcode lookup, latest specials, cart badge count, add to cart, item enquiries.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class CatalogueApi {

    private CatalogueApi() {
    }

    static void register(StubServer s) {
        s.on("getCategories", CatalogueApi::getCategories);
        s.on("getProducts", CatalogueApi::getProducts);
        s.on("getFilters", CatalogueApi::getFilters);
        s.on("getProductDetail", CatalogueApi::getProductDetail);
        s.on("verifyBarcode", CatalogueApi::verifyBarcode);
        s.on("getLatestSpecial", CatalogueApi::getLatestSpecial);
        s.on("getCartCount", CatalogueApi::getCartCount);
        s.on("addToCart", CatalogueApi::addToCart);
        s.on("sendItemEnquiry", CatalogueApi::sendItemEnquiry);
    }

    /** Categories with their sub categories in the app's shape (SubCategory: CategoryID, CategoryName, MainCategoryID). */
    static Object getCategories(Request r) {
        JsonArray result = new JsonArray();
        for (JsonObject c : r.store().rows("categories")) {
            JsonObject category = new JsonObject();
            category.addProperty("CategoryID", c.get("CategoryID").getAsInt());
            category.addProperty("CategoryName", c.get("CategoryName").getAsString());
            JsonArray subs = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("SubCategories")) {
                JsonObject s = e.getAsJsonObject();
                JsonObject sub = new JsonObject();
                sub.addProperty("CategoryID", s.get("SubCategoryID").getAsInt());
                sub.addProperty("CategoryName", s.get("SubCategoryName").getAsString());
                sub.addProperty("MainCategoryID", c.get("CategoryID").getAsInt());
                subs.add(sub);
            }
            category.add("SubCategories", subs);
            result.add(category);
        }
        return Replies.ok(result);
    }

    /**
     * Both request forms: a pantry list (PantryListID / ShowAll present) or the catalogue,
     * narrowed by MainCategoryID, SubCategoryID, FilterID and Searchtext (name, code, brand or
     * barcode, any case). Paged by PageIndex (from 0) and PageSize.
     */
    static Object getProducts(Request r) {
        if (r.get("PantryListID") != null || r.get("ShowAll") != null) {
            return PantryApi.pantryProducts(r);
        }
        int customerId = r.customerId();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : r.store().rows("products")) {
            if (matches(r, p, r.integer("MainCategoryID"), r.integer("SubCategoryID"))) {
                found.add(p);
            }
        }
        return page(r, customerId, found, "products", null);
    }

    static boolean matches(Request r, JsonObject p, Integer categoryId, Integer subCategoryId) {
        if (categoryId != null && categoryId > 0 && p.get("CategoryID").getAsInt() != categoryId) {
            return false;
        }
        if (subCategoryId != null && subCategoryId > 0 && p.get("SubCategoryID").getAsInt() != subCategoryId) {
            return false;
        }
        Integer filterId = r.integer("FilterID");
        if (filterId != null && filterId > 0 && filterOf(r.store(), p.get("ProductID").getAsInt()) != filterId) {
            return false;
        }
        String text = r.str("Searchtext");
        if (text != null && !text.trim().isEmpty()) {
            String t = text.trim().toLowerCase();
            boolean hit = false;
            for (String key : new String[]{"ProductName", "ProductCode", "Brand", "Barcode"}) {
                if (p.has(key) && p.get(key).getAsString().toLowerCase().contains(t)) {
                    hit = true;
                }
            }
            return hit;
        }
        return true;
    }

    /**
     * One page of rows as {listKey:[..], TotalResults, TotalPages, SavedOrder}; pantry rows carry
     * their list and item ids. An empty page still answers 200, with a message saying so.
     */
    static JsonObject page(Request r, int customerId, List<JsonObject> rows, String listKey, JsonObject pantryList) {
        int size = r.integer("PageSize") == null || r.integer("PageSize") <= 0 ? 20 : r.integer("PageSize");
        int index = r.integer("PageIndex") == null || r.integer("PageIndex") < 0 ? 0 : r.integer("PageIndex");
        JsonArray list = new JsonArray();
        for (int i = index * size; i < rows.size() && i < (index + 1) * size; i++) {
            JsonObject product = productJson(r.store(), rows.get(i), customerId);
            if (r.isRep() && product.getAsJsonArray("DynamicUOM").size() > 1) {
                // A rep's product rows take their unit and price from the units spinner.
                product.remove("Prices");
            }
            if (pantryList != null) {
                product.addProperty("PantryListID", pantryList.get("PantryListID").getAsInt());
                for (JsonElement e : pantryList.getAsJsonArray("Items")) {
                    JsonObject item = e.getAsJsonObject();
                    if (item.get("ProductID").getAsInt() == rows.get(i).get("ProductID").getAsInt()) {
                        product.addProperty("PantryListItemID", item.get("PantryItemID").getAsInt());
                        product.addProperty("Quantity", item.get("Quantity").getAsDouble());
                    }
                }
                product.addProperty("IsInPantry", true);
            }
            list.add(product);
        }
        JsonObject result = new JsonObject();
        result.add(listKey, list);
        result.addProperty("TotalResults", rows.size());
        result.addProperty("TotalPages", (rows.size() + size - 1) / size);
        result.addProperty("SavedOrder", savedOrder(r.store(), customerId));
        return Replies.envelope("200", list.size() > 0 ? "Success" : "No products found", result);
    }

    private static int savedOrder(Store store, int customerId) {
        for (JsonObject o : store.where("orders", "CustomerID", customerId)) {
            if (o.has("IsSavedOrder") && o.get("IsSavedOrder").getAsBoolean()) {
                return o.get("OrderID").getAsInt();
            }
        }
        return 0;
    }

    static int filterOf(Store store, int productId) {
        for (JsonObject f : store.rows("filters")) {
            for (JsonElement id : f.getAsJsonArray("Products")) {
                if (id.getAsInt() == productId) {
                    return f.get("FilterID").getAsInt();
                }
            }
        }
        return 0;
    }

    /** The product as the app's list, detail and specials models read it. */
    static JsonObject productJson(Store store, JsonObject p, int customerId) {
        int productId = p.get("ProductID").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("ProductID", productId);
        o.addProperty("ProductCode", p.get("ProductCode").getAsString());
        o.addProperty("ProductName", p.get("ProductName").getAsString());
        o.addProperty("Brand", p.get("Brand").getAsString());
        o.addProperty("Barcode", p.get("Barcode").getAsString());
        o.addProperty("Description", p.get("Brand").getAsString() + " " + p.get("ProductName").getAsString());
        o.addProperty("Description2", "");
        o.addProperty("Description3", "");
        o.addProperty("ProductFeature", "");
        o.addProperty("ShareURL", store.baseUrl() + "/products/" + p.get("ProductCode").getAsString().toLowerCase());
        o.addProperty("Supplier", "");
        o.addProperty("CategoryID", p.get("SubCategoryID").getAsInt());
        JsonObject category = store.find("categories", "CategoryID", p.get("CategoryID").getAsInt());
        o.addProperty("MainCategoryName", category == null ? "" : category.get("CategoryName").getAsString());
        int filterId = filterOf(store, productId);
        JsonObject filter = store.find("filters", "FilterID", filterId);
        o.addProperty("FilterID", filterId);
        o.addProperty("FilterName", filter == null ? "" : filter.get("FilterName").getAsString());
        JsonArray units = p.getAsJsonArray("Units");
        JsonObject first = units.get(0).getAsJsonObject();
        o.addProperty("UOMID", first.get("UOMID").getAsInt());
        o.addProperty("UOMDesc", first.get("UOMDesc").getAsString());
        o.addProperty("UnitId", first.get("UOMID").getAsInt());
        o.addProperty("UnitName", first.get("UOMDesc").getAsString());
        o.addProperty("Price", first.get("Price").getAsDouble());
        o.addProperty("CompanyPrice", cost(p, first));
        Double firstSpecial = specialPrice(store, p, first, customerId);
        boolean special = firstSpecial != null;
        o.addProperty("IsSpecial", special);
        if (special) {
            o.addProperty("SpecialPrice", firstSpecial);
        }
        JsonArray dynamic = new JsonArray();
        for (JsonElement e : units) {
            JsonObject u = e.getAsJsonObject();
            JsonObject d = new JsonObject();
            d.addProperty("UOMID", u.get("UOMID").getAsInt());
            d.addProperty("UOMDesc", u.get("UOMDesc").getAsString());
            d.addProperty("QuantityPerUnit", u.get("QuantityPerUnit").getAsDouble());
            Double unitSpecial = specialPrice(store, p, u, customerId);
            d.addProperty("Price", unitSpecial != null ? unitSpecial : u.get("Price").getAsDouble());
            d.addProperty("IsSpecial", unitSpecial != null);
            d.addProperty("IsPromotional", false);
            d.addProperty("CostPrice", cost(p, u));
            dynamic.add(d);
        }
        o.add("DynamicUOM", dynamic);
        // A fixed price (Prices) only for a product sold in one unit; otherwise the app lets the
        // user pick among DynamicUOM.
        if (units.size() == 1) {
            JsonObject prices = new JsonObject();
            prices.addProperty("Price", special ? firstSpecial : first.get("Price").getAsDouble());
            prices.addProperty("uOMID", first.get("UOMID").getAsInt());
            prices.addProperty("UOMDesc", first.get("UOMDesc").getAsString());
            prices.addProperty("QuantityPerUnit", first.get("QuantityPerUnit").getAsDouble());
            prices.addProperty("IsSpecial", special);
            prices.addProperty("IsPromotional", false);
            o.add("Prices", prices);
        }
        JsonArray images = new JsonArray();
        for (JsonElement name : p.getAsJsonArray("Images")) {
            JsonObject image = new JsonObject();
            image.addProperty("ImageName", store.imageUrl(name.getAsString()));
            images.add(image);
        }
        o.add("ProductImages", images);
        o.addProperty("ProductImage", store.imageUrl(p.getAsJsonArray("Images").get(0).getAsString()));
        o.addProperty("ProductImageThumb", store.imageUrl(p.getAsJsonArray("Images").get(0).getAsString()));
        o.addProperty("StockQuantity", p.get("Stock").getAsDouble());
        o.addProperty("IsAvailable", p.get("Stock").getAsDouble() > 0);
        o.addProperty("IsActive", true);
        o.addProperty("IsGST", p.get("GST").getAsBoolean());
        o.addProperty("IsOutofSeason", false);
        o.addProperty("IsNew", false);
        o.addProperty("IsCountrywideRewards", false);
        o.addProperty("IsSpecialCategory", false);
        o.addProperty("IsManagerApproved", true);
        o.addProperty("PiecesAndWeight", false);
        o.addProperty("UnitsPerCarton", units.get(units.size() - 1).getAsJsonObject().get("QuantityPerUnit").getAsDouble());
        o.addProperty("IsOnSale", special);
        o.addProperty("IsBackSoon", false);
        o.addProperty("BuyIn", false);
        o.addProperty("MinOQ", p.get("MinOQ").getAsDouble());
        o.addProperty("MaxOQ", p.get("MaxOQ").getAsDouble());
        // The detail model reads them under these keys.
        o.addProperty("minOQ", p.get("MinOQ").getAsDouble());
        o.addProperty("maxOQ", p.get("MaxOQ").getAsDouble());
        o.addProperty("Quantity", 0);
        o.addProperty("LastOrderUOMID", 0);
        JsonObject pantryItem = PantryApi.itemInAnyList(store, customerId, productId);
        o.addProperty("IsInPantry", pantryItem != null);
        o.addProperty("PantryListID", pantryItem == null ? 0 : pantryItem.get("PantryListID").getAsInt());
        o.addProperty("PantryListItemID", pantryItem == null ? 0 : pantryItem.get("PantryItemID").getAsInt());
        o.addProperty("IsInCart", inCart(store, customerId, productId));
        // The rep's product rows read the rewards flag.
        o.addProperty("IsCountrywideRewards", false);
        return o;
    }

    /** The cost of one unit: the product's Cost (seed) times the unit's QuantityPerUnit. */
    static double cost(JsonObject p, JsonObject unit) {
        return CartApi.round(p.get("Cost").getAsDouble() * unit.get("QuantityPerUnit").getAsDouble());
    }

    /**
     * The customer's special price of one unit of the product, or null: a price a rep set for the
     * customer (addSpecialPrice, for this unit or UOMID 0 = any), else the product's SpecialPrice
     * times the unit's QuantityPerUnit.
     */
    static Double specialPrice(Store store, JsonObject p, JsonObject unit, int customerId) {
        for (JsonObject s : store.where("specialPrices", "CustomerID", customerId)) {
            int uomId = s.get("UOMID").getAsInt();
            if (s.get("ProductID").getAsInt() == p.get("ProductID").getAsInt() && (uomId == 0 || uomId == unit.get("UOMID").getAsInt())) {
                return s.get("Price").getAsDouble();
            }
        }
        return p.has("SpecialPrice") ? CartApi.round(p.get("SpecialPrice").getAsDouble() * unit.get("QuantityPerUnit").getAsDouble()) : null;
    }

    private static boolean inCart(Store store, int customerId, int productId) {
        for (JsonObject cart : store.where("carts", "CustomerID", customerId)) {
            for (JsonElement e : cart.getAsJsonArray("Items")) {
                if (e.getAsJsonObject().get("ProductID").getAsInt() == productId) {
                    return true;
                }
            }
        }
        return false;
    }

    /** "All" (filter 0: the whole list, as the product answers take it) first, then the seeded filters. */
    static Object getFilters(Request r) {
        JsonArray result = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("FilterID", 0);
        all.addProperty("FilterName", "All");
        result.add(all);
        for (JsonObject f : r.store().rows("filters")) {
            JsonObject filter = new JsonObject();
            filter.addProperty("FilterID", f.get("FilterID").getAsInt());
            filter.addProperty("FilterName", f.get("FilterName").getAsString());
            result.add(filter);
        }
        return Replies.ok(result);
    }

    static Object getProductDetail(Request r) {
        Integer productId = r.integer("ProductID");
        JsonObject p = productId == null ? null : r.store().product(productId);
        if (p == null) {
            return Replies.fail("404", "Product not found");
        }
        JsonObject result = new JsonObject();
        result.add("product", productJson(r.store(), p, r.customerId()));
        return Replies.ok(result);
    }

    /** A scanned code: the product whose barcode (or product code) it is. */
    static Object verifyBarcode(Request r) {
        String code = r.str("barcode");
        for (JsonObject p : r.store().rows("products")) {
            if (code != null && (code.trim().equals(p.get("Barcode").getAsString()) || code.trim().equalsIgnoreCase(p.get("ProductCode").getAsString()))) {
                JsonObject product = new JsonObject();
                product.addProperty("ProductName", p.get("ProductName").getAsString());
                product.addProperty("ProductCode", p.get("ProductCode").getAsString());
                product.addProperty("Description", p.get("Brand").getAsString());
                JsonObject result = new JsonObject();
                result.add("product", product);
                return Replies.ok(result);
            }
        }
        return Replies.fail("404", "Barcode not found");
    }

    /** Products on special (those with a SpecialPrice), narrowed by FilterID and Searchtext. */
    static Object getLatestSpecial(Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : r.store().rows("products")) {
            if (p.has("SpecialPrice") && matches(r, p, null, null)) {
                found.add(p);
            }
        }
        return page(r, r.customerId(), found, "LatestSpecials", null);
    }

    /** The cart badge: number of lines, total and volume of the customer's cart. */
    static Object getCartCount(Request r) {
        JsonObject cart = CartApi.cartOf(r.store(), r.customerId(), r.userId());
        JsonObject result = new JsonObject();
        result.addProperty("Count", CartApi.count(cart));
        result.addProperty("CartTotal", CartApi.total(r.store(), cart));
        double volume = 0;
        for (JsonElement e : cart.getAsJsonArray("Items")) {
            volume += e.getAsJsonObject().get("Quantity").getAsDouble();
        }
        result.addProperty("Volume", volume);
        result.addProperty("CartID", cart.get("CartID").getAsInt());
        result.addProperty("TotalPrice", CartApi.total(r.store(), cart));
        return Replies.ok(result);
    }

    /**
     * Adds CartItem{ProductID, Quantity, UnitId} to the customer's cart. The unit price is the
     * customer's special price of that unit when there is one (specialPrice), else the unit's
     * price, whatever price or IsSpecialPrice the app sent.
     */
    static Object addToCart(Request r) {
        JsonElement itemElement = r.get("CartItem");
        if (itemElement == null || !itemElement.isJsonObject()) {
            return Replies.fail("400", "No cart item");
        }
        JsonObject item = itemElement.getAsJsonObject();
        JsonObject p = item.has("ProductID") ? r.store().product(item.get("ProductID").getAsInt()) : null;
        if (p == null) {
            return Replies.fail("404", "Product not found");
        }
        double quantity = item.has("Quantity") ? item.get("Quantity").getAsDouble() : 0;
        if (quantity <= 0) {
            return Replies.fail("400", "Quantity must be more than 0");
        }
        JsonObject unit = p.getAsJsonArray("Units").get(0).getAsJsonObject();
        if (item.has("UnitId") && !item.get("UnitId").isJsonNull()) {
            for (JsonElement e : p.getAsJsonArray("Units")) {
                if (e.getAsJsonObject().get("UOMID").getAsInt() == item.get("UnitId").getAsInt()) {
                    unit = e.getAsJsonObject();
                }
            }
        }
        int customerId = r.customerId();
        Double specialPrice = specialPrice(r.store(), p, unit, customerId);
        boolean special = specialPrice != null;
        double price = special ? specialPrice : unit.get("Price").getAsDouble();
        if (!r.store().mayActFor(r.user(), customerId)) {
            return Replies.fail("403", "This customer is not on your account");
        }
        JsonObject cart = CartApi.cartOf(r.store(), customerId, r.userId());
        CartApi.addLine(r.store(), cart, p.get("ProductID").getAsInt(), unit.get("UOMID").getAsInt(), quantity, price, special);
        JsonObject result = new JsonObject();
        result.addProperty("CartID", cart.get("CartID").getAsInt());
        return Replies.ok(result);
    }

    /** Keeps an enquiry {Comment, ProductID (may be absent)} for the customer. */
    static Object sendItemEnquiry(Request r) {
        String comment = r.str("Comment");
        if (comment == null || comment.trim().isEmpty()) {
            return Replies.fail("400", "Please describe the item");
        }
        JsonObject enquiry = new JsonObject();
        enquiry.addProperty("CustomerID", r.customerId());
        enquiry.addProperty("UserID", r.userId());
        enquiry.addProperty("Comment", comment.trim());
        if (r.integer("ProductID") != null) {
            enquiry.addProperty("ProductID", r.integer("ProductID"));
        }
        r.store().insert("enquiries", "EnquiryID", enquiry);
        return Replies.envelope("200", "Your enquiry has been sent", null);
    }
}
