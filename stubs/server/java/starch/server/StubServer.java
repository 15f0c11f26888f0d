// Stand-in for the app's backend (the server behind InterfaceUrl.BASE_URL_NEW): a small HTTP server
// on 127.0.0.1 with in-memory state loaded from stubs/server/data.json. It answers the endpoints the
// app calls under /app/..., serves the pages it links to under /pages/... and uploaded files (and the
// seeded ones in stubs/server/files/) under /files/....
package starch.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The backend stand-in.
 *
 * <p>Envelope of every /app answer (HTTP status 200): {@code {"code":..., "message":..., "data":...}}.
 * Codes, the same for every endpoint:
 * <ul>
 *   <li>"000" 成功</li>
 *   <li>"400" bad input: a required parameter is missing or invalid, or the thing it names cannot be
 *       used (e.g. a used coupon, an order already paid)</li>
 *   <li>"401" not logged in: no token, or a token this server did not hand out ("请先登录")</li>
 *   <li>"403" no permission: the user may not do this (publish without the right, change someone
 *       else's post)</li>
 *   <li>"404" not found: the id names no record; also an unknown path (then with HTTP status 404)</li>
 *   <li>"20001" sign-in refused: "账号或密码错误"</li>
 *   <li>"20003" no membership for this content (offer / other offer detail, someone else's card);
 *       the message says which membership opens it</li>
 *   <li>"500" the handler failed (HTTP status 500)</li>
 * </ul>
 * Uploads (/uploadImage, /uploadFile, /deleteFile) answer the SavePhotoBean shape instead:
 * {@code {"code":1,"message":...,"url":{"https":[url, ...]}}}, code 1 = saved, 0 = nothing saved.
 *
 * <p>Sign-in: POST /login/getLogin with phone + password answers
 * {@code {"code":"000","message":"登录成功","data":{"access_token":..., "userId", "name", "phone",
 * "district"}}}; the token is then sent as
 * {@code Authorization: bearer<token>} (with or without a space).
 *
 * <p>Lists answer a page: {@code {"content":[...],"last":bool,"totalElements":n,"number":page,"size":size}}
 * with page 0-based from the "page" parameter and size from "size" (default 10).
 *
 * <p>Times in data.json may be written "now", "now-2d", "now+30d", "now-3h", "now-10m": they become
 * epoch milliseconds when the data is loaded.
 */
public class StubServer {

    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    public static class Refusal extends RuntimeException {
        final String code;

        public Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static class Raw {
        final int status;
        final String contentType;
        final byte[] body;

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Raw html(String html) {
            return new Raw(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    public final Store store;
    final File filesDir;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> prefixRoutes = new HashMap<>();
    private HttpServer http;

    private StubServer(Store store, File filesDir) {
        this.store = store;
        this.filesDir = filesDir;
        CoreRoutes.register(this);
        OfferRoutes.register(this);
        SupplyRoutes.register(this);
        CardRoutes.register(this);
        MemberRoutes.register(this);
        NewsRoutes.register(this);
        InfoRoutes.register(this);
        CircleRoutes.register(this);
        MineRoutes.register(this);
        FileRoutes.register(this);
        PageRoutes.register(this);
    }

    public static StubServer start(int port) {
        try {
            String data = System.getProperty("starch.data", "stubs/server/data.json");
            File files = Files.createTempDirectory("starch-files").toFile();
            // the seeded files beside data.json (the videos' placeholder) are served with the uploaded ones
            File[] seeded = new File(new File(data).getAbsoluteFile().getParentFile(), "files").listFiles();
            for (File file : seeded == null ? new File[0] : seeded) {
                Files.copy(file.toPath(), new File(files, file.getName()).toPath());
            }
            StubServer server = new StubServer(Store.load(new File(data)), files);
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.http.createContext("/", server::dispatch);
            server.http.setExecutor(Executors.newSingleThreadExecutor());
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/app/";
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = start(port);
        System.out.println(server.baseUrl());
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public void routePrefix(String prefix, Handler handler) {
        prefixRoutes.put(prefix, handler);
    }

    public static JSONObject ok(Object data) {
        return ok(data, "成功");
    }

    public static JSONObject ok(Object data, String message) {
        JSONObject o = new JSONObject(true);
        o.put("code", "000");
        o.put("message", message);
        o.put("data", data);
        return o;
    }

    public static JSONObject fail(String code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("data", null);
        return o;
    }

    public static JSONObject page(List<?> items, Request req) {
        int page = Math.max(0, req.intParam("page", 0));
        int size = req.intParam("size", 10);
        if (size <= 0) {
            size = 10;
        }
        long from = (long) page * size;
        long to = Math.min(items.size(), from + size);
        List<Object> content = new ArrayList<>();
        for (long i = from; i < to; i++) {
            content.add(items.get((int) i));
        }
        JSONObject o = new JSONObject(true);
        o.put("content", content);
        o.put("last", to >= items.size());
        o.put("totalElements", items.size());
        o.put("number", page);
        o.put("size", size);
        return o;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Object answer;
        int status = 200;
        try {
            String path = normalise(exchange.getRequestURI().getRawPath());
            Handler handler = routes.get(path);
            if (handler == null) {
                String best = null;
                for (String prefix : prefixRoutes.keySet()) {
                    if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                        best = prefix;
                    }
                }
                handler = best == null ? null : prefixRoutes.get(best);
            }
            if (handler == null) {
                status = 404;
                answer = fail("404", "接口不存在");
            } else {
                try {
                    answer = handler.handle(new Request(this, exchange, path));
                } catch (Refusal r) {
                    answer = fail(r.code, r.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = fail("500", String.valueOf(e));
        }
        Raw raw;
        if (answer instanceof Raw) {
            raw = (Raw) answer;
        } else {
            String json = JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect,
                    SerializerFeature.WriteMapNullValue);
            raw = new Raw(status, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", raw.contentType);
        exchange.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(raw.body);
        }
    }

    static String normalise(String rawPath) {
        String path = rawPath == null ? "/" : rawPath.replaceAll("/+", "/");
        if (path.equals("/app") || path.startsWith("/app/")) {
            path = path.substring(4);
        }
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path.isEmpty() ? "/" : path;
    }
}
