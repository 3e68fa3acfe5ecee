/*
 * Replacement of the app's back end (it can't be had here): the JDK's HTTP server on 127.0.0.1,
 * answering each POST /<service method> of the app's Retrofit service from the state in
 * Backend, which is seeded from stubs/server/seed.json. Uploaded files and the seed's pictures
 * are served back under /files/. Start it alone with
 * mvn -q compile exec:java -Dexec.mainClass=hellotime.server.BackendServer
 */
package hellotime.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

public class BackendServer {
    public static final int DEFAULT_PORT = 8765;
    static final Logger LOG = Logger.getLogger("hellotime.server");

    private final HttpServer http;
    private final Backend backend;
    private final ChatServer chat;

    public BackendServer(int port, File seed, File filesDir) throws IOException {
        String base = "http://127.0.0.1:" + port;
        backend = new Backend(seed, filesDir, base);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/files/", this::serveFile);
        http.createContext("/", this::serveApi);
        chat = new ChatServer(port + 1, backend);
    }

    /** The state behind the replies, for a caller in the same JVM (the app's tests). */
    public Backend backend() {
        return backend;
    }

    public BackendServer start() {
        http.start();
        chat.start();
        LOG.info("back end on " + backend.baseUrl() + ", chat on the next port");
        return this;
    }

    public void stop() {
        http.stop(0);
        try {
            chat.stop();
        } catch (IOException ignored) {
            // already closed
        }
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    private void serveApi(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestURI().getPath().substring(1);
            Request request = parse(exchange);
            JsonObject reply;
            try {
                reply = backend.handle(method, request);
            } catch (Backend.Refusal refusal) {
                reply = Backend.error(refusal.code, refusal.getMessage());
            } catch (RuntimeException e) {
                LOG.warning(method + ": " + e);
                reply = Backend.error("50000", "服务器错误");
            }
            send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        try {
            String name = exchange.getRequestURI().getPath().substring("/files/".length());
            File file = backend.file(name);
            if (file == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
                send(exchange, 200, type, Files.readAllBytes(file.toPath()));
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** One request: its JSON (the body, or the multipart "json" part) and any uploaded files. */
    static class Request {
        final JsonObject json;
        final Map<String, List<Upload>> files;

        Request(JsonObject json, Map<String, List<Upload>> files) {
            this.json = json;
            this.files = files;
        }
    }

    static class Upload {
        final String fileName;
        final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, List<Upload>> files = new HashMap<>();
        String json = null;
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
            for (Part part : multipart(body, boundary)) {
                if (part.fileName != null) {
                    files.computeIfAbsent(part.name, k -> new ArrayList<>()).add(new Upload(part.fileName, part.bytes));
                } else if ("json".equals(part.name)) {
                    json = new String(part.bytes, StandardCharsets.UTF_8);
                }
            }
        } else {
            json = new String(body, StandardCharsets.UTF_8);
        }
        JsonObject object = json == null || json.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(json).getAsJsonObject();
        return new Request(object, files);
    }

    private static class Part {
        String name;
        String fileName;
        byte[] bytes;
    }

    private static List<Part> multipart(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length;
            if (headerStart + 1 < body.length && body[headerStart] == '-' && body[headerStart + 1] == '-') {
                break;
            }
            headerStart += 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, delimiter, headerEnd);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            Part part = new Part();
            part.name = attribute(headers, "name");
            part.fileName = attribute(headers, "filename");
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2;
            part.bytes = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
            parts.add(part);
            start = next;
        }
        return parts;
    }

    private static String attribute(String headers, String key) {
        String marker = " " + key + "=\"";
        int at = headers.indexOf(marker);
        if (at < 0) {
            marker = ";" + key + "=\"";
            at = headers.indexOf(marker);
        }
        if (at < 0) {
            return null;
        }
        int from = at + marker.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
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

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new BackendServer(port, new File("stubs/server/seed.json"), new File("stubs/server/files")).start();
    }
}
