/*
 * Builds the launcher activity in Robolectric against a started stub server, then checks its tabs
 * against the configured modules. The test reads every module's title from ConfigureUtils and
 * walks the activity's view tree for clickable text views that bear one of those titles. It then
 * compares the number of tabs, the titles left out and the colour of the first tab. Last, it
 * checks that the first fragment in the activity's fragment manager is the first module's
 * configured main fragment, with that module's sign as its "sign" argument.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
import java.util.Arrays;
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
    public void showsTheModulesWithAMainFragmentAsTabsAndTheFirstModule() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        List<String> titles = new ArrayList<>();
        List<TextView> tabs = new ArrayList<>();
        for (String sign : ConfigureUtils.getModuleSigns()) {
            titles.add(ConfigureUtils.getModuleData(sign).get("title"));
        }
        collectTabs(activity.getWindow().getDecorView(), titles, tabs);
        // 融媒, 专题 and 现场 have no main fragment in the build: they are no tabs.
        assertEquals(12, titles.size());
        // Of the 12 configured modules, the three titles named above are left out, so 12 - 3 = 9
        // tabs remain.
        assertEquals(9, tabs.size());
        for (TextView tab : tabs) {
            assertFalse(Arrays.asList("融媒", "专题", "现场").contains(tab.getText().toString()));
        }
        // The first tab carries the main colour, which matches the first module's fragment being
        // the one shown below.
        assertEquals(Variable.MAIN_COLOR, tabs.get(0).getCurrentTextColor());

        // The first tab shows its module's main fragment.
        String first = ConfigureUtils.getModuleData(ConfigureUtils.getModuleSigns().get(0)).get("fragment");
        // The fragment manager's first fragment is taken to be the one the first tab put on
        // screen.
        Fragment shown = activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(first, shown.getClass().getName());
        assertEquals(ConfigureUtils.getModuleSigns().get(0), shown.getArguments().getString("sign"));
    }

    /**
     * Depth-first walk that keeps every text view with a click listener whose text equals some
     * module title. A title that appears on two clickable views is kept twice, which the count of
     * 9 would then catch.
     */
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
}
