/*
 * Calls Go2Util.goTo with links made by Go2Util.join and reads the intent recorded on the
 * application's shadow, or the latest toast when nothing starts. The four tests cover a page link
 * with a parameter map and a bundle, a bare module sign, a page that gives the no-module toast,
 * and an outlink passed beside a module link.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.zenbefen.android.factory.ModPoliticiansStyle1LocalListActivity;
import com.zenbefen.android.factory.ModuleActivity;
import com.zenbefen.android.factory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class Go2UtilTest {
    /**
     * Activities are started from the application context, so its shadow, not an activity's,
     * records the intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pageLinkOpensThePageActivityWithItsExtras() {
        Map<String, String> map = new HashMap<>();
        // The value holds a space and an ampersand, so the test checks that it comes out of join
        // and goTo unchanged rather than split as a query separator.
        map.put("id", "7 & 8");
        Bundle bundle = new Bundle();
        bundle.putInt("showType", 2);
        // An empty outlink does not win over the page link, and the bundle's entries are expected
        // among the extras.
        Go2Util.goTo(app, Go2Util.join("ModPoliticiansStyle1", "ModPoliticiansStyle1LocalList", map), "", "", bundle);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ModPoliticiansStyle1LocalListActivity.class.getName(), intent.getComponent().getClassName());
        // The sign, the map entries and the bundle passed in all arrive together in one bundle
        // under "extra".
        Bundle extra = intent.getBundleExtra("extra");
        assertEquals("ModPoliticiansStyle1", extra.getString("sign"));
        assertEquals("7 & 8", extra.getString("id"));
        assertEquals(2, extra.getInt("showType"));
    }

    @Test
    public void moduleSignOpensItsMainFragmentInTheHostActivity() {
        // A null outlink, a null fourth argument and a null bundle are accepted here.
        Go2Util.goTo(app, Go2Util.join("ModSignUpStyle1", "", null), null, null, null);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ModuleActivity.class.getName(), intent.getComponent().getClassName());
        // The activity is built from the recorded intent, so it creates the module's fragment in
        // android.R.id.content.
        ModuleActivity host = Robolectric.buildActivity(ModuleActivity.class, intent).setup().get();
        Fragment fragment = host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The fragment class is the one named under "fragment" in the module's configuration.
        assertEquals(ConfigureUtils.getModuleData("ModSignUpStyle1").get("fragment"), fragment.getClass().getName());
        assertEquals("ModSignUpStyle1", fragment.getArguments().getString("sign"));
    }

    @Test
    public void pageNotHeldShowsTheNoModuleMessage() {
        Go2Util.goTo(app, Go2Util.join("ModShakeRadiovisorStyle1", "About", null), "", "", new Bundle());

        // Nothing starts, and the toast text is the no_module string resource.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.no_module), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void outlinkWinsAndOpensTheBrowser() {
        // With an outlink given, the module link is not opened. A VIEW intent carries the URL
        // instead.
        Go2Util.goTo(app, Go2Util.join("ModSignUpStyle1", "", null), "http://img.example/a?b=1", "", null);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://img.example/a?b=1", intent.getDataString());
    }
}
