/*
 * Codes and keys for the floating speech and audio player. The two float types are distinct
 * integers that select a float view. Playback state appears twice, as strings (play, playing,
 * pause, stop) and as ints 0 to 3 in the same meaning. PLAY means not yet started and PLAYING
 * means already under way.
 */
package com.zenbefen.android.factory.constans;

public class MixMedia22FloatConstant {
	public static final int FLOAT_TYPE_SPEECH = 0x22;
	public static final int FLOAT_TYPE_AUDIO = 0x33;//音频单独一个浮view
	public static final String PAUSE = "pause";//语音暂停
	public static final String PLAY = "play";//语音播放（还未开始播放时的状态）
	public static final String STOP = "stop";//语音停止
	public static final String PLAYING = "playing";//语音播放（已经开始播放时的状态）

	/**
	 * Bundle or map keys that carry the speech or audio id, the speech bean and its text content.
	 */
	public static final String SPEECH_ID = "speech_id";
	public static final String AUDIO_ID = "audio_id";
	public static final String SPEECH_BEAN = "speech_bean";
	public static final String SPEECH_CONTENT = "speech_content";
	//语音播放状态
	public static final String PLAY_STATE = "play_state";//播放状态

	//语音播放状态
	public static final int STATE_PLAY = 0;//语音播放（还未开始播放时的状态）
	public static final int STATE_PLAYING = 1;//语音播放（已经开始播放时的状态）
	public static final int STATE_PAUSE = 2;//语音暂停
	public static final int STATE_STOP = 3;//语音停止

}
