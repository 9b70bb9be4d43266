/*
 * Runs a form screen for sending a cooperation entry: a type picked from a server-loaded wheel
 * popup, five text fields, a grid of attached photos or one video, and a grid of subscriptions the
 * user toggles. Photos are tracked both in Bimp.drr and in mSelectResourceUrlList, and onResume
 * uses the second list's size to append only paths it has not yet shown. The video lives in
 * videoUrl, its thumbnail path in video_filepath, and checkPicAndVideoNum keeps photos and video
 * mutually exclusive. Each input change, attachment change or returning result re-runs
 * checkInputValid, which enables the submit button. onSubmit posts everything as one request and
 * forwards outcome and progress to the main-looper handler.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.Contribute11SelectResourceAdapter;
import com.zenbefen.android.factory.adapter.Contribute11UnionSelectAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.Contribute11SelectFileBean;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.images.Bimp;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcontributestyle11.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ImageCaptureUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImagePathUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.Contribute11JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.Contribute11InputPopManager;
import com.zenbefen.android.factory.views.smartrefresh.view.GridSpacingItemDecoration;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.rom.PermissionUtil;
import com.zenbefen.android.widget.fimg.viewimgs.FileSize;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModContributeStyle11Edit2Activity extends BaseSimpleActivity {
    /**
     * Request codes that route onActivityResult: camera photo, camera video, and a video picked
     * through ACTION_GET_CONTENT.
     */
    private static final int IMAGE_CAPTURE_CODE = 11;
    private static final int VIDEO_CAPTURE_CODE = 12;
    private static final int VIDEO_CODE = 13;
    private RecyclerView rv_select_resource, rv_select_union;
    private TextView tvInputCooperateType, actionSubmit;
    private EditText etInputCompany, etInputBusinessOpportunity, etInputBusinessOpportunityContent,
            etInputContactsName, etInputContactsPhone;
    private RelativeLayout cooperateContentLayout;
    private LinearLayout cooperate_input_type_layout;

    /**
     * Directory for saved video thumbnails, taken from StorageUtils in initPicResourceRecycler and
     * created there when absent.
     */
    private String fileDir;
    /*图片存储路径*/
    private String imgPath;
    /**
     * Path of the last camera photo: the compressed copy when saving succeeds, otherwise the raw
     * capture path in imgPath.
     */
    private String filepath;
    /*视频缩略图存储路径*/
    private String video_filepath = "";
    /*本次需要上传的视频*/
    private String videoUrl;
    /**
     * Thumbnails of the attached video, cleared together with videoUrl and video_filepath when the
     * video item is deleted.
     */
    private ArrayList<Bitmap> videoList = new ArrayList<>();

    /**
     * Wheel options for the cooperation type, cleared and refilled by each successful
     * loadCooperateTypes and handed once to the popup manager.
     */
    private ArrayList<Contribute11InputPopManager.WheelDataBean> cooperateTypesData;
    private Contribute11InputPopManager cooperateTypesPopManager;
    /**
     * Defaults to the id of the first type from the server and changes on each popup pick;
     * onSubmit sends it as sort_id only when it is non-null.
     */
    private String selectCooperateTypeId;

    /**
     * Photo paths already shown in the resource grid. Its size is the index in Bimp.drr from which
     * onResume appends new items, so every add or remove here must also be made in Bimp.drr.
     */
    private List<String> mSelectResourceUrlList;

    /**
     * mUnionList holds the subscriptions from the server. mSelectUnionList holds the ones the user
     * chose; it stays null until the union list loads, so taps are ignored and checkInputValid
     * fails until then.
     */
    private ArrayList<SubscribeBean> mUnionList, mSelectUnionList;

    private Contribute11SelectResourceAdapter mSelectResourceAdapter;

    private Contribute11UnionSelectAdapter mUnionSelectAdapter;

    /**
     * Picks the path-resolution route for picked videos: ImagePathUtil on KitKat and later, a
     * direct MediaStore query before that.
     */
    private final boolean mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    private final String limitSize = "100";

    /**
     * Shared by all five EditTexts, so editing any field re-evaluates the submit button.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            enableSendBtn(checkInputValid());
        }
    };

    /**
     * Message codes: 0 upload succeeded and the screen closes; 1 request failed and submit is
     * enabled again; 2 progress percent in arg1; 3 the server returned an error reply, so only the
     * progress bar is hidden.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    showToast(R.string.file_upload_success);
                    actionBar.hideProgress();
                    finish();
                    break;
                }
                case 1: {
                    showToast(R.string.file_upload_error);
                    actionBar.hideProgress(false);
                    enableSendBtn(true);
                    break;
                }
                case 2: {
                    int progress = msg.arg1;
                    actionBar.setProgress(progress);
                    break;
                }
                case 3: {
                    actionBar.hideProgress(false);
                    break;
                }
            }
            // Returning false lets the Handler's own handleMessage run as well; this anonymous
            // Handler does not override it, so that step does nothing.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contribute_style11_edit2_layout);
        initBaseViews();
        initView();
        setListener();

        // The progress view covers cooperateContentLayout, and whichever of the two load callbacks
        // answers first calls showContentView and removes it.
        showProgressView(false, cooperateContentLayout);
        loadCooperateTypes(false);
        // Both loads are sent before the recyclers exist, but their callbacks use
        // mUnionSelectAdapter and the type TextView, which initView and initUnionResourceRecycler
        // set up in this same method.
        loadUnionsList(false);

        initPicResourceRecycler();
        initUnionResourceRecycler();

        // Paired with the unregister call in onDestroy.
        EventUtil.getInstance().register(this);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("合作");
        initActionBarProgressBar();
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: 2 paths already tracked and Bimp.drr now holds 5, so the loop runs for indices
        // 2, 3 and 4, adding each to the grid and to mSelectResourceUrlList. The ternary gives the
        // size in both branches.
        if (mSelectResourceUrlList != null && mSelectResourceAdapter != null) {
            List<Contribute11SelectFileBean> list = new ArrayList<>();
            for (int i = mSelectResourceUrlList.size() == 0 ? 0 : mSelectResourceUrlList.size(); i < Bimp.drr.size(); i++) {
                list.add(new Contribute11SelectFileBean("image", "", Bimp.drr.get(i), null,
                        false));
                mSelectResourceUrlList.add(Bimp.drr.get(i));
            }
            mSelectResourceAdapter.appendData(list);
        }
        // Runs the button check 500 ms later through ThreadPoolUtil, so it reads the adapter after
        // the appended items are in it.
        ThreadPoolUtil.executeScheduledThread(new Runnable() {
            @Override
            public void run() {
                enableSendBtn(checkInputValid());
            }
        }, 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; the delayed button check at the end runs for every
        // result, cancelled ones too.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case IMAGE_CAPTURE_CODE://获取摄像头返回的图片
                    // imgPath was set in takePhoto before the camera started. A reduced bitmap is
                    // loaded from it and saved back, and the same bitmap becomes the grid preview
                    // in both callbacks.
                    Bitmap bitmap = BitmapCompressUtil.getSmallBitmap(imgPath);
                    BitmapCompressUtil.saveBitmapToSD(imgPath, bitmap, new BitmapCompressUtil.ISaveImageListener() {
                        @Override
                        public void success(String bitmapPath) {
                            filepath = bitmapPath;
                            // Adding the path to both lists keeps them the same length. Example:
                            // both hold 2, the capture makes both 3, and onResume's loop from 3 to
                            // 3 adds nothing, so the photo is not shown twice.
                            Bimp.drr.add(filepath);
                            mSelectResourceUrlList.add(filepath);
                            Contribute11SelectFileBean resourceBean = new Contribute11SelectFileBean("image",
                                    "", filepath, bitmap, false);
                            mSelectResourceAdapter.appendData(resourceBean);
                        }

                        @Override
                        public void failed() {
                            // When saving fails, the uncompressed capture at imgPath is attached
                            // instead.
                            filepath = imgPath;
                            Bimp.drr.add(filepath);
                            mSelectResourceUrlList.add(filepath);
                            Contribute11SelectFileBean resourceBean = new Contribute11SelectFileBean("image",
                                    "", filepath, bitmap, false);
                            mSelectResourceAdapter.appendData(resourceBean);
                        }
                    });
                    break;
                // The returned content URI is queried for _ID, which is used to fetch the
                // MediaStore thumbnail, and for DATA, the file path kept in videoUrl and later
                // uploaded as videofile.
                case VIDEO_CAPTURE_CODE://获取视频返回的视屏
                    if (data != null) {
                        Bitmap thumnail;
                        if (null != data.getData()) {
                            ContentResolver cr = mContext.getContentResolver();
                            String[] ns = {
                                    MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
                            Cursor cursor = cr.query(data.getData(), ns, null, null, null);
                            if (cursor == null) {
                                showToast(R.string.video_resources_error);
                                // This break leaves the switch, so the delayed button check below
                                // still runs.
                                break;
                            }
                            cursor.moveToFirst();
                            String str = "";
                            int idx = cursor.getColumnIndex(ns[0]);
                            if (idx >= 0) {
                                str = cursor.getString(idx);
                            }
                            idx = cursor.getColumnIndex(ns[1]);
                            if (idx > 0) {
                                videoUrl = cursor.getString(idx);
                            }
                            cursor.close();

                            if (!TextUtils.isEmpty(str)) {
                                // The _ID string is parsed as a long; a non-numeric id throws
                                // NumberFormatException, which this branch does not catch.
                                thumnail = MediaStore.Video.Thumbnails.getThumbnail(cr, Long.parseLong(str), MediaStore.Images.Thumbnails.MINI_KIND, null);
                            } else {
                                thumnail = null;
                            }

                            if (thumnail == null) {
                                // Falls back to decoding a thumbnail straight from the file path
                                // when MediaStore has none or no id was found.
                                thumnail = ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Images.Thumbnails.MINI_KIND);
                            }

                            if (thumnail != null) {
                                videoList.add(thumnail);
                                // AsyncTask.execute runs onPreExecute on this thread before
                                // returning, so video_filepath already holds the new thumbnail
                                // path when the bean below is built.
                                new MySavePic().execute(thumnail);
                                Contribute11SelectFileBean resourceBean = new Contribute11SelectFileBean("video",
                                        videoUrl, video_filepath, thumnail, false);
                                mSelectResourceAdapter.appendData(resourceBean);
                            } else {
                                // Without a thumbnail the video is not attached, and clearing
                                // videoUrl makes onSubmit and checkPicAndVideoNum treat the screen
                                // as having no video.
                                videoUrl = "";
                            }

                        } else {
                            showToast(R.string.video_resources_error);
                        }

                    }
                    break;
                case VIDEO_CODE://获取本地视屏
                    if (data == null) break;
                    try {
                        String[] proj = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
                        Bitmap bitmapvideo = null;
                        String str = "";
                        if (data.getData() == null || !data.getData().toString().startsWith("file:///")) {//判断是否是图库
                            ContentResolver cr = (mContext).getContentResolver();
                            Cursor cursor = cr.query(data.getData(), proj, null, null, null);
                            // On KitKat and later, ImagePathUtil supplies the path and id, and the
                            // cursor is read only when no id came back.
                            if (mIsKitKat) {
                                videoUrl = ImagePathUtil.getPath(mContext, data.getData());
                                str = ImagePathUtil.getSelectionId();
                                if (TextUtils.isEmpty(str)) {
                                    if (null == cursor) {
                                        showToast("视频选择不正确");
                                        // Returning here also skips the delayed button check at
                                        // the end of the method.
                                        return;
                                    }
                                    cursor.moveToFirst();
                                    int idx = cursor.getColumnIndex(proj[0]);
                                    if (idx >= 0) {
                                        str = cursor.getString(idx);
                                    }
                                    cursor.close();
                                } else if (cursor != null) {
                                    cursor.close();
                                }
                            } else {
                                if (null == cursor) {
                                    showToast(com.zenbefen.android.factory.compbase.R.string.video_file_does_not_exist);
                                    return;
                                }
                                cursor.moveToFirst();
                                int idx = cursor.getColumnIndex(proj[0]);
                                if (idx >= 0) {
                                    str = cursor.getString(idx);
                                }
                                idx = cursor.getColumnIndex(proj[1]);
                                if (idx > 0) {
                                    videoUrl = cursor.getString(idx);
                                }
                                cursor.close();
                            }

                            // A known id gives the MINI_KIND MediaStore thumbnail; otherwise one
                            // is decoded from the file path at MICRO_KIND.
                            if (!TextUtils.isEmpty(str)) {
                                bitmapvideo = MediaStore.Video.Thumbnails.getThumbnail(cr, Long.parseLong(str), MediaStore.Images.Thumbnails.MINI_KIND, null);
                            } else {
                                bitmapvideo = ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Images.Thumbnails.MICRO_KIND);
                            }
                        } else {
                            videoUrl = data.getData().toString().split("///")[1];
                            bitmapvideo = ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
                        }

                        if (bitmapvideo != null) {
                            if (!TextUtils.isEmpty(videoUrl)) {
                                // Example: limitSize "100" parses to 100.0. A 150 MB file then
                                // exceeds it, so videoUrl is cleared, a toast names the 100 M
                                // limit and nothing is attached.
                                double vodeoMaxSize = ConvertUtils.toDouble(limitSize, 0.0);
                                if (vodeoMaxSize != 0) {
                                    // 3 表示以 MB 为单位
                                    double videoSize = FileSize.getFileOrFilesSize(videoUrl, 3);
                                    if (videoSize > vodeoMaxSize) {
                                        videoUrl = "";
                                        showToast("视频超过最大限制" + limitSize + "M");
                                        return;
                                    }
                                }
                            }
                            //本地创建这个缩略图存储
                            videoList.add(bitmapvideo);
                            new MySavePic().execute(bitmapvideo);
                            Contribute11SelectFileBean resourceBean = new Contribute11SelectFileBean("video",
                                    videoUrl, video_filepath, bitmapvideo, false);
                            mSelectResourceAdapter.appendData(resourceBean);
                        } else {
                            videoUrl = "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(R.string.video_resources_error);
                    }
                    break;
            }
        }
        ThreadPoolUtil.executeScheduledThread(new Runnable() {
            @Override
            public void run() {
                enableSendBtn(checkInputValid());
            }
        }, 500);
    }

    /**
     * Writes the video thumbnail as a quality-100 JPEG named by the current second in fileDir, and
     * stores that path in video_filepath before the background write starts. The file name is
     * appended directly to fileDir.
     */
    private class MySavePic extends AsyncTask<Bitmap, String, String> {
        /**
         * Fields used only by this task; the bitmap is the one passed to execute.
         */
        Bitmap bitmap = null;
        String path;

        @Override
        protected void onPreExecute() {
            video_filepath = fileDir+ new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
                    + ".jpg";
            // The path is copied into the task, so a later change to video_filepath, such as the
            // delete listener clearing it, does not change where this write goes.
            path = video_filepath;
        }

        @Override
        protected String doInBackground(Bitmap... bitmapParams) {
            // Only the first bitmap argument is written. The status string returned here is
            // ignored by onPostExecute.
            bitmap = bitmapParams[0];
            File f = new File(path);
            try {
                FileOutputStream fos = new FileOutputStream(f.getPath());
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                return "Handler Success";
            } catch (Exception e) {
                e.printStackTrace();
                return "Handler Fail";
            }
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    /**
     * Builds a map of plain fields and File objects and sends it with
     * mDataRequestUtil.postWithProgress to the contribute URL from ConfigureUtils.
     */
    private void onSubmit()
    {
        HashMap<String, Object> params = new HashMap<>();
        if (selectCooperateTypeId != null) {
            params.put("sort_id", selectCooperateTypeId);
        }
        params.put("extend", getEditTextContent(etInputCompany));
        params.put("title", getEditTextContent(etInputBusinessOpportunity));
        params.put("content", getEditTextContent(etInputBusinessOpportunityContent));
        params.put("nick_name", getEditTextContent(etInputContactsName));
        params.put("tel", getEditTextContent(etInputContactsPhone));
        // Example: selected site ids 3 and 7 are sent as subscribe_ids "3,7," with a trailing
        // comma; with no selection the key is left out.
        if (mSelectUnionList != null && mSelectUnionList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (SubscribeBean bean : mSelectUnionList) {
                sb.append(bean.getSite_id());
                sb.append(",");
            }
            params.put("subscribe_ids", sb.toString());
        }

        int pcount = Bimp.drr.size();
        // Keys follow positions in Bimp.drr and empty paths are skipped, so ["a", "", "c"] yields
        // photos[0] and photos[2].
        for (int i = 0; i < pcount; i++) {
            String pUrl = Bimp.drr.get(i);
            if (!TextUtils.isEmpty(pUrl)) {
                params.put("photos[" + i + "]", new File(pUrl));
            }
        }
        // Photos and a video never coexist here, because checkPicAndVideoNum blocks adding one
        // kind while the other is present.
        if (!TextUtils.isEmpty(videoUrl)) {
            params.put("videofile", new File(videoUrl));
        }
        String url = ConfigureUtils.getUrl(api_data, "contribute");
        // The callbacks only post to handler, which runs on the main looper whichever thread they
        // arrive on.
        mDataRequestUtil.postWithProgress(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // A valid reply sends message 0, which shows success and closes the screen.
                if (ValidateHelper.isValidData(mActivity, response, true)) {
                    handler.sendEmptyMessage(0);
                } else if (response.contains("ErrorText") || response.contains("ErrorCode")) {
                    // An error-shaped reply sends message 3, which only hides progress; unlike
                    // message 1 it does not enable submit again, so the button waits for the next
                    // re-check.
                    handler.sendEmptyMessage(3);
                    try {
                        JSONObject obj = new JSONObject(response);
                        String dataError = JsonUtil.parseJsonBykey(obj, "data");
                        String codeError = JsonUtil.parseJsonBykey(obj, "ErrorCode");
                        String errorTitle = "";
                        // The toast prefers the first element of a JSON-array "data" value and
                        // falls back to ErrorCode, treating the text "null" as absent. Example:
                        // {"ErrorCode":"E1","data":["Title required"]} shows "Title required".
                        if (!TextUtils.isEmpty(dataError) && dataError.startsWith("[")){
                            JSONArray array = new JSONArray(dataError);
                            if (array.length() > 0) {
                                errorTitle = array.getString(0);
                            }
                        }
                        if (TextUtils.isEmpty(errorTitle) || TextUtils.equals(errorTitle, "null")) {
                            if (!TextUtils.isEmpty(codeError) && !TextUtils.equals(codeError, "null")) {
                                showToast(codeError);
                            }
                        } else {
                            showToast(errorTitle);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    handler.sendEmptyMessage(3);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                // Transport failure sends message 1, which shows the error toast and enables
                // submit again.
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }, new HGLNet.ProgressResponseListener() {
            @Override
            public void progressResponse(int progress) {
                // Each progress value travels in arg1 and goes to the action bar's progress bar.
                Message msg = new Message();
                msg.what = 2;
                msg.arg1 = progress;
                handler.sendMessage(msg);
            }
        }, params);
    }

    /**
     * 加载合作类型数据
     */
    private void loadCooperateTypes(boolean showProgress) {
        // onCreate passes false because it already showed the progress view; showTitlePop passes
        // true when it finds no data to show.
        String url = ConfigureUtils.getUrl(api_data, "opportunity_sort");
        if (showProgress) {
            showProgressView(false, cooperateContentLayout);
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The content view comes back on every reply, whether or not the body parses.
                showContentView(false, cooperateContentLayout);
                if (!TextUtils.isEmpty(response)) {
                    if (ValidateHelper.isHogeValidData(mContext, response, false)) {
                        try {
                            if (cooperateTypesData == null) {
                                cooperateTypesData = new ArrayList<>();
                            }
                            // The list is cleared before refilling, so a repeated load replaces
                            // the options instead of duplicating them.
                            cooperateTypesData.clear();
                            JSONArray array = new JSONArray(response);
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.optJSONObject(i);
                                    if (obj != null) {
                                        Contribute11InputPopManager.WheelDataBean bean =
                                                new Contribute11InputPopManager.WheelDataBean();
                                        bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                                        bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                                        cooperateTypesData.add(bean);
                                        // The first element becomes the default. Example:
                                        // [{"id":"4","name":"A"}, ...] shows A and sets
                                        // selectCooperateTypeId to "4", which also makes the type
                                        // check in checkInputValid pass.
                                        if (i == 0) {
                                            tvInputCooperateType.setText(bean.getName());
                                            selectCooperateTypeId = bean.getId();
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed body shows a toast.
                            e.printStackTrace();
                            showToast(R.string.data_exception);
                        }
                    } else {
                        showToast(R.string.data_exception);
                    }
                } else {
                    showToast(R.string.data_exception);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                showContentView(false, cooperateContentLayout);
                showToast(message);
            }
        });
    }

    private void loadUnionsList(boolean showProgress) {
        // The list is scoped to the current user by appending member_id from
        // Variable.SETTING_USER_ID to the configured URL.
        String url = ConfigureUtils.getUrl(api_data, "contribute_me_sublist") + "&member_id=" + Variable.SETTING_USER_ID;
        if (showProgress) {
            showProgressView(false, cooperateContentLayout);
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                showContentView(false, cooperateContentLayout);
                if (!TextUtils.isEmpty(response)) {
                    if (ValidateHelper.isHogeValidData(mContext, response, false)) {
                        try {
                            mUnionList = Contribute11JsonUtil.getSubscribeList(response, "");
                            mUnionSelectAdapter.appendData(mUnionList);

                            // Each successful load starts a fresh, empty selection and hands it to
                            // the adapter, so mergeSelectDatas and the adapter work on the same
                            // list.
                            mSelectUnionList = new ArrayList<>();
                            mUnionSelectAdapter.setSelectedData(mSelectUnionList);
                        } catch (Exception e) {
                            // A parse failure is only logged; mSelectUnionList then stays as it
                            // was, which is null on the first load.
                            e.printStackTrace();
                        }

                    } else {
                        showToast(R.string.data_exception);
                    }
                } else {
                    showToast(R.string.data_exception);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                showContentView(false, cooperateContentLayout);
                showToast(message);
            }
        });
    }

    private void initView() {
        cooperateContentLayout = (RelativeLayout) findViewById(R.id.cooperate_content_layout);
        cooperate_input_type_layout = (LinearLayout) findViewById(R.id.cooperate_input_type_layout);
        tvInputCooperateType = (TextView) findViewById(R.id.tv_input_cooperate_type);
        etInputCompany = (EditText) findViewById(R.id.cooperate_input_company);
        etInputBusinessOpportunity = (EditText) findViewById(R.id.cooperate_input_business_opportunity);
        etInputBusinessOpportunityContent = (EditText) findViewById(R.id.cooperate_input_business_opportunity_content);
        etInputContactsName = (EditText) findViewById(R.id.cooperate_input_contacts_name);
        etInputContactsPhone = (EditText) findViewById(R.id.cooperate_input_contacts_phone);
        actionSubmit = (TextView) findViewById(R.id.cooperate_action_submit);
        rv_select_resource = (RecyclerView) findViewById(R.id.contribute11_resource_rv);
        rv_select_union = (RecyclerView) findViewById(R.id.contribute11_union_rv);
    }

    private void initPicResourceRecycler() {
        // Three columns with 12 dp spacing. mSelectResourceUrlList is created here, so onResume
        // and the result callbacks rely on this method having run in onCreate.
        int spanCount = 3;
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, spanCount);
        rv_select_resource.setLayoutManager(layoutManager);
        GridSpacingItemDecoration decoration =
                new GridSpacingItemDecoration(spanCount, SizeUtils.dp2px(12), false);
        rv_select_resource.addItemDecoration(decoration);

        mSelectResourceUrlList = new ArrayList<>();

        mSelectResourceAdapter = new Contribute11SelectResourceAdapter(mContext);
        rv_select_resource.setAdapter(mSelectResourceAdapter);
        mSelectResourceAdapter.setOnSelectListener(new Contribute11SelectResourceAdapter.OnOperationListener() {
            @Override
            public void takePhoto() {
                super.takePhoto();
                // The photo is only started when checkPicAndVideoNum allows another picture.
                // imgPath is stored before launch because onActivityResult reads the capture from
                // it.
                requestPermission(0, PermissionUtil.getCameraPermission(), new PermissionUtil.IPermissionCallBack() {
                    @Override
                    public void permissionsGranted() {
                        if (checkPicAndVideoNum(true)) {
                            try {
                                String file = ImageCaptureUtil.getPicSavePath(mContext);
                                String filename = new SimpleDateFormat("yyyyMMdd_HHmmss")
                                        .format(new Date()) + ".jpg";
                                imgPath = file + filename;
                                Intent intent = ImageCaptureUtil.getCaptureIntent(mContext, file, filename);
                                startActivityForResult(intent, IMAGE_CAPTURE_CODE);
                            } catch (Exception e) {
                                showToast(R.string.no_support_the_function);
                            }
                        }
                    }

                    @Override
                    public void permissionsDenied() {

                    }
                });
            }

            @Override
            public void selectPhoto() {
                super.selectPhoto();
                requestPermission(7, PermissionUtil.getImageStoragePermission(), new PermissionUtil.IPermissionCallBack() {
                    @Override
                    public void permissionsGranted() {
                        if (checkPicAndVideoNum(true)) {
                            Bundle bundle = new Bundle();
                            // Opens the image picker with a maximum of 9. The chosen paths are
                            // picked up by onResume from Bimp.drr, not by onActivityResult.
                            bundle.putInt(CameraConfig.camera_image_max_num, 9);
                            Go2Util.go2ImagesSelection(mContext, bundle);
                        }
                    }

                    @Override
                    public void permissionsDenied() {

                    }
                });

            }

            @Override
            public void takeVideo() {
                super.takeVideo();
                requestPermission(0, PermissionUtil.getCameraPermission(), new PermissionUtil.IPermissionCallBack() {
                    @Override
                    public void permissionsGranted() {
                        if (checkPicAndVideoNum(false)) {
                            try {
                                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                                // EXTRA_DURATION_LIMIT is in seconds, so recordings are capped at
                                // 15 seconds.
                                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
                                startActivityForResult(intent, VIDEO_CAPTURE_CODE);
                            } catch (Exception e) {
                                showToast(R.string.no_support_the_function);
                            }
                        }
                    }

                    @Override
                    public void permissionsDenied() {

                    }
                });

            }

            @Override
            public void selectVideo() {
                super.selectVideo();
                requestPermission(0, PermissionUtil.getVideoStoragePermission(), new PermissionUtil.IPermissionCallBack() {
                    @Override
                    public void permissionsGranted() {
                        // Picking a video needs an empty video slot and no photos, as enforced by
                        // checkPicAndVideoNum(false).
                        if (checkPicAndVideoNum(false)) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("video/*");
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivityForResult(intent, VIDEO_CODE);
                        }
                    }

                    @Override
                    public void permissionsDenied() {

                    }
                });

            }

            @Override
            public void cancel() {
                super.cancel();
                enableSendBtn(checkInputValid());
            }
        });
        mSelectResourceAdapter.setOnDeleteListener(new Contribute11SelectResourceAdapter.OnDeleteListener() {
            @Override
            public void setOnDeleteListener(Contribute11SelectFileBean resourceBean) {
                // For an image, the first matching path is removed from both Bimp.drr and
                // mSelectResourceUrlList, which keeps onResume's start index correct.
                if (TextUtils.equals("image", resourceBean.getType())) {

                    for (int i = 0; i < Bimp.drr.size(); i++) {
                        String path = Bimp.drr.get(i);
                        if (TextUtils.equals(path, resourceBean.getIndexPic())) {
                            Bimp.drr.remove(i);
                            break;
                        }
                    }
                    for (int i = 0; i < mSelectResourceUrlList.size(); i++) {
                        String path = mSelectResourceUrlList.get(i);
                        if (TextUtils.equals(path, resourceBean.getIndexPic())) {
                            mSelectResourceUrlList.remove(i);
                            break;
                        }
                    }
                } else if (TextUtils.equals("video", resourceBean.getType())) {
                    // Clearing all three video fields frees the video slot, so checkPicAndVideoNum
                    // allows new photos or another video.
                    videoList.clear();
                    videoUrl = "";
                    video_filepath = "";
                }
                // Re-checked after 500 ms, so checkInputValid reads the adapter once the deleted
                // item is gone.
                ThreadPoolUtil.executeScheduledThread(new Runnable() {
                    @Override
                    public void run() {
                        enableSendBtn(checkInputValid());
                    }
                }, 500);
            }
        });

        // Thumbnails from MySavePic are written into this directory, so it is created up front
        // when missing.
        fileDir = StorageUtils.getPath(mContext);
        File dfile = new File(fileDir);
        if (!dfile.exists()) {
            dfile.mkdirs();
        }
    }

    private void initUnionResourceRecycler() {
        // Two columns, spaced by the recyclerview-package GridSpacingItemDecoration with 50 dp and
        // 16 dp; each item tap toggles that subscription through mergeSelectDatas.
        int spanCount = 2;
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, spanCount);
        rv_select_union.setLayoutManager(layoutManager);

        com.zenbefen.android.factory.views.recyclerview.GridSpacingItemDecoration decoration =
                new com.zenbefen.android.factory.views.recyclerview.GridSpacingItemDecoration(SizeUtils.dp2px(50), SizeUtils.dp2px(16));
        rv_select_union.addItemDecoration(decoration);

        mUnionSelectAdapter = new Contribute11UnionSelectAdapter(mContext);
        mUnionSelectAdapter.setOnItemClickListener(new Contribute11UnionSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SubscribeBean bean) {
                mergeSelectDatas(bean);
            }
        });

        rv_select_union.setAdapter(mUnionSelectAdapter);
    }

    /**
     * Toggles one subscription. getContainsIndex returns -1 when it is absent, so the bean is
     * added; otherwise the found entry is removed. The same list object goes back to the adapter
     * before the button is re-checked.
     */
    private void mergeSelectDatas(SubscribeBean bean)
    {
        if (mSelectUnionList == null || bean == null) {
            return;
        }
        int index = Contribute11JsonUtil.getContainsIndex(mSelectUnionList, bean);
        if (index == -1) {
            mSelectUnionList.add(bean);
        } else {
            mSelectUnionList.remove(index);
        }
        mUnionSelectAdapter.setSelectedData(mSelectUnionList);
        enableSendBtn(checkInputValid());
    }

    /**
     * Photos (true) are refused while a video is attached or at 9 photos, with the limit 9
     * formatted into the toast. A video (false) is refused while a video exists or any photo is
     * attached.
     */
    private boolean checkPicAndVideoNum(boolean isSelectPic) {
        if (isSelectPic) {
            if (!Util.isEmpty(videoUrl)) {
                showToast(getResources().getString(R.string.contribute11_input_video_tip));
                return false;
            } else if (Bimp.drr != null && Bimp.drr.size() >= 9) {
                int num = 9;
                showToast(String.format(ResourceUtils.getString(R.string.contribute11_max_pic_tip), num));
                return false;
            }
        } else {
            if (!Util.isEmpty(videoUrl)) {
                showToast(getResources().getString(R.string.contribute11_del_video_tip));
                return false;
            } else if (Bimp.drr != null && Bimp.drr.size() > 0) {
                showToast(getResources().getString(R.string.contribute11_input_video_tip));
                return false;
            }
        }
        return true;
    }

    /**
     * The popup manager is built once and keeps the data list it first received. With no data yet,
     * this shows the progress view and reloads the types, so the popup opens only on a later tap.
     */
    private void showTitlePop() {
        if (cooperateTypesData != null && cooperateTypesData.size() > 0) {
            if (cooperateTypesPopManager == null) {
                cooperateTypesPopManager = new Contribute11InputPopManager(mActivity);
                cooperateTypesPopManager.setData(mContext, cooperateTypesData);
                cooperateTypesPopManager.setOnItemSelect(new Contribute11InputPopManager.OnItemSelect() {
                    @Override
                    public void onItemSelect(Contribute11InputPopManager.WheelDataBean item) {
                        if (item != null) {
                            selectCooperateTypeId = item.getId();
                            tvInputCooperateType.setText(item.getName());
                        }
                    }
                });
            }
            cooperateTypesPopManager.show();
        } else {
            loadCooperateTypes(true);
        }
    }

    private void setListener() {
        cooperate_input_type_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Tapping the type row opens the popup, or closes it when it is already showing.
                if (cooperateTypesPopManager == null || !cooperateTypesPopManager.isShowing()) {
                    showTitlePop();
                } else {
                    cooperateTypesPopManager.dismiss();
                }
            }
        });
        actionSubmit.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                onSubmit();
                // onSubmit's callbacks only post to handler, so message 1 runs after this disable
                // and can enable the button again.
                enableSendBtn(false);
            }
        });
        etInputCompany.addTextChangedListener(inputWatcher);
        etInputBusinessOpportunity.addTextChangedListener(inputWatcher);
        etInputBusinessOpportunityContent.addTextChangedListener(inputWatcher);
        etInputContactsName.addTextChangedListener(inputWatcher);
        etInputContactsPhone.addTextChangedListener(inputWatcher);
    }

    /**
     * Submit needs a type name, at least one attachment, at least one chosen subscription, and all
     * five fields non-empty after trimming, so whitespace alone counts as empty.
     */
    private boolean checkInputValid() {
        if (TextUtils.isEmpty(tvInputCooperateType.getText())) {
            return false;
        }
        // A first grid item flagged isAddFile counts as no attachment.
        if (mSelectResourceAdapter.getAllData().get(0).isAddFile()) {
            return false;
        }
        if (mSelectUnionList == null || mSelectUnionList.size() == 0) {
            return false;
        }
        if (TextUtils.isEmpty(getEditTextContent(etInputCompany))) {
            return false;
        }
        if (TextUtils.isEmpty(getEditTextContent(etInputBusinessOpportunity))) {
            return false;
        }
        if (TextUtils.isEmpty(getEditTextContent(etInputBusinessOpportunityContent))) {
            return false;
        }
        if (TextUtils.isEmpty(getEditTextContent(etInputContactsName))) {
            return false;
        }
        return !TextUtils.isEmpty(getEditTextContent(etInputContactsPhone));
    }

    private String getEditTextContent(EditText editText) {
        if (editText != null) {
            // Trims so whitespace-only input reads as empty; a null EditText gives "".
            return editText.getText().toString().trim();
        }
        return "";
    }

    /**
     * The background drawable and the enabled state always change together, so the button's look
     * matches whether taps reach onSubmit.
     */
    private void enableSendBtn(boolean enable) {
        if (enable) {
            ThemeUtil.setBackground(actionSubmit, R.drawable.contribute11_submit_btn_valid);
        } else {
            ThemeUtil.setBackground(actionSubmit, R.drawable.contribute11_submit_btn_invalid);
        }
        actionSubmit.setEnabled(enable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls Bimp.clearContainer and removes the EventUtil registration made in onCreate.
        Bimp.clearContainer();
        EventUtil.getInstance().unregister(this);
    }
}
