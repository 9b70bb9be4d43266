/*
 * Backs a list of sign-up entries: appendData adds beans to the inherited items list and refreshes
 * the list, and getView builds or reuses a SignUpBaseItem row and then binds the SignUpBean at
 * that position through the holder kept in the row's tag.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.SignUpBean;
import com.zenbefen.android.factory.views.signupui.SignUpBaseItem;
import com.zenbefen.android.factory.views.signupui.SignUpItemView2;
import com.zenbefen.android.factory.views.signupui.SignUpViewHolder;

import java.util.ArrayList;

public class MySignUpListAdapter extends DataListAdapter{
	private Context mContext;
	
	public MySignUpListAdapter(Context context) {
		mContext = context;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public void appendData(ArrayList data) {
		items.addAll(data);
		notifyDataSetChanged();
	}
	
	@Override
	public void clearData() {
		// Leaves the refresh to the caller; a following appendData call is what notifies the list.
		items.clear();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SignUpViewHolder holder;
		SignUpBaseItem view = (SignUpBaseItem) convertView;
		// A new row is set up once, in this order: initView fills the holder, sizing and reset run
		// next, and then the holder is stored as the tag that recycled rows read back.
		if (convertView == null) {
			holder = new SignUpViewHolder();
			view = SignUpItemView2.getInstance(mContext);
			view.initView(holder, view, null);
			view.setImageSize();
			view.resetView(holder, view);
			view.setTag(holder);
		} else {
			holder = (SignUpViewHolder) view.getTag();
		}
		view.setData(holder, (SignUpBean) items.get(position));
		return view;
	}

}
