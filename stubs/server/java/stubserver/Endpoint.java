// Part of the stand-in ordering server (stubs/server), which replaces the app's remote API here.
package stubserver;

/**
 * One API method. The result is sent as JSON: a JsonElement as is, anything else through plain
 * Gson (null sends {}). Throw HttpError for a non-200 answer; Replies builds the usual envelope.
 */
public interface Endpoint {
    Object handle(Request r) throws Exception;
}
