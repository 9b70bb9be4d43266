/*
 * Turns JSON strings into beans for prize and activity data: win lists, a single draw result, a
 * user's prize records and their detail, activity lists, turntable prize sets, an ad placement and
 * activity info. Most public parsers create their bean or list up front and fill it field by field
 * through JsonUtil.parseJsonBykey. On a parse failure they print the stack trace and return
 * whatever was filled so far rather than throwing. Nested picture objects go through parseImages
 * or parseIndexpic, prize entries through getShakePrizeBean, and unaward_feedback, whether an
 * array or a keyed object, through analyzeJsonToArray.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.ShakeADBean;
import com.zenbefen.android.factory.bean.ShakeActivityBean;
import com.zenbefen.android.factory.bean.ShakePrizeBean;
import com.zenbefen.android.factory.bean.ShakeRadiovisorBean;
import com.zenbefen.android.factory.bean.ShakeTurnPrizeBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShakeRadiovisorJsonUtil {
	/**
	 * Each element of a JSON array becomes one bean with time, id, title, user name and win value.
	 * The whole loop sits in one try, so a bad element at index i ends parsing and the list keeps
	 * only elements 0 to i-1. Input that is not an array gives an empty list.
	 */
	public static ArrayList<ShakeRadiovisorBean> getWinningList(String json){
		ArrayList<ShakeRadiovisorBean> beans = new ArrayList<ShakeRadiovisorBean>();
		ShakeRadiovisorBean bean;
		JSONObject json1;
		try {
			JSONArray jsonArray = new JSONArray(json);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				bean = new ShakeRadiovisorBean();
				json1 = jsonArray.getJSONObject(i);
				
				bean.setCreate_time(JsonUtil.parseJsonBykey(json1,"create_time"));
				bean.setId(JsonUtil.parseJsonBykey(json1,"id"));
				bean.setTitle(JsonUtil.parseJsonBykey(json1,"title"));
				bean.setUser_name(JsonUtil.parseJsonBykey(json1,"user_name"));
				bean.setWin_value(JsonUtil.parseJsonBykey(json1,"win_value"));
				beans.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return beans;
	}
	
	/**
	 * Code, msg and co_request_probality are always read first, and prize fields only when code
	 * equals "0". In that case getJSONObject("prize") throws if the key is missing or not an
	 * object, and the outer catch returns the bean with just the top-level fields.
	 */
	public static ShakeRadiovisorBean getShakeWin(String json) {
		ShakeRadiovisorBean bean = new ShakeRadiovisorBean();
		try {
			JSONObject json1 = new JSONObject(json);
			
			bean.setCode(JsonUtil.parseJsonBykey(json1,"code"));
			bean.setMsg(JsonUtil.parseJsonBykey(json1,"msg"));
			bean.setCo_request_probality(JsonUtil.parseJsonBykey(json1,"co_request_probality"));
			if(TextUtils.equals("0", JsonUtil.parseJsonBykey(json1,"code"))) {
				JSONObject json2 = json1.getJSONObject("prize");
				if(json2 != null) {
					bean.setTitle(JsonUtil.parseJsonBykey(json2,"title"));
					bean.setId(JsonUtil.parseJsonBykey(json2,"id"));
					bean.setBrief(JsonUtil.parseJsonBykey(json2,"award_brief"));
					bean.setType(JsonUtil.parseJsonBykey(json2,"type"));
					bean.setWin_value(JsonUtil.parseJsonBykey(json2,"win_value"));
					bean.setWin_temp_id(JsonUtil.parseJsonBykey(json2,"win_temp_id"));
					// This has its own try, so a missing or non-object indexpic, which makes
					// getJSONObject throw, leaves the picture unset without losing the prize
					// fields above.
					try {
						JSONObject indexObj = json2.getJSONObject("indexpic");
						if (indexObj != null) {
							bean.setIndexpic(parseImages(json2.getJSONObject("indexpic")));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return bean;
	}
	/**
	 * Each element is read the same way as in getWinningList and stops at the first bad element in
	 * the same way. The JSON key use_status feeds setUser_status.
	 */
	public static ArrayList<ShakeRadiovisorBean> getRecordList(String jsonData) {
		ArrayList<ShakeRadiovisorBean> beans = new ArrayList<ShakeRadiovisorBean>();
		ShakeRadiovisorBean bean;
		JSONObject jsonObject;
		try {
			JSONArray jsonArray = new JSONArray(jsonData);
			int maxCount = jsonArray.length();
			for (int i = 0; i < maxCount; i++) {
				bean = new ShakeRadiovisorBean();
				jsonObject = jsonArray.getJSONObject(i);
				
				bean.setCreate_time(JsonUtil.parseJsonBykey(jsonObject,"create_time"));
				bean.setId(JsonUtil.parseJsonBykey(jsonObject,"id"));
				bean.setTitle(JsonUtil.parseJsonBykey(jsonObject,"title"));
				bean.setValidity_period(JsonUtil.parseJsonBykey(jsonObject,"validity_period"));
				bean.setType(JsonUtil.parseJsonBykey(jsonObject,"type"));
				bean.setUser_status(JsonUtil.parseJsonBykey(jsonObject,"use_status"));
				try {
					JSONObject indexObj = jsonObject.getJSONObject("indexpic");
					if (indexObj != null) {
						bean.setIndexpic(parseImages(jsonObject.getJSONObject("indexpic")));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				beans.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return beans;
	}
	/**
	 * Builds one bean per array element. The element's own title goes into brief, while title and
	 * live_id come from the nested sort_detail object when present, so a row without sort_detail
	 * has no title.
	 */
	public static ArrayList<ShakeRadiovisorBean> getActList(String jsonData) {
		ArrayList<ShakeRadiovisorBean> beans = new ArrayList<ShakeRadiovisorBean>();
		ShakeRadiovisorBean bean;
		JSONObject jsonObject;
		try {
			JSONArray jsonArray = new JSONArray(jsonData);
			int maxCount = jsonArray.length();
			for (int i = 0; i < maxCount; i++) {
				bean = new ShakeRadiovisorBean();
				jsonObject = jsonArray.getJSONObject(i);
				bean.setId(JsonUtil.parseJsonBykey(jsonObject,"id"));
				bean.setCreate_time(JsonUtil.parseJsonBykey(jsonObject,"create_time"));
				bean.setBrief(JsonUtil.parseJsonBykey(jsonObject,"title"));
				bean.setCo_request_probality(JsonUtil.parseJsonBykey(jsonObject,"co_request_probality"));
				bean.setAct_do_status(JsonUtil.parseJsonBykey(jsonObject,"act_do_status"));
				bean.setAct_do_msg(JsonUtil.parseJsonBykey(jsonObject,"act_do_msg"));
				bean.setAct_do_color(JsonUtil.parseJsonBykey(jsonObject,"act_do_color"));
				bean.setNeed_attend_password(JsonUtil.parseJsonBykey(jsonObject,"need_attend_password"));
				bean.setCo_attend_password(JsonUtil.parseJsonBykey(jsonObject,"co_attend_password"));
				bean.setCo_time_starttime(JsonUtil.parseJsonBykey(jsonObject,"co_time_starttime"));
				bean.setCo_time_endtime(JsonUtil.parseJsonBykey(jsonObject,"co_time_endtime"));
				bean.setOutlink(JsonUtil.parseJsonBykey(jsonObject,"outlink"));
				bean.setNotice_type(JsonUtil.parseJsonBykey(jsonObject, "notice_type"));
				ArrayList<String> mlist=new ArrayList<String>();
				// analyzeJsonToArray returns null when nothing could be read, so the feedback list
				// is stored only when it has entries.
				if(jsonObject.has("unaward_feedback")){
					mlist=analyzeJsonToArray(jsonObject);
					if(mlist!=null&&mlist.size()>0){
						bean.setUnaward_feedbacks(mlist);
					}
				}
				// This is guarded separately, so a sort_detail that is not an object skips only
				// these two fields for this element.
				try {
					if(jsonObject.has("sort_detail")){
						JSONObject sortObj = jsonObject.getJSONObject("sort_detail");
						bean.setTitle(JsonUtil.parseJsonBykey(sortObj,"title"));
						bean.setLive_id(JsonUtil.parseJsonBykey(sortObj,"id"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					JSONObject indexObj = jsonObject.getJSONObject("indexpic");
					if (indexObj != null) {
						bean.setIndexpic(parseImages(jsonObject.getJSONObject("indexpic")));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				beans.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return beans;
	}

	/**
	 * Collects the brief of every entry under unaward_feedback, accepting either an array of
	 * objects or an object whose values are objects. getJSONArray throws JSONException when the
	 * value is not an array, which switches to the object form. An empty array falls straight to
	 * return null without trying the object form. An array holding a non-object element throws,
	 * fails the object form too, and also returns null.
	 */
	public static ArrayList<String> analyzeJsonToArray(JSONObject jsonject){
		ArrayList<String> mlist=new ArrayList<String>();
		try{
			JSONArray jsonArray=jsonject.getJSONArray("unaward_feedback");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject object=jsonArray.getJSONObject(i);
				String brief=JsonUtil.parseJsonBykey(object,"brief");
				mlist.add(brief);
			}
			if(mlist.size()>0){
				return mlist;
			}
      }catch(JSONException e){
		  // "unaward_feedback" may also come as an object keyed by id
		  mlist=new ArrayList<String>();
		  try{
			  // Reads brief from the value of each key. A value that is not an object throws, and
			  // the result becomes null, discarding briefs already collected.
			  JSONObject object=jsonject.getJSONObject("unaward_feedback");
			  Iterator jsonKey=object.keys();
			  while(jsonKey.hasNext()){
				  String mKey=(String)jsonKey.next();
				  JSONObject base=object.getJSONObject(mKey);
				  String brief=JsonUtil.parseJsonBykey(base,"brief");
				  mlist.add(brief);
			  }
			  if(mlist.size()>0){
				  return mlist;
			  }
		  }catch(JSONException e1){

		  }
	  }
		return null;
	}
	
	/**
	 * Reads the flat fields of one record: qrcodeurl goes to setQucodeurl, use_status to
	 * setUser_status and award_brief to setBrief. A string that is not a JSON object makes the
	 * constructor throw, and the bean comes back with nothing set.
	 */
	public static ShakeRadiovisorBean getRecordDetail(String jsonData) {
		ShakeRadiovisorBean bean = new ShakeRadiovisorBean();
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			
			bean.setAddress(JsonUtil.parseJsonBykey(jsonObject,"address"));
			bean.setQucodeurl(JsonUtil.parseJsonBykey(jsonObject,"qrcodeurl"));
			bean.setReceive_type(JsonUtil.parseJsonBykey(jsonObject,"receive_type"));
			bean.setReceive_user_name(JsonUtil.parseJsonBykey(jsonObject,"receive_user_name"));
			bean.setPhone(JsonUtil.parseJsonBykey(jsonObject,"phone"));
			bean.setCreate_time(JsonUtil.parseJsonBykey(jsonObject,"create_time"));
			bean.setId(JsonUtil.parseJsonBykey(jsonObject,"id"));
			bean.setWin_temp_id(JsonUtil.parseJsonBykey(jsonObject,"win_temp_id"));
			bean.setTitle(JsonUtil.parseJsonBykey(jsonObject,"title"));
			bean.setCoupon_code(JsonUtil.parseJsonBykey(jsonObject,"coupon_code"));
			bean.setValidity_period(JsonUtil.parseJsonBykey(jsonObject,"validity_period"));
			bean.setType(JsonUtil.parseJsonBykey(jsonObject,"type"));
			bean.setC_code(JsonUtil.parseJsonBykey(jsonObject,"c_code"));
			bean.setQrcode(JsonUtil.parseJsonBykey(jsonObject,"qrcode"));
			bean.setUser_status(JsonUtil.parseJsonBykey(jsonObject,"use_status"));
			bean.setBrief(JsonUtil.parseJsonBykey(jsonObject,"award_brief"));
			bean.setExchange_address(JsonUtil.parseJsonBykey(jsonObject,"exchange_address"));
			bean.setExchange_url(JsonUtil.parseJsonBykey(jsonObject,"exchange_url"));
			try {
				JSONObject indexObj = jsonObject.getJSONObject("indexpic");
				if (indexObj != null) {
					bean.setIndexpic(parseImages(jsonObject.getJSONObject("indexpic")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return bean;
	}

	/**
	 * Fills id, then the rule fields and prize list, then unaward feedback and the act_detail
	 * rule, all in one try. If rule is missing, getJSONObject throws and everything after id is
	 * skipped.
	 */
	public static ShakeTurnPrizeBean getShakeTurnPrizeBean(String jsonData){
		ShakeTurnPrizeBean bean=new ShakeTurnPrizeBean();
		JSONArray jsonArray=null;
		try{
			JSONObject object=new JSONObject(jsonData);
			bean.setId(JsonUtil.parseJsonBykey(object,"id"));
			JSONObject rule_obj=object.getJSONObject("rule");
			if(rule_obj!=null){
				bean.setBrief(JsonUtil.parseJsonBykey(rule_obj, "brief"));
				bean.setOutlink(JsonUtil.parseJsonBykey(rule_obj, "outlink"));
				bean.setSite_id(JsonUtil.parseJsonBykey(rule_obj, "site_id"));
				bean.setCo_attend_password(JsonUtil.parseJsonBykey(rule_obj, "co_attend_password"));
				// Prizes are read only when the value read for prizes is not empty by
				// Util.isEmpty; each array element becomes a ShakePrizeBean through
				// getShakePrizeBean, in array order.
				if(!Util.isEmpty(JsonUtil.parseJsonBykey(rule_obj,"prizes"))){
					jsonArray=rule_obj.getJSONArray("prizes");
					ArrayList<ShakePrizeBean> list=new ArrayList<ShakePrizeBean>();
					for (int i=0;i<jsonArray.length();i++){
						JSONObject obj=jsonArray.getJSONObject(i);
						ShakePrizeBean turnPrize=getShakePrizeBean(obj);
						list.add(turnPrize);
					}
					bean.setPrizes(list);
				}
			}
			ArrayList<String> mlist=new ArrayList<String>();
			if(object.has("unaward_feedback")){
				mlist=analyzeJsonToArray(object);
				if(mlist!=null&&mlist.size()>0){
					bean.setUnaward_feedbacks(mlist);
				}
			}

			// act_detail is first checked as a string value, then its nested rule text becomes the
			// bean's rule.
			if(!Util.isEmpty(JsonUtil.parseJsonBykey(object,"act_detail"))){
				JSONObject tmpObj=object.getJSONObject("act_detail");
				bean.setRule(JsonUtil.parseJsonBykey(tmpObj,"rule"));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return bean;
	}
	
	/**
	 * Returns an empty ShakePrizeBean when prize is absent or empty or the input fails to parse.
	 * Otherwise the bean from getShakePrizeBean replaces it.
	 */
	public static ShakePrizeBean getShakePrize(String jsonData){
		ShakePrizeBean bean=new ShakePrizeBean();
		try{
			JSONObject jsonObject = new JSONObject(jsonData);
			if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "prize"))) {
				JSONObject prizeObj = jsonObject.getJSONObject("prize");
				bean=getShakePrizeBean(prizeObj);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Maps one prize object to a bean. Only the indexpic lookup is guarded, so a prize without a
	 * picture still comes back with its other fields.
	 */
	private static ShakePrizeBean getShakePrizeBean(JSONObject priObj) {
		ShakePrizeBean bean=new ShakePrizeBean();
		bean.setId(JsonUtil.parseJsonBykey(priObj, "id"));
		bean.setRc_id(JsonUtil.parseJsonBykey(priObj, "rc_id"));
		bean.setTitle(JsonUtil.parseJsonBykey(priObj, "title"));
		bean.setType(JsonUtil.parseJsonBykey(priObj, "type"));
		bean.setWin_temp_id(JsonUtil.parseJsonBykey(priObj, "win_temp_id"));
		bean.setWin_value(JsonUtil.parseJsonBykey(priObj, "win_value"));
		try{
			JSONObject jsonObject=priObj.getJSONObject("indexpic");
			if(jsonObject!=null){
				bean.setIndexpic(parseImages(jsonObject));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return bean;
	}
	
	/**
	 * Builds the URL by joining host, dir, filepath and filename with no separator added: host
	 * "h/", dir "d/", filepath "p/" and filename "f.jpg" give "h/d/p/f.jpg". Height and width are
	 * set only when their keys exist, and become 0 when reading or converting them throws.
	 */
	public static ImageData parseImages(JSONObject jsonObject) {
		ImageData bean = new ImageData();
		bean.setUrl(JsonUtil.parseJsonBykey(jsonObject,"host")+JsonUtil.parseJsonBykey(jsonObject,"dir")+
				JsonUtil.parseJsonBykey(jsonObject,"filepath") + JsonUtil.parseJsonBykey(jsonObject,"filename"));
		try {
			if (jsonObject.has("imgheight")) {
				bean.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(jsonObject,"imgheight")));
			}
		} catch (Exception e) {
			bean.setHeight(0);
		}

		try {
			if (jsonObject.has("imgwidth")) {
				bean.setWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(jsonObject,"imgwidth")));
			}
		} catch (Exception e) {
			bean.setWidth(0);
		}
		return bean;
	}

	/**
	 * Returns null unless a lottery object is present and parsed. The bean is created only after
	 * getJSONObject("lottery") succeeds, so a lottery value that is not an object also yields
	 * null.
	 */
	public static ShakeADBean getShakeADList(String jsonData){
		ShakeADBean bean=null;
		JSONObject jsonObject;
		try {
			JSONObject jsonobj = new JSONObject(jsonData);
			if(!Util.isEmpty(JsonUtil.parseJsonBykey(jsonobj,"lottery"))){
				jsonObject=jsonobj.getJSONObject("lottery");
				bean = new ShakeADBean();
				bean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
				bean.setAd_id(JsonUtil.parseJsonBykey(jsonObject, "ad_id"));
				bean.setPos_id(JsonUtil.parseJsonBykey(jsonObject, "pos_id"));
				bean.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
				bean.setBrief(JsonUtil.parseJsonBykey(jsonObject, "brief"));
				bean.setLink(JsonUtil.parseJsonBykey(jsonObject, "link"));
				bean.setName(JsonUtil.parseJsonBykey(jsonObject, "name"));
				bean.setPubid(JsonUtil.parseJsonBykey(jsonObject, "pubid"));
				bean.setUrl(JsonUtil.parseJsonBykey(jsonObject, "url"));
				bean.setForce(JsonUtil.parseJsonBykey(jsonObject, "force"));
				String mtype=JsonUtil.parseJsonBykey(jsonObject,"mtype");
				bean.setMtype(mtype);
				// Only image ads read a material object, and its parsed picture is reduced to its
				// URL string.
				if(TextUtils.equals(mtype,"image")){
					try{
						JSONObject imgObj=jsonObject.getJSONObject("material");
						if(imgObj!=null){
							ImageData imageData= parseImages(imgObj);
							if(imageData!=null){
								bean.setMaterial(imageData.getUrl());
							}
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	

	/**
	 * optJSONObject returns null instead of throwing, so a missing indexpic or act_detail just
	 * leaves those fields empty. A string that is not a JSON object makes the constructor throw
	 * and returns a bean with nothing set.
	 */
	public static ShakeActivityBean getActivityInfo(String jsonData) {
		ShakeActivityBean activityBean = new ShakeActivityBean();
		try {
			JSONObject jsonObj = new JSONObject(jsonData);
			activityBean.setId(JsonUtil.parseJsonBykey(jsonObj, "id"));
			activityBean.setDetailLink(JsonUtil.parseJsonBykey(jsonObj, "detail_link"));
			activityBean.setCoProbality(JsonUtil.parseJsonBykey(jsonObj, "co_request_probality"));
			activityBean.setCoAttendPsw(JsonUtil.parseJsonBykey(jsonObj, "co_attend_password"));
			activityBean.setTitle(JsonUtil.parseJsonBykey(jsonObj, "title"));
			activityBean.setBrief(JsonUtil.parseJsonBykey(jsonObj, "brief"));
			activityBean.setDetailLink(JsonUtil.parseJsonBykey(jsonObj, "detail_link"));
			JSONObject indexPicJow = jsonObj.optJSONObject("indexpic");
			if(indexPicJow != null){
				activityBean.setIndexPic(JsonUtil.getIndexPic(indexPicJow));
			}
			if(jsonObj.has("unaward_feedback")){
				ArrayList<String> mlist = analyzeJsonToArray(jsonObj);
				if(mlist != null && mlist.size() > 0) {
					activityBean.setUnawardFeedbacks(mlist);
				}
			}

			JSONObject actDetailJson = jsonObj.optJSONObject("act_detail");
			if(actDetailJson != null){
				// lottery_bg goes through parseIndexpic, so a missing one becomes an empty string
				// rather than null.
				activityBean.setLotteryBg(parseIndexpic(actDetailJson.optJSONObject("lottery_bg")));
				activityBean.setActivityRule(JsonUtil.parseJsonBykey(actDetailJson, "rule"));
				activityBean.setActivityId(JsonUtil.parseJsonBykey(actDetailJson, "act_id"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return activityBean;
	}

	/**
	 * Returns "" for a null object or when JsonUtil.parseBeanFromJson gives null. Width and height
	 * are converted with -1 passed as the fallback. Only when both are positive is the URL sent
	 * through ImageLoaderUtil with those sizes, so 640 by 360 yields a sized URL, while a missing
	 * width yields the plain url.
	 */
	public static String parseIndexpic(JSONObject indexObj) {
		if (indexObj != null) {
			IndexPicBean indexPicBean = JsonUtil.parseBeanFromJson(IndexPicBean.class, indexObj);
			if (indexPicBean != null) {
				int width = ConvertUtils.toInt(indexPicBean.getImgwidth(), -1);
				int height = ConvertUtils.toInt(indexPicBean.getImgheight(), -1);
				if (width > 0 && height > 0)
					return ImageLoaderUtil.getImageUrlByWidthHeight(ImageLoaderUtil.setImageLoadMap(indexPicBean.getUrl(), 0, 0, 0, width, height), 0, 0);
				else
					return indexPicBean.getUrl();
			}
		}
		return "";
	}
}
