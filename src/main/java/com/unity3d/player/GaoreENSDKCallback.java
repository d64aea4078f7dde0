/*
 * Declares thirteen void callback methods through which SDK outcomes for init, login, payment,
 * ads, sharing and logout reach an implementer. Login success delivers its timestamp and sign as
 * strings.
 */
package com.unity3d.player;

public interface GaoreENSDKCallback {

	void OnInitSDKSuccess();


	void OnInitSDKFailure(int code);

	void OnSDKLoginSuccess(String userID, String token, String timestamp, String sign);

	void OnSDKLoginFailure();

	/**
	 * 是否成功回调
	 *
	 * @param isSuc
	 */
	void OnSDKPayResult(boolean isSuc);

	void OnSDKInitAdSuccess();

	void OnSDKAdLoadSuccess();

	void OnSDKAdDisplay();

	void OnSDKAdDisplayFailed();

	void OnSDKAdHide();

	void OnSDKAdReward();

	void OnSDKShareResult(boolean isSuc, int channel);

	/**
	 * 登出回调
	 */
	void OnSDKLogout();


}
