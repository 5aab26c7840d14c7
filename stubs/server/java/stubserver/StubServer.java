// The stand-in ordering server (stubs/server): it replaces the app's remote API, product pictures
// and PDFs, which can't be reached here. It keeps its data in memory (Store, seeded from
// stubs/server/data/seed.json) and answers the app's ApiEndpointInterface calls for real.
// Start: mvn -B -q test-compile exec:java -Dexec.mainClass=stubserver.StubServer
//        -Dexec.classpathScope=test -Dexec.args=8765
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Requests are dispatched on the last path segment (the API method name), whatever the base path.
 * Methods need "Authorization: Bearer <token>" from login, else 401 {"Message":"Session expired"};
 * methods registered with onOpen don't. GET /images/NAME.png and /files/NAME.pdf serve generated
 * files (an invoice number as NAME gives that invoice). Calls are handled one at a time.
 */
public final class StubServer {

    private final HttpServer http;
    private final Store store = new Store();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    /** Per token: the customer the session last opened (getCustomerFeature), whom it acts for. */
    private final Map<String, Integer> actingFor = new HashMap<>();
    private final AtomicInteger inFlight = new AtomicInteger();
    private volatile long lastAnswered;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        registerAreas();
    }

    /**
     * Each area registers its methods here, one line each. Areas are separate files
     * (stubs/server/java/stubserver/<Area>Api.java) with a static register(StubServer).
     */
    private void registerAreas() {
        AuthApi.register(this);
        // ---- area registrations: uncomment your line (keep the blank lines between them) ----
        CatalogueApi.register(this);

        PantryApi.register(this);

        CartApi.register(this);

        OrdersApi.register(this);

        NotificationsApi.register(this);

        AccountApi.register(this);

        RepApi.register(this);

        RepWorkspaceApi.register(this);
        // ---- end of area registrations ----
    }

    /** Starts a server with fresh data on this port (0 = any free port). */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        server.store.setBaseUrl("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.port());
        return server;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Stand-in server on " + server.store.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public Store store() {
        return store;
    }

    /** Registers a method that needs a signed-in user. */
    public void on(String method, Endpoint endpoint) {
        endpoints.put(method, endpoint);
    }

    /** Registers a method callable without a token (login screen calls). */
    public void onOpen(String method, Endpoint endpoint) {
        endpoints.put(method, endpoint);
        open.add(method);
    }

    /** A new bearer token for this user. */
    public String issueToken(int userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userId);
        return token;
    }

    public void actFor(String token, int customerId) {
        actingFor.put(token, customerId);
    }

    /** The customer this session acts for, or null before it opened one. */
    public Integer actingFor(String token) {
        return actingFor.get(token);
    }

    private void serve(HttpExchange ex) {
        inFlight.incrementAndGet();
        try {
            answer(ex);
        } finally {
            lastAnswered = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    /** True when no call is being answered and none was answered for the last quietMillis. */
    public boolean isQuiet(long quietMillis) {
        return inFlight.get() == 0 && System.currentTimeMillis() - lastAnswered >= quietMillis;
    }

    private void answer(HttpExchange ex) {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] bytes;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/images/") && path.endsWith(".png")) {
                type = "image/png";
                bytes = Assets.png(name(path));
            } else if (path.startsWith("/files/") && path.endsWith(".pdf")) {
                type = "application/pdf";
                bytes = pdf(name(path));
            } else {
                String method = path.replaceAll("/+$", "");
                method = method.substring(method.lastIndexOf('/') + 1);
                Object result;
                try {
                    result = call(ex, method);
                } catch (HttpError e) {
                    status = e.status;
                    result = e.body;
                }
                bytes = (result == null ? "{}" : Replies.toJson(result).toString()).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject body = new JsonObject();
            body.addProperty("Message", "Server error: " + e);
            status = 500;
            bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        }
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } catch (IOException e) {
            // The client went away (or the server is stopping): nothing left to answer.
        } finally {
            ex.close();
        }
    }

    private Object call(HttpExchange ex, String method) throws Exception {
        Endpoint endpoint = endpoints.get(method);
        if (endpoint == null) {
            JsonObject body = new JsonObject();
            body.addProperty("Message", "No such method: " + method);
            throw new HttpError(404, body);
        }
        String token = null;
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
            token = auth.substring(7).trim();
        }
        Integer userId = token == null ? null : sessions.get(token);
        JsonObject user = userId == null ? null : store.user(userId);
        if (user == null && !open.contains(method)) {
            throw HttpError.unauthorized("Session expired");
        }
        JsonObject params = new JsonObject();
        addForm(params, ex.getRequestURI().getRawQuery());
        String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        JsonElement body = null;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (text.startsWith("{") || text.startsWith("[") || (type != null && type.contains("json") && !text.isEmpty())) {
            try {
                body = JsonParser.parseString(text);
            } catch (JsonSyntaxException e) {
                JsonObject error = new JsonObject();
                error.addProperty("Message", "Bad JSON: " + e.getMessage());
                throw new HttpError(400, error);
            }
            if (body.isJsonObject()) {
                for (String key : body.getAsJsonObject().keySet()) {
                    params.add(key, body.getAsJsonObject().get(key));
                }
            }
        } else {
            addForm(params, text);
        }
        return endpoint.handle(new Request(this, method, params, body, user, token));
    }

    private static void addForm(JsonObject params, String form) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.addProperty(key, value);
        }
    }

    private byte[] pdf(String name) {
        int pages = 1;
        String title = name;
        if (name.matches("\\d+")) {
            JsonObject invoice = store.find("invoices", "InvoiceNumber", Long.parseLong(name));
            if (invoice != null) {
                pages = invoice.has("Pages") ? invoice.get("Pages").getAsInt() : 1;
                title = "Invoice " + name;
            }
        }
        return Assets.pdf(title, pages);
    }

    private static String name(String path) {
        String file = path.substring(path.lastIndexOf('/') + 1);
        try {
            file = URLDecoder.decode(file, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return file.substring(0, file.lastIndexOf('.'));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
