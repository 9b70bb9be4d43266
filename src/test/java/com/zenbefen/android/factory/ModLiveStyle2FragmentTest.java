/*
 * Runs the live-column fragment under Robolectric against a local stub server. setUp starts the
 * server, builds the main activity, switches to the ModLiveStyle2 tab and advances the main
 * looper's clock past the delayed column request. Each test then waits for a column's list to
 * fill. It checks the logged request, the row texts built from each LiveBean and the extras of the
 * page a row opens. waitForList and listOf find a column's list by walking the view tree for a
 * ListViewLayout whose tab title matches the column.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.LiveBean;
import com.zenbefen.android.factory.modlivestyle2.R;
import com.zenbefen.android.factory.testutil.Wait;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ModLiveStyle2FragmentTest {
    private StubServer server;
    private MainActivity activity;
    private ModLiveStyle2Fragment fragment;

    @Before
    public void setUp() {
        server = new StubServer().start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab position is the sign's index in the configured module list, so the test follows
        // whatever order the configuration gives.
        activity.selectTab(ConfigureUtils.getModuleSigns().indexOf("ModLiveStyle2"));
        fragment = ModSignUpStyle1FragmentTest.shown(activity, ModLiveStyle2Fragment.class);
        // The columns are asked for 500 ms after the start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheColumnsAsTabsAndEachColumnsChannels() {
        // The first column must hold exactly 20 channels; a list that settles at any other count
        // never satisfies the wait.
        ListViewLayout tv = waitForList("电视", 20);
        assertTrue(server.log().contains("GET api.example/ModLiveStyle2/channel?site=1&offset=0&node_id=1"));
        LiveBean first = (LiveBean) tv.getAdapter().getItem(0);
        View row = tv.getAdapter().getView(0, null, tv.getListView());
        assertEquals("新闻综合", ((TextView) row.findViewById(R.id.live_list_item_name)).getText().toString());
        // The time cell joins start and next time with a tilde, so a channel running from 08:00
        // with the next at 09:00 shows 08:00~09:00.
        assertEquals(first.getTime() + "~" + first.getNexttime(),
                ((TextView) row.findViewById(R.id.live_list_item_time_content)).getText().toString());

        // Clicking the second column's tab makes its list load; its first channel reports
        // audio-only as the string 1.
        MixMedia22LiveTest.shownView(fragment.getView(), "广播").performClick();
        ListViewLayout fm = waitForList("广播", 5);
        assertEquals("1", ((LiveBean) fm.getAdapter().getItem(0)).getAudio_only());
    }

    @Test
    public void aRowOpensItsLiveDetail() {
        ListViewLayout tv = waitForList("电视", 20);
        View row = tv.getAdapter().getView(0, null, tv.getListView());
        row.findViewById(R.id.live_list_item_main_layout).performClick();
        Intent[] detail = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled, so it can be read after
        // the wait.
        Wait.until(() -> (detail[0] = shadowOf(activity).getNextStartedActivity()) != null, 5000);
        assertEquals("com.zenbefen.android.factory.MixMediaStyle22ComplexActivity", detail[0].getComponent().getClassName());
        Bundle extra = detail[0].getBundleExtra("extra");
        assertEquals("1", extra.getString("id"));
        // The first channel of the TV column is opened as video: is_audio is the string 0.
        assertEquals("0", extra.getString("is_audio"));
        assertEquals("ModLiveStyle2", extra.getString("sign"));
    }

    /** Waits until the list of the column holds count channels. */
    private ListViewLayout waitForList(String column, int count) {
        // Waits first for the column's tab title, then polls for the list itself, looking it up
        // again on each poll because it may not exist yet.
        Wait.until(() -> MixMedia22LiveTest.shown(fragment.getView(), column), 5000);
        ListViewLayout[] list = new ListViewLayout[1];
        Wait.until(() -> (list[0] = listOf(fragment.getView(), column)) != null && list[0].getAdapter().getCount() == count, 5000);
        return list[0];
    }

    /**
     * Depth-first search that returns the first ListViewLayout whose tab title equals column;
     * lists without a tab are passed over, and null comes back when nothing matches.
     */
    private static ListViewLayout listOf(View view, String column) {
        if (view instanceof ListViewLayout && ((ListViewLayout) view).getTab() != null
                && column.equals(((ListViewLayout) view).getTab().getTitle())) {
            return (ListViewLayout) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListViewLayout found = listOf(((ViewGroup) view).getChildAt(i), column);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
