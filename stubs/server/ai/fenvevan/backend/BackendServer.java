// Part of the backend replacement, which stands in for the app's own backend: its HTTP server.
package ai.fenvevan.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's own backend, which cannot be had here: a small HTTP server (JDK
 * HttpServer and Gson) on this machine that keeps users, tokens, cases, chats and payments in
 * memory ({@link Store}) and does the real work behind each call that a presenter makes. Each
 * area registers its endpoints in a routes class. Run it with the README's command, or start it
 * in-process with {@link #start(int)} (port 0 takes a free port).
 */
public class BackendServer {

    /** One endpoint: answers a request with an object that is sent back as JSON. */
    public interface Handler {
        Object handle(Request request) throws ApiError;
    }

    /** An error answer: its status and a JSON body {"message": ...}. */
    public static class ApiError extends Exception {
        final int status;

        public ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** What a handler sees of a call. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final String body;
        public final String contentType;
        final String authorization;
        public final Headers headers;
        final Store store;

        Request(String method, String path, String body, Headers headers, Store store) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.contentType = headers.getFirst("Content-Type");
            this.authorization = headers.getFirst("Authorization");
            this.headers = headers;
            this.store = store;
        }

        public <T> T body(Class<T> type) throws ApiError {
            T value = GSON.fromJson(body == null || body.isEmpty() ? "{}" : body, type);
            if (value == null) {
                throw new ApiError(400, "Empty request");
            }
            return value;
        }

        public JsonObject json() {
            return body == null || body.isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject();
        }

        public String param(String name) {
            return params.get(name);
        }

        /** The signed-in user of the call's "Authorization: Bearer <token>" header. */
        public Store.User user() throws ApiError {
            String token = authorization == null ? null : authorization.replaceFirst("^Bearer ", "");
            Store.User user = token == null ? null : store.userByToken(token);
            if (user == null) {
                throw new ApiError(401, "Please sign in again");
            }
            return user;
        }
    }

    static final Gson GSON = new Gson();

    public final Store store = new Store();
    private final List<String[]> patterns = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();
    private HttpServer server;

    public BackendServer() {
        AccountRoutes.register(this);
        PhoneRoutes.register(this);
        ProfileRoutes.register(this);
        DiagnosisRoutes.register(this);
        CaseRoutes.register(this);
        PaymentRoutes.register(this);
    }

    /** Adds an endpoint; {name} in the pattern matches one path segment, read with param(name). */
    public void route(String method, String pattern, Handler handler) {
        patterns.add(new String[]{method, pattern});
        handlers.add(handler);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer();
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend.server.createContext("/", backend::serve);
        backend.server.start();
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try (InputStream in = exchange.getRequestBody()) {
            String rawPath = exchange.getRequestURI().getPath();
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Request request = new Request(exchange.getRequestMethod(), rawPath, body, exchange.getRequestHeaders(), store);
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    request.params.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
                }
            }
            answer = dispatch(request);
        } catch (ApiError e) {
            status = e.status;
            JsonObject error = new JsonObject();
            error.addProperty("message", e.getMessage());
            answer = error;
        } catch (RuntimeException e) {
            status = 500;
            JsonObject error = new JsonObject();
            error.addProperty("message", String.valueOf(e));
            answer = error;
        }
        byte[] bytes = answer instanceof RawAnswer ? ((RawAnswer) answer).bytes
                : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof RawAnswer
                ? ((RawAnswer) answer).contentType : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An answer sent as it is, such as an HTML page or a stored photo. */
    public static class RawAnswer {
        final String contentType;
        final byte[] bytes;

        public RawAnswer(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public RawAnswer(String contentType, String text) {
            this(contentType, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The picture type of the bytes (image/jpeg, image/png, ...) by their first bytes, else null. */
    static String pictureType(byte[] bytes) {
        try {
            String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
            return type != null && type.startsWith("image/") ? type : null;
        } catch (IOException e) {
            return null;
        }
    }

    private Object dispatch(Request request) throws ApiError {
        String[] segments = request.path.split("/");
        for (int i = 0; i < patterns.size(); i++) {
            String[] pattern = patterns.get(i);
            String[] expected = pattern[1].split("/");
            if (!pattern[0].equals(request.method) || expected.length != segments.length) {
                continue;
            }
            Map<String, String> found = new HashMap<>();
            boolean matches = true;
            for (int s = 0; s < expected.length && matches; s++) {
                if (expected[s].startsWith("{")) {
                    found.put(expected[s].substring(1, expected[s].length() - 1), decode(segments[s]));
                } else {
                    matches = expected[s].equals(segments[s]);
                }
            }
            if (matches) {
                request.params.putAll(found);
                return handlers.get(i).handle(request);
            }
        }
        throw new ApiError(404, "No such call: " + request.method + " " + request.path);
    }

    static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend replacement listening on " + backend.baseUrl());
    }
}
