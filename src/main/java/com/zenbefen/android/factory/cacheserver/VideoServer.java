package com.zenbefen.android.factory.cacheserver;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.util.VideoCacheUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;

/**
 * A small local HTTP server for the offline cache: http://127.0.0.1:PORT/<absolute file path>
 * answers that cached file (404 when missing or outside the cache folder), so the players can play
 * cached items by URL.
 */
public class VideoServer {

    public static final int PORT = 18181;

    private ServerSocket serverSocket;
    /** The cache folder's canonical path with a trailing separator; only files under it are served. */
    private String cache;

    public void start() throws Exception {
        cache = new File(VideoCacheUtil.getPath(BaseApplication.getInstance(), Variable.PACKAGE_NAME)).getCanonicalPath() + File.separator;
        serverSocket = new ServerSocket(PORT, 8, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        serve(serverSocket.accept());
                    } catch (Exception e) {
                        // closed or a broken request: go on
                    }
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private void serve(Socket socket) throws Exception {
        try {
            InputStream in = socket.getInputStream();
            StringBuilder line = new StringBuilder();
            for (int c; (c = in.read()) != -1 && c != '\n'; ) {
                line.append((char) c);
            }
            String[] parts = line.toString().trim().split(" ");
            OutputStream out = socket.getOutputStream();
            File file = parts.length > 1 ? new File(URLDecoder.decode(parts[1], "UTF-8")).getCanonicalFile() : null;
            if (file == null || !file.isFile() || !file.getPath().startsWith(cache)) {
                out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes());
            } else {
                out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + file.length() + "\r\n\r\n").getBytes());
                FileInputStream fin = new FileInputStream(file);
                try {
                    byte[] buf = new byte[8192];
                    for (int r; (r = fin.read(buf)) != -1; ) {
                        out.write(buf, 0, r);
                    }
                } finally {
                    fin.close();
                }
            }
            out.flush();
        } finally {
            socket.close();
        }
    }
}
