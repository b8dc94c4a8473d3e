// Stand-in for the app's backend, a server that can't be had: it answers NoNoService's form posts
// (public/fblogin, kouzi/liebiao, kouzi/site) from products.json beside it, serves the products'
// pictures from pics/, and logs each request with its fields. It listens on this machine's
// loopback, at the port of ServiceFactory.BASE_URL. Start it alone with its main().
package backend;

import com.calneto.money.http.ServiceFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BackendStub {
    private static final int PAGE_SIZE = 10;
    private static final File HOME = new File("stubs/backend");
    private static final Gson GSON = new Gson();
    /**
     * Each form post answered: its path under "path", then its fields.
     */
    public static final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    private static List<Map<String, String>> products;
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("backend stand-in listening at " + ServiceFactory.BASE_URL);
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(new File(HOME, "products.json")),
                StandardCharsets.UTF_8)) {
            products = GSON.fromJson(reader, new TypeToken<List<Map<String, String>>>() {
            }.getType());
        }
        int port = URI.create(ServiceFactory.BASE_URL).getPort();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/pic/")) {
            System.out.println("backend: " + exchange.getRequestMethod() + " " + path);
            File pic = new File(HOME, "pics/" + new File(path).getName());
            send(exchange, pic.isFile() ? 200 : 404, "image/png", pic.isFile() ? Files.readAllBytes(pic.toPath()) : new byte[0]);
            return;
        }
        Map<String, String> fields = form(exchange);
        System.out.println("backend: " + exchange.getRequestMethod() + " " + path + " " + fields);
        Map<String, String> request = new LinkedHashMap<>();
        request.put("path", path);
        request.putAll(fields);
        requests.add(request);
        Map<String, Object> body;
        switch (path) {
            case "/public/fblogin":
                body = login(fields);
                break;
            case "/kouzi/liebiao":
                body = page(fields, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/pic/");
                break;
            case "/kouzi/site":
                body = site(fields);
                break;
            default:
                send(exchange, 404, "text/plain", new byte[0]);
                return;
        }
        send(exchange, 200, "application/json", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> login(Map<String, String> fields) {
        String phone = fields.get("phone");
        return phone == null || phone.isEmpty() ? flag("error", "phone is empty") : flag("ok", null);
    }

    /**
     * Page N of the products, PAGE_SIZE to a page; a page past the end is empty.
     */
    private static Map<String, Object> page(Map<String, String> fields, String picBase) {
        int from = (Integer.parseInt(fields.get("page")) - 1) * PAGE_SIZE;
        List<Map<String, String>> kzs = new ArrayList<>();
        if (from >= 0 && from < products.size()) {
            for (Map<String, String> product : products.subList(from, Math.min(products.size(), from + PAGE_SIZE))) {
                Map<String, String> item = new LinkedHashMap<>(product);
                item.remove("url_tg");
                item.put("pic", picBase + product.get("pic"));
                kzs.add(item);
            }
        }
        Map<String, Object> body = flag("ok", null);
        body.put("data", Collections.singletonMap("kzs", kzs));
        return body;
    }

    private static Map<String, Object> site(Map<String, String> fields) {
        for (Map<String, String> product : products) {
            if (product.get("id").equals(fields.get("kzid"))) {
                Map<String, Object> body = flag("ok", null);
                body.put("data", Collections.singletonMap("url_tg", product.get("url_tg")));
                return body;
            }
        }
        return flag("error", "no product " + fields.get("kzid"));
    }

    private static Map<String, Object> flag(String flag, String msg) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("flag", flag);
        if (msg != null) {
            body.put("msg", msg);
        }
        return body;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        String line = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).readLine();
        if (line != null) {
            for (String pair : line.split("&")) {
                int equals = pair.indexOf('=');
                fields.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
