/*
 * Full-screen door panel that the user drags to the right to unlock. It fills itself with the
 * current wallpaper, follows rightward finger movement by scrolling its content, and on release
 * uses a bouncing Scroller either to slide the content off screen or to snap it back.
 * computeScroll steps that animation on each draw. When a slide-out finishes it sends
 * LockMain.MSG_LOCK_SUCESS to the handler stored through setMainHandler and hides itself.
 */
package com.zenrivik.book.mj_service;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class PullDoorView extends RelativeLayout{
	private ImageView mImgView;
	private Scroller mScroller;
	private int mScreenWidth = 0;
	private int mScreenHeigh = 0;

	/**
	 * Horizontal distance from the press point; only positive values, meaning a rightward drag,
	 * move the view.
	 */
	private int mDelX;
	private int mLastDownX = 0;
	private int mCurryX;
	/**
	 * Set once a release passes the close threshold; computeScroll checks it after the slide-out
	 * animation ends.
	 */
	private boolean mCloseFlag = false;
	private Context mContext;
	/**
	 * Static, so one handler is shared by every instance; setMainHandler must be called before a
	 * close completes, since computeScroll sends to it.
	 */
	private static Handler mainHandler;
	public PullDoorView(Context context) {
		super(context);
		mContext = context;
		setupView();
	}
	public PullDoorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setupView();
	}

	private void setupView() {
		BounceInterpolator interp = new BounceInterpolator();
		// BounceInterpolator makes every scroller animation, both closing and snapping back, end
		// with a bounce.
		mScroller = new Scroller(mContext, interp);
		
		WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metric = new DisplayMetrics();
		Display texDisplay = windowManager.getDefaultDisplay();
		texDisplay.getMetrics(metric);
		mScreenHeigh = metric.heightPixels;
		mScreenWidth = metric.widthPixels;
		WallpaperManager mWm = null;
		mWm = WallpaperManager.getInstance(mContext);
		
		// Assumes the wallpaper drawable is a BitmapDrawable; its bitmap is stretched to a fixed
		// 480 by 800 and becomes the image view's background.
		BitmapDrawable drawable = (BitmapDrawable) mWm.getDrawable();
	    Bitmap bitmap = drawable.getBitmap();
	    bitmap = Bitmap.createScaledBitmap(bitmap, 480, 800, false);//固定锁屏宽高
		BitmapDrawable bmpDraw = new BitmapDrawable(bitmap);
		
		// Fully transparent, so whatever lies behind shows through as the door slides away.
		setBackgroundColor(Color.argb(0, 0, 0, 0));

		mImgView = new ImageView(mContext);
		mImgView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		mImgView.setScaleType(ImageView.ScaleType.FIT_XY);
		// If setting the wallpaper background throws, a half-transparent magenta fill is used
		// instead.
		try {
			mImgView.setBackgroundDrawable(bmpDraw);
		} catch (Exception e) {
			mImgView.setBackgroundColor(Color.argb(127, 255, 0, 255));
		}
		addView(mImgView);
	}
	/**
	 * Sets the foreground image, drawn over the wallpaper background and stretched with FIT_XY.
	 */
	public void setBgImage(int resId){
		mImgView.setImageResource(resId);
	}
	public void setBgImage(Drawable drawable){
		mImgView.setImageDrawable(drawable);
	}

	/**
	 * invalidate triggers a draw, which calls computeScroll and keeps the animation stepping.
	 */
	public void startBounceAnim(int startX, int dx, int duration) {
		mScroller.startScroll(startX, 0, dx, 0, duration);
		invalidate();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastDownX = (int)event.getX();
			System.err.println("ACTION_DOWN=" + mLastDownX);
			// Returning true claims the gesture, so the following MOVE and UP events reach this
			// view.
			return true;
		case MotionEvent.ACTION_MOVE:
			mCurryX = (int)event.getX();
			System.err.println("ACTION_MOVE=" + mCurryX);
			mDelX = mCurryX - mLastDownX;
			// Leftward movement is ignored rather than reset, so the view keeps its last rightward
			// offset.
			if (mDelX > 0){
				scrollTo(-mDelX, 0);
			}
			System.err.println("-------------  " + mDelX);
			break;
		case MotionEvent.ACTION_UP:
			mCurryX = (int)event.getX();
			mDelX = mCurryX - mLastDownX;
			// Animates only after a rightward drag or while the view is displaced.
			if (mDelX > 0 || getScrollX() != 0) {
				// Example with a 1080-pixel-wide screen: the threshold is 432, so releasing after
				// 500 pixels slides the content a further full width right in 300 ms and marks it
				// for closing, while releasing after 300 pixels scrolls back to 0 over 1000 ms.
				if (mDelX > (mScreenWidth / 2.5)) {
					startBounceAnim(getScrollX(), -mScreenWidth, 300);
					mCloseFlag = true;
				} else {
					startBounceAnim(getScrollX(), -getScrollX(), 1000);
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void computeScroll() {
		// While the scroller runs, each frame scrolls to its current position and posts another
		// invalidate; once it stops with the close flag set, the lock message is sent and the view
		// is hidden.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			Log.i("scroller", "getCurrX()= "+mScroller.getCurrX()+"     getCurrY()="+mScroller.getCurrY() +"  getFinalY() =  "+ mScroller.getFinalY());
			postInvalidate();
		} else{
			if(mCloseFlag){
				mainHandler.obtainMessage(LockMain.MSG_LOCK_SUCESS).sendToTarget();
				setVisibility(View.GONE);
			}
			
		}
	}
	public static void setMainHandler(Handler handler){
		PullDoorView.mainHandler = handler ;
	}

}
