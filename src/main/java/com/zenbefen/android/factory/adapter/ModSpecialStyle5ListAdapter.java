/*
 * Shows each SpecialBean as one special5_list_item row. The row has a width-based cover image, a
 * title placed above or below it by config, and a click that opens the ModSpecialStyle5Detail1
 * page. The constructor reads the module data for sign once and precomputes the image width,
 * height and corner radius, which every bind reuses. onCreateViewHolder ignores the view type, so
 * all rows share one layout.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbefen.android.factory.bean.SpecialBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspecial5.R;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;

import java.util.HashMap;
import java.util.Map;

public class ModSpecialStyle5ListAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private Context mContext;
    private String sign;
    private Map<String, String> module_data;
    private int picWidth;
    private int picHeight;
    private float speicialListImageScale;
    private int picRadius;
    private boolean isTopTitleAndImage;

    public ModSpecialStyle5ListAdapter(Context context, String sign) {
        super(context);
        this.mContext = context;
        this.sign =sign;
        this.module_data = ConfigureUtils.getModuleData(sign);
        // The image spans the screen width minus 30 dip.
        picWidth = Variable.WIDTH - Util.toDip(30);
        // Height-to-width ratio from attrs/specialListImageScale, defaulting to 0.362.
        speicialListImageScale = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/specialListImageScale", "0.362"));
        // Decides which title view is shown; the default "0" is passed when the key is absent.
        isTopTitleAndImage = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isTopTitleAndImage", "0"));
        // The cast truncates. For example, a width of 1050 px times 0.362 gives 380.1, which
        // becomes 380 px.
        picHeight = (int) (picWidth * speicialListImageScale);
        picRadius = getRadius();
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean b) {
        // Every row uses this layout, inflated without attaching it to viewGroup.
        View view = LayoutInflater.from(mContext).inflate(R.layout.special5_list_item, null);
        RVBaseViewHolder viewHolder = new RVBaseViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean b) {
        super.onBindViewHolder(holder, position, b);
        final SpecialBean bean = (SpecialBean) items.get(position);
        RoundImageView imageView = holder.retrieveView(R.id.special5_list_indexpic);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        // When the image has no params yet, new ones are made. Either way width and height are
        // overwritten with the precomputed size, so recycled rows stay uniform.
        if(layoutParams == null){
            layoutParams = new ConstraintLayout.LayoutParams(picWidth, picHeight);
        }
        layoutParams.width = picWidth;
        layoutParams.height = picHeight;
        imageView.setLayoutParams(layoutParams);
        imageView.setCornerRadius(picRadius);

        ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), imageView);
        TextView tvTitle = holder.retrieveView(R.id.special5_list_title);
        TextView tvBottomTitle = holder.retrieveView(R.id.special5_list_bottom_title);

        // Both title views are set on every bind so that a recycled holder never keeps the other
        // view visible; exactly one title shows.
        if(isTopTitleAndImage) {
            Util.setTextView(tvTitle, bean.getTitle());
            Util.setVisibility(tvTitle, View.VISIBLE);
            Util.setVisibility(tvBottomTitle, View.GONE);
        }else{
            Util.setTextView(tvBottomTitle, bean.getTitle());
            Util.setVisibility(tvBottomTitle, View.VISIBLE);
            Util.setVisibility(tvTitle, View.GONE);
        }

        // The listener is rebuilt on each bind and captures the final bean. It passes id, title,
        // column_id and column_name to the detail page joined with sign.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Map<String,String> maps = new HashMap<>();
                maps.put("id",bean.getId());
                maps.put("title",bean.getTitle());
                maps.put("column_id",bean.getColumn_id());
                maps.put("column_name",bean.getColumn_name());
                Go2Util.goTo(mContext, Go2Util.join(sign,"ModSpecialStyle5Detail1",maps), "", "", null);
            }
        });
    }

    private int getRadius(){
        // Always reads style 0's radius, so every row gets the same dp value converted to px. A
        // missing key gives 0.
        String radiusStr = ConfigureUtils.getMultiValue(module_data, "attrs/_listStyleSet/0/indexPicRadian", "0");
        int radius = ConvertUtils.toInt(radiusStr);
        return Util.dip2px(radius);
    }
}
