/*
 * Binds politician entries to a recycler list, styling each row from module configuration read
 * once in the constructor under the given sign. The constructor turns the configured ratios into
 * fixed image dimensions from Variable.WIDTH. onBindViewHolder applies those dimensions along with
 * the bean's name, brief and optional font size and bold flag. Tapping a row opens the detail page
 * for that bean's id under the same sign.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.PoliticiansBean;
import com.zenbefen.android.factory.constants.Politicians1Constants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modpoliticiansstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;

import java.util.Map;

public class PoliticiansAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

	private Context mContext;
	private Map<String, String> module_data;
	private String sign;

	private int height;
	private int width;
	private float imageAspectRatio;
	private float imageWidthAspectRatio;
	private int briefLines;
	private String listMoreText;

	public PoliticiansAdapter(Context context, String sign) {
		super(context);
		this.mContext = context;
		this.sign = sign;
		// Every setting below is read from this map once, so a change in configuration affects
		// only adapters created afterwards.
		module_data = ConfigureUtils.getModuleData(sign);
		imageAspectRatio = ConvertUtils.toFloat(Politicians1Constants.getImageAspectRatio(module_data, "1.35"));
		imageWidthAspectRatio = ConvertUtils.toFloat(Politicians1Constants.getImageWidthAspectRatio(module_data, "0.224"));
		// Integer.parseInt throws NumberFormatException if the configured brief line count is not
		// a whole number.
		briefLines = Integer.parseInt(Politicians1Constants.getBriefLines(module_data, "5"));
		// Width is a fraction of Variable.WIDTH, and height follows from it. For example, with the
		// defaults and a width of 1080, width = (int)(1080*0.224) = 241 and height =
		// (int)(241*1.35) = 325.
		width = (int) (Variable.WIDTH*imageWidthAspectRatio);
		height = (int) (width * imageAspectRatio);
		listMoreText = Politicians1Constants.getListMoreTest(module_data,context.getString(R.string.pol_about_news));
	}

	@Override
	public RVBaseViewHolder getViewHolder(View view) {
		return new RVBaseViewHolder(view);
	}

	@Override
	public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
		View view = inflater.inflate(R.layout.politicians_item_layout, null);
		return new RVBaseViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
		super.onBindViewHolder(holder, position, isItem);
		// Skips positions past the current items, leaving such a row as the superclass bound it.
		if (items != null && items.size() > position) {
			final PoliticiansBean bean = (PoliticiansBean) items.get(position);
			holder.setTextView(R.id.politicians_title, bean.getName());
			// Size is applied only when the bean supplies one; parseInt throws on non-numeric
			// text.
			if (!TextUtils.isEmpty(bean.getSize())) {
				int size = Integer.parseInt(bean.getSize());
				((TextView) holder.retrieveView(R.id.politicians_title)).setTextSize(size);
			}
			// Both branches set the flag because a recycled holder may still carry bold from an
			// earlier bean.
			if (TextUtils.equals("1", bean.getBlod())) {
				((TextView) holder.retrieveView(R.id.politicians_title)).getPaint().setFakeBoldText(true);
			} else{
				((TextView) holder.retrieveView(R.id.politicians_title)).getPaint().setFakeBoldText(false);
			}
			((TextView) holder.retrieveView(R.id.politicians_brief)).setLines(briefLines);
			holder.setTextView(R.id.politicians_brief, bean.getBrief());
			
			ImageView imageView = (ImageView) holder.retrieveView(R.id.politicians_index_img);
			
			holder.setTextView(R.id.politicians_listMoreText, listMoreText);
			
			// Writes the computed size into the existing layout params, so the view matches the
			// size requested from the image loader below.
			if(imageView != null){
				imageView.getLayoutParams().width = width;
				imageView.getLayoutParams().height = height;
			}			
			holder.setImageView(R.id.politicians_index_img,  bean.getIndexpic(), width, height, ImageLoaderUtil.loading_50);

			holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
				@Override
				public void onClickEffective(View v) {
					Bundle bundle = new Bundle();
					// Only the id travels in the bundle; the route joins the sign with the fixed
					// detail name.
					bundle.putString("id", bean.getId());
					Go2Util.goTo(mContext, Go2Util.join(sign, "ModPoliticiansStyle1Detail1", null), "", "", bundle);
				}
			});
		}
	}

}
