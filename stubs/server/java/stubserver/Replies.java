// Part of the stand-in ordering server (stubs/server), which replaces the app's remote API here.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/** The response envelope {"ResponseCode","Message","Result"} most methods answer with. */
public final class Replies {

    private static final Gson GSON = new Gson();

    private Replies() {
    }

    /** {"ResponseCode":"200","Message":"Success","Result":result}. */
    public static JsonObject ok(Object result) {
        return envelope("200", "Success", result);
    }

    /** A business error: HTTP 200 with this ResponseCode (not "200") and Message, Result null. */
    public static JsonObject fail(String responseCode, String message) {
        return envelope(responseCode, message, null);
    }

    public static JsonObject envelope(String responseCode, String message, Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("ResponseCode", responseCode);
        o.addProperty("Message", message);
        o.add("Result", toJson(result));
        return o;
    }

    public static JsonElement toJson(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        return value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value);
    }
}
