package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the remote services the app calls (not the real servers): a small JDK HTTP server on a loopback
 * port. Each area of the app adds its endpoints in its own class; every answer is worked out from the request
 * and from what the server keeps in memory.
 * <p>
 * Start: {@code java stubserver.StubServer [port]} (default 18089); the app reaches it through the setting
 * {@code -Dnxpolice.host=http://127.0.0.1:18089}.
 */
public final class StubServer {

    /** One endpoint: answers an exchange whose path matched its pattern. */
    public interface Handler {
        void handle(HttpExchange exchange, Matcher path) throws IOException;
    }

    private static final Gson GSON = new Gson();

    /** The SMS codes the server "sent", by phone number: the last one of each phone. */
    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final List<Object[]> routes = new ArrayList<>();
    private final HttpServer server;

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::dispatch);
        AppApi.register(this);
        LipApi.register(this);
        HomeApi.register(this);
        CaptchaApi.register(this);
        RegisterApi.register(this);
        FaceApi.register(this);
        LoginApi.register(this);
        MineApi.register(this);
        // how a user reads a code that was "sent": GET /stub/sms/{phone} (the server also prints it)
        route("GET", "/stub/sms/(\\d+)", (exchange, path) -> {
            String code = SMS_CODES.get(path.group(1));
            send(exchange, code == null ? 404 : 200, "text/plain", code == null ? "" : code);
        });
    }

    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(port);
        stub.server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds an endpoint: method ("GET", "POST", ...) and a regular expression matching the whole path. */
    public void route(String method, String pathRegex, Handler handler) {
        routes.add(new Object[]{method, Pattern.compile(pathRegex), handler});
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            for (Object[] route : routes) {
                Matcher matcher = ((Pattern) route[1]).matcher(path);
                if (route[0].equals(exchange.getRequestMethod()) && matcher.matches()) {
                    ((Handler) route[2]).handle(exchange, matcher);
                    return;
                }
            }
            send(exchange, 404, "text/plain", "no such endpoint: " + path);
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    // ---- helpers for the endpoint classes ----

    /** Makes a new 6-digit SMS code for the phone, keeps it as the phone's code and prints it. */
    public static String sendSms(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        SMS_CODES.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    /** Whether code is the last code sent to the phone; a right code is used up. */
    public static boolean checkSms(String phone, String code) {
        return code != null && SMS_CODES.remove(phone, code);
    }

    public static byte[] bodyBytes(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    public static String body(HttpExchange exchange) throws IOException {
        return new String(bodyBytes(exchange), StandardCharsets.UTF_8);
    }

    /** The JSON object of a request body as a map; empty when the body is not a JSON object. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> jsonBody(HttpExchange exchange) throws IOException {
        Map<String, Object> map = null;
        try {
            map = GSON.fromJson(body(exchange), Map.class);
        } catch (RuntimeException ignored) {
            // not JSON
        }
        return map == null ? new LinkedHashMap<>() : map;
    }

    public static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    /** The app's answer form: {"code":200,"msg":...,"data":...}; code 200 is success. */
    public static Map<String, Object> answer(int code, String msg, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        map.put("data", data);
        return map;
    }

    public static void json(HttpExchange exchange, Object value) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", toJson(value));
    }

    public static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        send(exchange, status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        start(port);
        System.out.println("stand-in server on http://127.0.0.1:" + port);
    }
}
