/*
 * Robolectric tests drive the ModSignUpStyle1 tab of MainActivity against a local stub server. The
 * first test pages through the public sign-up list and checks that a row opens its URL. The second
 * checks that the member list is reached only after signing in. Each test starts with a new
 * server, a cleared static user token and a new MainActivity switched to the tab. The two helpers
 * find the shown fragment and the first view of a given class.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.bean.SignUpBean;
import com.zenbefen.android.factory.login.StubLoginActivity;
import com.zenbefen.android.factory.signupstyle1.R;
import com.zenbefen.android.factory.testutil.Wait;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModSignUpStyle1FragmentTest {
    /**
     * A new server is started before each test and stopped after it, so the request log holds only
     * that test's calls.
     */
    private StubServer server;
    private MainActivity activity;

    @Before
    public void setUp() {
        server = new StubServer().start();
        // The token is a static field, so it outlives a test in the same JVM; clearing it before
        // the activity is built means every test starts signed out, which the sign-in test depends
        // on.
        Variable.SETTING_USER_TOKEN = "";
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab is picked by its position in the configured module sign list, so the test
        // follows the configured tab order rather than a fixed index.
        activity.selectTab(ConfigureUtils.getModuleSigns().indexOf("ModSignUpStyle1"));
    }

    @After
    public void tearDown() {
        Variable.SETTING_USER_TOKEN = "";
        server.stop();
    }

    @Test
    public void listsTheServersSignUpsPagesAndOpensARowsUrl() {
        ModSignUpStyle1Fragment fragment = shown(activity, ModSignUpStyle1Fragment.class);
        ListViewLayout list = find(fragment.getView(), ListViewLayout.class);
        // Loading is asynchronous, so the test polls until the first page has arrived with 20
        // rows.
        Wait.until(() -> list.getAdapter().getCount() == 20, 5000);
        assertEquals("第1期 市民报名活动", ((SignUpBean) list.getAdapter().getItem(0)).getTitle());

        // The logged offset of 20 equals the number of rows already held, and the count reaching
        // 25 shows that the next page is appended to the first rather than replacing it.
        fragment.onLoadMore(list, false);
        Wait.until(() -> list.getAdapter().getCount() == 25, 5000);
        assertTrue(server.log().contains("GET api.example/ModSignUpStyle1/list?site=1&offset=20"));

        // Passing a null convertView builds and binds a new row, so it can be checked without
        // laying out the list.
        View row = list.getAdapter().getView(0, null, list.getListView());
        assertEquals("第1期 市民报名活动", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        row.performClick();
        // The shadow records each started intent, and this call takes the earliest one not yet
        // read.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("http://signup.example/form?site=1&id=1"), web.getData());
    }

    @Test
    public void mySignUpsAsksForSignInFirstThenListsTheMembersSignUps() {
        ModSignUpStyle1Fragment fragment = shown(activity, ModSignUpStyle1Fragment.class);
        // The test has not signed in, so this menu action must start the login page instead of the
        // member list.
        fragment.onMenuClick(11, null);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(StubLoginActivity.class.getName(), login.getComponent().getClassName());

        // The login page is built from the exact intent the fragment sent, so any extras it
        // carries reach that page.
        StubLoginActivity page = Robolectric.buildActivity(StubLoginActivity.class, login).setup().get();
        find(page.getWindow().getDecorView(), EditText.class).setText("张三");
        // The first EditText and the first Button found in depth-first order are filled in and
        // pressed.
        find(page.getWindow().getDecorView(), Button.class).performClick();
        // A one-element array lets the lambda keep the intent it reads, because captured locals
        // must be effectively final and reading the intent removes it from the shadow.
        Intent[] mine = new Intent[1];
        Wait.until(() -> (mine[0] = shadowOf(activity).getNextStartedActivity()) != null, 5000);
        assertEquals(ModMySignUpStyle1Activity.class.getName(), mine[0].getComponent().getClassName());

        ModMySignUpStyle1Activity my = Robolectric.buildActivity(ModMySignUpStyle1Activity.class, mine[0]).setup().get();
        ListViewLayout list = find(my.getWindow().getDecorView(), ListViewLayout.class);
        Wait.until(() -> list.getAdapter().getCount() == 3, 5000);
        View passed = list.getAdapter().getView(0, null, list.getListView());
        assertEquals("第1期 市民报名活动", ((TextView) passed.findViewById(R.id.title_tv)).getText().toString());
        // Row 0 shows its state image and row 1 shows its state text.
        assertEquals(View.VISIBLE, passed.findViewById(R.id.state_img).getVisibility());
        View checking = list.getAdapter().getView(1, null, list.getListView());
        assertEquals(View.VISIBLE, checking.findViewById(R.id.state_tv).getVisibility());
    }

    /**
     * Returns the first attached fragment of the given class; an AssertionError makes a missing
     * fragment fail as an assertion instead of a NullPointerException later.
     */
    static <T extends Fragment> T shown(MainActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /**
     * Searches depth first, checking the view itself before its children, and returns null when
     * nothing matches.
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
}
