/*
 * Robolectric tests of the contribute module shown as a MainActivity tab, run against a fresh
 * StubServer. They cover the all-contributions pager with its columns, paging and detail page with
 * comments and likes, and the send button's sign-in and permission flow. The cooperation edit
 * page's submit rules and submission, the editor picker's follow list and search, the type wheel
 * and the identity check are tested as well. Sign-in state in Variable and picked photos in Bimp
 * are static, so setUp and tearDown both clear them. The static view helpers build and bind rows
 * by hand, and child and Wait.until poll until fragments and replies arrive.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.comp.CompColumnBarStyle2OfTabLayout;
import com.zenbefen.android.factory.fragment.ModContributeStyle11AllFragment;
import com.zenbefen.android.factory.fragment.ModContributeStyle11MineFragment;
import com.zenbefen.android.factory.images.Bimp;
import com.zenbefen.android.factory.login.StubLoginActivity;
import com.zenbefen.android.factory.modcontributestyle11.R;
import com.zenbefen.android.factory.testutil.Wait;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.Contribute11DataPagerView;
import com.zenbefen.android.factory.views.Contribute11WheelView;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.library.cyberidentity.CyberIdentityUtil;
import com.zenbefen.android.library.cyberidentity.OnResultBack;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.stubserver.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class ModContributeStyle11Test {
    /**
     * Used for the tab index, the "sign" extra, the store collection names and the event filter in
     * Received.
     */
    static final String SIGN = "ModContributeStyle11";
    private StubServer server;
    private MainActivity activity;

    @Before
    public void setUp() {
        server = new StubServer().start();
        // Static sign-in fields outlive a test, so a member signed in by one test would otherwise
        // still be signed in for the next.
        Variable.SETTING_USER_TOKEN = "";
        Variable.SETTING_USER_ID = "";
        // The picked-photo container is static too; a photo left by one test would make submit
        // rules pass in another.
        Bimp.clearContainer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Every test starts with the contribute tab selected, found by the sign's position in the
        // configured module signs.
        activity.selectTab(ConfigureUtils.getModuleSigns().indexOf(SIGN));
    }

    @After
    public void tearDown() {
        Variable.SETTING_USER_TOKEN = "";
        Variable.SETTING_USER_ID = "";
        Bimp.clearContainer();
        server.stop();
    }

    @Test
    public void allContributionsListByColumnPageAndOpenTheDetailWithItsComments() {
        // child waits until the all-contributions fragment has been added under the tab and has
        // its view.
        ModContributeStyle11AllFragment all = child(tab(), ModContributeStyle11AllFragment.class);
        Contribute11DataPagerView pager = find(all.getView(), Contribute11DataPagerView.class);
        // The pager holds no page until the column tabs arrive; getCurrentList() throws until then.
        Wait.until(() -> pagesLoaded(pager) && pager.getCurrentList().getAdapter().getAdapterItemCount() == 5, 5000);
        // The list of the current column page, which also holds the slider in its header.
        RecyclerViewLayout list = pager.getCurrentList();
        // The config's slider: one page for each of the three slides.
        ViewPager slides = find(list.getHeaderView(), ViewPager.class);
        Wait.until(() -> slides.getAdapter() != null && slides.getAdapter().getCount() == 3, 5000);
        // The config's column bar style 2.
        assertTrue(find(pager, CompColumnBarStyle2OfTabLayout.class).isShown());
        // The first item of the current column's first page.
        assertEquals("寻找农产品销售合作", item(list, 0).getTitle());
        // false loads the next page, which adds one item, so the count goes from 5 to 6.
        list.onLoadMore(false);
        Wait.until(() -> list.getAdapter().getAdapterItemCount() == 6, 5000);
        // The page beside the shown one, column "民生" (sort_id 1), loads its own column's items.
        ViewGroup pages = find(pager, ViewPager.class);
        // Takes whichever of the ViewPager's first two children is not the shown list, which is
        // the neighbouring page.
        RecyclerViewLayout next = (RecyclerViewLayout) (pages.getChildAt(0) == list ? pages.getChildAt(1) : pages.getChildAt(0));
        // true loads that page from the start, so it fetches its own column's first page.
        next.onLoadMore(true);
        Wait.until(() -> next.getAdapter().getAdapterItemCount() == 5, 5000);
        assertEquals("学校门口拥堵", item(next, 0).getTitle());
        // The request for the neighbouring page carries sort_id=1 followed by more parameters.
        assertTrue(server.log().stream().anyMatch(r -> r.contains("/list?") && r.contains("sort_id=1&")));

        // Index 2 is the column named "合作", whose list holds a single item.
        pager.setCurrentIndex(2);
        Wait.until(() -> pager.getCurrentList().getAdapter().getAdapterItemCount() == 1, 5000);
        assertEquals("合作", pager.getCurrentTag().getName());

        // Position 5 is the sixth item of the first column, present only because of the earlier
        // load-more.
        row(list, 5).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModContributeStyle11Detail2Activity.class.getName(), detail.getComponent().getClassName());
        // Built from the captured intent, so the detail page gets the clicked item's extras.
        ModContributeStyle11Detail2Activity page = Robolectric.buildActivity(ModContributeStyle11Detail2Activity.class, detail).setup().get();
        RecyclerViewLayout comments = page.findViewById(R.id.listView);
        // The detail item has two comments in the stub.
        Wait.until(() -> comments.getAdapter().getAdapterItemCount() == 2, 5000);
        View header = comments.getHeaderView();
        assertEquals("幸福路口的路灯坏了一周。", text(header, R.id.contribute_detail_content));
        assertEquals("已转交路灯所处理。", text(header, R.id.contribute_reply_content));
        // The pictures grid in the detail header is visible.
        assertEquals(View.VISIBLE, header.findViewById(R.id.pic_noScrollgridview).getVisibility());

        View comment = row(comments, 0);
        assertEquals("确实很暗。", text(comment, R.id.tv_comment_content));
        // Tapping the like area sends a like to the server; the test waits for both the shown
        // count and the stored count to become 3.
        comment.findViewById(R.id.comment_zan_ll).performClick();
        Wait.until(() -> "3".equals(text(comment, R.id.comment_zan_num)), 5000);
        // Comment id "1" in the store's comments collection is the comment shown first.
        assertEquals("3", server.store().find(SIGN + "/comments", "1").optString("useful"));
    }

    @Test
    public void theSendButtonAsksForSignInChecksThePermissionAndOpensTheNamedEditPage() {
        ModContributeStyle11Fragment tab = tab();
        tab.getView().findViewById(R.id.contribute11_send_img).performClick();
        // With no token set, the send button only shows this toast.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The login page starts later than the toast, so the looper is advanced 1100 ms before the
        // started activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(StubLoginActivity.class.getName(), login.getComponent().getClassName());

        StubLoginActivity page = Robolectric.buildActivity(StubLoginActivity.class, login).setup().get();
        // The stub login page takes a member name in its EditText and signs in when its Button is
        // tapped.
        find(page.getWindow().getDecorView(), EditText.class).setText("tester");
        find(page.getWindow().getDecorView(), Button.class).performClick();
        // After signing in, the send flow asks the server for the member's contribute permission.
        Wait.until(() -> server.log().stream().anyMatch(r -> r.contains("/get_contribute_auth")), 5000);
        // The permission is granted; the edit page the fragment names is not one this program holds.
        Wait.until(() -> activity.getString(com.zenbefen.android.factory.R.string.no_module).equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void theSendButtonShowsTheServersPermissionRefusal() {
        // The stub refuses contribute permission to this member and sends back the refusal text
        // shown in the toast.
        signIn("zhangsan");
        tab().getView().findViewById(R.id.contribute11_send_img).performClick();
        Wait.until(() -> "您暂无投稿权限".equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void aSubmittedCooperationListsUnderMineAndOpensInItsDetail() throws Exception {
        signIn("tester");
        // edit2 returns the controller rather than the activity, so the test can pause and resume
        // the page later.
        ActivityController<ModContributeStyle11Edit2Activity> edit = edit2();
        ModContributeStyle11Edit2Activity page = edit.get();
        RecyclerView unions = page.findViewById(R.id.contribute11_union_rv);
        // Waits for the default cooperation type and for the two union entries from the server.
        Wait.until(() -> "项目合作".equals(text(page.getWindow().getDecorView(), R.id.tv_input_cooperate_type))
                && unions.getAdapter() != null && unions.getAdapter().getItemCount() == 2, 5000);
        // The photo path is added to the static container, and pause/resume lets the page pick it
        // up when it resumes.
        Bimp.drr.add(photo());
        edit.pause().resume();
        // Binds the first union row by hand and taps it to choose that union.
        holder(unions, 0).itemView.performClick();
        fill(page);
        View submit = page.findViewById(R.id.cooperate_action_submit);
        // Submit turns on only once a union, all text fields and a photo are present.
        Wait.until(submit::isEnabled, 5000);
        // Waits past the tap-spacing window, so the submit tap is not folded into the earlier tap.
        afterAMoment();
        submit.performClick();
        // A successful submission finishes the edit page.
        Wait.until(page::isFinishing, 5000);
        // The new cooperation is stored under id "8" with the signed-in member's name and the one
        // picked photo.
        JSONObject stored = server.store().find(SIGN + "/contributes", "8");
        assertEquals("tester", stored.getString("member_name"));
        assertEquals(1, stored.getJSONArray("picList").length());

        ModContributeStyle11Fragment tab = tab();
        // The right bottom button switches the tab to the member's own contributions.
        tab.getView().findViewById(R.id.contribute_bottom_right).performClick();
        ModContributeStyle11MineFragment mine = child(tab, ModContributeStyle11MineFragment.class);
        RecyclerViewLayout list = find(mine.getView(), RecyclerViewLayout.class);
        Wait.until(() -> list.getAdapter().getAdapterItemCount() == 1, 5000);
        assertEquals("茶叶电商合作", item(list, 0).getTitle());
        // Switching left and then right again checks that each switch brings back a child fragment
        // with a live view.
        tab.getView().findViewById(R.id.contribute_bottom_left).performClick();
        assertNotNull(find(child(tab, ModContributeStyle11AllFragment.class).getView(), Contribute11DataPagerView.class));
        tab.getView().findViewById(R.id.contribute_bottom_right).performClick();
        assertTrue(child(tab, ModContributeStyle11MineFragment.class).getView() != null);
        // A row under Mine opens the cooperation detail page, Detail3.
        row(list, 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModContributeStyle11Detail3Activity.class.getName(), detail.getComponent().getClassName());
        ModContributeStyle11Detail3Activity shown = Robolectric.buildActivity(ModContributeStyle11Detail3Activity.class, detail).setup().get();
        View root = shown.getWindow().getDecorView();
        Wait.until(() -> "寻找线上渠道销售本地茶叶".equals(text(root, R.id.contribute_detail_content)), 5000);
        assertEquals("赵六", text(root, R.id.contribute_call_user));
        // The contact block of the cooperation is visible on the detail page.
        assertEquals(View.VISIBLE, root.findViewById(R.id.contribute_call_layout).getVisibility());
    }

    @Test
    public void aCooperationWhosePictureComesWithoutItsSizeShowsThePicture() throws Exception {
        // The stored picture has a url but no size fields; the test checks that the tile still
        // gets a height.
        JSONObject stored = server.store().insert(SIGN + "/contributes", new JSONObject()
                .put("sort_id", "2").put("member_name", "wangwu").put("title", "寻找包装合作")
                .put("text", "茶叶礼盒寻找包装厂。").put("nickName", "王五").put("audit", "2").put("comm_num", "0")
                .put("create_time", "1700000700").put("update_time", "1700000700")
                .put("contacts_title", "联系方式").put("contacts_creator", "王五")
                .put("picList", new JSONArray().put(new JSONObject().put("url", "http://img.example/c/9.jpg"))));
        Bundle extras = new Bundle();
        extras.putString("sign", SIGN);
        // The id is the one the store assigned on insert.
        extras.putString("id", stored.getString("id"));
        Intent intent = new Intent(activity, ModContributeStyle11Detail3Activity.class).putExtra("extra", extras);
        ModContributeStyle11Detail3Activity page = Robolectric.buildActivity(ModContributeStyle11Detail3Activity.class, intent).setup().get();
        GridView grid = page.findViewById(R.id.pic_noScrollgridview);
        Wait.until(() -> grid.getAdapter().getCount() == 1, 5000);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Builds the first tile directly from the grid's adapter rather than waiting for layout.
        View tile = grid.getAdapter().getView(0, null, grid);
        // A height above zero shows the tile was sized even though the picture came without its
        // size.
        assertTrue(tile.findViewById(R.id.pic).getLayoutParams().height > 0);
    }

    @Test
    public void submitIsOffAndGreyWhileARequiredFieldIsEmpty() throws Exception {
        signIn("tester");
        ActivityController<ModContributeStyle11Edit2Activity> edit = edit2();
        ModContributeStyle11Edit2Activity page = edit.get();
        RecyclerView unions = page.findViewById(R.id.contribute11_union_rv);
        Wait.until(() -> "项目合作".equals(text(page.getWindow().getDecorView(), R.id.tv_input_cooperate_type))
                && unions.getAdapter() != null && unions.getAdapter().getItemCount() == 2, 5000);
        // Lets the tap-spacing window pass after the page's first load.
        afterAMoment();
        View submit = page.findViewById(R.id.cooperate_action_submit);
        assertFalse(submit.isEnabled());
        // getCreatedFromResId gives the resource the background came from, here the grey invalid
        // drawable.
        assertEquals(R.drawable.contribute11_submit_btn_invalid, shadowOf(submit.getBackground()).getCreatedFromResId());
        holder(unions, 0).itemView.performClick();
        fill(page);
        // All text fields and a union are set but no photo has been picked, so submit stays off.
        assertFalse(submit.isEnabled());

        Bimp.drr.add(photo());
        // Pause and resume make the page read the container again, and it now holds one photo.
        edit.pause().resume();
        afterAMoment();
        assertTrue(submit.isEnabled());
        ((EditText) page.findViewById(R.id.cooperate_input_contacts_phone)).setText("");
        assertFalse(submit.isEnabled());
        ((EditText) page.findViewById(R.id.cooperate_input_contacts_phone)).setText("13700003333");
        assertTrue(submit.isEnabled());
    }

    @Test
    public void theEditorPickerListsTheFollowedEditorsAndPostsTheChoice() {
        signIn("tester");
        Received received = new Received();
        // Registered before the picker opens so the choice event it posts on confirm is received.
        EventUtil.getInstance().register(received);
        ModContributeStyle11SubscribeActivity page = subscribePage();
        // The followed-editors list sits inside vertical_layout; search results use a separate
        // list.
        ListViewLayout followed = find(page.findViewById(R.id.vertical_layout), ListViewLayout.class);
        Wait.until(() -> followed.getAdapter().getCount() == 1, 5000);
        View row = followed.getAdapter().getView(0, null, followed.getListView());
        assertEquals("小王编辑", text(row, R.id.name_tv));
        // Tapping the state icon marks that editor as chosen.
        row.findViewById(R.id.state_img).performClick();
        // Menu id 4 confirms the choice; the page then posts the chosen editor and finishes.
        page.onMenuClick(4, null);
        // Unregistered right away so the receiver does not stay with the event bus after this
        // test.
        EventUtil.getInstance().unregister(received);
        assertTrue(page.isFinishing());
        // The event carries the choice as a Bundle holding the editor's name and id.
        Bundle choice = (Bundle) received.event.object;
        assertEquals("小王编辑", choice.getString("attaches_selt_name_action"));
        assertEquals("21", choice.getString("attaches_selt_id_action"));
    }

    @Test
    public void aSearchWithNoMatchShowsTheEmptyView() {
        ModContributeStyle11SubscribeActivity page = subscribePage();
        ((EditText) page.findViewById(R.id.search_edit)).setText("不存在");
        ListViewLayout results = page.findViewById(R.id.listview_layout);
        Wait.until(() -> results.getVisibility() == View.VISIBLE, 5000);
        // The empty view quotes the searched text.
        TextView empty = findText(results, "没有找到符合 “不存在” 的栏目");
        assertNotNull(empty);
        assertEquals(View.VISIBLE, ((View) empty.getParent()).getVisibility());
        // While results are shown, the followed list is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.vertical_layout).getVisibility());
    }

    @Test
    public void aSearchListsTheEditorsWhoseNameHoldsTheText() {
        ModContributeStyle11SubscribeActivity page = subscribePage();
        ((EditText) page.findViewById(R.id.search_edit)).setText("小");
        ListViewLayout results = page.findViewById(R.id.listview_layout);
        Wait.until(() -> results.getAdapter().getCount() == 2, 5000);
        View row = results.getAdapter().getView(1, null, results.getListView());
        assertEquals("小李编辑", text(row, R.id.name_tv));
    }

    @Test
    public void theTypePickerWheelSetsTheCooperationType() {
        signIn("tester");
        ModContributeStyle11Edit2Activity page = edit2().get();
        Wait.until(() -> "项目合作".equals(text(page.getWindow().getDecorView(), R.id.tv_input_cooperate_type)), 5000);
        afterAMoment();
        // Tapping the type field opens a sheet dialog holding a wheel.
        page.findViewById(R.id.cooperate_input_type_layout).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        Contribute11WheelView wheel = find(sheet.getWindow().getDecorView(), Contribute11WheelView.class);
        // Turning the wheel sets the type field at once, before the sheet's submit is tapped.
        wheel.setCurrentItem(1);
        assertEquals("广告合作", text(page.getWindow().getDecorView(), R.id.tv_input_cooperate_type));
        afterAMoment();
        // The sheet's submit only closes the dialog.
        sheet.findViewById(R.id.input_action_submit).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void theIdentityCheckOpensTheInstallPageOrReportsTheServicesAnswer() {
        // A one-slot array lets the lambda store the callback's result.
        String[] result = new String[1];
        OnResultBack back = (success, msg, idCard, cer) -> result[0] = success + " " + idCard + " " + cer;
        // With no certification app installed, the call starts an install-guide page and never
        // calls back.
        CyberIdentityUtil.getCyberIdentity(activity, "B1", 1, back);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(install.getDataString().endsWith("InstallGuide.html"));
        assertEquals(null, result[0]);

        // Registering the certification activity with the shadow package manager makes the second
        // call find it.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(
                new ComponentName("cn.cyberIdentity.certification", "cn.wh.project.view.v.authorization.WAuthActivity"));
        CyberIdentityUtil.getCyberIdentity(activity, "B1", 1, back);
        Wait.until(() -> result[0] != null, 5000);
        // The stub's answer fills both the identity data and the certificate for business id "B1".
        assertEquals("true ID-DATA-B1 CERT-B1", result[0]);
    }

    /** Receives the app's events. */
    public static class Received {
        /**
         * Keeps only the last event for SIGN with the editor-choice action, or null if none came.
         */
        EventBean event;

        public void onEventMainThread(EventBean event) {
            if (EventUtil.isEvent(event, SIGN, "attaches_selt_edit_action")) {
                this.event = event;
            }
        }
    }

    /**
     * Opens the editor picker page with showType 1 and this module's sign.
     */
    private ModContributeStyle11SubscribeActivity subscribePage() {
        Bundle extras = new Bundle();
        extras.putString("sign", SIGN);
        extras.putInt("showType", 1);
        Intent intent = new Intent(activity, ModContributeStyle11SubscribeActivity.class).putExtra("extra", extras);
        return Robolectric.buildActivity(ModContributeStyle11SubscribeActivity.class, intent).setup().get();
    }

    /**
     * Matches the whole text exactly, as a String, depth first; the first match wins and null
     * means none.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the time of a user's next tap pass (taps closer than 500 ms count as one). */
    private static void afterAMoment() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Opens the cooperation edit page with this module's sign and returns the controller after
     * setup.
     */
    private ActivityController<ModContributeStyle11Edit2Activity> edit2() {
        Bundle extras = new Bundle();
        extras.putString("sign", SIGN);
        Intent intent = new Intent(activity, ModContributeStyle11Edit2Activity.class).putExtra("extra", extras);
        return Robolectric.buildActivity(ModContributeStyle11Edit2Activity.class, intent).setup();
    }

    /**
     * Fills every required text field of the form; the union and the photo are set by the caller.
     */
    private static void fill(ModContributeStyle11Edit2Activity page) {
        ((EditText) page.findViewById(R.id.cooperate_input_company)).setText("青山茶厂");
        ((EditText) page.findViewById(R.id.cooperate_input_business_opportunity)).setText("茶叶电商合作");
        ((EditText) page.findViewById(R.id.cooperate_input_business_opportunity_content)).setText("寻找线上渠道销售本地茶叶");
        ((EditText) page.findViewById(R.id.cooperate_input_contacts_name)).setText("赵六");
        ((EditText) page.findViewById(R.id.cooperate_input_contacts_phone)).setText("13700003333");
    }

    /**
     * Writes a 40 × 30 blank PNG to a temp file and returns its path, for use as a picked photo.
     */
    private static String photo() throws Exception {
        File file = File.createTempFile("contribute", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getAbsolutePath();
    }

    /** Signs a member in through the member server, as the sign-in page does. */
    private static void signIn(String name) {
        try {
            // Posts the member name to the stub's login route and reads the member's id and token
            // from the JSON reply.
            HttpURLConnection conn = (HttpURLConnection) new URL("http://api.example/member/login").openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(("name=" + name).getBytes("UTF-8"));
            }
            try (InputStream in = conn.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                // The "\A" delimiter makes Scanner return the whole body as one token.
                JSONObject member = new JSONObject(s.useDelimiter("\\A").next());
                // Sets the same static fields that setUp and tearDown clear, so the app sees the
                // member as signed in.
                Variable.SETTING_USER_ID = member.getString("id");
                Variable.SETTING_USER_TOKEN = member.getString("token");
            }
        } catch (Exception e) {
            // Any I/O or JSON failure fails the test with its cause.
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the first contribute fragment in the activity's support fragment manager, or fails
     * if the tab is not there.
     */
    private ModContributeStyle11Fragment tab() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ModContributeStyle11Fragment) {
                return (ModContributeStyle11Fragment) f;
            }
        }
        throw new AssertionError("the contribute tab is not shown");
    }

    /**
     * Polls up to 5 s for a child fragment of the type that already has its view. The one-slot
     * array carries the match out of the lambda.
     */
    static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        Object[] found = new Object[1];
        Wait.until(() -> {
            for (Fragment f : parent.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                    return true;
                }
            }
            return false;
        }, 5000);
        // type.cast passes a null through, so no match leaves null here.
        return type.cast(found[0]);
    }

    /**
     * Reads the item at this position from the adapter's data, not from a bound view.
     */
    static ContributeBean item(RecyclerViewLayout list, int position) {
        return (ContributeBean) list.getAdapter().getItemByPosition(position);
    }

    /** The bound row view of an item. */
    static View row(RecyclerViewLayout list, int position) {
        // The position is counted in items and offset by the adapter's start. With a start of 1,
        // item 5 is bound at adapter position 6.
        BaseSimpleRecycleAdapter adapter = list.getAdapter();
        int at = adapter.getStart() + position;
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list.getRecyclerview(), adapter.getItemViewType(at));
        adapter.onBindViewHolder(holder, at);
        return holder.itemView;
    }

    /**
     * Creates and binds a holder for a plain RecyclerView position, with no offset added.
     */
    static RecyclerView.ViewHolder holder(RecyclerView view, int position) {
        RecyclerView.Adapter adapter = view.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(view, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /**
     * Fails if the id is not found under root.
     */
    static String text(View root, int id) {
        TextView view = root.findViewById(id);
        assertNotNull(view);
        return view.getText().toString();
    }

    /**
     * Depth-first search by class that includes the root itself; null means no view of the type.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * getCurrentList throws IndexOutOfBoundsException before the column tabs arrive, and this is
     * read as not loaded yet.
     */
    private static boolean pagesLoaded(Contribute11DataPagerView pager) {
        try {
            return pager.getCurrentList() != null && pager.getCurrentList().getAdapter() != null;
        } catch (IndexOutOfBoundsException e) {
            return false;
        }
    }
}
