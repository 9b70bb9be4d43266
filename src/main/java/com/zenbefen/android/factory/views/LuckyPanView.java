/*
 * Draws a prize wheel on a transparent SurfaceView from a background thread and spins it so it
 * stops in a chosen sector. setIcons fixes the sector count and the icon sizes. surfaceCreated
 * builds the paints and the sector square, then starts run, which redraws every 50 ms while mSpeed
 * is non-zero. luckyStart picks a speed and the wheel turns at that rate until luckyEnd resets the
 * angle and turns on a slowdown of one degree per frame. When the wheel stops, the listener fires.
 * mStartAngle is shared between the render thread and callers, and draw skips every frame until
 * icons are set.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zenbefen.android.factory.shakebase.R;

/**
 *
 * @description 大转盘
 */
public class LuckyPanView extends SurfaceView implements SurfaceHolder.Callback,Runnable{

	private SurfaceHolder mHolder;
	private Canvas mCanvas;
	private Thread t;
	/**
	 * Written by the UI thread in the surface callbacks and read by the render loop; volatile so
	 * the loop sees the stop request.
	 */
	private volatile boolean isRunning;
	/**
	 * Flipped on every drawn frame to alternate the two background bitmaps; not the same as the
	 * public isStart(), which reports whether the wheel is moving.
	 */
	private boolean isStart;
	/**
	 * Set by luckyEnd so each frame takes 1 off mSpeed; cleared when the speed reaches zero or a
	 * new spin starts.
	 */
	private boolean isShouldEnd;
	
	private String[] mStrs;
	public  Bitmap[] mImgsBitmap;
	private Bitmap mBgBitmap,mBgBitmap2,mBgStartBitmap;
	/** 扇区颜色 */
	private int mColors[] = new int[] { 0xFFFED504,0xFFFEC109,0xFFFED504,0xFFFEC109,0xFFFED504,
			0xFFFEC109,0xFFFED504,0xFFFEC109,0xFFFED504,0xFFFEC109,0xFFFED504,0xFFFEC109,0xFFFED504,0xFFFEC109};
	private int mPadding;
	private RectF mRange = new RectF();
	private int mRadius;
	private Paint mArcPaint;
	private Paint mTextPaint;
	private float mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
			20, getResources().getDisplayMetrics());
	/** 速度 */
	private double mSpeed ;
	/**
	 * Angle of the first sector in degrees, grown by mSpeed each frame without wrapping; draw and
	 * luckyEnd change it under this object's lock.
	 */
	private volatile float mStartAngle = 0;
	/** 中心 */
	private int mCenter;
	private int mItemCount ;
	
	/**
	 * Half a sector in whole degrees, used to aim each icon at the middle of its sector.
	 */
	private float halfAngle;
	private float roateAngle;
	/**
	 * width and height form the box each unrotated icon is fitted to, chosen by
	 * setImgWidthAndHeight from the icon count.
	 */
	private int width;
	private int height;
	
	public ILuckyPanPrizeListener mListener;
	
	
	/**
	 * Called from whichever thread runs draw, normally the render thread, on the frame where a
	 * spin comes to rest.
	 */
	public interface ILuckyPanPrizeListener {
	 public void onCilckPrize();
	}
	
	public LuckyPanView(Context context) {
		this(context,null);
	}
	
	/**
	 * Registers for surface callbacks and decodes the background, second background and
	 * start-button bitmaps; the surface is transparent and drawn above the window, so the corners
	 * outside the wheel show what lies behind.
	 */
	public LuckyPanView(Context context,AttributeSet attrs) {
		super(context, attrs);
		
		mHolder = getHolder();
		mHolder.addCallback(this);
		mBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shakeradiovisor_lackypan_bg);
		mBgBitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.shakeradiovisor_lackypan_bg2);
		mBgStartBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shakeradiovisor_turn_start);
		setZOrderOnTop(true);// 置于Activity之上  
		mHolder.setFormat(PixelFormat.TRANSPARENT);// 设置为透明  
		setFocusableInTouchMode(true);  
		this.setKeepScreenOn(true);
	}
	
	/**
	 * 设置奖品名称
	 * @param mStrs
	 */
	public void setText(String[] mStrs) {
		this.mStrs = mStrs;
	}
	/**
	 * 设置奖品图标
	 * @param mImgsBitmap
	 */
	public void setIcons(Bitmap[] mImgsBitmap) {
		this.mImgsBitmap = mImgsBitmap;
		//有图标时，按图标数量确定扇区数
		if(mImgsBitmap!=null && mImgsBitmap.length>0){
			int length = mImgsBitmap.length;
			this.mItemCount = length;
			
			// Integer division: with 8 icons this gives 22, not 22.5, and roateAngle becomes 112.
			this.halfAngle = 360/length/2;
			this.roateAngle = 360/length/2 + 90;
			setImgWidthAndHeight(length);
		}
		// Draws one frame at once on the calling thread; if the surface does not exist yet,
		// lockCanvas returns null and nothing is drawn.
		draw();
	}
	
	private void setImgWidthAndHeight(int imgSize) {
		// Only 4, 6 and 8 icons get their own sizes; any other count uses 140 by 140.
		switch (imgSize) {
		case 4:
			this.width=280;
			this.height=280;
			break;

		case 6:
			this.width=240;
			this.height=240;
			break;
			
       case 8:   
			this.width=200;
			this.height=200;
			break;

		default:
			this.width=140;
			this.height=140;
			break;
		}
		
	}
	
	
	/**
	 * 设置扇区颜色
	 * @param mColors
	 */
	public void setColors(int[] mColors) {
		this.mColors = mColors;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Forces a square view. Example: 1080 by 1200 with 20 px padding on each side gives
		// mRadius 1040 and mCenter 540, so mRadius is the side of the square the sectors fill.
		int min = Math.min(getMeasuredWidth(), getMeasuredHeight());
		mPadding = getPaddingLeft();
		mRadius = min - getPaddingLeft() - getPaddingRight();
		mCenter = min / 2;
		setMeasuredDimension(min,min);
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		mArcPaint = new Paint();
		mArcPaint.setAntiAlias(true);
		mArcPaint.setDither(true);
		
		mTextPaint = new Paint();
		mTextPaint.setColor(0xffffffff);
		mTextPaint.setTextSize(mTextSize);
		
		// Square of side mRadius that starts at the left padding on both axes, so the top padding
		// is not used.
		mRange = new RectF(getPaddingLeft(), getPaddingLeft(),
				mRadius + getPaddingLeft(), mRadius + getPaddingLeft());
		
		// The render thread starts here and is joined in surfaceDestroyed, so each surface
		// lifetime gets a new thread.
		isRunning = true;
		t = new Thread(this);
		t.start();
	}
	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		
		
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		isRunning = false;
		try {
			// Waits for the loop to finish so no frame locks the surface after it is gone; an
			// interrupt is flagged again, not lost.
			t.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
	
	@Override
	public void run() {
		// One frame is drawn first so the wheel shows even while still.
		draw();
		while (isRunning) {
			long start = System.currentTimeMillis();
			
			// While the wheel is still, no frames are drawn, so the background stops alternating
			// until the next spin.
			if(mSpeed != 0){
				draw();
			}

			long end = System.currentTimeMillis();
			try {
				// Paces the loop to about one pass per 50 ms; a pass that takes longer is followed
				// at once by the next.
				if (end - start < 50) {
					Thread.sleep(50 - (end - start));
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
	}
	
	
	private void drawStart() {
		// Start-button image in a fixed 250 by 307 px box around the center, reaching 167 px up
		// and 140 px down.
		Rect rect = new Rect(mCenter-125, mCenter-167, mCenter+125, mCenter+140);
		mCanvas.drawBitmap(mBgStartBitmap, null, rect, null);
	}
	
	
	private void draw() {
		try {
			mCanvas = mHolder.lockCanvas();
			// Nothing is drawn until icons are set; a locked canvas is still posted in finally.
			if (mCanvas != null && mImgsBitmap!=null && mImgsBitmap.length>0) {

				// 绘制背景
				drawBg();
				
				float tmpAngle = mStartAngle;
				// Float division, so 7 sectors of about 51.4 degrees cover the full circle. mColors
				// needs at least mItemCount entries.
				float sweepAngle = 360f / mItemCount;
				
				for (int i = 0; i < mItemCount; i++) {
					
					mArcPaint.setColor(mColors[i]);
					// 绘制块块
					mCanvas.drawArc(mRange,tmpAngle, sweepAngle, true, mArcPaint);
					
					// 绘制Icon
					drawIcon(tmpAngle,i);
					tmpAngle += sweepAngle;
				}
				drawStart();
				
				// Read before the angle and speed change, so the stop is caught on the very frame
				// it happens.
				boolean wasSpinning = mSpeed != 0;
				synchronized (this) {
					mStartAngle += mSpeed;
				}
				
				// Once ending, the speed drops by 1 per frame, so a spin at speed v turns about
				// v(v+1)/2 degrees before it stops; luckyStart relies on this.
				if (isShouldEnd) {//isShouldEnd标志则开始减速
					mSpeed -= 1;
				}
				
				// A fractional speed goes below zero on its last step; it is clamped, and the
				// slowdown ends.
				if (mSpeed <= 0) {
					mSpeed = 0;
					isShouldEnd = false;
				}
				
				// Fires once, on the frame where a spin comes to rest.
				if(wasSpinning && mSpeed == 0){//静止
                	if(mListener!=null){//回调转盘事件
                		mListener.onCilckPrize();
                	}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mCanvas != null)
				mHolder.unlockCanvasAndPost(mCanvas);
		}
	}
	
	private void drawBg() {
		mCanvas.drawColor(0x00000000);
		// Switches between the two background images on each frame, so the rim flashes while the
		// wheel spins; the box is inset by half the padding and uses the measured width for both
		// sides.
		if(isStart){
			mCanvas.drawBitmap(mBgBitmap, null, new Rect(mPadding / 2, mPadding / 2, 
					getMeasuredWidth() - mPadding / 2, getMeasuredWidth() - mPadding / 2), null);
		}else{
			mCanvas.drawBitmap(mBgBitmap2, null, new Rect(mPadding / 2, mPadding / 2, 
					getMeasuredWidth() - mPadding / 2, getMeasuredWidth() - mPadding / 2), null);
		}
		isStart = !isStart;
	}
	public void  calInExactArea(float mCurrentDegress){
 	        float rotation = (float) ((mCurrentDegress + 90 ) % 360.0);	    
	        for (int i = 0, cnt = mItemCount; i < cnt; i++) {
				float from = 360 - (360 / cnt) * (i + 1);// 每个区域的最小角度，所以用360减，按逆时针旋转
				float end = 360 + from - i * (360 / cnt);// 最大角度 

				if(rotation > from && rotation < end){
	                break;
	            }
			}
	        
	}

	private void drawIcon(float startAngle,int i){
		int imgWidth = mRadius / 6;
		// Middle of the sector in radians: its start angle plus halfAngle.
		float angle = (float) ((halfAngle + startAngle) * (Math.PI / 180)); 
		// Icons sit halfway between 100 px from the center and mRadius/2; with mRadius 1040 that
		// is 100 + 210 = 310 px out.
		int x = (int) (mCenter + (100 + (mRadius/2 - 100)/2 ) * Math.cos(angle));
		int y = (int) (mCenter + (100 + (mRadius/2 - 100)/2 ) * Math.sin(angle));
		
		// Multiplying by PI here and dividing by 180 on the next line turns roateAngle +
		// startAngle into radians.
		float rotation = (float) ((roateAngle + startAngle) * Math.PI);
		double rotationValue = rotation / 180;
		double sinV = Math.abs(Math.sin(rotationValue));
		double cosV = Math.abs(Math.cos(rotationValue));
		// Size of the upright box that holds a width-by-height rectangle rotated by that angle; at
		// 45 degrees a 200 by 200 icon needs about 282 by 282, so the icon keeps its size as it
		// turns.
		int sw = (int) (this.width * cosV + this.height * sinV);
		int sh = (int) (this.height * cosV + this.width * sinV);
		
		Rect rect1 = new Rect(x-sw/2, y-sh/2, x+sw/2, y+sh/2);
		// Rotating by the middle angle plus 90 points the icon's top away from the center; a new
		// bitmap is made for each icon on each frame.
		Bitmap rotateBitmap = rotateBitmap(mImgsBitmap[i], roateAngle + startAngle);
		mCanvas.drawBitmap(rotateBitmap, null, rect1, null);
	}
	
	/**
	 * 在饼块上绘制文本
	 * @param startAngle 
	 * @param sweepAngle 
	 * @param string
	 */
	private void drawText(float startAngle, float sweepAngle, String string) {
		Path path = new Path();
		path.addArc(mRange, startAngle, sweepAngle);
		float textWidth = mTextPaint.measureText(string);
		
		
		float hOffset = (float) (mRadius * Math.PI / mItemCount / 2 - textWidth / 2);
		float vOffset = mRadius / 2 / 6;
		mCanvas.drawTextOnPath(string, path, hOffset, vOffset, mTextPaint);
	}
	
	/**
	 * Sets a speed so that, after luckyEnd resets the angle to 0 and the slowdown runs, the total
	 * turn ends in sector luckyIndex after four full turns; until luckyEnd the wheel keeps this
	 * speed, and zero sectors leave it still.
	 */
	public void luckyStart(int luckyIndex) {
		if (mItemCount == 0)
			return;

		// Same sector size as in draw. luckyIndex counts sectors from 0.
		float perAngle = 360f / mItemCount;

		// 转四圈后停在中奖区域的角度范围
		float startAngle = 360 * 4 - (luckyIndex + 1) * perAngle + 278;
		// Target window for the total turn, one sector wide less 14 degrees.
		float endAngle = startAngle + perAngle - 14;
		
		// Solves v(v+1)/2 = a as v = (sqrt(1 + 8a) - 1) / 2. Example: 8 sectors and luckyIndex 0
		// give perAngle 45, startAngle 1673 and endAngle 1704, so v lies between about 57.35 and
		// 57.88.
		float from = (float) ((Math.sqrt(1 + 8 * startAngle) - 1) / 2);//速度下限
		float end = (float) ((Math.sqrt(1 + 8 * endAngle) - 1) / 2);//速度上限
		// A speed of 57.35 adds 57.35, 56.35 and so on down to 0.35 over 58 frames, about 1673
		// degrees in all.
		mSpeed = (float) (from + Math.random() * (end - from));//随机设定速度
		
		// Keeps the speed constant, dropping any end request left from an earlier spin.
		isShouldEnd = false;
	}

	/**
	 * Holds the same lock as the angle update in draw; restarting from 0 makes the stopping
	 * distance from luckyStart count from a known angle.
	 */
	public synchronized void luckyEnd() {
		mStartAngle = 0;
		isShouldEnd = true;
	}
	
	public boolean isStart() {
		// True while the wheel moves, including while it slows down.
		return mSpeed != 0;
	}

	public boolean isShouldEnd() {
		return isShouldEnd;
	}
	
	private   Bitmap   handlerBitmap(Bitmap  bitmap ,float angle) {
		int width=bitmap.getWidth();
		int height=bitmap.getHeight();
		
		Matrix m = new Matrix();
		m.postRotate(angle);
		Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
		return newBitmap;
	}
	/**
	 * Returns a copy of bm rotated by orientationDegree degrees, larger than bm unless the angle
	 * is a multiple of 90; if memory runs out, bm itself is returned.
	 */
	public static Bitmap rotateBitmap(Bitmap bm, float orientationDegree) { 
		Matrix m = new Matrix(); 
		
		m.postRotate(orientationDegree, bm.getWidth(), bm.getHeight());
		m.postScale(1,1);
		boolean filter =true;
		Paint ptfilter=new Paint();
		ptfilter.setAntiAlias(filter);
		Bitmap bitmap = null;
		try {
			bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
		} catch (OutOfMemoryError e) {
		}
		if (bitmap == null) {
			bitmap = bm;
		}
		if (bm != null && !bm.isRecycled()) {
			System.gc();
		}
		return  bitmap ; 
	} 
 
	/**
	 * Recycles and nulls only the start-button bitmap and the first background; icon bitmaps and
	 * mBgBitmap2 are not recycled here.
	 */
	public void recycleBitMap(){
		if(mImgsBitmap!=null && mImgsBitmap.length>0){
			for(Bitmap bitmap:mImgsBitmap){
				if(bitmap!=null &&!bitmap.isRecycled()){
					System.gc();
				}
			 }
			
		}
		if(mBgStartBitmap!=null &&!mBgStartBitmap.isRecycled()){
			mBgStartBitmap.recycle();
			mBgStartBitmap= null;
			System.gc();
		}
		if (mBgBitmap!=null &&!mBgBitmap.isRecycled()) {
			mBgBitmap.recycle();
			mBgBitmap= null;
			System.gc();
		}
	}
	public void setLuckyPanPrizeListener(ILuckyPanPrizeListener mListener) {
		 
		this.mListener= mListener;
		
	}
}
