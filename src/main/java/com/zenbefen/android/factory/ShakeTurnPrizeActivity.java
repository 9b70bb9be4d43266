/*
 * Runs a lucky-wheel prize draw. It first makes sure a user token exists, then loads the activity
 * rules and prize list, downloads each prize picture and fills the wheel with prizes alternating
 * with blank slots. Tapping start spins the wheel and asks the server for the result, which is
 * mapped to a slot index. When the wheel reports the prize, a message goes to mHandler, which
 * opens a popup for a win or a loss. prizeList, mImgsShakemap, selectShakemap and emtyData are
 * shared across these steps and must be filled in that order before a draw can land on a slot.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ShakePrizeBean;
import com.zenbefen.android.factory.bean.ShakeRadiovisorBean;
import com.zenbefen.android.factory.bean.ShakeTurnPrizeBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.shakebase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ShakeRadiovisorJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.LuckyPanView;
import com.zenbefen.android.factory.views.ScrollAlwaysTextView;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;
import java.util.Random;

public class ShakeTurnPrizeActivity extends BaseSimpleActivity {
	private ImageView shake_start;
	private ImageView shake_back;
	private ImageView shake_share;
	/**
	 * Single fallback drawable, used both for prizes whose picture is missing or fails to load and
	 * for every blank slot on the wheel.
	 */
	private int[] mImgs = new int[]{R.drawable.shake_prize_nothing_sign};

	private ShakeTurnPrizeBean prizebean;
	private ArrayList<ShakePrizeBean> prizeList = new ArrayList<>();

	/**
	 * Prizes whose bitmap is ready, in callback completion order rather than prizeList order;
	 * sortListMap restores the server order.
	 */
	private ArrayList<ShakePrizeBean> mImgsShakemap = new ArrayList<>();
	/**
	 * Final wheel slot order; the index of a bean here is the position passed to
	 * panView.luckyStart.
	 */
	private ArrayList<ShakePrizeBean> selectShakemap = new ArrayList<>();


	private LinearLayout shake_exercise;
	private ScrollAlwaysTextView shake_state;
	private ScrollView shake_scroll;

	private LinearLayout shake_layout;
	private TextView shake_rule;
	private LinearLayout shake_rule_layout;

	private LuckyPanView panView;
	private String activity_id;

	/**
	 * The blank slots, with ids "-1", "-2", …; a losing draw lands on a random one of these.
	 */
	private ArrayList<ShakePrizeBean> emtyData;

	// 中奖提示
	private PopupWindow moreOperatePop;
	private View operateView;
	private Bitmap mp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a token, login is opened after a 300 delay on a Handler, and the content is
		// built only from onLoginSuccess. The local mHandler here is separate from the field of
		// the same name.
		if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
			Handler mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
						@Override
						public void onLoginSuccess(Context mContext) {
							intContentView();
						}
					});
				}
			};
			mHandler.sendEmptyMessageDelayed(0, 300);
		} else {
			intContentView();
		}

	}

	private void intContentView() {
		setContentView(R.layout.shake_disc_main_layout);
		actionBar.setHide_actionBar(true);
		actionBar.setVisibility(View.GONE);
		// Read after setContentView; this id is appended to both the rule request and the draw
		// request.
		activity_id = bundle.getString("shake_activity_id");
		initBaseViews();
		initViews();
		setLinsents();
		getShakeRule();
	}

	/**
	 * init 控件
	 */
	public void initViews() {
		panView = (LuckyPanView) this.findViewById(R.id.shake_panview);
		shake_start = (ImageView) this.findViewById(R.id.shake_start);
		shake_back = (ImageView) this.findViewById(R.id.shake_back);
		shake_share = (ImageView) this.findViewById(R.id.shake_share);
		shake_scroll = (ScrollView) this.findViewById(R.id.shake_scroll);
		shake_exercise = (LinearLayout) this.findViewById(R.id.shake_exercise);
		shake_state = (ScrollAlwaysTextView) this.findViewById(R.id.shake_state);
		shake_layout = (LinearLayout) this.findViewById(R.id.shake_layout);
		shake_rule = (TextView) this.findViewById(R.id.shake_rule);
		shake_rule_layout = (LinearLayout) this.findViewById(R.id.shake_rule_layout);
		shake_rule.setBackgroundDrawable(getDrawableOfStroke(Color.parseColor("#fc80a3"), Util.toDip(3)));

		ThemeUtil.setSolideBg(shake_exercise, Color.parseColor("#fd6c96"), 2);
		ThemeUtil.setSolideBg(shake_state, Color.parseColor("#fd597c"), 2);

		// Keeps the wheel square, with sides equal to the screen width minus 30dp.
		if (panView.getLayoutParams() != null) {
			// 调整界面
			panView.getLayoutParams().width = Variable.WIDTH - Util.toDip(30);
			panView.getLayoutParams().height = Variable.WIDTH - Util.toDip(30);
		}
	}

	/**
	 * drawable 加stroke
	 */
	public Drawable getDrawableOfStroke(int storke, int raduis) {
		GradientDrawable gradientDrawable = new GradientDrawable();
		// Eight values are four corners, each with an x and a y radius, all set to the same value.
		gradientDrawable.setCornerRadii(new float[]{raduis, raduis, raduis, raduis, raduis, raduis, raduis, raduis});
		// 设置矩形的边框粗细2及颜色
		gradientDrawable.setStroke(2, storke);
		return gradientDrawable;
	}

	/**
	 * 获取规则
	 */
	private void getShakeRule() {
		// The progress view is shown only before the first successful load; retries after
		// prizebean is set skip it.
		if (prizebean == null) {
			showProgressView(false, shake_layout);
		}
		// Same "is_win" endpoint as the draw in getShakeGetPrize, but with is_out=1 and no
		// password, so it returns rules and prizes.
		String url = ConfigureUtils.getUrl(api_data, "is_win") + "&is_out=1&activity_id=" + activity_id;
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				if (!ValidateHelper.isHogeValidData(mContext, response, false)) {
					showLoadingFailureContainer(false, shake_layout);
					return;
				}
				prizebean = ShakeRadiovisorJsonUtil.getShakeTurnPrizeBean(response);
				// setDataToView must run first: it starts the image loads, and getWinningList
				// reads the password from prizebean.
				setDataToView();
				getWinningList();
			}
		}, new HGLNet.ErrorResponseListener() {

			@Override
			public void errorResponse(String error) {
				showLoadingFailureContainer(false, shake_layout);
			}
		});
	}

	private void setDataToView() {
		if (prizebean == null)
			return;
		// Replaces prizeList, which judege and sortListMap later compare against.
		prizeList = prizebean.getPrizes();
		saveBitMap();
		if (!TextUtils.isEmpty(prizebean.getRule())) {
			Util.setVisibility(shake_rule_layout, View.VISIBLE);
			shake_rule.setText(prizebean.getRule());
		} else {
			Util.setVisibility(shake_rule_layout, View.GONE);
		}
	}

	private void saveBitMap() {
		// With a null or empty prize list nothing is loaded, addBitmap never runs, and
		// showContentView is not reached.
		if (prizeList != null && prizeList.size() > 0) {

			for (int i = 0; i < prizeList.size(); i++) {
				// Final so each asynchronous callback writes the bitmap into its own prize.
				final ShakePrizeBean bean = prizeList.get(i);
				if (bean.getIndexpic() != null) {
					String url = bean.getIndexpic().getUrl();
					String imgurl = ImageLoaderUtil.getImageUrlByWidthHeight(ImageLoaderUtil.setImageLoadMap(url, ImageLoaderUtil.loading_50, 0, 0, bean.getIndexpic().getWidth(), bean.getIndexpic().getHeight()), 0, 0);
					HGLImageLoader.loadingImg(mContext, imgurl,new LoadingImageListener() {
						@Override
						public <T> void onResourceReady(T resource) {
							// Each load, success or failure, adds exactly one entry and calls
							// addBitmap; only the call that brings the count up to the prize count
							// builds the wheel.
							bean.setIndexBm((Bitmap) resource);
							mImgsShakemap.add(bean);
							LogUtil.d("mImgsBitmap>>>>>>>" + mImgsShakemap.size());
							addBitmap(prizeList);
						}

						@Override
						public void onLoadFailed() {
							LogUtil.d("onLoadFailed>>>>>>>" + mImgsShakemap.size());
							addWithoutPic(bean);
						}
					});
				} else {
					addWithoutPic(bean);
				}
			}
		}
	}

	private void addWithoutPic(ShakePrizeBean bean) {
		// Decodes the fallback drawable again for every prize without a picture.
		bean.setIndexBm(BitmapFactory.decodeResource(getResources(), mImgs[0]));
		mImgsShakemap.add(bean);
		addBitmap(prizeList);
	}

	private boolean judege(ArrayList<ShakePrizeBean> prizeList) {
		// True once every prize has an entry, whether from a loaded picture or the fallback.
		final boolean isDown = mImgsShakemap.size() == prizeList.size();
		LogUtil.d("isDown>>>>>>>" + isDown);
		return isDown;
	}

	/**
	 * 界面图片排序
	 */
	private ArrayList<ShakePrizeBean> sortListMap() {
		// Rebuilds prizeList order by matching ids against the loaded beans. Each match is added,
		// so two prizes sharing id "5" would yield four entries.
		ArrayList list = new ArrayList<>();
		int size = prizeList.size();
		for (int i = 0; i < size; i++) {
			ShakePrizeBean prize = prizeList.get(i);
			int s = mImgsShakemap.size();
			for (int j = 0; j < s; j++) {
				ShakePrizeBean bm = mImgsShakemap.get(j);
				if (bm.getId().equals(prize.getId())) {
					list.add(bm);
				}
			}
		}
		return list;
	}

	/**
	 * 添加图类
	 */
	private void addBitmap(ArrayList<ShakePrizeBean> prizeList) {
		if (!judege(prizeList))
			return;
		showContentView(false, shake_layout);
		if (mImgsShakemap == null || mImgsShakemap.size() == 0)
			return;

		ArrayList<ShakePrizeBean> list = sortListMap();
		// One shared bitmap for every blank slot created below.
		mp = BitmapFactory.decodeResource(getResources(), mImgs[0]);
		if (list != null && list.size() > 0) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				ShakePrizeBean bean = new ShakePrizeBean();
				// Blank slots get negative ids, so they never match a server prize id and fail the
				// id > 0 test in initPopWindows. With three prizes the list becomes A, B, C, -1,
				// -2, -3.
				bean.setId((-(i+1)) + "");
				bean.setIndexBm(mp);
				list.add(bean);
			}
		}
		ArrayList<ShakePrizeBean> ryung = new ArrayList<ShakePrizeBean>();
		emtyData = new ArrayList<ShakePrizeBean>();
		// The list now holds prizes then an equal number of blanks, so the first half goes to
		// ryung and the second half to emtyData.
		int half = list.size() / 2;
		int s = list.size();
		for (int i = 0; i < s; i++) {
			if (i < half) {
				ryung.add(list.get(i));
			} else {
				emtyData.add(list.get(i));
			}
		}
		selectShakemap.clear();
		// Interleaves prizes and blanks: A, -1, B, -2, C, -3.
		for (int i = 0; i < half; i++) {
			if (ryung.size() > 0) {
				ShakePrizeBean select = ryung.get(i);
				selectShakemap.add(select);
			}
			if (i < emtyData.size()) {
				ShakePrizeBean empty = emtyData.get(i);
				selectShakemap.add(empty);
			}
		}
		ArrayList<Bitmap> bitList = new ArrayList<Bitmap>();
		int size = selectShakemap.size();
		for (int i = 0; i < size; i++) {
			Bitmap bitmap = selectShakemap.get(i).getIndexBm();
			bitList.add(bitmap);
		}
		// Bitmaps in slot order, so panView position i matches selectShakemap index i.
		Bitmap[] bp = bitList.toArray(new Bitmap[bitList.size()]);
		panView.setIcons(bp);
	}

	public void setLinsents() {
		shake_start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Taps are ignored while spinning. The wheel starts at once with position 0, and
				// the real slot is passed later through getPanViewStartPos.
				if (!panView.isStart()) {
					panView.luckyStart(0);
					getShakeGetPrize();
				}
			}
		});
		shake_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				goBack();
			}
		});
		shake_scroll.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consumes scroll touches while spinning, so the page cannot be dragged during a
				// draw.
				if (panView.isStart())
					return true;
				else
					return false;
			}
		});
		// Retry from the failure layout repeats the whole rule and prize load.
		mLoadingFailureLayout.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				getShakeRule();
			}
		});

		shake_exercise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Go2Util.goTo(mContext, Go2Util.join(sign, "ShakeRadiovisorWinRecord", null), "", "", null);
			}
		});
	}

	/**
	 * 获取中奖信息
	 */
	private void getShakeGetPrize() {
		// Sends the password from the rule response, or an empty string if no rules loaded; an
		// invalid response or an error falls back to a blank slot.
		String url = ConfigureUtils.getUrl(api_data, "is_win") + "&co_attend_password=" + Uri.encode(prizebean == null ? "" : prizebean.getCo_attend_password()) + "&activity_id=" + activity_id;
		mDataRequestUtil.request(url,3000, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				if (!ValidateHelper.isHogeValidData(mContext, response, false)) {
					showNothing();
					return;
				}
				ShakePrizeBean shakePrize = ShakeRadiovisorJsonUtil.getShakePrize(response);
				showShakePrize(shakePrize);
			}
		}, new HGLNet.ErrorResponseListener() {

			@Override
			public void errorResponse(String error) {
				showNothing();
			}
		});
	}

	private void showShakePrize(ShakePrizeBean bean) {
		if (bean == null) {
			showNothing();
			return;
		}
		if (selectShakemap != null && selectShakemap.size() > 0) {
			int size = selectShakemap.size();
			String s = "";
			for (int i = 0; i < size; i++) {
				// Builds a space-separated id string such as "1 -1 2 -2 ".
				s = s + selectShakemap.get(i).getId() + " ";
			}

			// Padding both sides with spaces matches whole ids only: for " 1 -1 2 -2 ", id "2"
			// matches but "1" does not falsely match inside "11".
			if (!Util.isEmpty(bean.getId()) && (" " + s).contains(" " + bean.getId() + " ")) {
				getPanViewStartPos(bean);
			} else {
				showNothing();
			}

		} else {
			// With no slots built, nothing is sent to the wheel.
			return;
		}
	}

	private void showNothing() {
		// Lands on a random blank slot; before the wheel is built emtyData is null, and nothing
		// happens.
		if (emtyData != null && emtyData.size() > 0)
			getPanViewStartPos(getRandom(emtyData.size()));
	}

	private ShakePrizeBean getRandom(int size) {
		Random rand = new Random();
		// nextInt needs size > 0, which showNothing checks.
		int inx = rand.nextInt(size);
		ShakePrizeBean shakePrizeBean = emtyData.get(inx);
		return shakePrizeBean;
	}

	private void getPanViewStartPos(final ShakePrizeBean bean) {
		int size = selectShakemap.size();
		for (int i = 0; i < size; i++) {
			// Finds the slot index by id; if no slot matches, nothing is sent to the wheel.
			if (selectShakemap.get(i).getId().equals(bean.getId())) {
				panView.luckyStart(i);
				// luckyEnd is called 1000 after luckyStart(i).
				Util.getHandler(mContext).postDelayed(new Runnable() {

					@Override
					public void run() {
						panView.luckyEnd();
					}
				}, 1000);
				panView.setLuckyPanPrizeListener(new LuckyPanView.ILuckyPanPrizeListener() {
					@Override
					public void onCilckPrize() {
						// Clears the listener on the first call so one draw opens at most one
						// popup.
						panView.mListener = null;
						Message message = new Message();
						message.what = 0;
						message.obj = bean;
						// The popup is built through mHandler rather than directly inside the
						// wheel callback.
						mHandler.sendMessage(message);
					}
				});
				return;
			}
		}
	}

	/**
	 * 获取滚动中奖信息
	 */
	private void getWinningList() {
		// Uses the same password as the draw request, so the winner list follows the same
		// activity.
		String url = ConfigureUtils.getUrl(api_data, "win_record_now") + "&co_attend_password=" + Uri.encode(prizebean == null ? "" : prizebean.getCo_attend_password());
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String data) {
				if (!ValidateHelper.isHogeValidData(mContext, data, false)) {
					// Invalid data or an error keeps the space (INVISIBLE); a valid but empty list
					// removes it (GONE).
					Util.setVisibility(shake_state, View.INVISIBLE);
					return;
				}
				ArrayList<ShakeRadiovisorBean> winningList = ShakeRadiovisorJsonUtil.getWinningList(data);
				if (winningList != null && winningList.size() > 0) {
					setWinningListData2View(winningList);
				} else {
					Util.setVisibility(shake_state, View.GONE);
				}
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				Util.setVisibility(shake_state, View.INVISIBLE);
			}
		});
	}

	/**
	 * 加载滚动中奖信息
	 */
	protected void setWinningListData2View(ArrayList<ShakeRadiovisorBean> bean) {
		int size = bean.size();
		String sumAwardStr = "";
		for (int i = 0; i < size; i++) {
			String userName = bean.get(i).getUser_name();
			// 用户名转义后再拼入 HTML
			String tempStr = "恭喜“" + (userName == null ? null : TextUtils.htmlEncode(userName)) + "”抽中" + "";
			// Each winner adds white "恭喜“name”抽中" text followed by the prize title in yellow, all
			// in one scrolling string.
			sumAwardStr += "<font color=\"#ffffff\"> " + tempStr + "</font>" + "<font color=\"#fed501\">" + bean.get(i).getTitle() + "</font> ";
		}
		shake_state.setText(Html.fromHtml(sumAwardStr));
		Util.setVisibility(shake_state, View.VISIBLE);
	}

	private void initPopWindows(final ShakePrizeBean bean) {
		operateView = LayoutInflater.from(mContext).inflate(R.layout.shake_get_prize_layout, null);
		RelativeLayout top_layout = (RelativeLayout) operateView.findViewById(R.id.shake_getprize_layout);
		ImageView shake_getprize_del = (ImageView) operateView.findViewById(R.id.shake_getprize_del);
		ImageView shake_getprize_pic = (ImageView) operateView.findViewById(R.id.shake_getprize_pic);
		TextView shake_getprize_title = (TextView) operateView.findViewById(R.id.shake_getprize_title);
		TextView shake_getprize_name = (TextView) operateView.findViewById(R.id.shake_getprize_name);
		TextView shake_getprize_infomation = (TextView) operateView.findViewById(R.id.shake_getprize_infomation);
		TextView shake_order_commit_but = (TextView) operateView.findViewById(R.id.shake_order_commit_but);

		// Full-screen, focusable popup, so touches go to it rather than the wheel.
		moreOperatePop = new PopupWindow(operateView, Variable.WIDTH, Variable.HEIGHT, true);
		moreOperatePop.setContentView(operateView);
		moreOperatePop.setOutsideTouchable(true);
		moreOperatePop.setFocusable(true);
		if (top_layout.getLayoutParams() != null) {
			// The prize card takes 63% of the screen height.
			top_layout.getLayoutParams().height = (int) (Variable.HEIGHT * 0.63);
		}

		// Only a positive numeric id counts as a win; blank slots have negative ids and show the
		// "没中奖" branch.
		if (!Util.isEmpty(bean.getId()) && ConvertUtils.toInt(bean.getId()) > 0) {
			shake_getprize_title.setText("中奖啦");
			shake_getprize_title.setTextColor(Color.parseColor("#feaf06"));
			shake_order_commit_but.setText("领取");
			// Type "2" prizes need a delivery address; other types point to the card wallet.
			if (bean.getType().equals("2")) {// 实物
				shake_getprize_infomation.setText("领取后请填写中奖信息，活动结束后有专人和您联系，给您寄出奖品");
			} else {
				shake_getprize_infomation.setText("请登录客户端,在“我的>卡券包”中查看");
			}
			if (bean.getIndexpic() != null) {

				String url = bean.getIndexpic().getUrl();
				int width = bean.getIndexpic().getWidth();
				int height = bean.getIndexpic().getHeight();
				// Scales toDip(90) by the height to width ratio; a zero width gives 0.
				int h = width > 0 ? height * Util.toDip(90) / width : 0;

				ImageLoaderUtil.loadingImg(mContext, shake_getprize_pic, ImageLoaderUtil.setImageLoadMap(url, R.drawable.default_logo_50, h, Util.toDip(90), width, height), null);
			} else {
				ThemeUtil.setImageResource(mContext, shake_getprize_pic, R.drawable.default_logo_50);
			}
			// Shows win_value in yellow after the grey "获得" prefix.
			shake_getprize_name.setText(Html.fromHtml("<font color=\"#494840\">获得 </font>" + "<font color=\"#fed501\">" + bean.getWin_value() + "</font>"));
		} else {
			shake_getprize_title.setText("没中奖");
			shake_getprize_title.setTextColor(Color.parseColor("#030303"));
			shake_getprize_name.setText(getNotPrizeText());
			shake_order_commit_but.setText("确定");
			shake_getprize_infomation.setText("明天再来试吧!");
			ThemeUtil.setImageResource(mContext, shake_getprize_pic, R.drawable.shakeradiovisor_prize_empty);
		}
		shake_order_commit_but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Util.isEmpty(bean.getId()) && ConvertUtils.toInt(bean.getId()) > 0) {
					// For type "2" the popup closes and the order page opens with the prize id and
					// win_temp_id.
					if (bean.getType().equals("2")) {
						moreOperatePop.dismiss();
						Bundle bundle = new Bundle();
						bundle.putBoolean("from_shake", true);
						bundle.putString("id", bean.getId());
						bundle.putString("win_temp_id", bean.getWin_temp_id());
						Go2Util.goTo(mContext, Go2Util.join(sign, "ShakeRadiovisorEditOrder", null), "", "", bundle);
					} else {
						if (moreOperatePop != null && moreOperatePop.isShowing()) {
							moreOperatePop.dismiss();
						}
					}
				} else {
					moreOperatePop.dismiss();
				}
			}
		});

		// Shown from the top of root_layout and sized to fill the screen.
		moreOperatePop.showAtLocation((View) this.findViewById(R.id.root_layout), Gravity.TOP, 0, 0);
		shake_getprize_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (moreOperatePop != null && moreOperatePop.isShowing()) {
					moreOperatePop.dismiss();
				}
			}
		});
		// Tapping anywhere on the overlay closes the popup.
		operateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (moreOperatePop != null && moreOperatePop.isShowing()) {
					moreOperatePop.dismiss();
				}
			}
		});
	}

	/**
	 * Only what 0 is handled; it carries the drawn bean from getPanViewStartPos.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					ShakePrizeBean bean = (ShakePrizeBean) msg.obj;
					initPopWindows(bean);
					break;
			}
		}
	};

	private String getNotPrizeText() {
		ArrayList<String> list = prizebean.getUnaward_feedbacks();
		ArrayList<String> unaward_feedbacks = prizebean.getUnaward_feedbacks();
		String info = "很遗憾，没有得奖！";
		if (unaward_feedbacks != null && prizebean.getUnaward_feedbacks().size() > 0) {
			// randomCount falls in 0 to size. With three feedbacks, nextInt(4) gives 0 to 3: 0
			// keeps the default text and 2 picks list index 1.
			int randomCount = getRandomCount(list.size() + 1);
			// randomCount 为 0 时使用默认文案
			if (randomCount > 0 && list.size() > randomCount - 1) {
				String str = list.get(randomCount - 1);
				// An empty feedback entry falls back to a default line ending in an ASCII "!".
				info = TextUtils.isEmpty(str) ? "很遗憾，没有得奖!" : str;
			}
		}
		return info;
	}

	private int getRandomCount(int maxCount) {
		Random rand = new Random();
		// maxCount must be positive or nextInt throws; the only caller passes at least 2.
		int inx = rand.nextInt(maxCount);
		return inx;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// panView is null when the content was never built, for example while login is still
		// pending.
		if (panView != null)
			panView.recycleBitMap();
	}
}
