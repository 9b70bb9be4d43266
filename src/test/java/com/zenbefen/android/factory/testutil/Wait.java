/*
 * Each pass runs what the main looper has due and then tests the condition, so a result posted
 * from a background thread is seen on the first pass after it arrives. The deadline is wall-clock
 * time, not the looper's clock.
 */
package com.zenbefen.android.factory.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Test helper: pumps Robolectric's paused main looper until a condition holds, failing on timeout. */
public final class Wait {
    private Wait() {
    }

    public static void until(BooleanSupplier cond, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within " + ms + " ms");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
