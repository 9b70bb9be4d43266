/*
 * Drives the style-11 spot module's adapter and views inside a Robolectric activity while a stub
 * server runs, and checks what a user sees and what each tap produces. The row test builds
 * SpotBean items and feeds them through ModSpotStyle11Adapter into a RecyclerView. That list is
 * measured at a fixed 720 by 8000 so these rows all get views, and the test then reads the views
 * by position. It also swaps the module's list_style in the shared configuration map and puts it
 * back in a finally block. The other tests build the chat box, sort header and avatar picker
 * directly on the host activity and record their callbacks in lists.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ModSpotStyle11Adapter;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.modspotstyle11.R;
import com.zenbefen.android.factory.testutil.Wait;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.ModSpotStyle11ShowHostChatEditBox;
import com.zenbefen.android.factory.views.ModSpotStyle11StarShowListHeaderView;
import com.zenbefen.android.factory.views.Spot11SelectAvatarView;
import com.zenbefen.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The spot module's controls (list rows, host chat box, sort header, avatar picker) through their public use. */
@RunWith(RobolectricTestRunner.class)
public class SpotStyle11ControlsTest {
    /**
     * Serves both as the key for the module's configuration and as the prefix of the stub server's
     * click store, "ModSpotStyle11/clicks".
     */
    private static final String SIGN = "ModSpotStyle11";
    private StubServer server;
    private Activity host;

    @Before
    public void setUp() {
        // Each test gets a fresh server, so clicks stored by one test are not counted in another;
        // tearDown stops it.
        server = new StubServer().start();
        // setup() takes the activity through create, start and resume, so it can hold views and
        // its shadow records every activity it starts.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rowsTakeTheirCardByTypeAndListStyleAndATapFollowsTheItem() throws Exception {
        // The test later changes this map in place with put, so the attrs string read on the next
        // line is the original value to restore.
        Map<String, String> module = ConfigureUtils.getModuleData(SIGN);
        String attrs = module.get("attrs");
        // The four rows cover the cases. Item 1 is a type-0 card with style "1", time status 1,
        // 12345 clicks and the only subscription. Item 2 is type 2. Item 3 has time status 0. Item
        // 4 carries an outlink.
        RecyclerView list = showRows(item("1", 0, "1", 1, null, 12345), item("2", 2, "", -1, null, 0),
                item("3", 0, "2", 0, null, 0), item("4", 0, "", 1, "http://www.example.com/spot/4", 0));
        View live = list.getLayoutManager().findViewByPosition(0);
        // The count is expected in units of 万 (ten thousand) with one decimal: 12345 / 10000 =
        // 1.2345, shown as "1.2万".
        assertEquals("1.2万", ((TextView) live.findViewById(R.id.spot11_starshow_item_num)).getText().toString());
        // This name comes from the SubscribeBean that item() attaches only to id "1".
        assertEquals("央视新闻", ((TextView) live.findViewById(R.id.spot11_subject_item_subscription_name)).getText().toString());
        assertNotNull(live.findViewById(R.id.spot11_subject_item_subscription_avatar));
        assertEquals(View.VISIBLE, live.findViewById(R.id.spot11_subject_item_status).getVisibility());
        View subject = list.getLayoutManager().findViewByPosition(1);
        // item() titles each bean "现场" plus its id, so the type-2 row is expected to wrap "现场2" as
        // "# 现场2 #".
        assertEquals("# 现场2 #", ((TextView) subject.findViewById(R.id.spot11_subject_item_special_title)).getText().toString());

        // A live item that has not started only says so.
        list.getLayoutManager().findViewByPosition(2).performClick();
        assertEquals("直播还未开始", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity takes the oldest recorded intent off the queue, so null here
        // means the tap on item 3 started nothing.
        assertNull(shadowOf(host).getNextStartedActivity());

        // An outlink opens in the browser and is counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        layOut(list);
        list.getLayoutManager().findViewByPosition(3).performClick();
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.example.com/spot/4", web.getDataString());
        // The click is recorded on the stub server asynchronously, so Wait pumps the main looper
        // for up to 5 s until exactly one click row with item_id "4" is stored.
        Wait.until(() -> server.store().where(SIGN + "/clicks", "item_id", "4").size() == 1, 5000);

        // list_style 1 gives the second card form, which has no subscription avatar.
        module.put("attrs", new JSONObject(attrs).put("list_style", "1").toString());
        try {
            // A new adapter and list are built after the change, and setContentView puts this list
            // in place of the earlier one.
            View styled = showRows(item("5", 0, "1", 2, null, 3)).getLayoutManager().findViewByPosition(0);
            assertNull(styled.findViewById(R.id.spot11_subject_item_subscription_avatar));
            // Three clicks are below ten thousand and are expected unchanged as "3".
            assertEquals("3", ((TextView) styled.findViewById(R.id.spot11_starshow_item_num)).getText().toString());
        } finally {
            // Restores the shared configuration even when an assertion above fails, so later tests
            // read the original attrs.
            module.put("attrs", attrs);
        }
    }

    @Test
    public void chatBoxSendsTypedTextAndNotBlankText() {
        ModSpotStyle11ShowHostChatEditBox box = new ModSpotStyle11ShowHostChatEditBox(host);
        List<String> sent = new ArrayList<>();
        box.setListener(sent::add);
        EditText edit = find(box, EditText.class);
        Button send = find(box, Button.class);
        // With no text typed, the send button is expected to start disabled.
        assertFalse(send.isEnabled());

        edit.setText("   ");
        // performClick runs the click listener even on a disabled button, so this checks the box's
        // own blank-text rule: nothing is sent and a toast asks for content.
        send.performClick();
        assertTrue(sent.isEmpty());
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        edit.setText(" 主播好 ");
        send.performClick();
        // " 主播好 " is expected trimmed to "主播好". After sending, the field is cleared and the button
        // is disabled again.
        assertEquals(List.of("主播好"), sent);
        assertEquals("", edit.getText().toString());
        assertFalse(send.isEnabled());
    }

    @Test
    public void sortHeaderReportsTimeAndHotChoices() {
        ModSpotStyle11StarShowListHeaderView header = new ModSpotStyle11StarShowListHeaderView(host);
        List<String> choices = new ArrayList<>();
        // Each callback is recorded as "choice:same", where same is the callback's second
        // argument.
        header.setChoiceChangedCallback((choice, same) -> choices.add(choice + ":" + same));
        header.findViewById(R.id.hot_layout).performClick();
        header.findViewById(R.id.hot_layout).performClick();
        header.findViewById(R.id.time_layout).performClick();
        // The trace runs like this: the first tap on hot gives 1:false, a second tap on hot gives
        // 1:true, and switching to time gives 0:false.
        assertEquals(List.of("1:false", "1:true", "0:false"), choices);
        // After switching back to time, the time label is expected in the opaque color 0xFFFF3B42.
        assertEquals(0xFFFF3B42, ((TextView) header.findViewById(R.id.tv_time)).getCurrentTextColor());
    }

    @Test
    public void avatarPickerReportsGalleryCameraAndCancel() {
        // The title given to the constructor is expected in the dialog's title view.
        Spot11SelectAvatarView picker = new Spot11SelectAvatarView(host, "更换头像");
        List<String> calls = new ArrayList<>();
        picker.setOnAvatarSelectListener(new Spot11SelectAvatarView.OnAvatarSelectListener() {
            @Override
            public void onAvatarSelect(int type) {
                calls.add("select" + type);
            }

            @Override
            public void goFinish() {
                calls.add("finish");
            }
        });
        assertEquals("更换头像", ((TextView) picker.findViewById(R.id.dialog_title)).getText().toString());
        picker.findViewById(R.id.select_gallery_layout).performClick();
        picker.findViewById(R.id.select_camera_layout).performClick();
        picker.findViewById(R.id.dialog_cancel_btn).performClick();
        // Gallery reports select0 and then finish, camera reports select1 and then finish, and
        // cancel reports finish only.
        assertEquals(List.of("select0", "finish", "select1", "finish", "finish"), calls);
    }

    /**
     * Copies the beans into a mutable ArrayList for appendData. It sets the list as the activity's
     * content and lays it out before returning, so findViewByPosition finds views for these rows.
     */
    private RecyclerView showRows(SpotBean... beans) {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        ModSpotStyle11Adapter adapter = new ModSpotStyle11Adapter(host, SIGN);
        list.setAdapter(adapter);
        adapter.appendData(new ArrayList<>(List.of(beans)));
        host.setContentView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layOut(list);
        return list;
    }

    /** Lays every row out at once. */
    private static void layOut(RecyclerView list) {
        // Exact measure specs of 720 by 8000 px let the list lay out without a window, and any row
        // below 8000 px would get no view.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 8000);
    }

    /**
     * Every bean gets title "现场"+id, brief "简介"+id and the same start time. The click count is
     * stored as a string, and only id "1" gets a subscription.
     */
    private static SpotBean item(String id, int type, String style, int timeStatus, String outlink, int clicks) {
        SpotBean bean = new SpotBean();
        bean.setId(id);
        bean.setTitle("现场" + id);
        bean.setBrief("简介" + id);
        bean.setType(type);
        bean.setStyle(style);
        bean.setTime_status(timeStatus);
        bean.setOutlink(outlink);
        bean.setClickCount(String.valueOf(clicks));
        bean.setStart_time("1765900000");
        if ("1".equals(id)) {
            SubscribeBean subscribe = new SubscribeBean();
            subscribe.setName("央视新闻");
            bean.setSubscribe(subscribe);
        }
        return bean;
    }

    /**
     * Searches depth-first and returns the first view of the class, the view itself included, or
     * null when there is none.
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
}
