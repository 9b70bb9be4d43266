/*
 * Shows a non-cancelable dialog that loads a QR code image from a URL and reports taps on its
 * close view to a caller-supplied listener. The constructor runs the whole setup: it applies the
 * layout, then runs initView, initData, initListener and initOther in that order. initView sizes
 * the frame and image from Variable.WIDTH, and initQRCodeDialog later loads the image at that same
 * size and stores the listener.
 */
package com.zenbefen.android.factory.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.shakebase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;

public class ShakeRadiovisorQRCodeDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    private RelativeLayout shake_qr_core_rl;
    private ImageView shake_qr_core_iv;
    private View shake_qr_core_close;
    private Bitmap qrcodeBitmap;

    /**
     * init runs inside the constructor, so any subclass override of setContentView or the init
     * hooks executes before the subclass's own field initializers have run.
     */
    public ShakeRadiovisorQRCodeDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        init();
    }

    private DialogEventClickListener listener;

    /**
     * 初始化
     */
    private void init() {
        // The layout is applied only for a positive resource id, so a subclass can return 0 or
        // less to skip this step.
        if (this.setContentView() > 0) {
            super.setContentView(this.setContentView());
        }

        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initListener();
        initOther();
    }

    /**
     * 设置显示的文件布局
     */
    protected int setContentView() {
        return R.layout.shake__qr_code_dialog;
    }

    /**
     * Set by initView and reused by initQRCodeDialog, so the image is requested at the same square
     * size the ImageView was given.
     */
    private int qrwidth;

    /**
     * 初始化控件
     */
    protected void initView() {
        shake_qr_core_rl = (RelativeLayout) findViewById(R.id.shake_qr_core_rl);
        shake_qr_core_iv = (ImageView) findViewById(R.id.shake_qr_core_iv);
        shake_qr_core_close = findViewById(R.id.shake_qr_core_close);

        shake_qr_core_close.setOnClickListener(this);

        // Frame width is 58% of Variable.WIDTH and height is 1.4 times that, with the QR side at
        // 60% of the frame width; for a WIDTH of 1080 this gives 626 wide, 876 high and a 375
        // square image, each value truncated by the int casts.
        ViewGroup.LayoutParams layoutParams = shake_qr_core_rl.getLayoutParams();
        int windowWidth = (int) (Variable.WIDTH * 0.58);
        qrwidth = (int) (windowWidth * 0.6);
        layoutParams.width = windowWidth;
        layoutParams.height = (int) (windowWidth * 1.4);
        shake_qr_core_rl.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams lfp = shake_qr_core_iv.getLayoutParams();
        lfp.width = qrwidth;
        lfp.height = qrwidth;
        shake_qr_core_iv.setLayoutParams(lfp);
    }

    /**
     * 初始化数据
     */
    protected void initData() {

    }

    /**
     * 初始化控件监听事件
     */
    protected void initListener() {

    }

    /**
     * 其他初始化
     */
    protected void initOther() {

    }

    @Override
    public void onClick(View view) {
        // The close view only forwards to the listener and never dismisses the dialog, so the
        // listener's onClose must do that itself.
        if (view == shake_qr_core_close) {
            if (listener != null) {
                listener.onClose();
            }
        }
    }

    /**
     * An empty URL shows a failure toast and leaves the image view unchanged, but the listener is
     * still stored, so the close button keeps working.
     */
    public void initQRCodeDialog(String url, DialogEventClickListener listener) {
        if (Util.isEmpty(url)) {
            ToastUtil.showToast(mContext, Util.getString(R.string.obtain_qr_code_failure));
        } else {
            ImageLoaderUtil.loadingImg(mContext, url, shake_qr_core_iv, qrwidth, qrwidth);
        }

        this.listener = listener;
    }

    public interface DialogEventClickListener {
        void onClose();
    }
}
