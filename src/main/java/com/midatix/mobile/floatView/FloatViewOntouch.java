package com.midatix.mobile.floatView;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.midatix.mobile.utils.SPUtil;
import com.midatix.mobile.utils.ScreenUtils;

public class FloatViewOntouch implements View.OnTouchListener {
    private static FloatViewOntouch instance =null;
    private Context mContext;
    private int lastX,lastY,dx,dy;
    private FloatView mFloatLayout;
    private Handler mHander;
    private boolean mIsFloatSmall = false,mIsPopShow = false,mIsSendMsg,mIsStartTimer = false;
    private boolean isRecodePosition = false;
    private int recodeX,recodeY;
    private final int POSITIONLEFT = 10013,POSITIONRIGHT = 10022;
    public int mScreenY;
    private int mScreenX;
    private int screenWidth, screenHeight;
    private int mPosition = POSITIONLEFT;

    public static FloatViewOntouch getInstance(){
        if (instance == null){
            instance = new FloatViewOntouch();
        }
        return instance;
    }

    public void setGrFloatViewOntouch(Context context, Handler hander, FloatView floatLayout,int parentWidth,int parentHeight){
        this.mHander = hander;
        this.mFloatLayout = floatLayout;
        mContext = context;
        screenWidth = ScreenUtils.getScreenWidth(mContext);
        screenHeight = ScreenUtils.getScreenHeight(mContext);
        //横屏时，需与父视图的宽度做处理
        if (screenWidth > screenHeight) {
            if (screenWidth> parentWidth && parentWidth != 0) {
                int end_w = screenWidth - parentWidth;
                //如果宽度差值小于屏幕宽度的4分之1，则取父视图的宽度
                if (end_w < screenWidth / 4) {
                    screenWidth = parentWidth;
                }
            }
        }else {
            if (screenHeight> parentHeight && parentHeight != 0) {
                screenHeight = parentHeight;
            }
        }
    }

    public void setIsFloatSmall(boolean isSmall){
        mIsFloatSmall = isSmall;
    }

    public boolean isRecodePosition() {
        return isRecodePosition;
    }

    public void setRecodePosition(boolean isRecodePosition,int x,int y) {
        this.isRecodePosition = isRecodePosition;
        recodeX = x;
        recodeY = y;
        if (isRecodePosition){
            mScreenY = y;
            isNotMove = true;
        }
    }

    public void setIsPopShow(boolean mIsPopShow) {
        this.mIsPopShow = mIsPopShow;
    }

    private boolean isNotMove = true;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean flag = false;
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                if (mIsFloatSmall) {
                    Message msg = mHander.obtainMessage();
                    msg.what = 10021;
                    msg.obj = false;
                    mHander.sendMessage(msg);
                    mIsSendMsg = false;
                    return true;
                }
                lastX =(int) event.getRawX();
                lastY =(int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsStartTimer){
                    Message msg = mHander.obtainMessage();
                    msg.what = 10023;
                    mHander.sendMessage(msg);
                    mIsStartTimer = false;
                }
                if (!mIsSendMsg)
                    break;
                if (mIsPopShow){
                    break;
                }
                if (isRecodePosition){
                    if (lastX != 0 && mScreenX == 0 && mPosition == POSITIONRIGHT){
                        if (recodeX != 0) {
                            mScreenX = recodeX;
                            recodeX = 0;
                        }
                    }
                    if (lastY != 0 && mScreenY == 0) {
                        if (recodeY != 0) {
                            mScreenY = recodeY;
                            recodeY = 0;
                        }
                    }
                }
                //移动手指时 X轴的差值+起始移动点x坐标和Y轴的差值+起始移动点y坐标
                dx = (int) event.getRawX()-lastX+mScreenX;
                dy = (int)event.getRawY()-lastY+mScreenY;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mFloatLayout.getContentView().measure(0, 0);
                    int w = mFloatLayout.getContentView().getHeight();
                    if (screenWidth > screenHeight) {
                        //防止浮标脱离屏幕
                        if (dx > screenWidth-w) {
                            dx = screenWidth - w;
                        }
                    } else {
                        if (dy > screenHeight - w) {
                            dy = screenHeight - w;
                        }
                    }
                }
                mFloatLayout.update(dx,dy,-1,-1);
                isNotMove = false;
                break;
            case MotionEvent.ACTION_UP:
                mIsSendMsg = true;
                if (!isNotMove)
                    mScreenY = dy;
                Message message = isNotMove ?floatViewToGo(v,event,mHander.obtainMessage()):floatViewToGo(v,event,mHander.obtainMessage());
                if (Math.abs((int)event.getRawX() - lastX)<10&&Math.abs((int)event.getRawY() - lastY)<10)  {
                    flag = false;message.obj = false;mHander.sendMessage(message);
                }else{ flag = true;message.obj = true;mHander.sendMessage(message);}
                break;
        }
        return flag;
    }


    private Message floatViewToGo(View v, MotionEvent event, Message msg){
        //获取当前在屏幕上的位置
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        //左侧贴边
        if (location[0]<screenWidth>>1){
            mScreenX = 0;
            mFloatLayout.update(0,mScreenY,-1,-1);
            SPUtil.share("hyper_float_position",mScreenX+"|"+mScreenY);
            msg.what = POSITIONLEFT;
            mPosition = POSITIONLEFT;
        //右侧贴边
        }else {
            mScreenX = screenWidth;
            //减去浮标的宽度，让浮标回弹和右侧屏幕贴边
            mFloatLayout.getContentView().measure(0,0);
            int fw = mFloatLayout.getContentView().getWidth();
            int x = mScreenX-fw;
            mFloatLayout.update(x,mScreenY,-1,-1);
            SPUtil.share("hyper_float_position",x+"|"+mScreenY);
            msg.what = POSITIONRIGHT;
            mPosition = POSITIONRIGHT;
        }
        return msg;
    }

    public void isFloatHint(boolean num,int what){
        if (mHander != null) {
            Message msg = mHander.obtainMessage();
            msg.obj = num;
            msg.what = what;
            mHander.sendMessage(msg);
        }
    }

    public void isStartTimer(boolean isStart){
        mIsStartTimer = isStart;
    }

    public void onDestory() {
        lastX =0;
        lastY=0;
        dx=0;
        dy=0;
        mScreenX = 0;
        mScreenY = 0;
        mPosition = POSITIONLEFT;
    }
}
