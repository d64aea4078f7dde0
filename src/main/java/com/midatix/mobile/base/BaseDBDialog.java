/*
 * Data-binds a subclass layout into a dialog and reports touches outside the dialog window.
 * onCreate inflates the layout from getLayoutId into a full-size LinearLayout and makes that the
 * content view. It then calls initData and, after that, initListener. Each onStart installs a
 * decor-view touch listener that turns an ACTION_UP outside the window into onTouchOutside, which
 * does nothing unless overridden. The three-ratio onStart overload first sizes and places the
 * window for the current orientation.
 */
package com.midatix.mobile.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midatix.mobile.callback.DialogOutsideCallBack;
import com.midatix.mobile.utils.LogUtil;

/**
 * 对话框基类
 */
public abstract class BaseDBDialog<V extends ViewDataBinding> extends Dialog implements DialogOutsideCallBack {

    /**
     * Null until onCreate runs. V must be the binding class generated for the layout that
     * getLayoutId returns, or a subclass reading this field as V fails with a ClassCastException.
     */
    protected V binding;
    /**
     * Kept from the constructor because the three-ratio onStart needs an Activity to measure the
     * display.
     */
    public Activity activity;

    public BaseDBDialog(@NonNull Activity context) {
        super(context);
        this.activity = context;
    }

    public BaseDBDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
        this.activity = context;
    }

    protected BaseDBDialog(@NonNull Activity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.activity = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("BaseDBDialog onCreate");
        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Passing the container as parent with attachToRoot false makes the root's XML layout
        // params resolve as LinearLayout params; the root is then added by hand on the next line.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), getLayoutId(), layout, false);
        layout.addView(binding.getRoot());
        setContentView(layout);
        // Both hooks run after setContentView, so binding and its views already exist when data is
        // set up and listeners are attached.
        initData();
        initListener();
    }

    /**
     * 设置获取焦点
     */
    public void setFocus(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.requestFocusFromTouch();
    }

    @SuppressLint("ClickableViewAccessibility")
    public BaseDBDialog setOnOutSideListener() {
        // Replaces any touch listener already on the decor view, so the call made on each onStart
        // still leaves only one listener.
        getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (isOutOfBounds(getContext(), event)) {
                        onTouchOutside();
                    }
                }
                // Returning true for every event, ACTION_DOWN included, keeps the rest of each
                // gesture, and so its ACTION_UP, coming to this listener.
                return true;
            }
        });
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        setOnOutSideListener();
    }

    /**
     * Not a lifecycle callback: a subclass calls it from its own onStart override in place of
     * super.onStart(). widthRatio and landscapeRatio are used only in landscape, and portraitRatio
     * only in portrait.
     */
    protected void onStart(float widthRatio, float landscapeRatio, float portraitRatio) {
        super.onStart();
        adjustWindowLayout(activity, widthRatio, landscapeRatio, portraitRatio);
        setOnOutSideListener();
    }

    /*** 外部触摸回调，默认不处理* */
    @Override
    public void onTouchOutside() {
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * 调整弹窗布局以适应不同屏幕方向。
     *
     * @param context 应用的上下文
     */
    public void adjustWindowLayout(Context context, float maxWidthRatioLandScape,
                                          float maxHeightRatioLandScape,
                                          float maxHeightRatioPortrait) {
        LogUtil.e("adjustWindowLayout 1");

        // 检查上下文是否为Activity
        if (!(context instanceof Activity)) {
            LogUtil.e("adjustWindowLayout should be called with an Activity context");
            return;
        }

        Activity activity = (Activity) context;
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        if (defaultDisplay == null) {
            LogUtil.e("Failed to get window manager or display");
            return;
        }

        Point size = new Point();
        defaultDisplay.getSize(size);

        int screenWidth = size.x;
        int screenHeight = size.y;

        // Orientation comes from comparing width with height, so a square display takes the
        // portrait branch. For example, 2400x1080 with ratios 0.5 and 0.75 gives a centered
        // 1200x810 window, and 1080x2400 with 0.75 gives a 1080x1800 window at the bottom.
        if (screenWidth > screenHeight) {
            // 横屏模式
            adjustForLandscapeMode(screenWidth, screenHeight, maxWidthRatioLandScape,
                    maxHeightRatioLandScape);
        } else {
            // 竖屏模式
            adjustForPortraitMode(screenWidth, screenHeight, maxHeightRatioPortrait);
        }
    }


    private void adjustForLandscapeMode(int screenWidth, int screenHeight,
                                        float maxWidthRatioLandScape,
                                        float maxHeightRatioLandScape) {
        // 计算最大宽度和高度
        int maxWidth = (int) (screenWidth * maxWidthRatioLandScape);
        // Both casts truncate, dropping any fractional pixel.
        int maxHeight = (int) (screenHeight * maxHeightRatioLandScape);

        LogUtil.i("height = " + screenHeight + " , screenContentHeight = "
                + maxHeight + ", screenWidth = " + maxWidth);

        getWindow().setLayout(maxWidth, maxHeight);
        getWindow().setGravity(Gravity.CENTER);
    }

    private void adjustForPortraitMode(int screenWidth, float screenHeight, float maxHeightRatioPortrait) {
        // 设置弹窗宽度和高度
        int screenContentHeight = (int) (screenHeight * maxHeightRatioPortrait);
        // Portrait always uses the full measured width; only the height follows the ratio.
        getWindow().setLayout(screenWidth, screenContentHeight);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    // 判断坐标是否在弹窗之外
    private boolean isOutOfBounds(Context context, MotionEvent event) {
        // Coordinates are relative to the decor view the listener sits on. The slop widens its
        // bounds, so with a slop of 16 and a width of 800, an x of 810 counts as inside and 817 as
        // outside.
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();

        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }


}
