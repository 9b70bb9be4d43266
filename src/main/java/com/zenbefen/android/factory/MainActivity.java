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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The launcher: the config's modules as tabs (a strip at the bottom) over the selected module's
 * main fragment, made from the config's class name with a Bundle holding "sign". A module whose
 * fragment class can't be made shows the "no module" text in its place.
 */
public class MainActivity extends BaseActivity {

    private final Map<String, Fragment> fragments = new HashMap<>();
    private LinearLayout tabLayout;
    private TextView placeholder;
    private List<String> signs;
    private int containerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        FrameLayout frame = new FrameLayout(this);
        FrameLayout container = new FrameLayout(this);
        containerId = View.generateViewId();
        container.setId(containerId);
        frame.addView(container, new FrameLayout.LayoutParams(-1, -1));
        placeholder = new TextView(this);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(getResources().getColor(R.color.base_tab_text));
        placeholder.setText(R.string.no_module);
        placeholder.setVisibility(View.GONE);
        frame.addView(placeholder, new FrameLayout.LayoutParams(-1, -1));
        root.addView(frame, new LinearLayout.LayoutParams(-1, 0, 1));

        HorizontalScrollView strip = new HorizontalScrollView(this);
        strip.setHorizontalScrollBarEnabled(false);
        strip.setBackgroundColor(getResources().getColor(R.color.base_tab_background));
        tabLayout = new LinearLayout(this);
        strip.addView(tabLayout);
        root.addView(strip, new LinearLayout.LayoutParams(-1, (int) (48 * Variable.DESITY)));
        setContentView(root);

        signs = ConfigureUtils.getModuleSigns();
        for (int i = 0; i < signs.size(); i++) {
            final int index = i;
            TextView tab = new TextView(this);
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
        if (!signs.isEmpty()) {
            selectTab(0);
        }
    }

    /** Shows the tab's module fragment, made on first selection. */
    public void selectTab(int index) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            ((TextView) tabLayout.getChildAt(i)).setTextColor(i == index ? Variable.MAIN_COLOR : getResources().getColor(R.color.base_tab_text));
        }
        String tabSign = signs.get(index);
        Fragment fragment = fragments.get(tabSign);
        if (fragment == null) {
            Bundle args = new Bundle();
            args.putString("sign", tabSign);
            fragment = newModuleFragment(ConfigureUtils.getModuleData(tabSign).get("fragment"), args);
            if (fragment != null) {
                fragments.put(tabSign, fragment);
            }
        }
        Fragment current = getSupportFragmentManager().findFragmentById(containerId);
        if (fragment == null) {
            if (current != null) {
                getSupportFragmentManager().beginTransaction().remove(current).commitNowAllowingStateLoss();
            }
            placeholder.setVisibility(View.VISIBLE);
            return;
        }
        placeholder.setVisibility(View.GONE);
        if (current != fragment) {
            getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitNowAllowingStateLoss();
        }
    }

    /** A module fragment of the class name with the arguments, or null if it can't be made. */
    static Fragment newModuleFragment(String className, Bundle args) {
        try {
            Fragment fragment = (Fragment) Class.forName(className).newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (Throwable e) {
            return null;
        }
    }
}
