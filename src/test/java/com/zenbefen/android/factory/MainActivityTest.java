package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = new StubServer().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheConfiguredModulesAsTabsAndTheFirstModule() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        List<String> titles = new ArrayList<>();
        List<TextView> tabs = new ArrayList<>();
        for (String sign : ConfigureUtils.getModuleSigns()) {
            titles.add(ConfigureUtils.getModuleData(sign).get("title"));
        }
        collectTabs(activity.getWindow().getDecorView(), titles, tabs);
        assertEquals(12, titles.size());
        assertEquals(titles.size(), tabs.size());
        assertEquals(Variable.MAIN_COLOR, tabs.get(0).getCurrentTextColor());

        // The first tab shows its module's main fragment, or the "no module" text when that
        // class can't be made.
        String first = ConfigureUtils.getModuleData(ConfigureUtils.getModuleSigns().get(0)).get("fragment");
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            shown = f;
        }
        if (shown != null) {
            assertEquals(first, shown.getClass().getName());
            assertEquals(ConfigureUtils.getModuleSigns().get(0), shown.getArguments().getString("sign"));
        } else {
            assertTrue(findShownText(activity.getWindow().getDecorView(), activity.getString(R.string.no_module)));
        }
    }

    private static void collectTabs(View view, List<String> titles, List<TextView> tabs) {
        if (view instanceof TextView && view.hasOnClickListeners() && titles.contains(((TextView) view).getText().toString())) {
            tabs.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTabs(((ViewGroup) view).getChildAt(i), titles, tabs);
            }
        }
    }

    private static boolean findShownText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findShownText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
