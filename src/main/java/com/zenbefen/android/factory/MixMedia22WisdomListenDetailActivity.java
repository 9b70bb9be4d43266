/*
 * Hosts MixMedia22WisdomListenDetailFragment full-screen, filling android.R.id.content with a new
 * instance built from the intent's "extra" bundle on both onCreate and onNewIntent. Back in
 * landscape first rotates to portrait; in portrait it falls through to the base class goBack.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.fragment.audio.MixMedia22WisdomListenDetailFragment;

public class MixMedia22WisdomListenDetailActivity extends BaseSimpleActivity {
    private BaseSimpleFragment mFragment;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getIntent().getBundleExtra("extra");
        go2Fragment();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance takes the new intent's bundle and rebuilds the fragment, so it shows
        // the latest request.
        bundle = intent.getBundleExtra("extra");
        go2Fragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBack();
        }
        // Returns false for every key, back included, after goBack has run on its key-down.
        return false;
    }

    @Override
    public void goBack() {
        // Two back presses are needed from landscape: the first only restores portrait.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.goBack();
        }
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
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void go2Fragment() {
        Fragment fragment = new MixMedia22WisdomListenDetailFragment();
        fragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Replace drops any fragment added for an earlier intent.
        ft.replace(android.R.id.content, fragment);
        // Allowing state loss lets the commit run from onNewIntent even after the instance state
        // was saved, which would otherwise throw IllegalStateException.
        ft.commitAllowingStateLoss();
    }
}
