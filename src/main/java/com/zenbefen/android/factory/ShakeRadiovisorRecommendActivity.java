/*
 * Shows a list of recommended activities fetched page by page from the "activity_list" endpoint,
 * limited to a time window chosen by recommendType from the launching bundle. onCreate registers
 * with LoginUtil, which onDestroy undoes, then builds a ListViewLayout that uses this activity as
 * its load callback and RecommendAdapter as its adapter, and finally requests the first page. Each
 * response is parsed into ShakeRadiovisorBean items that the adapter renders. Tapping an item of
 * type 0 opens its outlink, asks for a password in a dialog, or, after status and login checks,
 * opens the shake or turn-prize game with the activity's fields in a bundle.
 */
package com.zenbefen.android.factory;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ShakeRadiovisorBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.shakestyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ShakeRadiovisorJsonUtil;
import com.zenbefen.android.factory.util.ShakeRadiovisorUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.ShakeRadiovisorCheckPasswordView;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ShakeRadiovisorRecommendActivity extends BaseSimpleActivity implements DataLoadListener {
	private View mContentView;
	private ListViewLayout listViewLayout;
	private RecommendAdapter recommendAdapter;
	
	/**
	 * Read from the "attrs/isShakeTurnPrize" config value, which defaults to "0" (false); it picks
	 * the game screen opened on item tap and is passed to the password view.
	 */
	private boolean isShakeTurnPrize = false;
	
	/**
	 * Taken from the launching bundle and defaulting to 0; it selects the time window in
	 * urlAddTimestamp, and only type 0 items react to taps.
	 */
	private int recommendType ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mContentView == null) {
			mContentView = mLayoutInflater.inflate(R.layout.main_layout, null);
		}
		mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
		
		actionBar.setTitle("活动推荐");
		// The config value is a string, so it is converted to a boolean; with the default "0" the
		// shake game is used.
		isShakeTurnPrize = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShakeTurnPrize", "0"));
		
		LoginUtil.getInstance(mContext).register(this);

		recommendType = bundle.getInt("recommendType", 0);
        
		// The content view must be set and the base views bound before initView adds the list, and
		// the list must exist before onLoadMore uses it.
		setContentView(mContentView);
		initBaseViews(mContentView);
		initView();
		
		// The first load is a refresh, so it requests offset 0 and clears any existing items.
		onLoadMore(listViewLayout, true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		LoginUtil.getInstance(mContext).unregister(this);
	}

	private void initView() {
		// The base request and failure layouts are hidden because loading and failure states are
		// shown through the list's showData and showFailure.
		Util.setVisibility(mRequestLayout, View.GONE);
		Util.setVisibility(mLoadingFailureLayout, View.GONE);
		
		listViewLayout = new ListViewLayout(mContext, null, Util.toDip(0), Util.toDip(0), true, module_data);
		listViewLayout.setDividerPadding(Util.toDip(1));
		listViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
		listViewLayout.setListLoadCall(this);
		recommendAdapter = new RecommendAdapter(mContext);
		listViewLayout.setAdapter(recommendAdapter);
		listViewLayout.setEmptyText(Util.getString(R.string.no_data));
		listViewLayout.setEmptyTextColor("#999999");
		listViewLayout.setEmptyHeadImage(R.drawable.submit_icon_null_2x);
		// Pull-to-load starts disabled; the success handler turns it back on only when a page
		// returns at least 10 items.
		listViewLayout.getListView().setPullLoadEnable(false);
		((ViewGroup) mContentView).addView(listViewLayout, 0);
	}

	/**
	 * Appends the start/end time range for the current recommend type;
	 * any other type yields an empty url.
	 */
	private String urlAddTimestamp(String temp_update_url) {
		String update_url = "";
		switch (recommendType) {
		case 0:
			// Type 0 spans getTimestamp(0) to getTimestamp(1), and type 1 spans getTimestamp(1) to
			// getTimestamp(2), so the two windows share a boundary.
			update_url = temp_update_url + "&start_time=" + ShakeRadiovisorUtils.getTimestamp(0) + "&end_time=" + ShakeRadiovisorUtils.getTimestamp(1);
			break;
		case 1:
			update_url = temp_update_url + "&start_time=" + ShakeRadiovisorUtils.getTimestamp(1) + "&end_time=" + ShakeRadiovisorUtils.getTimestamp(2);
			break;
		}
		return update_url;
	}
	
	@Override
	public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
		final DataListAdapter adapter = xListLayout.getAdapter();
		// A refresh starts from 0; a load-more continues after the items already shown, so with 10
		// items loaded the next request uses offset=10.
		int offset = 0;
		if (!isRefresh) {
			offset = adapter.getCount();
		}

		String temp_update_url = ConfigureUtils.getUrl(api_data, "activity_list") + "&offset=" + offset + "&act_type=1";


		String update_url = urlAddTimestamp(temp_update_url);
		mDataRequestUtil.request(update_url, new HGLNet.SuccessResponseListener() {

			@Override
			public void successResponse(String response) {
				try {
					// On invalid data a refresh empties the list and load-more is disabled; the
					// finally block still calls showData after this return.
					if (!ValidateHelper.isHogeValidData(mContext, response, false)) {
						if (isRefresh) {
							adapter.clearData();
							xListLayout.updateRefreshTime();
						}
						xListLayout.setPullLoadEnable(false);
						return;
					}

					ArrayList<ShakeRadiovisorBean> list = ShakeRadiovisorJsonUtil.getActList(response);
					// A non-empty page is appended, after clearing on refresh. An empty load-more
					// only shows a "no more data" toast. An empty refresh clears the list.
					if (list != null && list.size() > 0) {
						if (isRefresh) {
							adapter.clearData();
							xListLayout.updateRefreshTime();
						}
						adapter.appendData(list);
						xListLayout.setRefreshTime(System.currentTimeMillis() + "");

					} else if (!isRefresh) {
						showToast(Util.getString(R.string.no_more_data), 0);
					} else {
						adapter.clearData();
						xListLayout.updateRefreshTime();
					}

					// Page size decides whether more may exist: 10 or more items enable
					// pull-to-load, 7 items disable it, and a null list counts as none.
					xListLayout.setPullLoadEnable(list != null && list.size() >= 10);
				} catch (Exception e) {
				} finally {
					// Runs after the early return and after any parse exception as well, so the
					// list always leaves its loading state once a response arrives.
					xListLayout.showData(true);
				}
			}
		}, new HGLNet.ErrorResponseListener() {

			@Override
			public void errorResponse(String msg) {
				// A network error switches the list to its failure view and shows the message
				// through ValidateHelper.
				xListLayout.showFailure();
				ValidateHelper.showFailureError(mActivity, msg);
			}
		});
	}
	
	private void showCheckView(String title,String id) {
        // The password dialog cannot be cancelled, so it closes only when the view calls goFinish.
        final ShakeRadiovisorCheckPasswordView view = new ShakeRadiovisorCheckPasswordView(mActivity,sign,title,id,isShakeTurnPrize);
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyle);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        
        // The dialog content is 77% of the screen width, truncated to an int, so a width of 1080
        // gives 831 pixels; the height wraps the content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (Variable.WIDTH * 0.77), ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);

        dialog.show();
        // setFilters runs on the handler 200 ms after the dialog is shown, not during
        // construction.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            public void run() {
                view.setFilters();
            }
        },200);
        
        view.setOnCheckListener(new ShakeRadiovisorCheckPasswordView.OnCheckListener() {
			
			@Override
			public void stopLoading(boolean is_loading) {
				
			}
			
			@Override
			public void goFinish() {
				// Dismisses the dialog only if it is still showing.
				if (dialog!=null&&dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}
	
	
	/**
	 * Shows the item's action message. The background is changed only when a color string is
	 * present and Color.parseColor accepts it; a bad value throws, is logged, and the background
	 * is left as it was.
	 */
	private void setState(ShakeRadiovisorBean bean,TextView textView){
		if (textView!=null && bean!=null) {
			textView.setText(bean.getAct_do_msg());
			if (!TextUtils.isEmpty(bean.getAct_do_color())) {
				try {
					textView.setBackgroundColor(Color.parseColor(bean.getAct_do_color()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Renders one ShakeRadiovisorBean per row. Its click handling depends on the enclosing
	 * activity's recommendType, sign and isShakeTurnPrize.
	 */
	class RecommendAdapter extends DataListAdapter{
		private Context mContext;
		private int need_w;
		private int need_h;
		 public RecommendAdapter(Context context) {
			 mContext = context;
			 // Images fill the screen width minus 24dp at a 704:260 ratio in integer math: at
			 // width 1080 with 24dp equal to 72px, need_w is 1008 and need_h is 1008*260/704 =
			 // 372.
			 need_w = Variable.WIDTH - Util.dip2px(24);
			 need_h = need_w*260/704;
		 }
		 
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RecommendViewHolder holder = null;
			View view = null;
			// Standard view-holder pattern: a new row is inflated and its child views are cached
			// in a tag, and recycled rows reuse that tag.
			if (convertView == null) {
				holder = new RecommendViewHolder();
				view = ShakeRadiovisorRecommendActivity.this.mLayoutInflater.inflate(R.layout.shake_recommend_item, null);
				holder.list_item_rl = (RelativeLayout) view.findViewById(R.id.list_item_rl);
				holder.list_item_iv = (ImageView) view.findViewById(R.id.list_item_iv);
				holder.list_item_state = (TextView) view.findViewById(R.id.list_item_state);
				holder.list_item_title = (TextView) view.findViewById(R.id.list_item_title);
				holder.list_item_time = (TextView) view.findViewById(R.id.list_item_time);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (RecommendViewHolder) view.getTag();
			}
			
			// Items come from DataListAdapter's list and are cast to ShakeRadiovisorBean.
			final ShakeRadiovisorBean bean = (ShakeRadiovisorBean) items.get(position);
			setState(bean,holder.list_item_state);
			
			// Missing times become empty strings, so a row with neither time shows just "-".
			String starttime = TextUtils.isEmpty(bean.getCo_time_starttime())?"":bean.getCo_time_starttime();
			String endtime = TextUtils.isEmpty(bean.getCo_time_endtime())?"":bean.getCo_time_endtime();
			holder.list_item_time.setText(starttime +"-"+ endtime);
			
			holder.list_item_title.setText(TextUtils.isEmpty(bean.getBrief())?"":bean.getBrief());
			ShakeRadiovisorUtils.loadImage(mContext, bean.getIndexpic(), holder.list_item_iv, need_w, need_h, 0);
			
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Only type 0 lists react to taps; any other type falls to the empty default
					// branch.
					switch (recommendType) {
					case 0:
						if (!TextUtils.isEmpty(bean.getOutlink())) {//外链优先级最高
							Go2Util.goTo(mContext, Go2Util.join(sign, "", null), bean.getOutlink(), "", null);
						}else {
							
							// Password-protected activities check login and then open the password
							// dialog; the status codes are not checked on this path.
							if (TextUtils.equals("1", bean.getNeed_attend_password())) {//需要口令(1:需要 0:不需要) 
								if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
									CustomToast.showToast(mContext, "请先登录", 0);
									// A new Handler created on the UI thread posts to the main
									// looper, so the login screen opens 500 ms after the toast
									// appears.
									new Handler(){
										@Override
										public void handleMessage(Message msg) {
											LoginUtil.getInstance(mContext).goLogin(sign, null);
										};
									}.sendEmptyMessageDelayed(0, 500);
									return;
								}
								
								showCheckView(bean.getBrief(), bean.getId());
							}else {//不需要口令
								
								// Per the toasts, status "1100" means the activity has ended and
								// "1090" means it has not started. Both are checked before login
								// is required.
								if (TextUtils.equals("1100", bean.getAct_do_status())) {
									showToast("活动已经结束了", 0);
									return;
								}else if(TextUtils.equals("1090", bean.getAct_do_status())){
									showToast("活动还没有开始", 0);
									return;
								}
								
								if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
									CustomToast.showToast(mContext, "请先登录", 0);
									new Handler(){
										@Override
										public void handleMessage(Message msg) {
											LoginUtil.getInstance(mContext).goLogin(sign, null);
										};
									}.sendEmptyMessageDelayed(0, 500);
									return;
								}
								
								// The same id is sent under "activity_id", "shake_id" and "shake_activity_id".
								Bundle bundle = new Bundle();
	                            bundle.putString("activity_id", bean.getId());
	                            bundle.putString("shake_id", bean.getId());
	                            bundle.putString("shake_activity_id", bean.getId());
	                            bundle.putString("shake_activity_title", bean.getBrief());
	                            bundle.putString("co_attend_password", bean.getCo_attend_password());
	                            // The probability and the non-award feedback list are added only
	                            // when present, so the target screen must handle their absence.
	                            if (!TextUtils.isEmpty(bean.getCo_request_probality())) {
	                            	bundle.putString("co_request_probality", bean.getCo_request_probality());
								}
	                            //未中奖留言
	                            if (bean.getUnaward_feedbacks()!=null && bean.getUnaward_feedbacks().size()>0) {
	                            	bundle.putStringArrayList("shake_unaward_feedback", bean.getUnaward_feedbacks());
								}
	                            // The config flag read in onCreate chooses between the turn-prize
	                            // game and the shake game, and both receive the same bundle.
	                            if (isShakeTurnPrize) {//转盘抽奖玩法
	                            	Go2Util.goTo(mContext, Go2Util.join(sign, "ShakeTurnPrize", null), "", "", bundle);
	                            }else {//摇一摇抽奖玩法
	                            	Go2Util.goTo(mContext, Go2Util.join(sign, "ShakeRadiovisorInteraction", null), "", "", bundle);
	                            }
							}
						}
						
						break;
					default:
						break;
					}
					
				}
			});
			return view;
		}
	}
	
		
	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	class RecommendViewHolder{
		RelativeLayout list_item_rl;
		ImageView list_item_iv;
		TextView list_item_state;
		TextView list_item_title;
		TextView list_item_time;
	}
}
