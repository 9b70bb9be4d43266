/*
 * Shows news rows for a politician module in a list, laid out from the style settings nested
 * inside the module configuration. The constructor extracts the style map stored under key 9 of
 * attrs/_listStyleSet. resetView runs only when a row is first inflated: it reads those settings
 * into fields (picture size, corner radius, show flags, click label) and applies padding, title
 * style and initial visibility. getView then binds each bean using those fields, so they hold
 * whatever the most recent row creation computed. Tapping a row opens the bean's module route with
 * its id, title and source id.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.PoliticiansBean;
import com.zenbefen.android.factory.constants.Politicians1Constants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modpoliticiansstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class PoliticiansNewsAdapter extends DataListAdapter{

	private Context mContext;
	/**
	 * list_data is the attrs/_listStyleSet map and listStyle_data is its entry under key 9; every
	 * getConfigData lookup reads listStyle_data.
	 */
	private Map<String, String> module_data, listStyle_data, list_data;
	private String sign;
	
	/**
	 * Caches a row's child views so that binding a recycled row needs no findViewById calls.
	 */
	class ViewHolder
	{
		ImageView indeximg;
		ImageView play_img;
		TextView title;
		TextView time;
		TextView comment;
		TextView click_num;
		RelativeLayout index_layout;
		RelativeLayout base_layout;
		ImageView mark_video_icon;
	}
	
	/**
	 * These fields are filled by resetView and then read by getView for every row, including
	 * recycled ones.
	 */
	protected int indexPicRadian;
	private int index_pic_width;
	private int index_pic_height;
	protected int showTime = 1;
	private int showClick;
	protected int sideDistance;
	protected int topDistance;
	private String clickText;
	private int showLogoImage;
	private boolean showNewStyleItem;//新样式，无图
	
	public PoliticiansNewsAdapter(Context context, String sign) {
		mContext = context;
		this.sign = sign;
		module_data = ConfigureUtils.getModuleData(sign);
		list_data = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data, "attrs/_listStyleSet", ""));
		listStyle_data = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(list_data, "9", ""));
		// When true, getView hides the picture container in each row.
		showNewStyleItem = ConvertUtils.toBoolean(Politicians1Constants.getShowNewStyleItem(module_data, "0"), false);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = null;
		ViewHolder holder = null;
		// resetView runs only here, so the configuration fields are set before the first bind and
		// are recomputed on each inflation.
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.politicians_news_item, null);
			holder.indeximg = (ImageView) view.findViewById(R.id.index_img);
			holder.play_img = (ImageView) view.findViewById(R.id.play_img);
			holder.title = (TextView) view.findViewById(R.id.title_tv);
			holder.comment = (TextView) view.findViewById(R.id.item_comment_num);
			holder.time = (TextView) view.findViewById(R.id.item_time);
			holder.click_num = (TextView) view.findViewById(R.id.item_click_num);
			holder.mark_video_icon = (ImageView) view.findViewById(R.id.mark_video_icon);
			holder.index_layout = (RelativeLayout) view.findViewById(R.id.index_layout);
			holder.base_layout = (RelativeLayout) view.findViewById(R.id.base_layout);
			resetView(holder);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) convertView.getTag();
			
		}
		final PoliticiansBean bean = (PoliticiansBean) items.get(position);
		
		if (!showNewStyleItem) {
			Util.setVisibility(holder.index_layout, View.VISIBLE);
		} else {
			Util.setVisibility(holder.index_layout, View.GONE);
		}
		// A non-zero radius loads the picture with rounded corners; zero loads it plain.
		if (indexPicRadian != 0) {
			ImageLoaderUtil.loadingCircleImage(mContext, bean.getIndexpic(), holder.indeximg, index_pic_width, index_pic_height, indexPicRadian, ImageLoaderUtil.loading_50);
		} else {
			ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), holder.indeximg, index_pic_width, index_pic_height);
		}
		holder.title.setText(bean.getTitle());
		
		// A count of exactly "0" hides the label. Any other value, including empty, shows it when
		// showCommentsNum is 1, which is rechecked here because a recycled row may have been
		// hidden by an earlier bean.
		if(TextUtils.equals("0", bean.getComment_num())){
			holder.comment.setVisibility(View.GONE);
		}else{
			holder.comment.setVisibility(getConfigNum(getConfigData("showCommentsNum", "1")) == 1 ? View.VISIBLE : View.GONE);
			holder.comment.setText(bean.getComment_num() + " 评论");
		}
		
		if(TextUtils.equals("0", bean.getClick_num())){
			holder.click_num.setVisibility(View.GONE);
		}else{
			Util.setVisibility(holder.click_num, showClick == 1 ? View.VISIBLE : View.GONE);
			// Counts above 10000 are shown in units of ten thousand with one decimal. For example,
			// "12345" gives 1.2345, which rounds half-up to 1.2 followed by the mix_wan string. A
			// count of 10000 or less shows clickText and the raw count.
			if(ConvertUtils.toInt(bean.getClick_num()) > 10000){
				float f = ConvertUtils.toFloat(bean.getClick_num()) / 10000.0F;
			    // Building the BigDecimal from the float's string form rounds the printed decimal
			    // rather than the float's binary value.
			    BigDecimal b = new BigDecimal(String.valueOf(f));
			    float f1 = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
			    holder.click_num.setText(f1 + mContext.getString(R.string.mix_wan));
			}else{
				holder.click_num.setText(clickText + " " + bean.getClick_num());
			}
		}
		
		// When showLogoImage is not 1, the video mark keeps whatever visibility the layout or a
		// previous bind gave it.
		if(showLogoImage == 1){
			// The mark is shown when the bean flags video content or when its module id starts
			// with "vod".
			if (TextUtils.equals("1", bean.getIs_have_content_video()) || (!TextUtils.isEmpty(bean.getModule_id()) && bean.getModule_id().startsWith("vod"))) {
				Util.setVisibility(holder.mark_video_icon, View.VISIBLE);
			} else {
				Util.setVisibility(holder.mark_video_icon, View.GONE);
			}
		}
			
		holder.time.setText(getFormatTime(bean.getPublish_time_stamp()));
		
		view.setOnClickListener(new OnClickEffectiveListener() {
			
			@Override
			public void onClickEffective(View v) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", bean.getId());
				map.put("title", bean.getTitle());
				map.put("content_fromid", bean.getContent_fromid());
				
				Bundle bundle_outlink = new Bundle();
				bundle_outlink.putString("sign_of_draft", sign);
				// The module id and map form the route, the outlink is passed alongside, and the
				// sign travels in the bundle under sign_of_draft.
				Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", map), bean.getOutlink(), "", bundle_outlink);
			}
		});
		return view;
	}
	
	/**
	 * Returns the input unchanged when formatting throws NumberFormatException; other exceptions
	 * propagate to getView.
	 */
	protected String getFormatTime(String time){
		try {
			time = DataConvertUtil.standard_MixList(time, "yyyy-MM-dd HH:mm:ss");
		} catch (NumberFormatException e) {
		}
		return time;
	}
	
	private void resetView(ViewHolder holder) {
		// Padding comes from the configured numbers through Util.parseSize320, with 15 and 10 as
		// defaults; non-numeric text becomes 0 through getConfigNum.
		sideDistance = Util.parseSize320(getConfigNum(getConfigData("contentSideDistance", "15")));
		topDistance = Util.parseSize320(getConfigNum(getConfigData("contentTopDistance", "10")));
		holder.base_layout.setPadding(sideDistance, topDistance, sideDistance, topDistance);

		// Title settings default to size 14, two lines and no extra spacing; the colour text goes
		// through getConfigColor.
		initText(holder.title, getConfigData("titleFontSize", "attrs/titleTextSize", "14"), getConfigColor(getConfigData("titleFontColor", "attrs/titleColor", "2f2f2f")),
				getConfigData("titleLineDistance", "attrs/titleTextLeading", ""), getConfigData("titleLineNum", "attrs/titleLines", "2"));
		// A radius of 0 makes getView load unrounded pictures.
		indexPicRadian = Util.toDip(ConvertUtils.toInt(getConfigData("indexPicRadian", "")));

		String width_height = getConfigData("imageWidthAsScreenRatio", "");
		String height_width = getConfigData("imageHeightAsWidthRatio", "");
		// Width is a fraction of Variable.WIDTH and height is width divided by the second ratio;
		// for example, 0.3 and 1.5 with a width of 1080 give 324 by 216. If either result is 0,
		// both fall back to a quarter of the width at 4:3, for example 270 by 202. Because these
		// are fields, a missing ratio keeps the value from an earlier row's setup.
		if (!TextUtils.isEmpty(width_height)) {
			index_pic_width = (int) (ConvertUtils.toFloat(width_height) * Variable.WIDTH);
		}
		if (!TextUtils.isEmpty(height_width)) {
			index_pic_height = (int) (index_pic_width / ConvertUtils.toFloat(height_width));
		}
		if (index_pic_height == 0 || index_pic_width == 0) {
			index_pic_width = (int) ((double) Variable.WIDTH * 0.25);
			index_pic_height = (int) (index_pic_width * 0.75);
		}
		// Sizes both the picture and its container to the dimensions that getView passes to the
		// image loader.
		android.view.ViewGroup.LayoutParams layoutParams = holder.indeximg.getLayoutParams();
		layoutParams.width = index_pic_width;
		layoutParams.height = index_pic_height;
		holder.indeximg.setLayoutParams(layoutParams);
		holder.index_layout.getLayoutParams().width = index_pic_width;
		holder.index_layout.getLayoutParams().height = index_pic_height;

		if (getConfigNum(getConfigData("showCommentsNum", "1")) == 1) {
			holder.comment.setVisibility(View.VISIBLE);
		}else{
			holder.comment.setVisibility(View.GONE);
		}
		// showTime controls only visibility; getView sets the time text either way.
		showTime = getConfigNum(getConfigData("showDate", "1"));
		Util.setVisibility(holder.time, showTime == 1 ? View.VISIBLE : View.GONE);

		showClick = getConfigNum(getConfigData("showClickNum", "0"));
		Util.setVisibility(holder.click_num, showClick == 1 ? View.VISIBLE : View.GONE);
		clickText = getConfigData("clickText", "点击");
		
		showLogoImage = getConfigNum(getConfigData("showLogoImage", "1"));
	}

	/**
	 * Returns 0 for null or non-numeric text, which turns a flag off and makes a distance zero.
	 */
	public int getConfigNum(String data) {
		int result = 0;
		try {
			result = Integer.parseInt(data);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * key2 is ignored; only key1 is looked up in listStyle_data.
	 */
	public String getConfigData(String key1, String key2, String defaultData) {
		return getConfigData(key1, defaultData);
	}
	public String getConfigData(String key, String defaultData) {
		return ConfigureUtils.getMultiValue(listStyle_data, key, defaultData);
	}

	/**
	 * Any parse failure, such as null or unrecognised text, yields Color.BLACK.
	 */
	public int getConfigColor(String data) {
		int color = Color.BLACK;
		try {
			color = Color.parseColor(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return color;
	}

	/**
	 * An empty size or line count leaves the TextView's current value. A single line resets
	 * spacing, but a configured lineGap applied afterwards overrides that reset.
	 */
	public void initText(TextView textView, String size, int color, String lineGap, String lineCount) {
		if (!TextUtils.isEmpty(size)) {
			textView.setTextSize(ConvertUtils.toInt(size));
		}

		textView.setTextColor(color);
		if (!TextUtils.isEmpty(lineCount)) {
			textView.setMaxLines(ConvertUtils.toInt(lineCount));
			if (1 == ConvertUtils.toInt(lineCount)) {
				textView.setLineSpacing(0, 1);
			}
		}
		if (!TextUtils.isEmpty(lineGap)) {
			textView.setLineSpacing(Util.parseSize320(ConvertUtils.toInt(lineGap)), 1);
		}

	}
	
	
}
