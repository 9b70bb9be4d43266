/*
 * Tests the shake-and-win module under Robolectric against a stub server that keeps a data store.
 * It covers the tab's today list and its paging, the recommend page, winning a prize by shaking or
 * by spinning the wheel, win records, order details, activity passwords, activities that have not
 * started or have ended, and shaking while signed out. Tests sign in through the stub login page,
 * which sets the static user token; setUp clears that token and the static coordinates, and
 * tearDown clears the token again. Pages are reached by starting an intent from one activity and
 * then building the recorded intent into the next activity. until drives the main looper in 100 ms
 * steps until a condition holds, and shake feeds one accelerometer reading to the registered
 * listeners.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.ShakeRadiovisorBean;
import com.zenbefen.android.factory.login.StubLoginActivity;
import com.zenbefen.android.factory.shakebase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.LuckyPanView;
import com.zenbefen.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ModShakeRadiovisorStyle1Test {
    /**
     * Module sign used to pick the tab, to build page routes and to name store collections such as
     * its wins and activities.
     */
    private static final String SIGN = "ModShakeRadiovisorStyle1";
    private StubServer server;

    @Before
    public void setUp() {
        server = new StubServer().start();
        // These Variable fields are static and outlive each test, so they are reset here to keep
        // tests independent of each other's sign-in.
        Variable.SETTING_USER_TOKEN = "";
        Variable.LAT = "";
        Variable.LNG = "";
    }

    @After
    public void tearDown() {
        server.stop();
        Variable.SETTING_USER_TOKEN = "";
    }

    @Test
    public void tabListsTodayPagesByItemsAndOpensTheDraw() {
        MainActivity main = startTab();
        signIn(main, "小刚");
        DataListAdapter adapter = todayList(main).getAdapter();
        // The first page holds 10 items; the load-more below adds 2, requested from offset 10.
        until(() -> adapter.getItems().size() == 10);
        // The more link belongs to the shakestyle1 layout, so its id comes from that module's R
        // class.
        View more = shown(main).getView().findViewById(com.zenbefen.android.factory.shakestyle1.R.id.list_recommend_title_more_tv);
        until(() -> more.getVisibility() == View.VISIBLE);

        ((ModShakeRadiovisorStyle1Fragment) shown(main)).onLoadMore(todayList(main), false);
        until(() -> adapter.getItems().size() == 12);
        assertTrue(server.log().toString().contains("offset=10&act_type=0"));

        more.performClick();
        Intent recommend = shadowOf(main).getNextStartedActivity();
        assertEquals(ShakeRadiovisorRecommendActivity.class.getName(), recommend.getComponent().getClassName());
        // The default of -1 would reveal a missing recommendType; the today list's recommend page
        // must receive 0.
        assertEquals(0, recommend.getBundleExtra("extra").getInt("recommendType", -1));

        // Opening activity 11 carries its id under two keys, its password, its title and a list of
        // two no-win messages.
        Bundle draw = tapToday(main, "11").getBundleExtra("extra");
        assertEquals("11", draw.getString("shake_activity_id"));
        assertEquals("11", draw.getString("shake_id"));
        assertEquals("sk11", draw.getString("co_attend_password"));
        assertEquals("早间摇大奖", draw.getString("shake_activity_title"));
        assertEquals(2, draw.getStringArrayList("shake_unaward_feedback").size());
    }

    @Test
    public void recommendPageListsTheDaysHeaderActivitiesAndOpensTheDraw() {
        MainActivity main = startTab();
        signIn(main, "小刚");
        Bundle b = new Bundle();
        b.putInt("recommendType", 0);
        // The navigation helper records the start on the main activity; that intent is then built
        // into a real recommend page.
        Go2Util.startDetailActivity(main, SIGN, "ShakeRadiovisorRecommend", null, b);
        ShakeRadiovisorRecommendActivity page = Robolectric.buildActivity(ShakeRadiovisorRecommendActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListViewLayout list = find(page.getWindow().getDecorView(), ListViewLayout.class);
        // The recommend list must settle at 4 activities, with the weekend wheel first.
        until(() -> list.getAdapter().getCount() == 4);
        assertEquals("周末大转盘", ((ShakeRadiovisorBean) list.getAdapter().getItem(0)).getBrief());

        list.getAdapter().getView(0, null, list.getListView()).performClick();
        Intent draw = shadowOf(page).getNextStartedActivity();
        assertEquals(ShakeRadiovisorInteractionActivity.class.getName(), draw.getComponent().getClassName());
        assertEquals("31", draw.getBundleExtra("extra").getString("shake_activity_id"));
        assertEquals("sk31", draw.getBundleExtra("extra").getString("co_attend_password"));
    }

    @Test
    public void shakingDrawsAPrizeAndShowsIt() {
        MainActivity main = startTab();
        signIn(main, "小刚");
        ShakeRadiovisorInteractionActivity page = openDraw(tapToday(main, "11"));
        TextView tip = page.findViewById(R.id.shake_tip1);
        // The tip is filled once the activity's data arrives, and the count text is awaited for
        // the same reason.
        until(() -> "摇一摇手机，赢电影票和保温杯".contentEquals(tip.getText()));
        TextView count = page.findViewById(R.id.shake_count);
        until(() -> count.getText().toString().contains("5"));

        shake();
        until(() -> popup() != null && popup().isShowing());
        // The prize is not fixed in the test: the win the stub stored for the signed-in member
        // names the prize, and the popup is checked against that prize.
        JSONObject win = server.store().where(SIGN + "/wins", "member_name", "小刚").get(0);
        JSONObject prize = server.store().find(SIGN + "/prizes", win.optString("prize_id"));
        View pop = popup().getContentView();
        assertEquals("恭喜您，中奖啦！", ((TextView) pop.findViewById(R.id.result_tip)).getText().toString());
        // A prize of type 3 shows the coins block, not a ticket name.
        if (!"3".equals(prize.optString("type"))) {
            assertEquals(prize.optString("title"), ((TextView) pop.findViewById(R.id.result_ticket_name)).getText().toString());
        } else {
            assertEquals(View.VISIBLE, pop.findViewById(R.id.result_coins_ll).getVisibility());
        }
        // The draw request must carry latitude 39.915 in its query.
        assertTrue(server.log().toString().contains("baidu_latitude=39.915"));
        // The remaining-draw count drops from 5 to 4 after one draw.
        until(() -> count.getText().toString().contains("4"));
    }

    @Test
    public void wheelStopsOnThePrizeTheServerChose() {
        ShakeTurnPrizeActivity page = openWheel();
        LuckyPanView pan = page.findViewById(R.id.shake_panview);

        page.findViewById(R.id.shake_start).performClick();
        // Clicking start sets the wheel spinning. The prize callback mListener is set later, so
        // the test waits for it and then calls onCilckPrize itself.
        assertTrue(pan.isStart());
        until(() -> pan.mListener != null);
        pan.mListener.onCilckPrize();
        until(() -> popup() != null && popup().isShowing());
        JSONObject win = server.store().where(SIGN + "/wins", "member_name", "小刚").get(0);
        JSONObject prize = server.store().find(SIGN + "/prizes", win.optString("prize_id"));
        View pop = popup().getContentView();
        assertEquals("中奖啦", ((TextView) pop.findViewById(R.id.shake_getprize_title)).getText().toString());
        // The prize line is the literal prefix followed by the won prize's win_value.
        assertEquals("获得 " + prize.optString("win_value"), ((TextView) pop.findViewById(R.id.shake_getprize_name)).getText().toString());

        page.findViewById(R.id.shake_exercise).performClick();
        assertEquals(ShakeRadiovisorWinRecordActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theWheelIsBuiltWhenAPrizePictureFailsToLoad() {
        // The route answers one prize picture with null so that its load fails; the test passes if
        // openWheel still sees all six sectors built.
        server.route("/shake/p202.jpg", req -> null);
        openWheel();
    }

    /** Signs 小刚 in and opens the wheel of activity 11, waiting until its six sectors are built. */
    private ShakeTurnPrizeActivity openWheel() {
        MainActivity main = startTab();
        signIn(main, "小刚");
        Bundle b = new Bundle();
        b.putString("shake_activity_id", "11");
        Go2Util.goTo(main, Go2Util.join(SIGN, "ShakeTurnPrize", null), "", "", b);
        ShakeTurnPrizeActivity page = Robolectric.buildActivity(ShakeTurnPrizeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        LuckyPanView pan = page.findViewById(R.id.shake_panview);
        // The wheel counts as built when mImgsBitmap holds 6 entries, one for each sector.
        until(() -> pan.mImgsBitmap != null && pan.mImgsBitmap.length == 6);
        return page;
    }

    @Test
    public void winRecordsShowTheMembersWinsWithTheirStatus() {
        MainActivity main = startTab();
        signIn(main, "小明");
        Go2Util.goTo(main, Go2Util.join(SIGN, "ShakeRadiovisorWinRecord", null), "", "", null);
        ShakeRadiovisorWinRecordActivity page = Robolectric.buildActivity(ShakeRadiovisorWinRecordActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListViewLayout list = find(page.getWindow().getDecorView(), ListViewLayout.class);
        // The member has two wins; their rows are told apart by the state icon's resource id.
        until(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list.getListView());
        assertEquals("保温杯", ((TextView) row.findViewById(R.id.item_content_title)).getText().toString());
        // The first win shows the not-received icon, and the second shows the used icon.
        assertEquals(R.drawable.shakeradiovisor_notreceive,
                shadowOf(((ImageView) row.findViewById(R.id.item_img_state)).getDrawable()).getCreatedFromResId());
        View used = list.getAdapter().getView(1, null, list.getListView());
        assertEquals(R.drawable.shakeradiovisor_used,
                shadowOf(((ImageView) used.findViewById(R.id.item_img_state)).getDrawable()).getCreatedFromResId());

        row.performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(ShakeRadiovisorShowOrderInfoActivity.class.getName(), detail.getComponent().getClassName());
        // Tapping a win opens its order details by the win's id.
        assertEquals("1", detail.getBundleExtra("extra").getString("id"));
    }

    @Test
    public void orderInfoShowsTheDeliveryAndALocalQrCode() {
        MainActivity main = startTab();
        signIn(main, "小明");
        Bundle b = new Bundle();
        b.putString("id", "1");
        Go2Util.goTo(main, Go2Util.join(SIGN, "ShakeRadiovisorShowOrderInfo", null), "", "", b);
        ShakeRadiovisorShowOrderInfoActivity page = Robolectric.buildActivity(ShakeRadiovisorShowOrderInfoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView name = page.findViewById(R.id.name_tv);
        // The order fields appear only after the details arrive, so the test waits for the name
        // first.
        until(() -> "王小明".contentEquals(name.getText()));
        assertEquals("13800001111", ((TextView) page.findViewById(R.id.tel_tv)).getText().toString());
        assertEquals("人民路1号", ((TextView) page.findViewById(R.id.address_tv)).getText().toString());
        ImageView qr = page.findViewById(R.id.image_iv);
        assertEquals(View.VISIBLE, qr.getVisibility());
        // The QR view must be visible and hold a drawable.
        assertNotNull(qr.getDrawable());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        MainActivity main = startTab();
        signIn(main, "小刚");
        tapTodayItem(main, "14");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.bind_code)).setText("1234");
        dialog.findViewById(R.id.bind_submit).performClick();
        until(() -> "口令错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aPasswordWithAnAmpersandOpensItsDraw() {
        // Gives activity 14 a password containing an ampersand; typed exactly, it must still open
        // the draw.
        server.store().update(SIGN + "/activities", "14", Collections.singletonMap("co_attend_password", "88&8"));
        MainActivity main = startTab();
        signIn(main, "小刚");
        tapTodayItem(main, "14");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.bind_code)).setText("88&8");
        dialog.findViewById(R.id.bind_submit).performClick();
        // peek leaves the intent in place so that openDraw can take it below.
        until(() -> shadowOf(main).peekNextStartedActivity() != null);

        ShakeRadiovisorInteractionActivity page = openDraw(shadowOf(main).getNextStartedActivity());
        TextView tip = page.findViewById(R.id.shake_tip1);
        until(() -> "口令专场，摇一摇赢好礼".contentEquals(tip.getText()));
    }

    @Test
    public void notStartedAndEndedActivitiesShowTheirMessage() {
        MainActivity main = startTab();
        signIn(main, "小刚");
        tapTodayItem(main, "12");
        // Activity 12 has not started and 13 has ended; each shows its toast, and neither starts a
        // page.
        assertEquals("活动还没有开始", ShadowToast.getTextOfLatestToast());
        tapTodayItem(main, "13");
        assertEquals("活动已经结束了", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aShakeBeforeTheDrawPageIsReadyIsIgnored() {
        MainActivity main = startTab();
        signIn(main, "小刚");
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is registered before the page exists, so the page can listen at once.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Unlike openDraw, this waits neither for the listener nor for the 600 ms of delayed steps
        // before shaking.
        Robolectric.buildActivity(ShakeRadiovisorInteractionActivity.class, tapToday(main, "11")).setup();

        shake();
        // Three seconds of looper time pass, and still no draw request may appear in the log.
        idle(3000);
        assertFalse(server.log().toString().contains("is_win"));
    }

    @Test
    public void aDrawWithoutSignInAsksForSignIn() {
        Bundle b = new Bundle();
        b.putString("shake_activity_id", "11");
        b.putString("co_attend_password", "sk11");
        MainActivity main = startTab();
        // No sign-in here, so the user token stays empty from setUp.
        Go2Util.goTo(main, Go2Util.join(SIGN, "ShakeRadiovisorInteraction", null), "", "", b);
        ShakeRadiovisorInteractionActivity page = openDraw(shadowOf(main).getNextStartedActivity());
        TextView tip = page.findViewById(R.id.shake_tip1);
        until(() -> tip.getText().length() > 0);

        shake();
        assertEquals("请登录后再进行摇一摇操作", ShadowToast.getTextOfLatestToast());
        // The sign-in page may start only after the toast, so the test polls with peek until the
        // login activity appears.
        until(() -> {
            Intent next = shadowOf(page).peekNextStartedActivity();
            return next != null && StubLoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertFalse(server.log().toString().contains("is_win"));
    }

    // ---- helpers ----

    private MainActivity startTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(ConfigureUtils.getModuleSigns().indexOf(SIGN));
        return main;
    }

    /** Signs a member in through the app's sign-in page. */
    private void signIn(Context context, String name) {
        // Types the name into the first EditText and taps the first Button on the login page, then
        // waits until the token is set.
        Intent intent = new Intent(context, StubLoginActivity.class);
        StubLoginActivity login = Robolectric.buildActivity(StubLoginActivity.class, intent).setup().get();
        find(login.getWindow().getDecorView(), EditText.class).setText(name);
        find(login.getWindow().getDecorView(), Button.class).performClick();
        until(() -> !Variable.SETTING_USER_TOKEN.isEmpty());
    }

    private ListViewLayout todayList(MainActivity main) {
        ViewPager pager = find(shown(main).getView(), ViewPager.class);
        // The today list is the pager's first child page.
        return (ListViewLayout) pager.getChildAt(0);
    }

    /** Taps the today item with this id (two items a row) and returns the page it opened. */
    private Intent tapToday(MainActivity main, String id) {
        tapTodayItem(main, id);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /**
     * Waits for at least the first page of 10 items. Each adapter row shows two items, so item i
     * sits in row i / 2: the left cell when i is even, the right when odd. For example, index 5 is
     * the right cell of row 2.
     */
    private void tapTodayItem(MainActivity main, String id) {
        ListViewLayout list = todayList(main);
        until(() -> list.getAdapter().getItems().size() >= 10);
        List<?> items = list.getAdapter().getItems();
        for (int i = 0; i < items.size(); i++) {
            if (id.equals(((ShakeRadiovisorBean) items.get(i)).getId())) {
                View row = list.getAdapter().getView(i / 2, null, list.getListView());
                row.findViewById(i % 2 == 0 ? com.zenbefen.android.factory.shakestyle1.R.id.item_content1_ll
                        : com.zenbefen.android.factory.shakestyle1.R.id.item_content2_ll).performClick();
                return;
            }
        }
        // Fails the test when no loaded item has the id.
        throw new AssertionError("no item " + id);
    }

    private ShakeRadiovisorInteractionActivity openDraw(Intent intent) {
        // An accelerometer must exist before the page is built so the page can register for it;
        // after setup the helper waits for that listener and lets 600 ms of delayed steps run.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        assertEquals(ShakeRadiovisorInteractionActivity.class.getName(), intent.getComponent().getClassName());
        ShakeRadiovisorInteractionActivity page = Robolectric.buildActivity(ShakeRadiovisorInteractionActivity.class, intent).setup().get();
        until(() -> shadowOf(sensors).getListeners().size() > 0);
        idle(600);
        return page;
    }

    /** A hard shake of the phone, as the accelerometer reports it. */
    private void shake() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Values 25, 18 and 9.8 on x, y and z form one strong reading, delivered straight to every
        // registered listener.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{25f, 18f, 9.8f}).build());
    }

    private static PopupWindow popup() {
        // Latest popup shown anywhere in the application, or null when none has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Last visible fragment in the manager's order, so tabs that are added but hidden are passed
     * over.
     */
    private static Fragment shown(MainActivity activity) {
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) shown = f;
        }
        return shown;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper (its clock too, for the pages' delayed steps) until cond holds. */
    private static void until(BooleanSupplier cond) {
        // Ten-second wall-clock limit. Each round advances the looper clock 100 ms and then sleeps
        // 10 ms of real time, so work on other threads, such as the stub server's replies, can
        // progress.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle(100);
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 10 s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt during the sleep ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }

    private static <T> T find(View view, Class<T> cls) {
        // Depth-first: returns the view itself when it is of the type, else the first match among
        // its descendants, or null.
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
