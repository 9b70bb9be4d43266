// Stand-in of the app's content server (test scope): a small HTTP server the app reaches as its HTTP proxy.
package com.zenbefen.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenbefen.stubserver.routes.CoreRoutes;

/**
 * The stand-in of the app's content server, on the JDK's com.sun.net.httpserver at 127.0.0.1 on a free port.
 * start() names it the JVM's HTTP proxy (http.proxyHost/http.proxyPort), so every host the config and the code
 * name (api.example, img.example, ...) is answered here; routes match the host-less path of the request URI.
 * Paths ending .png/.jpg/.gif answer a generated small solid image; unknown paths answer 404.
 */
public class StubServer {

    /** Thrown by a route to answer another HTTP status. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Store store = new Store();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;
    private ExecutorService executor;
    private final AtomicInteger active = new AtomicInteger();
    private volatile long lastStart;

    public StubServer() {
        // ---- Route registrations: one line per module's routes class ----
        CoreRoutes.register(this);
        com.zenbefen.stubserver.routes.ModPoliticiansStyle1Routes.register(this);
        com.zenbefen.stubserver.routes.ModAppsStyle2Routes.register(this);
        com.zenbefen.stubserver.routes.ModSignUpStyle1Routes.register(this);
        com.zenbefen.stubserver.routes.ModCommunityStyle6Routes.register(this);
        com.zenbefen.stubserver.routes.ModLiveStyle2Routes.register(this);
        com.zenbefen.stubserver.routes.ModShortVideoStyle3Routes.register(this);
        com.zenbefen.stubserver.routes.ModShakeRadiovisorStyle1Routes.register(this);
        com.zenbefen.stubserver.routes.ModSpecialStyle5Routes.register(this);
        com.zenbefen.stubserver.routes.ModShortVideoStyle9Routes.register(this);
        com.zenbefen.stubserver.routes.ModSpotStyle11Routes.register(this);
        com.zenbefen.stubserver.routes.MixMedia22Routes.register(this);
        com.zenbefen.stubserver.routes.ModContributeStyle11Routes.register(this);
        // ---- end of route registrations ----
    }

    /** Answers requests whose path equals {@code path}; a path ending "/*" answers every path under it. */
    public StubServer route(String path, Route r) {
        routes.put(path, r);
        return this;
    }

    public synchronized StubServer start() {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", ex -> {
            active.incrementAndGet();
            lastStart = System.currentTimeMillis();
            try {
                handle(ex);
            } finally {
                active.decrementAndGet();
            }
        });
        http.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return this;
    }

    public synchronized void stop() {
        if (http == null) return;
        // A request that connects while the JDK's server stops can be left open, and its client
        // (such as the app's one-thread report queue) then waits out its read timeout. So stop first
        // waits, up to 2 s, until the server has had no request for 50 ms.
        long since = System.currentTimeMillis();
        for (long end = since + 2000; System.currentTimeMillis() < end; ) {
            if (active.get() == 0 && System.currentTimeMillis() - Math.max(since, lastStart) >= 50) break;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                break;
            }
        }
        // The proxy settings stay on the stopped port: a request still queued (such as a stats
        // report) is refused at once instead of looking the config's host up on the network, which
        // can take seconds and holds up the report queue for the next test.
        http.stop(0);
        executor.shutdownNow();
        http = null;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** The requests served so far, each as "METHOD host/path?query". */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Request req = new Request(ex);
            log.add(req.method() + " " + req.host() + req.path() + (req.query() == null ? "" : "?" + req.query()));
            Route r = find(req.path());
            String lower = req.path().toLowerCase();
            if (r == null && (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".gif"))) {
                out = image(req.path().hashCode());
                type = "image/png";
            } else {
                String answer = r == null ? null : r.handle(req);
                if (answer == null) {
                    code = 404;
                    answer = "{\"error\":\"not found: " + req.path() + "\"}";
                }
                if (!answer.startsWith("{") && !answer.startsWith("[")) type = "text/plain; charset=utf-8";
                out = answer.getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            code = f.code;
            out = String.valueOf(f.getMessage()).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        } catch (Exception e) {
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Route find(String path) {
        Route r = routes.get(path);
        if (r != null) return r;
        String best = null;
        for (String p : routes.keySet()) {
            if (p.endsWith("/*") && path.startsWith(p.substring(0, p.length() - 1))
                    && (best == null || p.length() > best.length())) best = p;
        }
        return best == null ? null : routes.get(best);
    }

    /** A 32x32 PNG of one colour taken from the hash. */
    static byte[] image(int hash) {
        int size = 32;
        int rgb = (hash & 0xffffff) | 0x202020;
        byte[] raw = new byte[size * (1 + size * 3)];
        int i = 0;
        for (int y = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] ihdr = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(png, "IHDR", ihdr);
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.writeBytes(new byte[] {(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.writeBytes(new byte[] {(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
