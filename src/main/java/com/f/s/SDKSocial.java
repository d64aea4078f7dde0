package com.f.s;

import android.app.Activity;
import android.graphics.Bitmap;

import com.f.s.social.FacebookSocial;
import com.midatix.mobile.callback.ApiCallBack;
import com.midatix.mobile.plugininterface.XXSocial;
import com.midatix.mobile.utils.AppUtils;
import com.midatix.mobile.utils.FileUtils;

import java.util.List;

/**
 * All sharing goes to the FacebookSocial singleton. The activity passed to the constructor is
 * unused.
 */
public class SDKSocial implements XXSocial {

    public SDKSocial(Activity activity) {
    }


    @Override
    public void communityShow() {

    }

    @Override
    public boolean isSupportMethod(String name) {
        // Returns true for every name, communityShow included, which has an empty body.
        return true;
    }

    @Override
    public void shareLink(String url, String shareTitle, ApiCallBack<String> apiCallBack) {
        FacebookSocial.getInstance().shareLink(url,shareTitle,apiCallBack);
    }

    @Override
    public void sharePhoto(final String photoPath, ApiCallBack<String> apiCallBack) {
        FacebookSocial.getInstance().sharePhoto(photoPath,apiCallBack);
    }

    @Override
    public void sharePhoto(Activity activity, ApiCallBack<String> apiCallBack) {
        // The surface view is saved to a file first; FacebookSocial only receives the path.
        String photoPath = FileUtils.saveBitmap(AppUtils.captureSurfaceView(activity));
        FacebookSocial.getInstance().sharePhoto(photoPath,apiCallBack);
    }

    @Override
    public void sharePhoto(Activity activity, Bitmap bitmap, ApiCallBack<String> apiCallBack) {
        // The bitmap is written out the same way, so all photo variants end in the path-based
        // share.
        String photoPath = FileUtils.saveBitmap(AppUtils.getBitmap(activity,bitmap));
        FacebookSocial.getInstance().sharePhoto(photoPath,apiCallBack);
    }

    @Override
    public void shareVideo(String videoPath, ApiCallBack<String> apiCallBack) {
        FacebookSocial.getInstance().shareVideo(videoPath,apiCallBack);
    }

    @Override
    public void shareMedium(List<String> paths, ApiCallBack<String> apiCallBack) {
        FacebookSocial.getInstance().shareMedium(paths,apiCallBack);
    }

}
