/*
 * Wires a popup's close and send buttons in the constructor. initParams then binds the video,
 * resolves the module's API map from sign and loads the list, so it must run before send is
 * tapped. Each successful list response rebuilds the rows, showing one nameless row with the empty
 * text when nothing valid comes back. A sent comment bumps the count in the title and reloads the
 * list; request errors only show a toast and leave the rows as they are.
 */
package com.zenbefen.android.factory.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.ShortVideo9Bean;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modshortvideo9.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ShortVideoJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The bottom sheet of a style 9 short video's comments: lists them from the module's API
 * "comment_list" (content_id) and sends a typed comment to "comment_create" (signed-in members
 * only; empty text is not sent).
 */
public class ShortVideo9CommentPop extends PopupWindow {
    private final Activity mActivity;
    private final View contentView;
    private final LinearLayout listLayout;
    private final TextView titleView;
    private final EditText editText;
    private ShortVideo9Bean bean;
    /**
     * Module sign: picks the module's config and is handed to the login flow.
     */
    private String sign;
    private Map<String, String> api_data;
    private DataRequestUtil mDataRequestUtil;

    public ShortVideo9CommentPop(Activity activity) {
        super(activity);
        this.mActivity = activity;
        // Inflated with no parent, so the popup's size comes from setWidth and setHeight below.
        contentView = LayoutInflater.from(activity).inflate(R.layout.short_video9_comment_pop, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the text field can take the keyboard; outside touches together with a
        // background drawable let a tap outside dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        listLayout = (LinearLayout) contentView.findViewById(R.id.short_video9_comment_list);
        titleView = (TextView) contentView.findViewById(R.id.short_video9_comment_title);
        editText = (EditText) contentView.findViewById(R.id.short_video9_comment_et);
        contentView.findViewById(R.id.short_video9_comment_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.short_video9_comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
    }

    public void initParams(ShortVideo9Bean bean, String sign, DataRequestUtil dataRequestUtil) {
        this.bean = bean;
        this.sign = sign;
        this.mDataRequestUtil = dataRequestUtil;
        this.api_data = ConfigureUtils.toMap(ConfigureUtils.getModuleData(sign).get("api"));
        // The title string is followed by the bean's count, e.g. (12) for a count of 12.
        titleView.setText(ResourceUtils.getString(mActivity, R.string.short_video9_comment_title) + "(" + bean.getCommentNum() + ")");
        loadComments();
    }

    private void loadComments() {
        // The content id is appended after the API URL's existing query, e.g. id 42 adds
        // &content_id=42.
        String url = ConfigureUtils.getUrl(api_data, "comment_list") + "&content_id=" + bean.getId();
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Rows are removed inside the success handler, so each reload replaces rather than
                // appends.
                listLayout.removeAllViews();
                ArrayList<CommentBean> comments = new ArrayList<>();
                try {
                    // Invalid data or a parse exception leaves the list empty, which falls through
                    // to the empty row below.
                    if (ValidateHelper.isHogeValidData(mActivity, response, false)) {
                        comments = ShortVideoJsonUtil.getCommentBeanList(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (comments.isEmpty()) {
                    addRow(null, ResourceUtils.getString(mActivity, R.string.short_video9_comment_empty));
                }
                for (CommentBean comment : comments) {
                    addRow(comment.getNickName(), comment.getContent());
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                CustomToast.showToast(mActivity, ResourceUtils.getString(mActivity, R.string.error_connection), 100);
            }
        });
    }

    private void addRow(String name, String content) {
        // Inflated against listLayout without attaching, so the row gets that parent's layout
        // params before addView.
        View row = LayoutInflater.from(mActivity).inflate(R.layout.short_video9_comment_item, listLayout, false);
        TextView nameView = (TextView) row.findViewById(R.id.short_video9_comment_name_tv);
        // A null name hides the name view, as for the empty-list row.
        Util.setVisibility(nameView, name == null ? View.GONE : View.VISIBLE);
        Util.setText(nameView, name);
        Util.setText((TextView) row.findViewById(R.id.short_video9_comment_content_tv), content);
        listLayout.addView(row);
    }

    private void sendComment() {
        // Trimmed first, so text of only spaces counts as empty and only shows the hint.
        final String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            CustomToast.showToast(mActivity, ResourceUtils.getString(mActivity, R.string.short_video9_comment_hint), 100);
            return;
        }
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            // Without a token the user is sent to log in and nothing is posted; the login listener
            // does nothing, so the comment must be sent again afterwards.
            LoginUtil.getInstance(mActivity).goLogin(sign, new ILoginListener() {
                @Override
                public void onLoginSuccess(Context ctx) {
                }
            });
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("content_id", bean.getId());
        params.put("content", content);
        mDataRequestUtil.post(ConfigureUtils.getUrl(api_data, "comment_create"), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid reply stops here, keeping the typed text.
                if (!ValidateHelper.isHogeValidData(mActivity, response)) {
                    return;
                }
                editText.setText("");
                Util.hideSoftInput(editText);
                // The count grows locally by one, e.g. 12 becomes 13, before the list is fetched
                // again.
                bean.setCommentNum(String.valueOf(ConvertUtils.toInt(bean.getCommentNum()) + 1));
                titleView.setText(ResourceUtils.getString(mActivity, R.string.short_video9_comment_title) + "(" + bean.getCommentNum() + ")");
                loadComments();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                CustomToast.showToast(mActivity, ResourceUtils.getString(mActivity, R.string.error_connection), 100);
            }
        }, params);
    }
}
