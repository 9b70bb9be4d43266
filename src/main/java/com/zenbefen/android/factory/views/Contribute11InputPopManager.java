/*
 * Shows a bottom-sheet picker whose scroll wheel lists named items, and reports the chosen
 * WheelDataBean through OnItemSelect. setData installs the item list and the wheel adapter. The
 * current item is reported each time the wheel changes and again when submit is tapped, which also
 * closes the sheet; cancel only closes it. With a listener set, setData must be called before the
 * wheel turns or submit is tapped, because reporting reads dataList.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcontributestyle11.R;
import com.zenbefen.android.factory.wheel.secondary.AbstractWheelTextAdapter;

import java.io.Serializable;
import java.util.List;

public class Contribute11InputPopManager {
    private BottomSheetDialog bottomDialog;
    private TextView input_action_cancel, input_action_submit;
    private Contribute11WheelView wheel_view;

    private OnItemSelect onItemSelect;
    private List<WheelDataBean> dataList;

    public Contribute11InputPopManager(Context mContext) {
        initView(mContext);
    }

    private void initView(Context mContext) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.contribute11_input_wheel_dialog, null);
        wheel_view = contentView.findViewById(R.id.wheel_view);
        input_action_cancel = contentView.findViewById(R.id.input_action_cancel);
        input_action_submit = contentView.findViewById(R.id.input_action_submit);

        bottomDialog = new BottomSheetDialog(mContext);
        bottomDialog.setContentView(contentView);
        // Tapping outside the sheet closes it.
        bottomDialog.setCanceledOnTouchOutside(true);
        // The Material sheet container is made transparent, so only the inflated layout's own
        // background shows.
        bottomDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        setListener();
    }

    public void setOnItemSelect(OnItemSelect onItemSelect) {
        this.onItemSelect = onItemSelect;
    }

    public void setData(Context mContext, List<WheelDataBean> list) {
        dataList = list;
        InputWheelAdapter mAdapter = new InputWheelAdapter(mContext, list);
        mAdapter.setTextColor(0XFF666666);
        wheel_view.setViewAdapter(mAdapter);
        wheel_view.setWheelForeground(R.drawable.contribute11_wheel_foreground);
        // Three rows are visible at once.
        wheel_view.setVisibleItems(3);
        // Reporting happens on every change, so the listener fires while the user scrolls, not
        // only on submit.
        wheel_view.addChangingListener(new OnContribute11WheelChangedListener() {
            @Override
            public void onChanged(Contribute11WheelView wheel, int oldValue, int newValue) {
                setSelect();
            }
        });
    }

    private void setSelect(){
        if (onItemSelect != null){
            int index = wheel_view.getCurrentItem();
            // Indexes past the end of the list report nothing, e.g. with 3 items, index 3 is
            // ignored.
            if (index < dataList.size()){
                onItemSelect.onItemSelect(dataList.get(index));
            }
        }
    }

    private void setListener() {
        input_action_cancel.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                bottomDialog.dismiss();
            }
        });
        input_action_submit.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Submit reports the current item even when the wheel never moved, then closes the
                // sheet.
                setSelect();
                bottomDialog.dismiss();
            }
        });
    }

    public void show() {
        if (bottomDialog != null) {
            bottomDialog.show();
        }
    }

    public void dismiss() {
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
    }

    public boolean isShowing() {
        if (bottomDialog != null) {
            return bottomDialog.isShowing();
        } else {
            return false;
        }
    }


    public class InputWheelAdapter extends AbstractWheelTextAdapter {
        private List<WheelDataBean> items;

        public InputWheelAdapter(Context context, List<WheelDataBean> items) {
            super(context);
            this.items = items;
        }

        @Override
        public CharSequence getItemText(int index) {
            // An out-of-range index or an empty list gives null text, e.g. index 5 with 3 items.
            if (items != null && items.size() > 0 && index >= 0 && index < items.size()) {
                WheelDataBean item = items.get(index);
                return item.getName();
            }
            return null;
        }

        @Override
        public int getItemsCount() {
            // A null list counts as zero items.
            if (items != null && items.size() > 0) {
                return items.size();
            }
            return 0;
        }
    }

    /**
     * name is the wheel label; id travels with it to the callback.
     */
    public static class WheelDataBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public interface OnItemSelect {
        void onItemSelect(WheelDataBean item);
    }
}
