/*
 * Queues media downloads into one cache folder per URL and starts playback of audio or video from
 * a Bundle. getInstance lazily creates the single instance and the shared static DownloadManager,
 * so it must run before addDownload. The folder path is the app video path plus the md5 of the
 * URL. addDownload treats an existing folder as "already queued", and checkCacheState reports that
 * same existence check. playVideo starts at most one VideoServer per instance on first use before
 * routing the bundle.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.MixMedia22AudioBean;
import com.zenbefen.android.factory.cacheserver.VideoServer;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.DownloadInfo;
import com.zenbefen.android.factory.videocache.DownloadManager;
import com.zenbefen.android.factory.videocache.DownloadRequestCallBack;
import com.zenbefen.android.factory.videocache.DownloadService;
import com.zenbefen.android.factory.videocache.util.VideoCacheUtil;
import com.zenbefen.android.factory.view.MixMedia22FloatViewWindowManager;
import com.zenbefen.android.util.security.EncodeUtils;

import java.io.File;
import java.util.ArrayList;

public class MixMedia22VideoCacheUtil {

    /**
     * Both statics are created lazily in getInstance and kept for the life of the process.
     */
    private static MixMedia22VideoCacheUtil videoCacheUtil;
    private static DownloadManager downloadManager;
    /**
     * Started once by playVideo and never replaced afterwards.
     */
    private VideoServer server;

    private MixMedia22VideoCacheUtil() {
    }

    public static MixMedia22VideoCacheUtil getInstance() {
        if (videoCacheUtil == null) {
            videoCacheUtil = new MixMedia22VideoCacheUtil();
        }
        if (downloadManager == null) {
            // Built with the application context, the database from Util.getFinalDb() and the app
            // logo drawable.
            downloadManager = DownloadService.getDownloadManager(BaseApplication.getInstance(), Util.getFinalDb(), R.drawable.app_logo);
        }
        return videoCacheUtil;
    }

    /**
     * 添加下载任务
     *
     * @param bundle
     */
    public void addDownload(Bundle bundle) {
        // Requires "url" and a "video_id" string that parses as an int, otherwise a
        // NumberFormatException escapes. A bad "VIDEO_DURATION" only leaves the duration unset.
        String url = bundle.getString("url");
        String filePath = VideoCacheUtil.getPath(BaseApplication.getInstance(), Variable.PACKAGE_NAME) + EncodeUtils.md5(url) + "/";
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setDownloadUrl(url);
        downloadInfo.setAutoRename(true);
        downloadInfo.setAutoResume(true);
        downloadInfo.setFileName(bundle.getString("video_cache_title"));
        downloadInfo.setFileSavePath(filePath);
        downloadInfo.setVideo_id(Integer.parseInt(bundle.getString("video_id")));
        downloadInfo.setIndexpic(bundle.getString("VIDEO_INDEXPIC"));
        downloadInfo.setIs_audio(bundle.getString("VIDEO_ISAUDIO"));
        downloadInfo.setCreate_time(System.currentTimeMillis() + "");
        try {
            downloadInfo.setDuration(Long.parseLong(bundle.getString("VIDEO_DURATION")));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        File file = new File(filePath);
        // The folder is created before the download is enqueued, so a second call for the same URL
        // finds it and shows the toast instead of queuing a duplicate.
        if (!file.exists()) {
            file.mkdirs();
            downloadManager.addNewDownload(BaseApplication.getInstance(), downloadInfo, new DownloadRequestCallBack<>());
        } else {
            ToastUtil.showToast(BaseApplication.getInstance(), "文件已在下载队列中");
        }
    }

    /**
     * 判断缓存状态
     *
     * @param videoUrl
     * @return
     */
    public boolean checkCacheState(String videoUrl) {
        // True as soon as addDownload has created the folder, so a queued download that has not
        // finished also counts as cached.
        String path = VideoCacheUtil.getPath(BaseApplication.getInstance(), Variable.PACKAGE_NAME) + EncodeUtils.md5(videoUrl) + "/";
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    public void playVideo(Context mContext, Bundle bundle, String sign) {
        try {
            // The field is assigned only after start returns, so if start throws, server stays
            // null and the next call retries.
            if (server == null) {
                VideoServer newServer = new VideoServer();
                newServer.start();
                server = newServer;
            }
            // Only "1" is treated as audio; any other value, including null, opens the video
            // player. Any exception on either path is logged and dropped.
            if (TextUtils.equals("1", bundle.getString("VIDEO_ISAUDIO"))) {
                //音频
                ArrayList<MixMedia22AudioBean> beans = new ArrayList<>();
                MixMedia22AudioBean bean = new MixMedia22AudioBean();
                bean.setAudioUrl(bundle.getString("url"));
                bean.setAudioName(bundle.getString("video_cache_title"));
                // The floating window receives a one-item list holding just this bundle's url and
                // title.
                beans.add(bean);
                MixMedia22FloatViewWindowManager.showFloatWindowView(mContext, 0x33, beans, false, 0);
            } else {
                //视频
                Go2Util.startDetailActivity(mContext, sign, "com.zenbefen.android.wuxiwireless.vod.VideoPlayerActivity", null, bundle);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
