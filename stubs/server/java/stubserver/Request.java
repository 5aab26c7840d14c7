// Part of the stand-in ordering server (stubs/server), which replaces the app's remote API here.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * One call: the method name (last path segment), its arguments merged from the query string,
 * a form body and a JSON object body (a JSON array body is only in body()), and the signed-in
 * user when a valid token came with it. Argument lookup ignores the case of the key, since the
 * app's request models spell keys both ways (CustomerID / customerID).
 */
public final class Request {

    private final StubServer server;
    private final String method;
    private final JsonObject params;
    private final JsonElement body;
    private final JsonObject user;
    private final String token;

    Request(StubServer server, String method, JsonObject params, JsonElement body, JsonObject user, String token) {
        this.server = server;
        this.method = method;
        this.params = params;
        this.body = body;
        this.user = user;
        this.token = token;
    }

    public StubServer server() {
        return server;
    }

    public Store store() {
        return server.store();
    }

    public String method() {
        return method;
    }

    public JsonObject params() {
        return params;
    }

    /** The parsed JSON body (object or array), or null for a form or empty body. */
    public JsonElement body() {
        return body;
    }

    /** The signed-in user's row from Store "users", or null (only for open methods). */
    public JsonObject user() {
        return user;
    }

    public String token() {
        return token;
    }

    public int userId() {
        return user == null ? 0 : user.get("UserID").getAsInt();
    }

    public boolean isRep() {
        return user != null && "SalesRep".equals(user.get("Role").getAsString());
    }

    /** The argument with this key (any case), or null when absent or JSON null. */
    public JsonElement get(String key) {
        JsonElement e = params.get(key);
        if (e == null) {
            for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(key)) {
                    e = entry.getValue();
                    break;
                }
            }
        }
        return e == null || e.isJsonNull() ? null : e;
    }

    public String str(String key) {
        JsonElement e = get(key);
        return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The argument as an Integer; null when absent, empty or not a number. */
    public Integer integer(String key) {
        Double d = number(key);
        return d == null ? null : d.intValue();
    }

    public Double number(String key) {
        String s = str(key);
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        try {
            return Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** True for true/"true"/"1" (any case); false otherwise, absent included. */
    public boolean bool(String key) {
        String s = str(key);
        return s != null && ("true".equalsIgnoreCase(s.trim()) || "1".equals(s.trim()));
    }

    /**
     * The customer the call is about: its CustomerID argument, else the customer the session acts
     * for (the one it last opened with getCustomerFeature), else the user's own customer.
     */
    public int customerId() {
        Integer id = integer("CustomerID");
        if (id != null && id > 0) {
            return id;
        }
        Integer acting = server.actingFor(token);
        if (acting != null) {
            return acting;
        }
        return user == null ? 0 : user.get("CustomerID").getAsInt();
    }
}
