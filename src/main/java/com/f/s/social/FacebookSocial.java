/*
 * Shares links, photos, videos and photo sets to Facebook through the Facebook SDK's ShareDialog,
 * and reports each outcome to the caller's ApiCallBack as a status code and message. Each public
 * share method first checks its input and whether the dialog can show. It then lazily creates the
 * shared CallbackManager, builds a new dialog on the SDK's current activity, registers a result
 * callback and shows the content. Results arrive only when the host forwards activity results to
 * onActivityResult, which feeds that same manager. Remote image URLs are downloaded first, and
 * photo shares that fail with an SDK error fall back to a send intent aimed at the Facebook app.
 */
package com.f.s.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareMediaContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.midatix.mobile.base.Constants;
import com.midatix.mobile.base.HySDK;
import com.midatix.mobile.callback.ApiCallBack;
import com.midatix.mobile.utils.DownloadUtil;
import com.midatix.mobile.utils.FileUtils;
import com.midatix.mobile.utils.LogUtil;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.util.List;

public class FacebookSocial {
    /**
     * Lazily created by getInstance with no locking; the CallbackManager below lives on this one
     * instance, so every dialog shares it.
     */
    private static FacebookSocial mInstance;
    /**
     * Request code given to every dialog registration; onActivityResult forwards only results that
     * carry this code.
     */
    public static final int FACEBOOK_SOCIAL_REQUEST_CODE = 1;

    private FacebookSocial() {
    }

    public static FacebookSocial getInstance() {
        if (mInstance == null) {
            mInstance = new FacebookSocial();
        }
        return mInstance;
    }

    /**
     * Created on first use by initFacebook and then kept; every dialog registers against it, and
     * onActivityResult routes results through it.
     */
    private CallbackManager mCallbackManager;

    /**
     * Share kinds passed to registerCallback; only PHOTO changes behaviour, by switching SDK
     * errors to the system share fallback.
     */
    private final int PHOTO = 1;
    private final int LINK = 2;
    private final int VIDEO = 3;

    /**
     * Idempotent, and called both before dialogs are built and before results are forwarded, so
     * the manager exists whichever happens first.
     */
    private void initFacebook(){
        if (mCallbackManager == null) {
            mCallbackManager = CallbackManager.Factory.create();
        }
    }

    /**
     * Tests only whether link content can be shown, whatever the share kind; on false it has
     * already reported FACEBOOK_SHARE_FAIL, so callers just return.
     */
    private boolean canShow(ApiCallBack<String> apiCallBack){
        if (!ShareDialog.canShow(ShareLinkContent.class)) {
            LogUtil.d("shareDialog can not show");
            apiCallBack.onFinished(Constants.StatusCode.FACEBOOK_SHARE_FAIL, "shareDialog can not show");
            return false;
        }
        return true;
    }

    public void shareLink(String contentUrl, String quote, ApiCallBack<String> apiCallBack){
        // A null or empty URL fails at once, before any dialog is built.
        if (TextUtils.isEmpty(contentUrl)) {
            apiCallBack.onFinished(Constants.StatusCode.FACEBOOK_SHARE_FAIL, "contentUrl 不能为空");
            return;
        }

        if (!canShow(apiCallBack)) {
            return;
        }

        initFacebook();
        final ShareDialog shareDialog = new ShareDialog(HySDK.getInstance().getActivity());
        // The callback is registered before show so the result later forwarded through
        // onActivityResult reaches it; LINK errors are reported as failures.
        registerCallback(shareDialog, apiCallBack, LINK, null);

        ShareLinkContent.Builder content = new ShareLinkContent.Builder();
        content.setContentUrl(Uri.parse(contentUrl));
        // The quote is optional; null or empty leaves it unset.
        if (!TextUtils.isEmpty(quote)) {
            content.setQuote(quote);
        }
        shareDialog.show(content.build());
    }

    public void sharePhoto(String imgPath, ApiCallBack<String> apiCallBack){
        if (TextUtils.isEmpty(imgPath)) {
            apiCallBack.onFinished(Constants.StatusCode.FACEBOOK_SHARE_FAIL, "imgPath 不能为空");
            return;
        }

        if (!canShow(apiCallBack)) {
            return;
        }

        if(imgPath.contains("http")){
            showHttpPic(imgPath, apiCallBack);
            return;
        }

        initFacebook();

        // The Uri is also handed to registerCallback so that an SDK error can pass the same image
        // to the system share fallback.
        Uri imgUri = FileUtils.getUriForFile(imgPath);
        final ShareDialog shareDialog = new ShareDialog(HySDK.getInstance().getActivity());
        registerCallback(shareDialog, apiCallBack, PHOTO, imgUri);

        SharePhoto photo = new SharePhoto.Builder()
                .setImageUrl(imgUri)
                .build();
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();
        shareDialog.show(content);
    }

    /**
     * Bitmap variant: there is no file Uri here, so registerCallback receives null as the fallback
     * image.
     */
    public void sharePhoto(Bitmap bmp, ApiCallBack<String> apiCallBack){
        if (bmp == null) {
            apiCallBack.onFinished(Constants.StatusCode.FACEBOOK_SHARE_FAIL, "bitmap 不能为空");
            return;
        }

        if (!canShow(apiCallBack)) {
            return;
        }

        initFacebook();

        final ShareDialog shareDialog = new ShareDialog(HySDK.getInstance().getActivity());
        registerCallback(shareDialog, apiCallBack, PHOTO, null);

        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(bmp)
                .build();
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();
        shareDialog.show(content);
    }

    /**
     * Asynchronous: the download callback decides the outcome, and on success its message is taken
     * as the local file path and sent back through sharePhoto(String), which repeats the empty and
     * canShow checks.
     */
    private void showHttpPic(String imgPath,final ApiCallBack<String> apiCallBack){
        DownloadUtil.downloadImagesByUrl(imgPath, new ApiCallBack<String>() {
            @Override
            public void onFinished(int code, String msg) {
                if(code == Constants.StatusCode.SUCCESS){
                    sharePhoto(msg,apiCallBack);
                }else{
                    apiCallBack.onFinished(Constants.StatusCode.FACEBOOK_SHARE_FAIL, "download error");
                }
            }
        });
    }

    public void shareVideo(String videoPath, ApiCallBack<String> apiCallBack){
        if (TextUtils.isEmpty(videoPath)) {
            apiCallBack.onFinished(Constants.StatusCode.FACEBOOK_SHARE_FAIL, "videoPath 不能为空");
            return;
        }

        if (!canShow(apiCallBack)) {
            return;
        }

        initFacebook();

        final ShareDialog shareDialog = new ShareDialog(HySDK.getInstance().getActivity());
        registerCallback(shareDialog, apiCallBack, VIDEO, null);

        // Builds the file Uri directly from the path, unlike the photo path, which goes through
        // FileUtils.
        ShareVideo video = new ShareVideo.Builder()
                .setLocalUrl(Uri.fromFile(new File(videoPath)))
                .build();
        ShareVideoContent content = new ShareVideoContent.Builder()
                .setVideo(video)
                .build();
        shareDialog.show(content);
    }

    public void shareMedium(List<String> imgPathList, ApiCallBack<String> apiCallBack){
        // Only null is rejected; an empty list still reaches the dialog with no media.
        if (imgPathList == null) {
            apiCallBack.onFinished(Constants.StatusCode.FACEBOOK_SHARE_FAIL, "imgPathList 不能为空");
            return;
        }

        if (!canShow(apiCallBack)) {
            return;
        }

        initFacebook();

        final ShareDialog shareDialog = new ShareDialog(HySDK.getInstance().getActivity());
        // Registered with the VIDEO kind, so an SDK error is reported as FACEBOOK_SHARE_FAIL with
        // no system-share fallback.
        registerCallback(shareDialog, apiCallBack, VIDEO, null);

        ShareMediaContent.Builder content = new ShareMediaContent.Builder();
        for (String imgPath : imgPathList) {
            SharePhoto sharePhoto = new SharePhoto.Builder()
                    .setImageUrl(Uri.fromFile(new File(imgPath)))
                    .build();
            content.addMedium(sharePhoto);
        }

        // Unlike the other methods, this one passes the dialog mode explicitly as AUTOMATIC.
        shareDialog.show(content.build(), ShareDialog.Mode.AUTOMATIC);
    }

    /**
     * Ties one dialog's outcome to one caller callback, with type and imgUri captured at
     * registration. Success and cancel map to their status codes. Errors map to FAIL, except for
     * PHOTO, where the caller's callback is not invoked and the image goes to startActivityShow
     * instead.
     */
    private void registerCallback(final ShareDialog shareDialog, final ApiCallBack<String> apiCallBack, final int type, final Uri imgUri){
        shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                LogUtil.d("share onSuccess");
                apiCallBack.onFinished(Constants.StatusCode.FACEBOOK_SHARE_SUCCESS, "");
            }

            @Override
            public void onCancel() {
                LogUtil.d("share onCancel");
                apiCallBack.onFinished(Constants.StatusCode.FACEBOOK_SHARE_CANCEL, "share cancel");
            }

            @Override
            public void onError(FacebookException error) {
                error.printStackTrace();
                LogUtil.e("share onError:" + error.toString());

                //如果属于图片的，使用系统的分享
                if(type == PHOTO){
                    startActivityShow(imgUri);
                }else{
                    apiCallBack.onFinished(Constants.StatusCode.FACEBOOK_SHARE_FAIL, error.toString());
                }
            }
        }, FACEBOOK_SOCIAL_REQUEST_CODE);
    }

    public void startActivityShow(Uri imgUri){
        /**
         * 使用系统分享的api，通过facebook应用的包名调起facebook的应用。
         * 此方式不具备回调，无法拿到用户分享后的结果
         */
        Activity activity = HySDK.getInstance().getActivity();
        // Sends the image as an ACTION_SEND stream, granting the receiver read access to the Uri.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.setPackage("com.facebook.katana");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // If no activity in that package resolves the intent, nothing is started and nothing is
        // reported.
        if (shareIntent.resolveActivity(activity.getPackageManager()) != null) {
            safedkStartActivity(activity, shareIntent);
        }
    }

    /**
     * The host must call this with its activity results; other request codes are ignored, and
     * initFacebook covers a result arriving before any share created the manager.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == FACEBOOK_SOCIAL_REQUEST_CODE){
            initFacebook();
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Logs a fixed message, then starts the activity; a null intent is silently ignored.
     */
    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
