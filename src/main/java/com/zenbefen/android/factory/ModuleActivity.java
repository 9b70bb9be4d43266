package com.zenbefen.android.factory;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.base.BaseModuleActivity;

/**
 * Shows a module's main fragment (the config's "fragment" of the sign in the extras) as a page
 * of its own; Go2Util opens it for a module link without page.
 */
public class ModuleActivity extends BaseModuleActivity {

    @Override
    protected Fragment getChildFragment() {
        return MainActivity.newModuleFragment(module_data.get("fragment"), bundle);
    }
}
