/*
 * Sends requests through DataRequestUtil to the stub server and collects each outcome in the
 * answers or errors list. Each test waits with Wait.until for the first outcome, then checks that
 * only the expected list got something. The three cases are a GET answered with JSON, a 404
 * reported as "HTTP 404", and a multipart POST with a file whose progress ends at 100.
 */
package com.zenbefen.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenbefen.android.factory.testutil.Wait;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HGLNetTest {
    private StubServer server;
    private DataRequestUtil net;
    /**
     * JUnit makes a new instance for each test, so both lists start empty every time.
     */
    private final List<String> answers = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    @Before
    public void setUp() {
        server = new StubServer().start();
        net = DataRequestUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void getReachesTheStubServerThroughTheProxySetting() throws Exception {
        net.request("http://api.example/news_report?site=1&content_id=7", answers::add, errors::add);
        Wait.until(() -> answers.size() + errors.size() > 0, 5000);

        // Comparing with an empty list prints any error texts in the failure message, not just
        // false.
        assertEquals(new ArrayList<String>(), errors);
        assertEquals("ok", new JSONObject(answers.get(0)).getString("status"));
        assertEquals(2, new JSONObject(answers.get(0)).getInt("fields"));
        // The request kept its own host: the server was reached as the proxy.
        assertTrue(server.log().toString(), server.log().contains("GET api.example/news_report?site=1&content_id=7"));
    }

    @Test
    public void anHttpErrorStatusGoesToTheErrorListener() {
        net.request("http://api.example/no_such_api?site=1", answers::add, errors::add);
        Wait.until(() -> answers.size() + errors.size() > 0, 5000);

        // The error listener receives the text "HTTP 404", and the answers list stays empty.
        assertEquals(new ArrayList<String>(), answers);
        assertEquals("HTTP 404", errors.get(0));
    }

    @Test
    public void aPostWithAFileIsSentAsMultipartWithProgressUpTo100() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Only the file's size and name matter to this test, so its 40000 bytes are all zero.
            out.write(new byte[40000]);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", "标题");
        // A File value is expected to go as a file part, while the String values go as plain
        // fields.
        params.put("photos[0]", photo);
        List<Integer> progress = new ArrayList<>();

        net.postWithProgress("http://api.example/news_report?site=1", answers::add, errors::add, progress::add, params);
        Wait.until(() -> answers.size() + errors.size() > 0, 5000);

        assertEquals(new ArrayList<String>(), errors);
        // Only the last progress value is checked; earlier values may be any number of steps.
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        // The stub server keeps the report under "stats/reports", and the test reads the first one
        // stored.
        JSONObject stored = server.store().all("stats/reports").get(0);
        assertEquals("标题", stored.getString("title"));
        // The file went as a file part: the server saw its file name.
        assertEquals(photo.getName(), stored.getString("photos[0]"));
    }
}
