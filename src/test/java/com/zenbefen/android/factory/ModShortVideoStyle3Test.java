/*
 * Robolectric tests drive the style-3 short-video module against a local StubServer. They cover
 * the launcher tab feed and its paging, inline and full-screen play inside MainActivity, and the
 * news-feed form opened through a link. They also cover the play-list activity with its related
 * videos, comment panel, praise and favourite. Each activity is built through track, so tearDown
 * can shut it down, and Wait.until polls for asynchronous loads. Results are checked in the views
 * and in what the server logged or stored. Helpers measure and lay out views at fixed sizes so
 * RecyclerView binds rows that can be clicked.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.ShortVideo3Bean;
import com.zenbefen.android.factory.fragment.ModShortVideoStyle3CommentFragment;
import com.zenbefen.android.factory.login.StubLoginActivity;
import com.zenbefen.android.factory.modshortvideostyle3.R;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.testutil.Wait;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.smartrefresh.SmartCCRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ModShortVideoStyle3Test {
    /**
     * Module sign used to pick the launcher tab, to build stub-server routes and collection names,
     * and as the id the page's own duration report carries.
     */
    private static final String SIGN = "ModShortVideoStyle3";
    /**
     * Fresh per test; log() is read as one string and searched with contains, while store() holds
     * the collections the app writes to.
     */
    private StubServer server;
    /**
     * Controllers in creation order; tearDown walks all of them, and the recreate test relies on
     * index 0 being the play list that openComments built.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @Before
    public void setUp() {
        // Started before any activity is built, because setup() already starts the first loads.
        server = new StubServer().start();
        // Empty id and token mean signed out; tests that need a user set them after this.
        Variable.SETTING_USER_ID = "";
        Variable.SETTING_USER_TOKEN = "";
    }

    @After
    public void tearDown() {
        // Every tracked activity is torn down before the server stops, so no page is still running
        // once the server is gone.
        for (ActivityController<?> page : pages) page.pause().stop().destroy();
        server.stop();
        // The login fields are static, so they are blanked again for the next test whatever this
        // test set.
        Variable.SETTING_USER_ID = "";
        Variable.SETTING_USER_TOKEN = "";
    }

    @Test
    public void feedListsPagesAndARowOpensThePlayList() {
        // setup() runs create, start and resume, so the tabs exist before selectTab.
        MainActivity main = track(Robolectric.buildActivity(MainActivity.class)).setup().get();
        // The tab index is the position of SIGN in the configured list of module signs.
        main.selectTab(ConfigureUtils.getModuleSigns().indexOf(SIGN));
        ModShortVideoStyle3Fragment fragment = (ModShortVideoStyle3Fragment) shown(main);
        RecyclerView list = find(fragment.getView(), RecyclerView.class);
        BaseSimpleSmartRecyclerAdapter adapter = (BaseSimpleSmartRecyclerAdapter) list.getAdapter();
        // The first page from the stub server holds 20 items.
        Wait.until(() -> adapter.getAdapterItemCount() == 20, 5000);

        SmartCCRecyclerViewLayout layout = fragment.getView().findViewById(R.id.recycler_view_layout);
        // Load-more is triggered by calling the fragment's callback directly rather than by
        // scrolling to the end.
        fragment.onLoadMore(layout, false);
        Wait.until(() -> adapter.getAdapterItemCount() == 25, 5000);
        // The second request asks from offset 20, the number already loaded, and adds 5 items,
        // giving 25.
        assertTrue(server.log().toString().contains("offset=20"));

        // Picks the first laid-out row that contains a title view, so rows without one are
        // skipped.
        View row = firstRow(list, R.id.short_video3_index_title_tv);
        assertEquals("春耕时节｜短视频第25条", ((TextView) row.findViewById(R.id.short_video3_index_title_tv)).getText().toString());
        row.performClick();
        // getNextStartedActivity only returns the recorded intent; the play list is not actually
        // launched here.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ModShortVideoStyle3PlayListActivity.class.getName(), next.getComponent().getClassName());
        // Arguments travel in a Bundle under "extra"; the tapped row is item 3025.
        assertEquals("3025", next.getBundleExtra("extra").getString("id"));
    }

    @Test
    public void inlinePlayPlaysOverTheTappedRowAndReportsTheDurationWhenHidden() throws Exception {
        MainActivity main = track(Robolectric.buildActivity(MainActivity.class)).setup().get();
        // Inline play is switched on and the first row's picture is tapped before this returns.
        ModShortVideoStyle3Fragment fragment = playFirstRowInline(main);
        ViewGroup container = fragment.getView().findViewById(R.id.video_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        VideoPlayerBase player = find(container, VideoPlayerBase.class);
        Wait.until(player::isPlaying, 5000);
        // With inline play, the tap opens no activity; the player goes into the fragment's video
        // container instead.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Hiding the fragment empties the container, and the duration reports follow.
        fragment.setUserVisibleHint(false);
        assertEquals(0, container.getChildCount());
        // Both the played video's duration and the page's own viewing time are reported.
        Wait.until(() -> {
            // Reports are filtered by op_type; one must carry the video id 3025 and one the module
            // sign.
            List<JSONObject> reports = server.store().where("stats/reports", "op_type", "duration");
            return reports.stream().anyMatch(r -> "3025".equals(r.optString("id")))
                    && reports.stream().anyMatch(r -> SIGN.equals(r.optString("id")));
        }, 5000);
    }

    @Test
    public void fullScreenInTheLauncherHidesTheListAndTabStripAndBackShowsThemInTheSameActivity() throws Exception {
        // The controller is kept so the configuration change reaches this same activity.
        ActivityController<MainActivity> launcher = track(Robolectric.buildActivity(MainActivity.class)).setup();
        MainActivity main = launcher.get();
        ModShortVideoStyle3Fragment fragment = playFirstRowInline(main);
        ViewGroup container = fragment.getView().findViewById(R.id.video_container);
        VideoPlayerBase player = find(container, VideoPlayerBase.class);
        Wait.until(player::isPlaying, 5000);
        // The tab strip is taken as the first HorizontalScrollView found in the window.
        View tabs = find(main.getWindow().getDecorView(), HorizontalScrollView.class);
        View listLayout = fragment.getView().findViewById(R.id.recycler_view_layout);

        // The player's full-screen control is found by its label and clicked.
        MixMedia22LiveTest.shownView(player, "全屏").performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        // The click only requests landscape; the test then sets the land qualifier and delivers
        // the configuration change itself.
        RuntimeEnvironment.setQualifiers("+land");
        launcher.configurationChange();
        // assertSame shows the activity took the change itself instead of being recreated.
        assertSame(main, launcher.get());
        assertTrue(player.isPlaying() && player.isShown());
        // In full screen the container's width is set to Variable.HEIGHT, and both the list and
        // the tab strip are hidden.
        assertEquals(Variable.HEIGHT, container.getLayoutParams().width);
        assertEquals(View.GONE, listLayout.getVisibility());
        assertEquals(View.GONE, tabs.getVisibility());

        // The back control requests portrait again; after the port change, the list and tabs are
        // visible once more.
        MixMedia22LiveTest.shownView(player, "返回").performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        launcher.configurationChange();
        assertEquals(View.VISIBLE, listLayout.getVisibility());
        assertEquals(View.VISIBLE, tabs.getVisibility());
    }

    @Test
    public void newsFeedFormPagesByTheServersOffsetAndItsPlayListLoadsTheFeedDetail() {
        // A bare Activity serves only as the context that Go2Util starts from.
        android.app.Activity host = track(Robolectric.buildActivity(android.app.Activity.class)).setup().get();
        // The query selects channel "video" and data_mode 3; the started intent is then rebuilt
        // into a real ModuleActivity.
        Go2Util.goTo(host, "zbf://" + SIGN + "?channelTag=video&data_mode=3", null, null, null);
        ModuleActivity page = track(Robolectric.buildActivity(ModuleActivity.class, shadowOf(host).getNextStartedActivity())).setup().get();
        ModShortVideoStyle3Fragment fragment = (ModShortVideoStyle3Fragment) shown(page);
        RecyclerView list = find(fragment.getView(), RecyclerView.class);
        BaseSimpleSmartRecyclerAdapter adapter = (BaseSimpleSmartRecyclerAdapter) list.getAdapter();
        // This source serves pages of 5.
        Wait.until(() -> adapter.getAdapterItemCount() == 5, 5000);

        fragment.onLoadMore((SmartCCRecyclerViewLayout) fragment.getView().findViewById(R.id.recycler_view_layout), true);
        Wait.until(() -> adapter.getAdapterItemCount() == 10, 5000);
        // The next page starts at offset 5, the count already held, bringing the total to 10.
        assertTrue(server.log().toString().contains("offset=5"));
        assertEquals("5006", ((ShortVideo3Bean) adapter.getItems().get(0)).getId());

        firstRow(list, R.id.short_video3_index_title_tv).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        // The row marks its source as "youliao" in the extras.
        assertEquals("youliao", next.getBundleExtra("extra").getString("from"));
        ModShortVideoStyle3PlayListActivity playList = track(Robolectric.buildActivity(ModShortVideoStyle3PlayListActivity.class, next)).setup().get();
        BaseSimpleRecycleAdapter related = playListAdapter(playList);
        // The play list loads 12 related entries; the first carries the feed detail: info id,
        // comment count and video URL.
        Wait.until(() -> related.getAdapterItemCount() == 12, 5000);
        ShortVideo3Bean first = (ShortVideo3Bean) related.getItems().get(0);
        assertEquals("i5006", first.getInfoId());
        assertEquals("5", first.getComment_num());
        assertEquals("http://video.example/youliao/5006.mp4", first.getVideo());
    }

    @Test
    public void newsFeedPlayListLoadsItsRelatedVideosWhenTheCountsCannotBeRead() {
        // The statistics route returns an empty object, so the counts cannot be read, yet the
        // related list must still load.
        server.route("/" + SIGN + "/thirdparty_content_statistics", req -> "{}");
        Bundle extras = new Bundle();
        extras.putString("sign", SIGN);
        extras.putString("id", "5006");
        extras.putString("from", "youliao");
        // The same extras a feed row sends, built by hand.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModShortVideoStyle3PlayListActivity.class).putExtra("extra", extras);
        ModShortVideoStyle3PlayListActivity page = track(Robolectric.buildActivity(ModShortVideoStyle3PlayListActivity.class, intent)).setup().get();
        BaseSimpleRecycleAdapter related = playListAdapter(page);
        Wait.until(() -> related.getAdapterItemCount() == 12, 5000);
        assertEquals("i5006", ((ShortVideo3Bean) related.getItems().get(0)).getInfoId());
    }

    @Test
    public void playListShowsTheVideoFirstThenRelatedAndPlaysIt() {
        // The shadow player needs media info for a source before it can prepare it; 3000 ms is
        // registered as its duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://video.example/sv3/3010.mp4"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ModShortVideoStyle3PlayListActivity page = playList("3010");
        BaseSimpleRecycleAdapter adapter = playListAdapter(page);
        // 21 items are the opened video at position 0 followed by 20 related videos, starting with
        // 3025.
        Wait.until(() -> adapter.getAdapterItemCount() == 21, 5000);
        assertEquals("3010", ((ShortVideo3Bean) adapter.getItems().get(0)).getId());
        assertEquals("3025", ((ShortVideo3Bean) adapter.getItems().get(1)).getId());

        layOut(page);
        // After layout, 700 ms of looper time lets posted work start the first video.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        ViewGroup container = page.findViewById(R.id.video_container_layout);
        assertEquals(View.VISIBLE, container.getVisibility());
        VideoPlayerBase player = find(container, VideoPlayerBase.class);
        Wait.until(player::isPlaying, 5000);
        // Playing the video stores a click report on the server.
        Wait.until(() -> !server.store().where("stats/reports", "op_type", "click").isEmpty(), 5000);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aTappedRowPlaysItsVideoAndAnEndedVideoPlaysTheNext() {
        // The create listener collects every shadow player in creation order, and playing() looks
        // only at the newest.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
        // Three sources of 3 s each: the opened video, the row to tap, and the row that follows
        // it.
        for (String id : new String[]{"3010", "3025", "3024"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://video.example/sv3/" + id + ".mp4"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
        ModShortVideoStyle3PlayListActivity page = playList("3010");
        Wait.until(() -> playListAdapter(page).getAdapterItemCount() == 21, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        Wait.until(() -> playing(players, "3010"), 5000);

        RecyclerView list = find(page.findViewById(R.id.recycler_view_layout), RecyclerView.class);
        // Adapter position 1 is 3025; tapping its picture switches playback to it.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.short_video3_index_pic_iv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(playing(players, "3025"));
        // 3025 ends after its 3 s; the list moves on to the next row and plays it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(playing(players, "3024"));
    }

    /**
     * True only when the most recently created player is STARTED on the given id's URL; an older
     * player still running does not count. For example, after the tap on 3025, a fresh player for
     * 3025 is last.
     */
    private static boolean playing(List<ShadowMediaPlayer> players, String id) {
        ShadowMediaPlayer last = players.isEmpty() ? null : players.get(players.size() - 1);
        return last != null && last.getState() == ShadowMediaPlayer.State.STARTED
                && DataSource.toDataSource("http://video.example/sv3/" + id + ".mp4").equals(last.getDataSource());
    }

    @Test
    public void commentPanelListsCommentsWithRepliesAndLikesOne() {
        // Signed in as user 1, so the like is sent and not redirected to sign-in.
        Variable.SETTING_USER_TOKEN = "token";
        Variable.SETTING_USER_ID = "1";
        ModShortVideoStyle3CommentFragment comments = openComments("3001");
        RecyclerView list = find(comments.getView().findViewById(R.id.recycler_view_layout), RecyclerView.class);
        // The adapter is attached asynchronously, so null is checked first; 3001 has 3 comments.
        Wait.until(() -> list.getAdapter() != null && ((BaseSimpleRecycleAdapter) list.getAdapter()).getAdapterItemCount() == 3, 5000);

        View row = firstRow(list, R.id.short_video3_comment_praise_layout);
        // 600 ms of looper time lets the row finish posted work before its replies link is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TextView more = row.findViewById(R.id.short_video3_comment_open_all_comment_tv);
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals("查看全部3条回复", more.getText().toString());
        row.findViewById(R.id.short_video3_comment_praise_layout).performClick();
        // The count updates in the row right away; the server's comment "1" then gets useful set
        // to "3".
        assertEquals("3", ((TextView) row.findViewById(R.id.short_video3_comment_praise_num_tv)).getText().toString());
        Wait.until(() -> "3".equals(server.store().find(SIGN + "/comments", "1").optString("useful")), 5000);
    }

    @Test
    public void aPlayListWithTheCommentPanelOpenIsRecreated() {
        openComments("3001");
        // recreate() rebuilds the play list while the comment fragment is attached, and the new
        // list must load its 21 items again.
        ModShortVideoStyle3PlayListActivity again = (ModShortVideoStyle3PlayListActivity) pages.get(0).recreate().get();
        Wait.until(() -> playListAdapter(again).getAdapterItemCount() == 21, 5000);
    }

    @Test
    public void commentPanelWithoutCommentsShowsTheEmptyView() {
        // Item 3003 has no comments on the stub server.
        ModShortVideoStyle3CommentFragment comments = openComments("3003");
        // Waiting for the request first ensures the empty view follows a loaded, empty result.
        Wait.until(() -> server.log().toString().contains("get_video_comments"), 5000);
        Wait.until(() -> findText(comments.getView(), "暂无评论，快来抢沙发吧") != null
                && findText(comments.getView(), "暂无评论，快来抢沙发吧").isShown(), 5000);
    }

    @Test
    public void praiseAsksForSignInWhenTheModuleIsNotCloudAndCallsTheApiOnceSignedIn() {
        // Signed out: the first tap must open StubLoginActivity, leave the count alone and send no
        // dsp_praise request.
        ModShortVideoStyle3PlayListActivity page = playList("3010");
        BaseSimpleRecycleAdapter adapter = playListAdapter(page);
        Wait.until(() -> adapter.getAdapterItemCount() == 21, 5000);
        View row = firstRow(layOut(page), R.id.short_video3_praise_layout);
        TextView count = row.findViewById(R.id.short_video3_praise_num_tv);
        String before = count.getText().toString();

        row.findViewById(R.id.short_video3_praise_layout).performClick();
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(StubLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(before, count.getText().toString());
        assertFalse(server.log().toString().contains("dsp_praise"));

        // Only the token is set; the user id stays empty.
        Variable.SETTING_USER_TOKEN = "token";
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        row.findViewById(R.id.short_video3_praise_layout).performClick();
        // The count goes up by exactly one on the tap, so "7" would become "8".
        assertEquals(String.valueOf(Integer.parseInt(before) + 1), count.getText().toString());
        Wait.until(() -> server.log().toString().contains("dsp_praise"), 5000);
    }

    @Test
    public void favouriteTogglesLocallyAndReportsTheCollect() {
        ModShortVideoStyle3PlayListActivity page = playList("3010");
        BaseSimpleRecycleAdapter adapter = playListAdapter(page);
        Wait.until(() -> adapter.getAdapterItemCount() == 21, 5000);
        ShortVideo3Bean first = (ShortVideo3Bean) adapter.getItems().get(0);

        // A collect event for list position 0 in the not-yet-collected state stores a favourite
        // under the item's content and module ids, and reports collect with its id.
        EventUtil.getInstance().post(SIGN, "share_list_action_collect", collect(false));
        Wait.until(() -> FavoriteUtil.isFavor(Util.getFinalDb(), first.getContent_id(), first.getModule_id()), 5000);
        Wait.until(() -> {
            List<JSONObject> reports = server.store().where("stats/reports", "op_type", "collect");
            return reports.stream().anyMatch(r -> first.getId().equals(r.optString("id")));
        }, 5000);

        // The same event in the collected state removes the favourite.
        EventUtil.getInstance().post(SIGN, "share_list_action_collect", collect(true));
        Wait.until(() -> !FavoriteUtil.isFavor(Util.getFinalDb(), first.getContent_id(), first.getModule_id()), 5000);
    }

    /**
     * Extras for the share collect action: the list position and whether the item is already
     * collected.
     */
    private static Bundle collect(boolean isCollected) {
        Bundle b = new Bundle();
        b.putInt("currentPosition", 0);
        b.putBoolean("share_collect_state", isCollected);
        return b;
    }

    /**
     * Opens a play list, lays it out and taps the first row's comment control. It then waits until
     * the newest fragment is the comment panel with a view.
     */
    private ModShortVideoStyle3CommentFragment openComments(String id) {
        ModShortVideoStyle3PlayListActivity page = playList(id);
        BaseSimpleRecycleAdapter adapter = playListAdapter(page);
        Wait.until(() -> adapter.getAdapterItemCount() > 0, 5000);
        View row = firstRow(layOut(page), R.id.short_video3_comment_layout);
        row.findViewById(R.id.short_video3_comment_layout).performClick();
        Wait.until(() -> shown(page) instanceof ModShortVideoStyle3CommentFragment && shown(page).getView() != null, 5000);
        assertEquals(View.VISIBLE, page.findViewById(R.id.comment_container_layout).getVisibility());
        View panel = shown(page).getView();
        // The panel's view is added after the page was laid out, so it gets its own 720x1280 pass,
        // letting its list bind rows.
        panel.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 720, 1280);
        return (ModShortVideoStyle3CommentFragment) shown(page);
    }

    /** The launcher's short-video tab with inline play on, after a tap on the first row's picture. */
    private static ModShortVideoStyle3Fragment playFirstRowInline(MainActivity main) throws Exception {
        // A 60 s duration keeps the video playing through the test.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://video.example/sv3/3025.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Map<String, String> module = ConfigureUtils.getModuleData(SIGN);
        // Inline play is turned on in the module attrs before the tab is selected, so the fragment
        // is created with it.
        module.put("attrs", new JSONObject(module.get("attrs")).put("shortVideoList_isPlay", "1").toString());
        main.selectTab(ConfigureUtils.getModuleSigns().indexOf(SIGN));
        ModShortVideoStyle3Fragment fragment = (ModShortVideoStyle3Fragment) shown(main);
        RecyclerView list = find(fragment.getView(), RecyclerView.class);
        Wait.until(() -> list.getAdapter() != null && ((BaseSimpleSmartRecyclerAdapter) list.getAdapter()).getAdapterItemCount() == 20, 5000);
        firstRow(list, R.id.short_video3_index_pic_layout).findViewById(R.id.short_video3_index_pic_layout).performClick();
        return fragment;
    }

    /**
     * Records the controller so tearDown can destroy it.
     */
    private <T extends android.app.Activity> ActivityController<T> track(ActivityController<T> controller) {
        pages.add(controller);
        return controller;
    }

    /**
     * Builds and starts the play list for an id, with sign and id in the "extra" bundle, as a feed
     * row sends them.
     */
    private ModShortVideoStyle3PlayListActivity playList(String id) {
        Bundle extras = new Bundle();
        extras.putString("sign", SIGN);
        extras.putString("id", id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModShortVideoStyle3PlayListActivity.class).putExtra("extra", extras);
        return track(Robolectric.buildActivity(ModShortVideoStyle3PlayListActivity.class, intent)).setup().get();
    }

    private static BaseSimpleRecycleAdapter playListAdapter(ModShortVideoStyle3PlayListActivity page) {
        // The list inside the play list's refresh layout; its adapter is the plain, not the smart,
        // variant.
        return (BaseSimpleRecycleAdapter) find(page.findViewById(R.id.recycler_view_layout), RecyclerView.class).getAdapter();
    }

    /**
     * Measures and lays out the whole window at 720x1280 so rows exist to click, then returns the
     * play list's RecyclerView.
     */
    private static RecyclerView layOut(FragmentActivity page) {
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return find(page.findViewById(R.id.recycler_view_layout), RecyclerView.class);
    }

    private static View firstRow(RecyclerView list, int idInRow) {
        // A 4000 px height lets many rows bind at once; an AssertionError is thrown if no child
        // holds the id.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(idInRow) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row");
    }

    private static Fragment shown(FragmentActivity activity) {
        Fragment shown = null;
        // The last entry of the fragment list wins, so this is null when no fragment is attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) shown = f;
        return shown;
    }

    private static TextView findText(View view, String text) {
        // Depth-first; the first view whose text equals the string is returned, otherwise null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) view).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static <T> T find(View view, Class<T> cls) {
        // Depth-first and pre-order, with the root itself checked first; null when nothing
        // matches.
        if (cls.isInstance(view)) return cls.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T t = find(((ViewGroup) view).getChildAt(i), cls);
                if (t != null) return t;
            }
        }
        return null;
    }
}
