// Part of the stand-in ordering server (stubs/server), which replaces the app's remote API here.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The server's in-memory data, one instance per StubServer, loaded from stubs/server/data/seed.json
 * (relative to the working directory, or the path in system property stub.seed) plus every
 * seed-*.json beside it (an area's own data: top-level arrays are appended, other keys set).
 * Rows are Gson JsonObjects, changed in place by the endpoints.
 *
 * Sign-ins (password secret1 for all):
 *   customer@example.com  UserID 1, Customer, CustomerID 101 (Corner Cafe)
 *   parent@example.com    UserID 2, Customer, IsParent, CustomerID 102 (Harbour Group),
 *                         child customers 103 and 104
 *   rep@example.com       UserID 3, SalesRep, customers 101..105 (105 Hilltop Deli: DebtorOnHold)
 *
 * seed.json top-level keys (collections are arrays of objects keyed by their id field):
 *   users            {UserID, Email, Password, Role "Customer"|"SalesRep", Name, CustomerID, IsParent,
 *                     Customers:[CustomerID..] (reps only)}
 *   customers        {CustomerID, CustomerName, AlphaCode, ContactName, Email, Phone1, ABN, Address1,
 *                     Suburb, PostCode, StateName, City, Warehouse, RunNo, DebtorOnHold, IsRetailUser,
 *                     ParentID (0 = none), SalesmanCode, CreditLimit, TermDescription (payment terms),
 *                     TermconditionMessage (terms text shown after login),
 *                     Features:{customer feature flags overriding featureDefaults}}
 *   featureDefaults  {IsPantryList: true, ...} keys of GetCustomerFeatureResponse.CustomerFeatures
 *   allFeatures      keys of AllFeaturesResponse.Result (app-wide settings)
 *   contactDetails   [{Name, Email, Phone1, Phone2}]     deliveryCharges [{OrderValue, DeliveryFee, ...}]
 *   pdfDetails       {ImageName, IsGrouped, PdfFile, GroupDetails:[{GroupID, GroupName, PdfFile}]}: file
 *                     names, answered as the URLs this server serves them at
 *   categories       {CategoryID, CategoryName, SubCategories:[{SubCategoryID, SubCategoryName}]}
 *   uoms             {UOMID, UOMDesc}
 *   products         {ProductID, ProductCode, ProductName, Brand, CategoryID, SubCategoryID, Barcode,
 *                     MinOQ, MaxOQ, Stock, GST, SpecialPrice (absent = none), Cost (per QuantityPerUnit 1),
 *                     Units: [[UOMID, Price, QuantityPerUnit]..] in the file, on load expanded to
 *                     [{UOMID, UOMDesc, Price, QuantityPerUnit}], Images: on load [lower-case ProductCode]
 *                     unless given; imageUrl(name) is the served picture}
 *   pantryLists      {PantryListID, CustomerID, PantryListName, PantryListType, IsCopy,
 *                     Items:[{PantryItemID, ProductID, Quantity}]}
 *   notifications    {ID, CustomerID, Message, Type "Notification"|"Link", IsRead, CreatedDate, LinkUrl}
 *   orders           {OrderID, OrderNumber, CustomerID, UserID, OrderDate, DeliveryDate, Status, AddressID,
 *                     PONumber, Comment, IsSavedOrder, Lines:[{ProductID, UOMID, Quantity, Price}],
 *                     IsDelivery, PickupID, RunNo, ExtDoc, PackagingSequence, Latitude, Longitude,
 *                     CommentID, UnloadCommentID, CutOffTime (each as sent, when sent)}
 *   invoices         {InvoiceID, InvoiceNumber, CustomerID, OrderID, InvoiceDate, Amount, Pages}; pdfUrl(InvoiceNumber)
 *   addresses        {AddressID, CustomerID, ContactName, Phone, StreetAddress, Suburb, PostCode}
 *   customerRuns     (seed-runs.json) {CustomerID, RunNo, DeliveryName, DispatchTime, CutoffTime, IsPickup, Days}
 *   carts            [] (kept by the cart area)
 * Dates are ISO text ("2026-12-14T09:00:00"); areas format them as their screens expect.
 */
public final class Store {

    private final JsonObject data;
    private String baseUrl = "";

    public Store() {
        String path = System.getProperty("stub.seed", "stubs/server/data/seed.json");
        File seed = new File(path);
        data = read(seed);
        File[] extra = seed.getAbsoluteFile().getParentFile().listFiles();
        if (extra != null) {
            Arrays.sort(extra);
            for (File f : extra) {
                if (f.getName().startsWith("seed-") && f.getName().endsWith(".json")) {
                    merge(read(f));
                }
            }
        }
        expandProducts();
    }

    private static JsonObject read(File f) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read seed " + f.getAbsolutePath(), e);
        }
    }

    private void merge(JsonObject more) {
        for (String key : more.keySet()) {
            JsonElement value = more.get(key);
            if (value.isJsonArray() && data.has(key) && data.get(key).isJsonArray()) {
                data.getAsJsonArray(key).addAll(value.getAsJsonArray());
            } else {
                data.add(key, value);
            }
        }
    }

    private void expandProducts() {
        for (JsonObject p : rows("products")) {
            JsonArray units = new JsonArray();
            for (JsonElement u : p.getAsJsonArray("Units")) {
                if (u.isJsonArray()) {
                    JsonArray row = u.getAsJsonArray();
                    JsonObject unit = new JsonObject();
                    unit.addProperty("UOMID", row.get(0).getAsInt());
                    unit.addProperty("UOMDesc", find("uoms", "UOMID", row.get(0).getAsInt()).get("UOMDesc").getAsString());
                    unit.addProperty("Price", row.get(1).getAsDouble());
                    unit.addProperty("QuantityPerUnit", row.get(2).getAsDouble());
                    units.add(unit);
                } else {
                    units.add(u);
                }
            }
            p.add("Units", units);
            if (!p.has("Images")) {
                JsonArray images = new JsonArray();
                images.add(p.get("ProductCode").getAsString().toLowerCase());
                p.add("Images", images);
            }
        }
    }

    // ---- generic access -------------------------------------------------------------------

    /** The top-level value under key (e.g. "allFeatures"), or null. */
    public JsonElement get(String key) {
        return data.get(key);
    }

    public JsonObject object(String key) {
        return data.getAsJsonObject(key);
    }

    /** The live array of a collection; an empty one is created when missing. */
    public JsonArray all(String collection) {
        if (!data.has(collection)) {
            data.add(collection, new JsonArray());
        }
        return data.getAsJsonArray(collection);
    }

    /** The rows of a collection as objects (a copy of the list; the rows themselves are live). */
    public List<JsonObject> rows(String collection) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : all(collection)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The first row whose key equals id, or null. */
    public JsonObject find(String collection, String key, long id) {
        for (JsonObject row : rows(collection)) {
            if (row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsLong() == id) {
                return row;
            }
        }
        return null;
    }

    /** The rows whose key, read as text, equals value's text (numbers: 101 matches 101). */
    public List<JsonObject> where(String collection, String key, Object value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : rows(collection)) {
            if (row.has(key) && !row.get(key).isJsonNull() && same(row.get(key), value)) {
                list.add(row);
            }
        }
        return list;
    }

    private static boolean same(JsonElement e, Object value) {
        if (value instanceof Number && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            return e.getAsDouble() == ((Number) value).doubleValue();
        }
        return e.isJsonPrimitive() && e.getAsString().equals(String.valueOf(value));
    }

    /** One more than the highest idKey in the collection (1 when empty). */
    public int nextId(String collection, String idKey) {
        int max = 0;
        for (JsonObject row : rows(collection)) {
            if (row.has(idKey) && !row.get(idKey).isJsonNull()) {
                max = Math.max(max, row.get(idKey).getAsInt());
            }
        }
        return max + 1;
    }

    /** Appends row, giving it the next idKey unless it has one; returns row. */
    public JsonObject insert(String collection, String idKey, JsonObject row) {
        if (!row.has(idKey) || row.get(idKey).isJsonNull()) {
            row.addProperty(idKey, nextId(collection, idKey));
        }
        all(collection).add(row);
        return row;
    }

    /** Removes the rows whose idKey equals id; true when one was removed. */
    public boolean delete(String collection, String idKey, long id) {
        JsonArray array = all(collection);
        boolean removed = false;
        for (int i = array.size() - 1; i >= 0; i--) {
            JsonObject row = array.get(i).getAsJsonObject();
            if (row.has(idKey) && !row.get(idKey).isJsonNull() && row.get(idKey).getAsLong() == id) {
                array.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    // ---- shortcuts ----------------------------------------------------------------------------

    public JsonObject user(int userId) {
        return find("users", "UserID", userId);
    }

    /** The user signing in with this e-mail (any case), or null. */
    public JsonObject userByLogin(String email) {
        for (JsonObject u : rows("users")) {
            if (email != null && u.get("Email").getAsString().equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    public JsonObject customer(int customerId) {
        return find("customers", "CustomerID", customerId);
    }

    public JsonObject product(int productId) {
        return find("products", "ProductID", productId);
    }

    /** The child customers of a parent customer. */
    public List<JsonObject> children(int parentCustomerId) {
        return where("customers", "ParentID", parentCustomerId);
    }

    /** The customers a sales rep looks after, in the order listed on the rep. */
    public List<JsonObject> customersOfRep(int repUserId) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject rep = user(repUserId);
        if (rep != null && rep.has("Customers")) {
            for (JsonElement id : rep.getAsJsonArray("Customers")) {
                JsonObject c = customer(id.getAsInt());
                if (c != null) {
                    list.add(c);
                }
            }
        }
        return list;
    }

    /** True when this user may act for the customer: own, a child of own, or a rep's customer. */
    public boolean mayActFor(JsonObject user, int customerId) {
        if (user == null) {
            return false;
        }
        if ("SalesRep".equals(user.get("Role").getAsString())) {
            return customersOfRep(user.get("UserID").getAsInt()).contains(customer(customerId));
        }
        int own = user.get("CustomerID").getAsInt();
        JsonObject c = customer(customerId);
        return own == customerId || (c != null && c.has("ParentID") && c.get("ParentID").getAsInt() == own);
    }

    /** featureDefaults with the customer's own Features laid over them (a new object). */
    public JsonObject features(int customerId) {
        JsonObject flags = object("featureDefaults").deepCopy();
        JsonObject c = customer(customerId);
        if (c != null && c.has("Features")) {
            for (String key : c.getAsJsonObject("Features").keySet()) {
                flags.add(key, c.getAsJsonObject("Features").get(key));
            }
        }
        return flags;
    }

    // ---- URLs back to this server -------------------------------------------------------------

    /** http://127.0.0.1:port of the running server. */
    public String baseUrl() {
        return baseUrl;
    }

    void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** URL of a generated PNG picture for this image name. */
    public String imageUrl(String name) {
        return baseUrl + "/images/" + name + ".png";
    }

    /** URL of a generated PDF; an invoice number gives that invoice with its Pages. */
    public String pdfUrl(String name) {
        return baseUrl + "/files/" + name + ".pdf";
    }
}
