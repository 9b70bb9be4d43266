/*
 * A popup view with a title and three choices: gallery, camera and cancel. It reports the user's
 * pick to an OnAvatarSelectListener. Gallery sends type 0 and camera sends type 1, each followed
 * by goFinish; cancel calls only goFinish. Clicks do nothing until a listener is set, and the view
 * never closes itself.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.modspotstyle11.R;

public class Spot11SelectAvatarView extends LinearLayout {
    private View rootView;

    private LinearLayout select_gallery_layout;
    private LinearLayout select_camera_layout;

    private TextView cancle;
    private TextView dialog_title;

    public Spot11SelectAvatarView(Context context,String title) {
        super(context);
        initView(context,title);
    }

    private void initView(Context context,String title) {
        // Inflated with a null parent and added without explicit params, so it uses LinearLayout's
        // default child params.
        rootView = LayoutInflater.from(context).inflate(R.layout.spot11_select_avatar_layout, null);
        select_gallery_layout = (LinearLayout) rootView.findViewById(R.id.select_gallery_layout);
        select_camera_layout = (LinearLayout) rootView.findViewById(R.id.select_camera_layout);
        cancle = (TextView) rootView.findViewById(R.id.dialog_cancel_btn);
        dialog_title = (TextView) rootView.findViewById(R.id.dialog_title);
        // The title is applied as given, with no empty check.
        dialog_title.setText(title);
        setListens();
        addView(rootView);
    }

    private void setListens() {
        select_gallery_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(avatarSelectListener != null){
                    avatarSelectListener.onAvatarSelect(0);
                    avatarSelectListener.goFinish();
                }
            }
        });
        select_camera_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(avatarSelectListener != null){
                    avatarSelectListener.onAvatarSelect(1);
                    avatarSelectListener.goFinish();
                }
            }
        });
        cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(avatarSelectListener != null){
                    avatarSelectListener.goFinish();
                }
            }
        });
    }

    private OnAvatarSelectListener avatarSelectListener;

    /**
     * type is 0 for gallery and 1 for camera. goFinish is called after every choice, including
     * cancel.
     */
    public interface OnAvatarSelectListener{
        void onAvatarSelect(int type);
        void goFinish();
    }

    /**
     * Clicks read this field each time, so the listener can be set or replaced after construction.
     */
    public void setOnAvatarSelectListener(OnAvatarSelectListener avatarSelectListener) {
        this.avatarSelectListener = avatarSelectListener;
    }
}
