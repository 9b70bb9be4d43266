package com.zenbefen.android.factory.listeners;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OnClickEffectiveListenerTest {

    private int clicks;

    @Test
    public void aSecondClickWithinTheIntervalIsDropped() {
        View button = new View(RuntimeEnvironment.getApplication());
        button.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                clicks++;
            }
        });

        button.performClick();
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        button.performClick();
        assertEquals(1, clicks);

        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        button.performClick();
        assertEquals(2, clicks);
    }
}
