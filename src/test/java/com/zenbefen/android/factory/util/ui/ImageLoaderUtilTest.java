package com.zenbefen.android.factory.util.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.testutil.Wait;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderUtilTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = new StubServer().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theServersPictureReplacesThePlaceholder() {
        ImageView view = new ImageView(app);

        ImageLoaderUtil.loadingImg(app, "http://img.example/apps/icon_1.png", view, ImageLoaderUtil.loading_50);

        assertEquals(R.drawable.widgets_ui_loading_50, shadowOf(view.getDrawable()).getCreatedFromResId());
        Wait.until(() -> view.getDrawable() instanceof BitmapDrawable, 5000);
        assertTrue(((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() > 0);
    }

    @Test
    public void aFailedLoadKeepsThePlaceholderAndTellsTheListener() {
        ImageView view = new ImageView(app);
        boolean[] failed = new boolean[1];

        ImageLoaderUtil.loadingImg(app, view,
                ImageLoaderUtil.setImageLoadMap("http://img.example/apps/no_such_picture", ImageLoaderUtil.loading_400, 0, 0, 0, 0),
                new LoadingImageListener() {
                    @Override
                    public <T> void onResourceReady(T resource) {
                    }

                    @Override
                    public void onLoadFailed() {
                        failed[0] = true;
                    }
                });

        Wait.until(() -> failed[0], 5000);
        assertEquals(R.drawable.widgets_ui_loading_400, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
