package com.zenbefen.android.factory.views.signupui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one sign-up row, looked up once by the row's initView and kept in its tag.
 */
public class SignUpViewHolder {
    public TextView title_tv;
    public ImageView index_img;
    public RelativeLayout index_layout;
    public TextView brief_tv;
    public TextView status_tv;
    public TextView count_tv;
    public TextView signup_state_tv;
    public TextView state_tv;
    public ImageView state_img;
}
