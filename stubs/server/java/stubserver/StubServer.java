// Stand-in for the school's server (and, under paths of their own, the bus-tracking, leave,
// library and Cloudinary upload services, the payment gateways and the receipts' file host): a JDK
// HttpServer on one port whose data lives in memory as Gson JSON, seeded from seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** The whole data set: the seed's sections, plus what the endpoints store. */
    public final JsonObject db;
    public final Random random = new Random();
    private final Map<String, Function<JsonObject, JsonElement>> routes = new HashMap<>();
    private final Map<String, Function<JsonObject, byte[]>> pages = new HashMap<>();
    private final Map<String, String> pageTypes = new HashMap<>();
    /** The files that the file hosts serve: stubs/server/files, beside the seed. */
    public final Path files;
    private final HttpServer server;

    private StubServer(int port, String seedPath) throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8)).getAsJsonObject();
        files = Paths.get(seedPath).toAbsolutePath().resolveSibling("files").normalize();
        Login.register(this);
        Attendance.register(this);
        Library.register(this);
        LeaveApplications.register(this);
        Timetables.register(this);
        Birthdays.register(this);
        BugReports.register(this);
        Cloudinary.register(this);
        Fees.register(this);
        People.register(this);
        BusTracking.register(this);
        Marks.register(this);
        Exams.register(this);
        Syllabus.register(this);
        Links.register(this);
        Feed.register(this);
        Payments.register(this);
        Posting.register(this);
        Messages.register(this);
        Events.register(this);
        Enquiry.register(this);
        Approvals.register(this);
        Diaries.register(this);
        Notifications.register(this);
        Vawme.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start(int port, String seedPath) {
        try {
            return new StubServer(port, seedPath);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8480, args.length > 1 ? args[1] : "stubs/server/seed.json");
        System.out.println("Stub server at http://127.0.0.1:" + s.port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** This server's address for the given path, such as a file that it serves. */
    public String url(String path) {
        return "http://127.0.0.1:" + port() + "/" + path;
    }

    /** Adds an endpoint: path without a leading slash; the handler gets the query and the JSON or form body fields. */
    public void route(String path, Function<JsonObject, JsonElement> handler) {
        routes.put(path, handler);
    }

    /**
     * Adds web pages or files under a path prefix (no leading slash): the handler gets the request,
     * whose "path" is the rest of the path, and answers the content of the given type, or null when
     * there is none.
     */
    public void page(String prefix, String contentType, Function<JsonObject, byte[]> handler) {
        pages.put(prefix, handler);
        pageTypes.put(prefix, contentType);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        Function<JsonObject, JsonElement> handler = routes.get(path);
        String prefix = pages.keySet().stream().filter(path::startsWith).max(Comparator.comparingInt(String::length)).orElse(null);
        if (handler == null && prefix != null) {
            JsonObject req = request(exchange);
            req.addProperty("path", path.substring(prefix.length()));
            byte[] content;
            try {
                content = pages.get(prefix).apply(req);
            } catch (RuntimeException e) {
                content = null;
            }
            send(exchange, content == null ? 404 : 200, pageTypes.get(prefix), content == null ? new byte[0] : content);
            return;
        }
        int status = 200;
        String reply;
        if (handler == null) {
            status = 404;
            reply = "{\"isOk\":false,\"message\":\"Not found: " + path + "\"}";
        } else {
            try {
                reply = new Gson().toJson(handler.apply(request(exchange)));
            } catch (Refusal e) {
                status = e.status;
                reply = new Gson().toJson(fail(e.getMessage()));
            } catch (RuntimeException e) {
                status = 500;
                reply = new Gson().toJson(fail(String.valueOf(e)));
            }
        }
        send(exchange, status, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject request(HttpExchange exchange) throws IOException {
        JsonObject req = new JsonObject();
        addParams(req, exchange.getRequestURI().getRawQuery());
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(raw, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/form-data")) {
            addParts(req, new String(raw, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9));
        } else if (body.startsWith("{")) {
            JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e -> req.add(e.getKey(), e.getValue()));
        } else {
            addParams(req, body); // a form
        }
        return req;
    }

    /** Multipart fields as text; a file part as {"fileName", "size", "content" (Base64)}. The body is read as ISO-8859-1, byte for char. */
    private static void addParts(JsonObject req, String body, String boundary) {
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("; name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find() || name.start() > split) continue;
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, split));
            if (file.find()) {
                JsonObject upload = new JsonObject();
                upload.addProperty("fileName", file.group(1));
                upload.addProperty("size", content.length());
                upload.addProperty("content", Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.ISO_8859_1)));
                req.add(name.group(1), upload);
            } else {
                req.addProperty(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void addParams(JsonObject req, String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            req.addProperty(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    // ---- data helpers for the endpoints ----

    /** The named array of the data set, made empty when the seed has none. */
    public JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    /** The rows of a table whose key, read as text, equals value. */
    public List<JsonObject> where(String table, String key, Object value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsString().equals(String.valueOf(value))) rows.add(row);
        }
        return rows;
    }

    /** The first such row, or null. */
    public JsonObject find(String table, String key, Object value) {
        List<JsonObject> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** One more than the table's largest "id". */
    public int nextId(String table) {
        int max = 0;
        for (JsonElement e : table(table)) max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        return max + 1;
    }

    /** The user that the request names (userId), when the request's schoolId is the school's; else null. */
    public JsonObject user(JsonObject req) {
        return str(req, "schoolId").equals(str(db.getAsJsonObject("school"), "id")) ? find("users", "id", str(req, "userId")) : null;
    }

    /** The field as text, "" when absent or null. */
    public static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    /** Copies the named keys that o has into a new object. */
    public static JsonObject pick(JsonObject o, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) if (o.has(key)) copy.add(key, o.get(key));
        return copy;
    }

    public static JsonObject ok(String message, JsonElement responseObject) {
        JsonObject reply = new JsonObject();
        reply.addProperty("isOk", true);
        reply.addProperty("message", message);
        if (responseObject != null) reply.add("responseObject", responseObject);
        return reply;
    }

    /** Thrown by a route to refuse with an HTTP error status; the body is the failure form. */
    public static class Refusal extends RuntimeException {
        final int status;

        public Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static JsonObject fail(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("isOk", false);
        reply.addProperty("message", message);
        return reply;
    }
}
