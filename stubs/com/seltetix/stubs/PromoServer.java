// Stand-in for the promotion server PromoManager asks for its list (a small working HTTP server on
// 127.0.0.1): it answers the promotion request with the promotions it was given, as JSON "jarr"
// entries, and serves their images.
package com.seltetix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Usage: {@code PromoServer server = new PromoServer().addPromotion(1, "com.example.one")
 * .addPromotion(2, "com.example.two").start();} then point PromoManager at {@link #url()}
 * (system property "promo.url") before the launcher starts, and {@link #stop()} at the end.
 */
public class PromoServer {

    /** The path of PromoManager's request. */
    public static final String PROMO_PATH = "/AppPromotion/PromoServlet";

    private final List<String> entries = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> hits = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private String reply;
    private HttpServer server;

    /**
     * Adds a promotion with solid-colour placeholder images: a 300 x 200 promotion image and a
     * 96 x 96 icon.
     */
    public PromoServer addPromotion(int appId, String pkg) {
        int colour = 0xFF000000 | (appId * 0x3D59A7 & 0xFFFFFF);
        return addPromotion(appId, pkg, "https://play.google.com/store/apps/details?id=" + pkg,
                png(300, 200, colour), png(96, 96, colour));
    }

    /**
     * Adds a promotion. Its image is served at /img/{appId}.png and its icon at /icon/{appId}.png;
     * a null image or icon is not served (the request gets 404) until {@link #putFile} gives it.
     */
    public synchronized PromoServer addPromotion(int appId, String pkg, String downloadUrl,
            byte[] image, byte[] icon) {
        entries.add("{\"img_url\":" + quote("{base}" + imagePath(appId))
                + ",\"download_url\":" + quote(downloadUrl)
                + ",\"download_app_id\":" + quote(String.valueOf(appId))
                + ",\"app_pkg\":" + quote(pkg)
                + ",\"icon_url\":" + quote("{base}" + iconPath(appId)) + "}");
        putFile(imagePath(appId), image);
        putFile(iconPath(appId), icon);
        return this;
    }

    public static String imagePath(int appId) {
        return "/img/" + appId + ".png";
    }

    public static String iconPath(int appId) {
        return "/icon/" + appId + ".png";
    }

    /** Serves data at path from now on; null stops serving it. */
    public synchronized void putFile(String path, byte[] data) {
        if (data == null) {
            files.remove(path);
        } else {
            files.put(path, data);
        }
    }

    /** Answers the promotion request with this text instead of the list; null goes back to the list. */
    public synchronized void setReply(String body) {
        reply = body;
    }

    /** Binds 127.0.0.1 on a free port and starts answering. */
    public synchronized PromoServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** http://127.0.0.1:{port} */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The address PromoManager's request goes to on this server. */
    public String url() {
        return baseUrl() + PROMO_PATH;
    }

    /** The bodies of the promotion requests received so far (form-encoded). */
    public synchronized List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    /** How many requests reached path. */
    public synchronized int getHits(String path) {
        Integer n = hits.get(path);
        return n == null ? 0 : n;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] requestBody = readAll(exchange.getRequestBody());
        int status;
        byte[] body;
        String type;
        synchronized (this) {
            hits.merge(path, 1, Integer::sum);
            if (PROMO_PATH.equals(path)) {
                requests.add(new String(requestBody, StandardCharsets.UTF_8));
                String text = reply != null ? reply
                        : "{\"jarr\":[" + String.join(",", entries).replace("{base}", baseUrl()) + "]}";
                status = 200;
                body = text.getBytes(StandardCharsets.UTF_8);
                type = "application/json";
            } else if (files.containsKey(path)) {
                status = 200;
                body = files.get(path);
                type = "image/png";
            } else {
                status = 404;
                body = new byte[0];
                type = "text/plain";
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                out.append('\\').append(ch);
            } else if (ch < 0x20) {
                out.append(String.format("\\u%04x", (int) ch));
            } else {
                out.append(ch);
            }
        }
        return out.append('"').toString();
    }

    /** A PNG of the given size in one colour (0xAARRGGBB). */
    public static byte[] png(int width, int height, int argb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < height; y++) {
                raw.write(0);
                for (int x = 0; x < width; x++) {
                    raw.write(argb >> 16 & 0xFF);
                    raw.write(argb >> 8 & 0xFF);
                    raw.write(argb & 0xFF);
                    raw.write(argb >>> 24);
                }
            }
            ByteArrayOutputStream deflated = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(deflated)) {
                z.write(raw.toByteArray());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height)
                    .put((byte) 8).put((byte) 6).put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", deflated.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(typeBytes);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
