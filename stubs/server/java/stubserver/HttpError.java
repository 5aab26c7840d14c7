// Part of the stand-in ordering server (stubs/server), which replaces the app's remote API here.
package stubserver;

import com.google.gson.JsonObject;

/**
 * Thrown by an endpoint to answer with an HTTP error status and a JSON body. The app treats any
 * HTTP error as an expired session, so business errors use Replies.fail (HTTP 200) instead.
 */
public class HttpError extends RuntimeException {
    public final int status;
    public final JsonObject body;

    public HttpError(int status, JsonObject body) {
        super(body.toString());
        this.status = status;
        this.body = body;
    }

    /** 401 {"Message": message}: what the app reads as a session time-out. */
    public static HttpError unauthorized(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("Message", message);
        return new HttpError(401, body);
    }
}
