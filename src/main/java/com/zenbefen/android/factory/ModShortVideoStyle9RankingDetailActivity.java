/*
 * Hosts a ModShortVideoStyle9ListFragment full-screen and routes HomeEvent navigation to it. The
 * fragment is created in onCreate with the activity's inherited bundle as its arguments. gotoChild
 * places it in the content view, and left2Right and right2Left are forwarded to it.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.interfaces.HomeEvent;

public class ModShortVideoStyle9RankingDetailActivity extends BaseSimpleActivity implements HomeEvent {

    private BaseSimpleFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDetailFragment();
    }

    private void getDetailFragment() {
        mFragment = new ModShortVideoStyle9ListFragment();
        mFragment.setArguments(bundle);
        // The Bundle argument of gotoChild is ignored, so null only triggers placing mFragment.
        gotoChild(null);
    }

    @Override
    public void toHome() {
        this.goBack();
    }

    @Override
    public void gotoChild(Bundle bundle) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(android.R.id.content, mFragment);
        // commitAllowingStateLoss lets the replace go through even after the activity state was
        // saved, at the cost of the change being dropped if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void left2Right() {
        if (mFragment != null) mFragment.left2Right();
    }

    @Override
    public void right2Left() {
        if (mFragment != null) mFragment.right2Left();
    }

    @Override
    public void goBack() {
        // In landscape, back only rotates to portrait, and a second back in portrait leaves
        // through the base class. toHome takes this same path.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.goBack();
        }
    }

    @Override
    public void rightClick() {

    }

    @Override
    public boolean isMenuOpen() {
        return false;
    }
}
