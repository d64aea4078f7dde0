/*
 * Answers questions about the current account's login bindings and requests account deletion.
 * Binding lookups go through LoginControl by type string. The two counting checks read the bind
 * list from the token held in BaseInfo, drop the one entry whose sign-in method matches type "5",
 * and compare what remains. An unsuccessful token or a missing list shows a toast and yields
 * false. Deletion forwards the server's result to the caller's callback.
 */
package com.midatix.mobile.oversea;

import android.content.Context;

import com.midatix.mobile.base.Constants;
import com.midatix.mobile.base.HySDK;
import com.midatix.mobile.bean.BaseInfo;
import com.midatix.mobile.bean.BindInfo;
import com.midatix.mobile.bean.CommenHttpResult;
import com.midatix.mobile.bean.Token;
import com.midatix.mobile.callback.ApiCallBack;
import com.midatix.mobile.callback.HttpCallBack;
import com.midatix.mobile.control.HttpService;
import com.midatix.mobile.control.LoginControl;
import com.midatix.mobile.utils.LogUtil;
import com.midatix.mobile.utils.ToastUtils;

import java.util.ArrayList;

import rotd.gp.R;

public class FirebaseUserManage {
    private static FirebaseUserManage mInstance;

    private FirebaseUserManage() {
    }

    public static FirebaseUserManage getInstance() {
        if (mInstance == null) {
            mInstance = new FirebaseUserManage();
        }
        return mInstance;
    }

    public boolean isBind(String type) {
        BindInfo bindInfo = LoginControl.getInstance().getBindInfo(type);
        if (bindInfo != null) {
            return true;
        }
        return false;
    }

   /**
    * Returns the bound third-party username, or an empty string when no binding exists for the
    * type.
    */
   public String getBindEmail(String type){
       BindInfo bindInfo = LoginControl.getInstance().getBindInfo(type);
       if (bindInfo != null) {
           LogUtil.i("getBindEmail : "+bindInfo.toString());
           return bindInfo.getThird_username();
       }
       return "";
   }


    /**
     * True only when two or more bindings remain after the guest entry is dropped. Example:
     * entries for the sign-in methods of types 5, 6 and 7 leave two and give true; entries for 5
     * and 6 leave one and give false.
     */
    public boolean enableUnBind() {
        Token token = BaseInfo.getInstance().getToken();
        Context context = HySDK.getInstance().getApplication();
        ArrayList<BindInfo> bindInfos = token.getBind_login_list();
        if (!token.isSuc() || bindInfos == null) {
            ToastUtils.toastShow(context, context.getString(R.string.hyper_login_invalid));
            return false;
        }
        bindInfos = new ArrayList<>(bindInfos); // counted without the guest binding; the token keeps it
        for (BindInfo bindInfo : bindInfos) {
            // Removing and then breaking at once keeps the for-each iterator from throwing
            // ConcurrentModificationException; only the first guest entry is dropped.
            if (LoginControl.getInstance().getSignInMethod("5").equals(bindInfo.getSign_in_method())) {
                bindInfos.remove(bindInfo);
                break;
            }
        }
        return bindInfos.size() > 1;
    }


    /**
     * Logged in anonymously and, apart from the guest binding, no other login type is bound.
     *
     * @return
     */
    public boolean anonymousAndUnBind() {
        // Any registration type other than "5" returns false without reading the token.
        if (BaseInfo.getInstance().getRegType().equals("5")) {
            Token token = BaseInfo.getInstance().getToken();
            Context context = HySDK.getInstance().getApplication();
            ArrayList<BindInfo> bindInfos = token.getBind_login_list();
            if (!token.isSuc() || bindInfos == null) {
                ToastUtils.toastShow(context, context.getString(R.string.hyper_login_invalid));
                return false;
            }
            bindInfos = new ArrayList<>(bindInfos); // counted without the guest binding; the token keeps it
            for (BindInfo bindInfo : bindInfos) {
                if (LoginControl.getInstance().getSignInMethod("5").equals(bindInfo.getSign_in_method())) {
                    bindInfos.remove(bindInfo);
                    break;
                }
            }
            LogUtil.i("bindInfos.size() = " + bindInfos.size());
            // True when nothing but the guest entry was bound, and also when the list was empty.
            return bindInfos.size() < 1;
        }
        return false;
    }

    public void delete(final ApiCallBack<String> callback) {
        LogUtil.i("enter delete");
        HttpService.delete(new HttpCallBack() {
            @Override
            public void onResponse(int status, Object content) {
                CommenHttpResult commenHttpResult = (CommenHttpResult) content;
                if (commenHttpResult != null && callback != null) {
                    // A ret of 1 means deleted; any other value passes the server's message
                    // through. A null result or a null callback reports nothing.
                    if (commenHttpResult.getRet() == 1) {
                        callback.onFinished(Constants.StatusCode.ACCOUNT_DELETE_SUCCESS, "");
                    } else {
                        callback.onFinished(Constants.StatusCode.ACCOUNT_DELETE_FAIL, commenHttpResult.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int status, String errMsg) {
                if (callback != null) {
                    callback.onFinished(Constants.StatusCode.ACCOUNT_DELETE_FAIL, errMsg);
                }
            }
        });
    }


}
