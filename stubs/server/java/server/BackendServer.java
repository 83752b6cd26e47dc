// Stand-in for the app's backend: an HTTP server on 127.0.0.1 answering the /api calls, pages and files, its state seeded from data.json.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Path uploads;
    private final Shop shop;
    private int saved;

    public static BackendServer start(int port) throws IOException {
        return start(port, System.getProperty("backend.data", "stubs/server/data.json"));
    }

    public static BackendServer start(int port, String dataPath) throws IOException {
        return new BackendServer(port, new String(Files.readAllBytes(Paths.get(dataPath)), StandardCharsets.UTF_8));
    }

    private BackendServer(int port, String data) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        uploads = Files.createTempDirectory("wmy-upload");
        uploads.toFile().deleteOnExit();
        JSONObject d = JSON.parseObject(data);
        Media.make(d.getJSONObject("files"), files);
        shop = new Shop(this, d);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] a) throws IOException {
        System.out.println(start(a.length > 0 ? Integer.parseInt(a[0]) : 8080).url());
    }

    // Stores an uploaded file and returns its path under /upload/.
    String save(byte[] b, String fileName) {
        String n = "u" + ++saved + (fileName.matches(".*\\.\\w{1,5}") ? fileName.substring(fileName.lastIndexOf('.')).toLowerCase() : ".jpg");
        try {
            Files.write(uploads.resolve(n), b);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        uploads.resolve(n).toFile().deleteOnExit();
        return "/upload/" + n;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), q);
            if (path.startsWith("/api/") && !path.equals("/api/about_detail")) {
                Map<String, byte[]> up = new HashMap<>();
                body(ex, q, up);
                String json = shop.api(path.substring(5), q, up);
                send(ex, json == null ? 404 : 200, "application/json;charset=utf-8", (json == null ? "{\"code\":\"404\",\"msg\":\"接口不存在\"}" : json).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/") || path.startsWith("/upload/")) {
                file(ex, path);
            } else {
                String html = shop.page(path, q);
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", (html == null ? "Not Found" : html).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void form(String s, Map<String, String> q) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // Reads a url-encoded or multipart/form-data body; a file part's field holds its file name, its bytes go to up.
    private static void body(HttpExchange ex, Map<String, String> q, Map<String, byte[]> up) throws IOException {
        String all = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Matcher bm = Pattern.compile("^multipart/.*boundary=\"?([^\";]+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
        if (!bm.find()) {
            form(utf8(all), q);
            return;
        }
        for (String part : all.split(Pattern.quote("--" + bm.group(1)))) {
            int h = part.indexOf("\r\n\r\n");
            String head = h < 0 ? "" : part.substring(0, h), name = attr(head, "name"), fileName = attr(head, "filename");
            if (name == null || !part.endsWith("\r\n")) continue;
            String v = part.substring(h + 4, part.length() - 2);
            q.put(name, utf8(fileName == null ? v : fileName));
            if (fileName != null) up.put(name, v.getBytes(StandardCharsets.ISO_8859_1));
        }
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    // Serves a made or uploaded file, honouring a "Range: bytes=from-[to]" request.
    private void file(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.indexOf('/', 1) + 1);
        Path f = uploads.resolve(name);
        byte[] b = path.startsWith("/files/") ? files.get(name)
                : name.matches("[\\w.-]+") && Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
        if (b == null) {
            send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(), range = ex.getRequestHeaders().getFirst("Range");
        String type = ext.equals("png") ? "image/png" : ext.matches("jpe?g") ? "image/jpeg" : ext.equals("wav") ? "audio/wav"
                : ext.equals("avi") ? "video/x-msvideo" : ext.equals("zip") ? "application/zip" : "application/octet-stream";
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        Matcher m = Pattern.compile("bytes=(\\d{1,9})-(\\d{0,9})").matcher(range == null ? "" : range);
        if (!m.lookingAt()) {
            send(ex, 200, type, b);
            return;
        }
        int from = Integer.parseInt(m.group(1)), to = m.group(2).isEmpty() ? b.length - 1 : Math.min(b.length - 1, Integer.parseInt(m.group(2)));
        ex.getResponseHeaders().set("Content-Range", from > to ? "bytes */" + b.length : "bytes " + from + "-" + to + "/" + b.length);
        send(ex, from > to ? 416 : 206, type, from > to ? new byte[0] : Arrays.copyOfRange(b, from, to + 1));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        ex.getResponseBody().write(b);
    }
}
