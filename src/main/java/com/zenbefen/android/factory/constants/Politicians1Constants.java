/*
 * Reads politics module settings. Each getter passes module_data, one "attrs/..." key path and the
 * caller's default to ConfigureUtils.getMultiValue and returns the result unchanged as a String.
 * Numeric settings such as aspect ratios and brief line counts are therefore strings that the
 * caller has to parse. AREAWORKER is not an attrs path, and no getter here uses it.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

public class Politicians1Constants {

	public static final String AREAWORKER = "AREAWORKER" ;


	/**
	 * Each key is a path under attrs; the getter that reads it passes the same text to
	 * getMultiValue.
	 */
	public static final String ColumnName = "attrs/columnName";
	public static final String DetailNavigationLocation = "attrs/detailNavigationLocation";
	/**
	 * The constant is named ListMoreTest, but its value is "attrs/listMoreText", and lookups match
	 * on the value.
	 */
	public static final String ListMoreTest = "attrs/listMoreText";
	public static final String ImageAspectRatio = "attrs/imageAspectRatio";
	public static final String imageWidthAspectRatio = "attrs/imageWidthAspectRatio";
	public static final String briefLines = "attrs/briefLines";
	public static final String ShowLocal = "attrs/showLocal";
	public static final String ShowNewStyleItem = "attrs/showNewStyleItem";


	/**
	 * The default goes to getMultiValue along with the key, so what comes back when the key is
	 * absent depends on that method.
	 */
	public static String getColumnName(Map<String,String> module_data,String defalutValue){
		return ConfigureUtils.getMultiValue(module_data, ColumnName, defalutValue);
	}

	public static String getDetailNavigationLocation(Map<String,String> module_data,String defalutValue){
		return ConfigureUtils.getMultiValue(module_data, DetailNavigationLocation, defalutValue);
	}

	public static String getListMoreTest(Map<String,String> module_data,String defalutValue){
		return ConfigureUtils.getMultiValue(module_data, ListMoreTest, defalutValue);
	}


	/**
	 * The ratio comes back as text, so the caller must parse it before doing any arithmetic.
	 */
	public static String getImageAspectRatio(Map<String,String> module_data,String defalutValue){
		return ConfigureUtils.getMultiValue(module_data, ImageAspectRatio, defalutValue);
	}

	public static String getImageWidthAspectRatio(Map<String,String> module_data,String defalutValue){
		return ConfigureUtils.getMultiValue(module_data, imageWidthAspectRatio, defalutValue);
	}

	/**
	 * Returns the line count as a string, so the caller converts it before using it as a number.
	 */
	public static String getBriefLines(Map<String,String> module_data,String defalutValue){
		return ConfigureUtils.getMultiValue(module_data, briefLines, defalutValue);
	}

	/**
	 * Both flags, like this one, come back as strings rather than booleans, so the caller compares
	 * their text.
	 */
	public static String getShowLocal(Map<String,String> module_data,String defalutValue){
		return ConfigureUtils.getMultiValue(module_data, ShowLocal, defalutValue);
	}

	public static String getShowNewStyleItem(Map<String,String> module_data,String defalutValue){
		return ConfigureUtils.getMultiValue(module_data, ShowNewStyleItem, defalutValue);
	}


}
