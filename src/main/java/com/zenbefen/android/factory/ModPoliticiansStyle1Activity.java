/*
 * Hosts a single ModPoliticiansStyle1Fragment that fills the content area and is built from the
 * "extra" bundle of the current intent. onCreate and onNewIntent both re-read that intent, so each
 * new intent swaps in a fresh fragment. The back key and toHome both call goBack, and the swipe
 * callbacks are forwarded only when mFragment is non-null.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.interfaces.HomeEvent;

public class ModPoliticiansStyle1Activity extends BaseActivity implements HomeEvent {

    private Bundle bundle;
    private BaseSimpleFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getModuleDate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getModuleDate would read the intent that first created the activity
        // instead of this new one.
        setIntent(intent);
        getModuleDate();
    }

    private void getModuleDate() {
        bundle = getIntent().getBundleExtra("extra");
        gotoChild(bundle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBack();
        }
        // Returns false for every key, the back key included, even after goBack has run.
        return false;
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

    @Override
    public void toHome() {
        goBack();
    }

    @Override
    public void rightClick() {
    }

    @Override
    public void gotoChild(Bundle bundle) {
        // With no bundle no fragment is created and any current one stays.
        if (bundle == null) {
            return;
        }
        Fragment fragment = new ModPoliticiansStyle1Fragment();
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replacing inside android.R.id.content swaps out the previous fragment instead of
        // stacking a second one on top.
        transaction.replace(android.R.id.content, fragment);
        // Allows the commit even after state has been saved, as can happen in onNewIntent; the
        // cost is that this change may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean isMenuOpen() {
        return false;
    }

}
