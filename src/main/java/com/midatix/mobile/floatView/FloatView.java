package com.midatix.mobile.floatView;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.midatix.mobile.HyAPI;
import com.midatix.mobile.base.HyCode;
import com.midatix.mobile.base.HySDK;
import com.midatix.mobile.bean.BaseInfo;
import com.midatix.mobile.bean.CheckMsg;
import com.midatix.mobile.bean.WebParams;
import com.midatix.mobile.control.LoginControl;
import com.midatix.mobile.http.common.util.DensityUtil;
import com.midatix.mobile.utils.AppUtils;
import com.midatix.mobile.utils.DevicesUtil;
import com.midatix.mobile.utils.LogUtil;
import com.midatix.mobile.utils.SPUtil;
import com.midatix.mobile.utils.ScreenUtils;
import com.midatix.mobile.utils.UiMessageUtils;
import com.midatix.mobile.web.CustomWebChromeClient;
import com.midatix.mobile.web.CustomWebViewClient;
import com.midatix.mobile.web.WebViewManager;
import com.midatix.mobile.widget.FixedPopupWindow;

import java.util.Timer;
import java.util.TimerTask;

import rotd.gp.R;

public class FloatView extends FixedPopupWindow implements View.OnClickListener {
    private static FloatView mInstance = null;
    private Activity mContext;
    private ImageButton mFloatView;
    private View mFloatLayout,mMsgState;
    private Timer mTimer;
    private final int POSITIONLEFT = 10013,POSITIONRIGHT = 10022;
    private int mPosition = POSITIONLEFT;
    private boolean mIsFloatViewSmall,mIsPopMenuShow;
    private int mCnt,screenWidth,parentWidth,parentHeight;
    private View mParentView;
    private CheckMsg checkMsg;
    private final int CHECKMSG = 8;
    private int msg_count = 0;


    public static FloatView getInstance(){
        if (mInstance==null){
            mInstance = new FloatView();
        }
        return mInstance;
    }

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case POSITIONLEFT:
                case POSITIONRIGHT:
                    mPosition = msg.what;
                    startTimer();
                    break;
                case 10017:
                    if (!mIsFloatViewSmall) {
                        startTimer();
                    }
                    mFloatLayout.setVisibility(View.VISIBLE);
                    FloatViewOntouch.getInstance().setIsPopShow(false);
                    break;
                case 10020:
                    mIsPopMenuShow = true;
                    FloatViewOntouch.getInstance().setIsPopShow(true);
                    cancelTimer();
                    break;
                case 10021:
                    mFloatView.setBackgroundResource(R.drawable.hyper_toolbar_normalbtn);
                    mIsFloatViewSmall = false;
                    FloatViewOntouch.getInstance().setIsFloatSmall(false);
                    checkMsgStatus(msg_count);
                    startTimer();
                    break;
                case 10023:
                    cancelTimer();
                    break;
                case 10024:
                    FloatViewOntouch.getInstance().setIsPopShow(false);
                    break;
                case 10025:
                    mIsPopMenuShow = false;
                    FloatViewOntouch.getInstance().setIsPopShow(false);
                    startTimer();
                    break;
                case 10002:
                    mFloatLayout.setVisibility(View.GONE);
                    break;
                case CHECKMSG:
                    msg_count = (int) msg.obj;
                    Log.e("HYPER_100","have msg data "+msg_count);
                    checkMsgStatus(msg_count);
                    checkMsg.setCount(msg_count);
                    break;
            }
            if (mIsPopMenuShow){
                cancelTimer();
            }
        }
    };

    public void startFloatView(Activity activity){
        String module = HySDK.getInstance().getChannelModule();
        LogUtil.i("module "+module);
        if(module.equals("Google") || module.equals("OneStore")){
            LogUtil.i("start float enter");
            mContext = activity;
            initView();
            startTimer();
        }
    }

    private boolean mIsFirLogin = true;

    private WebView webview;
    private String uid;

    private void initView() {
        mFloatLayout = LayoutInflater.from(mContext).inflate(R.layout.hyper_service_floatwindow, null, false);
        mFloatView = (ImageButton) mFloatLayout.findViewById(R.id.img_floatwindows);
        mMsgState = mFloatLayout.findViewById(R.id.hyper_floatwindows_msg_state);
        ViewGroup viewGroup = (ViewGroup) mContext.getWindow().getDecorView();
        mParentView = viewGroup.getChildAt(0);
        parentWidth = mParentView.getWidth();
        screenWidth = ScreenUtils.getScreenWidth(mContext);
        parentHeight = mParentView.getHeight();
        FloatViewOntouch.getInstance().setGrFloatViewOntouch(mContext,mHandler,FloatView.this,parentWidth,parentHeight);
        mFloatView.setOnTouchListener(FloatViewOntouch.getInstance());
        mFloatView.setOnClickListener(this);
        //创建检测msg类
        checkMsg = new CheckMsg();
        webview = new WebView(mContext);
        uid = BaseInfo.getInstance().getToken().getUserID();
        //如果开启了客服中心则进行加载网页
        if (BaseInfo.getInstance().getToken().getGame_setting().getShow_customer_center() == 1)
            addWebView(webview,uid);
        //添加msg监听事件
        UiMessageUtils.getInstance().addListener(messageCallback);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(mFloatLayout);
        if (!isShowing()) {
            showAtLocation(mParentView,Gravity.LEFT | Gravity.TOP,0,ScreenUtils.dip2px(mContext,15));
            FloatViewOntouch.getInstance().setRecodePosition(true, 0, ScreenUtils.dip2px(mContext,15));
        }
    }

    UiMessageUtils.UiMessageCallback messageCallback = new UiMessageUtils.UiMessageCallback(){
        @Override
        public void handleMessage(UiMessageUtils.UiMessage msg) {
            if (msg.getId()==HyCode.CHECKMSG){
                msg_count = (int) msg.getObject();
                checkMsgStatus(msg_count);
                checkMsg.setCount(msg_count);
                Log.e("HYPER_100","checkMsg count "+msg_count);
                Log.e("HYPER_100","have msg data "+msg_count);
            }
        }
    };


    private void startTimer(){
        FloatViewOntouch.getInstance().setIsFloatSmall(false);
        mCnt = 0;
        if (mTimer != null){
            mTimer.cancel();
        }
        if (!mIsFirLogin) {
            FloatViewOntouch.getInstance().isStartTimer(true);
        }else {
            mIsFirLogin = false;
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mCnt = mCnt+1;
                if (mCnt == 28){
                    mIsFloatViewSmall = true;
                    FloatViewOntouch.getInstance().setIsFloatSmall(true);
                }
                if (mCnt >= 30){
                    mFloatView.post(new Runnable() {
                        @Override
                        public void run() {
                            checkMsgStatus(msg_count);
                            mFloatView.setBackgroundResource(R.drawable.hyper_toolbar_normalbtn_left);
                            //初次贴边应该贴与浮标相同的一边
                            if (mPosition == POSITIONRIGHT){
                                getContentView().measure(0,0);
                                int dx = getContentView().getWidth()*80/162;
                                int offsetX = screenWidth - dx;
                                if (screenWidth > parentWidth && parentWidth != 0) {
                                    int end_x = screenWidth - parentWidth;
                                    //如果宽度差值小于屏幕宽度的4分之1，则从parent计算
                                    if (end_x < screenWidth / 4) {
                                        offsetX = parentWidth - dx;
                                    }
                                }
                                FloatView.this.update(offsetX, FloatViewOntouch.getInstance().mScreenY, -1, -1);
                            }
                        }
                    });
                    cancelTimer();
                }
            }
        },0,100);
    }

    //添加WebViw到浮标窗，通过网页接口判断帮助中心是否有新的信息
    private void addWebView(WebView webView, String uid) {
        webView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        ((ViewGroup)mFloatLayout).addView(webView);
        webView.setVisibility(View.GONE);
        WebViewManager.getInstance().initWeb(webView);
        webView.addJavascriptInterface(this,"AndroidOc");
        webView.setWebViewClient(new CustomWebViewClient(mContext));
        webView.setWebChromeClient(new CustomWebChromeClient());
        webView.loadUrl(SPUtil.getString("aihelp_url")+"?type=1");
    }

    //apiwebview回调的接口
    @JavascriptInterface
    public void checkMsg(int msgCount) {
        Message msg = new Message();
        msg.what = CHECKMSG;
        msg.obj = msgCount;
        mHandler.sendMessage(msg);
        Log.e("HYPER_100","checkMsg count "+msgCount);
    }

    //apiwebview回调的接口
    @JavascriptInterface
    public String params() {
        String regType = BaseInfo.getInstance().getRegType();
        WebParams params = new WebParams();
        params.setUid(BaseInfo.getInstance().getToken().getUserID());
        params.setAdjust_id(BaseInfo.getInstance().getAppsFlyerId(HySDK.getInstance().getActivity()));
        params.setUsername(BaseInfo.getInstance().getToken().getUsername());
        params.setLong_id(DevicesUtil.getUniqueID());
        params.setLogin_method(LoginControl.getInstance().getSignInMethod(regType));
        params.setOpenid(BaseInfo.getInstance().getToken().getSdkUserID());
        params.setOs("android");
        params.setGid(Integer.parseInt(BaseInfo.getInstance().getAppId()));
        params.setGame_name(AppUtils.getAppName());
        try {
            params.setMoney(Float.parseFloat(SPUtil.getString("hyper_money")));
        }catch (Exception e){
            e.printStackTrace();
        }
        params.setSid(SPUtil.getString("hyper_serverid"));
        params.setServer_name(SPUtil.getString("hyper_servername"));
        params.setRole_name(SPUtil.getString("hyper_role"));
        params.setRole_id(SPUtil.getString("hyper_roleid"));
        params.setRole_level(SPUtil.getInt("hyper_rolelevel")+"");
        params.setUuid(DevicesUtil.getUniqueID());
        params.setGame_version(HySDK.getInstance().getGameVersion());
        params.setLocal_lang(DevicesUtil.getLocalLanguage());
        params.setDevice_lang(DevicesUtil.getDeviceLanguage());
        params.setGame_sign(BaseInfo.getInstance().getToken().getGame_sign());
        String paramsJson = new Gson().toJson(params);
        LogUtil.i("params json : "+paramsJson);
        return paramsJson;
    }

    //停止定时器
    private void cancelTimer(){
        if (mTimer != null)
        mTimer.cancel();
        mCnt = 0;
    }

    //检测消息状态并处理ui
    private void checkMsgStatus(int num) {
        if (num > 0){
            mMsgState.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMsgState.getLayoutParams();
            layoutParams.width = DensityUtil.dip2px( mIsFloatViewSmall? 10:15);
            layoutParams.height = DensityUtil.dip2px( !mIsFloatViewSmall? 15:10);
            mMsgState.setLayoutParams(layoutParams);
        }else {
            mMsgState.setVisibility(View.GONE);
        }
    }

    public void onDestroyFloatView(){
        String module = HySDK.getInstance().getChannelModule();
        if(module.equals("Google") || module.equals("OneStore")){
            LogUtil.i("destroy float");
            if (isShowing()) {
                dismiss();
            }
            mPosition = POSITIONLEFT;
            FloatViewOntouch.getInstance().setIsPopShow(false);
            FloatViewOntouch.getInstance().onDestory();
            cancelTimer();
        }
    }

    @Override
    public void onClick(View view) {
        HyAPI.getInstance().showPersonalCenter(mContext, 0,msg_count);
    }
}
