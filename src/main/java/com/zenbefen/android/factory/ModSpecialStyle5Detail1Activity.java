/*
 * Module activity whose only job is supplying a new ModSpecialStyle5Detail1Fragment as its child
 * fragment.
 */
package com.zenbefen.android.factory;

import com.zenbefen.android.factory.base.BaseModuleActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;

public class ModSpecialStyle5Detail1Activity extends BaseModuleActivity {
	@Override
	protected BaseSimpleFragment getChildFragment() {
		return new ModSpecialStyle5Detail1Fragment();
	}
}
