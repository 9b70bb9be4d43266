package com.zenbefen.android.factory;

import com.zenbefen.android.factory.base.BaseSimpleFragment;

/**
 * Base of the apps module's pages: the apps page (ModAppsStyle2Fragment) and the apps list page
 * (ModAppsStyle2ListFragment).
 */
public abstract class ModAppsBaseFragment extends BaseSimpleFragment {
}
