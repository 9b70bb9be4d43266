/*
 * Bottom action bar for a detail screen: a one-pixel divider above an inflated row of back,
 * comment, comment-list, zan and more buttons. Each click is forwarded to a single callback
 * listener registered with setCallBackListener; with no listener set, clicks do nothing. The
 * setters take string values from the caller and decide which icon and counters show, so the row
 * reflects counts and zan state only after they are called.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.listener.MixMedia22NewsDetailBottomViewListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

public class MixMedia22NewsDetailBottomView extends LinearLayout {

    private MixMedia22NewsDetailBottomViewListener listener;
    private TextView mComment_create_layout;
    private FrameLayout mComment_list_layout;
    private TextView mComment_num;
    private ImageView mDetail_more;
    private ImageView mComment_icon;
    private FrameLayout mZan_layout;
    private ImageView mZan_state;
    private TextView mZan_num;
    private ImageView mNews_detail_back;
    private Context context;
    private View view;
    private View line;

    public MixMedia22NewsDetailBottomView(Context context) {
        super(context);
        init(context);
    }

    public MixMedia22NewsDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MixMedia22NewsDetailBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end here, so the layout is the same however the view is created.
     * initView must find the child views before setListeners attaches handlers, or those fields
     * would still be null.
     */
    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        line = new View(context);
        line.setBackgroundColor(0xffD9D9D9);
        // The divider height is 1 raw pixel, not converted from dp.
        LinearLayout.LayoutParams pp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        line.setLayoutParams(pp);
        addView(line);
        // Inflated without a parent, so the root layout params from the XML are dropped. They are
        // replaced by full width and a height of Util.toDip(50).
        view = LayoutInflater.from(context).inflate(R.layout.mix_media_22_video_detail_bottom, null);
        LinearLayout.LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, Util.toDip(50));
        view.setLayoutParams(p);
        initView(view);
        setBackgroundColor(Color.TRANSPARENT);
        addView(view);
        setListeners();
    }

    /**
     * Protected and called during construction, so an override runs before the subclass's own
     * field initializers.
     */
    protected void initView(View view) {
        mNews_detail_back = (ImageView) view.findViewById(R.id.news_detail_back);
        mComment_create_layout = (TextView) view.findViewById(R.id.comment_create_layout);
        mComment_list_layout = (FrameLayout) view.findViewById(R.id.comment_list_layout);
        mComment_num = (TextView) view.findViewById(R.id.comment_num);
        mComment_icon = (ImageView) view.findViewById(R.id.comment_icon);
        mZan_layout = (FrameLayout) view.findViewById(R.id.zan_layout);
        mZan_state = (ImageView) view.findViewById(R.id.zan_state);
        mZan_num = (TextView) view.findViewById(R.id.zan_num);
        mDetail_more = (ImageView) view.findViewById(R.id.detail_more);
        // Both counter text views get an opaque white background.
        mZan_num.setBackgroundColor(0xffffffff);
        mComment_num.setBackgroundColor(0xffffffff);
    }

    /**
     * Each handler reads the listener at click time, so the listener can be set or replaced after
     * construction.
     */
    public void setListeners() {
        mComment_create_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (listener != null) {
                    listener.onCommentAction();
                }
            }
        });
        mComment_list_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (listener != null) {
                    listener.goCommentList();
                }
            }
        });
        mDetail_more.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (listener != null) {
                    // The more icon maps to the share callback.
                    listener.onShareAction();
                }
            }
        });
        mZan_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (listener != null) {
                    listener.onZanAction();
                }
            }
        });
        mNews_detail_back.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (listener != null) {
                    listener.onBackAction();
                }
            }
        });
    }

    public void setCallBackListener(MixMedia22NewsDetailBottomViewListener listener) {
        this.listener = listener;
    }

    /**
     * Only the value "1" changes anything: it shows both comment views. Any other value, including
     * null, leaves their visibility as it was.
     */
    public void setIsComment(String fromCache) {
        if (TextUtils.equals("1", fromCache)) {
            Util.setVisibility(mComment_create_layout, View.VISIBLE);
            Util.setVisibility(mComment_list_layout, View.VISIBLE);
        }

    }

    /**
     * Empty or null hides the counter, and a positive number such as "12" shows it with that text.
     * Zero, a negative number or non-numeric input leaves the counter as it was; parse errors are
     * printed, not thrown.
     */
    public void setCommentNum(String commentCount) {
        if (!TextUtils.isEmpty(commentCount)) {
            try {
                int count = Integer.parseInt(commentCount);
                if (count > 0) {
                    Util.setVisibility(mComment_num, View.VISIBLE);
                    mComment_num.setText(commentCount);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Util.setVisibility(mComment_num, View.GONE);
        }
    }

    /**
     * Unlike setCommentNum, a count of zero or below also hides the counter: "0" hides it, while
     * "5" shows "5". Non-numeric text leaves it unchanged.
     */
    public void setZanNum(String diggCount) {
        if (!TextUtils.isEmpty(diggCount)) {
            try {
                int count = Integer.parseInt(diggCount);
                if (count > 0) {
                    Util.setVisibility(mZan_num, View.VISIBLE);
                    mZan_num.setText(diggCount);
                } else {
                    Util.setVisibility(mZan_num, View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Util.setVisibility(mZan_num, View.GONE);
        }
    }

    /**
     * isDigg "1" selects the zaned icon regardless of isPhotoDetail. Otherwise isPhotoDetail picks
     * tuji_detail_zan over news_detail_zan.
     */
    public void setZanState(boolean isPhotoDetail, String isDigg) {
        if (TextUtils.equals(isDigg, "1")) {
            ThemeUtil.setImageResource(mZan_state, R.drawable.news_detail_zaned);
        } else {
            ThemeUtil.setImageResource(mZan_state, isPhotoDetail ? R.drawable.tuji_detail_zan : R.drawable.news_detail_zan);
        }
    }
}
