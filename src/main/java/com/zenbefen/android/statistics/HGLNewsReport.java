package com.zenbefen.android.statistics;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends statistics reports: each report is POSTed as a form to the global API "news_report" of the
 * app's config, on a background thread. Without that API nothing is sent; a failed send is dropped.
 */
public class HGLNewsReport {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void sendNewsReportWithDict(Map<String, ?> dict) {
        final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "news_report");
        if (dict == null || url == null || url.length() == 0) {
            return;
        }
        final StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, ?> e : dict.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : String.valueOf(e.getValue()), "UTF-8"));
            }
        } catch (Exception e) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // Timeouts as the other requests have, so that one lost report can't hold up
                    // the queue.
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(form.toString().getBytes("UTF-8"));
                    out.close();
                    conn.getResponseCode();
                } catch (Exception e) {
                    // Dropped: a report is not retried.
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }
}
