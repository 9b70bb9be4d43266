package com.zenbefen.android.factory.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.R;

/**
 * An activity whose whole content is one module fragment (getChildFragment), given the
 * activity's extras as arguments. Without a fragment it shows the "no module" message and leaves.
 */
public abstract class BaseModuleActivity extends BaseSimpleActivity {

    protected Fragment mFragment;

    protected abstract Fragment getChildFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragment = getChildFragment();
        if (mFragment == null) {
            showToast(R.string.no_module, 101);
            goBack();
            return;
        }
        mFragment.setArguments(bundle == null ? new Bundle() : bundle);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mFragment).commitAllowingStateLoss();
    }

    @Override
    protected void left2Right() {
        if (mFragment instanceof BaseFragment) {
            ((BaseFragment) mFragment).left2Right();
        }
    }

    @Override
    protected void right2Left() {
        if (mFragment instanceof BaseFragment) {
            ((BaseFragment) mFragment).right2Left();
        }
    }
}
