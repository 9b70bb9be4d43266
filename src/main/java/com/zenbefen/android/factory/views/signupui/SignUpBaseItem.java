/*
 * Base list-item view for sign-up entries: a FrameLayout whose subclasses inflate a layout as
 * child 0 and share binding logic through a SignUpViewHolder. initView looks up the holder's views
 * and installs a click handler. setData fills title, brief and cover image from a SignUpBean and
 * remembers that bean. resetView applies margins and padding from the protected distance fields.
 * Subclasses set those fields, and imgWidth/imgHeight through setImageSize, before setData and
 * resetView read them; clicks use the bean stored by setData.
 */
package com.zenbefen.android.factory.views.signupui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SignUpBean;
import com.zenbefen.android.factory.signupstyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class SignUpBaseItem extends FrameLayout implements SignUpIBaseList {

    private Context context;
    private SignUpBean itemBaseBean;

    /**
     * Vertical padding that resetView applies to the child; it is 0 unless a subclass sets it.
     */
    protected int topDistance;

    protected int sideDistance;

    protected int outSideDistance = 0;

    /**
     * Top margin of the child inside this frame, 10dp by default; the side margin
     * (outSideDistance) is 0.
     */
    protected int outTopDistance = Util.toDip(10);

    /**
     * Target image size passed to the image loader; both stay 0 unless setImageSize is overridden
     * and called.
     */
    protected int imgWidth, imgHeight;

    protected int placeIndexpic;

    public SignUpBaseItem(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void initView(final SignUpViewHolder holder, View v, FinalDb fdb) {
        holder.title_tv = (TextView) v.findViewById(R.id.title_tv);
        holder.index_img = (ImageView) v.findViewById(R.id.index_img);
        holder.index_layout = (RelativeLayout) v.findViewById(R.id.index_layout);
        holder.brief_tv = (TextView) v.findViewById(R.id.brief_tv);
        holder.status_tv = (TextView) v.findViewById(R.id.status_tv);
        holder.count_tv = (TextView) v.findViewById(R.id.num_tv);
        holder.signup_state_tv = (TextView) v.findViewById(R.id.signup_state_tv);
        // The click handler defers to setListener, which uses the bean stored by the most recent
        // setData call, so a recycled view opens the URL of its current row.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setListener(holder);
            }
        });

    }

    @Override
    public void setData(SignUpViewHolder holder, SignUpBean bean) {
        itemBaseBean = bean;
        holder.title_tv.setText(itemBaseBean.getTitle());

        // Optional views are null-checked because not every layout contains them; an empty brief
        // hides the view instead of leaving blank space.
        if (holder.brief_tv != null) {
            if (TextUtils.isEmpty(itemBaseBean.getBrief())) {
                Util.setVisibility(holder.brief_tv, View.GONE);
            } else {
                holder.brief_tv.setText(itemBaseBean.getBrief());
                Util.setVisibility(holder.brief_tv, View.VISIBLE);
            }
        }
        if (holder.index_img != null) {
            if (!TextUtils.isEmpty(itemBaseBean.getIndexpic())) {
                ImageLoaderUtil.loadingImg(context, itemBaseBean.getIndexpic(), holder.index_img, ImageLoaderUtil.loading_400, imgWidth, imgHeight);
            } else {
                ThemeUtil.setImageResource(context, holder.index_img, ImageLoaderUtil.loading_400);

            }
        }
    }

    @Override
    public void resetView(SignUpViewHolder holder, SignUpBaseItem v) {
        // Child 0 is the layout a subclass added in its constructor; in SignUpItemView2, for
        // example, this gives margins 0/10dp/0/0 and 10dp padding on every side.
        View child = v.getChildAt(0);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(outSideDistance, outTopDistance, outSideDistance, 0);
        child.setLayoutParams(params);
        child.setPadding(sideDistance, topDistance, sideDistance, topDistance);
    }

    @Override
    public void setListener(SignUpViewHolder holder) {
        // Navigation happens only when the bean has a non-empty URL; otherwise the click does
        // nothing.
        if (!Util.isEmpty(itemBaseBean.getUrl())) {
            Go2Util.goTo(context, null, itemBaseBean.getUrl(), null, null);
        }

    }

    @Override
    public void setImageSize() {

    }

    @Override
    public void setModuleData(Map<String, String> module_data) {

    }
}
