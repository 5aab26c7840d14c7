// Part of the stand-in ordering server (stubs/server), which replaces the app's remote API here.
// Pantry (favourite) lists: each customer's lists and their items, kept in Store "pantryLists".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class PantryApi {

    private PantryApi() {
    }

    static void register(StubServer s) {
        s.on("getFavouriteList", PantryApi::getFavouriteList);
        s.on("addUpdateFavouriteList", PantryApi::addUpdateFavouriteList);
        s.on("deleteFavouriteList", PantryApi::deleteFavouriteList);
        s.on("addProductToFavList", PantryApi::addProductToFavList);
        s.on("deleteItemFromPantry", PantryApi::deleteItemFromPantry);
        s.on("setPantryItemsSortOrder", PantryApi::setPantryItemsSortOrder);
    }

    private static List<JsonObject> listsOf(Store store, int customerId) {
        return store.where("pantryLists", "CustomerID", customerId);
    }

    /** The customer's default list (type "D"), else its first list, else null. */
    static JsonObject defaultList(Store store, int customerId) {
        List<JsonObject> lists = listsOf(store, customerId);
        for (JsonObject list : lists) {
            if ("D".equals(list.get("PantryListType").getAsString())) {
                return list;
            }
        }
        return lists.isEmpty() ? null : lists.get(0);
    }

    /** The list with this id when it is one of the customer's; 0 means the default list. */
    private static JsonObject listOf(Store store, int customerId, Integer pantryListId) {
        if (pantryListId == null || pantryListId == 0) {
            return defaultList(store, customerId);
        }
        JsonObject list = store.find("pantryLists", "PantryListID", pantryListId);
        return list != null && list.get("CustomerID").getAsInt() == customerId ? list : null;
    }

    /** The first item of this product in any of the customer's lists, with its PantryListID added. */
    static JsonObject itemInAnyList(Store store, int customerId, int productId) {
        for (JsonObject list : listsOf(store, customerId)) {
            for (JsonElement e : list.getAsJsonArray("Items")) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("ProductID").getAsInt() == productId) {
                    JsonObject copy = item.deepCopy();
                    copy.addProperty("PantryListID", list.get("PantryListID").getAsInt());
                    return copy;
                }
            }
        }
        return null;
    }

    /** getProducts for a pantry list (GetDefaultPantryListModel), in the list's order. */
    static Object pantryProducts(Request r) {
        int customerId = r.customerId();
        JsonObject list = listOf(r.store(), customerId, r.integer("PantryListID"));
        List<JsonObject> rows = new ArrayList<>();
        if (list != null) {
            for (JsonElement e : list.getAsJsonArray("Items")) {
                JsonObject p = r.store().product(e.getAsJsonObject().get("ProductID").getAsInt());
                if (p != null && CatalogueApi.matches(r, p, null, null)) {
                    rows.add(p);
                }
            }
        }
        return CatalogueApi.page(r, customerId, rows, "products", list);
    }

    static Object getFavouriteList(Request r) {
        JsonArray result = new JsonArray();
        for (JsonObject list : listsOf(r.store(), r.customerId())) {
            JsonObject o = list.deepCopy();
            o.remove("Items");
            o.addProperty("IsActive", true);
            o.addProperty("IsCreatedByRepUser", list.has("IsCreatedByRepUser") && list.get("IsCreatedByRepUser").getAsBoolean());
            result.add(o);
        }
        return Replies.envelope("200", result.size() > 0 ? "Success" : "No lists found", result);
    }

    /**
     * PantryListID 0 creates a list; with IsCopy it copies list PantryListID under the new name;
     * otherwise it renames that list. A name the customer already uses answers 202.
     */
    static Object addUpdateFavouriteList(Request r) {
        Store store = r.store();
        int customerId = r.customerId();
        String name = r.str("PantryListName");
        if (name == null || name.trim().isEmpty()) {
            return Replies.fail("400", "Please enter a list name");
        }
        name = name.trim();
        Integer id = r.integer("PantryListID");
        boolean copy = r.bool("IsCopy");
        for (JsonObject list : listsOf(store, customerId)) {
            boolean same = id != null && !copy && list.get("PantryListID").getAsInt() == id;
            if (!same && list.get("PantryListName").getAsString().equalsIgnoreCase(name)) {
                return Replies.fail("202", "A list named " + name + " already exists");
            }
        }
        JsonObject source = id == null || id == 0 ? null : listOf(store, customerId, id);
        if (id != null && id > 0 && source == null) {
            return Replies.fail("404", "List not found");
        }
        if (source != null && !copy) {
            source.addProperty("PantryListName", name);
            return Replies.ok(null);
        }
        JsonObject list = new JsonObject();
        list.addProperty("CustomerID", customerId);
        list.addProperty("PantryListName", name);
        list.addProperty("PantryListType", listsOf(store, customerId).isEmpty() ? "D" : "C");
        list.addProperty("IsCopy", copy);
        list.addProperty("IsCreatedByRepUser", r.bool("IsCreatedByRepUser"));
        JsonArray items = new JsonArray();
        if (source != null) {
            for (JsonElement e : source.getAsJsonArray("Items")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("PantryItemID", nextItemId(store) + items.size());
                items.add(item);
            }
        }
        list.add("Items", items);
        store.insert("pantryLists", "PantryListID", list);
        return Replies.ok(null);
    }

    private static int nextItemId(Store store) {
        int max = 0;
        for (JsonObject list : store.rows("pantryLists")) {
            for (JsonElement e : list.getAsJsonArray("Items")) {
                max = Math.max(max, e.getAsJsonObject().get("PantryItemID").getAsInt());
            }
        }
        return max + 1;
    }

    static Object deleteFavouriteList(Request r) {
        Integer id = r.integer("PantryListID");
        JsonObject list = id == null || id == 0 ? null : r.store().find("pantryLists", "PantryListID", id);
        if (list == null || !r.store().mayActFor(r.user(), list.get("CustomerID").getAsInt())) {
            return Replies.fail("404", "List not found");
        }
        r.store().delete("pantryLists", "PantryListID", id);
        return Replies.ok(null);
    }

    /** Adds a product to a list (0 = the default list); 201 when the customer has no list at all. */
    static Object addProductToFavList(Request r) {
        Store store = r.store();
        int customerId = r.customerId();
        Integer productId = r.integer("ProductID");
        if (productId == null || store.product(productId) == null) {
            return Replies.fail("404", "Product not found");
        }
        if (listsOf(store, customerId).isEmpty()) {
            return Replies.fail("201", "No pantry list exists");
        }
        JsonObject list = listOf(store, customerId, r.integer("PantryListID"));
        if (list == null) {
            return Replies.fail("404", "List not found");
        }
        for (JsonElement e : list.getAsJsonArray("Items")) {
            if (e.getAsJsonObject().get("ProductID").getAsInt() == productId) {
                return Replies.fail("400", "The product is already in this list");
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("PantryItemID", nextItemId(store));
        item.addProperty("ProductID", productId);
        Integer quantity = r.integer("Quantity");
        item.addProperty("Quantity", quantity == null || quantity <= 0 ? 1 : quantity);
        list.getAsJsonArray("Items").add(item);
        return Replies.ok(null);
    }

    /** Removes the item PantryItemID from whichever of the customer's lists holds it. */
    static Object deleteItemFromPantry(Request r) {
        Integer itemId = r.integer("PantryItemID");
        for (JsonObject list : listsOf(r.store(), r.customerId())) {
            JsonArray items = list.getAsJsonArray("Items");
            for (int i = 0; i < items.size(); i++) {
                if (itemId != null && items.get(i).getAsJsonObject().get("PantryItemID").getAsInt() == itemId) {
                    items.remove(i);
                    return Replies.ok(null);
                }
            }
        }
        return Replies.fail("404", "Item not found");
    }

    /**
     * Puts the items of list PantryListID (0 = the default list) in the order of ProductID[]; items
     * not named keep their order after them. The caller may act for the list's customer (a rep
     * sorts a list of one of its customers).
     */
    static Object setPantryItemsSortOrder(Request r) {
        Integer listId = r.integer("PantryListID");
        JsonObject list = listId == null || listId == 0 ? defaultList(r.store(), r.customerId()) : r.store().find("pantryLists", "PantryListID", listId);
        JsonElement ids = r.get("ProductID");
        if (list == null || ids == null || !ids.isJsonArray() || !r.store().mayActFor(r.user(), list.get("CustomerID").getAsInt())) {
            return Replies.fail("404", "List not found");
        }
        JsonArray items = list.getAsJsonArray("Items");
        JsonArray sorted = new JsonArray();
        for (JsonElement id : ids.getAsJsonArray()) {
            for (JsonElement e : items) {
                if (e.getAsJsonObject().get("ProductID").getAsInt() == id.getAsInt() && !sorted.contains(e)) {
                    sorted.add(e);
                }
            }
        }
        for (JsonElement e : items) {
            if (!sorted.contains(e)) {
                sorted.add(e);
            }
        }
        list.add("Items", sorted);
        return Replies.ok(null);
    }
}
