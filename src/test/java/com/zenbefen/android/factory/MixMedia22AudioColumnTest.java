/*
 * Robolectric tests of the audio column detail page, its introduction's comments and the favourite
 * action, each run against a fresh stub server with a launcher activity built first. Each page
 * test asks Go2Util to open a column link from the launcher. It then takes the intent Robolectric
 * recorded instead of starting it and builds the detail activity from that intent. Helpers from
 * MixMedia22LiveTest pump the main looper until texts are shown, and move the clock past the click
 * guard before each tap. Sign-in goes through the stub login activity, and results are checked in
 * the server's request log and data store.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.factory.MixMedia22LiveTest.find;
import static com.zenbefen.android.factory.MixMedia22LiveTest.pastDoubleClickGuard;
import static com.zenbefen.android.factory.MixMedia22LiveTest.shown;
import static com.zenbefen.android.factory.MixMedia22LiveTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenbefen.android.factory.bean.MixMedia22CollectBean;
import com.zenbefen.android.factory.listener.MixMedia22CollectListener;
import com.zenbefen.android.factory.login.StubLoginActivity;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MixMedia22CollectUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Collections;

/** The audio column detail page (MixMedia22WisdomListenDetail) and the favourites, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MixMedia22AudioColumnTest {
    private StubServer server;
    /**
     * Launcher activity that the links and the favourite action start from; Robolectric records
     * the activities it starts so the tests can read them back.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // The token is a static field shared by every test in the JVM, so each test starts signed
        // out.
        Variable.SETTING_USER_TOKEN = "";
        server = new StubServer().start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Tests that sign in set both static fields; clearing them keeps the next test signed out.
        Variable.SETTING_USER_TOKEN = "";
        Variable.SETTING_USER_ID = "";
        server.stop();
    }

    @Test
    public void aColumnLinkOpensTheDetailWithItsHeaderTabsAndProgrammes() {
        // Go2Util only records an intent on the launcher; the page is built from that intent on
        // the next lines.
        Go2Util.goTo(main, Go2Util.join("MixMedia22", "MixMedia22WisdomListenDetail", Collections.singletonMap("id", "21")), "", "", null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MixMedia22WisdomListenDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(MixMedia22WisdomListenDetailActivity.class, next).setup().get();
        View root = page.getWindow().getDecorView();
        // The column name and both tab labels arrive from the server asynchronously, so the test
        // waits for them before asserting.
        until(() -> shown(root, "晨间故事") && shown(root, "简介") && shown(root, "节目"));
        assertTrue(shown(root, "故事电台"));
        // The pager opens on the programmes tab.
        until(() -> shown(root, "第1期 晨间故事") && shown(root, "第3期 晨间故事"));
        // Log lines read as method, then host and path with query. This one shows the programme
        // list was asked for column 21 from offset 0, its first page.
        assertTrue(server.log().stream().anyMatch(l -> l.startsWith("GET fapi.radio.example/mobile/api/app4.0/media_column_huiting_list.php?") && l.contains("column_id=21&offset=0")));
    }

    @Test
    public void theDetailIsBuiltAgainAfterARecreateAndForANewIntentsColumn() throws Exception {
        Go2Util.goTo(main, Go2Util.join("MixMedia22", "MixMedia22WisdomListenDetail", Collections.singletonMap("id", "21")), "", "", null);
        ActivityController<MixMedia22WisdomListenDetailActivity> page = Robolectric.buildActivity(MixMedia22WisdomListenDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        until(() -> shown(page.get().getWindow().getDecorView(), "第1期 晨间故事"));
        // A rotation restores the tab fragments before the detail is loaded again.
        page.recreate();
        View root = page.get().getWindow().getDecorView();
        until(() -> shown(root, "简介") && shown(root, "第1期 晨间故事"));

        // A new intent for another column shows that column.
        server.store().insert("MixMedia22/columns", new JSONObject(server.store().find("MixMedia22/columns", "21").toString()).put("id", "22").put("name", "夜间故事"));
        // The link for column 22 is recorded the same way and then handed to the page that is
        // already running.
        Go2Util.goTo(main, Go2Util.join("MixMedia22", "MixMedia22WisdomListenDetail", Collections.singletonMap("id", "22")), "", "", null);
        // Delivers the recorded intent to the existing detail activity instead of building a new
        // one.
        page.newIntent(shadowOf(main).getNextStartedActivity());
        until(() -> shown(page.get().getWindow().getDecorView(), "夜间故事"));
    }

    @Test
    public void aTappedProgrammeShowsAndPlaysOnTheVideoPage() {
        // ShadowMediaPlayer only prepares data sources it holds media info for. This registers the
        // programme's audio URL with a 60000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/audio/a2.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Go2Util.goTo(main, Go2Util.join("MixMedia22", "MixMedia22WisdomListenDetail", Collections.singletonMap("id", "21")), "", "", null);
        Activity column = Robolectric.buildActivity(MixMedia22WisdomListenDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View list = column.getWindow().getDecorView();
        until(() -> shown(list, "第2期 晨间故事"));
        View row = MixMedia22LiveTest.shownView(list, "第2期 晨间故事");
        // The title text view has no click listener of its own, so the walk climbs to the nearest
        // clickable ancestor, the programme row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        // Click listeners in this code drop a tap that comes within 500 ms of the previous one, so
        // the clock is moved past that first.
        pastDoubleClickGuard();
        row.performClick();
        Intent next = shadowOf(column).getNextStartedActivity();
        assertEquals(MixMedia22VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        View root = Robolectric.buildActivity(MixMedia22VideoDetailActivity.class, next).setup().get().getWindow().getDecorView();
        until(() -> shown(root, "第2期 晨间故事") && shown(root, "月亮上的兔子"));
        VideoPlayerBase player = find(root, VideoPlayerBase.class);
        // Waits until the video page's player is playing the registered audio.
        until(player::isPlaying);
        assertTrue(server.log().stream().anyMatch(l -> l.startsWith("GET fapi.radio.example/mobile/api/app4.0/item.php?id=42")));
    }

    /**
     * The tall screen qualifier lets the introduction's list lay out enough rows for the comments
     * to be shown.
     */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void theIntroductionListsCommentsWithTheirRepliesAndALikeCountsAfterSignIn() {
        Go2Util.goTo(main, Go2Util.join("MixMedia22", "MixMedia22WisdomListenDetail", Collections.singletonMap("id", "21")), "", "", null);
        Activity page = Robolectric.buildActivity(MixMedia22WisdomListenDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        until(() -> shown(root, "简介"));
        pastDoubleClickGuard();
        View tab = MixMedia22LiveTest.shownView(root, "简介");
        // Same climb as for the programme row, here up to the clickable tab that holds the label.
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        until(() -> shown(root, "故事很好听") && shown(root, "每天都听"));
        // A comment's replies show under it as "name：text".
        assertTrue(shown(root, "小李：同感"));

        // The newest comment comes first; its like asks for sign-in, then counts.
        View row = MixMedia22LiveTest.shownView(root, "每天都听");
        // Climbs from the comment text to the first ancestor that contains a like view, which is
        // the comment's own row.
        while (row.findViewById(R.id.zan_state) == null) {
            row = (View) row.getParent();
        }
        View like = row.findViewById(R.id.zan_state);
        pastDoubleClickGuard();
        like.performClick();
        // While signed out, the like opens the stub login page instead of counting.
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(StubLoginActivity.class.getName(), login.getComponent().getClassName());
        StubLoginActivity signIn = Robolectric.buildActivity(StubLoginActivity.class, login).setup().get();
        find(signIn.getWindow().getDecorView(), EditText.class).setText("张三");
        pastDoubleClickGuard();
        find(signIn.getWindow().getDecorView(), Button.class).performClick();
        // After sign-in the like is counted without a second tap: the stored comment 52 reaches a
        // like count of 1, and then the toast follows.
        until(() -> "1".equals(server.store().find("MixMedia22/comments", "52").optString("zan_num")));
        until(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void theOwnCommentIsDeletedOnConfirmingTheDialog() {
        // Signs in first, directly on the login page and without an intent, then waits for the
        // static token to be set.
        StubLoginActivity signIn = Robolectric.buildActivity(StubLoginActivity.class).setup().get();
        find(signIn.getWindow().getDecorView(), EditText.class).setText("小李");
        find(signIn.getWindow().getDecorView(), Button.class).performClick();
        until(() -> !Variable.SETTING_USER_TOKEN.isEmpty());
        // Makes comment 52 the signed-in member's own, so its row offers a delete view.
        server.store().update("MixMedia22/comments", "52", Collections.singletonMap("member_id", Variable.SETTING_USER_ID));
        Go2Util.goTo(main, Go2Util.join("MixMedia22", "MixMedia22WisdomListenDetail", Collections.singletonMap("id", "21")), "", "", null);
        Activity page = Robolectric.buildActivity(MixMedia22WisdomListenDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        until(() -> shown(root, "简介"));
        pastDoubleClickGuard();
        View tab = MixMedia22LiveTest.shownView(root, "简介");
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        until(() -> shown(root, "每天都听"));
        View row = MixMedia22LiveTest.shownView(root, "每天都听");
        while (row.findViewById(R.id.delete) == null) {
            row = (View) row.getParent();
        }
        pastDoubleClickGuard();
        row.findViewById(R.id.delete).performClick();
        // Confirms in the latest dialog by tapping the text equal to the delete string.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        MixMedia22LiveTest.shownView(dialog, page.getString(R.string.delete)).performClick();
        // The deletion must reach the store and also remove the row, while the other comment
        // stays.
        until(() -> server.store().find("MixMedia22/comments", "52") == null && !shown(root, "每天都听"));
        assertTrue(shown(root, "故事很好听"));
    }

    @Test
    public void aFavouriteWithoutSignInAsksForItThenKeepsTheItem() {
        MixMedia22CollectBean item = new MixMedia22CollectBean();
        item.setContent_id("41");
        item.setTitle("第1期 晨间故事");
        // A one-element array lets the anonymous listener set the flag that the test waits on.
        boolean[] done = new boolean[1];
        MixMedia22CollectUtil.onCollectAction(main, "MixMedia22", false, item, new MixMedia22CollectListener() {
            @Override
            public void successAction() {
                done[0] = true;
            }

            @Override
            public void failureAction() {
            }
        });
        // While signed out, the action starts the stub login page before anything else.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(StubLoginActivity.class.getName(), login.getComponent().getClassName());
        StubLoginActivity signIn = Robolectric.buildActivity(StubLoginActivity.class, login).setup().get();
        find(signIn.getWindow().getDecorView(), EditText.class).setText("张三");
        pastDoubleClickGuard();
        find(signIn.getWindow().getDecorView(), Button.class).performClick();
        until(() -> done[0]);
        assertEquals(main.getString(com.zenbefen.android.factory.modmixmediastyle22.R.string.add_collect_success), ShadowToast.getTextOfLatestToast());
        // Exactly one favourite row for content 41 exists once the action completes, so the item
        // is not stored twice.
        assertEquals(1, server.store().where("favorites/items", "content_id", "41").size());
    }
}
