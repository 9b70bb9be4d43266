/*
 * Opens the MixMedia22 video detail page through Go2Util links the way the module's lists do, then
 * builds the activity from the started intent. It checks what the page loads from the stub server:
 * the album's first episode playing, related videos, series chips, the favourite toggle, and a
 * news link routed with the fixed "vod" sign. The user token is emptied before and after each
 * test, so the favourite test starts signed out and its sign-in does not carry into the next test.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.factory.MixMedia22LiveTest.find;
import static com.zenbefen.android.factory.MixMedia22LiveTest.pastDoubleClickGuard;
import static com.zenbefen.android.factory.MixMedia22LiveTest.playButton;
import static com.zenbefen.android.factory.MixMedia22LiveTest.shown;
import static com.zenbefen.android.factory.MixMedia22LiveTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.MixMedia22VideoDetailSeriesAdapter;
import com.zenbefen.android.factory.bean.MixMedia22NewsDetailBean;
import com.zenbefen.android.factory.login.StubLoginActivity;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The video detail page (MixMedia22VideoDetail) as an album link opens it, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MixMedia22VideoDetailTest {
    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        // Emptied before the activity is built, so the favourite click below is sent to sign-in.
        Variable.SETTING_USER_TOKEN = "";
        server = new StubServer().start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        Variable.SETTING_USER_TOKEN = "";
        server.stop();
    }

    @Test
    public void anAlbumPlaysItsFirstEpisodeWithRelatedVideosAndTheSeries() {
        // Episode 61, the one album 11 opens on, gets a 60 s duration so the shadow player can
        // prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/vod/61.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity page = open("11");
        View root = page.getWindow().getDecorView();
        until(() -> shown(root, "新闻回顾 第1集"));
        VideoPlayerBase player = find(root, VideoPlayerBase.class);
        until(player::isPlaying);
        // Paused and resumed with the play button, the seek bar moves on.
        SeekBar seek = find(player, SeekBar.class);
        View play = playButton(player);
        // Two clicks on the same button pause and then resume playback. The progress read right
        // after resuming must have grown by the time the following guard has passed.
        play.performClick();
        pastDoubleClickGuard();
        play.performClick();
        int resumedAt = seek.getProgress();
        pastDoubleClickGuard();
        assertTrue(player.isPlaying() && seek.getProgress() > resumedAt);
        // Opening album 11 must have fetched the detail of its first episode, 61, with site 1.
        assertTrue(server.log().stream().anyMatch(l -> l.startsWith("GET api.example/MixMedia22/vod_detail?site=1&id=61")));
        RecyclerView relate = ((SmartRecyclerViewLayout) root.findViewById(R.id.video_detail_relate)).getRecyclerView();
        // The related videos of the column under their header.
        until(() -> relate.getAdapter().getItemCount() >= 3);
        assertEquals(View.VISIBLE, root.findViewById(R.id.video_detail_series).getVisibility());

        pastDoubleClickGuard();
        // Opening the series loads the column's vod list, which brings up later episodes such as
        // the third.
        root.findViewById(R.id.video_detail_series).performClick();
        until(() -> shown(root, "新闻回顾 第3集") && server.log().stream().anyMatch(l -> l.startsWith("GET api.example/MixMedia22/vod?site=1&column_id=11")));
    }

    @Test
    public void thePlayerLeavesRoomForTheControlsAndTheSeriesMarksThePlayingEpisode() {
        // As the vod list opens an album: its id as id and channel_id (the series as chips).
        Map<String, String> link = new HashMap<>();
        link.put("id", "11");
        link.put("channel_id", "11");
        // The empty strings and null extras match open(); only the extra channel_id differs.
        Go2Util.goTo(main, Go2Util.join("MixMedia22", "MixMedia22VideoDetail", link), "", "", null);
        Activity page = Robolectric.buildActivity(MixMedia22VideoDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        until(() -> shown(root, "新闻回顾 第1集") && root.findViewById(R.id.video_detail_series).isShown());
        // A positive height for each of these four views shows the player left them room on
        // screen.
        for (int id : new int[]{R.id.video_detail_title, R.id.video_detail_brief, R.id.video_detail_series, R.id.video_detail_collect}) {
            assertTrue(root.findViewById(id).getHeight() > 0);
        }

        root.findViewById(R.id.video_detail_series).performClick();
        View pop = root.findViewById(R.id.video_detail_series_layout);
        // Three chips should appear. The first, episode 61, is the playing one and is checked,
        // while the second is not.
        until(() -> find(pop, RecyclerView.class) != null && find(pop, RecyclerView.class).getChildCount() == 3);
        List<?> chips = ((MixMedia22VideoDetailSeriesAdapter) find(pop, RecyclerView.class).getAdapter()).getItems();
        assertEquals("61", ((MixMedia22NewsDetailBean) chips.get(0)).getId());
        assertTrue(((MixMedia22NewsDetailBean) chips.get(0)).isVideoIsChecked());
        assertFalse(((MixMedia22NewsDetailBean) chips.get(1)).isVideoIsChecked());
    }

    @Test
    public void theFavouriteAsksForSignInThenToggles() {
        Activity page = open("11");
        View root = page.getWindow().getDecorView();
        until(() -> shown(root, "新闻回顾 第1集"));
        TextView collect = (TextView) root.findViewById(R.id.video_detail_collect);
        // With the empty token, the first click opens the stub sign-in page instead of saving
        // anything.
        collect.performClick();
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(StubLoginActivity.class.getName(), login.getComponent().getClassName());
        StubLoginActivity signIn = Robolectric.buildActivity(StubLoginActivity.class, login).setup().get();
        // Any name signs in with the stub. Once signed in, the page saves the favourite for
        // episode 61 with no second click.
        find(signIn.getWindow().getDecorView(), EditText.class).setText("张三");
        pastDoubleClickGuard();
        find(signIn.getWindow().getDecorView(), Button.class).performClick();
        until(() -> page.getString(R.string.mixmedia22_collected).contentEquals(collect.getText()));
        assertEquals(1, server.store().where("favorites/items", "content_id", "61").size());

        // Now signed in, a second click removes the favourite from the store.
        collect.performClick();
        until(() -> page.getString(R.string.mixmedia22_collect).contentEquals(collect.getText()));
        assertTrue(server.store().where("favorites/items", "content_id", "61").isEmpty());
    }

    @Test
    public void aNewsLinkWithTheFixedVodSignShowsTheVideoThroughItsModule() {
        // As ModMixMediaStyle22NewsAdapter opens a video: sign "vod", the module's sign as "sign_of_draft".
        Bundle extras = new Bundle();
        extras.putString("sign_of_draft", "MixMedia22");
        // The second argument is the fixed sign "vod". The page must use "sign_of_draft" to reach
        // this module's api for item 62.
        Go2Util.goTo(main, "vod", Go2Util.join("vod", "MixMedia22VideoDetail", Collections.singletonMap("id", "62")), "", extras);
        Activity page = Robolectric.buildActivity(MixMedia22VideoDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        until(() -> shown(root, "新闻回顾 第2集"));
    }

    /**
     * Opens an album with only its id and asserts the link resolves to the video detail activity
     * before building it.
     */
    private Activity open(String albumId) {
        Go2Util.goTo(main, Go2Util.join("MixMedia22", "MixMedia22VideoDetail", Collections.singletonMap("id", albumId)), "", "", null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MixMedia22VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MixMedia22VideoDetailActivity.class, next).setup().get();
    }
}
