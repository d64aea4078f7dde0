/*
 * Hosts the Unity player in an Android activity and bridges it to two services: the HyAPI account,
 * payment, reporting and sharing SDK, and AppLovin MAX rewarded ads. Lifecycle, input and
 * configuration events go to UnityPlayer, and many of them also go to HyAPI, with pause and resume
 * steered by MultiWindowSupport. The public GaoreENSDK* methods are the entry points for callers.
 * Their results come back later through mListener, per-call ApiCallBack objects and the MAX
 * listener methods, and all of them report outward through the single mGaoreENSDKCallback field.
 * GaoreENSDKInit should run first, because until it stores that callback, results meant for the
 * caller are only logged. Ads have their own order: GaoreENSDKInitAd, then GaoreENSDKLoadAd, then
 * GaoreENSDKShowAd once a load has succeeded.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinCmpError;
import com.applovin.sdk.AppLovinCmpService;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.google.gson.Gson;
import com.midatix.mobile.HyAPI;
import com.midatix.mobile.base.Constants;
import com.midatix.mobile.base.HyCode;
import com.midatix.mobile.bean.PayParams;
import com.midatix.mobile.bean.Token;
import com.midatix.mobile.bean.UserExtraData;
import com.midatix.mobile.callback.ApiCallBack;
import com.midatix.mobile.callback.HySDKCallBackListener;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Implements the Unity lifecycle interface for the quit and unload notices. It also serves as its
 * own MAX rewarded listener, so every rewarded ad event arrives on this activity.
 */
public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents, MaxRewardedAdListener
{
    /**
     * Created in onCreate with this activity as both context and lifecycle listener. It is null
     * before then, and every lifecycle and input override below dereferences it. It is protected
     * so subclasses can reach the player.
     */
    protected UnityPlayer mUnityPlayer;
    /**
     * The only outlet for results to the caller. It stays null until GaoreENSDKInit stores it.
     * Every forwarding site null-checks it, so results arriving earlier are only logged and then
     * lost.
     */
    private GaoreENSDKCallback mGaoreENSDKCallback;
    /**
     * Rewarded ad for the unit id last passed to GaoreENSDKLoadAd, and null until then.
     * onAdHidden, onAdDisplayFailed and the retry runnable all reload whichever instance the field
     * holds at the moment they run.
     */
    private MaxRewardedAd mRewardedAd;
    /**
     * Number of consecutive load failures since the last onAdLoaded. onAdLoadFailed raises it and
     * uses it as the backoff exponent.
     */
    private int mRetryAttempt;

  // Override this in your custom UnityPlayerActivity to tweak the command line arguments passed to the Unity Android Player
  // The command line arguments are passed as a string, separated by spaces
  // UnityPlayerActivity calls this from 'onCreate'
  // @param cmdLine the current command line arguments, may be null
  // @return the modified command line string or null
  protected String updateUnityCommandLineArguments(String cmdLine)
  {
    return cmdLine;
  }

    //SDK回调
    private HySDKCallBackListener mListener = new HySDKCallBackListener() {
        // mListener is handed to initSDK and turns HyCode results into calls on
        // mGaoreENSDKCallback. Here, both the official and the review state count as success, so
        // the caller cannot tell them apart. Any other code is passed to OnInitSDKFailure
        // unchanged.
        @Override
        public void onInitResult(int code) {
            if (code == HyCode.STATE_GAME_OFFICIAL) { // official init success
                Log.i("GaoreEN", "GaoreEN init official success");
                if (mGaoreENSDKCallback != null)
                    mGaoreENSDKCallback.OnInitSDKSuccess();
            } else if (code == HyCode.STATE_GAME_REVIEW) { // review init success
                Log.i("GaoreEN", "GaoreEN init review success");
                if (mGaoreENSDKCallback != null)
                    mGaoreENSDKCallback.OnInitSDKSuccess();
            } else {
                Log.i("GaoreEN", "GaoreEN init failure: " + code);
                if (mGaoreENSDKCallback != null)
                    mGaoreENSDKCallback.OnInitSDKFailure(code);
            }
        }

        // Unpacks the Token into four strings and hands them on in the order userID, username,
        // token, channelID. Only the user ID goes to the log.
        @Override
        public void onLoginSuccess(Token info) {
            String userID = info.getUserID();
            String username = info.getUsername();
            String token = info.getToken();
            String channelID = info.getChannelID();

            Log.i("GaoreEN", "GaoreEN login success: " + userID);
            if (mGaoreENSDKCallback != null)
                mGaoreENSDKCallback.OnSDKLoginSuccess(userID, username, token, channelID);
        }

        // Carries no code, so the caller learns only that login failed, not why.
        @Override
        public void onLoginFail() {
            Log.i("GaoreEN", "GaoreEN login failure");
            if (mGaoreENSDKCallback != null)
                mGaoreENSDKCallback.OnSDKLoginFailure();
        }

        // Only LOGOUT_SUCCESS reaches the caller, through OnSDKLogout. Any other code is logged
        // with its value and nothing is forwarded.
        @Override
        public void onLogoutResult(int code) {
            if (code == HyCode.LOGOUT_SUCCESS){ // logout success
                Log.i("GaoreEN", "GaoreEN logout success");
                if (mGaoreENSDKCallback != null)
                    mGaoreENSDKCallback.OnSDKLogout();
            }
            else{
                Log.i("GaoreEN", "GaoreEN logout failure: " + code);
            }
        }

        // Collapses the result to a boolean. Only PAY_SUCCESS yields true; PAY_FAILED, PAY_CANCEL
        // and any unknown code all yield false, so the caller cannot tell a cancel from a failure.
        // The branches differ only in their log lines.
        @Override
        public void onPayResult(int code) {
            if (code == HyCode.PAY_SUCCESS) { // pay success
                Log.i("GaoreEN", "GaoreEN pay success");
                if (mGaoreENSDKCallback != null)
                    mGaoreENSDKCallback.OnSDKPayResult(true);
            } else if (code == HyCode.PAY_FAILED) { // pay failure
                Log.i("GaoreEN", "GaoreEN pay failure");
                if (mGaoreENSDKCallback != null )
                    mGaoreENSDKCallback.OnSDKPayResult(false);
            } else if (code == HyCode.PAY_CANCEL) { // pay cancelled
                Log.i("GaoreEN", "GaoreEN pay cancel");
                if (mGaoreENSDKCallback != null )
                    mGaoreENSDKCallback.OnSDKPayResult(false);
            } else {
                Log.i("GaoreEN", "GaoreEN pay failure result: " + code);
                if (mGaoreENSDKCallback != null )
                    mGaoreENSDKCallback.OnSDKPayResult(false);
            }
        }

        // Nothing here calls mGaoreENSDKCallback. A successful deletion starts a HyAPI logout, so
        // the caller hears of it only if onLogoutResult then reports LOGOUT_SUCCESS and fires
        // OnSDKLogout. Fail, cancel and unknown codes are only logged.
        @Override
        public void onDeleteResult(int code) {
            if (code == HyCode.DELETE_SUCCESS){ // delete success
                Log.i("GaoreEN", "GaoreEN delete account success");
                HyAPI.getInstance().logout();
            }
            else if (code == HyCode.DELETE_FAIL){ // delete failure
                Log.i("GaoreEN", "GaoreEN delete account failure");
            }
            else if (code == HyCode.DELETE_CANCEL){ // delete cancelled
                Log.i("GaoreEN", "GaoreEN delete account cancel");
            }
            else{
                Log.i("GaoreEN", "GaoreEN delete account failure: " + code);
            }
        }

        // onBackPressed skips the default finish and hands control to HyAPI.exit instead, so
        // closing the activity on that route is left to this callback.
        @Override
        public void onExit() {
            UnityPlayerActivity.this.finish();
        }
    };

  @Override protected void onCreate(Bundle savedInstanceState)
  {
      // Must come before any content is set, which is why it precedes both super.onCreate and
      // setContentView.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      super.onCreate(savedInstanceState);

      // The hook's result, which may be null, replaces the "unity" extra before the player is
      // created. From then on, anything reading the intent sees the rewritten arguments.
      String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
      getIntent().putExtra("unity", cmdLine);
      mUnityPlayer = new UnityPlayer(this, this);
      setContentView(mUnityPlayer);
      // The player view fills the window and takes focus so that key input goes to it from the
      // start.
      mUnityPlayer.requestFocus();

      Log.i("GaoreEN","GaoreEN onCreate");
      //1.关于设置协议说明及隐私政策
      //==============================================================
      AppLovinSdkSettings settings = AppLovinSdk.getInstance(this).getSettings();
      // These terms and privacy flow settings are applied here, before GaoreENSDKInitAd can run,
      // because the AppLovin SDK reads them when it initializes.
      settings.getTermsAndPrivacyPolicyFlowSettings().setEnabled(true);
      settings.getTermsAndPrivacyPolicyFlowSettings().setPrivacyPolicyUri(Uri.parse("https://studio.example/privacy/"));
      settings.getTermsAndPrivacyPolicyFlowSettings().setTermsOfServiceUri(Uri.parse("https://studio.example/service/"));
      //==============================================================

      //2.SDK生命周期
      HyAPI.getInstance().onCreate(savedInstanceState);

      Log.i("GaoreEN", "GaoreEN onCreate done");
  }

  // Quit Unity
  @Override public void onUnityPlayerQuitted()
  {
  }

  // Quit Unity
  @Override public void onUnityPlayerUnloaded()
  {
    // Sends the whole task to the background instead of finishing. The activity and its HyAPI
    // session stay alive after Unity unloads.
    moveTaskToBack(true);
  }

  // Pass the new intent on to the Unity engine and the SDK.
  @Override protected void onNewIntent(Intent intent)
  {
    // setIntent makes later getIntent calls return this intent instead of the launch one. The
    // intent then goes to Unity first and HyAPI second.
    setIntent(intent);
    mUnityPlayer.newIntent(intent);
      Log.i("GaoreEN", "GaoreEN onNewIntent");
      HyAPI.getInstance().onNewIntent(intent);
      Log.i("GaoreEN", "GaoreEN onNewIntent done");
  }

  @Override protected void onDestroy ()
  {
    // The player is torn down before the framework's onDestroy and before HyAPI.onDestroy.
    mUnityPlayer.destroy();
    super.onDestroy();

      Log.i("GaoreEN", "GaoreEN onDestroy");
      HyAPI.getInstance().onDestroy();
      Log.i("GaoreEN", "GaoreEN onDestroy done");
  }

  /**
   * Paired with onPause. When resizable windows are not allowed, the pause already happened in
   * onPause, so this returns early and also skips HyAPI.onStop. Only in the resizable case does
   * the player pause here, so it keeps running while visible but unfocused.
   */
  @Override protected void onStop()
  {
    super.onStop();

      if (!MultiWindowSupport.getAllowResizableWindow(this)) {
        return;
      }

    mUnityPlayer.pause();

      Log.i("GaoreEN", "GaoreEN onStop");
      HyAPI.getInstance().onStop();
      Log.i("GaoreEN", "GaoreEN onStop done");
  }

  /**
   * Mirror of onStop. The player resumes here, and HyAPI.onStart runs, only when resizable windows
   * are allowed; otherwise onResume does the resuming.
   */
  @Override protected void onStart()
  {
    super.onStart();

      if (!MultiWindowSupport.getAllowResizableWindow(this)) {
        return;
      }

    mUnityPlayer.resume();

      Log.i("GaoreEN", "GaoreEN onStart");
      HyAPI.getInstance().onStart();
      Log.i("GaoreEN", "GaoreEN onStart done");
  }

  @Override protected void onPause()
  {
    super.onPause();

      // The multi-window mode is saved before the early return so that onResume can compare
      // against it.
      MultiWindowSupport.saveMultiWindowMode(this);

      // With resizable windows allowed, nothing more happens here and onStop pauses instead.
      // Otherwise the player pauses and HyAPI.onPause runs. Which HyAPI lifecycle calls fire
      // therefore depends on this setting.
      if (MultiWindowSupport.getAllowResizableWindow(this)) {
        return;
      }

    mUnityPlayer.pause();

      Log.i("GaoreEN", "GaoreEN onPause");
      HyAPI.getInstance().onPause(this);
      Log.i("GaoreEN", "GaoreEN onPause done");
  }

  @Override protected void onResume()
  {
    super.onResume();

      // In the resizable case this returns early, leaving resumption to onStart, unless
      // isMultiWindowModeChangedToTrue reports true. In that case, and whenever resizable windows
      // are off, the player resumes and HyAPI.onResume runs. Example: resizable on and the mode
      // unchanged means no work here at all.
      if (MultiWindowSupport.getAllowResizableWindow(this) && !MultiWindowSupport.isMultiWindowModeChangedToTrue(this)) {
        return;
      }

    mUnityPlayer.resume();

      Log.i("GaoreEN", "GaoreEN onResume");
      HyAPI.getInstance().onResume(this);
      Log.i("GaoreEN", "GaoreEN onResume done");
  }

  @Override protected void onRestart()
  {
    // Runs on every return from the stopped state, without the multi-window gate used by onStart
    // and onStop.
    super.onRestart();

      Log.i("GaoreEN", "GaoreEN onRestart");
      HyAPI.getInstance().onRestart();
      Log.i("GaoreEN", "GaoreEN onRestart done");
  }

  @Override public void onLowMemory()
  {
    super.onLowMemory();
    // Forwarded only to Unity; HyAPI is not told about low memory.
    mUnityPlayer.lowMemory();
  }

  @Override public void onTrimMemory(int level)
  {
    super.onTrimMemory(level);
    // Only the most severe running-level trim is forwarded. Every other level, including
    // background trims, leaves the player alone.
    if (level == TRIM_MEMORY_RUNNING_CRITICAL) // 15
    {
      mUnityPlayer.lowMemory();
    }
  }

  @Override public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    // Unity receives the new configuration before HyAPI does.
    mUnityPlayer.configurationChanged(newConfig);

      Log.i("GaoreEN", "GaoreEN onConfigurationChanged");
      HyAPI.getInstance().onConfigurationChanged(newConfig);
      Log.i("GaoreEN", "GaoreEN onConfigurationChanged done");
  }

    @Override protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        Log.i("GaoreEN", "GaoreEN onSaveInstanceState");
        // HyAPI writes its state into the same bundle that the framework later passes back to
        // onCreate, and from there to HyAPI.onCreate.
        HyAPI.getInstance().onSaveInstanceState(outState);
        Log.i("GaoreEN", "GaoreEN onSaveInstanceState done");
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i("GaoreEN", "GaoreEN onActivityResult");
        // HyAPI gets the result together with this activity, after the framework's own handling
        // has run.
        HyAPI.getInstance().onActivityResult(requestCode, resultCode, data, this);
        Log.i("GaoreEN", "GaoreEN onActivityResult done");
    }


    @Override  public void onRequestPermissionsResult(int requestCode,
                                                      String[] permissions, int[] grantResults){
      // Permission results go only to the framework's default handling; neither Unity nor HyAPI is
      // told.
      super.onRequestPermissionsResult(requestCode, permissions,grantResults);
    }
  @Override public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    // Focus changes go only to the player.
    mUnityPlayer.windowFocusChanged(hasFocus);
  }

  @Override public boolean dispatchKeyEvent(KeyEvent event)
  {
    // ACTION_MULTIPLE events, which carry repeated keys or a character string, skip normal
    // dispatch and go straight to Unity. All other key events take the usual route and may reach
    // onKeyDown or onKeyUp.
    if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
      return mUnityPlayer.injectEvent(event);
    return super.dispatchKeyEvent(event);
  }

  @Override public boolean onKeyUp(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
      // The back key starts HyAPI's exit handling and is still injected into Unity, so both see
      // it. The return value comes from Unity alone.
      if(keyCode == KeyEvent.KEYCODE_BACK)
      {
          HyAPI.getInstance().exit(this);
      }

      return mUnityPlayer.injectEvent(event);
  }
    /**
     * Touch and generic motion events are handed to Unity unchanged. Its return value tells the
     * framework whether each event was consumed.
     */
    @Override public boolean onTouchEvent(MotionEvent event)        { return mUnityPlayer.injectEvent(event); }
  @Override public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }

    @Override
    public void onBackPressed() {
        // Does not call super, so back never finishes the activity by itself. HyAPI.exit takes
        // over instead.
        Log.i("GaoreEN", "GaoreEN onBackPressed");
        HyAPI.getInstance().exit(this);
    }

    //==============================================================================================

    //1.初始化SDK
    public void GaoreENSDKInit(GaoreENSDKCallback callback)
    {
        //显示AppLovin同意流程
        ShowAppLovinConsentFlow();


        // The consent flow is started first. The callback is then stored before initSDK, so
        // onInitResult finds it however soon it fires. Calling this again replaces the callback
        // for every later result.
        Log.i("GaoreEN", "GaoreEN init");
        mGaoreENSDKCallback = callback;
        HyAPI.getInstance().initSDK(this, mListener);
    }

    //2.SDK登录
    public void GaoreENSDKLogin()
    {
        Log.i("GaoreEN", "GaoreEN login");
        // The outcome arrives later through mListener.onLoginSuccess or onLoginFail, not as a
        // return value.
        HyAPI.getInstance().login(this);
    }

    //3.SDK登出
    public void GaoreENSDKLogout()
    {
        Log.i("GaoreEN", "GaoreEN logout");
        // The result arrives through mListener.onLogoutResult, and only success reaches the
        // caller.
        HyAPI.getInstance().logout();
    }

    //4.SDK支付
    public void GaoreENSDKPay(GaoreENSDKPayParam param)
    {
        // Copies each field of the caller's param one-to-one into HyAPI's PayParams. Nothing is
        // checked or converted: price stays a float and role level an int. The outcome comes back
        // as a boolean through mListener.onPayResult.
        Log.i("GaoreEN", "GaoreEN pay");
        int buyNum = param.getBuyNum();
        int coinNum = param.getCoinNum();

        String extension = param.getExtension();
        float price = param.getPrice();
        String productId = param.getProductId();
        String productName = param.getProductName();

        String productDesc = param.getProductDesc();
        String roleId = param.getRoleId();
        int roleLevel = param.getRoleLevel();
        String roleName = param.getRoleName();

        String serverId = param.getServerId();
        String serverName = param.getServerName();
        String vip = param.getVip();

        PayParams payParams = new PayParams();
        payParams.setBuyNum(buyNum);
        payParams.setCoinNum(coinNum);

        payParams.setExtension(extension);
        payParams.setPrice(price);
        payParams.setProductId(productId);
        payParams.setProductName(productName);

        payParams.setProductDesc(productDesc);
        payParams.setRoleId(roleId);
        payParams.setRoleLevel(roleLevel);
        payParams.setRoleName(roleName);

        payParams.setServerId(serverId);
        payParams.setServerName(serverName);
        payParams.setVip(vip);

        HyAPI.getInstance().pay(this, payParams);
    }

    //5.SDK打点信息上报
    public void GaoreENSDKLog(GaoreENSDKLogParam param) {
        // Copies the caller's role, server, guild and profession data field by field into a
        // UserExtraData and submits it. dataType passes through as given, and role level travels
        // as a string here, unlike the pay path.
        Log.i("GaoreEN", "GaoreEN log");
        int dataType = param.getDataType();
        String serverID = param.getServerID();
        String serverName = param.getServerName();
        String roleName = param.getRoleName();
        String roleLevel = param.getRoleLevel();
        String roleID = param.getRoleID();
        String moneyNum = param.getMoneyNum();
        String roleRecharge = param.getRoleRecharge();
        long roleLoginTime = param.getRoleLoginTime();
        long roleCreateTime = param.getRoleCreateTime();
        String guildId = param.getGuildId();
        String guildName = param.getGuildName();
        String guildLevel = param.getGuildLevel();
        String guildLeader = param.getGuildLeader();
        long power = param.getPower();
        int professionid = param.getProfessionid();
        String profession = param.getProfession();
        String gender = param.getGender();
        int professionroleid = param.getProfessionroleid();
        String professionrolename = param.getProfessionrolename();
        int vip = param.getVip();
        int signday = param.getSignday();
        String archievementId = param.getArchievementId();
        int guildroleid = param.getGuildroleid();
        String guildrolename = param.getGuildrolename();
        param.getRealmCreateTime();

        // Only dataType, roleID and power reach the log, which keeps the line short while still
        // identifying the report.
        Log.i("GaoreEN", "GaoreEN log dataType=" + dataType + ", roleID=" + roleID + ", power=" + power );
        UserExtraData info = new UserExtraData();
        info.setDataType(dataType);
        info.setServerID(serverID);
        info.setServerName(serverName);
        info.setRoleName(roleName);
        info.setRoleLevel(roleLevel);
        info.setRoleID(roleID);
        info.setMoneyNum(moneyNum);
        info.setRoleRecharge(roleRecharge);
        info.setRoleLoginTime(roleLoginTime);
        info.setRoleCreateTime(roleCreateTime);
        info.setGuildId(guildId);
        info.setGuildName(guildName);
        info.setGuildLevel(guildLevel);
        info.setGuildLeader(guildLeader);
        info.setPower(power);
        info.setProfessionid(professionid);
        info.setProfession(profession);
        info.setGender(gender);
        info.setProfessionroleid(professionroleid);
        info.setProfessionrolename(professionrolename);
        info.setVip(vip);
        info.setSignday(signday);
        info.setAchievementId(archievementId);
        info.setGuildroleid(guildroleid);
        info.setGuildrolename(guildrolename);
        
        // No result callback is attached, so the caller gets no confirmation that the data was
        // accepted.
        HyAPI.getInstance().submitExtendData(this, info);
    }

    //6.SDK事件上报
    public void GaoreENSDKFlyerEvent(String eventName)
    {
        Log.i("GaoreEN", "GaoreEN flyer event: " + eventName);
        // The map stays empty, so each event is tracked by its name alone, with no parameters.
        HashMap<String, String> map = new HashMap<>();
        HyAPI.getInstance().trackEvent(eventName, map);
    }

    //7.SDK删除账号
    public void GaoreENSDKDeleteAccount()
    {
        Log.i("GaoreEN", "GaoreEN delete account");
        // The result comes back through mListener.onDeleteResult, which logs out on success.
        HyAPI.getInstance().delete(this);
    }

    //8.SDK个人中心
    public void GaoreENSDKUserCenter()
    {
        Log.i("GaoreEN", "GaoreEN user center");
        // Opens HyAPI's account screen; no result is reported back to the caller.
        HyAPI.getInstance().showPersonalCenter(this);
    }

    //9.SDK单独跳转商店
    public void GaoreENSDKJumpStore()
    {
        Log.i("GaoreEN", "GaoreEN jump store");
        // Takes no activity and reports no result.
        HyAPI.getInstance().launchAppDetail();
    }

    //10.SDK单独弹出评分
    public void GaoreENSDKJumpScore()
    {
        Log.i("GaoreEN", "GaoreEN jump score");
        HyAPI.getInstance().showScore(this, new ApiCallBack<String>() {
            @Override
            public void onFinished(int code, String info) {
                // Both outcomes are only logged, so the caller never learns whether the user
                // rated. Codes other than the two listed match no case and pass silently.
                switch (code) {
                    case Constants.StatusCode.SCORE_SURE:{ // score confirmed
                        Log.i("GaoreEN", "GaoreEN score sure");
                        break;
                    }
                    case Constants.StatusCode.SCORE_CANCEL: { // score cancelled
                        Log.i("GaoreEN", "GaoreEN score cancel");
                        break;
                    }
                }
            }
        });
    }

    //11.SDK显示社区入口
    public void GaoreENSDKShowCommunity()
    {
        Log.i("GaoreEN", "GaoreEN show community");
        HyAPI.getInstance().communityShow();
    }

    //12.SDK之FB打开Page页
    public void GaoreENSDKFacebookPage(String pageId)
    {
        Log.i("GaoreEN", "GaoreEN facebook page: " + pageId);
        // The id is passed through unchecked, and no result comes back.
        HyAPI.getInstance().facebookPage(pageId);
    }

    //13.SDK之FB打开小组Page页
    public void GaoreENSDKFacebookGroupPage(String groupId)
    {
        Log.i("GaoreEN", "GaoreEN facebook group page: " + groupId);
        // Same pattern as GaoreENSDKFacebookPage, using a group id instead.
        HyAPI.getInstance().facebookGroupPage(groupId);
    }

    //14.SDK之FB分享自定义链接
    public void GaoreENSDKShareCustomUrl(String contentUrl, String quote)
    {
        Log.i("GaoreEN", "GaoreEN share custom url: contentUrl=" + contentUrl + ", title=" + quote);
        HyAPI.getInstance().facebookShareUrl(contentUrl, quote, new ApiCallBack<String>() {

            @Override
            public void onFinished(int code, String info) {
                // Maps the share outcome onto OnSDKShareResult. Success gives true; failure and
                // cancel give false, with the raw code passed along so the caller can still tell
                // them apart. Any other code matches no case, and nothing is reported. The three
                // share methods below repeat this mapping.
                switch (code) {
                    case Constants.StatusCode.FACEBOOK_SHARE_SUCCESS:{ // share success
                        Log.i("GaoreEN", "GaoreEN share custom url success");
                        if (mGaoreENSDKCallback != null)
                            mGaoreENSDKCallback.OnSDKShareResult(true, code);
                        break;
                    }
                    case Constants.StatusCode.FACEBOOK_SHARE_FAIL:{ // share failure
                        Log.i("GaoreEN", "GaoreEN share custom url failure");
                        if (mGaoreENSDKCallback != null)
                            mGaoreENSDKCallback.OnSDKShareResult(false, code);
                        break;
                    }
                    case Constants.StatusCode.FACEBOOK_SHARE_CANCEL:{ // share cancelled
                        Log.i("GaoreEN", "GaoreEN share custom url cancel");
                        if (mGaoreENSDKCallback != null)
                            mGaoreENSDKCallback.OnSDKShareResult(false, code);
                        break;
                    }
                }
            }
        });
    }

    //15.SDK之FB分享默认链接
    public void GaoreENSDKShareUrl()
    {
        Log.i("GaoreEN", "GaoreEN share url");
        // Same mapping as GaoreENSDKShareCustomUrl, but HyAPI supplies the link and quote itself.
        HyAPI.getInstance().facebookShareUrl(new ApiCallBack<String>() {

            @Override
            public void onFinished(int code, String info) {
                switch (code) {
                    case Constants.StatusCode.FACEBOOK_SHARE_SUCCESS:{
                        Log.i("GaoreEN", "GaoreEN share url success");
                        if (mGaoreENSDKCallback != null)
                            mGaoreENSDKCallback.OnSDKShareResult(true, code);
                        break;
                    }
                    case Constants.StatusCode.FACEBOOK_SHARE_FAIL:{
                        Log.i("GaoreEN", "GaoreEN share url failure");
                        if (mGaoreENSDKCallback != null)
                            mGaoreENSDKCallback.OnSDKShareResult(false, code);
                        break;
                    }
                    case Constants.StatusCode.FACEBOOK_SHARE_CANCEL:{
                        Log.i("GaoreEN", "GaoreEN share url cancel");
                        if (mGaoreENSDKCallback != null)
                            mGaoreENSDKCallback.OnSDKShareResult(false, code);
                        break;
                    }
                }
            }
        });
    }

    //16.SDK之FB分享自定义图片
    public void GaoreENSDKShareCustomPhoto(String imagePath)
    {
        Log.i("GaoreEN", "GaoreEN share custom photo: " + imagePath);
        // The path is handed to HyAPI as given; the result mapping matches the other share
        // methods.
        HyAPI.getInstance().facebookSharePhoto(imagePath, new ApiCallBack<String>() {

            @Override
            public void onFinished(int code, String info) {
                switch (code) {
                    case Constants.StatusCode.FACEBOOK_SHARE_SUCCESS:{
                        Log.i("GaoreEN", "GaoreEN share custom photo success");
                        if (mGaoreENSDKCallback != null)
                            mGaoreENSDKCallback.OnSDKShareResult(true, code);
                        break;
                    }
                    case Constants.StatusCode.FACEBOOK_SHARE_FAIL:{
                        Log.i("GaoreEN", "GaoreEN share custom photo failure");
                        if (mGaoreENSDKCallback != null)
                            mGaoreENSDKCallback.OnSDKShareResult(false, code);
                        break;
                    }
                    case Constants.StatusCode.FACEBOOK_SHARE_CANCEL:{
                        Log.i("GaoreEN", "GaoreEN share custom photo cancel");
                        if (mGaoreENSDKCallback != null)
                            mGaoreENSDKCallback.OnSDKShareResult(false, code);
                        break;
                    }
                }
            }
        });
    }

    //17.SDK之FB立即分享当前游戏画面
    public void GaoreENSDKSharePhoto()
    {
        Log.i("GaoreEN", "GaoreEN share photo");
        // HyAPI captures the current screen through this activity itself; the result mapping is as
        // above.
        HyAPI.getInstance().ScreenshotShareToFB(this, new ApiCallBack<String>() {

            @Override
            public void onFinished(int code, String info) {
                switch (code) {
                    case Constants.StatusCode.FACEBOOK_SHARE_SUCCESS:{
                        Log.i("GaoreEN", "GaoreEN share photo success");
                        if (mGaoreENSDKCallback != null)
                            mGaoreENSDKCallback.OnSDKShareResult(true, code);
                        break;
                    }
                    case Constants.StatusCode.FACEBOOK_SHARE_FAIL:{
                        Log.i("GaoreEN", "GaoreEN share photo failure");
                        if (mGaoreENSDKCallback != null)
                            mGaoreENSDKCallback.OnSDKShareResult(false, code);
                        break;
                    }
                    case Constants.StatusCode.FACEBOOK_SHARE_CANCEL:{
                        Log.i("GaoreEN", "GaoreEN share photo cancel");
                        if (mGaoreENSDKCallback != null)
                            mGaoreENSDKCallback.OnSDKShareResult(false, code);
                        break;
                    }
                }
            }
        });
    }

    //18.SDK之FB分享位图
    public void GaoreENSDKShareBitmap(int[] colors, int width, int height)
    {
        Log.i("GaoreEN", "GaoreEN share bitmap");
        // colors holds one packed ARGB int per pixel, row by row, and must have at least width
        // times height entries; a 4 by 3 image needs 12. A shorter array, or a width or height of
        // zero or less, makes createBitmap throw before anything is shared.
        Bitmap bitmap = Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
        HyAPI.getInstance().ScreenshotShareToFB(this, bitmap, new ApiCallBack<String>() {

            @Override
            public void onFinished(int code, String info) {
                switch (code) {
                    case Constants.StatusCode.FACEBOOK_SHARE_SUCCESS:{
                        // The log lines reuse the share-photo wording, so in the log this path
                        // reads the same as GaoreENSDKSharePhoto.
                        Log.i("GaoreEN", "GaoreEN share photo success");
                        if (mGaoreENSDKCallback != null)
                            mGaoreENSDKCallback.OnSDKShareResult(true, code);
                        break;
                    }
                    case Constants.StatusCode.FACEBOOK_SHARE_FAIL:{
                        Log.i("GaoreEN", "GaoreEN share photo failure");
                        if (mGaoreENSDKCallback != null)
                            mGaoreENSDKCallback.OnSDKShareResult(false, code);
                        break;
                    }
                    case Constants.StatusCode.FACEBOOK_SHARE_CANCEL:{
                        Log.i("GaoreEN", "GaoreEN share photo cancel");
                        if (mGaoreENSDKCallback != null)
                            mGaoreENSDKCallback.OnSDKShareResult(false, code);
                        break;
                    }
                }
            }
        });
    }

    //==============================================================================================

    //1.初始化AD
    public void GaoreENSDKInitAd(String key)
    {
        Log.i("GaoreEN", "GaoreEN init ad: " + key);
        // key is the SDK key given to the builder, with MAX chosen as the mediation provider. The
        // terms and privacy settings made in onCreate are already in place by the time this runs.
        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(key, this)
                .setMediationProvider( AppLovinMediationProvider.MAX )
                    .build();
        // Success is the only outcome forwarded. The listener has no failure branch, so the caller
        // hears nothing if initialization never completes.
        AppLovinSdk.getInstance( this ).initialize( initConfig, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                Log.i("GaoreEN", "GaoreEN init ad success");
                if (mGaoreENSDKCallback != null )
                    mGaoreENSDKCallback.OnSDKInitAdSuccess();
            }
        } );
    }

    //2.预加载AD
    public void GaoreENSDKLoadAd(String adUnitId)
    {
        Log.i("GaoreEN", "GaoreEN preload ad: " + adUnitId);
        // MAX keeps one rewarded instance per ad unit id, so repeat calls with the same id return
        // the same object, and a different id replaces mRewardedAd. The listener is set before
        // loadAd so the load result reaches onAdLoaded or onAdLoadFailed here.
        mRewardedAd = MaxRewardedAd.getInstance( adUnitId, this );
        mRewardedAd.setListener( this );
        mRewardedAd.loadAd();
    }

    //3.显示AD
    public void GaoreENSDKShowAd()
    {
        Log.i("GaoreEN", "GaoreEN show ad");
        // When no ad has been loaded or none is ready, nothing is shown and no callback fires.
        if (mRewardedAd != null && mRewardedAd.isReady()) {
            // HyAPI's custom data is serialized to JSON with Gson and passed as the ad's custom
            // data string under placement "default", together with this activity.
            String itemDataString = new Gson().toJson(HyAPI.getInstance().getCustomData());
            mRewardedAd.showAd("default", itemDataString, this);
        }
    }

    // MAX Ad Listener
    @Override
    public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
        // Fires when MAX grants the reward. The caller gets a bare notice, with no amount or label
        // from the reward.
        Log.i("GaoreEN", "GaoreEN onUserRewarded");
        if (mGaoreENSDKCallback != null )
            mGaoreENSDKCallback.OnSDKAdReward();
    }

    @Override
    public void onAdLoaded(final MaxAd maxAd)
    {
        // Clearing the counter means the next run of failures starts again at a 2 second delay.
        Log.i("GaoreEN", "GaoreEN onAdLoaded");
        // Reset retry attempt
        mRetryAttempt = 0;
        if (mGaoreENSDKCallback != null )
            mGaoreENSDKCallback.OnSDKAdLoadSuccess();
    }

    @Override
    public void onAdDisplayed(final MaxAd ad)
    {
        Log.i("GaoreEN", "GaoreEN onAdDisplayed");
        if (mGaoreENSDKCallback != null )
            mGaoreENSDKCallback.OnSDKAdDisplay();
    }

    @Override
    public void onAdHidden(final MaxAd maxAd)
    {
        // Reloading at once lets a fresh ad be ready for the next GaoreENSDKShowAd. The caller is
        // told after the reload has been requested.
        Log.i("GaoreEN", "GaoreEN onAdHidden");
        // Rewarded ad is hidden. Pre-load the next ad
        mRewardedAd.loadAd();
        if (mGaoreENSDKCallback != null )
            mGaoreENSDKCallback.OnSDKAdHide();
    }

    @Override
    public void onAdClicked(final MaxAd maxAd)
    {
        // Clicks are only logged and never forwarded.
        Log.i("GaoreEN", "GaoreEN onAdClicked");
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        Log.i("GaoreEN", "GaoreEN onAdLoadFailed: " + error);
        // Retry with exponential backoff, capped at 64 seconds
        mRetryAttempt++;
        // The delay is 2 to the power min(6, attempts) seconds: 2 s after the first failure, 4 s
        // after the second, 64 s from the sixth on. The counter keeps growing past 6 but the
        // exponent does not. Load failures are not forwarded to the caller.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow( 2, Math.min(6, mRetryAttempt )));

        // new Handler() binds to the looper of the thread delivering this callback. The runnable
        // reloads whatever mRewardedAd holds when it runs, which may be a newer instance if
        // GaoreENSDKLoadAd was called in between.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRewardedAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error)
    {
        // Reloads first, as onAdHidden does, and then reports the failure to the caller.
        Log.i("GaoreEN", "GaoreEN onAdDisplayFailed: " + error);
        // Rewarded ad failed to display. Load the next ad
        mRewardedAd.loadAd();
        if (mGaoreENSDKCallback != null )
            mGaoreENSDKCallback.OnSDKAdDisplayFailed();
    }

    private void ShowAppLovinConsentFlow()
    {
        Log.i("GaoreEN", "GaoreEN ShowAppLovinConsentFlow");
        // Shows AppLovin's consent prompt to an existing user through its CMP service. The
        // completion listener ignores the result, including any error.
        AppLovinSdk.getInstance( this ).getCmpService().showCmpForExistingUser( this, new AppLovinCmpService.OnCompletedListener()
        {
            @Override
            public void onCompleted(final AppLovinCmpError error)
            {
            }
        } );
    }
}
