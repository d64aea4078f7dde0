/*
 * Static helpers that the SDK uses around the host app, each reading the Application or current
 * Activity from HySDK. They read package version, label and manifest meta-data, and look up the
 * launcher icon, falling back to the system default icon. They start intents for the store page, a
 * browser, a web support page and social app pages, show a notification permission dialog, and
 * delete webview databases. They also load asset property files into SDKParams and SDKDomain,
 * capture the screen from the decor view or the GL framebuffer, and debounce clicks. Several
 * helpers catch exceptions and return a default value instead of throwing.
 */
package com.midatix.mobile.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.opengl.GLES30;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.midatix.mobile.activity.WebPayActivity;
import com.midatix.mobile.base.Constants;
import com.midatix.mobile.base.HySDK;
import com.midatix.mobile.base.SDKDomain;
import com.midatix.mobile.base.SDKParams;
import com.midatix.mobile.bean.PayParams;
import com.midatix.mobile.callback.ApiCallBack;
import com.midatix.mobile.dialog.SDKAlertDialog;
import com.midatix.mobile.permissions.OnPermissionCallback;
import com.midatix.mobile.permissions.Permissions;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rotd.gp.R;

public class AppUtils {
    /**
     * Time of the last click that isFastDoubleClick accepted; it is static, so every caller shares
     * one debounce window.
     */
    private static long mLastClickTime;
    private static final long mIntervalTime = 1500;

    /**
     * Returns the host package's versionCode, or 1 when the package lookup fails.
     */
    public static int getAppVersion() {
        try {
            Context context = HySDK.getInstance().getApplication();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtil.e("getApkVersion exception, return 0.0.0. error= " + e.getMessage());
        }
        return 1;
    }

    /**
     * Returns the host package's versionName, or "0.0.0" when the lookup fails.
     */
    public static String getVersionName() {
        try {
            Context context = HySDK.getInstance().getApplication();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtil.e("getApkVersion exception, return 0.0.0. error= " + e.getMessage());
        }
        return "0.0.0";
    }

    /**
     * The label is cast to String; any exception in the lookup or the cast leaves the empty string
     * as the result.
     */
    public static String getAppName() {
        Context context = HySDK.getInstance().getApplication();
        PackageManager packageManager;
        ApplicationInfo applicationInfo;
        String appName = "";
        try {
            packageManager = context.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            appName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    public static Drawable getFullResDefaultActivityIcon() {
        // System resources are used so the fallback does not depend on the host app having an
        // icon.
        return getFullResIcon(Resources.getSystem(), android.R.mipmap.sym_def_app_icon);
    }

    public static Drawable getFullResIcon(Resources resources, int iconId) {
        Drawable d;
        try {
            ActivityManager am = (ActivityManager) HySDK.getInstance().getActivity().getSystemService(
                    Context.ACTIVITY_SERVICE);
            // Asks the drawable at the density the launcher uses for large icons, which gives a
            // sharper icon than the screen's own density; a missing resource falls through to the
            // default icon.
            int iconDpi = am.getLauncherLargeIconDensity();
            d = resources.getDrawableForDensity(iconId, iconDpi);
        } catch (Resources.NotFoundException e) {
            d = null;
        }
        return (d != null) ? d : getFullResDefaultActivityIcon();
    }


    /**
     * Instance method, unlike its static siblings; an unknown package or an iconId of 0 both give
     * the system default icon.
     */
    public Drawable getFullResIcon(String packageName, int iconId) {
        Resources resources = null;
        try {
            resources = HySDK.getInstance().getActivity().getPackageManager().getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (resources != null) {
            if (iconId != 0) {
                return getFullResIcon(resources, iconId);
            }
        }
        return getFullResDefaultActivityIcon();
    }

    public Drawable getFullResIcon(ResolveInfo info) {
        // Delegates to the ActivityInfo overload.
        return getFullResIcon(info.activityInfo);
    }

    public static Drawable getFullResIcon(ActivityInfo info) {
        Resources resources = null;
        try {
            PackageManager pm = HySDK.getInstance().getActivity().getPackageManager();
            resources = pm.getResourcesForApplication(info.applicationInfo);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (resources != null) {
            // getIconResource returns the activity's own icon, or the application icon when the
            // activity sets none; 0 means neither exists.
            int iconId = info.getIconResource();
            if (iconId != 0) {
                return getFullResIcon(resources, iconId);
            }
        }
        return getFullResDefaultActivityIcon();
    }

    /**
     * Lists every launcher activity on the device and keeps the last one whose package matches the
     * host package, since the loop does not break. When none matches, the system default icon is
     * returned.
     */
    public static Drawable getAppIcon() {
        PackageManager pm = HySDK.getInstance().getActivity().getPackageManager();
        List<ResolveInfo> infos;
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        infos = pm.queryIntentActivities(resolveIntent, 0);
        String packageName;
        ResolveInfo info = null;
        for (ResolveInfo resolveInfo : infos) {
            packageName = resolveInfo.activityInfo.packageName;
            if (packageName.equals(getApkPkgName())) {
                LogUtil.i("getAppIcon packageName " + packageName);
                LogUtil.i("getAppIcon ResolveInfo info " + resolveInfo);
                info = resolveInfo;
            }
        }
        if (info != null) {
            return getFullResIcon(info.activityInfo);
        }
        return getFullResIcon(Resources.getSystem(), android.R.mipmap.sym_def_app_icon);
    }

    public static String getApkPkgName() {
        Application application = HySDK.getInstance().getApplication();
        return application.getPackageName();
    }

    public static String getStringFromMateData(String key) {
        String data = "";
        Application application = HySDK.getInstance().getApplication();
        try {
            ApplicationInfo appInfo = application.getPackageManager().
                    getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (null != bundle) {
                // getString with a default gives "" for a missing key, and also for a value that
                // is not a String, such as an integer meta-data entry.
                data += bundle.getString(key, "");
            }
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public static int getIntFromMateData(String key) {
        int data = 0;
        Application application = HySDK.getInstance().getApplication();
        try {
            ApplicationInfo appInfo = application.getPackageManager().
                    getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (null != bundle) {
                // Bundle.getInt returns 0 for a missing key or a value of another type, so 0
                // cannot be told apart from an absent entry.
                data = bundle.getInt(key);
            }
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * NEW_TASK is needed because the intent starts from the Application context. The star count is
     * saved only after startActivity returns; if the package set in setPackage is missing, the
     * exception skips the save.
     */
    public static void launchAppDetail(int stars) {
        try {
            Application application = HySDK.getInstance().getApplication();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse("market://details?id=" + getApkPkgName());
            intent.setPackage("com.android.vending");
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);

            SPUtil.share("GOOGLE_SCORE_STARS", stars);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w("launchAppDetail:" + e.getMessage());
        }
    }

    public static void handleCatch(Activity activity, String str,
                                   Exception e) {
        // A non-null str is treated as a package name and sent to the store page; otherwise the
        // exception's message is shown as a toast.
        if (str != null) {
            toGooglePaly(activity, str);
        } else {
            ToastUtils.toastShow(activity, e.getMessage());
        }
    }

    public static void toGooglePaly(Activity activity, String apkPkgName) {
        // The package name is appended straight after the prefix from s5. If no activity handles
        // that URI, the prefix from s6 is tried; a second failure is not caught and reaches the
        // caller.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(AscllUtils.s5() + apkPkgName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(AscllUtils.s6() + apkPkgName)));
        }
    }

    /**
     * Builds PayParams from the server and role values saved earlier in SPUtil, and opens
     * WebPayActivity with web_type 0 and the URL saved under "aihelp_url". A missing key leaves
     * whatever default SPUtil returns.
     */
    public static void startKfWeb() {
        Activity activity = HySDK.getInstance().getActivity();
        PayParams bean = new PayParams();
        bean.setServerId(SPUtil.getString("hyper_serverid"));
        bean.setServerName(SPUtil.getString("hyper_servername"));
        bean.setRoleId(SPUtil.getString("hyper_roleid"));
        bean.setRoleName(SPUtil.getString("hyper_role"));
        bean.setRoleLevel(SPUtil.getInt("hyper_rolelevel"));
        bean.setMoney(SPUtil.getString("hyper_money"));
        Intent intent = new Intent(activity, WebPayActivity.class);
        intent.putExtra("web_type", 0);
        intent.putExtra("web_url", SPUtil.getString("aihelp_url"));
        intent.putExtra("bean", bean);
        activity.startActivity(intent);
    }

    public static void openFacebookPage(String fbUrl, String fbId) {
        Context context = HySDK.getInstance().getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        try {
            // With com.facebook.katana enabled, versions at or above 3002850 get the facewebmodal
            // link with the full URL, and older ones get the page-id link. A disabled app gets the
            // plain web URL.
            if (context.getPackageManager().
                    getApplicationInfo("com.facebook.katana", 0).enabled) {
                int versionCode = context.getPackageManager().
                        getPackageInfo("com.facebook.katana", 0).versionCode;
                intent.setData(Uri.parse((versionCode >= 3002850) ?
                        "fb://facewebmodal/f?href=" + fbUrl : "fb://page/" + fbId));
            } else {
                intent.setData(Uri.parse(fbUrl));
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // A lookup failure, such as the package not being installed, or an activity launch
            // failure falls back to the web URL. A failure there is not caught.
            e.printStackTrace();
            intent.setData(Uri.parse(fbUrl));
            context.startActivity(intent);
        }
    }

    public static void openFacebookHomePage(String fbId) {
        String fbUrl = "https://www.facebook.com/" + fbId;
        openFacebookPage(fbUrl, fbId);
    }

    public static void openFacebookGroupPageId(String fbGroupId) {
        String fbUrl = "https://www.facebook.com/groups/" + fbGroupId;
        openFacebookPage(fbUrl, fbGroupId);
    }

    public static void openFacebookGroupPageUrl(String groupUrl) {
        // Splitting on the prefix turns ".../groups/123" into ["", "123"], so the id is "123"; a
        // URL without the prefix yields one element and is only logged.
        String[] ids = groupUrl.split("https://www.facebook.com/groups/");
        try {
            if (ids.length >= 2) {
                String fbGroupId = ids[1];
                openFacebookPage(groupUrl, fbGroupId);
            } else {
                LogUtil.i("facebook fans group config error");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openUrlPage(String url) {//打开默认的浏览器
        Application application = HySDK.getInstance().getApplication();
        try {
            // Any failure, including no browser being able to handle the URL, is swallowed.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openHWUrlPage(Activity activity, String url) {
        String packageName = "com.huawei.gamebox";
        // The URL opens only when that package is installed; otherwise a toast from string
        // resources is shown.
        if (isAppInstalled(activity, packageName)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, activity.getString(R.string.hyper_huawei_game_center_install),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        // Collects every installed package name and then does a linear contains check, so the cost
        // grows with the number of packages.
        List<PackageInfo> info = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (info != null) {
            for (int i = 0; i < info.size(); i++) {
                packageNames.add(info.get(i).packageName);
            }
        }
        return packageNames.contains(packageName);
    }


    public static boolean isFacebookInstall() {
        Application application = HySDK.getInstance().getApplication();
        boolean isInstall = false;
        try {
            ApplicationInfo info = application.getPackageManager().
                    getApplicationInfo("com.facebook.katana", 0);
            // A missing package throws NameNotFoundException, which is caught and leaves false.
            isInstall = info.enabled;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isInstall;
    }

    /**
     * Unlike openUrlPage there is no try block, so ActivityNotFoundException reaches the caller.
     */
    public static void startOutSideWeb(String url) {
        Application application = HySDK.getInstance().getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.setData(Uri.parse(url));
        application.startActivity(intent);
    }

    public static boolean parsePayScheme(String url) {
        // True when the URL contains any of the three markers from s1, s2 or s3; the caller
        // decides what to do with a match.
        if (url.contains(AscllUtils.s1()) || url.contains(AscllUtils.s2()) ||
                url.contains(AscllUtils.s3())) {
            LogUtil.i("parsePayScheme");
            return true;
        }
        LogUtil.i("return false");
        return false;
    }

    public static void requestNotificationPermission(final ApiCallBack<String> apiCallBack) {
        final Context context = HySDK.getInstance().getActivity();
        boolean isGranted = Permissions.isGranted(context, "android.permission.NOTIFICATION_SERVICE");
        // When the permission is already granted, the method returns without calling apiCallBack.
        if (isGranted) return;
        String cancelText = context.getString(R.string.hyper_cancel);
        // One listener only dismisses the dialog and reports nothing. The other dismisses it and
        // requests the permission, reporting SUCCESS when granted and FAIL when denied.
        SDKAlertDialog.showDialog(context, "", context.getString(R.string.hyper_opean_notification_permission), cancelText, "",
                false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Permissions.with(context).permission("android.permission.NOTIFICATION_SERVICE").request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (apiCallBack != null) {
                                    apiCallBack.onFinished(Constants.StatusCode.SUCCESS, "");
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                if (apiCallBack != null) {
                                    apiCallBack.onFinished(Constants.StatusCode.FAIL, "");
                                }
                            }
                        });
                    }
                });
    }

    public static void clearWebViewCache() {
        Application application = HySDK.getInstance().getApplication();
        // deleteDatabase returns false for a file that does not exist; the result is ignored, so
        // calling this twice is harmless.
        application.deleteDatabase("webviewCache.db");
        application.deleteDatabase("webview.db");
    }

    public static boolean contain(Object[] arr, Object key) {
        // A null or empty array gives false; otherwise each element's equals is called with key,
        // so a null element would throw.
        if (arr == null || arr.length == 0) {
            return false;
        }
        for (Object object : arr) {
            if (object.equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 读取assets中的配置文件
     */
    public static SDKParams getSDKParams(Context context) {
        // Loads the properties asset into a map and wraps it; how missing keys behave depends on
        // SDKParams.
        Map<String, String> propConfig = FileUtils.getAssetPropConfig(context,
                "hyper_developer_config.properties");
        return new SDKParams(propConfig);
    }

    /**
     * 读取assets中的域名配置文件
     */
    public static SDKDomain getSDKDomain(Context context) {
        Map<String, String> propConfig = FileUtils.getAssetPropConfig(context,
                "hyper_domain_config.properties");
        return new SDKDomain(propConfig);
    }

    // 通过DecorView的绘制缓存截屏，固定裁掉上下边缘
    public static Bitmap getViewBitmap(Activity activity) {
        // Copies a fixed band from the decor view's drawing cache. For a 1080x1920 display the
        // crop starts at row 192 and is 1920-576=1344 rows tall, ending at row 1536. The display
        // must be taller than 576 pixels, or createBitmap rejects the height.
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap drawingBitmap = view.getDrawingCache();

        // 获取View在窗体区域
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int bjWidth = activity.getResources().getDisplayMetrics().widthPixels; // 背景宽
        int bjHeight = activity.getResources().getDisplayMetrics().heightPixels; // 背景高

        Bitmap bitmap = Bitmap.createBitmap(drawingBitmap, 0, 192, bjWidth,
                bjHeight - 576);
        // The cache is released only after the cropped copy has been made from it.
        view.destroyDrawingCache();
        return bitmap;
    }

    public static Bitmap getBitmap(Activity activity, Bitmap bitmap) {
        int bjWidth = activity.getResources().getDisplayMetrics().widthPixels; // 背景宽
        int bjHeight = activity.getResources().getDisplayMetrics().heightPixels; // 背景高
        // Applies the same fixed band to a bitmap that was captured elsewhere.
        return Bitmap.createBitmap(bitmap, 0, 192, bjWidth,
                bjHeight - 576);
    }

    // 使用GL读取像素，截取surfaceView的
    public static Bitmap captureSurfaceView(Activity activity) {
        // GLES calls act on the EGL context that is current on the calling thread, so this must
        // run on the GL render thread with the surface bound.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Two full-screen int buffers are allocated; at 1080x1920 each holds 2,073,600 ints, about
        // 8.3 MB.
        int bitmapBuffer[] = new int[width * height];

        int bitmapSource[] = new int[width * height];
        IntBuffer intBuffer = IntBuffer.wrap(bitmapBuffer);
        intBuffer.position(0);

        int[] frame = new int[1];
        GLES30.glGenFramebuffers(1, frame, 0);
        // The surface's own framebuffer (0) holds what is shown; the generated one has no attachments.
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);

        // 读取像素点
        GLES30.glReadPixels(0, 0, width, height, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, intBuffer);

        // 释放帧缓冲区
        GLES30.glDeleteFramebuffers(1, frame, 0);

        // 上下翻转并交换红蓝通道
        int offset1, offset2;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                offset1 = i * width + j;
                // GL rows start at the bottom of the surface, so source row i is written to row
                // height-i-1 to turn the image upright.
                offset2 = (height - i - 1) * width + j;
                int texturePixel = bitmapBuffer[offset1];
                // On a little-endian device the RGBA bytes land in each int as A,B,G,R from the
                // high byte down. Swapping the low and third bytes gives ARGB, e.g. 0xFF0000FF
                // (opaque red as read) becomes 0xFFFF0000.
                int blue = (texturePixel >> 16) & 0xFF;
                int red = (texturePixel << 16) & 0x00FF0000;
                int pixel = (texturePixel & 0xFF00FF00) | red | blue;
                bitmapSource[offset2] = pixel;
            }
        }
        return Bitmap.createBitmap(bitmapSource, width, height, Bitmap.Config.ARGB_8888);
    }

    //两次点击间隔小于1.5秒视为快速点击
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - mLastClickTime >= mIntervalTime) {
            mLastClickTime = time;
            return false;
        } else {
            LogUtil.e("isFastDoubleClick");
            return true;
        }
    }
}
