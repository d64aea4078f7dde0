/*
 * Confirms account deletion. The user must type the exact confirmation text; the dialog then
 * closes, a progress dialog shows, and FirebaseUserManage.delete reports through onFinished. On
 * success the saved SALT is cleared, a new private key is requested with this dialog as
 * HttpCallBack, and the UI is notified. A failure shows the returned message instead.
 */
package com.midatix.mobile.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.midatix.mobile.base.BaseDBDialog;
import com.midatix.mobile.base.Constants;
import com.midatix.mobile.base.HyCode;
import com.midatix.mobile.bean.BaseInfo;
import com.midatix.mobile.bean.PrivateKeyResult;
import com.midatix.mobile.callback.ApiCallBack;
import com.midatix.mobile.callback.HttpCallBack;
import com.midatix.mobile.control.HttpService;
import com.midatix.mobile.oversea.FirebaseUserManage;
import com.midatix.mobile.utils.DialogHelper;
import com.midatix.mobile.utils.LogUtil;
import com.midatix.mobile.utils.SPUtil;
import com.midatix.mobile.utils.ToastUtils;
import com.midatix.mobile.utils.UiMessageUtils;

import hyper.heat.databinding.HyperDeleteAccountTipBinding;

import rotd.gp.R;

public class DeleteDialog extends BaseDBDialog<HyperDeleteAccountTipBinding> implements View.OnClickListener, ApiCallBack<String>, HttpCallBack {
    public DeleteDialog(Activity context) {
        super(context, R.style.hyper_LoginDialog_red);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyper_delete_account_tip;
    }

    @Override
    protected void initData() {
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initListener() {
        binding.hyperGood.setOnClickListener(this);
        binding.hyperThank.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        if (viewID == R.id.hyper_good) {
            String changeText=binding.et.getText().toString();
            // The typed text must equal the hyper_delete_confirm_hint string exactly, including
            // case and spaces.
            if(activity.getString(R.string.hyper_delete_confirm_hint).equals(changeText)&& !TextUtils.isEmpty(changeText)){
                dismiss();
                delete();
            }else{
                ToastUtils.toastShow(activity,R.string.hyper_delete_confirm_input);
            }
        } else if (viewID == R.id.hyper_thank) {
            dismiss();
            // Cancelling sends DELETE_CANCEL so listeners know the deletion was dropped.
            UiMessageUtils.getInstance().send(HyCode.DELETE_CANCEL);
        }
    }

    private void delete() {
        // The progress dialog is hidden only in onFinished, for the two delete codes.
        DialogHelper.showProgressDialog(activity, activity.getString(R.string.hyper_progress_wait));
        FirebaseUserManage.getInstance().delete(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    private void privateKeyResult(final PrivateKeyResult bean) {
        //基础信息类保存私钥
        if (bean != null) {
            BaseInfo.getInstance().setPrivateKey(bean.getPri_k2());
            BaseInfo.getInstance().setGuest_device_id(bean.getGuest_device_id());
            BaseInfo.getInstance().setPki_o(bean.getPki_o());
        }
    }

    //私钥请求回调
    @Override
    public void onResponse(int requestCode, Object object) {
        switch (requestCode) {
            case Constants.PRIVATE_KEY:
                privateKeyResult((PrivateKeyResult) object);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        switch (requestCode) {
            case Constants.PRIVATE_KEY:
                privateKeyResult(null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFinished(int code, String msg) {
        // Only the delete success and delete failure codes are handled.
        if (code == Constants.StatusCode.ACCOUNT_DELETE_SUCCESS) {
            DialogHelper.hideProgressDialog();
            ToastUtils.toastShow(activity, activity.getString(R.string.hyper_delete_success));
            // The salt is cleared before the new key is requested; the log reads the stored value
            // back.
            SPUtil.share("SALT", "");
            LogUtil.i("salt : " + SPUtil.getString("SALT"));
            // The answer arrives in onResponse or onFailure under Constants.PRIVATE_KEY.
            HttpService.getPrivateKey(this);
            UiMessageUtils.getInstance().send(HyCode.DELETE_SUCCESS);
        } else if (code == Constants.StatusCode.ACCOUNT_DELETE_FAIL) {
            DialogHelper.hideProgressDialog();
            ToastUtils.toastShow(activity, msg);
            UiMessageUtils.getInstance().send(HyCode.DELETE_FAIL);
        }
    }

    @Override
    public void onTouchOutside() {
        dismiss();
    }
}
