/*
 * Interface keys for the mixed-media module, added to those inherited from ModMixMediaBaseApi.
 * Lookups match by value: MIX_VOD_PLAYER, for example, holds ModMixMediaStyle3VodDetail1.
 */
package com.zenbefen.android.factory.constans;

import com.zenbefen.android.factory.constants.ModMixMediaBaseApi;

public class ModMixMediaStyle22Api extends ModMixMediaBaseApi {
	public static final String MIX_VOD_DETAIL = "ModMixMediaStyle3ColumnDetail1";
	public static final String MIX_LIVE_DETAIL = "ModMixMediaStyle3LiveDetail1";
	public static final String MIX_VOD_PLAYER = "ModMixMediaStyle3VodDetail1";
	public static final String GET_NOTICE = "get_notice";
}
