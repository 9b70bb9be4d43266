/*
 * Two-tab header that lets the user choose between a time tab and a hot tab, tinting the chosen
 * one red and the other grey and swapping their icons. Clicks on either tab's layout, and outside
 * calls, go through changeChoice. changeChoice stores the choice and tells the
 * ChoiceChangedCallback whether that tab was already selected.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.modspotstyle11.R;

public class ModSpotStyle11StarShowListHeaderView extends LinearLayout {
    public static final int CHOOSE_TIME = 0;
    public static final int CHOOSE_HOT = 1;
    private ChoiceChangedCallback mChoiceChangedCallback;
    private TextView tvTime;
    private ImageView ivTimeLogo;
    private TextView tvHot;
    private ImageView ivHotLogo;
    private int selectedColor = 0xFFFF3B42;
    private int normalColor = 0xFF666666;
    /**
     * -1 means nothing is chosen yet, so the first changeChoice always reports a new choice.
     */
    private int currentChoose = -1;

    public ModSpotStyle11StarShowListHeaderView(Context context) {
        super(context);
        View.inflate(context, R.layout.spot11_start_show_list_header_view, this);
        tvTime = findViewById(R.id.tv_time);
        ivTimeLogo = findViewById(R.id.iv_time_logo);
        tvHot = findViewById(R.id.tv_hot);
        ivHotLogo = findViewById(R.id.iv_hot_logo);

        findViewById(R.id.time_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                changeChoice(CHOOSE_TIME);
            }
        });

        findViewById(R.id.hot_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                changeChoice(CHOOSE_HOT);
            }
        });
    }

    public void setChoiceChangedCallback(ChoiceChangedCallback choiceChangedCallback) {
        mChoiceChangedCallback = choiceChangedCallback;
    }

    public void changeChoice(final int choice) {
        // Read before currentChoose is overwritten, so a second tap on the same tab reports true
        // and the callback can treat it as a repeat.
        boolean wasSelected = currentChoose == choice;

        currentChoose = choice;

        tvTime.setTextColor(choice == CHOOSE_TIME ? selectedColor : normalColor);
        ivTimeLogo.setImageResource(currentChoose == CHOOSE_TIME ? R.drawable.spot11_homesort_time_highlighted
                : R.drawable.spot11_homesort_time_normal);

        // Only CHOOSE_TIME lights the time tab; any other value, not just CHOOSE_HOT, lights the
        // hot tab.
        tvHot.setTextColor(currentChoose == CHOOSE_TIME ? normalColor : selectedColor);
        ivHotLogo.setImageResource(currentChoose == CHOOSE_TIME ? R.drawable.spot11_homesort_hot_normal
                : R.drawable.spot11_homesort_hot_highlighted);

        // The callback runs on every call, even when the choice did not change.
        if (mChoiceChangedCallback != null) {
            mChoiceChangedCallback.onChoiceChanged(choice, wasSelected);
        }
    }

    public interface ChoiceChangedCallback {
        void onChoiceChanged(int choice, boolean isClickSameChoice);
    }
}
