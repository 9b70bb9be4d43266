package com.zenbefen.android.library;

import static org.junit.Assert.assertEquals;

import com.zenbefen.android.factory.testutil.Wait;
import com.zenbefen.android.library.bean.EventBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventUtilTest {

    /** EventBus-2 style receiver: a plain onEventMainThread without annotation. */
    public static class PlainReceiver {
        final List<String> got = new ArrayList<>();

        public void onEventMainThread(EventBean event) {
            got.add(event.sign + "/" + event.action + "/" + event.object);
        }
    }

    /** Overrides the plain method with an annotated one: gets each event once. */
    public static class AnnotatedReceiver extends PlainReceiver {
        @Override
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(EventBean event) {
            super.onEventMainThread(event);
        }
    }

    @Test
    public void bothReceiverKindsGetAnEventPostedFromABackgroundThread() throws Exception {
        PlainReceiver plain = new PlainReceiver();
        AnnotatedReceiver annotated = new AnnotatedReceiver();
        EventUtil.getInstance().register(plain);
        EventUtil.getInstance().register(annotated);
        EventUtil.getInstance().register(plain);

        Thread poster = new Thread(() -> EventUtil.getInstance().post("sign1", "refresh", 2));
        poster.start();
        poster.join();
        Wait.until(() -> plain.got.size() + annotated.got.size() >= 2, 3000);

        assertEquals("[sign1/refresh/2]", plain.got.toString());
        assertEquals("[sign1/refresh/2]", annotated.got.toString());

        EventUtil.getInstance().unregister(plain);
        EventUtil.getInstance().unregister(annotated);
        EventUtil.getInstance().post("sign1", "refresh", 3);
        assertEquals(1, plain.got.size());
        assertEquals(1, annotated.got.size());
    }
}
