/*
 * Robolectric tests cover the ModSpecialStyle5 special-topic screens against a stub server. They
 * check opening a special from the apps tab, the header, the 14 rows grouped by column, chip and
 * grid navigation, the list adapter's binding and click extras, the mapping from cssid to row
 * class, and both the failure view and the cached fallback when a detail request fails. Each
 * detail page built through open is kept in pages, so tearDown can destroy it before the server
 * stops. The helpers intent and open build a detail page. layOut and pump advance the main looper,
 * and find and clickable locate views by text and by click listener.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.zenbefen.android.factory.adapter.ModSpecialStyle5DetailAdapter;
import com.zenbefen.android.factory.adapter.ModSpecialStyle5ListAdapter;
import com.zenbefen.android.factory.bean.SpecialBean;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.modspecial5.R;
import com.zenbefen.android.factory.testutil.Wait;
import com.zenbefen.android.factory.ui.ModSpecialStyle5CloumnUI;
import com.zenbefen.android.factory.ui.ModSpecialStyle5UI1;
import com.zenbefen.android.factory.ui.ModSpecialStyle5UI13;
import com.zenbefen.android.factory.ui.ModSpecialStyle5UI16;
import com.zenbefen.android.factory.ui.ModSpecialStyle5UI2;
import com.zenbefen.android.factory.ui.ModSpecialStyle5UI3;
import com.zenbefen.android.factory.ui.ModSpecialStyle5UI36;
import com.zenbefen.android.factory.ui.ModSpecialStyle5UI4;
import com.zenbefen.android.factory.ui.ModSpecialStyle5UI60;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The special topic detail (reached from the apps page) and the special list rows, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ModSpecialStyle5Test {
    /**
     * The module sign is used in the intents, the adapters, the config lookup and the stub route
     * paths.
     */
    private static final String SIGN = "ModSpecialStyle5";
    private StubServer server;
    /**
     * Holds the controller of every detail page built by open, in order of opening.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @Before
    public void setUp() {
        server = new StubServer().start();
    }

    @After
    public void tearDown() {
        // Destroyed pages leave the app's event bus.
        for (ActivityController<?> page : pages) page.pause().stop().destroy();
        // The server stops only after the pages are destroyed, so no page loses its server while
        // it is still active.
        server.stop();
    }

    @Test
    public void theAppsIconOpensTheWholeSpecialWithHeaderChipsAndGroupedRows() {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The apps page is the first tab.
        View root = main.getSupportFragmentManager().getFragments().get(0).getView();
        // The tree is walked again on each poll, because the icon may be added after the first
        // check.
        Wait.until(() -> find(root, "专题") != null && find(root, "专题").isShown(), 5000);
        // Advances the main looper clock by 600 ms before the click, so that posted work that is
        // due runs first.
        pump(600);
        // The text view may have no listener of its own, so clickable climbs to the nearest
        // ancestor that has one.
        clickable(find(root, "专题")).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ModSpecialStyle5Detail1Activity.class.getName(), next.getComponent().getClassName());
        // The special id travels inside the Bundle stored under "extra".
        assertEquals("1", next.getBundleExtra("extra").getString("id"));

        ModSpecialStyle5Detail1Fragment page = open(next);
        View header = page.xRefreshRecycleView.getHeaderView();
        TextView title = header.findViewById(R.id.special5_theme_title);
        // The title is filled in asynchronously once the detail answer arrives.
        Wait.until(() -> "城市更新进行时".contentEquals(title.getText()), 5000);
        // The expected brief text includes three leading spaces.
        assertEquals("   聚焦老城改造。记录街巷新貌。", ((TextView) header.findViewById(R.id.special5_theme_brief_tv)).getText().toString());
        assertEquals(View.VISIBLE, header.findViewById(R.id.special5_theme_iv).getVisibility());

        ModSpecialStyle5DetailAdapter adapter = (ModSpecialStyle5DetailAdapter) page.xRefreshRecycleView.getAdapter();
        // Load-more is off, so the first answer carries the whole special: 14 rows in 4 columns.
        Wait.until(() -> adapter.getAdapterItemCount() == 14, 5000);
        FlexboxLayout chips = header.findViewById(R.id.item_list_flex);
        // There is one chip for each column, so 4 chips, and the chip at index 3 is the last
        // column.
        assertEquals(4, chips.getChildCount());
        assertEquals("街坊声音", ((TextView) chips.getChildAt(3)).getText().toString());
        // Rows are grouped by column; the last row of a group is marked.
        StringBuilder groups = new StringBuilder();
        // Each row contributes the first character of its column name, so the expected string
        // shows group sizes 5, 3, 4 and 2, which add up to 14.
        for (int i = 0; i < 14; i++) {
            groups.append(adapter.getItemData(i).getSpecialContentColumn().charAt(0));
        }
        assertEquals("最最最最最现现现视视视视街街", groups.toString());
        // With groups at indexes 0–4, 5–7, 8–11 and 12–13, rows 4 and 11 close the first and third
        // groups.
        assertTrue(adapter.getItemData(4).isLastItem() && adapter.getItemData(11).isLastItem());
        // A column chip adds no extra row: the column names come from the sticky headers.
        assertEquals(ModSpecialStyle5UI60.class, adapter.onCreateViewHolder(page.xRefreshRecycleView.getRecyclerview(), adapter.getItemViewType(9)).getClass());
    }

    @Test
    public void aChipScrollsToItsColumnAndARowOpensItsContent() {
        ModSpecialStyle5Detail1Fragment page = open(intent("1"));
        ModSpecialStyle5DetailAdapter adapter = (ModSpecialStyle5DetailAdapter) page.xRefreshRecycleView.getAdapter();
        Wait.until(() -> adapter.getAdapterItemCount() == 14, 5000);
        // The list is laid out for real first, so the visible positions can be read.
        RecyclerView list = layOut(page.xRefreshRecycleView.getRecyclerview());
        LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
        // Before the chip is tapped, position 9 is not on screen.
        assertTrue(manager.findLastVisibleItemPosition() < 9);

        // "视频报道" follows 5 + 3 rows, so its first row is adapter position 9 (after the header).
        FlexboxLayout chips = page.xRefreshRecycleView.getHeaderView().findViewById(R.id.item_list_flex);
        pump(600);
        // The chip at index 2 is the third column, "视频报道".
        chips.getChildAt(2).performClick();
        layOut(list);
        // Position 9 must fall inside the visible range after the jump.
        assertTrue(manager.findFirstVisibleItemPosition() <= 9 && 9 <= manager.findLastVisibleItemPosition());

        // The column's header is pinned at the top, over its first row once that row scrolls under
        // it; tapping it asks for the column's list page, which this program does not hold.
        list.scrollBy(0, 100);
        // The list is drawn once into an offscreen bitmap that is the screen width wide and 800 px
        // high, so anything placed during drawing is in position before the touch is sent.
        list.draw(new Canvas(Bitmap.createBitmap(Variable.WIDTH, 800, Bitmap.Config.ARGB_8888)));
        List<Integer> underneath = new ArrayList<>();
        // The listener records every action the row under (10, 10) receives; add returns true, so
        // "&& false" makes the listener return false and leave the event unconsumed.
        list.findChildViewUnder(10, 10).setOnTouchListener((v, e) -> underneath.add(e.getActionMasked()) && false);
        long now = SystemClock.uptimeMillis();
        // A DOWN at (10, 10) followed 50 ms later by an UP at the same point is dispatched through
        // the list, the way a real tap would be.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(page.getString(com.zenbefen.android.factory.R.string.no_module), ShadowToast.getTextOfLatestToast());
        // The header took the tap: the row under it got no click.
        assertEquals(MotionEvent.ACTION_CANCEL, (int) underneath.get(underneath.size() - 1));

        // The special row "老街新颜" opens that special through its link.
        View row = null;
        // The loop searches the laid-out children and stops at the first row whose title_tv reads
        // "老街新颜".
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.title_tv);
            if (t != null && "老街新颜".contentEquals(t.getText())) row = list.getChildAt(i);
        }
        // If that row was not among the laid-out children, the list scrolls to adapter position 4
        // and takes the view placed there.
        if (row == null) {
            list.scrollToPosition(4);
            layOut(list);
            row = list.getLayoutManager().findViewByPosition(4);
        }
        pump(600);
        row.performClick();
        Intent next = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(ModSpecialStyle5Detail1Activity.class.getName(), next.getComponent().getClassName());
        // The row links to special id "2".
        assertEquals("2", next.getBundleExtra("extra").getString("id"));
    }

    @Test
    public void theNewApiGivesTheColumnsAndAGridChipScrollsToItsColumn() throws Exception {
        // Both flags are written into the module's attrs JSON before the page is opened, so the
        // page is built reading them.
        Map<String, String> module = ConfigureUtils.getModuleData(SIGN);
        // The attrs string is parsed, given the two keys and turned back into a string.
        module.put("attrs", new JSONObject(module.get("attrs")).put("isNewSpecialApi", "1").put("specialGridStyle", "1").toString());
        ModSpecialStyle5Detail1Fragment page = open(intent("1"));
        ModSpecialStyle5DetailAdapter adapter = (ModSpecialStyle5DetailAdapter) page.xRefreshRecycleView.getAdapter();
        Wait.until(() -> adapter.getAdapterItemCount() == 14, 5000);
        // With these flags the column names still fill the rows, and row 11 is the last row of
        // "视频报道".
        assertEquals("视频报道", adapter.getItemData(11).getSpecialContentColumn());

        GridView grid = page.xRefreshRecycleView.getHeaderView().findViewById(R.id.item_list_grid);
        // With the grid style, the grid is shown and the flexbox chips are hidden.
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, page.xRefreshRecycleView.getHeaderView().findViewById(R.id.item_list_flex).getVisibility());
        RecyclerView list = layOut(page.xRefreshRecycleView.getRecyclerview());
        LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
        assertTrue(manager.findLastVisibleItemPosition() < 9);
        // A new grid cell for index 2 is built and tapped, which targets the same column at
        // position 9.
        grid.getAdapter().getView(2, null, grid).performClick();
        layOut(list);
        assertTrue(manager.findFirstVisibleItemPosition() <= 9 && 9 <= manager.findLastVisibleItemPosition());

        // The tap jumped there, so the user's next scroll, once it stops, is not snapped back to the column.
        int top = manager.findViewByPosition(9).getTop();
        // The user scrolls 300 px up; layOut pumps the looper so the smooth scroll runs to its
        // end.
        list.smoothScrollBy(0, -300);
        layOut(list);
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, list.getScrollState());
        // Row 9 moved down by exactly 300 px and was not pulled back to the top of its column.
        assertEquals(top + 300, manager.findViewByPosition(9).getTop());
    }

    @Test
    public void theListAdapterDrawsGivenSpecialsAndOpensTheDetail() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This builds the list adapter alone, with no fragment, using MainActivity only as its
        // context.
        ModSpecialStyle5ListAdapter adapter = new ModSpecialStyle5ListAdapter(activity, SIGN);
        SpecialBean bean = new SpecialBean();
        bean.setId("2");
        bean.setTitle("老街新颜");
        bean.setColumn_id("7");
        bean.setColumn_name("专题");
        bean.setImgUrl("http://img.example/special/2.jpg");
        ArrayList<SpecialBean> specials = new ArrayList<>();
        specials.add(bean);
        // The adapter holds a single special, so position 0 is that bean.
        adapter.appendData(specials);

        FrameLayout parent = new FrameLayout(activity);
        // The holder is created under a detached FrameLayout and bound at position 0.
        RVBaseViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        TextView bottom = holder.itemView.findViewById(R.id.special5_list_bottom_title);
        assertEquals("老街新颜", bottom.getText().toString());
        // The title shows in the bottom title view while the top title view stays hidden.
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.special5_list_title).getVisibility());
        // specialListImageScale 0.5 of the config.
        View pic = holder.itemView.findViewById(R.id.special5_list_indexpic);
        // With scale 0.5, the height is half the width after integer division, so a width of 1080
        // gives a height of 540.
        assertEquals(pic.getLayoutParams().width / 2, pic.getLayoutParams().height);

        pump(600);
        holder.itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModSpecialStyle5Detail1Activity.class.getName(), next.getComponent().getClassName());
        // The click copies the bean's id, title, column id, column name and the adapter's sign
        // into the "extra" Bundle.
        Bundle extra = next.getBundleExtra("extra");
        assertEquals("2", extra.getString("id"));
        assertEquals("老街新颜", extra.getString("title"));
        assertEquals("7", extra.getString("column_id"));
        assertEquals("专题", extra.getString("column_name"));
        assertEquals(SIGN, extra.getString("sign"));
    }

    @Test
    public void theRowClassFollowsTheCssid() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This array and rows run in parallel. For example, "" maps to UI2, "5" to UI3, "21" to
        // UI4, and with empty module data "77" falls to UI2.
        String[] cssids = {"1", "", "3", "5", "4", "21", "9", "36", "10", "40", "13", "16", "60", "special_header", "77"};
        Class<?>[] rows = {ModSpecialStyle5UI1.class, ModSpecialStyle5UI2.class, ModSpecialStyle5UI3.class, ModSpecialStyle5UI3.class,
                ModSpecialStyle5UI4.class, ModSpecialStyle5UI4.class, ModSpecialStyle5UI36.class, ModSpecialStyle5UI36.class,
                ModSpecialStyle5UI2.class, ModSpecialStyle5UI2.class, ModSpecialStyle5UI13.class, ModSpecialStyle5UI16.class,
                ModSpecialStyle5UI60.class, ModSpecialStyle5CloumnUI.class, ModSpecialStyle5UI2.class};
        // The empty map gives the adapter no attrs, so the default row class applies.
        ModSpecialStyle5DetailAdapter adapter = adapterWith(activity, new HashMap<>(), cssids);
        FrameLayout parent = new FrameLayout(activity);
        for (int i = 0; i < cssids.length; i++) {
            // The cssid is used as the failure message, so a failing case names itself.
            assertSame(cssids[i], rows[i], adapter.onCreateViewHolder(parent, adapter.getItemViewType(i)).getClass());
        }
        // speicialListDefaultStyle 9 sends unknown cssids to UI36.
        Map<String, String> moduleData = new HashMap<>();
        moduleData.put("attrs", "{\"speicialListDefaultStyle\":\"9\"}");
        ModSpecialStyle5DetailAdapter style9 = adapterWith(activity, moduleData, "77");
        assertSame(ModSpecialStyle5UI36.class, style9.onCreateViewHolder(parent, style9.getItemViewType(0)).getClass());
    }

    @Test
    public void aFailedDetailShowsTheFailureView() {
        // Every special_detail request now fails with status 500.
        server.route("/" + SIGN + "/special_detail", req -> {
            throw new StubServer.Fail(500, "down");
        });
        ModSpecialStyle5Detail1Fragment page = open(intent("1"));
        String failure = page.getString(com.zenbefen.android.factory.R.string.widgets_list_failure);
        Wait.until(() -> find(page.xRefreshRecycleView, failure) != null && find(page.xRefreshRecycleView, failure).isShown(), 5000);
        // The inner list is hidden while the failure view shows.
        assertEquals(View.GONE, page.xRefreshRecycleView.getxRefreshRecycleView().getVisibility());
        // No special_content request is logged, so content is not fetched after the detail fails.
        assertFalse(server.log().stream().anyMatch(l -> l.contains("special_content")));
    }

    @Test
    public void aFailedDetailFallsBackToTheCachedSpecial() {
        // The first opening succeeds, and its result is what the second opening falls back to.
        ModSpecialStyle5Detail1Fragment first = open(intent("1"));
        TextView firstTitle = first.xRefreshRecycleView.getHeaderView().findViewById(R.id.special5_theme_title);
        Wait.until(() -> "城市更新进行时".contentEquals(firstTitle.getText()), 5000);
        server.route("/" + SIGN + "/special_detail", req -> {
            throw new StubServer.Fail(500, "down");
        });
        ModSpecialStyle5Detail1Fragment again = open(intent("1"));
        TextView title = again.xRefreshRecycleView.getHeaderView().findViewById(R.id.special5_theme_title);
        Wait.until(() -> "城市更新进行时".contentEquals(title.getText()), 5000);
        // The fallback restores both the header title and all 14 rows.
        Wait.until(() -> again.xRefreshRecycleView.getAdapter().getAdapterItemCount() == 14, 5000);
    }

    /**
     * Builds one SpecialContent per cssid, with only its cssid set, and appends them in order, so
     * item i has cssids[i].
     */
    private static ModSpecialStyle5DetailAdapter adapterWith(Activity activity, Map<String, String> moduleData, String... cssids) {
        ModSpecialStyle5DetailAdapter adapter = new ModSpecialStyle5DetailAdapter(activity, SIGN, moduleData);
        ArrayList<SpecialContent> items = new ArrayList<>();
        for (String cssid : cssids) {
            SpecialContent item = new SpecialContent();
            item.setCssid(cssid);
            items.add(item);
        }
        adapter.appendData(items);
        return adapter;
    }

    private static Intent intent(String id) {
        Bundle extras = new Bundle();
        extras.putString("sign", SIGN);
        extras.putString("id", id);
        // The intent has the same shape the app's own intents have in the tests above: a Bundle
        // under "extra" holding the sign and id.
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ModSpecialStyle5Detail1Activity.class).putExtra("extra", extras);
    }

    private ModSpecialStyle5Detail1Fragment open(Intent intent) {
        // setup() takes the activity through create, start and resume before the fragment is read.
        ActivityController<ModSpecialStyle5Detail1Activity> controller = Robolectric.buildActivity(ModSpecialStyle5Detail1Activity.class, intent).setup();
        pages.add(controller);
        FragmentActivity activity = controller.get();
        Fragment shown = null;
        // The last fragment in the manager's list is taken; the cast fails with ClassCastException
        // if it is not the detail fragment.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) shown = f;
        return (ModSpecialStyle5Detail1Fragment) shown;
    }

    /** Lays the list out in its window, as a frame does; a size set by hand is undone by the frame that a loaded image asks for. */
    private static RecyclerView layOut(RecyclerView list) {
        // Three rounds of a layout request followed by a 300 ms pump let each layout pass run
        // along with any frame it triggers.
        for (int i = 0; i < 3; i++) {
            list.requestLayout();
            pump(300);
        }
        return list;
    }

    private static void pump(long ms) {
        // Advances the paused main looper's clock by ms and runs the tasks that fall due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static View find(View view, String text) {
        // contentEquals compares characters only, so styled text still matches plain text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View clickable(View view) {
        while (view != null && !view.hasOnClickListeners()) view = (View) view.getParent();
        // The test fails here if no ancestor has a click listener.
        assertNotNull(view);
        return view;
    }
}
