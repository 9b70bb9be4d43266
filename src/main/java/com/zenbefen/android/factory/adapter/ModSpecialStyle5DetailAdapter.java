/*
 * Binds each SpecialContent item into a view holder chosen from its cssid. getAdapterItemViewType
 * turns the cssid into an integer view type. onCreateViewHolder maps that type to one of the
 * ModSpecialStyle5 UI classes and gives it a corner radius read from moduleData for that type.
 * onBindViewHolder then pushes the sign, image size, data and listeners into the holder. The video
 * listener comes from setVideoPlayListener and is null until that is called. Only the
 * three-argument constructor loads moduleData and the default style.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.ui.ModSpecialStyle5BaseUI;
import com.zenbefen.android.factory.ui.ModSpecialStyle5CloumnUI;
import com.zenbefen.android.factory.ui.ModSpecialStyle5UI1;
import com.zenbefen.android.factory.ui.ModSpecialStyle5UI13;
import com.zenbefen.android.factory.ui.ModSpecialStyle5UI16;
import com.zenbefen.android.factory.ui.ModSpecialStyle5UI2;
import com.zenbefen.android.factory.ui.ModSpecialStyle5UI3;
import com.zenbefen.android.factory.ui.ModSpecialStyle5UI36;
import com.zenbefen.android.factory.ui.ModSpecialStyle5UI4;
import com.zenbefen.android.factory.ui.ModSpecialStyle5UI60;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.util.ConvertUtils;

import java.util.Map;

public class ModSpecialStyle5DetailAdapter extends BaseSimpleRecycleAdapter<ModSpecialStyle5BaseUI> {

    /**
     * View type returned for the cssid "special_header". A numeric cssid of "100" parses to the
     * same value, so it also gets the column header UI.
     */
    public static final int TYPE_SPECIAL_HEADER = 100;
    private Context mContext;
    private String sign;
    private Map<String, String> moduleData;
    /**
     * Read from attrs/speicialListDefaultStyle with 2 as fallback. Only the value 9 has an effect:
     * it switches unmatched view types from ModSpecialStyle5UI2 to ModSpecialStyle5UI36.
     */
    private int speicialListDefaultStyle;
    private OnClickEffectiveListener listener;

    /**
     * This constructor leaves moduleData null and speicialListDefaultStyle at 0, so unmatched view
     * types always fall back to ModSpecialStyle5UI2.
     */
    public ModSpecialStyle5DetailAdapter(Context context, String sign) {
        super(context);
        this.mContext = context;
        this.sign = sign;
    }

    /**
     * The listener is handed to holders during binding, so holders bound before this call keep the
     * earlier value.
     */
    public void setVideoPlayListener(OnClickEffectiveListener listener){
        this.listener = listener;
    }

    public ModSpecialStyle5DetailAdapter(Context context, String sign, Map<String, String> moduleData) {
        super(context);
        this.mContext = context;
        this.sign = sign;
        this.moduleData = moduleData;
        speicialListDefaultStyle = ConfigureUtils.getMultiNum(moduleData, "attrs/speicialListDefaultStyle", 2);
    }

    public SpecialContent getItemData(int postion) {
        // Returns null for a negative position or one at or past the item count, instead of
        // letting items.get throw.
        if (postion < 0 || getAdapterItemCount() <= postion) {
            return null;
        }
        return (SpecialContent) items.get(postion);
    }

    @Override
    public ModSpecialStyle5BaseUI getViewHolder(View view) {
        return new ModSpecialStyle5BaseUI(mContext, view);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // An empty cssid gives type 2, and "special_header" gives 100. Anything else is parsed
        // with 2 passed as fallback, so "36" gives 36. The header check has to run before parsing
        // because that cssid is not a number.
        SpecialContent data = (SpecialContent) items.get(position);
        String mCssid = data.getCssid();
        if (Util.isEmpty(mCssid)) {
            return 2;
        }
        if (TextUtils.equals("special_header", data.getCssid())) {
            return TYPE_SPECIAL_HEADER;
        }
        return ConvertUtils.toInt(mCssid, 2);
    }

    @Override
    public ModSpecialStyle5BaseUI onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean b) {
        ModSpecialStyle5BaseUI baseUI;
        // Several types share a class: 3 and 5 use UI3, 4 and 21 use UI4, 9 and 36 use UI36, and
        // 2, 10 and 40 use UI2. Any other value, such as 0 or 7, goes to default.
        switch (viewType) {
            case 1:
                baseUI = new ModSpecialStyle5UI1(mContext, viewGroup);
                break;
            case 2:
                baseUI = new ModSpecialStyle5UI2(mContext, viewGroup);
                break;
            case 3:
                baseUI = new ModSpecialStyle5UI3(mContext, viewGroup);
                break;
            case 5:
                baseUI = new ModSpecialStyle5UI3(mContext, viewGroup);
                break;
            case 4:
                baseUI = new ModSpecialStyle5UI4(mContext, viewGroup);
                break;
            case 21:
                baseUI = new ModSpecialStyle5UI4(mContext, viewGroup);
                break;
            case 9:
            case 36:
                baseUI = new ModSpecialStyle5UI36(mContext, viewGroup);
                break;
            case 10:
            case 40:
                baseUI = new ModSpecialStyle5UI2(mContext, viewGroup);
                break;
            case 13:
                baseUI = new ModSpecialStyle5UI13(mContext, viewGroup);
                break;
            case 16:
                baseUI = new ModSpecialStyle5UI16(mContext, viewGroup);
                break;
            case 60:
                baseUI = new ModSpecialStyle5UI60(mContext, viewGroup);
                break;
            case TYPE_SPECIAL_HEADER:
                baseUI = new ModSpecialStyle5CloumnUI(mContext, viewGroup);
                break;
            default:
                if (speicialListDefaultStyle == 9) {
                    baseUI = new ModSpecialStyle5UI36(mContext, viewGroup);
                    break;
                }
                baseUI = new ModSpecialStyle5UI2(mContext, viewGroup);
        }
        // The radius depends only on the view type, so it is set once when the holder is created
        // rather than on each bind.
        baseUI.assignView();
        baseUI.setImageRadius(getRadius(viewType));
        return baseUI;
    }

    @Override
    public void onBindViewHolder(ModSpecialStyle5BaseUI ui, int position, boolean b) {
        super.onBindViewHolder(ui, position, b);
        // These calls run in this order on every bind, with sign and image size applied before
        // setData.
        SpecialContent dataBean = (SpecialContent) items.get(position);
        ui.setParams(sign);
        ui.setImageSize();
        ui.setData(dataBean, position);
        ui.setListener();
        ui.setVideoListener(ui,listener,position);
    }

    private int getRadius(int viewType){
        // Type 0 is read as style 2. For viewType 36 the key becomes
        // "attrs/_listStyleSet/36/indexPicRadian", and the header uses ".../100/...". A missing
        // key yields "0", which gives 0 px, and other values are dp converted to px.
        if(viewType == 0){
            viewType = 2;
        }
        String key = "attrs/_listStyleSet/"+ viewType + "/indexPicRadian";
        String radiusStr = ConfigureUtils.getMultiValue(moduleData, key, "0");
        int radius = ConvertUtils.toInt(radiusStr);
        return Util.dip2px(radius);
    }
}
