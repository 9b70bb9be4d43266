/*
 * Manages one bottom-anchored popup that presents a shake result as a ticket prize, a coin amount
 * shown on four spinning digit wheels, or a no-prize message. initWindow must run first: it picks
 * the layout, inflates and themes the views once, and creates the PopupWindow. showShakeResult
 * maps a server bean to one of the three displays, while showLocalResult picks a fixed demo prize
 * from an int. After any show, listeners get onShowing 300 ms later and onDismiss when the popup
 * closes. Button taps are forwarded through OnResultPopClick.
 */
package com.zenbefen.android.factory.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ShakeRadiovisorScrollNumAdapter;
import com.zenbefen.android.factory.bean.ShakeRadiovisorBean;
import com.zenbefen.android.factory.shakebase.R;
import com.zenbefen.android.factory.util.ShakeRadiovisorUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.CircleWaveView;
import com.zenbefen.android.factory.wheel.WheelView;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

public class ShakeResultPopManager {
    private Context mContext;
    private PopupWindow popup;
    private View rootView;
    private View popView;
    private FrameLayout result_layout;
    private TextView result_tip;
    private RelativeLayout result_shake_main, result_none_rl, result_rl;
    private LinearLayout result_coins_ll, result_ticket_ll, result_presant_ll, result_again_ll, result_share_ll;
    private ImageView result_ticket_left_iv;
    private TextView result_ticket_name;
    private TextView result_ticket_brief;
    private TextView result_ok_tv;
    private TextView result_myrecord;
    private TextView result_again;
    private TextView result_share;
    private TextView result_share_tip;
    private CircleWaveView result_circlewave;
    private LinearLayout wheel_ll;
    private WheelView wheel_1, wheel_2, wheel_3, wheel_4;
    private int themeColor = 0;
    private String current_ticket_id;
    private String win_temp_id;
    /**
     * True only after showTicket. It gates whether the OK button reports onInfoClick with
     * current_ticket_id and win_temp_id.
     */
    private boolean can_go_next = false;
    private int layoutId;
    private OnResultPopClick popClicker;
    private OnPopStateChange popStateChange;

    public ShakeResultPopManager(Context mContext) {
        this.mContext = mContext;
    }

    public void initWindow(int themeColor, View rootView) {
        initWindow(themeColor, rootView, 0);
    }

    /**
     * A layoutId of 0 selects the default shake_result_pop layout. themeColor and layoutId must be
     * set before init, because initViews reads both while inflating.
     */
    public void initWindow(int themeColor, View rootView, int layoutId) {
        this.layoutId = layoutId;
        if (layoutId == 0) {
            this.layoutId = R.layout.shake_result_pop;
        }
        this.themeColor = themeColor;
        this.rootView = rootView;
        init();
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void hide() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * 初始化弹出框
     */
    private void init() {
        // Views are inflated only once. A later initWindow call builds a fresh PopupWindow around
        // the same popView, so a changed layoutId or themeColor does not restyle it.
        if (popView == null) {
            initViews();
            setPopListener();
        }
        popup = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        // 设置popWindow的背景
        ColorDrawable cd = new ColorDrawable(0x000000);
        popup.setBackgroundDrawable(cd);
        popup.setOutsideTouchable(true);
        popup.setAnimationStyle(R.style.AnimBottom);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (popStateChange != null) {
                    popStateChange.onDismiss();
                }
            }
        });
    }

    /**
     * Only code "0" counts as a win. Type "1" or "2" shows a ticket, "3" shows coins, and any
     * other type, a non-zero code or a null bean falls through to the no-prize view.
     */
    public void showShakeResult(ShakeRadiovisorBean result, ArrayList<String> unaward_feedbacks) {
        if (result != null) {
            if (TextUtils.equals("0", result.getCode())) {
                if (TextUtils.equals("1", result.getType()) || TextUtils.equals("2", result.getType())) {
                    //优惠券
                    showTicket(result);
                } else if (TextUtils.equals("3", result.getType())) {
                    showCoins(result);
                } else {
                    showNothing(result, unaward_feedbacks);
                }
            } else {
                showNothing(result, unaward_feedbacks);//中奖、配置等出错
            }
        } else {
            showNothing(result, unaward_feedbacks);
        }

        // popup is created only in init, so calling this before initWindow would fail here.
        popup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        postShowState();
    }

    /**
     * Builds a demo result from fixed strings without a server bean. can_go_next stays false, so
     * the OK button only dismisses the popup.
     */
    public void showLocalResult(int type, ArrayList<String> unaward_feedbacks) {
        result_tip.setText("恭喜您，中奖啦！");
        result_ticket_brief.setText("说明：本奖品仅作试玩展示用，不计入个人账号，不可作为兑奖凭证。");
        can_go_next = false;
        Util.setVisibility(result_none_rl, View.GONE);
        Util.setVisibility(result_coins_ll, View.GONE);
        Util.setVisibility(result_rl, View.GONE);
        // type 7 gives 2 (the cash voucher) and type 8 gives 3, which spins the wheels to 0,0,0,8.
        // A negative type yields a negative remainder and lands in default, showing the no-prize
        // view.
        switch (type % 5) {
            case 0:
                ThemeUtil.setImageResource(mContext, result_ticket_left_iv, R.drawable.shakeradiovisor_apple_watch);
                result_ticket_name.setText("苹果Apple Watch国行运动版1个");
                Util.setVisibility(result_ticket_ll, View.VISIBLE);
                Util.setVisibility(result_rl, View.VISIBLE);
                break;
            case 1:
                ThemeUtil.setImageResource(mContext, result_ticket_left_iv, R.drawable.shakeradiovisor_ticket);
                result_ticket_name.setText("最新电影票兑换券2张");
                Util.setVisibility(result_ticket_ll, View.VISIBLE);
                Util.setVisibility(result_rl, View.VISIBLE);
                break;
            case 2:
                ThemeUtil.setImageResource(mContext, result_ticket_left_iv, R.drawable.shakeradiovisor_cash);
                result_ticket_name.setText("商城现金抵用券¥500");
                Util.setVisibility(result_ticket_ll, View.VISIBLE);
                Util.setVisibility(result_rl, View.VISIBLE);
                break;
            case 3:
                showCoinsResult(type + "");
                break;
            case 4:
                showNothing(null, unaward_feedbacks);
                break;
            default:
                showNothing(null, unaward_feedbacks);
                break;
        }
        // Runs after the switch, so it overrides any OK text the chosen branch set.
        result_ok_tv.setText("好的，我知道了");
        popup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        postShowState();
    }

    /**
     * The message comes from the bean's msg when non-empty. Otherwise a random entry of
     * unaward_feedbacks is used, and otherwise the no_ticket string.
     */
    private void showNothing(ShakeRadiovisorBean result, ArrayList<String> unaward_feedbacks) {
        if (result != null && !TextUtils.isEmpty(result.getMsg())) {
            result_tip.setText(result.getMsg());
        } else if (unaward_feedbacks != null && unaward_feedbacks.size() > 0) {
            // Whatever getRandom returns, an index at or beyond the list size falls back to
            // no_ticket, and a negative index is clamped to the first entry.
            int random = ShakeRadiovisorUtils.getRandom(unaward_feedbacks.size());
            if (unaward_feedbacks.size() > random) {
                String temp = unaward_feedbacks.get(random < 0 ? 0 : random);
                if (!TextUtils.isEmpty(temp)) {
                    result_tip.setText(temp);
                } else {
                    result_tip.setText(ResourceUtils.getString(R.string.no_ticket));
                }
            } else {
                result_tip.setText(ResourceUtils.getString(R.string.no_ticket));
            }
        } else {
            result_tip.setText(ResourceUtils.getString(R.string.no_ticket));
        }
        // Hides result_rl and shows result_none_rl, and also clears can_go_next, so a stale ticket
        // id from an earlier win is never reported by the OK button.
        can_go_next = false;
        Util.setVisibility(result_none_rl, View.VISIBLE);
        Util.setVisibility(result_rl, View.GONE);
    }

    private void showTicket(ShakeRadiovisorBean result) {
        current_ticket_id = result.getId();
        win_temp_id = result.getWin_temp_id();
        result_tip.setText(result.getMsg());
        // This is the only place can_go_next becomes true, and the OK button is relabelled to lead
        // to the ticket details.
        can_go_next = true;
        result_ok_tv.setText(ResourceUtils.getString(R.string.detail_bt_detail));
        // A null picture URL falls back to the bundled default logo. The remote image is requested
        // at 60 dp square.
        if (result.getIndexpic() != null) {
            ShakeRadiovisorUtils.loadImage(mContext, result.getIndexpic(), result_ticket_left_iv, Util.toDip(60), Util.toDip(60), 0);
        } else {
            ThemeUtil.setImageResource(mContext, result_ticket_left_iv, R.drawable.default_logo_50);
        }
        result_ticket_name.setText(TextUtils.isEmpty(result.getTitle()) ? "" : result.getTitle());
        result_ticket_brief.setText(!TextUtils.isEmpty(result.getBrief()) ? result.getBrief() : "");

        Util.setVisibility(result_none_rl, View.GONE);
        Util.setVisibility(result_rl, View.VISIBLE);
        Util.setVisibility(result_coins_ll, View.GONE);
        Util.setVisibility(result_ticket_ll, View.VISIBLE);
    }

    /**
     * The coin amount is the bean's win_value with surrounding whitespace trimmed, then shown on
     * the digit wheels.
     */
    private void showCoins(ShakeRadiovisorBean result) {
        can_go_next = false;
        result_tip.setText(result.getMsg());
        showCoinsResult(result.getWin_value().trim());
    }

    /**
     * 显示金币
     *
     * @param coins
     */
    private void showCoinsResult(final String coins) {
        // Switches the panel to the coin row, then runs a timed sequence: after 300 ms the wheels
        // start spinning, and getCoins stops them another 1000 ms later on the final digits.
        result_ok_tv.setText("好的，我知道了");
        Util.setVisibility(result_none_rl, View.GONE);
        Util.setVisibility(result_rl, View.VISIBLE);
        Util.setVisibility(result_coins_ll, View.VISIBLE);
        Util.setVisibility(result_ticket_ll, View.GONE);

        Util.getHandler(mContext).postDelayed(new Runnable() {

            @Override
            public void run() {
                // Each wheel scrolls a random distance of 100 to 599 items over a 30000 ms span,
                // but getCoins stops them about one second later.
                wheel_1.scroll((int) (Math.random() * 500 + 100), 30000);// 每次距离随机
                wheel_2.scroll((int) (Math.random() * 500 + 100), 30000);// 每次距离随机
                wheel_3.scroll((int) (Math.random() * 500 + 100), 30000);// 每次距离随机
                wheel_4.scroll((int) (Math.random() * 500 + 100), 30000);// 每次距离随机

                getCoins(coins);
            }
        }, 300);

    }

    /**
     * The amount fills the wheels right-aligned from its last four characters, with zeros padded
     * on the left.
     */
    private void getCoins(final String coins) {
        Util.getHandler(mContext).postDelayed(new Runnable() {

            @Override
            public void run() {
                wheel_1.stopScrolling();
                wheel_2.stopScrolling();
                wheel_3.stopScrolling();
                wheel_4.stopScrolling();

                if (TextUtils.isEmpty(coins)) {
                    startWheel(0, 0, 0, 0);
                } else {
                    // For "57", pos1 is 1 and pos2 is 0, while pos3 and pos4 are -1. The wheels
                    // get 0,0,5,7. For "12345" only "2345" is shown, because characters before the
                    // last four are ignored.
                    char[] cs = coins.toCharArray();
                    if (cs != null && cs.length > 0) {
                        int pos1 = cs.length - 1;
                        int pos2 = cs.length > 1 ? cs.length - 2 : -1;
                        int pos3 = cs.length > 2 ? cs.length - 3 : -1;
                        int pos4 = cs.length > 3 ? cs.length - 4 : -1;

                        startWheel(pos4 == -1 ? 0 : Integer.parseInt("" + cs[pos4]),
                                pos3 == -1 ? 0 : Integer.parseInt("" + cs[pos3]),
                                pos2 == -1 ? 0 : Integer.parseInt("" + cs[pos2]),
                                pos1 == -1 ? 0 : Integer.parseInt("" + cs[pos1]));
                    } else {
                        startWheel(0, 0, 0, 0);
                    }
                }

            }
        }, 1000);
    }

    /**
     * coin1 goes to wheel_1, the leftmost thousands digit, and coin4 goes to wheel_4, the ones
     * digit.
     */
    private void startWheel(int coin1, int coin2, int coin3, int coin4) {
        wheel_4.setCurrentItem(coin4);
        wheel_3.setCurrentItem(coin3);
        wheel_2.setCurrentItem(coin2);
        wheel_1.setCurrentItem(coin1);
    }

    /**
     * 初始化弹出框布局
     */
    private void initViews() {
        // Inflated without a parent, because the PopupWindow supplies the window and size (full
        // width, wrap height).
        popView = LayoutInflater.from(mContext).inflate(layoutId, null);
        result_layout = (FrameLayout) popView.findViewById(R.id.result_layout);
        result_circlewave = (CircleWaveView) popView.findViewById(R.id.result_circlewave);
        result_tip = (TextView) popView.findViewById(R.id.result_tip);

        result_none_rl = (RelativeLayout) popView.findViewById(R.id.result_none_rl);
        result_rl = (RelativeLayout) popView.findViewById(R.id.result_rl);

        result_coins_ll = (LinearLayout) popView.findViewById(R.id.result_coins_ll);
        result_ticket_ll = (LinearLayout) popView.findViewById(R.id.result_ticket_ll);
        result_ticket_left_iv = (ImageView) popView.findViewById(R.id.result_ticket_left_iv);
        result_ticket_name = (TextView) popView.findViewById(R.id.result_ticket_name);
        result_ticket_brief = (TextView) popView.findViewById(R.id.result_ticket_brief);
        result_ok_tv = (TextView) popView.findViewById(R.id.result_ok_tv);

        result_presant_ll = (LinearLayout) popView.findViewById(R.id.result_presant_ll);
        result_again_ll = (LinearLayout) popView.findViewById(R.id.result_again_ll);
        result_share_ll = (LinearLayout) popView.findViewById(R.id.result_share_ll);
        result_shake_main = (RelativeLayout) popView.findViewById(R.id.result_shake_main);
        result_myrecord = (TextView) popView.findViewById(R.id.result_myrecord);
        result_again = (TextView) popView.findViewById(R.id.result_again);
        result_share = (TextView) popView.findViewById(R.id.result_share);
        result_share_tip = (TextView) popView.findViewById(R.id.result_share_tip);

        wheel_ll = (LinearLayout) popView.findViewById(R.id.wheel_ll);
        wheel_1 = (WheelView) popView.findViewById(R.id.wheel_1);
        wheel_2 = (WheelView) popView.findViewById(R.id.wheel_2);
        wheel_3 = (WheelView) popView.findViewById(R.id.wheel_3);
        wheel_4 = (WheelView) popView.findViewById(R.id.wheel_4);

        // One shared white rounded shape backs all four wheels, and a separate white shape backs
        // their container.
        GradientDrawable wheel_shape = ViewBackGroundUtil.myCustomShape(3, Color.WHITE, 1, 0, Color.WHITE);
        wheel_1.setWheelBackground(wheel_shape);
        wheel_2.setWheelBackground(wheel_shape);
        wheel_3.setWheelBackground(wheel_shape);
        wheel_4.setWheelBackground(wheel_shape);
        wheel_ll.setBackground(ViewBackGroundUtil.myCustomShape(4, Color.WHITE, 0.5, 0, Color.WHITE));
        result_shake_main.setVisibility(View.VISIBLE);

        initWheel(wheel_1, 0);
        initWheel(wheel_2, 0);
        initWheel(wheel_3, 0);
        initWheel(wheel_4, 0);

        // Tapping anywhere on the outer result_layout closes the popup.
        result_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (popup != null) {
                    popup.dismiss();
                }
            }
        });

        result_tip.setTextColor(themeColor);
        // result_share_tip and result_share_ll may be absent from the inflated layout, hence the
        // null checks here and in setPopListener.
        if (result_share_tip != null)
            result_share_tip.setTextColor(themeColor);
        result_again_ll.setBackground(ViewBackGroundUtil.myCustomShape(150, Color.WHITE, 0, 1, themeColor));
        result_again.setTextColor(themeColor);
        // The shake_result_pop_2 layout gets a filled theme-colored present button with white text
        // and a themed share button. Other layouts get an outlined present button.
        if (layoutId == R.layout.shake_result_pop_2) {
            result_presant_ll.setBackground(ViewBackGroundUtil.myCustomShape(150, themeColor, 1, 1, themeColor));
            result_myrecord.setTextColor(Color.WHITE);
            result_share_ll.setBackground(ViewBackGroundUtil.myCustomShape(150, Color.WHITE, 0, 1, themeColor));
            result_share.setTextColor(themeColor);
        } else {
            result_presant_ll.setBackground(ViewBackGroundUtil.myCustomShape(150, Color.WHITE, 0, 1, themeColor));
            result_myrecord.setTextColor(themeColor);

        }
        result_circlewave.setWaveColor(themeColor);

    }

    /**
     * 弹出框点击事件监听
     */
    private void setPopListener() {
        // The popup is dismissed first. onInfoClick then fires only for a ticket win
        // (can_go_next), passing the ids stored by showTicket.
        result_ok_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                popup.dismiss();
                if (popClicker != null && can_go_next) {
                    popClicker.onInfoClick(current_ticket_id, win_temp_id);
                }
            }
        });
        // Present and share taps are forwarded to popClicker without dismissing the popup.
        result_presant_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (popClicker != null) {
                    popClicker.onPresentClick();
                }
            }
        });
        if (result_share_ll != null) {
            result_share_ll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (popClicker != null) {
                        popClicker.onShareClick();
                    }
                }
            });
        }
        // The again button only dismisses the popup. Any follow-up is left to the
        // OnPopStateChange.onDismiss listener.
        result_again_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        });
    }

    /**
     * onShowing is delayed 300 ms after showAtLocation, rather than fired synchronously.
     */
    private void postShowState() {
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popStateChange != null) {
                    popStateChange.onShowing();
                }
            }
        }, 300);

    }

    /**
     * 初始化滚轴控件
     *
     * @param wheel
     * @param pos
     */
    private void initWheel(WheelView wheel, int pos) {
        // Each wheel gets its own adapter colored with themeColor, so initWindow must have set
        // themeColor before initViews runs.
        wheel.setViewAdapter(new ShakeRadiovisorScrollNumAdapter(mContext, themeColor));
        wheel.setCurrentItem(pos);
        wheel.setCyclic(true);
        // Disabled so the user cannot scroll the wheels. Cyclic with one visible item, so
        // programmatic scrolls wrap and only the current digit is shown.
        wheel.setEnabled(false);
        wheel.setVisibleItems(1);
    }

    public void setOnResultPopClick(OnResultPopClick popClick) {
        this.popClicker = popClick;
    }

    public void setOnPopStateChange(OnPopStateChange onPopStateChange) {
        this.popStateChange = onPopStateChange;
    }

    /**
     * onInfoClick receives the ticket id and win_temp_id from the last showTicket call.
     * onPresentClick and onShareClick carry no data.
     */
    public static interface OnResultPopClick {
        void onInfoClick(String ticek_id, String win_temp_id);

        void onPresentClick();

        void onShareClick();
    }

    /**
     * onShowing arrives 300 ms after each show. onDismiss comes from the PopupWindow's dismiss
     * listener, however the popup was closed.
     */
    public static interface OnPopStateChange {
        void onShowing();

        void onDismiss();
    }
}
