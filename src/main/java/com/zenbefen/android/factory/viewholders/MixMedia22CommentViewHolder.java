/*
 * Binds one comment row: content, author, formatted time, avatar, like count and state, up to
 * three inline replies, and the row's action controls. getView must run before setData and
 * setListener, because both use the reply container it looks up. setData stores the bound comment
 * in a field that the action listeners read at click time, so listeners attached once act on
 * whichever comment was bound last. Reply and like are login-gated: they run at once when a user
 * token exists, otherwise from the login callback. Reply mode, the adapter and the more-comment
 * flag are pushed in by setters and read in setData, while the compose bundle is read on click.
 */
package com.zenbefen.android.factory.viewholders;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.MixMedia22CommentListAdapter;
import com.zenbefen.android.factory.bean.MixMedia22CommentBean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.interfaces.OnItemRemoveListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MixMedia22CommentUtil;
import com.zenbefen.android.factory.util.MixMedia22DateFormatUtil;
import com.zenbefen.android.factory.util.MixMedia22ZanProcessor;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.MixMedia22TextViewFixTouchConsume;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.util.ResourceUtils;

import java.util.List;

public class MixMedia22CommentViewHolder extends MixMedia22CommonBaseViewHolder {
    private Context mContext;
    private OnItemRemoveListener removeListener;
    /**
     * Adapter position from the most recent setData, which the delete action passes to the remove
     * listener.
     */
    private int position;
    /**
     * Holder-level reply mode set by setParams. It is separate from the bean's own isReply flag,
     * which drives the reply control and the delete prompt.
     */
    private boolean isReply;
    /**
     * Comment currently bound. It is assigned in addReplayText and read by setDianzanState and by
     * the click handlers.
     */
    private MixMedia22CommentBean bean;
    private LinearLayout mReplyContainer;
    /**
     * Base arguments for the compose screen, supplied by the caller. createComment writes reply
     * keys into this same object and does nothing while it is null.
     */
    private Bundle bundle;
    private MixMedia22CommentListAdapter adapter;
    /**
     * JSON of the replies last rendered into mReplyContainer, used to skip rebuilding reply views
     * when a rebound comment carries the same replies.
     */
    private String currentJson;
    private String sign;
    /**
     * When true, the more-comment control is offered only on the adapter's last item.
     */
    private boolean showMoreComment;

    public MixMedia22CommentViewHolder(Context context, ViewGroup parent, String sign) {
        super(LayoutInflater.from(context).inflate(R.layout.wx_comment_item, parent, false));
        this.mContext = context;
        this.sign = sign;
    }

    @Override
    public void setRemoveListener(OnItemRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public void getView(Context mContext) {
        mReplyContainer = (LinearLayout) retrieveView(R.id.reply_container);
    }

    public void setParams(boolean isReply) {
        this.isReply = isReply;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void setData(Object bean, int position) {
        super.setData(bean, position);
        this.position = position;
        MixMedia22CommentBean mixMediaCommentBean = (MixMedia22CommentBean) bean;
        setTextView(R.id.comment_content, mixMediaCommentBean.getContent());
        setTextView(R.id.user_name, mixMediaCommentBean.getUserName());
        setTextView(R.id.comment_time, MixMedia22DateFormatUtil.formatStampTime(mixMediaCommentBean.getPubTime()));
        setImageView(R.id.avatar, mixMediaCommentBean.getAvatar(), Util.toDip(30), Util.toDip(30), ImageLoaderUtil.default_avatar);
        // addReplayText must run before setDianzanState, because it assigns the bean field that
        // setDianzanState reads the like count from.
        addReplayText(mixMediaCommentBean);
        setDianzanState(mixMediaCommentBean.getDianzan_state());

        // The delete control's flag is true only when the comment's user ID equals
        // Variable.SETTING_USER_ID.
        setVisibiity(R.id.delete, TextUtils.equals(mixMediaCommentBean.getUserID(), Variable.SETTING_USER_ID));
        // Reply comments get no reply control of their own.
        setVisibiity(R.id.reply, !mixMediaCommentBean.isReply());
        // In reply mode the separator flag is position != 0, so row 0 is handled differently from
        // every later row. Outside reply mode the separator is not touched.
        if (isReply) {
            setInVisibiity(R.id.line, position != 0);
        }
        setVisibiity(R.id.v_img, TextUtils.equals("3", mixMediaCommentBean.getV_certified()));
        try {
            // The control is offered only on the last item; for example, with 8 items only
            // position 7 gets it. Any exception from the adapter lookup, such as when setAdapter
            // was never called, is printed and this visibility call is skipped.
            setVisibiity(R.id.more_comment, showMoreComment && position == adapter.getAdapterItemCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders at most three replies as "name：content" lines whose name part is clickable, plus a
     * count line when there are more than three. With a null or empty list it only sets the
     * container flag false, leaving any old child views and currentJson as they were.
     */
    private void addReplayText(MixMedia22CommentBean bean) {
        this.bean = bean;
        List<MixMedia22CommentBean> replies = bean.getReplies();
        if (replies == null || replies.size() == 0) {
            setVisibiity(R.id.reply_container, false);
            return;
        } else {
            setVisibiity(R.id.reply_container, true);
        }
        // The JSON comparison happens only when views already exist, so the first render always
        // builds them.
        if (mReplyContainer.getChildCount() > 0) {
            if (TextUtils.equals(JsonUtil.list2json(replies), currentJson))
                return;
            mReplyContainer.removeAllViews();
        }
        currentJson = JsonUtil.list2json(replies);
        //子评论数
        int subNum = Math.min(replies.size(), 3);
        // For example, 5 replies give subNum 3, so replies 0 to 2 get lines here and the count
        // line below shows 5.
        for (int i = 0; i < subNum; i++) {
            MixMedia22CommentBean mixMediaCommentBean = replies.get(i);
            MixMedia22TextViewFixTouchConsume textView = new MixMedia22TextViewFixTouchConsume(mContext);
            textView.setTextColor(0xff222222);
            textView.setTextSize(15);
            textView.setPadding(0, 0, 0, Util.toDip(10));
            final SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(mixMediaCommentBean.getUserName()).append("：").append(mixMediaCommentBean.getContent());
            // The span covers only the user name, from 0 to its length. Tapping the name opens
            // that replier's user page, and the name is drawn in Variable.MAIN_COLOR, while the
            // text after the separator stays plain.
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    goUserDetail(mixMediaCommentBean.getUserID());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Variable.MAIN_COLOR);
                }
            }, 0, mixMediaCommentBean.getUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setFocusable(false);
            // The link movement method is what routes taps on the span to its onClick.
            textView.setMovementMethod(MixMedia22TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
            textView.setText(builder);
            mReplyContainer.addView(textView);
        }
        // The count line uses replies.size(), the full total, not the three shown.
        if (replies.size() > 3) {
            TextView textView = new TextView(mContext);
            textView.setText(mContext.getString(R.string.comment_num, String.valueOf(replies.size())));
            textView.setTextColor(Variable.MAIN_COLOR);
            textView.setTextSize(15);
            textView.setPadding(0, 0, 0, Util.toDip(10));
            mReplyContainer.addView(textView);
        }
    }

    /**
     * Writes the bound bean's like count and picks the icon: state "1" selects the liked drawable,
     * and any other value selects the unliked one.
     */
    private void setDianzanState(String state) {
        setTextView(R.id.zan_num, bean.getZan_num());
        if (TextUtils.equals("1", state)) {
            setTexColor(R.id.zan_num, 0xffc19d62);
            setImageResource(R.id.zan_state, R.drawable.wx_comment_zaned);
        } else {
            setTexColor(R.id.zan_num, 0xffc19d62);
            setImageResource(R.id.zan_state, R.drawable.wx_comment_zan);
        }
    }

    @Override
    public void setListener(final OnItemClickListener itemClickListener) {
        retrieveView(R.id.reply).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context context) {
                            createComment(bean);
                        }
                    });
                } else {
                    createComment(bean);
                }
            }
        });
        retrieveView(R.id.report).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // The report bundle marks the target as a comment and passes its id and title to
                // the report screen that Go2Util.join resolves from sign.
                Bundle bundle = new Bundle();
                bundle.putString("app_uniqueid", "comment");
                bundle.putString("mod_uniqueid", "comment");
                bundle.putString("content_id", bean.getId());
                bundle.putString("content_title", bean.getTitle());
                Go2Util.goTo(mContext, Go2Util.join(sign, "CompReportStyle1", null), "", "", bundle);
            }
        });

        retrieveView(R.id.delete).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                showCommentDeleteDialog();
            }
        });
        // A tap anywhere in the reply container opens the full reply list, passing the comment id
        // and the serialized bean.
        mReplyContainer.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                bundle.putSerializable("bean", bean);
                Go2Util.startDetailActivity(mContext, sign, "CommentReplyList", null, bundle);
            }
        });

        retrieveView(R.id.zan_state).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // A comment whose state is already "1" does not send another like.
                if (TextUtils.equals("1", bean.getDianzan_state()))
                    return;
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context context) {
                            goZan();
                        }
                    });
                } else {
                    goZan();
                }
            }
        });
        // The like count reacts to taps exactly like the like icon.
        retrieveView(R.id.zan_num).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                if (TextUtils.equals("1", bean.getDianzan_state()))
                    return;
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context context) {
                            goZan();
                        }
                    });
                } else {
                    goZan();
                }
            }
        });
        retrieveView(R.id.avatar).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                goUserDetail(bean.getUserID());
            }
        });
        retrieveView(R.id.user_name).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                goUserDetail(bean.getUserID());
            }
        });
    }

    /**
     * Sends the like request. On callback it stores the returned count in the bean and redraws the
     * like row in state "1".
     */
    private void goZan() {
        MixMedia22ZanProcessor.createZan(mContext, bean.getId(), bean.getContentID(), new DoNextListener() {
            @Override
            public void doNext(String zan_num) {
                bean.setZan_num(zan_num);
                setDianzanState("1");
            }
        });
    }

    private void goUserDetail(String userID) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userID);
        Go2Util.startDetailActivity(mContext, sign, "WXInteractiveTrends", null, bundle);
    }

    /**
     * Confirmation dialog titled for a reply or a comment according to bean.isReply(). Delete
     * sends the delete request with the id and table name, then asks the remove listener, if set,
     * to drop the row at the stored position. Cancel is added with a null listener.
     */
    private void showCommentDeleteDialog() {
        CustomDialog customDialog = new CustomDialog(mContext);
        if (bean.isReply()) {
            customDialog.setTitle(ResourceUtils.getString(R.string.reply_delete_tip));
        } else {
            customDialog.setTitle(ResourceUtils.getString(R.string.comment_delete_tip));
        }
        customDialog.addButton(ResourceUtils.getString(R.string.delete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MixMedia22CommentUtil.deleteComment(mContext, bean.getId(), bean.getTablename());
                if (removeListener != null) {
                    removeListener.removeItem(position);
                }
            }
        });
        customDialog.addButton(ResourceUtils.getString(R.string.cancel_label), null);
        customDialog.show();
    }

    /**
     * Opens the compose screen as a reply to the given comment. It writes fid, uid_reply and
     * reply_user into the shared bundle, so each call overwrites the same keys. Nothing happens
     * until setBundle has supplied a bundle.
     */
    public void createComment(MixMedia22CommentBean bean) {
        if (bundle != null) {
            bundle.putString("fid", bean.getId());
            bundle.putString("uid_reply", bean.getUserID());
            bundle.putString("reply_user", bean.getUserName());
            Go2Util.goToComment(mContext, sign, true, bundle);
        }
    }

    public void setAdapter(MixMedia22CommentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void setMoreListener(final OnItemClickListener itemClickListener) {
        super.setMoreListener(itemClickListener);
        retrieveView(R.id.more_comment).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (itemClickListener != null) {
                    itemClickListener.setOnItemClickListener(null);
                }
            }
        });
    }

    /**
     * Only stores the flag, which takes effect at the next setData.
     */
    public void showMoreComment(boolean showMoreComment) {
        this.showMoreComment = showMoreComment;
    }
}
