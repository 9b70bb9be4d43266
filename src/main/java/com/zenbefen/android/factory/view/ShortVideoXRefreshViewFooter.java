/*
 * Load-more footer for an XRefreshView list, inflated from a layout with a looping gif indicator
 * and a fixed height of 50 passed through Util.toDip. When auto load-more is off, tapping the
 * click view asks the refresh view to load more. While loading, the click view is hidden and the
 * content is shown. On finish, both are hidden. show does nothing and showing is never changed, so
 * isShowing always returns true.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.callback.IFooterCallBack;
import com.zenbefen.android.factory.modshortvideostyle3.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.HGLImageLoader;

public class ShortVideoXRefreshViewFooter extends LinearLayout implements IFooterCallBack{
	private Context mContext;
	private ImageView mFooterGif;
	private View mContentView;
	private View mClickView;
	private boolean showing = true;
	public ShortVideoXRefreshViewFooter(Context context) {
		super(context);
		initView(context);
	}
	
	public ShortVideoXRefreshViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context mContext){
		this.mContext = mContext;
		 LinearLayout moreView = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.short_video3_xrefreshview_footer, this);
		 moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Util.toDip(50.0F) ));
		 mFooterGif = (ImageView) moreView.findViewById(R.id.xrefreshview_footer_gif);
		 mContentView = moreView.findViewById(R.id.xrefresh_footer_content);
		 mClickView = moreView.findViewById(R.id.xrefreshview_footer_click);
		 HGLImageLoader.loadingGifImg(mContext, R.drawable.pullload_footer, mFooterGif);

	}

	@Override
	public void callWhenNotAutoLoadMore(final XRefreshView xrefreshView) {
		mClickView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				xrefreshView.notifyLoadMore();
			}
		});
	}

	@Override
	public void onStateReady() {

	}

	@Override
	public void onStateRefreshing() {
		Util.setVisibility(mClickView, View.GONE);
		Util.setVisibility(mContentView, View.VISIBLE);
		show(true);
	}

	@Override
	public void onReleaseToLoadMore() {

	}

	@Override
	public void onStateFinish(boolean hideFooter) {
		// hideFooter is not read; both views are hidden in every case.
		Util.setVisibility(mClickView, View.GONE);
		Util.setVisibility(mContentView, View.GONE);

	}

	@Override
	public void onStateComplete() {

	}

	@Override
	public void show(boolean show) {

	}

	@Override
	public boolean isShowing() {
		return this.showing;
	}

	@Override
	public int getFooterHeight() {
		// Uses the measured height, so it is 0 until the first measure pass.
		return getMeasuredHeight();
	}
}
