/*
 * Robolectric tests of ModCommunityStyle6Fragment, reached by selecting its tab in MainActivity
 * against a fresh StubServer. They check that the forum list fills a two-column grid with pages of
 * 20 and then 5, that a bound cell opens its forum link in a browser intent, and that empty and
 * failing replies show the matching views. The fragment and the list are looked up through
 * ModSignUpStyle1FragmentTest's helpers. shownText checks visibility flags rather than isShown
 * because the cell it checks is bound by hand and never attached to a window.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zenbefen.android.factory.testutil.Wait;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModCommunityStyle6FragmentTest {
    private StubServer server;
    /**
     * Set by open(), and read later for started intents and resource strings.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        server = new StubServer().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ModCommunityStyle6Fragment open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab index is the module sign's position in the configured list of module signs.
        activity.selectTab(ConfigureUtils.getModuleSigns().indexOf("ModCommunityStyle6"));
        return ModSignUpStyle1FragmentTest.shown(activity, ModCommunityStyle6Fragment.class);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsForumsInTwoColumnsPagesAndOpensAForumsDetailLink() {
        ModCommunityStyle6Fragment fragment = open();
        RecyclerViewLayout list = ModSignUpStyle1FragmentTest.find(fragment.getView(), RecyclerViewLayout.class);
        // The first page from the stub holds 20 forums.
        Wait.until(() -> list.getAdapter().getAdapterItemCount() == 20, 5000);
        assertEquals(2, ((GridLayoutManager) list.getRecyclerview().getLayoutManager()).getSpanCount());

        // false asks for the next page; the request carries offset=20, the count already held, and
        // the 5 more items bring the total to 25.
        fragment.onLoadMore(list, false);
        Wait.until(() -> list.getAdapter().getAdapterItemCount() == 25, 5000);
        assertTrue(server.log().contains("GET api.example/ModCommunityStyle6/bbs_forum_index?site=1&offset=20"));

        BaseSimpleRecycleAdapter<RVBaseViewHolder> adapter = list.getAdapter();
        // A holder is created and bound by hand for position 0, so the test gets a row view
        // without waiting for the RecyclerView to lay one out.
        RVBaseViewHolder cell = adapter.onCreateViewHolder(list.getRecyclerview(), adapter.getItemViewType(0));
        adapter.onBindViewHolder(cell, 0);
        assertTrue(shownText(cell.itemView, "美食圈"));
        cell.itemView.performClick();
        // The cell's click goes out as an ACTION_VIEW intent recorded on the activity's shadow.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("http://bbs.example/forum?site=1&id=1"), web.getData());
    }

    @Test
    public void anEmptyAnswerShowsTheEmptyView() {
        // The stub now answers the forum index with an empty array from the first request on.
        server.route("/ModCommunityStyle6/bbs_forum_index", req -> "[]");
        ModCommunityStyle6Fragment fragment = open();
        Wait.until(() -> shownText(fragment.getView(), activity.getString(R.string.widgets_list_empty)), 5000);
    }

    @Test
    public void anEmptyRefreshAfterAListEmptiesIt() {
        ModCommunityStyle6Fragment fragment = open();
        RecyclerViewLayout list = ModSignUpStyle1FragmentTest.find(fragment.getView(), RecyclerViewLayout.class);
        Wait.until(() -> list.getAdapter().getAdapterItemCount() == 20, 5000);

        // Only requests after this point get the empty answer; the first 20 forums are already on
        // screen.
        server.route("/ModCommunityStyle6/bbs_forum_index", req -> "[]");
        // true reloads from the start, so the empty reply replaces the list rather than adding
        // nothing to it.
        fragment.onLoadMore(list, true);
        Wait.until(() -> shownText(fragment.getView(), activity.getString(R.string.widgets_list_empty)), 5000);
        assertEquals(0, list.getAdapter().getAdapterItemCount());
    }

    @Test
    public void aServerFailureShowsTheFailureView() {
        // Every forum index request fails with status 500.
        server.route("/ModCommunityStyle6/bbs_forum_index", req -> {
            throw new StubServer.Fail(500, "down");
        });
        ModCommunityStyle6Fragment fragment = open();
        Wait.until(() -> shownText(fragment.getView(), activity.getString(R.string.widgets_list_failure)), 5000);
    }

    /** True when a visible TextView under visible groups shows the text. */
    private static boolean shownText(View view, String text) {
        // Checks only the VISIBLE flags along the path it walks, with no window attachment needed,
        // so it also works on a detached bound cell.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // A group that is invisible or gone cuts off its whole subtree from the search.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shownText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // Reached when neither this view nor any visible descendant holds the text.
        return false;
    }
}
