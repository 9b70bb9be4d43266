/*
 * Renders a live channel's program schedule as list rows and lets the user book or cancel a
 * program as a calendar appointment. getView sorts each row into one of two branches. Rows whose
 * display flag is "0", or whose start time passes DataConvertUtil.compareTime against the current
 * minute, show a subscribe or subscribed mark wired to order(). Every other row shows the replay
 * label, or a play or playing highlight. isOrdered and order build the FavorBean from the same
 * PlayBean fields, so AppointmentUtil lookups match what was booked. A login success or a finished
 * booking change calls notifyDataSetChanged so the marks are redrawn.
 */
package com.zenbefen.android.factory.adapter;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.AppointmentUtil;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

public class MixMedia22LiveProgramAdapter extends DataListAdapter {
    /**
     * The constructor replaces this initial list with the caller's list reference, so the adapter
     * and the caller share one list, and clearData empties it for both.
     */
    private ArrayList<PlayBean> list = new ArrayList<PlayBean>();
    private Context mContext;
    private DataRequestUtil mDataRequestUtil;
    private boolean isAudio;
    private String channel_id;
    private String datas;
    private String sign;
    private String moduleId;

    /**
     * sign serves three purposes: it is the module id written into each FavorBean, it is passed to
     * the login flow, and it is passed to the AppointmentUtil booking and cancel calls.
     */
    public MixMedia22LiveProgramAdapter(Context context, String sign, String moduleId, DataRequestUtil mDataRequestUtil, ArrayList<PlayBean> list,
                                        boolean isAudio, String channel_id) {
        this.mContext = context;
        this.list = list;
        this.mDataRequestUtil = mDataRequestUtil;
        this.isAudio = isAudio;
        this.channel_id = channel_id;
        this.moduleId = moduleId;
        this.sign = sign;
    }

    public void setDatas(String datas) {
        this.datas = datas;
    }

    @Override
    public void clearData() {
        list.clear();
    }

    @Override
    public int getCount() {
        // Returns 0 when the constructor received a null list, so the list view shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids change whenever the list is reordered or
        // cleared.
        return position;
    }

    @Override
    public List getItems() {
        return list;
    }

    @Override
    public void setSelected(int selected) {
        super.setSelected(selected);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout is inflated fresh on every call, so every style below is applied from
        // scratch and no state is carried over between rows.
        ViewHolder holder = new ViewHolder();
        View view = LayoutInflater.from(mContext).inflate(R.layout.mixmedia22_live_program_item, null);
        holder.program_view = view.findViewById(R.id.program_view);
        holder.item_name = (TextView) view.findViewById(R.id.live_program_name);
        holder.item_time = (TextView) view.findViewById(R.id.live_program_time);
        holder.item_mark = (TextView) view.findViewById(R.id.live_program_mark);

        PlayBean bean = list.get(position);
        holder.item_time.setText(bean.getStime());
        holder.item_name.setText(bean.getTheme());
        holder.item_name.setTextColor(0xff424242);
        holder.item_mark.setTextColor(0xff888888);
        // This replay label and the white rounded background are defaults that the branches below
        // overwrite.
        holder.item_mark.setText(isAudio ? mContext.getString(R.string.live_program_reviewAudio) : mContext.getString(R.string.live_program_review));   //回听

        Util.setSolideBgWithoutPush(holder.item_mark, 0xffffffff, Util.toDip(12));
        // Default marker dot is 8dp square; the selected and currently-airing branches enlarge it
        // to 13dp and swap the drawable.
        holder.program_view.getLayoutParams().width = Util.toDip(8);
        holder.program_view.getLayoutParams().height = Util.toDip(8);
        holder.program_view.setBackgroundResource(R.drawable.live_program_circle);

        // The date and start time are joined with a space and normalized to the "yyyy-MM-dd HH:mm"
        // pattern, which is also used for the current time below, so compareTime sees both values
        // in one format.
        String datetime = bean.getDates() + " " + bean.getStart_time();
        datetime = DataConvertUtil.formatTime(datetime, "yyyy-MM-dd HH:mm");
        String compareDate = DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm");

        // This is the booking branch; the else branch handles playable rows.
        if ("0".equals(bean.getDisplay()) || DataConvertUtil.compareTime(datetime, compareDate, "yyyy-MM-dd HH:mm")) {

            // The booked state is looked up from AppointmentUtil on every bind and is not cached,
            // so the redraw triggered by notifyDataSetChanged picks up a new booking.
            if (isOrdered(bean)) {
                Util.setStrokeBgWithoutBg(holder.item_mark, 0xffcccccc, Util.toDip(12));
                holder.item_mark.setText(mContext.getString(R.string.live_program_subcribed));//已预约
            } else {
                holder.item_mark.setText(mContext.getString(R.string.live_program_subcribe)); //预约
            }
            holder.item_mark.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    TextView tv = (TextView) v;
                    // The handler acts only when the label reads exactly "subscribe", so tapping a
                    // row that already shows "subscribed" does nothing here.
                    if (TextUtils.equals(mContext.getString(R.string.live_program_subcribe), tv.getText())) {
                        // An empty user token means no login: the user sees a toast, the login
                        // flow starts, and a successful login redraws the list so the tap can be
                        // repeated.
                        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                            CustomToast.showToast(mContext, Util.getString(com.zenbefen.android.factory.compbase.R.string.login_first), 100);
                            LoginUtil.getInstance(mContext).goLogin(sign, mContext.getClass().getName(), new ILoginListener() {
                                @Override
                                public void onLoginSuccess(Context context) {
                                    notifyDataSetChanged();
                                }
                            });
                        } else {
                            order(bean);
                        }
                    }
                }
            });
        } else {
            // selected is inherited from DataListAdapter and set through setSelected; it marks the
            // row being played.
            if (selected == position) {
                holder.item_name.setTextColor(0xfffb0201);
                holder.item_mark.setText(mContext.getString(R.string.live_program_play));
                holder.item_mark.setTextColor(0xffffffff);
                Util.setSolideBgWithoutPush(holder.item_mark, 0xffc19d62, Util.toDip(12));
                holder.program_view.getLayoutParams().width = Util.toDip(13);
                holder.program_view.getLayoutParams().height = Util.toDip(13);
                holder.program_view.setBackgroundResource(R.drawable.live_interactive_playing_circle);
            } else {
                // A row is drawn as currently airing only when both its display flag and its
                // zhi_play flag equal "1".
                if ("1".equals(bean.getDisplay()) && "1".equals(bean.getZhi_play())) {
                    holder.item_mark.setText(mContext.getString(R.string.live_program_playing));
                    holder.item_mark.setTextColor(0xffc19d62);
                    holder.item_name.setTextColor(selected == position ? 0xfffb0201 : 0xff424242);

                    holder.program_view.getLayoutParams().width = Util.toDip(13);
                    holder.program_view.getLayoutParams().height = Util.toDip(13);
                    holder.program_view.setBackgroundResource(R.drawable.live_interactive_playing_circle);
                }
            }
        }
        return view;
    }

    /**
     * Builds the FavorBean with the same fields and start timestamp as order(), but without the
     * end time, so AppointmentUtil.isOrder can match an existing booking.
     */
    private boolean isOrdered(PlayBean bean) {
        //判断当前是不是已经预约的状态
        FavorBean favorBean = new FavorBean();
        favorBean.setData_id(bean.getId());
        favorBean.setTitle(bean.getTheme());
        favorBean.setModule_id(sign);
        favorBean.setBrief(bean.getName());
        favorBean.setContent_url(bean.getM3u8());
        favorBean.setUpdate_time(String.valueOf(DataConvertUtil.stringToTimestamp(bean.getDates() + " " + bean.getStart_time(), "yyyy-MM-dd HH:mm")));

        return AppointmentUtil.isOrder(mContext, favorBean);
    }

    /**
     * Order of steps: build the FavorBean, request calendar read and write permission through the
     * hosting activity, then toggle the booking. mContext must be a BaseFragmentActivity,
     * otherwise the cast throws.
     */
    private void order(final PlayBean bean) {
        final FavorBean favorBean = new FavorBean();
        favorBean.setData_id(bean.getId());
        favorBean.setTitle(bean.getTheme());
        favorBean.setModule_id(sign);
        favorBean.setBrief(bean.getName());
        favorBean.setContent_url(bean.getM3u8());
        favorBean.setUpdate_time(String.valueOf(DataConvertUtil.stringToTimestamp(bean.getDates() + " " + bean.getStart_time(), "yyyy-MM-dd HH:mm")));
        favorBean.setEndTime(String.valueOf(DataConvertUtil.stringToTimestamp(bean.getDates() + " " + bean.getEnd_time(), "yyyy-MM-dd HH:mm")));
        ((BaseFragmentActivity) mContext).requestPermission(9, new String[]{
                Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                // Booking toggles: an already-booked program is cancelled, otherwise it is booked
                // with its end time. A toast appears only when AppointmentUtil reports success.
                if (AppointmentUtil.isOrder(mContext, favorBean)) {
                    if (AppointmentUtil.cancelOrder(mContext, sign, favorBean)) {
                        //取消预约成功
                        ToastUtil.showToast(mContext, "取消预约节目：" + bean.getTheme());
                    }
                } else {
                    if (AppointmentUtil.setOrderWithEndTime(mContext, sign, favorBean)) {
                        ToastUtil.showToast(mContext, "预约节目：" + bean.getTheme());
                    }
                }
                // The list is redrawn after either outcome, even a failed one, so the mark
                // reflects whatever state AppointmentUtil now holds.
                notifyDataSetChanged();
            }

            @Override
            public void permissionsDenied() {
                ToastUtil.showToast(mContext, "需要开启日历权限，才能预约节目");
            }
        });
    }

    /**
     * Holds row view references only inside getView; it is not stored on the row view.
     */
    class ViewHolder {
        TextView item_name;
        TextView item_time;
        TextView item_mark;
        View program_view;
    }
}
