/*
 * Binds one category's modules as grid cells, each a square icon with a name, and opens the module
 * when a cell is clicked. The owning fragment creates a new instance per category row, passing the
 * icon size, customization flag and module_data it has already worked out, so this class only
 * reads them. A click first sends a stats report for the module and then navigates with Go2Util.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modappsstyle2.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsPageType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModAppsStyle2GridAdapter extends RecyclerView.Adapter<ModAppsStyle2GridAdapter.ViewHolder> {

    private Context mContext;
    private List<ModuleBean> list;
    private boolean hasModuleCustomization;
    private int imgWidth;
    private Map<String, String> moduleData;

    /**
     * list may be null, in which case getItemCount reports 0 and no cell is bound.
     */
    public ModAppsStyle2GridAdapter(Context context, List<ModuleBean> list, int imgwidth, boolean hasModuleCustomization, Map<String, String> moduleData) {
        mContext = context;
        this.list = list;
        this.hasModuleCustomization = hasModuleCustomization;
        imgWidth = imgwidth;
        this.moduleData = moduleData;
    }

    public ModAppsStyle2GridAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ModAppsStyle2GridAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.app2_life_sub_list_item, viewGroup, false));
    }

    public void onBindViewHolder(ModAppsStyle2GridAdapter.ViewHolder holder, final int position) {
        final ModuleBean bean = list.get(position);
        // The icon view is forced to an imgWidth by imgWidth square, and the same size is passed
        // to the image loader. hasModuleCustomization selects icon2 instead of icon.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.item_img.getLayoutParams();
        layoutParams.width = imgWidth;
        layoutParams.height = imgWidth;
        holder.item_img.setLayoutParams(layoutParams);
        ImageLoaderUtil.loadingImg(mContext, (hasModuleCustomization) ? bean.getIcon2() : bean.getIcon(), holder.item_img, layoutParams.width, layoutParams.width);

        holder.item_name.setText(bean.getName());
        // The size comes from attrs/itemFontSize, with 12 as both the default string and the
        // fallback handed to ConvertUtils.toFloat, and is applied in sp.
        float textSize = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(moduleData, "attrs/itemFontSize", "12"), 12);
        holder.item_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // The report carries the module name twice, its id as menu_id and the apps page
                // type, and it is sent before navigation starts.
                HashMap<String, Object> params = NewsReportDataUtil.getMenuActionParams(mContext, bean.getName(), bean.getName());
                params.put("menu_id", bean.getId());
                params.put("come_from_which_pages", String.valueOf(StatsPageType.apps));
                HGLNewsReport.sendNewsReportWithDict(params);
                // The route is built from the module's module_id and outlink. The bundle carries
                // no_module_tip, which ModAppsStyle2ListActivity shows as a toast when it finds it
                // set.
                Bundle bundle = new Bundle();
                bundle.putString("no_module_tip", ResourceUtils.getString(R.string.module_no_open));
                Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", null), bean.getOutlink(), "", bundle);
            }
        });
    }

    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Looks up the icon and name views once per holder; rootView is the item view itself.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            item_img = ((ImageView) itemView.findViewById(R.id.item_img));
            item_name = ((TextView) rootView.findViewById(R.id.item_name));
        }

        View rootView;
        ImageView item_img;
        TextView item_name;

    }
}
