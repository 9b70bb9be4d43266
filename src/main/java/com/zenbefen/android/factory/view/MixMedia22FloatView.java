/*
 * Shows a draggable playback control, positioned through WindowManager, for a list of either audio
 * beans (playType 51) or speech beans (playType 34), and toggles between a wide bar and a square
 * button on tap. setPlayData and setParams must run before the user interacts, since the list,
 * index and window params they store are read by the click, drag and animation code. Taps and
 * track changes go through setPlayState for the icon and spin, then post a Bundle with the state
 * and current bean through EventUtil. Four local broadcast receivers are registered in the
 * constructor and removed in onDestroy; three of them feed state, completion and call events back
 * into the view. startService hands the current item to AudioService or to the speech service,
 * depending on playType.
 */
package com.zenbefen.android.factory.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.factory.bean.MixMedia22AudioBean;
import com.zenbefen.android.factory.bean.MixMedia22BaiduSpeechBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MixMedia22BaiduSpeechUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MixMedia22FloatView extends LinearLayout{
    // 创建浮动窗口设置布局参数的对象
    private WindowManager.LayoutParams mParams;

    // 记录当前手指位置在屏幕上的横坐标值
    private float xInScreen;

    // 记录当前手指位置在屏幕上的纵坐标值
    private float yInScreen;

    // 记录手指按下时在屏幕上的横坐标的值
    private float xDownInScreen;

    // 记录手指按下时在屏幕上的纵坐标的值
    private float yDownInScreen;

    // 记录手指按下时在小悬浮窗的View上的横坐标的值
    private float xInView;

    // 记录手指按下时在小悬浮窗的View上的纵坐标的值
    private float yInView;

    private float clickX,clickY;//点击事件结束时的坐标差值

    /**
     * Set true by setParams and updated by keepSide; when true the window x is pinned to
     * leftMargin during expand and collapse, otherwise x is recomputed each frame so the right
     * edge stays fixed.
     */
    private boolean isLeft;//是否靠左边框
    /**
     * Cached pixel value from getStatusBarHeight; 0 means not yet resolved, so a failed lookup is
     * tried again on the next call.
     */
    private int statusBarHeight;//状态栏高度

    /**
     * These statics are computed once when the class loads, from Variable.WIDTH at that time; the
     * expanded width leaves room for the 10dp left and right margins.
     */
    public static int viewWidth = Variable.WIDTH - SizeUtils.dp2px(20);//展开控件宽度
    public static int viewHeight = SizeUtils.dp2px(60);//悬浮窗高度
    public static int defaultWidth = SizeUtils.dp2px(60), defaultHeight = SizeUtils.dp2px(60);//悬浮窗宽高
    public static int leftMargin = SizeUtils.dp2px(10), rightMargin = SizeUtils.dp2px(10);//左右边距
    public static final String FLOAT_VIEW_AUDIO_CHANGE = "float_view_audio_change";
    /**
     * Holds audio beans for playType 51 or speech beans for 34; it is the caller's own list
     * object, so cleanAudioBeanList and appendAudioBeanList change it in place.
     */
    private ArrayList mPlayList;

    /**
     * Index of the current item in mPlayList; -1 until setPlayData runs.
     */
    private int nowPosition = -1;
    /**
     * Besides play, playing, pause and stop it can take any value from a broadcast or a
     * preference; play and playing are treated alike by setPlayState and the play/pause handler.
     */
    private String playState;
    private Context mContext;
    private WindowManager windowManager;
    private MyProgressBroadCastReceiver progressReceiver;
    private PlayCompletionBroadCastReceiver playReceiver;
    private MediaStateBroadcastReceiver stateReceiver;
    private TelephoneBroadcastReceiver telReceiver;
    private Object currentPlayBean;

    private RelativeLayout float_view_header_open_layout;
    private LinearLayout float_view_content_layout;
    private ImageView float_view_rotation_iv,float_view_play_pre_iv,float_view_play_pause_iv,float_view_play_next_iv,float_view_close_iv;
    private TextView float_view_name_tv;
    /**
     * Starts true because initViews lays the content out at the full viewWidth; startAnimator
     * flips it, and keepSide only snaps while it is false.
     */
    private boolean isOpenFloatView = true;
    private ValueAnimator openAnimator,closeAnimator;  //展开、闭合悬浮窗动画
    /**
     * Created on the first setAnimation call and reused after, so start and pause always act on
     * the same rotation.
     */
    private ObjectAnimator animator = null;
    /**
     * 51 selects audio beans and 34 selects speech beans in every cast below.
     */
    private int playType; //当前的播放类型
    private SharedPreferenceService mSharedPreferenceService;

    public MixMedia22FloatView(Context context, int playType) {
        super(context);
        // Inflation must come before initViews, which finds the child views by id inside this
        // layout.
        LayoutInflater.from(context).inflate(R.layout.mixmedia22_float_view_layout, this);
        mContext = context;
        this.playType = playType;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);

        initRegisterReceiver();
        initViews();
        setListeners();

    }

    public void setPlayType(int playType){
        this.playType = playType;
    }

    public Object getCurrentPlayBean(){
        return currentPlayBean;
    }

    /**
     * Stores the list by reference and jumps to nowPosition. For playType 51 it asks listeners to
     * play the new item unless the bean continues a running playback, then shows the play state
     * and refreshes the title and arrows. A null or empty list, or an index at or past the end,
     * stores list and index but leaves currentPlayBean and the view unchanged.
     */
    public void setPlayData(ArrayList playList, int nowPosition){
        mPlayList = playList;
        this.nowPosition = nowPosition;

        if(mPlayList != null && mPlayList.size() > 0 && nowPosition < mPlayList.size()){
            currentPlayBean = mPlayList.get(nowPosition);

            if(playType == 51
                    && !((MixMedia22AudioBean)currentPlayBean).isContine() ) {
                Bundle mBundle = new Bundle();
                mBundle.putString("play_state", "play");
                mBundle.putParcelable("bean",((Parcelable)currentPlayBean));
                EventUtil.getInstance().post("float_play_update_sign", "float_play_update_action", mBundle);
            }

            setPlayState("play");
            checkView();
        }
    }

    /**
     * With two or more items both arrows are shown and their drawables depend on the index: 0
     * gives pre_normal and next_pressed, the last index gives pre_pressed and next_normal, and any
     * index between gives pressed for both; in a list of 3, index 2 takes the last-index branch.
     * With one item or none, both arrows get the normal drawables and become invisible while
     * keeping their space.
     */
    private void checkView(){
        if(currentPlayBean == null){
            return;
        }

        // Only playType 34 reads a speech bean; every other type is cast to MixMedia22AudioBean.
        if(playType == 34){
            float_view_name_tv.setText(((MixMedia22BaiduSpeechBean)currentPlayBean).getTitle());
        }else{
            float_view_name_tv.setText(((MixMedia22AudioBean)currentPlayBean).getAudioName());
        }
      if(mPlayList != null && mPlayList.size() > 1){
          Util.setVisibility(float_view_play_pre_iv,VISIBLE);
          Util.setVisibility(float_view_play_next_iv,VISIBLE);
          if(nowPosition == 0){
              ThemeUtil.setImageResource(float_view_play_pre_iv, R.drawable.float_view_play_pre_normal);
              ThemeUtil.setImageResource(float_view_play_next_iv,R.drawable.float_view_play_next_pressed);
          }else if(nowPosition == (mPlayList.size() - 1)){
              ThemeUtil.setImageResource(float_view_play_pre_iv, R.drawable.float_view_play_pre_pressed);
              ThemeUtil.setImageResource(float_view_play_next_iv,R.drawable.float_view_play_next_normal);
          }else{
              ThemeUtil.setImageResource(float_view_play_pre_iv, R.drawable.float_view_play_pre_pressed);
              ThemeUtil.setImageResource(float_view_play_next_iv,R.drawable.float_view_play_next_pressed);
          }
      }else{
          ThemeUtil.setImageResource(float_view_play_pre_iv, R.drawable.float_view_play_pre_normal);
          ThemeUtil.setImageResource(float_view_play_next_iv,R.drawable.float_view_play_next_normal);
          Util.setVisibility(float_view_play_pre_iv,INVISIBLE);
          Util.setVisibility(float_view_play_next_iv,INVISIBLE);
      }
    }

    /**
     * 设置或替换播放器播放的地址
     */
    public void startService(){
        // The speech service is stopped first, so it is not left running beside AudioService. A
        // bean that continues an earlier playback is not sent again; the icon instead follows the
        // state saved under audio_play_state, and an empty saved value leaves the icon as it was.
        if(playType == 51){
            MixMedia22BaiduSpeechUtil.stopSpeechService(mContext);
            MixMedia22AudioBean bean = (MixMedia22AudioBean)mPlayList.get(nowPosition);
            if(bean != null && !bean.isContine()){
                setPlayState("play");
                Intent intent = new Intent(mContext, AudioService.class);
                intent.putExtra("state", "play");
                intent.putExtra("url", bean.getAudioUrl());
                intent.putExtra("outLink",bean.getOutLink());
                mContext.startService(intent);
            }else{
                setPlayState(mSharedPreferenceService.get("audio_play_state",""));
            }
        }else if(playType == 34){
            // For speech, AudioService is stopped before the speech service starts with the bean
            // at nowPosition.
            Intent intent = new Intent(mContext, AudioService.class);
            mContext.stopService(intent);
            setPlayState("play");
            MixMedia22BaiduSpeechUtil.startSpeechService(mContext, (MixMedia22BaiduSpeechBean)mPlayList.get(nowPosition));
        }
    }

    /**
     * Toggles expanded and collapsed over 150 ms by animating the content width between
     * defaultWidth and viewWidth. On the left side x stays at leftMargin, so the bar grows to the
     * right; on the right side each frame sets x = Variable.WIDTH - width - rightMargin, so with a
     * 1080 px screen, a 30 px margin and a frame width of 180, x is 870 and the right edge stays
     * at 1050.
     */
    private void startAnimator(){
        if(!isOpenFloatView) { // 若是收起状态则展开，动画展开宽度，移动横坐标
            if(isLeft){
                mParams.x = leftMargin;
                windowManager.updateViewLayout(this, mParams);
            }
            openAnimator = ValueAnimator.ofInt(defaultWidth, viewWidth);
            openAnimator.setDuration(150);
            openAnimator.setInterpolator(new LinearInterpolator());
            openAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int currentValue = (Integer) animation.getAnimatedValue();
                    if(!isLeft){
                        mParams.x = Variable.WIDTH - currentValue - rightMargin;
                        windowManager.updateViewLayout(MixMedia22FloatView.this, mParams);
                    }

                    LayoutParams lp = (LayoutParams) float_view_content_layout.getLayoutParams();
                    lp.width = currentValue;
                    float_view_content_layout.setLayoutParams(lp);
                }
            });
            // The flag flips before the animation starts, so keepSide and the next tap already see
            // the new state.
            isOpenFloatView = true;
            openAnimator.start();
        }else{
            // Collapsing mirrors the expand branch, with the width running from viewWidth down to
            // defaultWidth.
            if(isLeft){
                mParams.x = leftMargin;
                windowManager.updateViewLayout(this, mParams);
            }
            closeAnimator = ValueAnimator.ofInt(viewWidth, defaultWidth);
            closeAnimator.setDuration(150);
            closeAnimator.setInterpolator(new LinearInterpolator());
            closeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int currentValue = (Integer) animation.getAnimatedValue();
                    if(!isLeft){
                        mParams.x = Variable.WIDTH - currentValue - rightMargin;
                        windowManager.updateViewLayout(MixMedia22FloatView.this, mParams);
                    }

                    LayoutParams lp = (LayoutParams) float_view_content_layout.getLayoutParams();
                    lp.width = currentValue;
                    float_view_content_layout.setLayoutParams(lp);

                }
            });
            isOpenFloatView = false;
            closeAnimator.start();
        }
    }

    /**
     * 初始化控件
     */
    private void initViews(){
        float_view_content_layout = (LinearLayout) findViewById(R.id.float_view_content_layout);
        float_view_header_open_layout = (RelativeLayout) findViewById(R.id.float_view_header_open_layout);
        float_view_rotation_iv = (ImageView)findViewById(R.id.float_view_rotation_iv);
        float_view_name_tv = (TextView) findViewById(R.id.float_view_name_tv);
        float_view_play_pre_iv = (ImageView)findViewById(R.id.float_view_play_pre_iv);
        float_view_play_pause_iv = (ImageView)findViewById(R.id.float_view_play_pause_iv);
        float_view_play_next_iv = (ImageView)findViewById(R.id.float_view_play_next_iv);
        float_view_close_iv = (ImageView)findViewById(R.id.float_view_close_iv);

        // Content starts at full expanded size, which matches isOpenFloatView starting as true.
        float_view_content_layout.setLayoutParams(new LayoutParams(viewWidth, viewHeight));
    }

    // 清空bean列表
    public void cleanAudioBeanList(){
        // Empties the list object given to setPlayData, so the caller's list empties too;
        // nowPosition and currentPlayBean keep their values.
        if(mPlayList != null){
            mPlayList.clear();
        }
    }

    // 添加bean列表
    public void appendAudioBeanList(List list){
        // Adds to the same stored list, so setPlayData must have supplied a non-null list first.
        if(list != null){
            mPlayList.addAll(list);
        }
    }

    /**
     * Forces the play state and redraws only the title, not the arrows, from currentPlayBean,
     * which must already be set by setPlayData or a track change.
     */
    public void setDataToView() {
        playState = "play";

        setPlayState("play");
        if(playType == 34){
            float_view_name_tv.setText(((MixMedia22BaiduSpeechBean)currentPlayBean).getTitle());
        }else{
            float_view_name_tv.setText(((MixMedia22AudioBean)currentPlayBean).getAudioName());
        }
    }

    /**
     * 初始化一堆广播
     */
    private void initRegisterReceiver() {
        playReceiver = new PlayCompletionBroadCastReceiver();
        // Each action is the package name plus a fixed suffix, so senders must build the same
        // string; LocalBroadcastManager keeps delivery inside this process.
        IntentFilter itFilterComplete = new IntentFilter(mContext.getPackageName() + ".complete");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(playReceiver, itFilterComplete);

        progressReceiver = new MyProgressBroadCastReceiver();
        IntentFilter itFilterProgress = new IntentFilter(mContext.getPackageName() + ".progress");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(progressReceiver, itFilterProgress);

        stateReceiver = new MediaStateBroadcastReceiver();
        IntentFilter itFilterState = new IntentFilter(mContext.getPackageName() + ".media.state");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(stateReceiver, itFilterState);

        telReceiver = new TelephoneBroadcastReceiver();
        IntentFilter itFilterTel = new IntentFilter(mContext.getPackageName() + ".telephone");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(telReceiver, itFilterTel);
    }

    /**
     * 事件监听
     */
    private void setListeners(){
        // play or playing goes to pause, pause goes to playing, and anything else, such as stop or
        // an empty value, goes to play. The new state and the bean at nowPosition are posted for
        // listeners to act on; no service is started from here.
        float_view_play_pause_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if ("play".equals(playState)
                        || "playing".equals(playState)) {//正在播放
                    bundle.putString("play_state", "pause");
                    setPlayState("pause");
                } else if ("pause".equals(playState)) {//暂停状态
                    bundle.putString("play_state", "playing");
                    setPlayState("playing");
                }else{
                    bundle.putString("play_state", "play");
                    setPlayState("play");
                }
                bundle.putParcelable("bean",((Parcelable)mPlayList.get(nowPosition)));
                EventUtil.getInstance().post("float_play_update_sign" ,"float_play_update_action", bundle);
            }
        });

        float_view_play_pre_iv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                 playPre();
            }
        });

        float_view_play_next_iv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                 playNext();
            }
        });

        float_view_close_iv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // With nothing loaded the tap is ignored, which also keeps
                // mPlayList.get(nowPosition) below from running on an empty list.
                if(mPlayList == null || mPlayList.size() == 0){
                    return;
                }
                // The params go back to the collapsed square size before the window is removed.
                mParams.width = defaultWidth;
                mParams.height = defaultHeight;
                MixMedia22FloatViewWindowManager.removeSmallWindow();
                Bundle bundle = new Bundle();
                bundle.putParcelable("bean",((Parcelable)mPlayList.get(nowPosition)));
                // Listeners receive stop together with the bean that was current when the window
                // closed.
                bundle.putString("play_state","stop");
                EventUtil.getInstance().post("float_play_update_sign" ,"float_play_update_action", bundle);
            }
        });

        float_view_name_tv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Failures from the casts or from navigation only print a stack trace, so the tap
                // ends quietly.
                try {
                    // Audio opens the bean's outLink with the current state and audio id; speech
                    // opens the bean's module with its id.
                    if(playType == 51){
                        Bundle bundle = new Bundle();
                        bundle.putString("play_state", playState);
                        bundle.putString("audio_id", ((MixMedia22AudioBean)currentPlayBean).getAudioId());
                        Go2Util.goTo(mContext, "", ((MixMedia22AudioBean)currentPlayBean).getOutLink(), "", bundle);
                    }else if(playType == 34){
                        MixMedia22BaiduSpeechBean bean = (MixMedia22BaiduSpeechBean)currentPlayBean;
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getId());
                        Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(),"",null), "", "", bundle);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Moves back only when there are at least two items and the index is 1 or more; at index 0
     * nothing happens. After the move it shows play, refreshes the view and posts a pre event, and
     * listeners start the earlier item.
     */
    private void playPre() {
        try {
            if(mPlayList != null && mPlayList.size() > 1 && nowPosition >= 1){
                nowPosition -= 1;
                if(nowPosition >= 0 && nowPosition < mPlayList.size()){
                    currentPlayBean = mPlayList.get(nowPosition);

                    setPlayState("play");
                    checkView();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("play_state", "play");
                    mBundle.putParcelable("bean",((Parcelable)currentPlayBean));
                    EventUtil.getInstance().post("float_play_pre_sign" ,"float_play_pre_action", mBundle);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Advances only while a later item exists; at index 2 in a list of 3 nothing happens.
     * Exceptions are caught and printed as in playPre.
     */
    private void playNext() {
        try {
            if (mPlayList != null && mPlayList.size() > 1  && (nowPosition + 1) < mPlayList.size()) {
                nowPosition += 1;
                if(nowPosition >= 0 && nowPosition < mPlayList.size()){
                    currentPlayBean = mPlayList.get(nowPosition);

                    // An audio bean with isDisplay set blocks the move: a toast is shown and the
                    // index and bean go back to the previous item, so the state, view and
                    // listeners all stay on it.
                    if(playType == 51
                            && currentPlayBean != null
                            && ((MixMedia22AudioBean)currentPlayBean).isDisplay()){
                        CustomToast.showToast(mContext, "\u8282\u76ee\u672a\u5f00\u59cb");
                        nowPosition -= 1;
                        currentPlayBean = mPlayList.get(nowPosition);
                        return;
                    }

                    setPlayState("play");
                    checkView();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("play_state", "play");
                    mBundle.putParcelable("bean",((Parcelable)currentPlayBean));
                    EventUtil.getInstance().post("float_play_next_sign" ,"float_play_next_action", mBundle);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Every event returns true, so this view keeps the whole gesture. Raw y values have the status
     * bar height taken off before they are used as window positions.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The finger's offset inside the view is saved here, so updateViewPosition and
                // keepSide can keep the view under the finger.
                xInView = event.getX();
                yInView = event.getY();
                xDownInScreen = event.getRawX();
                yDownInScreen = event.getRawY() - getStatusBarHeight();
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();
                // 手指移动的时候更新小悬浮窗的位置
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:
                // A release less than 5 px from the down point on both axes, such as dx = 3 and dy
                // = -4, counts as a tap and toggles the bar unless isFastDoubleClick reports a
                // quick repeat; dx = 6 falls through to keepSide.
                clickX = xInScreen - xDownInScreen;
                clickY = yInScreen - yDownInScreen;
                if (clickX < 5 && clickX > -5
                        && clickY > -5 && clickY < 5 && !OnClickEffectiveListener.isFastDoubleClick()) { // 几乎未移动时视为点击，展开或收起悬浮窗
                    startAnimator();
                    return true;
                }
                keepSide();
                break;
        }
        return true;
    }

    /**
     * Snaps the collapsed button to the nearer side after a drag and records the side; an expanded
     * bar stays where it was released. On a 1080 px screen a release at x 400 is below 540, so x
     * becomes leftMargin; a release at 700 gives x = 1080 - defaultWidth - rightMargin.
     */
    private void keepSide(){ //松手时靠边
        if(isOpenFloatView){
            return;
        }

        if (xInScreen < Variable.WIDTH/2) {
            mParams.x = leftMargin;
            // Vertical position keeps the touch offset inside the view, as during the drag.
            mParams.y = (int) (yInScreen - yInView);
            windowManager.updateViewLayout(this, mParams);
            isLeft = true;
        }else{
            mParams.x = Variable.WIDTH - defaultWidth - rightMargin;
            mParams.y = (int) (yInScreen - yInView);
            windowManager.updateViewLayout(this, mParams);
            isLeft = false;
        }
    }

    /**
     * Must be given the window's layout params before any drag, tap or animation, all of which
     * write to mParams; it also marks the view as sitting on the left.
     */
    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
        isLeft = true;
    }

    /**
     * 更新小悬浮窗在屏幕中的位置。
     */
    private void updateViewPosition() {
        // With the finger at raw x 500 and a down offset of 20 inside the view, x becomes 480, so
        // the grabbed point stays under the finger.
        mParams.x = (int) (xInScreen - xInView);
        mParams.y = (int) (yInScreen - yInView);
        windowManager.updateViewLayout(this, mParams);
    }

    /**
     * 用于获取状态栏的高度。
     *
     * @return 返回状态栏高度的像素值。
     */
    private int getStatusBarHeight() {
        // Reads the status_bar_height id from com.android.internal.R$dimen by reflection and
        // converts it to pixels with this view's resources. A nonzero result is cached; if the
        // lookup throws, the stack trace is printed, 0 is returned and the lookup runs again on
        // the next call.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }


    /**
     * 注销广播
     */
    public void onDestroy() {
        // Removes the four receivers registered in the constructor; nothing in this class calls
        // it, so the owner must call it when the view goes away.
        try {
             if (playReceiver != null) {
                 LocalBroadcastManager.getInstance(mContext).unregisterReceiver(playReceiver);
             }
             if (progressReceiver != null) {
                 LocalBroadcastManager.getInstance(mContext).unregisterReceiver(progressReceiver);
             }
             if (telReceiver != null) {
                 LocalBroadcastManager.getInstance(mContext).unregisterReceiver(telReceiver);
             }
             if (stateReceiver != null) {
                 LocalBroadcastManager.getInstance(mContext).unregisterReceiver(stateReceiver);
             }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stores the state, then sets the icon and spin: play and playing show float_view_play and
     * spin the disc, while pause, stop and any other value show float_view_pause and pause it. An
     * empty state is stored but changes nothing on screen.
     */
    private void setPlayState(String state){
        playState = state;
        if(Util.isEmpty(playState)){
            return;
        }
        switch (state){
            case "play":
            case "playing":
                ThemeUtil.setImageResource(float_view_play_pause_iv,R.drawable.float_view_play);
                setAnimation(true);
                break;

            case "pause":
                ThemeUtil.setImageResource(float_view_play_pause_iv,R.drawable.float_view_pause);
                setAnimation(false);
                break;
            case "stop":
                ThemeUtil.setImageResource(float_view_play_pause_iv,R.drawable.float_view_pause);
                setAnimation(false);
                break;
            default:
                ThemeUtil.setImageResource(float_view_play_pause_iv,R.drawable.float_view_pause);
                setAnimation(false);
                break;
        }
    }

    /**
     * The first call builds a 20-second, endlessly repeating linear spin of the rotation image
     * from -1 to 359 degrees and starts it; later calls start it for true and pause it for false.
     */
    private void setAnimation(boolean isRotat){
        try{
            if(animator == null){
                animator = ObjectAnimator.ofFloat(float_view_rotation_iv, "rotation", new float[]{-1f, 359f});
                animator.setDuration(20000);
                animator.setInterpolator(new LinearInterpolator());
                animator.setRepeatCount(ObjectAnimator.INFINITE);
                animator.setRepeatMode(ObjectAnimator.RESTART);
                animator.start();
            }else{
                if(isRotat){
                    animator.start();
                }else{
                    animator.pause();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private class MediaStateBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Copies the state extra sent with the media.state broadcast into the icon and spin.
            playState = intent.getStringExtra("state");
            setPlayState(playState);
        }
    }

    //播放完成
    private class PlayCompletionBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // After stop it moves to the next item; at the last item playNext does nothing, so the
            // view stays stopped.
            setPlayState("stop");
            playNext();
        }
    }

    //播放进度
    private class MyProgressBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {}
    }

    private class TelephoneBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // The icon, the state and the rotation change. The next play/pause tap then sends playing.
            setPlayState("pause");
        }
    }
}
