/*
 * Drives the MixMedia22 module's playback and navigation widgets in Robolectric against a
 * StubServer, starting each test from a newly set-up MainActivity. The float player and audio bar
 * tests register media info on ShadowMediaPlayer first. They then hand AudioService each recorded
 * start intent themselves, because Robolectric only records startService calls. State is read back
 * through the static AudioService.playing flag and through EventBeans collected from EventUtil.
 * The grid, column-bar, praise and full-screen tests build adapters or views directly, click them,
 * and check the next started activity or the stub server's store. Waiting, text lookup and click
 * spacing come from MixMedia22LiveTest's static helpers.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.factory.MixMedia22LiveTest.pastDoubleClickGuard;
import static com.zenbefen.android.factory.MixMedia22LiveTest.shown;
import static com.zenbefen.android.factory.MixMedia22LiveTest.shownView;
import static com.zenbefen.android.factory.MixMedia22LiveTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.adapter.ModMixMediaStyle22NewsAdapter;
import com.zenbefen.android.factory.adapter.ModMixMediaStyle22VodAdapter;
import com.zenbefen.android.factory.adapter.ModMixMediaStyle22VodNoImageAdapter;
import com.zenbefen.android.factory.bean.MixMedia22AudioBean;
import com.zenbefen.android.factory.bean.MixMedia22BaiduSpeechBean;
import com.zenbefen.android.factory.bean.MixMedia22TagBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.comp.CompColumnBarStyle2OfTabLayout;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MixMedia22BaiduSpeechUtil;
import com.zenbefen.android.factory.util.MixMedia22CompUtil;
import com.zenbefen.android.factory.util.MixMedia22WisdomDataPresent;
import com.zenbefen.android.factory.view.MixMedia22AudioLayout;
import com.zenbefen.android.factory.view.MixMedia22FloatView;
import com.zenbefen.android.factory.view.MixMedia22FloatViewWindowManager;
import com.zenbefen.android.factory.view.MixMedia22FragmentStatePagerView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The mixed-media module's players, grids, column bars and praise as their callers use them. */
@RunWith(RobolectricTestRunner.class)
public class MixMedia22PlayersTest {
    /**
     * A new instance per test, started in setUp before the activity is built and stopped in
     * tearDown.
     */
    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = new StubServer().start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The float window is held statically by MixMedia22FloatViewWindowManager rather than by
        // the activity. Removing it here keeps a window left open by a failed test from reaching
        // the next one.
        MixMedia22FloatViewWindowManager.removeSmallWindow();
        server.stop();
    }

    @Test
    public void theFloatPlayerPlaysAnAudioListAndItsTitleOpensTheColumn() {
        // Overlay drawing is granted in the shadow settings before the float window is shown over
        // the activity.
        ShadowSettings.setCanDrawOverlays(true);
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<MixMedia22AudioBean> list = new ArrayList<>();
        for (String n : new String[]{"1", "2"}) {
            MixMedia22AudioBean bean = new MixMedia22AudioBean();
            // The two beans get ids and URLs ending 41 and 42. Each outLink leads to the
            // listen-detail page with id 21, which the title click checks further down.
            bean.setAudioId("4" + n);
            bean.setAudioName("第" + n + "期 晨间故事");
            bean.setAudioUrl("http://media.example/audio/4" + n + ".mp3");
            bean.setOutLink(Go2Util.join("MixMedia22", "MixMedia22WisdomListenDetail", Collections.singletonMap("id", "21")));
            list.add(bean);
        }
        List<EventBean> events = new ArrayList<>();
        // EventUtil can only reach this method by reflection, since the object's static type is
        // Object. A public onEventMainThread(EventBean) is therefore enough to collect every
        // posted event in order.
        Object listener = new Object() {
            public void onEventMainThread(EventBean event) {
                events.add(event);
            }
        };
        EventUtil.getInstance().register(listener);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each MediaPlayer created from here on appends its shadow, so the last entry belongs to
        // the most recently started track.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        AudioService service = null;
        try {
            // Showing the window with the list also starts AudioService for the first bean's URL.
            // That start intent is read back as the next started service.
            MixMedia22FloatViewWindowManager.showFloatWindowView(main, 51, list, false, 0);
            MixMedia22FloatView window = MixMedia22FloatViewWindowManager.smallWindow;
            Intent play = shadowOf(app).getNextStartedService();
            assertEquals(AudioService.class.getName(), play.getComponent().getClassName());
            assertEquals("http://media.example/audio/41.mp3", play.getStringExtra("url"));
            assertTrue(shown(window, "第1期 晨间故事"));
            for (MixMedia22AudioBean bean : list) {
                // MediaInfo(60000, 0) gives each track a 60 s duration and no preparation delay.
                // Both URLs are registered before the service is built, so either track can be
                // prepared when next or previous selects it.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(bean.getAudioUrl()), new ShadowMediaPlayer.MediaInfo(60000, 0));
            }
            // The recorded play intent is delivered to a real service instance by hand, with start
            // id 1.
            service = Robolectric.buildService(AudioService.class, play).create().startCommand(0, 1).get();
            // The buttons below are pressed only after this static flag reports that playback has
            // begun.
            until(() -> AudioService.playing);

            // The player's buttons drive the running AudioService: pause pauses, next plays the next URL.
            window.findViewById(R.id.float_view_play_pause_iv).performClick();
            // last() reads the Bundle in the newest event's object field; a pause publishes
            // play_state "pause".
            assertEquals("pause", last(events).getString("play_state"));
            assertFalse(AudioService.playing);
            // Separates this click from the previous one, as is done before every later click on
            // the window.
            pastDoubleClickGuard();
            window.findViewById(R.id.float_view_play_next_iv).performClick();
            assertTrue(shown(window, "第2期 晨间故事"));
            // The next-track event is identified by its sign field rather than by a Bundle.
            assertEquals("float_play_next_sign", events.get(events.size() - 1).sign);
            until(() -> AudioService.playing);
            // The newest shadow player's data source must be track 2, so pressing next really
            // changed what the service plays, not only the title.
            assertEquals(DataSource.toDataSource("http://media.example/audio/42.mp3"), players.get(players.size() - 1).getDataSource());
            pastDoubleClickGuard();
            window.findViewById(R.id.float_view_play_pre_iv).performClick();
            assertTrue(shown(window, "第1期 晨间故事"));

            // A tap folds the open player to its round head and a second one opens it again.
            View content = window.findViewById(R.id.float_view_content_layout);
            // Folding responds to a raw touch sequence on the window. The content width falls to
            // defaultWidth when folded and returns to viewWidth when opened again.
            tap(window);
            until(() -> content.getLayoutParams().width == MixMedia22FloatView.defaultWidth);
            tap(window);
            until(() -> content.getLayoutParams().width == MixMedia22FloatView.viewWidth);

            pastDoubleClickGuard();
            // The title opens the playing bean's outLink. Its id entry "21" arrives in the started
            // intent's "extra" bundle.
            window.findViewById(R.id.float_view_name_tv).performClick();
            Intent column = shadowOf(app).getNextStartedActivity();
            assertEquals(MixMedia22WisdomListenDetailActivity.class.getName(), column.getComponent().getClassName());
            assertEquals("21", column.getBundleExtra("extra").getString("id"));

            // Closing the player stops the sound.
            until(() -> AudioService.playing);
            pastDoubleClickGuard();
            window.findViewById(R.id.float_view_close_iv).performClick();
            assertFalse(MixMedia22FloatViewWindowManager.isWindowShowing());
            assertEquals("stop", last(events).getString("play_state"));
            assertFalse(AudioService.playing);
        } finally {
            EventUtil.getInstance().unregister(listener);
            // service stays null if the test failed before it was built. The listener is
            // unregistered in every case, so EventUtil's shared instance stops delivering to this
            // test's list.
            if (service != null) {
                service.onDestroy();
            }
        }
    }

    @Test
    public void theAudioBarPlaysPausesAndSeeksACallersUrlThroughTheAudioService() {
        String url = "http://media.example/audio/41.mp3";
        // The URL gets a 60000 ms duration before anything plays, so the seek at the end has a
        // length to take half of.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Built without a start intent. Each intent the bar sends is then passed to onStartCommand
        // by hand, with start ids 1, 2 and 3 in turn.
        AudioService service = Robolectric.buildService(AudioService.class).create().get();
        // A one-element array so the receiver can write into it; -1 means no progress broadcast
        // has arrived yet.
        long[] position = {-1};
        // Progress comes back as local broadcasts on "<package>.progress", with the position in
        // milliseconds in the "position" extra.
        LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                position[0] = intent.getLongExtra("position", -1);
            }
        }, new IntentFilter(main.getPackageName() + ".progress"));
        MixMedia22AudioLayout bar = new MixMedia22AudioLayout(main);
        bar.setLisenter();

        bar.startPlay(url);
        // nextService consumes one recorded intent per call, so each button press below is matched
        // to exactly one delivery.
        Intent play = nextService();
        assertEquals(url, play.getStringExtra("url"));
        service.onStartCommand(play, 0, 1);
        until(() -> AudioService.playing);
        // The same pause_btn toggles: the first click pauses (start id 2) and the second resumes
        // (start id 3).
        bar.findViewById(R.id.pause_btn).performClick();
        service.onStartCommand(nextService(), 0, 2);
        assertFalse(AudioService.playing);
        bar.findViewById(R.id.pause_btn).performClick();
        service.onStartCommand(nextService(), 0, 3);
        assertTrue(AudioService.playing);

        // Letting go of the bar at half way seeks to half of the 60 s.
        SeekBar seek = (SeekBar) bar.findViewById(R.id.seek_bar);
        // The listener is called directly in place of a finger lifting off the bar at 50. Half of
        // the 60000 ms duration is 30000, so the broadcast position must reach that value.
        seek.setProgress(50);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        until(() -> position[0] >= 30000);
        service.onDestroy();
        bar.destory();
    }

    @Test
    public void vodAndNewsGridsDrawTheirItemsAndOpenTheVideoDetail() {
        // Each appended row is a list of beans, one per cell. Here a single row holds an audio
        // item (Is_audio "1") and a video item.
        ModMixMediaStyle22VodAdapter vod = new ModMixMediaStyle22VodAdapter(main, ConfigureUtils.getModuleData("MixMedia22"));
        VodBean audio = vod("11", "新闻回顾");
        audio.setIs_audio("1");
        vod.appendData(new ArrayList<>(Collections.singletonList(Arrays.asList(audio, vod("12", "财经观察")))));
        // Position 0 is the only row; the FrameLayout is there only to serve as the parent when
        // the row is inflated.
        View row = vod.getView(0, null, new FrameLayout(main));
        assertEquals("财经观察", ((TextView) row.findViewById(R.id.mixmedia_list_item4_audio_name2)).getText().toString());
        // Each cell's play icon follows its own item: a video beside an audio shows the video icon.
        assertEquals(R.drawable.mixmedia22_list_play_video_icon, shadowOf(((ImageView) row.findViewById(R.id.mixmedia_list_item4_audio_icon2)).getDrawable()).getCreatedFromResId());
        // Clicking the first cell opens audio item 11, whose id arrives in the "extra" bundle.
        pastDoubleClickGuard();
        row.findViewById(R.id.mixmedia_list_item4_audio_layout1).performClick();
        assertEquals("11", shadowOf(main).getNextStartedActivity().getBundleExtra("extra").getString("id"));

        NewsBean news = new NewsBean();
        news.setId("62");
        news.setColumn_name("新闻回顾");
        news.setBrief("第2集");
        ModMixMediaStyle22NewsAdapter newsGrid = new ModMixMediaStyle22NewsAdapter(main, ConfigureUtils.getModuleData("MixMedia22"));
        // A news row holding one bean leaves its second cell invisible rather than gone.
        newsGrid.appendData(new ArrayList<>(Collections.singletonList(Collections.singletonList(news))));
        row = newsGrid.getView(0, null, new FrameLayout(main));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.mixmedia_list_item4_audio_layout2).getVisibility());
        pastDoubleClickGuard();
        row.findViewById(R.id.mixmedia_list_item4_audio_layout1).performClick();
        // A news cell passes the module sign as "sign_of_draft"; MixMedia22VideoDetailTest opens
        // the page with these same extras.
        Bundle extra = shadowOf(main).getNextStartedActivity().getBundleExtra("extra");
        assertEquals("MixMedia22", extra.getString("sign_of_draft"));

        // The name list opens the page with the fixed sign "vod" alone: the page takes this module's api.
        ModMixMediaStyle22VodNoImageAdapter names = new ModMixMediaStyle22VodNoImageAdapter(main, ConfigureUtils.getModuleData("MixMedia22"));
        names.appendData(new ArrayList<>(Collections.singletonList(vod("11", "新闻回顾"))));
        row = names.getView(0, null, new FrameLayout(main));
        pastDoubleClickGuard();
        // In this adapter the whole row is the click target.
        row.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MixMedia22VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        // The page is built from the started intent and must show album 11's first episode, loaded
        // from the stub server.
        Activity page = Robolectric.buildActivity(MixMedia22VideoDetailActivity.class, next).setup().get();
        until(() -> shown(page.getWindow().getDecorView(), "新闻回顾 第1集"));
    }

    @Test
    public void columnBarTabsSwitchPagesAndALinkTabOpensItsPage() {
        // The pager is attached to the activity's content view so its tabs are laid out and can be
        // found by their shown text.
        MixMedia22FragmentStatePagerView pager = new MixMedia22FragmentStatePagerView(main, MixMedia22CompUtil.COLUMN_STYLE1);
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(pager);
        // Tags with an empty link are plain pages and the one with a URL is a link tab. Each tag
        // uses its name as its id, which keeps the three distinct.
        List<MixMedia22TagBean> tags = Arrays.asList(tag("推荐", ""), tag("官网", "http://www.example.com/"), tag("节目", ""));
        pager.setViewPagerAdapter(Arrays.asList(new Fragment(), new Fragment(), new Fragment()), tags, false, main.getSupportFragmentManager());
        until(() -> shown(pager, "节目"));
        // The third tab, "节目", selects page index 2.
        shownView(pager, "节目").performClick();
        until(() -> pager.getCurrentIndex() == 2);
        // A link tab starts ACTION_VIEW for its URL instead of showing a page. The started
        // activity is polled for, since it may not be recorded at once.
        shownView(pager, "官网").performClick();
        Intent[] web = new Intent[1];
        until(() -> (web[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, web[0].getAction());
        assertEquals("http://www.example.com/", web[0].getDataString());
        // Back to the last plain page after a second.
        until(() -> pager.getCurrentIndex() == 2);

        // A second bar style driven by the same ViewPager; tapping "首页" must bring the pager to
        // item 0.
        CompColumnBarStyle2OfTabLayout bar = CompColumnBarStyle2OfTabLayout.getInstance(main);
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(bar);
        ViewPager plain = pager.getViewPager();
        TagBean first = new TagBean();
        first.setName("首页");
        TagBean second = new TagBean();
        second.setName("专题");
        bar.setTagBeanList(Arrays.asList(first, second));
        // The bar is bound to the pager after its tags are set.
        bar.setCompBar(plain);
        until(() -> shown(bar, "首页"));
        shownView(bar, "首页").performClick();
        until(() -> plain.getCurrentItem() == 0);
    }

    @Test
    public void withoutTheSpeechServiceSpeechDoesNothingAndAColumnPraiseIsMadeAndCancelled() {
        // Without the speech service, both start and stop must leave no started service behind.
        MixMedia22BaiduSpeechBean speech = new MixMedia22BaiduSpeechBean();
        speech.setId("1");
        MixMedia22BaiduSpeechUtil.startSpeechService(main, speech);
        MixMedia22BaiduSpeechUtil.stopSpeechService(main);
        assertNull(shadowOf(main).getNextStartedService());

        // Praise requests go through DataRequestUtil to the stub server. The callback's data is
        // kept as mdid for the cancel call.
        MixMedia22WisdomDataPresent present = new MixMedia22WisdomDataPresent(DataRequestUtil.getInstance(main), main);
        String[] mdid = new String[1];
        present.goPraise("21", data -> mdid[0] = data);
        until(() -> mdid[0] != null);
        assertEquals(1, server.store().where("MixMedia22/praises", "column_id", "21").size());
        // Cancelling with that mdid answers with an empty string and removes the stored praise.
        present.cancelPraise(mdid[0], data -> mdid[0] = data);
        until(() -> "".equals(mdid[0]));
        assertTrue(server.store().all("MixMedia22/praises").isEmpty());
    }

    @Test
    public void fullScreenTurnsTheLiveTvPageToLandscapeAndBackTurnsItBackWithoutARebuild() {
        // liveRowIntent opens the complex page at its live row. The controller is kept so the test
        // can drive configuration changes itself.
        ActivityController<MixMediaStyle22ComplexActivity> page = Robolectric.buildActivity(MixMediaStyle22ComplexActivity.class, MixMedia22LiveTest.liveRowIntent(main)).setup();
        MixMediaStyle22ComplexActivity tv = page.get();
        VideoPlayerBase player = MixMedia22LiveTest.find(tv.getWindow().getDecorView(), VideoPlayerBase.class, 0);
        until(() -> shown(player, "全屏"));
        // The full-screen button only requests landscape. The test then applies the "+land"
        // qualifier and calls configurationChange, as the system would.
        shownView(player, "全屏").performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, tv.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        page.configurationChange();
        // The same instance after the change shows the page was not recreated, and the player now
        // fills the height.
        assertSame(tv, page.get());
        assertTrue(player.isShown());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.getLayoutParams().height);

        // In full screen, back requests portrait instead of closing the page.
        tv.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, tv.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        page.configurationChange();
        assertSame(tv, page.get());
        // A positive height rules out both MATCH_PARENT (-1) and WRAP_CONTENT (-2), so the player
        // has a fixed size again.
        assertTrue(player.getLayoutParams().height > 0);
    }

    /**
     * The recorded service queue is polled until it yields an intent, and each call consumes one
     * intent.
     */
    private Intent nextService() {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(main).getNextStartedService()) != null);
        return next[0];
    }

    /**
     * Casts the newest event's object; this fails for any event that does not carry a Bundle.
     */
    private static Bundle last(List<EventBean> events) {
        return (Bundle) events.get(events.size() - 1).object;
    }

    /** A touch that does not move: the float player's tap. */
    private static void tap(View view) {
        // The DOWN and UP land on the same point (20, 20), 50 ms apart, so there is no movement
        // and the view sees a tap rather than a drag.
        pastDoubleClickGuard();
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
    }

    private static VodBean vod(String id, String name) {
        VodBean bean = new VodBean();
        bean.setId(id);
        bean.setName(name);
        return bean;
    }

    private static MixMedia22TagBean tag(String name, String link) {
        MixMedia22TagBean tag = new MixMedia22TagBean();
        tag.setId(name);
        tag.setName(name);
        tag.setLinkUrl(link);
        return tag;
    }
}
