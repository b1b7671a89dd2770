// Backend replacement for tests and the start (not the real service): an HTTP server answering the app's API paths from State.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes map a path to a handler of the request JSON (the posted JSON object or form, plus the
 * query string). A route ending in "/" matches by prefix and the rest of the path reaches the
 * handler as "_path". GET /outbox lists the recorded mails, GET /files/... serves stored images.
 */
public class StubServer {
    public interface Handler {
        JSONObject handle(JSONObject req) throws Exception;
    }

    public final State state = new State();
    private final Map<String, Handler> routes = new HashMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final HttpServer server;

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(pool);
        state.baseUrl = url();
        AccountRoutes.register(this);
        BusinessRoutes.register(this);
        DealRoutes.register(this);
        CustomerRoutes.register(this);
        server.start();
    }

    /** Starts on the port (0 = a free one) on 127.0.0.1. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8089).url());
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        int code = 200;
        byte[] out;
        try {
            synchronized (state) {
                if (path.startsWith("/files/") && state.files.containsKey(path)) {
                    out = state.files.get(path);
                    type = "image/png";
                } else if (path.equals("/outbox")) {
                    JSONArray a = new JSONArray();
                    for (State.Mail m : state.outbox) a.put(new JSONObject().put("to", m.to()).put("subject", m.subject()).put("body", m.body()));
                    out = a.toString().getBytes(StandardCharsets.UTF_8);
                } else {
                    JSONObject req = parse(ex);
                    Handler h = routes.get(path);
                    for (String p : routes.keySet()) {
                        if (h == null && p.endsWith("/") && path.startsWith(p)) {
                            h = routes.get(p);
                            req.put("_path", path.substring(p.length()));
                        }
                    }
                    JSONObject reply;
                    if (h == null) {
                        code = 404;
                        reply = State.reply("Fail", 404, "No such path: " + path);
                    } else if (state.endedDevices.contains(req.optString("DeviceUniqueID")) && !path.endsWith("/userLogin")) {
                        reply = State.reply("Fail", 500, "Your session was ended because your account logged in on another device.");
                    } else {
                        reply = h.handle(req);
                    }
                    if (reply.has("_text")) type = "text/plain; charset=utf-8";
                    out = (reply.has("_text") ? reply.getString("_text") : reply.toString()).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = ("{\"Status\":\"Fail\",\"StatusCode\":500,\"Message\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The body as a JSON object (Volley) or a form (payment.ServiceHandler), plus query parameters. */
    private static JSONObject parse(HttpExchange ex) throws IOException, JSONException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        JSONObject req = body.startsWith("{") ? new JSONObject(body) : new JSONObject();
        String form = (body.startsWith("{") ? "" : body) + "&" + (ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery());
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                req.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return req;
    }
}
