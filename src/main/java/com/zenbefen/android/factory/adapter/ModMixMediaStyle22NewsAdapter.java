/*
 * Shows news items two per row, where each entry in items is a List<NewsBean> holding one or two
 * beans. Both cells are square, with their size computed once from the screen width. A second cell
 * appears only when the list has exactly two beans; otherwise it is made invisible but keeps its
 * space. Tapping a cell opens the vod MixMedia22VideoDetail screen through goVodDetail, passing
 * the module's uniqueid as sign_of_draft.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModMixMediaStyle22NewsAdapter extends DataListAdapter {
    private Context mContext;
    private Map<String, String> module_data;
    private String sign;
    private int width;
    private int height;

    public ModMixMediaStyle22NewsAdapter(Context context, Map<String, String> module_data) {
        this.mContext = context;
        this.module_data = module_data;
        // An empty string is used when module_data has no uniqueid.
        this.sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
        // Each cell gets half of the screen width left after 30 dp of spacing. For example, WIDTH
        // 1080 at 3x density gives (1080 - 90) / 2 = 495 pixels square.
        width = (Variable.WIDTH - Util.dip2px(30)) / 2;
        height = width;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mixmedia22_list_item, null);
            holder.mixmedia_list_item4_audio_layout1 = (RelativeLayout) convertView.findViewById(R.id.mixmedia_list_item4_audio_layout1);
            holder.mixmedia_list_item4_audio_image1 = (ImageView) convertView.findViewById(R.id.mixmedia_list_item4_audio_image1);
            holder.mixmedia_list_item4_audio_icon1 = (ImageView) convertView.findViewById(R.id.mixmedia_list_item4_audio_icon1);
            holder.mixmedia_list_item4_audio_name1 = (TextView) convertView.findViewById(R.id.mixmedia_list_item4_audio_name1);
            holder.mixmedia_list_item4_audio_biref1 = (TextView) convertView.findViewById(R.id.mixmedia_list_item4_audio_biref1);
            holder.mixmedia_list_item4_audio_layout2 = (RelativeLayout) convertView.findViewById(R.id.mixmedia_list_item4_audio_layout2);
            holder.mixmedia_list_item4_audio_image2 = (ImageView) convertView.findViewById(R.id.mixmedia_list_item4_audio_image2);
            holder.mixmedia_list_item4_audio_icon2 = (ImageView) convertView.findViewById(R.id.mixmedia_list_item4_audio_icon2);
            holder.mixmedia_list_item4_audio_name2 = (TextView) convertView.findViewById(R.id.mixmedia_list_item4_audio_name2);
            holder.mixmedia_list_item4_audio_biref2 = (TextView) convertView.findViewById(R.id.mixmedia_list_item4_audio_biref2);
            // One LayoutParams instance is shared by both images, and it is applied only when the
            // holder is created.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            holder.mixmedia_list_item4_audio_image1.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.mixmedia_list_item4_audio_image2.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.mixmedia_list_item4_audio_image1.setLayoutParams(params);
            holder.mixmedia_list_item4_audio_image2.setLayoutParams(params);
            convertView.setTag(holder);


        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cast is unchecked, so every entry in items must be a List<NewsBean>.
        final List<NewsBean> list = (List<NewsBean>) items.get(position);
        if (list == null) {
            return null;
        }
        // The list must hold at least one bean, because get(0) is read without a size check.
        final NewsBean bean01 = list.get(0);
        if (bean01 != null) {
            if (!Util.isEmpty(bean01.getImgUrl())) {
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean01.getImgUrl(), holder.mixmedia_list_item4_audio_image1, width, height);
            } else {
                // Clearing the image keeps a recycled row from showing the previous item's
                // picture.
                holder.mixmedia_list_item4_audio_image1.setImageDrawable(null);
            }
        }

        // The cell label is the bean's column name, not its title.
        holder.mixmedia_list_item4_audio_name1.setText(bean01.getColumn_name());
        holder.mixmedia_list_item4_audio_biref1.setText(bean01.getBrief());
        holder.mixmedia_list_item4_audio_layout1.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                // 详情页面
                goVodDetail(bean01);
            }
        });

        // Only a size of exactly 2 shows the second cell. Any other size shows only the first
        // bean.
        if (list.size() == 2) {
            Util.setVisibility(holder.mixmedia_list_item4_audio_layout2, View.VISIBLE);
            final NewsBean bean02 = list.get(1);
            if (bean02 != null) {
                if (!Util.isEmpty(bean02.getImgUrl())) {
                    ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean02.getImgUrl(), holder.mixmedia_list_item4_audio_image2, width, height);
                } else {
                    holder.mixmedia_list_item4_audio_image2.setImageDrawable(null);
                }
            }
            holder.mixmedia_list_item4_audio_name2.setText(bean02.getColumn_name());
            holder.mixmedia_list_item4_audio_biref2.setText(bean02.getBrief());
            holder.mixmedia_list_item4_audio_layout2.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // 详情页面
                    goVodDetail(bean02);
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the empty cell's space, so the first cell stays at
            // half width.
            Util.setVisibility(holder.mixmedia_list_item4_audio_layout2, View.INVISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        RelativeLayout mixmedia_list_item4_audio_layout1;
        ImageView mixmedia_list_item4_audio_image1;
        ImageView mixmedia_list_item4_audio_icon1;
        TextView mixmedia_list_item4_audio_name1;
        TextView mixmedia_list_item4_audio_biref1;

        RelativeLayout mixmedia_list_item4_audio_layout2;
        ImageView mixmedia_list_item4_audio_image2;
        ImageView mixmedia_list_item4_audio_icon2;
        TextView mixmedia_list_item4_audio_name2;
        TextView mixmedia_list_item4_audio_biref2;
    }

    /**
     * Builds the detail link from the bean's id, title and content_fromid, and passes the module
     * sign in a Bundle alongside it.
     */
    private void goVodDetail(NewsBean itemBaseBean) {
        Map<String, String> map = new HashMap<>();
        map.put("id", itemBaseBean.getId());
        map.put("title", itemBaseBean.getTitle());
        map.put("content_fromid", itemBaseBean.getContent_fromid());
        Bundle bundle = new Bundle();
        bundle.putString("sign_of_draft", sign);
        Go2Util.goTo(mContext, "vod", Go2Util.join("vod", "MixMedia22VideoDetail", map), "", bundle);
    }
}
