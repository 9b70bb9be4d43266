/*
 * Lists columns or users as rows with a picture, a name and a brief, in one of two modes chosen by
 * showType. With showType 1, each row shows a checkbox and the rows act as a single-choice list,
 * whose chosen site id and name are held in user_id and nickname. Otherwise each row offers a link
 * into a private chat, and tapping the row opens the bean's outlink. Checkboxes are tracked per
 * site id in one of two maps chosen by column_id. The checkself flag lets the code change boxes
 * itself without its own listener undoing the selection.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Contribute11SubscribeBean;
import com.zenbefen.android.factory.modcontributestyle11.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Contribute11SubscribeAdapter extends DataListAdapter {

    private Context mContext;
    private String sign, chatOutlink;
    /**
     * 1 shows the selection checkbox; any other value shows the chat entry and makes the whole row
     * clickable.
     */
    private int showType;//1 是栏目 否则可以发私信
    private int temp = -1;
    /**
     * "-1" selects cbMap and any other value selects cbMap1; it is set through setaType.
     */
    private String column_id = "-1";
    /**
     * In checkbox mode user_id holds the selected row's site id, or "" when nothing is chosen;
     * nickname is the matching name.
     */
    private String user_id = "", nickname = "";
    /**
     * Set just before the code itself changes a checked state, so the next onCheckedChanged call
     * only resets the flag and returns.
     */
    boolean checkself = false;
    /**
     * Maps a site id to the checkbox last bound for it. Because list rows are recycled, one
     * CheckBox can end up stored under several ids.
     */
    private Map<String, CheckBox> cbMap = new HashMap<String, CheckBox>();
    private Map<String, CheckBox> cbMap1 = new HashMap<String, CheckBox>();

    public Contribute11SubscribeAdapter(Context context, String sign, String chatOutlink, int showType, String user_id) {
        this.mContext = context;
        this.sign = sign;
        this.showType = showType;
        this.user_id = user_id;
        this.chatOutlink = chatOutlink;
    }

    /**
     * Switches column_id and empties the map that matches the new value, so clearStatus starts
     * from boxes bound in this mode. a_type must not be null.
     */
    public void setaType(String a_type) {
        this.column_id = a_type;
        if (a_type.equals("-1")) {
            cbMap.clear();
        } else {
            cbMap1.clear();
        }
    }

    public void setId(String user_id) {
        this.user_id = user_id;
    }

    public void updateList(ArrayList list) {
        items = list;
        notifyDataSetChanged();
    }

    public int getTemp() {
        return temp;
    }

    /**
     * 此id返回栏目id
     */
    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    class ViewHolder {
        ImageView index_img;
        TextView name_tv, brief_tv, state_inreq;
        CheckBox state_img;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contribute_style11_column_item, null);
            holder.index_img = (ImageView) convertView.findViewById(R.id.index_img);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.brief_tv = (TextView) convertView.findViewById(R.id.brief_tv);
            holder.state_inreq = (TextView) convertView.findViewById(R.id.state_inreq);
            holder.state_img = (CheckBox) convertView.findViewById(R.id.state_img);
            holder.state_img.setChecked(false);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the view for the current mode is made visible; the other keeps the visibility it
        // has in the layout.
        if (showType == 1) {
            holder.state_img.setVisibility(View.VISIBLE);
        } else {
            holder.state_inreq.setVisibility(View.VISIBLE);
        }
        final Contribute11SubscribeBean bean = (Contribute11SubscribeBean) items.get(position);
        holder.name_tv.setText(bean.getName());
        if (!TextUtils.isEmpty(bean.getBrief())) {
            holder.brief_tv.setText(bean.getBrief());
            Util.setVisibility(holder.brief_tv, View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the brief's space, so rows stay the same height
            // with or without a brief.
            Util.setVisibility(holder.brief_tv, View.INVISIBLE);
        }

        ImageLoaderUtil.loadingCircleImage(mContext, bean.getIndexpic(), holder.index_img, Util.toDip(60.0F), Util.toDip(60.0F),
                Util.toDip(4.0F), ImageLoaderUtil.loading_50);

        //跳转到私信聊天
        holder.state_inreq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean's user id and name are joined onto chatOutlink as parameters of the
                // chat link.
                Map<String, String> params = new HashMap<>();
                params.put("user_id", bean.getUser_id());
                params.put("nickname", bean.getName());
                String outlink = Go2Util.join(chatOutlink, "", params);
                Go2Util.goTo(mContext, "", outlink, "", null);
            }
        });
        //调整选中
        if (column_id.equals("-1")) {
            // Registers this row's box under its site id in the active map, so clearStatus can
            // uncheck it later.
            cbMap.put(bean.getSite_id(), holder.state_img);
        } else {
            cbMap1.put(bean.getSite_id(), holder.state_img);
        }
        holder.state_img.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The change came from the code rather than a tap, so the flag is consumed and the
                // stored selection stays as it is.
                if (checkself) {
                    checkself = false;
                    return;
                } else {
                    // A tap that checks the box unchecks every other box and records this row; a
                    // tap that unchecks it clears the selection.
                    if (isChecked) {
                        clearStatus(bean.getSite_id());
                        user_id = bean.getSite_id();
                        nickname = bean.getName();
                    } else {
                        user_id = "";
                        nickname = "";
                    }
                }
            }
        });

        // setChecked only calls the listener when the state actually changes, so the flag is
        // raised only when the recycled box is checked and about to be cleared.
        if (holder.state_img.isChecked()) {
            checkself = true;
        }
        // Clears whatever the recycled box showed, then checks it again only for the row whose
        // site id matches the stored selection; both changes are flagged so they leave user_id and
        // nickname untouched.
        holder.state_img.setChecked(false);
        if (user_id.equals(bean.getSite_id())) {
            if (!holder.state_img.isChecked()) {
                checkself = true;
            }
            holder.state_img.setChecked(true);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showType != 1) {
                    Go2Util.goTo(mContext, "", bean.getOutlink(), "", null);
                }
            }
        });
        return convertView;
    }

    /**
     * Unchecks every box in the active map except the one for the given id, raising the flag
     * before each checked box so its listener does not clear the new selection. The comparison
     * with current also spares the tapped box when recycling left it stored under another id.
     */
    private void clearStatus(String user_id) {
        Set<Map.Entry<String, CheckBox>> set = null;
        CheckBox current = null;
        if (column_id.equals("-1")) {
            set = cbMap.entrySet();
            current = cbMap.get(user_id);
        } else {
            set = cbMap1.entrySet();
            current = cbMap1.get(user_id);
        }
        for (Map.Entry<String, CheckBox> entry : set) {
            String key = entry.getKey();
            CheckBox box = entry.getValue();
            if (!user_id.equals(key) && box != current) {
                if (box.isChecked()) {
                    checkself = true;
                }
                box.setChecked(false);
            }
        }

    }

}
