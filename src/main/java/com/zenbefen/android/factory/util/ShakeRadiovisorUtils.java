/*
 * Helpers for the screens: loading an ImageData into an ImageView through ImageLoaderUtil with a
 * placeholder, reading a configured button color, picking a random index, and building a seconds
 * timestamp for midnight a given number of days from today. getTimestamp relies on getDatas, which
 * rolls day overflow into later months and years, using getLastDayOfMonth for each month's length.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 摇电台工具类
 */
public class ShakeRadiovisorUtils {
	public static HashMap<String, Activity> activity_map = new HashMap<String, Activity>();
	
	/**
	 * Shows the placeholder if there is no image data, the context is an activity that is gone, or
	 * the URL is empty; a default_pic of 0 means loading_50. Otherwise it hands ImageLoaderUtil a
	 * map with the URL, the placeholder, the image's own size as "w,h" and the requested size as
	 * "width,height".
	 */
	public static void loadImage(Context mContext,ImageData imagesData,ImageView iv, int width, int height, int default_pic){
		if(default_pic==0){
		default_pic = ImageLoaderUtil.loading_50;	
		}
		if (imagesData == null || isActivityRun(mContext)) {
			ThemeUtil.setImageResource(mContext,iv,default_pic);
		} else {
			if(TextUtils.isEmpty(imagesData.getUrl())){
				ThemeUtil.setImageResource(mContext,iv,default_pic);
				return;
			}
			HashMap<String, Object> map = new HashMap<String, Object>();
			String image_url = "";
			if (!TextUtils.isEmpty(imagesData.getUrl())) {
				image_url = imagesData.getUrl();
			}
			int imageWidth = 0, imageHeight = 0;
			if (!TextUtils.isEmpty(imagesData.getWidth() + ""))
				imageWidth = imagesData.getWidth();
			if (!TextUtils.isEmpty(imagesData.getHeight() + ""))
				imageHeight = imagesData.getHeight();
			map.put(ImageLoaderUtil.IMAGE_URL, image_url);
			map.put(ImageLoaderUtil.PLEASE_HOLDER, default_pic);
			map.put(ImageLoaderUtil.ORIGINAL_WIDTH_HEIGHT,
					imageWidth + "," + imageHeight);
			map.put(ImageLoaderUtil.WIDTH_HEIGHT, width+","+height);
			ImageLoaderUtil.loadingImg(mContext, iv, map, null);
		}
	}
	// true when the context is an activity that is finishing (API < 17) or destroyed
	 private static boolean isActivityRun(Context mContext){ 
		 if(mContext instanceof Activity){
			 if (Build.VERSION.SDK_INT < 17) { 
	                return ((Activity) mContext).isFinishing(); 
			 }else{
				 return ((Activity) mContext).isDestroyed();
			 }
		 }
		 return false;
	   
	} 
	/**
	 * Passes the key attrs/button_backgroundcolor to ConfigureUtils.getMultiColor, with "#ffffff"
	 * as the fallback.
	 */
	public final static int getButtonBg(Map<String, String> data){
		return ConfigureUtils.getMultiColor(data, "attrs/button_backgroundcolor", "#ffffff");
	}
	/**
	 * The day is set to 1 before year and month, so a current day such as the 31st cannot spill
	 * into the next month when moved to a shorter month. The month here is 1-based and is
	 * converted to Calendar's 0-based field. A leap-year February gives 29.
	 */
	private static int getLastDayOfMonth(int year, int month) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DATE, 1);
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE));
		int maxDate = cal.get(Calendar.DATE);
		return maxDate;
	}

	/**
	 * Adds day to today's day of month without normalising, and getDatas rolls the overflow. If
	 * today is the 30th of a 31-day month and day is 5, the sum is 35, which becomes the 4th of
	 * the next month.
	 */
	public static String getTimestamp(int day){
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) +1;
		int days =calendar.get(Calendar.DATE);
		String timestamp = getDatas(year, month, days+day);
		return timestamp;
	}

	/**
	 * 获取指定日期零点的时间戳（秒），日期超出当月天数时顺延到后面的月份
	 * @param year 年
	 * @param mon 月（1-12）
	 * @param day 日
	 * @return 秒级时间戳字符串
	 */
	private static String getDatas(int year, int mon, int day) {
			// Each step subtracts the current month's length and moves on, recursing until day
			// fits. December rolls to January of the next year, and month values outside 1 to 12
			// match no case and are used as they are.
			int lastDate = getLastDayOfMonth(year,mon);
			switch (mon) {
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
					if (day > lastDate) {
						return getDatas(year, mon + 1, day - lastDate);
					}
				break;
				case 12:
					if (day > lastDate) {
						return getDatas(year + 1, 1, day - lastDate);
					}
				break;
			}

			String dates = year + "-"
				+ (mon < 10 ? ("0" + mon) : mon) + "-"
				+ (day < 10 ? ("0" + (day)) : (day))+" 00:00:00";

			// A failed conversion leaves 0, so the result is then "0".
			long time =0;
			try{
				time =  DataConvertUtil.stringToTimestamp(dates,"yyyy-MM-dd HH:mm:ss");
			}catch (Exception e){
				e.printStackTrace();
			}

			String strTime = Long.toString(time);
			// A value longer than 10 digits, such as a 13-digit millisecond count, is cut to its
			// first 10 digits, which is the seconds count.
			if(strTime.length()>10){
				return strTime.substring(0,10);
			}
		return strTime;
	}
	/**
	 * Returns 0 to maxCount-1 from a new Random on each call. maxCount must be positive, since
	 * Random.nextInt throws IllegalArgumentException otherwise.
	 */
	public static int getRandom(int maxCount) {
		return new Random().nextInt(maxCount);
	}
}
