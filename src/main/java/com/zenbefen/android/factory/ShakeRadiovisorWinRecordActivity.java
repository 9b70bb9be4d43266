/*
 * Shows the signed-in user's list of shake prize wins and opens a detail screen for a tapped
 * record. onCreate builds the screen and adds a ListViewLayout whose load callback is this
 * activity. It then calls onLoadMore with a refresh to fetch the first page. Each response is
 * parsed into ShakeRadiovisorBean objects and handed to the inner RecordAdapter. The adapter's
 * getView maps each record's status and type to its date, brief text, stamp image, shade and
 * whether it can be tapped.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ShakeRadiovisorBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.shakebase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ShakeRadiovisorJsonUtil;
import com.zenbefen.android.factory.util.ShakeRadiovisorUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 摇一摇中奖记录
 */
public class ShakeRadiovisorWinRecordActivity extends BaseSimpleActivity implements DataLoadListener {

    /**
     * Holds the rows shown in the list; its count is also the paging offset for load-more
     * requests.
     */
    private RecordAdapter recordAdapter;
    private ListViewLayout listViewLayout;
    /**
     * Holds the most recently parsed page only; every successful response overwrites it.
     */
    private ArrayList<ShakeRadiovisorBean> dataBean;

    private View mContentView;
    /**
     * Route name joined with sign when a record is tapped; onCreate may replace this default from
     * the module configuration.
     */
    private String shakeRadiovisorWinInfoDetail = "ShakeRadiovisorWinningInformation";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated only when no content view is held yet, so an existing view is
        // reused.
        if (mContentView == null) {
            mContentView = mLayoutInflater.inflate(R.layout.main_layout, null);
        }
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        // Falls back to the same default name when the module configuration has no
        // ShakeRadiovisorWinInfoDetail entry.
        shakeRadiovisorWinInfoDetail = ConfigureUtils.getMultiValue(module_data, "attrs/ShakeRadiovisorWinInfoDetail", "ShakeRadiovisorWinningInformation");
        // Registration is paired with the unregister call in onDestroy.
        LoginUtil.getInstance(mContext).register(this);
        setContentView(mContentView);
        // Must run before initView, which hides mRequestLayout and mLoadingFailureLayout and so
        // needs them set up.
        initBaseViews(mContentView);

        initView();

        // The first page is fetched as a refresh, so offset is 0 and the adapter is cleared before
        // rows are added.
        onLoadMore(listViewLayout,true);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("中奖记录");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginUtil.getInstance(mContext).unregister(this);
    }

    private void initView(){
        // The list view reports its own loading and failure states, so the shared request and
        // failure layouts are hidden.
        Util.setVisibility(mRequestLayout,View.GONE);
        Util.setVisibility(mLoadingFailureLayout,View.GONE);

        listViewLayout = new ListViewLayout(mContext,null, Util.toDip(0f),Util.toDip(0f),true,module_data);
        listViewLayout.setDividerPadding(Util.toDip(1f));
        listViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        listViewLayout.setListLoadCall(this);
        recordAdapter = new RecordAdapter(mContext);
        listViewLayout.setAdapter(recordAdapter);
        listViewLayout.setEmptyText(Util.getString(R.string.no_data));
        listViewLayout.setEmptyHeadImage(R.drawable.submit_icon_null_2x);
        // Pull-to-load is off until a response shows that a full page came back (see the check
        // after parsing).
        listViewLayout.getListView().setPullLoadEnable(false);
        ((ViewGroup)mContentView).addView(listViewLayout,0);
    }

    /**
     * Requests one page of win records and merges it into the adapter. A refresh replaces the
     * rows; a load-more appends them. Both the success and error callbacks update the passed list
     * layout.
     */
    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        // The offset is how many rows are already loaded. Example: with 10 rows shown, a load-more
        // sends offset=10, while a refresh always sends offset=0.
        int offset = 0;
        if(!isRefresh){
            offset = recordAdapter.getCount();
        }
        String url = ConfigureUtils.getUrl(api_data, "my_win_record")+"&offset="+offset;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String arg0) {
                try {
                    // Invalid data stops further paging and returns early, but the finally block
                    // below still runs showData.
                    if (!ValidateHelper.isHogeValidData(mContext,arg0,false)) {
                        xListLayout.setPullLoadEnable(false);
                        return;
                    }
                    dataBean = ShakeRadiovisorJsonUtil.getRecordList(arg0);
                    // A null or empty page leaves the current rows untouched, even on a refresh.
                    if(dataBean != null && dataBean.size() > 0){
                        if(isRefresh){
                            // Clearing happens only after a non-empty page arrives, so a failed or
                            // empty refresh keeps the old list visible.
                            recordAdapter.clearData();
                            xListLayout.updateRefreshTime();
                        }
                        recordAdapter.appendData(dataBean);
                        xListLayout.setRefreshTime("" + System.currentTimeMillis());
                    }else {
                        // An empty page during load-more means the end was reached, so the user
                        // gets a toast; an empty refresh stays silent.
                        if (!isRefresh) {
                            showToast(Util.getString(R.string.no_more_data), 0);
                        }
                    }

                    // Paging stays on only when the page held at least 5 records. Example: a page
                    // of 5 keeps load-more enabled, while a page of 3 turns it off.
                    xListLayout.setPullLoadEnable(dataBean != null && dataBean.size()>=5);
                } catch (Exception e) {
                } finally {
                    listViewLayout.showData(true);
                }
            }
        },new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String arg0) {
                // A network error shows the list's failure view and a message, and leaves existing
                // rows in place.
                xListLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, arg0);
            }
        });
    }

    /**
     * Caches the views of one shake_tickets_list_item row; it is stored as the row's tag so
     * recycled rows skip findViewById.
     */
    class RecordViewHolder{
        LinearLayout item_time_ll;
        TextView item_time1,item_time2;
        LinearLayout item_line_ll;
        View item_line_top,item_line_bottom;
        ImageView item_line_center;
        RelativeLayout item_content_main_rl;
        LinearLayout item_content_ll;
        TextView item_content_title,item_content_brief;
        RelativeLayout item_imgs_rl;
        ImageView item_img,item_img_state;
        View item_content_bottom_line,item_shade;
    }

    /**
     * Binds win records from the inherited items list, which the activity fills through clearData
     * and appendData, into timeline-style rows.
     */
    class RecordAdapter extends DataListAdapter{

        private Context mContext;
        public RecordAdapter(Context mContext){
            this.mContext = mContext;
        }

        /**
         * Reuses convertView when given, then fills every view again. Recycled rows keep the
         * visibility and text of their last record, so each branch below must set them explicitly.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ShakeRadiovisorBean bean;
            final RecordViewHolder holder;
            if(convertView==null){
                holder = new RecordViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.shake_tickets_list_item,null);
                holder.item_time_ll = (LinearLayout) convertView.findViewById(R.id.item_time_ll);
                holder.item_time1 = (TextView) convertView.findViewById(R.id.item_time1);
                holder.item_time2 = (TextView) convertView.findViewById(R.id.item_time2);

                holder.item_line_ll = (LinearLayout) convertView.findViewById(R.id.item_line_ll);
                holder.item_line_top = convertView.findViewById(R.id.item_line_top);
                holder.item_line_center = (ImageView) convertView.findViewById(R.id.item_line_center);
                holder.item_line_bottom = convertView.findViewById(R.id.item_line_bottom);

                holder.item_content_main_rl = (RelativeLayout) convertView.findViewById(R.id.item_content_main_rl);
                holder.item_content_ll = (LinearLayout) convertView.findViewById(R.id.item_content_ll);
                holder.item_content_title = (TextView) convertView.findViewById(R.id.item_content_title);
                holder.item_content_brief = (TextView) convertView.findViewById(R.id.item_content_brief);
                holder.item_imgs_rl = (RelativeLayout) convertView.findViewById(R.id.item_imgs_rl);
                holder.item_img = (ImageView) convertView.findViewById(R.id.item_img);
                holder.item_img_state = (ImageView) convertView.findViewById(R.id.item_img_state);
                holder.item_content_bottom_line = convertView.findViewById(R.id.item_content_bottom_line);
                holder.item_shade = convertView.findViewById(R.id.item_shade);

                convertView.setBackgroundColor(Color.WHITE);
                convertView.setTag(holder);
            }else{
                holder = (RecordViewHolder) convertView.getTag();
            }
            bean = (ShakeRadiovisorBean) items.get(position);
            // The first row hides the upper timeline segment so the line starts at the first
            // record.
            if(position==0){
                holder.item_line_top.setVisibility(View.INVISIBLE);
            }else{
                holder.item_line_top.setVisibility(View.VISIBLE);
            }

            final boolean clickAble;
            holder.item_content_title.setText(bean.getTitle());
            // Only a null picture gets the default logo; any other value is passed to the loader
            // at 80x60 dip.
            if(bean.getIndexpic()== null){
                ThemeUtil.setImageResource(mContext, holder.item_img, R.drawable.default_logo_50);
            }else{
                ShakeRadiovisorUtils.loadImage(mContext, bean.getIndexpic(), holder.item_img, Util.toDip(80f), Util.toDip(60f), 0);
            }

            try {
                // create_time is in seconds; appending "000" turns it into milliseconds. Example:
                // "1500000000" becomes 1500000000000. A non-numeric value throws, and the catch
                // below blanks both time labels.
                long createtime = Long.parseLong(bean.getCreate_time() + "000");
                String time = DataConvertUtil.timestampToString(createtime, "MM/dd HH:mm");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                // Both sides are formatted as yyyyMMdd, so any timestamp on the current calendar
                // day shows "今天" instead of its MM/dd date.
                if(TextUtils.equals(sdf.format(new Date()), DataConvertUtil.timestampToString(createtime, "yyyyMMdd"))){
                    holder.item_time1.setText("今天");
                }else {
                    // The "MM/dd HH:mm" pattern has a single space, so part 0 is the date and part
                    // 1 is the clock time.
                    holder.item_time1.setText(time.split(" ")[0]);
                }
                holder.item_time2.setText(time.split(" ")[1]);
            }catch (Exception e){
                e.printStackTrace();
                holder.item_time1.setText("");
                holder.item_time2.setText("");
            }
            String user_status = bean.getUser_status();
            String type = bean.getType();
            String time = bean.getValidity_period();
            String etime = "";
            // An empty or "0" validity period means no end date; etime stays empty and every
            // branch that would show a date hides the brief.
            if(!TextUtils.isEmpty(time) && !TextUtils.equals("0",time)){
                try{
                    // Uses the same seconds-to-milliseconds conversion as create_time. A parse
                    // failure only logs, leaving etime empty.
                    long endtime = Long.parseLong(time + "000");
                    etime = DataConvertUtil.timestampToString(endtime, "yyyy年MM月dd日");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Visibility is reset to visible first because a recycled row may have hidden these
            // views for its previous record.
            holder.item_content_brief.setVisibility(View.VISIBLE);
            holder.item_img_state.setVisibility(View.VISIBLE);
            // A record without an id shows "等待发放" with no stamp or shade and cannot be tapped,
            // since the detail screen needs an id.
            if(TextUtils.isEmpty(bean.getId())){
                holder.item_content_brief.setText("等待发放");
                holder.item_shade.setVisibility(View.GONE);
                holder.item_img_state.setVisibility(View.GONE);
                clickAble = false;
            }else if(TextUtils.equals("2",user_status)){
                holder.item_shade.setVisibility(View.VISIBLE);
                ThemeUtil.setImageResource(mContext, holder.item_img_state, R.drawable.shakeradiovisor_expired);
                if(TextUtils.equals("1",type)){
                    if(!TextUtils.isEmpty(etime)){
                        holder.item_content_brief.setText("使用有效期" + etime);
                    }else{
                        holder.item_content_brief.setVisibility(View.GONE);
                    }
                }else if(TextUtils.equals("2", type)){
                    if(!TextUtils.isEmpty(etime)){
                        holder.item_content_brief.setText("领取截止时间" + etime);
                    }else{
                        holder.item_content_brief.setVisibility(View.GONE);
                    }
                }else{
                    holder.item_content_brief.setVisibility(View.GONE);
                }
                clickAble = true;
            }else{
                holder.item_shade.setVisibility(View.GONE);
                // Status "1" picks a stamp by type: "1" gets the used stamp and "2" the received
                // stamp. Type "3" gets the has-received stamp and is the only non-tappable case
                // here.
                if(TextUtils.equals("1",user_status)) {//已使用
                    if(TextUtils.equals("1",type)) {
                        if(!TextUtils.isEmpty(etime)){
                            holder.item_content_brief.setText("使用有效期" + etime);
                        }else{
                            holder.item_content_brief.setVisibility(View.GONE);
                        }
                        ThemeUtil.setImageResource(mContext, holder.item_img_state, R.drawable.shakeradiovisor_used);
                        clickAble = true;
                    }else if(TextUtils.equals("2", type)){
                        if(!TextUtils.isEmpty(etime)){
                            holder.item_content_brief.setText("领取截止时间" + etime);
                        }else{
                            holder.item_content_brief.setVisibility(View.GONE);
                        }
                        ThemeUtil.setImageResource(mContext, holder.item_img_state, R.drawable.shakeradiovisor_received);
                        clickAble = true;
                    }else if(TextUtils.equals("3", type)){
                        holder.item_content_brief.setVisibility(View.GONE);
                        ThemeUtil.setImageResource(mContext, holder.item_img_state, R.drawable.shakeradiovisor_has_received);
                        clickAble = false;
                    }else{
                        holder.item_content_brief.setVisibility(View.GONE);
                        holder.item_img_state.setVisibility(View.GONE);
                        clickAble = true;
                    }
                }else if(TextUtils.equals("0",user_status)){//我的奖品为未使用
                    if(TextUtils.equals("1",type)) {
                        if(!TextUtils.isEmpty(etime)){
                            holder.item_content_brief.setText("使用有效期" + etime);
                        }else{
                            holder.item_content_brief.setVisibility(View.GONE);
                        }
                        ThemeUtil.setImageResource(mContext, holder.item_img_state, R.drawable.shakeradiovisor_notuse);
                        clickAble = true;
                    }else if(TextUtils.equals("2", type)){
                        if(!TextUtils.isEmpty(etime)){
                            holder.item_content_brief.setText("领取截止时间" + etime);
                        }else{
                            holder.item_content_brief.setVisibility(View.GONE);
                        }
                        ThemeUtil.setImageResource(mContext, holder.item_img_state, R.drawable.shakeradiovisor_notreceive);
                        clickAble = true;
                    }else if(TextUtils.equals("3", type)){
                        holder.item_content_brief.setVisibility(View.GONE);
                        ThemeUtil.setImageResource(mContext, holder.item_img_state, R.drawable.shakeradiovisor_handle);
                        clickAble = false;
                    }else{
                        holder.item_content_brief.setVisibility(View.GONE);
                        holder.item_img_state.setVisibility(View.GONE);
                        clickAble = true;
                    }
                }else{
                    holder.item_img_state.setVisibility(View.GONE);
                    holder.item_content_brief.setVisibility(View.GONE);
                    clickAble = true;
                }
            }

            // A new listener is set on every bind, so a recycled row always acts on its current
            // bean and clickAble value.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickAble){
                        Bundle bundle = new Bundle();
                        // Only the record id is passed; the detail screen named by
                        // shakeRadiovisorWinInfoDetail loads the rest itself.
                        bundle.putString("id",bean.getId());
                        Go2Util.goTo(mContext, Go2Util.join(sign,shakeRadiovisorWinInfoDetail, null), "", "", bundle);
                    }
                }
            });
            return convertView;
        }
    }
}
