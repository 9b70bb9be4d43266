/*
 * Tests drive the feed inside a MainActivity tab, the click ranking opened from it, and the
 * one-video detail opened from the ranking, plus one parsing case. setUp registers 15 s of media
 * for three stream URLs so the shadow player can play them. Timing is driven by idling the main
 * looper. openFeed waits for the delayed first request, and page and playerOfPage build on a 400
 * ms layOut to reach a bound page and its player. Sign-in means storing a user with a token on the
 * server and setting the global token, and tearDown blanks it again.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.ShortVideo9Bean;
import com.zenbefen.android.factory.login.StubLoginActivity;
import com.zenbefen.android.factory.modshortvideo9.R;
import com.zenbefen.android.factory.testutil.Wait;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ShortVideo9JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.ShortVideo9Player;
import com.zenbefen.android.factory.view.shortvideo.ShortVideoLikeButton;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The vertical short-video feed (style 9), its ranking and the ranking's detail, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ModShortVideoStyle9Test {
    /**
     * Module sign used to pick the tab and to name routes and collections on the stub server.
     */
    private static final String SIGN = "ModShortVideoStyle9";
    private StubServer server;
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        Variable.SETTING_USER_TOKEN = "";
        // The ids played across the tests: the newest feed item and the top two ranking entries.
        for (String id : new String[]{"9008", "9007", "9004"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://video.example/sv9/" + id + ".m3u8"), new ShadowMediaPlayer.MediaInfo(15000, 0));
        }
    }

    @After
    public void tearDown() {
        // Activities are torn down before the server stops.
        for (ActivityController<?> page : pages) page.pause().stop().destroy();
        server.stop();
        Variable.SETTING_USER_TOKEN = "";
    }

    @Test
    public void feedPlaysTheNewestAndPagesFiveBeforeTheEnd() {
        ModShortVideoStyle9ListFragment feed = openFeed();
        RecyclerView list = list(feed.getView());
        BaseSimpleRecycleAdapter adapter = (BaseSimpleRecycleAdapter) list.getAdapter();
        // The first page holds 6 videos.
        Wait.until(() -> adapter.getAdapterItemCount() == 6, 5000);
        layOut(feed.getActivity());
        // Page 0 is the newest video, 9008.
        ShortVideo9Player player = playerOfPage(list, 0);
        Wait.until(player::isPlay, 5000);
        assertEquals("山间云海", ((TextView) feed.getView().findViewById(R.id.short_video9_title_tv)).getText().toString());
        // Playing sends a click, which raises 9008's stored click_num to 41.
        Wait.until(() -> server.store().find(SIGN + "/videos", "9008").optInt("click_num") == 41, 5000);

        list.smoothScrollToPosition(1);
        idle(1000);
        // The page change asks for the next page from a worker, 100 ms (of the looper's clock) later.
        Wait.until(() -> { idle(100); return adapter.getAdapterItemCount() == 8; }, 5000);
        // The next page is asked from offset 6, the count already held, and brings the list to 8.
        assertTrue(server.log().toString().contains("video_show?site=1&offset=6"));
        assertEquals("渔港归帆", ((TextView) feed.getView().findViewById(R.id.short_video9_title_tv)).getText().toString());
    }

    @Test
    public void feedPlaysOnWhenTheUserComesBack() {
        ModShortVideoStyle9ListFragment feed = openFeed();
        RecyclerView list = list(feed.getView());
        Wait.until(() -> list.getAdapter().getItemCount() == 6, 5000);
        ShortVideo9Player player = playerOfPage(list, 0);
        Wait.until(player::isPlay, 5000);

        // Pausing and stopping the launcher stops the player; restarting, starting and resuming
        // plays it again.
        pages.get(0).pause().stop();
        assertFalse(player.isPlay());
        pages.get(0).restart().start().resume();
        assertTrue(player.isPlay());
    }

    @Test
    public void likeTogglesWithTheServersCount() throws Exception {
        signIn();
        ModShortVideoStyle9ListFragment feed = openFeed();
        RecyclerView list = list(feed.getView());
        Wait.until(() -> list.getAdapter().getItemCount() == 6, 5000);
        View row = page(list, 0);
        TextView count = row.findViewById(R.id.short_video9_praise_num_tv);
        // The server's count for 9008 is 7.
        assertEquals("7", count.getText().toString());

        // One tap likes the video and the server stores 8; a second tap unlikes it back to 7.
        row.findViewById(R.id.short_video9_like_btn).performClick();
        Wait.until(() -> "8".contentEquals(count.getText()), 5000);
        assertEquals("8", server.store().find(SIGN + "/videos", "9008").optString("support_num"));

        row.findViewById(R.id.short_video9_like_btn).performClick();
        Wait.until(() -> "7".contentEquals(count.getText()), 5000);
        assertEquals("7", server.store().find(SIGN + "/videos", "9008").optString("support_num"));

        // A double tap on the page likes it again.
        View page = feed.getView();
        // Two down/up pairs at the same point, with no clock advance between them, make a double
        // tap.
        for (int i = 0; i < 2; i++) {
            long t = android.os.SystemClock.uptimeMillis();
            page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 200, 200, 0));
        }
        Wait.until(() -> "8".contentEquals(count.getText()), 5000);
        assertTrue(((ShortVideoLikeButton) row.findViewById(R.id.short_video9_like_btn)).isLiked());
    }

    @Test
    public void commentPopListsThePlayingVideosCommentsAndSendsOne() throws Exception {
        signIn();
        ModShortVideoStyle9ListFragment feed = openFeed();
        RecyclerView list = list(feed.getView());
        Wait.until(() -> list.getAdapter().getItemCount() == 6, 5000);
        View row = page(list, 0);
        Wait.until(() -> "山间云海".contentEquals(((TextView) feed.getView().findViewById(R.id.short_video9_title_tv)).getText()), 5000);
        row.findViewById(R.id.short_video9_comment_layout).performClick();
        // The comment list opens as a popup window over the page.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Wait.until(() -> shows(pop, "好看！"), 5000);

        ((EditText) pop.findViewById(R.id.short_video9_comment_et)).setText("拍得真好");
        pop.findViewById(R.id.short_video9_comment_send).performClick();
        Wait.until(() -> shows(pop, "拍得真好"), 5000);
        // One stored comment plus the one just sent gives 2 for 9008.
        assertEquals("评论(2)", ((TextView) pop.findViewById(R.id.short_video9_comment_title)).getText().toString());
        assertEquals(2, server.store().where(SIGN + "/comments", "content_id", "9008").size());
    }

    @Test
    public void rankingListsByClicksAndOpensTheVideoAlone() {
        ModShortVideoStyle9ListFragment feed = openFeed();
        RecyclerView feedList = list(feed.getView());
        Wait.until(() -> feedList.getAdapter().getItemCount() == 6, 5000);
        // The ranking entry sits on each feed page.
        page(feedList, 0).findViewById(R.id.short_video9_rank_layout).performClick();
        Intent next = shadowOf(feed.getActivity()).getNextStartedActivity();
        assertEquals(ModShortVideoStyle9RankingActivity.class.getName(), next.getComponent().getClassName());

        ModShortVideoStyle9RankingActivity ranking = track(Robolectric.buildActivity(ModShortVideoStyle9RankingActivity.class, next)).setup().get();
        RecyclerView rankList = list(ranking.getWindow().getDecorView());
        BaseSimpleRecycleAdapter rankAdapter = (BaseSimpleRecycleAdapter) rankList.getAdapter();
        Wait.until(() -> rankAdapter.getAdapterItemCount() == 6, 5000);
        // The ranking is ordered by clicks, with 9004 first.
        assertEquals("9004", ((ShortVideo9Bean) rankAdapter.getItems().get(0)).getId());
        assertEquals("9007", ((ShortVideo9Bean) rankAdapter.getItems().get(1)).getId());
        View first = page(rankList, 0);
        assertEquals("点击量120", ((TextView) first.findViewById(R.id.tv_item_click_num)).getText().toString());
        // The list is filled, so the empty text is not shown.
        assertFalse(MixMedia22LiveTest.shown(ranking.getWindow().getDecorView(), ranking.getString(com.zenbefen.android.factory.R.string.widgets_list_empty)));

        // Feed requests are counted before the detail opens, to show later that the detail sends
        // none.
        long feedRequests = server.log().stream().filter(l -> l.contains("video_show")).count();
        idle(500); // taps closer than 500 ms count as one
        first.performClick();
        Intent detail = shadowOf(ranking).getNextStartedActivity();
        assertEquals(ModShortVideoStyle9RankingDetailActivity.class.getName(), detail.getComponent().getClassName());
        FragmentActivity single = track(Robolectric.buildActivity(ModShortVideoStyle9RankingDetailActivity.class, detail)).setup().get();
        ModShortVideoStyle9ListFragment alone = (ModShortVideoStyle9ListFragment) shown(single);
        RecyclerView aloneList = list(alone.getView());
        // The detail holds just the chosen video, with the release icon hidden.
        assertEquals(1, aloneList.getAdapter().getItemCount());
        assertEquals(View.GONE, alone.getView().findViewById(R.id.short_video9_release_iv).getVisibility());
        layOut(single);
        Wait.until(playerOfPage(aloneList, 0)::isPlay, 5000);
        assertEquals("夜市烟火", ((TextView) alone.getView().findViewById(R.id.short_video9_title_tv)).getText().toString());
        assertEquals(feedRequests, server.log().stream().filter(l -> l.contains("video_show")).count());
    }

    @Test
    public void anEmptyRankingShowsTheEmptyView() {
        // The ranking route returns an empty array.
        server.route("/" + SIGN + "/video_click_list", req -> "[]");
        Bundle extra = new Bundle();
        extra.putString("sign", SIGN);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModShortVideoStyle9RankingActivity.class).putExtra("extra", extra);
        ModShortVideoStyle9RankingActivity ranking = track(Robolectric.buildActivity(ModShortVideoStyle9RankingActivity.class, intent)).setup().get();
        String empty = ranking.getString(com.zenbefen.android.factory.R.string.widgets_list_empty);
        Wait.until(() -> MixMedia22LiveTest.shown(ranking.getWindow().getDecorView(), empty), 5000);
    }

    @Test
    public void likeWithoutSignInOpensTheSignInAndSendsNothing() {
        ModShortVideoStyle9ListFragment feed = openFeed();
        RecyclerView list = list(feed.getView());
        Wait.until(() -> list.getAdapter().getItemCount() == 6, 5000);
        View row = page(list, 0);
        row.findViewById(R.id.short_video9_like_btn).performClick();
        Intent login = shadowOf(feed.getActivity()).getNextStartedActivity();
        assertEquals(StubLoginActivity.class.getName(), login.getComponent().getClassName());
        // 300 ms of looper time gives any request a chance to be sent before the log is checked.
        idle(300);
        assertFalse(server.log().toString().contains("video_support"));
        assertEquals("7", ((TextView) row.findViewById(R.id.short_video9_praise_num_tv)).getText().toString());
    }

    @Test
    public void videoInfoIsReadFromAnObjectOrFromTheLastEntryOfAnArray() throws Exception {
        // Video info comes in two shapes: an object for id 1 and an array for id 2. With an array,
        // the last entry's URL is used; aspect "0:16" yields ratio width 4 and height 16.
        String json = "[{\"id\":\"1\",\"video_info\":{\"m3u8\":\"http://v/1.m3u8\",\"aspect\":\"0:16\"}},"
                + "{\"id\":\"2\",\"video_info\":[{\"m3u8\":\"http://v/2-sd.m3u8\"},{\"m3u8\":\"http://v/2.m3u8\"}]}]";
        List<ShortVideo9Bean> beans = ShortVideo9JsonUtil.getShortVideoList(json);
        assertEquals("http://v/1.m3u8", beans.get(0).getVideoUrl());
        assertEquals("4", beans.get(0).getRatioWidth());
        assertEquals("16", beans.get(0).getRatioHeight());
        assertEquals("http://v/2.m3u8", beans.get(1).getVideoUrl());
    }

    /**
     * Stores a user with the token on the stub server and sets the same global token.
     */
    private void signIn() throws Exception {
        server.store().insert("member/users", new JSONObject().put("name", "小明").put("token", "sv9-token"));
        Variable.SETTING_USER_TOKEN = "sv9-token";
    }

    /**
     * Opens the launcher, selects the module tab, and returns the newest fragment after the first
     * load is requested.
     */
    private ModShortVideoStyle9ListFragment openFeed() {
        MainActivity main = track(Robolectric.buildActivity(MainActivity.class)).setup().get();
        main.selectTab(ConfigureUtils.getModuleSigns().indexOf(SIGN));
        idle(100); // the feed asks for its videos 100 ms after it opens
        return (ModShortVideoStyle9ListFragment) shown(main);
    }

    private <T extends android.app.Activity> ActivityController<T> track(ActivityController<T> controller) {
        pages.add(controller);
        return controller;
    }

    /**
     * Advances the main looper's clock and runs every task that falls due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the window lay the page out. */
    private static void layOut(android.app.Activity page) {
        idle(400);
    }

    /** The laid-out page of the adapter position. */
    private static View page(RecyclerView list, int position) {
        // The list's context is cast to an Activity. After the 400 ms layOut, a page that is not
        // laid out gives null and fails with an AssertionError.
        layOut((android.app.Activity) list.getContext());
        View view = list.getLayoutManager().findViewByPosition(position);
        if (view == null) throw new AssertionError("no page " + position);
        return view;
    }

    private static ShortVideo9Player playerOfPage(RecyclerView list, int position) {
        ViewGroup container = page(list, position).findViewById(R.id.short_video9_container_layout);
        // The player is attached into the page's container later, so the test waits until it is
        // the single child.
        Wait.until(() -> container.getChildCount() == 1, 5000);
        return (ShortVideo9Player) container.getChildAt(0);
    }

    private static boolean shows(View view, String text) {
        // Depth-first, and matches by equal text only outside EditText.
        if (view instanceof TextView && !(view instanceof EditText) && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static RecyclerView list(View root) {
        // The first RecyclerView found depth-first under root.
        return find(root, RecyclerView.class);
    }

    private static Fragment shown(FragmentActivity activity) {
        Fragment shown = null;
        // The last entry of the fragment list, or null when it is empty.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) shown = f;
        return shown;
    }

    private static <T> T find(View view, Class<T> cls) {
        // Depth-first and pre-order, root included; null when nothing matches.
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
