/*
 * Shows the recipient name, phone and address for one record, plus an optional QR code, loaded
 * from "my_record_detail" using the "id" extra. Data is fetched again on every onResume, so
 * returning from the edit screen shows current values. setData2View parses the response into a
 * bean, fills the text views and draws a square QR bitmap one third of the screen width wide. The
 * action bar edit button registers this activity in ShakeRadiovisorUtils.activity_map before
 * opening the edit screen, and the back menu finishes any registered "EditOrderActivity". The
 * bitmap is recycled in onDestroy.
 */
package com.zenbefen.android.factory;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ShakeRadiovisorBean;
import com.zenbefen.android.factory.shakebase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.EncodingHandler;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ShakeRadiovisorJsonUtil;
import com.zenbefen.android.factory.util.ShakeRadiovisorUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

public class ShakeRadiovisorShowOrderInfoActivity extends BaseSimpleActivity{
	/**
	 * Kept in a field so onDestroy can recycle it.
	 */
	private Bitmap qrcodeBitmap;
    private ScrollView detail_scroll;
    private TextView name_tv;
    private TextView tel_tv;
    private TextView provinces_tv;
    private TextView code_tv;
    private TextView city_tv;
    private TextView address_tv;
    private ImageView image_iv;
    private LinearLayout loading_failure_layout;
    private String id;
    
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.shake_edit_order_result);
		initViews();
		initMyActionBar();
		initBaseViews();
		// Read here because onResume runs after onCreate and needs it in getData; if the extra is
		// absent, string concatenation puts "id=null" in the url.
		id = bundle.getString("id");
	}
	
	private void initViews() {
        detail_scroll = (ScrollView) findViewById(R.id.detail_scroll);
        name_tv = (TextView) findViewById(R.id.name_tv);
        tel_tv = (TextView) findViewById(R.id.tel_tv);
        provinces_tv = (TextView) findViewById(R.id.provinces_tv);
        code_tv = (TextView) findViewById(R.id.code_tv);
        city_tv = (TextView) findViewById(R.id.city_tv);
        address_tv = (TextView) findViewById(R.id.address_tv);
        image_iv = (ImageView) findViewById(R.id.image_iv);
        loading_failure_layout = (LinearLayout) findViewById(R.id.loading_failure_layout);
    }
	
	@Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume, not only in onCreate, refreshes the details after the edit
        // screen closes.
        getData();
    }
	
	private void getData() {
        String url = ConfigureUtils.getUrl(api_data, "my_record_detail") + "&id=" + id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                // On invalid data only the loading spinner is hidden, and the detail views keep
                // whatever they showed before.
                if (!ValidateHelper.isHogeValidData(mContext, response)) {
                    mRequestLayout.setVisibility(View.GONE);
                    return;
                }
                setData2View(response);
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String errorMsg) {
                // The connection toast appears only when offline, but the failure layout is always
                // shown with a retry handler.
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, R.string.error_connection, 100);
                }
                mRequestLayout.setVisibility(View.GONE);
                mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Retry restores the spinner, hides the failure layout and repeats the
                        // same request.
                        mRequestLayout.setVisibility(View.VISIBLE);
                        mLoadingFailureLayout.setVisibility(View.GONE);
                        getData();
                    }
                });
                mLoadingFailureLayout.setVisibility(View.VISIBLE);
            }
        });
    }
	
	 protected void setData2View(String response) {
	        ShakeRadiovisorBean bean = ShakeRadiovisorJsonUtil.getRecordDetail(response);
	        if (bean != null) {
	        	// Null or empty fields are shown as empty text.
	        	name_tv.setText(TextUtils.isEmpty(bean.getReceive_user_name())?"":bean.getReceive_user_name());
	        	tel_tv.setText(TextUtils.isEmpty(bean.getPhone())?"":bean.getPhone());
	        	address_tv.setText(TextUtils.isEmpty(bean.getAddress())?"":bean.getAddress());
	        	
	        	// The image view is made square at one third of the screen width, for example 360
	        	// for a width of 1080, to match the QR bitmap size generated below.
	        	image_iv.getLayoutParams().width = Variable.WIDTH/3;
	        	image_iv.getLayoutParams().height = Variable.WIDTH/3;
	        	String qucodeurl = bean.getQucodeurl();
				if (!TextUtils.isEmpty(qucodeurl)) {
					try {
						// If QR generation throws, the error is logged and the image is hidden, so
						// the other fields still display.
						qrcodeBitmap = EncodingHandler.createQRCode(qucodeurl, Variable.WIDTH/3);
						image_iv.setImageBitmap(qrcodeBitmap);
						image_iv.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						e.printStackTrace();
						image_iv.setVisibility(View.GONE);
					}
				}else {
					image_iv.setVisibility(View.GONE);
				}
	        	
	        	// The details are made visible only once a bean is parsed; a null bean just hides
	        	// the spinner.
	        	detail_scroll.setVisibility(View.VISIBLE);
	            mRequestLayout.setVisibility(View.GONE);
	        } else {
	            mRequestLayout.setVisibility(View.GONE);
	        }
	    }
	
	 private void initMyActionBar() {
	        ImageView add_menu_btn = new ImageView(mContext);
	        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
	                LinearLayout.LayoutParams.WRAP_CONTENT);
	        layoutParams.gravity = Gravity.CENTER_VERTICAL;
	        layoutParams.setMargins(0, Util.dip2px(5), Util.dip2px(15), Util.dip2px(5));
	        add_menu_btn.setLayoutParams(layoutParams);
	        ThemeUtil.setImageResource(mContext, add_menu_btn, R.drawable.shakeradiovisor_edit);
	        // Menu id 3 is the id handled by the first case of onMenuClick.
	        actionBar.addMenu(3, add_menu_btn, false);

	    }
	 
	 @Override
	 public void onMenuClick(int menuId, View view) {
	     switch (menuId) {
	         case 3:
	        	 // Registers this screen in the shared map under "ShowOrderInfoActivity" so the
	        	 // edit screen can reach it.
	        	 ShakeRadiovisorUtils.activity_map.put("ShowOrderInfoActivity", this);
	        	 Bundle bundle = new Bundle();
	        	 bundle.putString("id", id);
	        	 Go2Util.goTo(mContext, Go2Util.join(sign,"ShakeRadiovisorEditOrder", null), "", "", bundle);
	             break;
	         case -2:
	        	 // If an edit screen is registered, it is finished before this one goes back.
	        	 if (ShakeRadiovisorUtils.activity_map.get("EditOrderActivity")!=null) {
					ShakeRadiovisorUtils.activity_map.get("EditOrderActivity").finish();
				}
	        	 goBack();
	             break;
	         default:
	             // Any other menu id is handled by the base activity.
	             super.onMenuClick(menuId, view);
	             break;
	     }
	 }
	 
	 
	 @Override
		protected void onDestroy() {
			super.onDestroy();
			// Frees the QR bitmap's pixels and clears the field so it is not used again.
			if (qrcodeBitmap!=null) {
				qrcodeBitmap.recycle();
				qrcodeBitmap = null;
			}
		}
}
