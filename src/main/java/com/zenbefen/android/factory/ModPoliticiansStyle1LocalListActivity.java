/*
 * Shows a two-pane browser for local political columns: a left list of top-level categories and a
 * right list of the selected category's children. onCreate builds the views, wires the listeners
 * and fetches the category tree, which is parsed into PoliticiansSortBean items and handed to the
 * parent adapter. When the parent adapter draws the selected row, it pushes that row's children
 * into the activity's single child adapter. So the right pane changes only through a redraw of the
 * left list. Tapping a child opens the ModPoliticiansStyle1 module with the child's id and a local
 * flag.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.PoliticiansSortBean;
import com.zenbefen.android.factory.constants.Politicians1Api;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modpoliticiansstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModPoliticiansStyle1LocalListActivity extends BaseSimpleActivity {
	private LinearLayout main_layout;
	private ListView parent_list, child_list;
	private ParentsSortAdapter parentsAdapter;
	private ChildSortAdapter childAdapter;
	private ImageView detail_back_img;
	/**
	 * Opaque dark gray (the 0xff prefix is full alpha) used for unselected parent titles.
	 */
	private int defaultColor = 0xff333333;
	private int checkedColor;
	/**
	 * Index of the selected parent row. It starts at 0, so the first category is selected after
	 * the first load, and it is kept across retries so a reload reselects the same row.
	 */
	private int cur_position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.politicians_local_list_layout);
		initBaseViews();
		intiView();
		setLisents();
		getDataFromNet();
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		// The left actions are cleared; going back is handled by detail_back_img instead.
		actionBar.removeAllLeftView();
		actionBar.setTitle(getString(R.string.pol_loc_intro));
	}

	private void intiView() {
		main_layout = (LinearLayout) findViewById(R.id.main_layout);
		parent_list = (ListView) findViewById(R.id.policitians_sort_parent_list);
		child_list = (ListView) findViewById(R.id.policitians_sort_child_list);
		detail_back_img = (ImageView) findViewById(R.id.detail_back_img);
		// The themed icon may be missing; when it is null, the image set in the layout stays.
		Drawable drawable = ThemeUtil.getDrawable("politicials_back_icon");
		if (drawable != null) {
			detail_back_img.setImageDrawable(drawable);
		}
		
		// The left pane takes 32% of the screen width. For example, a width of 1080 gives 345.6,
		// which the cast truncates to 345.
		parent_list.getLayoutParams().width = (int) (Variable.WIDTH * 0.32);
		
		
		// Uses the module's button color, falling back to the global color scheme and then to
		// "#ff4c87". The marker bar in getView resolves its color separately with its own
		// fallback.
		checkedColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ff4c87"));
	}

	private void setLisents() {
		detail_back_img.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View v) {
				goBack();
			}
		});

		// Tapping the failure view repeats the whole request.
		mLoadingFailureLayout.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View v) {
				getDataFromNet();
			}
		});
		// 一级点击事件
		parent_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
				// Clicks that arrive before any data has loaded have no adapter to update.
				if (parentsAdapter == null) {
					return;
				}
				// setSelectedItem calls notifyDataSetChanged, and the resulting redraw of the
				// selected row loads its children into the right pane.
				parentsAdapter.setSelectedItem(postion);
				cur_position = postion;
			}
		});

	}

	/**
	 * Shows progress over main_layout, then requests the column list. An invalid response or a
	 * network error shows the failure container, which retries when tapped.
	 */
	private void getDataFromNet() {
		showProgressView(false, main_layout);
		String url = Politicians1Api.getLocalPoliticsColumn(api_data);
		url += "&column_id=924";
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

			@Override
			public void successResponse(String response) {
				if (!ValidateHelper.isHogeValidData(mContext, response, false)) {
					showLoadingFailureContainer(false, main_layout);
					return;
				}
				ArrayList<PoliticiansSortBean> sortlist = JsonUtil.getJsonList(response, PoliticiansSortBean.class);
				setData2View(sortlist);
			}
		}, new HGLNet.ErrorResponseListener() {

			@Override
			public void errorResponse(String error) {
				showLoadingFailureContainer(false, main_layout);
			}
		});
	}

	private void setData2View(ArrayList<PoliticiansSortBean> sortlist) {
		// A null or empty list is treated the same as a failed request.
		if (sortlist == null || sortlist.size() == 0) {
			showLoadingFailureContainer(false, main_layout);
			return;
		}
		showContentView(false, main_layout);
		parentsAdapter = new ParentsSortAdapter(sortlist);
		parent_list.setAdapter(parentsAdapter);
		// Reapplies cur_position so the child pane is filled on the first draw. If the new list is
		// shorter than cur_position, no row matches and the child pane is not refreshed.
		parentsAdapter.setSelectedItem(cur_position);
	}

	private class ParentsSortAdapter extends BaseAdapter {
		private ArrayList<PoliticiansSortBean> sort_lsit;
		/**
		 * Defaults to 0, matching the initial cur_position.
		 */
		private int selectedItem;

		private ParentsSortAdapter(ArrayList<PoliticiansSortBean> sort_lsit) {
			this.sort_lsit = sort_lsit;
		}

		@Override
		public int getCount() {
			return sort_lsit.size();
		}

		@Override
		public Object getItem(int i) {
			return sort_lsit.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		public void setSelectedItem(int selectedItem) {
			this.selectedItem = selectedItem;
			notifyDataSetChanged();
		}

		/**
		 * Reuses convertView through its ViewHolder tag. Drawing the selected row also refreshes
		 * the child pane, so that refresh happens only while the selected row is being rendered.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			ViewHolder viewHolder;
			View view;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(mContext).inflate(R.layout.sort_item_layout, null);
				viewHolder.select_view = view.findViewById(R.id.sort_item_slecteview);
				viewHolder.title = (TextView) view.findViewById(R.id.sort_item_title);
				viewHolder.view = view.findViewById(R.id.sort_item_view);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
				view = convertView;
			}
			PoliticiansSortBean bean = sort_lsit.get(position);
			viewHolder.title.setText(bean.getName());
		
			if (selectedItem == position) {
				view.setBackgroundColor(Color.parseColor("#eeeeee"));
				viewHolder.select_view.setBackgroundColor(
						ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#13affe")));
				viewHolder.select_view.setVisibility(View.VISIBLE);
				viewHolder.title.setTextColor(checkedColor);
				if (bean != null) {
					ArrayList<PoliticiansSortBean> childlist = bean.getChilds_column_data();
					// The first selection creates the child adapter and attaches it; later
					// selections only swap its list.
					if (childAdapter == null) {
						childAdapter = new ChildSortAdapter(childlist);
						child_list.setAdapter(childAdapter);
					} else {
						childAdapter.update(childlist);
					}
				}
			} else {
				// Every styled property is reset here, because a recycled row may still carry the
				// selected styling.
				viewHolder.select_view.setVisibility(View.GONE);
				viewHolder.title.setTextColor(defaultColor);
				view.setBackgroundColor(Color.parseColor("#ffffff"));
			}
			return view;
		}
	}

	private class ChildSortAdapter extends BaseAdapter {

		private ArrayList<PoliticiansSortBean> childlist;

		private ChildSortAdapter(ArrayList<PoliticiansSortBean> childlist) {
			this.childlist = childlist;
		}

		/**
		 * Replaces the list reference and refreshes the child list.
		 */
		public void update(ArrayList<PoliticiansSortBean> childlist) {
			this.childlist = childlist;
			childAdapter.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null or empty child list yields zero rows, so a parent with no children leaves the
			// right pane empty.
			if (childlist == null || childlist.size() <= 0) {
				return 0;
			}
			return childlist.size();
		}

		@Override
		public Object getItem(int i) {
			return childlist.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			ViewHolder viewHolder;
			View view;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(mContext).inflate(R.layout.sort_item_layout, null);
				viewHolder.select_view = view.findViewById(R.id.sort_item_slecteview);
				viewHolder.title = (TextView) view.findViewById(R.id.sort_item_title);
				viewHolder.view = view.findViewById(R.id.sort_item_view);
				// Child rows hide sort_item_view when inflated. Recycled rows stay hidden because
				// they come only from this adapter's list.
				viewHolder.view.setVisibility(View.GONE);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
				view = convertView;
			}

			final PoliticiansSortBean bean = childlist.get(i);
			if (bean != null) {
				viewHolder.title.setText(bean.getName());
			}
			// The listener is attached again on every bind so that it captures the bean for the
			// current position rather than a recycled one.
			view.setOnClickListener(new OnClickEffectiveListener() {
				@Override
				public void onClickEffective(View v) {
					Bundle mBundle = new Bundle();
					// The target module receives isLocal "1" and the child's id in the bundle.
					mBundle.putString("isLocal", "1");
					mBundle.putString("id", bean.getId());
					Go2Util.goTo(mContext,
							Go2Util.join(ModPoliticiansStyle1LocalListActivity.this.sign, "ModPoliticiansStyle1",
									null),
							"", "", mBundle);
				}
			});
			return view;
		}
	}

	/**
	 * Caches a row's sub-views. Both adapters share it because they inflate the same
	 * sort_item_layout.
	 */
	class ViewHolder {
		View select_view;
		TextView title;
		View view;
	}
}
