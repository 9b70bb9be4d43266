/*
 * Fills the live channel row adapter with one audio-only channel, binds its row directly and
 * checks what its taps start. The play icon sends a play and then a pause to the audio service,
 * read in order from Robolectric's queue of started services. A tap on the row itself starts the
 * interactive page, carrying the channel's id and audio flag in its "extra" bundle.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.factory.MixMedia22LiveTest.pastDoubleClickGuard;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.adapter.ModMixMediaStyle22ListAdapter;
import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/** The live channel rows (ModMixMediaStyle22ListAdapter) a caller fills with its channels. */
@RunWith(RobolectricTestRunner.class)
public class MixMedia22ChannelRowsTest {

    @Test
    public void thePlayIconTogglesTheAudioServiceAndTheRowOpensTheInteractivePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MixMediaBean radio = new MixMediaBean();
        radio.setId("3");
        radio.setName("交通广播");
        radio.setAudio_only("1");
        radio.setM3u8("http://live.example/fm3.m3u8");
        // The row is bound by calling the adapter directly with a throwaway parent, with no list
        // view in between.
        ModMixMediaStyle22ListAdapter adapter = new ModMixMediaStyle22ListAdapter(main, "MixMedia22", ConfigureUtils.getModuleData("MixMedia22"));
        adapter.appendData(new ArrayList<>(Collections.singletonList(radio)));
        View row = adapter.getView(0, null, new FrameLayout(main));

        pastDoubleClickGuard();
        row.findViewById(R.id.mixmedia3_list_item_video_play_iv).performClick();
        Intent play = shadowOf(main).getNextStartedService();
        assertEquals(AudioService.class.getName(), play.getComponent().getClassName());
        assertEquals("play", play.getStringExtra("state"));
        assertEquals("http://live.example/fm3.m3u8", play.getStringExtra("url"));
        // Rebinding the same row view lets it show the playing state, so the second tap on the
        // icon sends a pause.
        row = adapter.getView(0, row, new FrameLayout(main));
        pastDoubleClickGuard();
        row.findViewById(R.id.mixmedia3_list_item_video_play_iv).performClick();
        assertEquals("pause", shadowOf(main).getNextStartedService().getStringExtra("state"));

        row.performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(MixMediaStyle22ComplexActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("3", page.getBundleExtra("extra").getString("id"));
        // The channel's audio_only of "1" reaches the page as is_audio.
        assertEquals("1", page.getBundleExtra("extra").getString("is_audio"));
    }
}
