/*
 * Hosts a two-tab contribution screen: a bottom bar switches a child container between an "all"
 * list fragment and a "mine" list fragment, and a send button opens an edit page. getContentView
 * reads module configuration, wires views and listeners in a fixed order, then simulates a click
 * on the tab chosen by the inherited index, so the first child fragment loads through the same
 * TabClickListener path as a user click. The send button goes through onSubmitAction, which may
 * demand a login, and then goToEdit, which may first fetch a contribution permission from the
 * server. The fragment registers with LoginUtil when its view is built and unregisters in
 * onDestroy.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.constants.ContributeModuleData;
import com.zenbefen.android.factory.fragment.ModContributeStyle11AllFragment;
import com.zenbefen.android.factory.fragment.ModContributeStyle11MineFragment;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modcontributestyle11.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Contribute11PermissionUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModContributeStyle11Fragment extends BaseSimpleFragment {
    private LinearLayout contribute_bottom_right, contribute_bottom_left;
    private FrameLayout contribute11_content, contribute11_send_layout;
    private ImageView contribute_all_img, contribute_mine_img, contribute11_send_img;
    private TextView contribute_all_tv, contribute_mine_tv;
    /**
     * Tab labels and icons in tab order, 0 for all and 1 for mine; TabClickListener indexes these
     * lists and the two drawable arrays below by the same position, so all four must keep that
     * order.
     */
    private List<TextView> mTabTexts = null;
    private List<ImageView> mTabImgs = null;
    private int[] mTabCommon = {R.drawable.modcontributestyle11_tabbar_new, R.drawable.modcontributestyle11_tabbar_my};
    private int[] mTabClicked = {R.drawable.modcontributestyle11_tabbar_new_active, R.drawable.modcontributestyle11_tabbar_my_active};
    /**
     * Static, so the value last read by any instance in initDatas is shared by every instance;
     * onSubmitAction passes it to goToEdit only when login is required.
     */
    public static boolean isRequestPermission = false;
    private boolean moduleIsLevel2;
    /**
     * Child fragments cached under the tab position as a string key, "0" or "1", so returning to a
     * tab reuses its earlier instance instead of creating a new one.
     */
    private Map<String, Fragment> fragmentMap = new HashMap<>();
    /**
     * 投稿样式，为"1"时进入 ModContributeStyle11Edit1，否则进入 ModContributeStyle11Edit
     */
    private String sendStyle;
    /**
     * Text color of the selected tab, read from attrs/button_backgroundcolor with #ffffff as
     * default; unselected tabs use #999999.
     */
    private int clickColor;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = inflater.inflate(R.layout.contribute_style11_layout, null);
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        clickColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#ffffff");
        moduleIsLevel2 = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/moduleIsLevel2", ""));
        sendStyle = ConfigureUtils.getMultiValue(module_data, ContributeModuleData.sendStyle, "0");
        // Order matters: views must be found before initViews and setListeners touch them, and
        // listeners must be attached before the performClick below so that the click reaches
        // TabClickListener and loads the first child fragment.
        assignViews();
        initViews();
        setListeners();
        initDatas();
        // Index 1 selects mine; 0 and any other value fall back to all, so an index of 3 behaves
        // like 0.
        switch (index) {
            case 0:
                contribute_bottom_left.performClick();
                break;
            case 1:
                contribute_bottom_right.performClick();
                break;
            default:
                contribute_bottom_left.performClick();
                break;
        }
        // Paired with the unregister call in onDestroy.
        LoginUtil.getInstance(mContext).register(this);
        return mContentView;
    }

    private void assignViews() {
        contribute11_content = mContentView.findViewById(R.id.contribute11_content);
        //投稿
        contribute11_send_layout = mContentView.findViewById(R.id.layout);
        contribute11_send_img = mContentView.findViewById(R.id.contribute11_send_img);
        //全部
        contribute_bottom_left = mContentView.findViewById(R.id.contribute_bottom_left);
        contribute_all_img = mContentView.findViewById(R.id.contribute_all_img);
        contribute_all_tv = mContentView.findViewById(R.id.contribute_all_tv);
        //我的
        contribute_bottom_right = mContentView.findViewById(R.id.contribute_bottom_right);
        contribute_mine_img = mContentView.findViewById(R.id.contribute_mine_img);
        contribute_mine_tv = mContentView.findViewById(R.id.contribute_mine_tv);
    }

    private void initViews() {
        mTabImgs = new ArrayList<ImageView>();
        mTabImgs.add(contribute_all_img);
        mTabImgs.add(contribute_mine_img);

        mTabTexts = new ArrayList<TextView>();
        mTabTexts.add(contribute_all_tv);
        mTabTexts.add(contribute_mine_tv);

        // The casts below require all three bottom views to sit directly inside a RelativeLayout;
        // with any other parent, getLayoutParams returns another type and the cast throws
        // ClassCastException.
        if (!moduleIsLevel2) {
            //非二级模块时底部留出45dp边距
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contribute_bottom_left.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, Util.dip2px(45));
            contribute_bottom_left.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) contribute_bottom_right.getLayoutParams();
            layoutParams1.setMargins(0, 0, 0, Util.dip2px(45));
            contribute_bottom_right.setLayoutParams(layoutParams1);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) contribute11_send_layout.getLayoutParams();
            layoutParams2.setMargins(0, 0, 0, Util.dip2px(45));
            contribute11_send_layout.setLayoutParams(layoutParams2);

        }
    }

    private void setListeners() {

        TabClickListener listener = new TabClickListener();
        contribute_bottom_left.setOnClickListener(listener);
        contribute_bottom_right.setOnClickListener(listener);
        contribute11_send_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubmitAction();
            }
        });
    }

    private void initDatas() {
        // A missing isRequestAuth value defaults to "0" before conversion.
        isRequestPermission = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, ContributeModuleData.isRequestAuth, "0"));
    }

    /**
     * 底部点击事件,编辑
     */
    private void onSubmitAction() {
        // Only when need_contribute_login is exactly "1" is the token checked and a permission
        // check possible; any other value, including the empty default, opens the editor directly
        // with no permission request.
        if (TextUtils.equals("1", ConfigureUtils.getMultiValue(module_data, "attrs/need_contribute_login", ""))) {
            // An empty user token counts as logged out: a toast is shown, and one second later the
            // login page opens; after a successful login the flow resumes with the shared
            // permission flag.
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                showToast(getResources().getString(R.string.contribute_login_first), 0);
                // The one-second delay lets the toast show before the login page covers the
                // screen.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                            @Override
                            public void onLoginSuccess(Context mContext) {
                                goToEdit(isRequestPermission);
                            }
                        });
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            } else {
                goToEdit(isRequestPermission);
            }
        } else {
            goToEdit(false);
        }
    }

    /**
     * The parameter shadows the static field of the same name. Without a permission check,
     * sendStyle "1" opens ModContributeStyle11Edit1 and any other value opens
     * ModContributeStyle11Edit. With a check, a non-cancelable progress dialog shows while the
     * get_contribute_auth URL loads; success opens ModContributeStyle11Edit, failure shows the
     * returned message, and the dialog is dismissed on both paths.
     */
    private void goToEdit(boolean isRequestPermission) {
        if (!isRequestPermission) {
            if (TextUtils.equals("1", sendStyle)) {
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModContributeStyle11Edit1", null), "", "", null);
            } else {
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModContributeStyle11Edit", null), "", "", null);
            }
        } else {
            DialogUtil.showProgress(mContext, null, false);
            Contribute11PermissionUtil.loadPermission(ConfigureUtils.getUrl(api_data, "get_contribute_auth"), new Contribute11PermissionUtil.PermissionLoaded() {
                @Override
                public void onLoaded(boolean success, String msg) {
                    if (success) {
                        Go2Util.goTo(mContext, Go2Util.join(sign, "ModContributeStyle11Edit", null), "", "", null);
                        DialogUtil.dismissProgress();
                    } else {
                        DialogUtil.dismissProgress();
                        showToast(msg);
                    }
                }
            });
        }
    }


    /**
     * Builds fresh arguments on every call, carrying sign and, when this fragment has arguments of
     * its own, their HIDE_ACTIONBAR and columnIndex strings; the fragment is recorded under tag
     * and then swapped into contribute11_content through the child fragment manager.
     */
    private void replaceFragment(Fragment fragment, String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        if (getArguments() != null) {
            bundle.putString("HIDE_ACTIONBAR", getArguments().getString("HIDE_ACTIONBAR"));
            bundle.putString("columnIndex", getArguments().getString("columnIndex"));
        }
        fragment.setArguments(bundle);
        fragmentMap.put(tag, fragment);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.contribute11_content, fragment);
        transaction.commit();
    }

    /**
     * Maps a clicked bottom view to a tab position, recolors both tabs and swaps in that tab's
     * fragment.
     */
    private class TabClickListener implements View.OnClickListener {
        /**
         * Starts at -1 so the first click, including the performClick from getContentView, always
         * proceeds; this field shadows the fragment's inherited index.
         */
        private int index = -1;

        @Override
        public void onClick(View v) {
            int currentIndex = -1;
            if (v == contribute_bottom_left) {
                currentIndex = 0;
            } else if (v == contribute_bottom_right) {
                currentIndex = 1;
            } else {
                return;
            }
            // Clicking the already selected tab does nothing, so its fragment is not replaced
            // again.
            if (currentIndex == index) {
                return;
            }
            index = currentIndex;
            // The bound of 2 matches the two tabs; the selected one gets clickColor and its active
            // icon, the other gray text and its normal icon.
            for (int i = 0; i < 2; i++) {
                if (i == index) {
                    mTabTexts.get(i).setTextColor(clickColor);
                    ThemeUtil.setImageResource(mTabImgs.get(i), mTabClicked[i]);
                } else {
                    mTabTexts.get(i).setTextColor(Color.parseColor("#999999"));
                    ThemeUtil.setImageResource(mTabImgs.get(i), mTabCommon[i]);
                }
            }

            // Reuses the cached fragment for this position when one exists; otherwise creates one,
            // with any unexpected position treated as all.
            if (fragmentMap.get(index + "") != null) {
                replaceFragment(fragmentMap.get(index + ""), index + "");
            } else {
                switch (index) {
                    case 0:
                        replaceFragment(new ModContributeStyle11AllFragment(), index + "");
                        break;
                    case 1:
                        replaceFragment(new ModContributeStyle11MineFragment(), index + "");
                        break;
                    default:
                        replaceFragment(new ModContributeStyle11AllFragment(), index + "");
                        break;
                }
            }
        }
    }

    @Override
    public void left2Right() {

    }

    @Override
    protected boolean isBelowActionBar() {
        return true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in getContentView so the released fragment no longer
        // receives login callbacks.
        LoginUtil.getInstance(mContext).unregister(this);
    }
}
