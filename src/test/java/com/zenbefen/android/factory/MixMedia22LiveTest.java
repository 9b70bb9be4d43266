/*
 * Robolectric tests of the live interactive page against a fresh stub server, most of them opening
 * the page the way the launcher's live tab does. liveRowIntent selects that tab in a launcher,
 * taps its first row and returns the recorded intent, from which the page is built. Other tests
 * call LiveUtil.goLiveDetail directly to pick a channel. Asynchronous work is driven by until,
 * which advances the main looper's clock in 100 ms steps, and taps follow pastDoubleClickGuard.
 * The static view search helpers, until, the guard, playButton and liveRowIntent are also imported
 * by the other test classes of this package.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.MixMedia22VodListAdapter;
import com.zenbefen.android.factory.bean.LiveBean;
import com.zenbefen.android.factory.bean.MixMedia22VodBean;
import com.zenbefen.android.factory.constants.LiveUtil;
import com.zenbefen.android.factory.service.AudioService;

import com.zenbefen.android.factory.login.StubLoginActivity;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.xlistview.XListView;
import com.zenbefen.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The live interactive page (MixMediaStyle22Complex) as a live channel row opens it, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MixMedia22LiveTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = new StubServer().start();
    }

    @After
    public void tearDown() {
        // Some tests set the static token; clearing it keeps later tests signed out.
        Variable.SETTING_USER_TOKEN = "";
        server.stop();
    }

    @Test
    public void aLiveRowOpensTheInteractivePageWhoseGuideShowsSevenDays() {
        Activity page = openFromLiveRow();
        View root = page.getWindow().getDecorView();
        RecyclerView days = (RecyclerView) root.findViewById(R.id.week_recycleview);
        // The guide's week strip is expected to hold seven day entries.
        until(() -> days != null && days.getAdapter() != null && days.getAdapter().getItemCount() == 7);
        assertTrue(shown(root, "明天") && shown(root, "今天") && shown(root, "昨天"));
        XListView today = today(root);
        until(() -> today.getAdapter() != null && today.getAdapter().getCount() > 1);
        // Today's programmes were asked for with zone 0; yesterday's, further down, use zone -1.
        assertTrue(server.log().stream().anyMatch(l -> l.startsWith("GET api.example/ModLiveStyle2/program?site=1&channel_id=1&zone=0")));
        // The programme on air is the selected one, offered as playing.
        int onAir = -1;
        for (int i = 0; i < today.getAdapter().getCount(); i++) {
            Object item = today.getAdapter().getItem(i);
            if (item instanceof PlayBean && "1".equals(((PlayBean) item).getZhi_play())) onAir = i - today.getHeaderViewsCount();
        }
        assertEquals(page.getString(R.string.live_program_play), mark(today, onAir));
    }

    @Test
    public void theLiveVideoResumesWithThePageUnlessTheUserPausedIt() {
        // Registers the live stream with ShadowMediaPlayer so its player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://live.example/1.m3u8"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityController<MixMediaStyle22ComplexActivity> page = Robolectric.buildActivity(MixMediaStyle22ComplexActivity.class, liveRowIntent(main)).setup();
        VideoPlayerBase[] player = new VideoPlayerBase[1];
        // Looks up the first player under the page, shown or not, and keeps it in an array the
        // lambda can set. The wait ends once that player plays.
        until(() -> (player[0] = find(page.get().getWindow().getDecorView(), VideoPlayerBase.class, 0)) != null && player[0].isPlaying());
        // The page is left and shown again while the video was playing, so it must play again.
        leaveAndComeBack(page);
        assertTrue(player[0].isPlaying());
        // Paused with the play button, it stays paused.
        playButton(player[0]).performClick();
        leaveAndComeBack(page);
        assertFalse(player[0].isPlaying());
    }

    /** The player's play button, left of its seek bar (which a live video hides). */
    static View playButton(VideoPlayerBase player) {
        // find with an index also searches hidden views, so the seek bar is found even when a live
        // video hides it. The first child of its parent is the play button.
        return ((ViewGroup) find(player, SeekBar.class, 0).getParent()).getChildAt(0);
    }

    /** The page is left (its player's delayed stop runs) and shown again. */
    private static void leaveAndComeBack(ActivityController<?> page) {
        // Pausing and stopping, followed by 2100 ms of looper time, lets the player's delayed stop
        // run before the page restarts.
        page.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        page.restart().resume();
    }

    @Test
    public void pastProgrammesOfferReplayAndComingOnesAskForSignInToSubscribe() {
        Activity page = openFromLiveRow();
        View root = page.getWindow().getDecorView();
        until(() -> shown(root, "昨天"));
        // The guide knows its channel once today's programmes have loaded; a tap before that asks with none.
        until(() -> today(root).getAdapter() != null);
        pastDoubleClickGuard();
        ((View) shownView(root, "昨天").getParent()).performClick();
        // Index 2 is yesterday's page.
        XListView yesterday = day(root, 2);
        until(() -> yesterday.getAdapter() != null && yesterday.getAdapter().getCount() > 1);
        assertTrue(server.log().stream().anyMatch(l -> l.startsWith("GET api.example/ModLiveStyle2/program?site=1&channel_id=1&zone=-1")));
        // A past programme's mark offers a replay.
        assertEquals(page.getString(R.string.live_program_review), mark(yesterday, 0));

        ((View) shownView(root, "明天").getParent()).performClick();
        XListView tomorrow = day(root, 0);
        until(() -> tomorrow.getAdapter() != null && tomorrow.getAdapter().getCount() > 1);
        // Binds the first programme after the header directly from the adapter.
        View row = tomorrow.getAdapter().getView(tomorrow.getHeaderViewsCount(), null, tomorrow);
        TextView mark = (TextView) row.findViewById(R.id.live_program_mark);
        assertEquals(page.getString(R.string.live_program_subcribe), mark.getText().toString());
        // Clears the token so the subscribe tap is made while signed out.
        Variable.SETTING_USER_TOKEN = "";
        pastDoubleClickGuard();
        mark.performClick();
        // While signed out, the tap shows a sign-in toast and starts the stub login page.
        assertEquals(page.getString(R.string.login_first), ShadowToast.getTextOfLatestToast());
        assertEquals(StubLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aChatMessageSentAfterSignInShowsInTheChat() {
        Variable.SETTING_USER_TOKEN = "";
        Activity page = openFromLiveRow();
        View root = page.getWindow().getDecorView();
        // Waits until the chat room's first message load is logged, so the chat is set up before
        // its input is tapped.
        until(() -> server.log().stream().anyMatch(l -> l.contains("/get_chatroom_messages_new?")));
        pastDoubleClickGuard();
        root.findViewById(R.id.chat_input_layout).performClick();
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(StubLoginActivity.class.getName(), login.getComponent().getClassName());
        StubLoginActivity signIn = Robolectric.buildActivity(StubLoginActivity.class, login).setup().get();
        find(signIn.getWindow().getDecorView(), EditText.class).setText("张三");
        find(signIn.getWindow().getDecorView(), Button.class).performClick();
        Intent[] compose = new Intent[1];
        // After sign-in the page starts the compose page by itself, asynchronously, so the test
        // polls Robolectric's queue of started activities.
        until(() -> (compose[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(MixMedia22LiveCreatMessageActivity.class.getName(), compose[0].getComponent().getClassName());

        Activity send = Robolectric.buildActivity(MixMedia22LiveCreatMessageActivity.class, compose[0]).setup().get();
        ((EditText) send.findViewById(R.id.live_chat_input)).setText("大家好");
        pastDoubleClickGuard();
        send.findViewById(R.id.live_chat_send).performClick();
        // The compose page finishes once the send succeeds.
        until(send::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // The new message is the last row, below the room's earlier ones: scrolled to as a user does.
        RecyclerView rows = find(root.findViewById(R.id.chat_list), RecyclerView.class);
        // RecyclerView binds only the rows within its bounds, so each round scrolls to the current
        // last item before it looks for the text. Repeating the scroll also covers the list
        // growing after an earlier scroll.
        until(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return shownContaining(rows, "大家好");
        });
    }

    @Test
    public void twoMessagesSentInAnEmptyRoomAreStoredWholeForTheMemberAndBothShow() throws Exception {
        // A member with token t3 is stored and the same token is set, so the page counts as signed
        // in without a login page.
        String member = server.store().insert("member/users", new org.json.JSONObject().put("name", "张三").put("token", "t3")).getString("id");
        Variable.SETTING_USER_TOKEN = "t3";
        LiveBean tv = new LiveBean();
        tv.setId("3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens channel 3 directly through LiveUtil rather than through the launcher's list.
        LiveUtil.goLiveDetail(main, ConfigureUtils.getModuleData("ModLiveStyle2"), 1, tv, null);
        Activity page = Robolectric.buildActivity(MixMediaStyle22ComplexActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View chat = page.findViewById(R.id.chat_list);
        until(() -> server.log().stream().anyMatch(l -> l.contains("/get_chatroom_messages_new?")));
        // The second text holds spaces and an ampersand, which would split the message if it were
        // sent unencoded in a form or query.
        String[] texts = {"今晚的影视剧真好看", "Greetings from Chongqing & Chengdu"};
        for (String text : texts) {
            pastDoubleClickGuard();
            page.findViewById(R.id.chat_input_layout).performClick();
            Activity send = Robolectric.buildActivity(MixMedia22LiveCreatMessageActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
            ((EditText) send.findViewById(R.id.live_chat_input)).setText(text);
            pastDoubleClickGuard();
            send.findViewById(R.id.live_chat_send).performClick();
            // Each message must show before the next one is sent.
            until(() -> shownContaining(chat, text));
        }
        assertTrue(shownContaining(chat, texts[0]));
        // Both messages must be stored under room c3, in send order, with the member's id as
        // sender.
        java.util.List<org.json.JSONObject> stored = server.store().where("MixMedia22/messages", "chatroom_id", "c3");
        assertEquals(2, stored.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(texts[i], stored.get(i).getString("message"));
            assertEquals(member, stored.get(i).getString("send_uid"));
        }
    }

    @Test
    public void chatPollingGoesOnAfterThePageWasPausedLongerThanThePollInterval() throws Exception {
        // One stored message in room c5 gives the chat something to show before the pause.
        server.store().insert("MixMedia22/messages", new org.json.JSONObject().put("chatroom_id", "c5")
                .put("send_uname", "小赵").put("message", "早上好").put("status", "1"));
        LiveBean tv = new LiveBean();
        tv.setId("5");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveUtil.goLiveDetail(main, ConfigureUtils.getModuleData("ModLiveStyle2"), 1, tv, null);
        ActivityController<MixMediaStyle22ComplexActivity> page = Robolectric.buildActivity(MixMediaStyle22ComplexActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        View chat = page.get().findViewById(R.id.chat_list);
        until(() -> shownContaining(chat, "早上好"));
        page.pause();
        // The reload queued for 30 s later fires while the page is paused.
        long beforePause = chatLoads("c5");
        // 31 s of looper time passes the 30 s reload while the page is paused; the next line waits
        // for its request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        until(() -> chatLoads("c5") > beforePause);
        page.resume();
        long resumed = chatLoads("c5");
        // After resume, a further 31 s must bring yet another load, so polling still runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        until(() -> chatLoads("c5") > resumed);
    }

    @Test
    public void aChatRoomAnswerWithoutARoomIdIsNotAskedForAgainAndAgain() {
        // The topic route answers with an info object that holds no room id.
        server.route("/ModLiveStyle2/channel_curr_topic", req -> "{\"info\":{}}");
        Activity page = openFromLiveRow();
        XListView today = today(page.getWindow().getDecorView());
        until(() -> today.getAdapter() != null && today.getAdapter().getCount() > 1);
        // A second more of the main looper running, in which a loop would ask many times.
        long end = System.currentTimeMillis() + 1000;
        until(() -> System.currentTimeMillis() > end);
        // Counts the topic requests: one or two are accepted, while a repeating loop would give
        // far more within the second of rounds above.
        long asked = server.log().stream().filter(l -> l.contains("/channel_curr_topic?")).count();
        assertTrue("chat room asked for " + asked + " times", asked >= 1 && asked <= 2);
    }

    @Test
    public void theAlbumsTabListsTheChannelsAlbumsInTwoColumnsAndTheNextPageAtTheEnd() throws Exception {
        // The channel's column 1 holds a full page and two more albums; album 13 is of column 3.
        for (int i = 0; i < 20; i++) server.store().insert("MixMedia22/albums", new org.json.JSONObject().put("fid", "1").put("name", "专辑" + i));
        Activity page = openFromLiveRow();
        View root = page.getWindow().getDecorView();
        until(() -> shown(root, "专辑"));
        pastDoubleClickGuard();
        shownView(root, "专辑").performClick();
        until(() -> server.log().stream().anyMatch(l -> l.startsWith("GET api.example/ModLiveStyle2/sub_column?site=1")));
        // The request names the channel's column 1 as its fid.
        assertTrue(server.log().stream().anyMatch(l -> l.contains("/sub_column?") && l.contains("fid=1&")));
        // The third recycler view under the pager, counting hidden ones, is the album grid.
        RecyclerView albums = find(root.findViewById(R.id.live_viewpager), RecyclerView.class, 2);
        // The first page holds exactly DEFAULT_COUNT albums.
        until(() -> albums.getAdapter() != null && albums.getAdapter().getItemCount() == Variable.DEFAULT_COUNT);
        assertEquals(2, ((GridLayoutManager) albums.getLayoutManager()).getSpanCount());
        // Scrolled to the end, the grid loads the next page: every album of the column, once.
        albums.scrollBy(0, 100000);
        until(() -> albums.getAdapter().getItemCount() > Variable.DEFAULT_COUNT);
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (MixMedia22VodBean album : ((MixMedia22VodListAdapter) albums.getAdapter()).getItems()) ids.add(album.getId());
        java.util.List<String> expected = new java.util.ArrayList<>();
        for (org.json.JSONObject album : server.store().where("MixMedia22/albums", "fid", "1")) expected.add(album.getString("id"));
        // The adapter's ids must equal, in order, the store's albums of column 1. A repeated page,
        // a missing album or one from another column fails this check.
        assertEquals(expected, ids);
    }

    @Test
    public void aRadioChannelOpensTheFmPageWhereATappedProgrammePlaysInTheAudioService() {
        LiveBean radio = new LiveBean();
        radio.setId("24");
        // An audio-only channel gets the FM layout, with its pause button.
        radio.setAudio_only("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveUtil.goLiveDetail(main, ConfigureUtils.getModuleData("ModLiveStyle2"), 1, radio, null);
        Activity page = Robolectric.buildActivity(MixMediaStyle22ComplexActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        assertTrue(root.findViewById(R.id.pause_btn) != null);
        XListView today = today(root);
        until(() -> today.getAdapter() != null && today.getAdapter().getCount() > 1);
        pastDoubleClickGuard();
        // The first programme of the day (00:00) has begun, so it plays.
        today.performItemClick(today.getChildAt(0), today.getHeaderViewsCount(), 0);
        // Reads the started service once; the audio service must get a play state and a URL for
        // channel 24.
        Intent play = shadowOf(page).getNextStartedService();
        until(() -> play != null);
        assertEquals(AudioService.class.getName(), play.getComponent().getClassName());
        assertEquals("play", play.getStringExtra("state"));
        assertTrue(play.getStringExtra("url").startsWith("http://live.example/24"));
    }

    /** The message loads of the chat room served so far. */
    private long chatLoads(String room) {
        // Counts logged message loads whose query names the room. For example, room c5 counts the
        // lines containing chatroom_id=c5.
        return server.log().stream().filter(l -> l.contains("/get_chatroom_messages_new?") && l.contains("chatroom_id=" + room)).count();
    }

    private Activity openFromLiveRow() {
        // A fresh launcher on each call, so its started-activity queue holds only this tap.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return Robolectric.buildActivity(MixMediaStyle22ComplexActivity.class, liveRowIntent(main)).setup().get();
    }

    /** The intent that the launcher's live tab sends for a tap on its first row. */
    static Intent liveRowIntent(MainActivity main) {
        // Selects the live module's tab by its index among the module signs.
        main.selectTab(ConfigureUtils.getModuleSigns().indexOf("ModLiveStyle2"));
        ListViewLayout[] list = new ListViewLayout[1];
        // Waits for the first ListViewLayout that has an adapter with at least one row.
        until(() -> (list[0] = find(main.getWindow().getDecorView(), ListViewLayout.class)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 0);
        // Binds row 0 directly from the adapter and taps its main layout, the view that carries
        // the row's click handling.
        View row = list[0].getAdapter().getView(0, null, list[0].getListView());
        row.findViewById(com.zenbefen.android.factory.modlivestyle2.R.id.live_list_item_main_layout).performClick();
        Intent[] next = new Intent[1];
        // The page is started asynchronously, so the queue is polled.
        until(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(MixMediaStyle22ComplexActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The guide's list of today (the second day page). */
    private static XListView today(View root) {
        return day(root, 1);
    }

    /** The guide's list of the day page at index (0 tomorrow, 1 today, 2 yesterday, ...). */
    private static XListView day(View root, int index) {
        // The children of program_layout are the day pages, and each holds its own programme list.
        ViewGroup pages = (ViewGroup) root.findViewById(R.id.program_layout);
        return (XListView) pages.getChildAt(index).findViewById(R.id.wxlive_list_view);
    }

    /** The mark of the programme row at position (after the list's header). */
    private static String mark(XListView list, int position) {
        // Adds the header count so that position 0 is the first programme.
        View row = list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
        return ((TextView) row.findViewById(R.id.live_program_mark)).getText().toString();
    }

    /** Lets the clock pass the click listeners' double-click guard (500 ms). */
    static void pastDoubleClickGuard() {
        // 600 ms of looper time clears the 500 ms guard with some room to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Pumps the main looper, letting its clock run, until cond holds (5 s). */
    static void until(BooleanSupplier cond) {
        // The 5 s limit is wall time, while each round runs 100 ms of looper time. cond is checked
        // only after a step, so even a cond that already holds costs 100 ms. The short sleep gives
        // other threads some real time between steps.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 5 s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The n-th (0-based) view of the type under view, shown or not. */
    static <T extends View> T find(View view, Class<T> type, int n) {
        java.util.List<T> all = new java.util.ArrayList<>();
        collect(view, type, all);
        // Returns null when there are fewer than n + 1 matches; for example, n = 2 needs three.
        return all.size() > n ? all.get(n) : null;
    }

    private static <T extends View> void collect(View view, Class<T> type, java.util.List<T> out) {
        // Pre-order depth-first walk: a parent comes before its children, and children come in
        // index order.
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, out);
        }
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Only a shown match counts, and the search returns the first one in pre-order.
        if (type.isInstance(view) && view.isShown()) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static boolean shown(View view, String text) {
        return shownView(view, text) != null;
    }

    static TextView shownView(View view, String text) {
        // Exact text match on a shown TextView; contentEquals compares against the CharSequence as
        // it is.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shownView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static boolean shownContaining(View view, String text) {
        // Substring match, for rows that show the text with more text around it.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shownContaining(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
