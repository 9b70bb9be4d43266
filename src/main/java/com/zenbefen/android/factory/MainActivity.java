/*
 * Builds its whole layout in code: a weighted container for module fragments above a fixed-height
 * horizontal tab strip. onCreate first makes one fragment per configured module, keeping signs and
 * fragments in step, then adds one tab per kept sign in the same order, so a tab's index is also
 * its index into signs. selectTab recolours every tab and swaps the container's fragment. The
 * activity stays registered with EventUtil from the end of onCreate until onDestroy, so events can
 * hide or show the strip.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The launcher: the config's modules as tabs (a strip at the bottom) over the selected module's
 * main fragment, made from the config's class name with a Bundle holding "sign". Only the modules
 * whose main fragment can be made are tabs; the others stay in the config for their api and attrs.
 * A module's full-screen video hides the tab strip ("hide_main_tab_action" 2) and shows it again (1).
 */
public class MainActivity extends BaseActivity {

    /**
     * Module fragments by sign, made once in onCreate and reused on every tab switch, so each
     * module keeps one fragment instance.
     */
    private final Map<String, Fragment> fragments = new HashMap<>();
    private HorizontalScrollView strip;
    private LinearLayout tabLayout;
    /**
     * Signs of the modules that got a fragment, in config order; tab i shows
     * fragments.get(signs.get(i)).
     */
    private final List<String> signs = new ArrayList<>();
    /**
     * Generated id of the fragment container, used both to replace its fragment and to look up the
     * current one.
     */
    private int containerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        FrameLayout container = new FrameLayout(this);
        containerId = View.generateViewId();
        container.setId(containerId);
        // Width -1 (match parent), height 0 with weight 1: the container takes all the height the
        // strip leaves.
        root.addView(container, new LinearLayout.LayoutParams(-1, 0, 1));

        strip = new HorizontalScrollView(this);
        strip.setHorizontalScrollBarEnabled(false);
        strip.setBackgroundColor(getResources().getColor(R.color.base_tab_background));
        tabLayout = new LinearLayout(this);
        strip.addView(tabLayout);
        // The strip is 48 times Variable.DESITY px high; with DESITY 3 that is 144 px.
        root.addView(strip, new LinearLayout.LayoutParams(-1, (int) (48 * Variable.DESITY)));
        setContentView(root);

        for (String sign : ConfigureUtils.getModuleSigns()) {
            Bundle args = new Bundle();
            args.putString("sign", sign);
            // A module whose class can't be loaded or cast to Fragment gets null here and so gets
            // no tab.
            Fragment fragment = newModuleFragment(ConfigureUtils.getModuleData(sign).get("fragment"), args);
            if (fragment != null) {
                signs.add(sign);
                fragments.put(sign, fragment);
            }
        }
        for (int i = 0; i < signs.size(); i++) {
            // Copied to a final local so the anonymous listener captures this tab's own index.
            final int index = i;
            TextView tab = new TextView(this);
            // The tab text is the module's "title", with the sign itself given to getMultiValue as
            // the fallback.
            tab.setText(ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(signs.get(i)), "title", signs.get(i)));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int pad = (int) (14 * Variable.DESITY);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            tabLayout.addView(tab, new LinearLayout.LayoutParams(-2, -1));
        }
        // With no usable module there is no tab and the container stays empty; selectTab(0) would
        // throw on an empty signs list.
        if (!signs.isEmpty()) {
            selectTab(0);
        }
        // Registered last, after strip exists, since onEventMainThread touches strip.
        EventUtil.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        EventUtil.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onEventMainThread(EventBean event) {
        if (EventUtil.isEvent(event, "hide_main_tab_sign", "hide_main_tab_action")) {
            // event.object is compared as a boxed Integer: 2 hides and 1 shows, and any other
            // value, including null or the String "2", leaves the strip as it is.
            if (Integer.valueOf(2).equals(event.object)) {
                strip.setVisibility(View.GONE);
            } else if (Integer.valueOf(1).equals(event.object)) {
                strip.setVisibility(View.VISIBLE);
            }
        }
    }

    /** Shows the tab's module fragment. */
    public void selectTab(int index) {
        // Every tab is recoloured: the selected one to Variable.MAIN_COLOR, the others to
        // base_tab_text.
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            ((TextView) tabLayout.getChildAt(i)).setTextColor(i == index ? Variable.MAIN_COLOR : getResources().getColor(R.color.base_tab_text));
        }
        Fragment fragment = fragments.get(signs.get(index));
        Fragment current = getSupportFragmentManager().findFragmentById(containerId);
        // Reselecting the tab already shown skips the transaction; commitNowAllowingStateLoss runs
        // at once, so the next findFragmentById already sees the new fragment, and it does not
        // throw after state is saved.
        if (current != fragment) {
            getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitNowAllowingStateLoss();
        }
    }

    /** A module fragment of the class name with the arguments, or null if it can't be made. */
    static Fragment newModuleFragment(String className, Bundle args) {
        try {
            // Class.forName with newInstance needs a public no-argument constructor; any
            // Throwable, including a null class name or a failed cast, makes the result null.
            Fragment fragment = (Fragment) Class.forName(className).newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (Throwable e) {
            return null;
        }
    }
}
