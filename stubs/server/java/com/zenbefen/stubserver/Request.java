// Stand-in of the app's content server (test scope): one HTTP request as the routes see it.
package com.zenbefen.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

/**
 * A request to the stub server. The app reaches the server as an HTTP proxy, so the request line holds the
 * absolute URI: host() is the host the app named, path() its path. param() merges the query string,
 * an urlencoded form body and the fields of a multipart body (a file part gives its file name; file(name)
 * its bytes).
 */
public class Request {
    private final String method;
    private final String host;
    private final String path;
    private final String query;
    private final byte[] body;
    private final Map<String, List<String>> headers;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();

    Request(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        method = ex.getRequestMethod();
        headers = ex.getRequestHeaders();
        String h = uri.getHost();
        if (h == null) {
            h = ex.getRequestHeaders().getFirst("Host");
            if (h != null && h.indexOf(':') > 0) h = h.substring(0, h.indexOf(':'));
        }
        host = h;
        path = uri.getRawPath() == null ? "/" : decode(uri.getRawPath());
        query = uri.getRawQuery();
        body = readAll(ex.getRequestBody());
        parseForm(query);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            parseForm(body());
        } else if (type != null && type.toLowerCase().startsWith("multipart/")) {
            int b = type.indexOf("boundary=");
            if (b >= 0) {
                String boundary = type.substring(b + 9).replace("\"", "");
                if (boundary.indexOf(';') >= 0) boundary = boundary.substring(0, boundary.indexOf(';'));
                parseMultipart(boundary.trim());
            }
        }
    }

    public String method() { return method; }
    public String host() { return host; }
    public String path() { return path; }
    /** The raw query string (null when none). */
    public String query() { return query; }
    public String body() { return new String(body, StandardCharsets.UTF_8); }
    public String header(String name) {
        List<String> v = headers.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    /** A query, form or multipart field (the first value when repeated); null when absent. */
    public String param(String name) { return params.get(name); }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int intParam(String name, int def) {
        String v = params.get(name);
        if (v == null) return def;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public Map<String, String> params() { return Collections.unmodifiableMap(params); }

    /** The bytes of an uploaded multipart file part; null when absent. */
    public byte[] file(String name) { return files.get(name); }

    public Map<String, byte[]> files() { return Collections.unmodifiableMap(files); }

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i));
            String v = i < 0 ? "" : decode(pair.substring(i + 1));
            params.putIfAbsent(k, v);
        }
    }

    private void parseMultipart(String boundary) {
        // ISO-8859-1 maps bytes 1:1 to chars, so offsets found in the string are byte offsets.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) break;
            int next = all.indexOf("\r\n" + delim, start);
            if (next < 0) break;
            String part = all.substring(start, next);
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd >= 0) {
                String head = part.substring(0, headEnd);
                String name = attr(head, "name");
                String fileName = attr(head, "filename");
                int from = start + headEnd + 4;
                byte[] data = java.util.Arrays.copyOfRange(body, from, next);
                if (name != null) {
                    if (fileName != null) {
                        files.put(name, data);
                        params.putIfAbsent(name, new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                    } else {
                        params.putIfAbsent(name, new String(data, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next + 2;
        }
    }

    private static String attr(String head, String key) {
        String k = " " + key + "=\"";
        int i = head.indexOf(k);
        if (i < 0) return null;
        int s = head.indexOf('"', i) + 1;
        int e = head.indexOf('"', s);
        return e < 0 ? null : head.substring(s, e);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
