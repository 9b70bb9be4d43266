/*
 * Supplies the digits 0 to 9 to a wheel, one TextView per index, each drawn in the colour given to
 * the constructor.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.wheel.AbstractWheelAdapter;

public class ShakeRadiovisorScrollNumAdapter extends AbstractWheelAdapter {
	private Context context;
	private int textColor;
	private final int items[] = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };

	public ShakeRadiovisorScrollNumAdapter(Context context, int textColor) {
		this.context = context;
		this.textColor = textColor;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		View view = convertView;
		TextView txt;
		// A recycled view is cast to TextView. The index must be 0 to 9, or the array access
		// throws.
		if (view != null) {
			txt = (TextView) view;
		} else {
			txt = new TextView(context);
		}
		txt.setTextColor(textColor);
		txt.setText("" + items[index]);
		return txt;
	}

}
