/*
 * Shows a two-page pager, with an account login view at index 0 and a registration view at index
 * 1, and keeps it in step with two radio buttons. Both views get this activity as their
 * ApiCallBack, so their results arrive in onFinished. On a success result the screen closes and
 * the pending email and password in BaseInfo go to AccountLogin. The back icon closes this screen
 * and reopens the login dialog on the SDK's host activity.
 */
package com.midatix.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.midatix.mobile.base.Constants;
import com.midatix.mobile.base.HySDK;
import com.midatix.mobile.bean.BaseInfo;
import com.midatix.mobile.callback.ApiCallBack;
import com.midatix.mobile.dialog.LoginDialog;
import com.midatix.mobile.oversea.login.AccountLogin;
import com.midatix.mobile.utils.DialogHelper;
import com.midatix.mobile.utils.ToastUtils;
import com.midatix.mobile.widget.AccountLoginView;
import com.midatix.mobile.widget.AccountRegView;
import com.midatix.mobile.widget.MyPagerAdapter;
import com.midatix.mobile.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import rotd.gp.R;

/**
 * 登录注册页面
 */

public class LoginAndRegActivity extends Activity implements View.OnClickListener, ApiCallBack {

    private ImageView mHeadBack, mHeadClose;
    private RadioGroup radioGroup;
    private RadioButton loginRadioBtn, regRadioBtn;

    private MyViewPager myViewPager;
    private MyPagerAdapter myPagerAdapter;

    /**
     * Holds this activity. It is set in onCreate before initView, because the pager views and the
     * adapter are built with it.
     */
    private Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        //touch外部不消失
        setFinishOnTouchOutside(false);
        setContentView(R.layout.hyper_login_and_reg);
        // initView must run first, because initListener attaches listeners to the views that
        // initView looks up; in the other order those fields are still null.
        initView();
        initListener();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    private void initView() {
        mHeadClose = (ImageView)findViewById(R.id.head_close);
        mHeadBack = (ImageView)findViewById(R.id.head_back);
        loginRadioBtn = (RadioButton)findViewById(R.id.login_rb);
        regRadioBtn = (RadioButton)findViewById(R.id.reg_rb);
        radioGroup = (RadioGroup)findViewById(R.id.radio_group);
        myViewPager = (MyViewPager)findViewById(R.id.view_pager);

        // Only the back icon can be seen. The close icon still gets a click listener in
        // initListener, but nothing here makes it visible.
        mHeadClose.setVisibility(View.GONE);
        List<View> viewList = new ArrayList<>();
        AccountLoginView accountLoginView = new AccountLoginView(activity, this);
        AccountRegView accountRegView = new AccountRegView(activity, this);
        // The order of this list sets the page indexes: the login view is page 0 and the
        // registration view is page 1. Both listeners in initListener rely on these two indexes.
        viewList.add(accountLoginView);
        viewList.add(accountRegView);
        myPagerAdapter = new MyPagerAdapter(activity, viewList);
        myViewPager.setPagingEnabled(true);
        myViewPager.setAdapter(myPagerAdapter);
        //设置viewpager预加载
        myViewPager.setOffscreenPageLimit(myPagerAdapter.getCount());
    }

    private void initListener() {
        mHeadBack.setOnClickListener(this);
        mHeadClose.setOnClickListener(this);
        myViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Asks for a fresh layout pass on every scroll step, so the pager is laid out
                // again while it moves between the two views.
                myViewPager.requestLayout();
            }
            @Override
            public void onPageSelected(int position) {
                // Checking a button here also fires the group's listener below. That listener
                // calls setCurrentItem with the page that is already showing, so a swipe and a tap
                // end on the same page.
                if(position == 0) {
                    loginRadioBtn.setChecked(true);
                    regRadioBtn.setChecked(false);
                }
                else if(position == 1) {
                    loginRadioBtn.setChecked(false);
                    regRadioBtn.setChecked(true);
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkID) {
                if(checkID == R.id.login_rb) {
                    myViewPager.setCurrentItem(0);
                }
                else if(checkID == R.id.reg_rb) {
                    myViewPager.setCurrentItem(1);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The login dialog is shown on the activity that HySDK holds, not on this one, because
        // this activity is finished on the next line.
        if(view.getId() == R.id.head_back) {
            // 返回，显示登录弹框
            LoginDialog loginDialog = new LoginDialog(HySDK.getInstance().getActivity());
            loginDialog.show();
            finish();
        }
        else if(view.getId() == R.id.head_close) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
	
	 @Override
    public void onFinished(int responseCode, Object data) {
		 // Registration succeeded: this screen closes, then the pending email and password kept in
		 // BaseInfo go to AccountLogin.Reg2LoginAccount. This activity is passed again as the
		 // callback for that call.
		 if (responseCode == Constants.StatusCode.SUCCESS) {
            finish();
            AccountLogin.getInstance().Reg2LoginAccount(activity, BaseInfo.getInstance().mPendingEmail,BaseInfo.getInstance().mPendingPassword,this);
            return;
            //注册成功，自动登录
        } else if (responseCode == Constants.StatusCode.LOGIN_DIALOG_DISMISS) {
            finish();
            return;
        } else if (responseCode == Constants.StatusCode.FAIL) {
            DialogHelper.hideProgressDialog();
            ToastUtils.toastShow(activity, (String) data);
            return;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are forwarded to HySDK with this activity.
        HySDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        HySDK.getInstance().onPause(this);
    }
}
