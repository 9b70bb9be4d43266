/*
 * Runs LoginUtil.goLogin end to end. With no user signed in, it is expected to start a login page
 * instead of running the listener. The test then submits that page against the stub server, and
 * the listener runs once with the calling activity. Variable.SETTING_USER_ID and
 * SETTING_USER_TOKEN are static and shared, so both are cleared before and after each test.
 */
package com.zenbefen.android.factory.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenbefen.android.factory.testutil.Wait;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginUtilTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = new StubServer().start();
        // An empty id and token stand for no user signed in, so goLogin has to open the login page
        // first.
        Variable.SETTING_USER_ID = "";
        Variable.SETTING_USER_TOKEN = "";
    }

    @After
    public void tearDown() {
        server.stop();
        Variable.SETTING_USER_ID = "";
        Variable.SETTING_USER_TOKEN = "";
    }

    @Test
    public void goLoginRunsTheListenerOnceSignedInThroughTheLoginPage() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        List<Context> calls = new ArrayList<>();

        LoginUtil.getInstance(caller).goLogin("ModSignUpStyle1", calls::add);

        assertTrue(calls.isEmpty());
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        // The recorded intent is passed into StubLoginActivity, so the page gets whatever goLogin
        // put in it.
        StubLoginActivity page = Robolectric.buildActivity(StubLoginActivity.class, intent).setup().get();
        page.nameView.setText("张三");
        page.loginButton.performClick();
        // Login finishes through the stub server off the main thread, so Wait pumps the looper
        // until the listener has run.
        Wait.until(() -> !calls.isEmpty(), 5000);

        assertEquals(1, calls.size());
        assertEquals(caller, calls.get(0));
        assertTrue(page.isFinishing());
        // The member stored on the server for "张三" must match the id and token that the flow wrote
        // into Variable.
        JSONObject member = server.store().where("member/users", "name", "张三").get(0);
        assertEquals(member.optString("id"), Variable.SETTING_USER_ID);
        assertEquals(member.optString("token"), Variable.SETTING_USER_TOKEN);

        // Signed in: the next goLogin runs the listener at once and opens no page.
        LoginUtil.getInstance(caller).goLogin("ModSignUpStyle1", "caller", calls::add);
        assertEquals(2, calls.size());
        assertNull(shadowOf(caller).getNextStartedActivity());
    }
}
