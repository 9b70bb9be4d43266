/*
 * Exercises the politicians module under Robolectric against a stub server. It covers the main
 * tab's list and slider, paging, the region picker, the detail page with its related news and
 * introduction, the failure view on a server error, and how running pages take a new intent. Each
 * test starts a fresh server, and some reroute one path to fail with status 500 before any
 * activity is built. The helpers build intents that carry the module sign inside an extra bundle
 * named extra. They also take the last fragment the activity holds, give a RecyclerView a fixed
 * size so it creates rows, and search the view tree by type.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.bean.PoliticiansSortBean;
import com.zenbefen.android.factory.modpoliticiansstyle1.R;
import com.zenbefen.android.factory.testutil.Wait;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ModPoliticiansStyle1Test {
    /**
     * Module sign used to pick the tab, to prefix rerouted stub paths and to fill the sign extra
     * of each page intent.
     */
    private static final String SIGN = "ModPoliticiansStyle1";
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
    public void tabListsPoliticiansPagesAndOpensADetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(ConfigureUtils.getModuleSigns().indexOf(SIGN));
        ModPoliticiansStyle1Fragment fragment = (ModPoliticiansStyle1Fragment) shown(main);
        // The adapter is taken once; the waits below read its item count as pages arrive.
        BaseSimpleRecycleAdapter adapter = adapterOf(fragment.getView());
        // The slider comes from its own request: wait for both answers.
        Wait.until(() -> adapter.getAdapterItemCount() == 7 && slides(fragment) == 1, 5000);

        // Triggers the next page by calling the fragment's load-more handler directly with the
        // recycler layout, instead of scrolling.
        fragment.onLoadMore((RecyclerListener) fragment.getView().findViewById(R.id.recycler_layout), false);
        Wait.until(() -> adapter.getAdapterItemCount() == 10, 5000);
        // The first page held 7 rows and the second adds 3, so the second request starts at offset
        // 7 with a page size of 7.
        assertTrue(server.log().toString().contains("offset=7&count=7"));

        // A RecyclerView creates its child rows only in a measure and layout pass, so the list is
        // laid out before its children are read.
        RecyclerView list = layOut(find(fragment.getView(), RecyclerView.class));
        View firstRow = null;
        // Takes the first child that has a politician title, passing over children that lack one.
        for (int i = 0; i < list.getChildCount() && firstRow == null; i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.politicians_title) != null) firstRow = row;
        }
        assertEquals("张建国", ((TextView) firstRow.findViewById(R.id.politicians_title)).getText().toString());
        firstRow.performClick();
        // Robolectric records the started intent instead of launching it, so the detail page's
        // class and extras are read from that intent.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ModPoliticiansStyle1Detail1Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getBundleExtra("extra").getString("id"));
    }

    @Test
    public void aFailedSlideRequestLoadsTheListOnceWithoutAskingAgain() {
        // Every slide request fails with 500.
        server.route("/" + SIGN + "/politics_slide", req -> {
            throw new StubServer.Fail(500, "down");
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(ConfigureUtils.getModuleSigns().indexOf(SIGN));
        ModPoliticiansStyle1Fragment fragment = (ModPoliticiansStyle1Fragment) shown(main);
        Wait.until(() -> adapterOf(fragment.getView()).getAdapterItemCount() == 7, 5000);

        // Half a second past the list's arrival; the wait serves only as a pause, after which the
        // slide path must have been requested exactly once.
        long settled = System.currentTimeMillis() + 500;
        Wait.until(() -> System.currentTimeMillis() > settled, 5000);
        assertEquals(1, server.log().stream().filter(l -> l.contains("/politics_slide")).count());
    }

    @Test
    public void regionChoiceListsThatRegionsPoliticians() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(ConfigureUtils.getModuleSigns().indexOf(SIGN));
        View tab = shown(main).getView();
        Wait.until(() -> adapterOf(tab).getAdapterItemCount() == 7, 5000);
        // The region button sits inside the list's rows, so the list must be laid out before the
        // button can be found.
        layOut(find(tab, RecyclerView.class)).findViewById(R.id.politicians_locacity_btn).performClick();
        Intent choice = shadowOf(main).getNextStartedActivity();
        assertEquals(ModPoliticiansStyle1LocalListActivity.class.getName(), choice.getComponent().getClassName());
        ModPoliticiansStyle1LocalListActivity regions = Robolectric.buildActivity(ModPoliticiansStyle1LocalListActivity.class, choice).setup().get();
        ListView parents = regions.findViewById(R.id.policitians_sort_parent_list);
        ListView children = regions.findViewById(R.id.policitians_sort_child_list);
        // Both lists need adapters, and the child list starts with 2 entries.
        Wait.until(() -> parents.getAdapter() != null && children.getAdapter() != null && children.getAdapter().getCount() == 2, 5000);
        // Position 1 with id 1 selects the second parent region, whose children replace the list's
        // entries.
        parents.performItemClick(null, 1, 1);
        Wait.until(() -> "南县".equals(((PoliticiansSortBean) children.getAdapter().getItem(0)).getName()), 5000);
        View row = children.getAdapter().getView(0, null, children);
        // Lets 600 ms of delayed main-looper work run before the child row is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        row.performClick();

        Intent local = shadowOf(regions).getNextStartedActivity();
        assertEquals(ModPoliticiansStyle1Activity.class.getName(), local.getComponent().getClassName());
        // The list page is built from the intent the child row started, so it receives the chosen
        // region's extras.
        ModPoliticiansStyle1Activity page = Robolectric.buildActivity(ModPoliticiansStyle1Activity.class, local).setup().get();
        Fragment fragment = shown(page);
        BaseSimpleRecycleAdapter adapter = adapterOf(fragment.getView());
        Wait.until(() -> adapter.getAdapterItemCount() == 3, 5000);
        // The chosen region's id reaches the list request as fid.
        assertTrue(server.log().toString().contains("fid=321"));
        // Three rows fit the screen: no load-more starts until the user scrolls.
        layOut(find(fragment.getView(), RecyclerView.class));
        assertFalse(MixMedia22LiveTest.shown(fragment.getView(), "正在加载更多…"));
    }

    @Test
    public void detailShowsHeaderRelatedNewsAndFetchedIntroduction() {
        // The detail page is opened straight from an intent, without going through the list.
        Bundle extras = extras();
        extras.putString("id", "102");
        ModPoliticiansStyle1Detail1Activity page = Robolectric.buildActivity(ModPoliticiansStyle1Detail1Activity.class, intent(ModPoliticiansStyle1Detail1Activity.class, extras)).setup().get();
        Fragment fragment = shown(page);
        TextView title = fragment.getView().findViewById(R.id.detail_title);
        // The title is filled only once the politician's data arrives, so the test waits for it
        // before reading the other fields.
        Wait.until(() -> "李明华".contentEquals(title.getText()), 5000);
        assertEquals("市长", ((TextView) fragment.getView().findViewById(R.id.detail_content)).getText().toString());
        assertEquals("相关新闻", ((TextView) fragment.getView().findViewById(R.id.about_tv)).getText().toString());
        assertEquals("履历简介", ((TextView) fragment.getView().findViewById(R.id.intro_tv)).getText().toString());

        ViewPager pager = find(fragment.getView(), ViewPager.class);
        // The news list is looked up again on each poll because the pager's page holding it may
        // not exist yet.
        Wait.until(() -> {
            ListView news = fragment.getView().findViewById(R.id.news_list);
            return news != null && news.getAdapter() != null && news.getAdapter().getCount() == 3;
        }, 5000);
        ((TextView) fragment.getView().findViewById(R.id.intro_tv)).performClick();
        Wait.until(() -> pager.getCurrentItem() == 1, 5000);
        Wait.until(() -> {
            WebView web = fragment.getView().findViewById(R.id.web_view);
            return web != null && shadowOf(web).getLastLoadDataWithBaseURL() != null
                    && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("李明华，现任市长");
        }, 5000);
    }

    @Test
    public void detailShowsTheFailureViewOnAServerError() {
        // Every politics request fails with 500, so the detail data never arrives.
        server.route("/" + SIGN + "/politics", req -> {
            throw new StubServer.Fail(500, "down");
        });
        Bundle extras = extras();
        extras.putString("id", "101");
        ModPoliticiansStyle1Detail1Activity page = Robolectric.buildActivity(ModPoliticiansStyle1Detail1Activity.class, intent(ModPoliticiansStyle1Detail1Activity.class, extras)).setup().get();
        Fragment fragment = shown(page);
        // The failure layout id comes from the shared factory R class, not this module's R.
        View failure = fragment.getView().findViewById(com.zenbefen.android.factory.R.id.loading_failure_layout);
        Wait.until(() -> failure.getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.main_layout).getVisibility());
    }

    @Test
    public void aRunningPageShowsWhatANewIntentCarries() {
        Bundle region = extras();
        region.putString("isLocal", "1");
        region.putString("id", "321");
        // setup runs the list page through its start. newIntent then hands a second intent to the
        // same running instance.
        ActivityController<ModPoliticiansStyle1Activity> list = Robolectric.buildActivity(ModPoliticiansStyle1Activity.class, intent(ModPoliticiansStyle1Activity.class, region)).setup();
        // Copies the region bundle so that only the id changes, from 321 to 322.
        Bundle other = new Bundle(region);
        other.putString("id", "322");
        list.newIntent(intent(ModPoliticiansStyle1Activity.class, other));
        // Passes only once the page has requested region 322 and its list holds that region's
        // single politician.
        Wait.until(() -> server.log().toString().contains("fid=322") && adapterOf(shown(list.get()).getView()).getAdapterItemCount() == 1, 5000);

        Bundle politician = extras();
        politician.putString("id", "102");
        ActivityController<ModPoliticiansStyle1Detail1Activity> detail = Robolectric.buildActivity(ModPoliticiansStyle1Detail1Activity.class, intent(ModPoliticiansStyle1Detail1Activity.class, politician)).setup();
        Bundle next = extras();
        next.putString("id", "101");
        // The running detail page must switch from politician 102 to 101 and show the new title.
        detail.newIntent(intent(ModPoliticiansStyle1Detail1Activity.class, next));
        Wait.until(() -> "张建国".contentEquals(((TextView) shown(detail.get()).getView().findViewById(R.id.detail_title)).getText()), 5000);
    }

    private static Bundle extras() {
        Bundle b = new Bundle();
        b.putString("sign", SIGN);
        return b;
    }

    private static Intent intent(Class<?> cls, Bundle extras) {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls).putExtra("extra", extras);
    }

    /**
     * Returns the last fragment in the manager's list, whether visible or not, or null when the
     * manager holds none.
     */
    private static Fragment shown(FragmentActivity activity) {
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) shown = f;
        return shown;
    }

    /**
     * A fixed 1080 by 4000 pixel size lets the list create rows without a window; the height fits
     * all three rows of a region list.
     */
    private static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * Adapter of the first RecyclerView found depth-first; the cast throws ClassCastException for
     * any other adapter type.
     */
    private static BaseSimpleRecycleAdapter adapterOf(View root) {
        return (BaseSimpleRecycleAdapter) find(root, RecyclerView.class).getAdapter();
    }

    /**
     * Depth-first: returns the view itself when it is of the type, else the first match among its
     * descendants, or null.
     */
    private static <T> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) return cls.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T t = find(((ViewGroup) view).getChildAt(i), cls);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * Counts the slider layout's children, or 0 while that layout is absent.
     */
    private static int slides(ModPoliticiansStyle1Fragment fragment) {
        ViewGroup slide = fragment.getView().findViewById(R.id.politicains_slide_layout);
        return slide == null ? 0 : slide.getChildCount();
    }
}
