package com.zenrivik.book.mj_service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * Floating study window. A logo sits at the left or right screen edge in its own window; it can be
 * dragged and snaps back to the nearer edge, and a few seconds after it settles it is tucked
 * partly off screen. Tapping the logo swaps it for the left or right panel (by the edge it is on);
 * touching the logo inside that panel swaps back. With an Activity context the window belongs to
 * that activity and onDestoryed runs when it is destroyed; otherwise it is an overlay window
 * (TYPE_APPLICATION_OVERLAY, TYPE_PHONE before O), which needs the draw-over-apps permission.
 */
public abstract class BaseFloatDailog {
    private static final long SHRINK_DELAY_MS = 3000;

    private final Context mContext;
    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mLogoParams = new WindowManager.LayoutParams();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private View mLogoView, mLeftView, mRightView, mOpenedView;
    private Application.ActivityLifecycleCallbacks mLifecycle;
    private boolean mShowing;
    private boolean mOnLeft = true;
    private boolean mDragging;
    private float mDownRawX, mDownRawY;
    private int mStartX, mStartY;

    public BaseFloatDailog(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Panel shown when the logo sits on the left edge; the listener closes it from its logo. */
    protected abstract View getLeftView(LayoutInflater inflater, View.OnTouchListener touchListener);

    /** Panel shown when the logo sits on the right edge; the listener closes it from its logo. */
    protected abstract View getRightView(LayoutInflater inflater, View.OnTouchListener touchListener);

    protected abstract View getLogoView(LayoutInflater inflater);

    /** Undoes the tucked-away look when the logo is touched. */
    protected abstract void resetLogoViewSize(int logoWidth, View logoView);

    /**
     * While dragging: isDragging true and fraction the horizontal distance from the start over
     * half the screen width (0..1). On release it is called once with false and 0.
     */
    protected abstract void dragingLogoViewOffset(View logoView, boolean isDragging, boolean isLeft, float fraction);

    protected abstract void shrinkLeftLogoView(View logoView);

    protected abstract void shrinkRightLogoView(View logoView);

    protected abstract void leftOrRightViewClosed(View view);

    protected abstract void leftViewOpened(View leftView);

    protected abstract void rightViewOpened(View rightView);

    /** The owning activity was destroyed (Activity context only). */
    protected abstract void onDestoryed();

    public Context getContext() {
        return mContext;
    }

    /** True when the window belongs to an activity rather than being a system overlay. */
    public boolean isApplictionDialog() {
        return mContext instanceof Activity;
    }

    public void show() {
        if (mShowing) {
            return;
        }
        if (mLogoView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            mLogoView = getLogoView(inflater);
            mLogoView.setOnTouchListener(mLogoTouch);
            // The right panel is built first: a subclass may fill the right panel's views while
            // building the left one.
            mRightView = getRightView(inflater, mPanelTouch);
            mLeftView = getLeftView(inflater, mPanelTouch);
            if (isApplictionDialog()) {
                mLogoParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mLogoParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                mLogoParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            mLogoParams.format = PixelFormat.RGBA_8888;
            mLogoParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            mLogoParams.gravity = Gravity.TOP | Gravity.LEFT;
            mLogoParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mLogoParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mLogoParams.x = 0;
            mLogoParams.y = mContext.getResources().getDisplayMetrics().heightPixels / 3;
        }
        mWindowManager.addView(mLogoView, mLogoParams);
        mShowing = true;
        if (isApplictionDialog()) {
            watchActivity();
        }
        scheduleShrink();
    }

    public void dismiss() {
        if (!mShowing) {
            return;
        }
        mHandler.removeCallbacks(mShrink);
        mWindowManager.removeView(mOpenedView != null ? mOpenedView : mLogoView);
        mOpenedView = null;
        mShowing = false;
        if (mLifecycle != null) {
            ((Activity) mContext).getApplication().unregisterActivityLifecycleCallbacks(mLifecycle);
            mLifecycle = null;
        }
    }

    private void scheduleShrink() {
        mHandler.removeCallbacks(mShrink);
        mHandler.postDelayed(mShrink, SHRINK_DELAY_MS);
    }

    private final Runnable mShrink = new Runnable() {
        @Override
        public void run() {
            if (mShowing && mOpenedView == null) {
                if (mOnLeft) {
                    shrinkLeftLogoView(mLogoView);
                } else {
                    shrinkRightLogoView(mLogoView);
                }
            }
        }
    };

    private void openPanel() {
        mHandler.removeCallbacks(mShrink);
        mWindowManager.removeView(mLogoView);
        mOpenedView = mOnLeft ? mLeftView : mRightView;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(mLogoParams);
        params.gravity = Gravity.TOP | (mOnLeft ? Gravity.LEFT : Gravity.RIGHT);
        params.x = 0;
        mWindowManager.addView(mOpenedView, params);
        if (mOnLeft) {
            leftViewOpened(mOpenedView);
        } else {
            rightViewOpened(mOpenedView);
        }
    }

    private void closePanel() {
        if (mOpenedView == null) {
            return;
        }
        View closed = mOpenedView;
        mWindowManager.removeView(closed);
        mOpenedView = null;
        mWindowManager.addView(mLogoView, mLogoParams);
        leftOrRightViewClosed(closed);
        scheduleShrink();
    }

    private final View.OnTouchListener mLogoTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mHandler.removeCallbacks(mShrink);
                    resetLogoViewSize(v.getWidth(), v);
                    mDownRawX = event.getRawX();
                    mDownRawY = event.getRawY();
                    mStartX = mLogoParams.x;
                    mStartY = mLogoParams.y;
                    mDragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE: {
                    float dx = event.getRawX() - mDownRawX;
                    float dy = event.getRawY() - mDownRawY;
                    if (!mDragging && Math.hypot(dx, dy) < mTouchSlop) {
                        return true;
                    }
                    mDragging = true;
                    mLogoParams.x = mStartX + (int) dx;
                    mLogoParams.y = mStartY + (int) dy;
                    mWindowManager.updateViewLayout(v, mLogoParams);
                    float half = mContext.getResources().getDisplayMetrics().widthPixels / 2f;
                    dragingLogoViewOffset(v, true, mOnLeft, Math.min(1f, Math.abs(dx) / half));
                    return true;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mDragging) {
                        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
                        mOnLeft = mLogoParams.x + v.getWidth() / 2 < screenWidth / 2;
                        mLogoParams.x = mOnLeft ? 0 : screenWidth - v.getWidth();
                        mWindowManager.updateViewLayout(v, mLogoParams);
                        dragingLogoViewOffset(v, false, mOnLeft, 0);
                        mDragging = false;
                        scheduleShrink();
                    } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        openPanel();
                    } else {
                        scheduleShrink();
                    }
                    return true;
                default:
                    return false;
            }
        }
    };

    private final View.OnTouchListener mPanelTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                closePanel();
            }
            return true;
        }
    };

    private void watchActivity() {
        mLifecycle = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == mContext) {
                    onDestoryed();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        };
        ((Activity) mContext).getApplication().registerActivityLifecycleCallbacks(mLifecycle);
    }
}
