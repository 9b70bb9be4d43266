/*
 * Robolectric tests that start MainActivity against a fresh StubServer and check the apps tab.
 * They wait for the server's groups and icons to appear, then check that taps start the right
 * activity with the right extras and that tap reports reach the server store. They also cover the
 * failure view retrying after a 500, and a second start that draws the cached list before the
 * reply. The text helpers walk the view tree depth first, and shown pumps the main looper on each
 * call, so every Wait.until poll also lets posted layout and callbacks run.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenbefen.android.factory.testutil.Wait;
import com.zenbefen.stubserver.StubServer;
import com.zenbefen.stubserver.routes.ModAppsStyle2Routes;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The apps module (the launcher's first tab) and its list page, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ModAppsStyle2Test {
    /**
     * Created anew for every test, so a route overridden in one test does not reach the next.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Started before MainActivity is built, so the activity's first requests already find the
        // stub's routes.
        server = new StubServer().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void appsTabShowsTheServersGroupsAndIcons() {
        Activity main = startApp();
        View root = main.getWindow().getDecorView();
        // Each shown call pumps 20 ms of looper time, so this poll is what lets the reply be
        // delivered and laid out.
        Wait.until(() -> shown(root, "新闻资讯") && shown(root, "互动服务") && shown(root, "直播"), 5000);
        assertTrue(shown(root, "短视频"));
        // A module newer than this client (min_version_code) is not offered.
        assertFalse(shown(root, "新版互动"));
        // The trailing "&" only requires that more query parameters follow site=1; their values
        // are not checked.
        assertTrue(server.log().stream().anyMatch(l -> l.startsWith("GET api.example/ModAppsStyle2/app_list?site=1&")));
    }

    @Test
    public void tappingAnIconReportsItAndOpensItsModule() {
        Activity main = startApp();
        View root = main.getWindow().getDecorView();
        // "直播" is a launcher tab too: wait until its icon is drawn (found before the tab).
        Wait.until(() -> count(root, "直播") == 2, 5000);

        // The label TextView need not hold the listener itself, so clickable climbs to the nearest
        // ancestor that does.
        clickable(find(root, "直播")).performClick();

        // getNextStartedActivity takes the intent the shadow recorded, so each call returns a
        // start only once.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ModuleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ModLiveStyle2", next.getBundleExtra("extra").getString("sign"));
        // The tap report is posted asynchronously, so the test polls the store until a report row
        // with menu_id 101 exists.
        Wait.until(() -> !server.store().where("stats/reports", "menu_id", "101").isEmpty(), 5000);
        JSONObject report = server.store().where("stats/reports", "menu_id", "101").get(0);
        assertEquals("apps", report.optString("come_from_which_pages"));
        assertEquals("直播", report.optString("menu_name"));
    }

    @Test
    public void theMoreLinkOpensTheListPageWhichShowsTheGroupsModules() {
        Activity main = startApp();
        View root = main.getWindow().getDecorView();
        Wait.until(() -> shown(root, "互动服务"), 5000);

        // moreOf searches only inside this group's title bar, so it gets this group's "more" link
        // and not another group's.
        clickable(moreOf(root, "互动服务")).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ModAppsStyle2ListActivity.class.getName(), next.getComponent().getClassName());
        Bundle extra = next.getBundleExtra("extra");
        assertEquals("2", extra.getString("column_id"));

        // Building the list activity from the captured intent gives it the same "extra" bundle,
        // including column_id 2.
        Activity list = Robolectric.buildActivity(ModAppsStyle2ListActivity.class, next).setup().get();
        View listRoot = list.getWindow().getDecorView();
        Wait.until(() -> shown(listRoot, "爆料") && shown(listRoot, "报名"), 5000);
        assertTrue(shown(listRoot, "互动服务"));
        // "直播" belongs to a different group, so its absence shows that the list page holds only
        // the chosen group's modules.
        assertFalse(shown(listRoot, "直播"));

        // Lets 600 ms of main-looper time pass after the earlier tap before the next one.
        pump(600);
        clickable(find(listRoot, "爆料")).performClick();
        Intent module = shadowOf(list).getNextStartedActivity();
        assertEquals("ModContributeStyle11", module.getBundleExtra("extra").getString("sign"));
    }

    @Test
    public void aServerErrorShowsTheFailureViewWhoseTapRetries() {
        // Every app_list request now fails with status 500 until the route is registered again.
        server.route("/ModAppsStyle2/app_list", req -> {
            throw new StubServer.Fail(500, "down");
        });
        Activity main = startApp();
        View root = main.getWindow().getDecorView();
        // Read from the string resource, so the test follows whatever the failure text is.
        String failure = main.getString(R.string.widgets_list_failure);
        Wait.until(() -> shown(root, failure), 5000);
        assertFalse(shown(root, "新闻资讯"));

        // Puts the stub's usual apps routes back, so the retry triggered by the next tap gets a
        // real list.
        ModAppsStyle2Routes.register(server);
        clickable(find(root, failure)).performClick();
        Wait.until(() -> shown(root, "新闻资讯"), 5000);
        assertFalse(shown(root, failure));
    }

    @Test
    public void aSecondStartShowsTheCachedListBeforeTheReply() throws Exception {
        Activity first = startApp();
        Wait.until(() -> shown(first.getWindow().getDecorView(), "新闻资讯"), 5000);

        // The latch holds the second start's reply back for up to 10 s, so anything drawn before
        // countDown must come from the cache.
        CountDownLatch reply = new CountDownLatch(1);
        server.route("/ModAppsStyle2/app_list", req -> {
            reply.await(10, TimeUnit.SECONDS);
            return "[]";
        });
        Activity second = startApp();
        View root = second.getWindow().getDecorView();
        // Assumes the apps fragment is the first fragment registered in the activity's support
        // fragment manager.
        ModAppsStyle2Fragment apps = (ModAppsStyle2Fragment) ((FragmentActivity) second).getSupportFragmentManager().getFragments().get(0);
        Wait.until(() -> shown(root, "新闻资讯") && shown(root, "直播"), 5000);
        // The flag is still false while the shown list comes from the cache and not from a reply.
        assertFalse(apps.dataIsInView);

        // An empty reply to a refresh keeps the list on screen.
        reply.countDown();
        // Once the held reply ("[]") arrives, the flag turns true even though the reply is empty.
        Wait.until(() -> apps.dataIsInView, 5000);
        assertTrue(shown(root, "直播"));
    }

    private static void pump(long ms) {
        // idleFor advances the paused main looper's clock and runs every task that falls due
        // within those milliseconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private Activity startApp() {
        // setup() drives the activity through create, start, resume and visible, so its first
        // fragment is in place on return.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main;
    }

    /** A shown TextView with the text, after letting the page lay out. */
    private static boolean shown(View root, String text) {
        // Runs pending layout and posted work first, so a caller that polls sees views added since
        // its last poll.
        pump(20);
        View v = find(root, text);
        // isShown is true only when the view and every ancestor are visible and the view is
        // attached to a window.
        return v != null && v.isShown();
    }

    private static int count(View view, String text) {
        // Counts this view too, then adds matches from all descendants. An icon label and a tab
        // label with the same text give 2.
        int n = view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += count(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return n;
    }

    /**
     * Depth-first in child order. The first match wins and null means no TextView holds the text;
     * contentEquals also accepts styled text.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view or its nearest ancestor that takes clicks. */
    private static View clickable(View view) {
        // Stops at the first view, starting with the given one, that has a click listener.
        // Reaching null fails the assertion below.
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        assertNotNull(view);
        return view;
    }

    /** The "more" link in the title bar of the group titled so. */
    private static View moreOf(View root, String groupTitle) {
        // The group title's parent is taken as the title bar, and the id lookup is kept inside it.
        ViewGroup bar = (ViewGroup) find(root, groupTitle).getParent();
        return bar.findViewById(com.zenbefen.android.factory.modappsstyle2.R.id.item_name_more);
    }
}
