/*
 * Hosts a ModAppsStyle2ListFragment that fills the activity's whole content, built from the bundle
 * field. onCreate stops when that bundle is null, and gotoChild also stops when the bundle has no
 * sign. Swipe and home events from HomeEvent are forwarded to the fragment or turned into goBack.
 */
package com.zenbefen.android.factory;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;

public class ModAppsStyle2ListActivity extends BaseActivity implements HomeEvent {

    protected BaseSimpleFragment mFragment;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        if (bundle == null) {
            return;
        }
        gotoChild(bundle);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back in landscape only switches to portrait, while back in portrait leaves via goBack.
        // Every key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                goBack();
            }
        }

        return false;
    }

    @Override
    public void left2Right() {

        // mFragment is null until gotoChild has run with a sign, so swipes before then are
        // ignored.
        if (mFragment != null) {
            mFragment.left2Right();
        }
    }

    @Override
    public void right2Left() {

        if (mFragment != null) {
            mFragment.right2Left();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        ThirdStatisticsUtil.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        ThirdStatisticsUtil.onPause(this);
    }

    @Override
    public void toHome() {
        goBack();
    }

    @Override
    public boolean isMenuOpen() {
        return false;
    }

    @Override
    public void gotoChild(Bundle bundle) {
        // An empty or missing sign means no fragment is created.
        if (TextUtils.isEmpty(bundle.getString("sign")))
            return;
        mFragment = new ModAppsStyle2ListFragment();
        mFragment.setArguments(bundle);
        if (mFragment == null) {
            if (!TextUtils.isEmpty(bundle.getString("no_module_tip"))) {
                showToast(bundle.getString("no_module_tip"), 101);
            } else {
                showToast(Util.getString(R.string.no_module), 101);
            }
            goBack();
            return;
        }
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved, though the transaction is then lost if that state is restored.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(android.R.id.content, mFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void rightClick() {

    }
}
