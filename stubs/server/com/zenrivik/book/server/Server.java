// Stand-in for the app's server (the real one can't be had): a small HTTP server on the JDK's
// com.sun.net.httpserver that takes the form posts of com.zenrivik.book.AppService
// (application/x-www-form-urlencoded, or multipart/form-data with files) at /<path>, answers JSON
// {code, msg, data} computed by Api from the data in Store, and serves uploaded files at /files/<name>
// (also at the app's picture paths /study/files/, /study/user/avatar/ and /study/info/pic/<name>).
// Standalone: java -cp <classes>:<fastjson jar> com.zenrivik.book.server.Server [port]
// (or -Dserver.port=...; default 8765). In a test: new Server(0).start(), port(), store(), stop().
package com.zenrivik.book.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Server {
    private final int requestedPort;
    private final Store store = new Store();
    private final Api api = new Api(store);
    private HttpServer http;

    public Server(int port) {
        this.requestedPort = port;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", 8765);
        Server server = new Server(port).start();
        System.out.println("App server stand-in listening on http://127.0.0.1:" + server.port() + "/");
    }

    public Server start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(requestedPort), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    /** The bound port (the one picked by the system when started with 0). */
    public int port() {
        return http.getAddress().getPort();
    }

    /** The data; lock it (synchronized (store)) when touching it while requests may run. */
    public Store store() {
        return store;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "")
                    .replaceFirst("^study/(files|user/avatar|info/pic)/", "files/");
            if (path.startsWith("files/")) {
                byte[] file;
                synchronized (store) {
                    file = store.files.get(path.substring(6));
                }
                String type = URLConnection.guessContentTypeFromName(path);
                send(ex, file == null ? 404 : 200, type == null ? "application/octet-stream" : type, file == null ? new byte[0] : file);
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> uploads = new LinkedHashMap<>();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) parseForm(query, params);
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(body, contentType, params, uploads);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
            JSONObject reply;
            try {
                synchronized (store) {
                    reply = api.call(path, params, uploads, base);
                }
            } catch (RuntimeException e) {
                reply = Store.obj("code", 500, "msg", "服务器出错了：" + e);
            }
            if (reply == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String attribute(String head, String name) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** Form fields go to params; files to uploads under their base name. Bytes are carried as ISO-8859-1 text. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> params, Map<String, byte[]> uploads) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!b.find()) return;
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + b.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split), data = part.substring(split + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            String name = attribute(head, "name"), filename = attribute(head, "filename");
            if (filename != null) {
                filename = new String(filename.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                filename = filename.substring(Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\')) + 1);
                if (!filename.isEmpty()) uploads.put(filename, bytes);
            } else if (name != null) {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
