/*
 * Shows a live interactive screen as an audio (FM) or video (TV) fragment chosen from the
 * inherited bundle's "is_audio" value, placed into android.R.id.content. The HomeEvent callbacks
 * route home to goBack, report the menu as closed, and forward swipe gestures to the fragment.
 * Back in landscape rotates to portrait; in portrait it leaves through goBack.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.fragment.MixMedia22LiveInteractiveBaseFragment;
import com.zenbefen.android.factory.fragment.audio.MixMedia22LiveInteractiveFMFragment;
import com.zenbefen.android.factory.fragment.video.MixMedia22LiveInteractiveTVFragment;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.util.ConvertUtils;

public class MixMediaStyle22ComplexActivity extends BaseSimpleActivity implements HomeEvent {
    private MixMedia22LiveInteractiveBaseFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDetailFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void getDetailFragment(){
        // With no bundle no fragment is created, mFragment stays null, and the swipe handlers
        // below skip it.
        if(bundle == null){
            return;
        }
        // The TV fragment is used unless "is_audio" converts to true.
        if (ConvertUtils.toBoolean(bundle.getString("is_audio"), false)) {
            mFragment = new MixMedia22LiveInteractiveFMFragment();
        } else {
            mFragment = new MixMedia22LiveInteractiveTVFragment();
        }
        mFragment.setArguments(bundle);
        // gotoChild ignores its argument, so null is passed; it always shows mFragment.
        gotoChild(null);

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
    public void gotoChild(Bundle mBundle) {
        // Replaces whatever fills the content view with mFragment, committing even after state was
        // saved.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(android.R.id.content, mFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void rightClick() {

    }

    @Override
    public void left2Right() {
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
    public void goBack() {
        // Same two-step exit as onKeyDown: landscape only returns to portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.goBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed; in an orientation that is neither landscape nor portrait it
        // does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                goBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
