/*
 * String names for events passed between screens, services and the floating player: login and
 * logout, comments, album and video lists, font, report, QR code, collect, reward, delete, the
 * speech float's controls, subscriptions, user-centre read and delete states, and live refresh.
 * Most events come as an ACTION and SIGN pair with a shared prefix, and a few actions stand alone
 * with no SIGN. Every value is distinct text except where one SIGN is shared on purpose by several
 * actions, so sender and receiver must use the same constant, and changing a value changes which
 * listeners match.
 */
package com.zenbefen.android.factory.constans;

public class MixMedia22EventBusActionConstants {
	public static final String FONT_ACTION = "font_action";
	public static final String FONT_SIGN = "font_sign";

	public static final String REPORT_ACTION  = "report_action";
	public static final String REPORT_SIGN = "report_sign";

	public static final String QRCODE_ACTION  = "qrcode_action";
	public static final String QRCODE_SIGN = "qrcode_sign";

	public static final String COLLECT_ACTION = "collect_action";
	public static final String COLLECT_SIGN = "collect_sign";

	public static final String REWARD_ACTION = "reward_action";
	public static final String REWARD_SIGN = "reward_sign";

	public static final String DELETE_ACTION = "delete_action";
	public static final String DELETE_SIGN = "delete_sign";

	/**
	 * Both album actions share ALBUM_SIGN, so a listener tells them apart by action, not by sign.
	 */
	public static final String ALBUM_CLICK_ACTIONT = "album_click_action";
	public static final String ALBUM_REFRESH_ACTIONT = "album_refresh_action";
	public static final String ALBUM_SIGN = "album_sign";

	public static final String VIDEO_LIST_ACTIONT = "video_list_action";
	public static final String VIDEO_LIST_SIGN = "video_list_sign";

	public static final String CREATE_COMMENT_ACTION = "comment_action_comment";
	public static final String CREATE_COMMENT_SIGN = "comment_action_sign";

	public static final String LOGIN_ACTION = "login_action";
	public static final String LOGIN_SIGN = "login_sign";
	public static final String LOGOUT_ACTION = "logout_action";
	public static final String LOGOUT_SIGN = "logout_sign";

	public static final String UPDATE_AVATAR_ACTION = "update_avatar_action";
	public static final String UPDATE_AVATAR_SIGN = "update_avatar_sign";

	public static final String FLOAT_OPEN_ACTION = "float_open_action";
	public static final String FLOAT_OPEN_SIGN = "float_view_open";

	public static final String SPEECH_ACTION = "speech_action";
	public static final String SPEECH_SIGN = "speech_sign";

	//语音上个播放
	public static final String FLOAT_PLAY_PRE_ACTION = "float_play_pre_action";
	public static final String FLOAT_PLAY_PRE_SIGN = "float_play_pre_sign";

	//语音暂停或者播放
	public static final String FLOAT_PLAY_STOP_ACTION = "float_play_stop_action";
	public static final String FLOAT_PLAY_STOP_SIGN = "float_play_stop_sign";

	//语音下个播放
	public static final String FLOAT_PLAY_NEXT_ACTION = "float_play_next_action";
	public static final String FLOAT_PLAY_NEXT_SIGN = "float_play_next_sign";

	//语音浮view      改变声音模式
	public static final String FLOAT_SPEECH_VOICE_CHANGE_ACTION = "float_speech_voice_change_action";
	public static final String FLOAT_SPEECH_VOICE_CHANGE_SIGN = "float_speech_voice_change_sign";

	//语音浮view     改变播放倍速模式
	public static final String FLOAT_SPEECH_SPEED_CHANGE_ACTION = "float_speech_speed_change_sign";
	public static final String FLOAT_SPEECH_SPEED_CHANGE_SIGN = "float_speech_speed_change_sign";

	//语音浮view播放更新接口
	public static final String FLOAT_PLAY_UPDATE_ACTION  = "float_play_update_action";
	public static final String FLOAT_PLAY_UPDATE_SIGN  = "float_play_update_sign";

	public static final String WEB_BACK_ACTION = "web_back_action";
	public static final String WEB_BACK_SIGN = "web_back_sign";

	public static final String CHANGE_BIND_PHONE_ACTION = "change_bind_phone_action";
	public static final String CHANGE_BIND_PHONE_SIGN = "change_bind_phone_sign";

	//刷新订阅定制
	public static final String REFRESH_SUBSCRIBE_SIGN = "refresh_subscribe_sign";
	public static final String REFRESH_SUBSCRIBE_LIST_ACTION = "action_refresh_subscribe_list";
	public static final String REFRESH_SUBSCRIBE_ADAPTER_ACTION = "action_refresh_adapter_action";

	//图片选择接口
	public static String imageSelectedAction = "imageSelectedAction";

	public static final String WEIXIN_LOGIN_CODE_ACTION = "weixin_login_code_action";
	public static final String WEIXIN_LOGIN_CODE_SIGN = "weixin_login_code_sign";

	public static final String MAIN_TAB_CHANGE_ACTION = "main_tab_change_action";
	public static final String MAIN_TAB_CHANGE_SIGN = "main_tab_change_sign";

	//回复评论
	public static final String COMMENT_REPLY_ACTION = "wx_usercenter_comment_reply";

	public static final String SCROLL_TO_TOP_ACTION = "scroll_to_top_action";
	public static final String SCROLL_TO_TOP_SIGN = "scroll_to_top_sign";

	/**
	 * These user-centre events, like this one, have no SIGN partner.
	 */
	public static final String SERVICE_ADD_RECENTLY = "service_add_recently";

	public static final String  USERCENTER_ZAN_READ = "wx_usercenter_zan_read";
	public static final String USERCENTER_COMMMENT_READ = "wx_usercenter_comment_read";
	
	public static final String  USERCENTER_CHAT_READ = "wx_usercenter_chat_read";
	public static final String  HISTORY_DELETE_UPDATA= "wx_usercenter_history_delete";
	public static final String  SYSTEM_INFORM_READ = "wx_usercenter_system_inform_read";
	public static final String  USERCENTER_ORDER_DELETE = "wx_usercenter_order_delete";

    /**
     * Also not final, so callers read the current value at run time rather than a copy taken when
     * they were compiled.
     */
    public static String LIVE_REFRESH_LIVEID = "refresh_liveid";
}
