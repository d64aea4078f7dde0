/*
 * Acts as a single shared bridge between a game and the SDK's services. initSDK checks that
 * application-level setup has run, starts the SDK, registers a UI message listener and requests a
 * private key over HTTP. Results for init, login, logout, account deletion, exit and payment
 * arrive later as UI messages, and the listener turns each into a call on the game's
 * HySDKCallBackListener, clearing stored role and session data where a session ends.
 * submitExtendData and trackEvent pass game data on to HttpService, the observer bus and XxUser,
 * while onResponse and onFailure store the returned key material in BaseInfo.
 */
package com.midatix.mobile.base;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.midatix.mobile.HyAPI;
import com.midatix.mobile.bean.BaseInfo;
import com.midatix.mobile.bean.PrivateKeyResult;
import com.midatix.mobile.bean.Token;
import com.midatix.mobile.bean.UserExtraData;
import com.midatix.mobile.callback.ApiCallBack;
import com.midatix.mobile.callback.HttpCallBack;
import com.midatix.mobile.callback.HySDKCallBackListener;
import com.midatix.mobile.control.HttpService;
import com.midatix.mobile.control.LoginControl;
import com.midatix.mobile.control.PayControl;
import com.midatix.mobile.dialog.DeleteDialog;
import com.midatix.mobile.dialog.LoginSuccessTipDialog;
import com.midatix.mobile.floatView.FloatView;
import com.midatix.mobile.observer.EventMessage;
import com.midatix.mobile.observer.ObserverManager;
import com.midatix.mobile.plugin.XxUser;
import com.midatix.mobile.task.PingTask;
import com.midatix.mobile.utils.AppUtils;
import com.midatix.mobile.utils.DevicesUtil;
import com.midatix.mobile.utils.DialogHelper;
import com.midatix.mobile.utils.LogUtil;
import com.midatix.mobile.utils.SPUtil;
import com.midatix.mobile.utils.ToastUtils;
import com.midatix.mobile.utils.UiMessageUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rotd.gp.R;

public class HyConnectSDK implements HttpCallBack {
	private Activity mActivity;

    private static HyConnectSDK mInstance;
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static HyConnectSDK getInstance() {
        if (mInstance == null) mInstance = new HyConnectSDK();
        return mInstance;
    }

    private HySDKCallBackListener mSDKCallBack;

    /**
     * mActivity is set and PingTask is started before the setup checks, so both happen even when
     * init then fails.
     */
    public void initSDK(Activity activity, HySDKCallBackListener callBack) {
		PingTask.getInstance().start(activity);
		this.mActivity = activity;
    	if (HySDK.getInstance().application == null) {
			LogUtil.e("don't have onAppCreate");
			// On either failed check the callback is reported to directly and is never stored in
			// mSDKCallBack.
			callBack.onInitResult(HyCode.INIT_FAIL);
			ToastUtils.toastShow(activity, R.string.hyper_application_one_tip);
			return;
		}

		if (HySDK.getInstance().developInfo == null || HySDK.getInstance().domainInfo == null) {
			LogUtil.e("don't have onAppAttachBaseContext");
			callBack.onInitResult(HyCode.INIT_FAIL);
			ToastUtils.toastShow(activity, R.string.hyper_application_two_tip);
			return;
		}
    	
		HySDK.getInstance().setActivity(mActivity);
		HySDK.getInstance().init();
		ObserverManager.getInstance().notifyObservers(new EventMessage(Constants.EventCode.ON_START));
		
		// The callback has to be stored before initAppInfo registers messageCallback, because
		// every handled message calls mSDKCallBack.
		mSDKCallBack = callBack;
    	initAppInfo();
		LoginControl.getInstance().getState(new ApiCallBack<String>() {
			@Override
			public void onFinished(int code, String data) {
				// Any state code other than STATE_GAME_FAIL, including review, starts XxUser with
				// that code.
				if (code != HyCode.STATE_GAME_FAIL) {
					XxUser.getInstance().initSdk(code);
				} else {
					LogUtil.i("sdk init failed");
				}
			}
		});
    }

    private void initAppInfo() {
		LogUtil.d("version:4.3.1");
		// Clears the cached role data first, so nothing left from an earlier session survives a
		// new init.
		reSetData();
		UiMessageUtils.getInstance().addListener(messageCallback);
		// Passes this as the HttpCallBack, so the key result comes back through onResponse or
		// onFailure below.
		HttpService.getPrivateKey(this);
    }

	/**
	 * Dispatches on the message id, and any id not listed is ignored. CODE_LOGOUT_SUCCESS only
	 * runs the inner logout without telling the game, while LOGOUT_SUCCESS signs out and reports
	 * to the game.
	 */
	UiMessageUtils.UiMessageCallback messageCallback = new UiMessageUtils.UiMessageCallback() {
		@Override
		public void handleMessage(UiMessageUtils.UiMessage msg) {
			switch (msg.getId()) {
				case HyCode.CODE_INIT_SUCCESS:// 初始化成功
					Log.i("HYPER_100", "sdk init success");
					mSDKCallBack.onInitResult(HyCode.STATE_GAME_OFFICIAL);
					break;
				case HyCode.CODE_INIT_REVIEW://审核状态
					Log.i("HYPER_100", "sdk init review");
					mSDKCallBack.onInitResult(HyCode.STATE_GAME_REVIEW);
					break;
				case HyCode.CODE_INIT_FAIL:// 初始化失败
					Log.i("HYPER_100", "sdk init fail");
					mSDKCallBack.onInitResult(HyCode.STATE_GAME_FAIL);
					break;
				case HyCode.LOGIN_FAIL://登录失败
					DialogHelper.hideProgressDialog();
					LoginControl.getInstance().signOut();
					mSDKCallBack.onLoginFail();
					break;
				case HyCode.LOGIN_SUCCESS:// 登录成功
					DialogHelper.hideProgressDialog();
					// LOGIN_SUCCESS messages carry the Token as their object, and it is handed to
					// the game unchanged.
					Token accessToken = (Token) msg.getObject();
					mSDKCallBack.onLoginSuccess(accessToken);
					// The tip dialog is shown only on the Google channel, after the game has
					// already been told of the login.
					if (HySDK.getInstance().isGoogleChannel()) {
						new LoginSuccessTipDialog(mActivity).show();
					}
					break;
				case HyCode.LOGOUT_FAIL:// 登出失败
					LogUtil.d("inner sdk logout fail");
					mSDKCallBack.onLogoutResult(HyCode.LOGOUT_FAIL);
					break;
				case HyCode.CODE_LOGOUT_SUCCESS:// 登出成功
					LogUtil.d("inner sdk logout success");
					LoginControl.getInstance().innerlogout();
					break;
				case HyCode.LOGOUT_SUCCESS:// 登出成功
					LogUtil.d("sdk logout success");
					LoginControl.getInstance().signOut();
					mSDKCallBack.onLogoutResult(HyCode.LOGOUT_SUCCESS);
					break;
				// Messages 14 (kept) and 12 (failed) report the result without clearing session data,
				// as the account still exists and is signed in. Message 13 (deleted) clears it first.
				case HyCode.DELETE_CANCEL:// 注销结果
					mSDKCallBack.onDeleteResult(msg.getId());
					break;
				case HyCode.DELETE_FAIL:// 注销失败
					mSDKCallBack.onDeleteResult(msg.getId());
					break;
				case HyCode.DELETE_SUCCESS:// 注销结果，清除登录数据
					reSetData();
					BaseInfo.getInstance().setSessionObj (null);
					BaseInfo.getInstance().setToken (null);
					FloatView.getInstance().onDestroyFloatView();
					mSDKCallBack.onDeleteResult(msg.getId());
					break;
				// Clears the same data as DELETE_SUCCESS and also empties the WebView cache before
				// onExit is called.
				case HyCode.EXIT_SUCCESS://退出成功
					reSetData();
					BaseInfo.getInstance().setSessionObj (null);
					BaseInfo.getInstance().setToken (null);
					FloatView.getInstance().onDestroyFloatView();
					AppUtils.clearWebViewCache();
					mSDKCallBack.onExit();
					break;
				case HyCode.PAY_SUCCESS:// 支付结果
				case HyCode.PAY_FAILED:
				case HyCode.PAY_CANCEL:
					// The paying flag is reset for success, failure and cancel alike before the
					// game hears the outcome.
					PayControl.getInstance().isPaying = false;
					mSDKCallBack.onPayResult(msg.getId());
					break;
			}
		}
	};

	/**
	 * The five keys are overwritten with empty strings rather than removed, so later reads such as
	 * role id and role name get "".
	 */
	public void reSetData() {
    	SPUtil.share ("hyper_roleid", "");
		SPUtil.share ("hyper_role", "");
		SPUtil.share ("hyper_serverid", "");
		SPUtil.share ("hyper_servername", "");
		SPUtil.share ("hyper_kfaddress_email", "");
    }

    /**
	 * 作为SDK关闭退出
	 */
    public void sdkExit (Activity activity) {
    	// Only starts the exit. The game's onExit runs when an EXIT_SUCCESS message reaches
    	// messageCallback.
    	LogUtil.d ("exit");
    	XxUser.getInstance().exit();
    }
    
    public void sdkDelete (Activity activity) {
    	LogUtil.d ("delete");
		// The outcome of the deletion is reported through the DELETE_* messages handled in
		// messageCallback.
		DeleteDialog deleteDialog = new DeleteDialog(activity);
		deleteDialog.show();
    }

    //
    //  保存私钥数据
    //
    private void privateKeyResult (PrivateKeyResult rst) {
    	// A null result, as onFailure passes, leaves any key values already in BaseInfo unchanged.
    	if (rst != null) {
    		BaseInfo.getInstance().setPrivateKey (rst.getPri_k2());
            BaseInfo.getInstance().setGuest_device_id(rst.getGuest_device_id());
            BaseInfo.getInstance().setPki_o (rst.getPki_o());
    	}
    }

    //
    //	提交游戏数据
    //
	public void submitExtendData(Activity activity, UserExtraData data) {
		if (data == null) {
			return;
		}
		// Types 3 and above also save role info. For example, type 4 saves the role, sends event
		// 52 with the level, uploads the data and passes it to XxUser. Type 2 does only the last
		// two steps.
		if (data.getDataType() >= 3) {
			saveRoleInfo(data);
		}
		
		// 额外数据需要上报
		if (data.getDataType() == 4) {
			HttpService.event(52, data.getRoleLevel());
		}
		else if (data.getDataType() == 5) {
			HttpService.event(53, data.getVip() + "");
		}
		else if (data.getDataType() == 9) {
			ObserverManager.getInstance().notifyObservers(new EventMessage(Constants.EventCode.FB_EVENT_NAME_COMPLETED_TUTORIAL));
		}
		else if (data.getDataType() == 10) {
			ObserverManager.getInstance().notifyObservers(new EventMessage(Constants.EventCode.FB_EVENT_NAME_UNLOCKED_ACHIEVEMENT));
		}
		else if (data.getDataType() == 11) {
			ObserverManager.getInstance().notifyObservers(new EventMessage(Constants.EventCode.FB_EVENT_NAME_ACHIEVED_LEVEL));
		}
		
		HttpService.upDataToServer(data);
		
		XxUser.getInstance().submitExtraData(data);
	}

	private void saveRoleInfo(UserExtraData data) {
		try {
			// The role level string must parse as an int. Otherwise the exception is caught, no
			// player info is set, and submitExtendData carries on.
			HyAPI.getInstance().setGamePlayerInfo(
					data.getRoleID(),
					data.getRoleName(),
					Integer.parseInt(data.getRoleLevel()),
					data.getServerID(),
					data.getServerName(),
                    data.getMoneyNum());
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	//
	//	自定义事件
	//
	public void trackEvent(String eventName, Map<String, String> properties) {
		// Only the properties are sent with event 54. eventName itself goes only into the observer
		// message.
		HttpService.event(54, new JSONObject(properties).toString());
		EventMessage msg = new EventMessage(Constants.EventCode.ON_CUSTOM_EVENT, eventName, eventName, properties);
		ObserverManager.getInstance().notifyObservers(msg);
	}

	/**
	 * Token fields are added only while a token is present, and long_id falls back to the device's
	 * unique id when the stored value is empty.
	 */
	private Map<String, String> getServerTrackEventMap() {
		Map<String, String> properties = new HashMap<>();
		Token token = BaseInfo.getInstance().getToken();
		String longId = SPUtil.getString("tong_ji_long_id");
		String roleId = SPUtil.getString("hyper_roleid");
		String roleName = SPUtil.getString("hyper_role");

		properties.put("game_id", HySDK.getInstance().getAppID());
		if (token != null) {
			properties.put("user_name", token.getUsername());
			properties.put("uid", token.getUserID());
			properties.put("game_sign", token.getGame_sign());
			properties.put("area", token.getArea());
		}
		properties.put("bundle_id", AppUtils.getApkPkgName());
		properties.put("long_id", TextUtils.isEmpty(longId) ? DevicesUtil.getUniqueID() : longId);
		properties.put("role_id", roleId);
		properties.put("role_name", roleName);
		properties.put("gr_event_type", "role_event");
		return properties;
	}

	//******************************************************//
	//							 数据保存					//
	//******************************************************//
	@Override
	public void onResponse(int event, Object obj) {
		// Only PRIVATE_KEY is handled, and any other event id is ignored.
		switch (event) {
			case Constants.PRIVATE_KEY :				//	KEY二
				privateKeyResult((PrivateKeyResult) obj);
				break;
		}
	}

	@Override
	public void onFailure(int event, String msg) {
		switch (event) {
			case Constants.PRIVATE_KEY :				//	KEY二
				// A failed key request stores nothing, so the SDK keeps whatever key values it had
				// before.
				privateKeyResult(null);
				break;
		}
	}
}
