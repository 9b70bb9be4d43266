/*
 * Lists contributions as RecyclerView rows inflated from contribute11_list_item, one
 * ContributeBean per row. onBindViewHolder fills in the author, formatted time, title, text,
 * state, comment count and an optional picture. It then sets a tap that navigates through Go2Util
 * with the module sign, a page name and the contribution's id. Whether the bean has a contacts
 * title decides which detail page opens.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.modcontributestyle11.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.HashMap;

/**
 * Rows of contributions: author, time, title, text, state, first picture and comment count. A
 * tap opens the contribution's detail: a cooperation (one with a contact card) in
 * ModContributeStyle11Detail3, any other in ModContributeStyle11Detail2.
 */
public class ModContributeStyle11Adapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private final String sign;

    public ModContributeStyle11Adapter(Context context, String sign) {
        super(context);
        this.sign = sign;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new RVBaseViewHolder(inflater.inflate(R.layout.contribute11_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        final ContributeBean bean = (ContributeBean) items.get(position);
        // The nickname is used when it is not empty; otherwise the row falls back to the user
        // name.
        String name = !Util.isEmpty(bean.getNickName()) ? bean.getNickName() : bean.getUserName();
        holder.setTextView(R.id.contribute11_item_name, name);
        String time = "";
        try {
            // create_time holds seconds, so it is multiplied by 1000 to get milliseconds:
            // "1700000000" becomes 1700000000000 before it is formatted as "yyyy-MM-dd HH:mm". A
            // null or non-numeric value throws in parseLong, and the catch leaves the time empty.
            time = DataConvertUtil.timestampToString(Long.parseLong(bean.getCreate_time()) * 1000, "yyyy-MM-dd HH:mm");
        } catch (Exception e) {
            // no time shown
        }
        holder.setTextView(R.id.contribute11_item_time, time);
        holder.setTextView(R.id.contribute11_item_title, bean.getTitle());
        holder.setTextView(R.id.contribute11_item_brief, bean.getText());
        holder.setTextView(R.id.contribute11_item_status, bean.getStatus_name());
        // An empty comment count is shown as "0" instead of a blank.
        holder.setTextView(R.id.contribute11_item_comment_num, Util.isEmpty(bean.getComm_num()) ? "0" : bean.getComm_num());
        // The row uses the first picture of the list when the list has one, else the index
        // picture. An empty list with an empty index picture gives no picture.
        String pic = bean.getPicList() != null && bean.getPicList().size() > 0 ? bean.getPicList().get(0).url : bean.getIndexPic();
        // Visibility is set on every bind in both cases, so a recycled row that showed a picture
        // is hidden again when the new bean has none.
        holder.setVisibility(R.id.contribute11_item_img, !TextUtils.isEmpty(pic));
        if (!TextUtils.isEmpty(pic)) {
            // The image is requested at 100 by 75 dp converted to pixels, matching the thumbnail
            // size.
            holder.setImageView(R.id.contribute11_item_img, pic, Util.dip2px(100), Util.dip2px(75));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> extras = new HashMap<>();
                extras.put("id", bean.getId());
                // An empty contacts title opens ModContributeStyle11Detail2; any other value marks
                // a cooperation and opens ModContributeStyle11Detail3.
                String page = TextUtils.isEmpty(bean.getContacts_title()) ? "ModContributeStyle11Detail2" : "ModContributeStyle11Detail3";
                Go2Util.goTo(mContext, Go2Util.join(sign, page, extras), "", "", null);
            }
        });
    }
}
