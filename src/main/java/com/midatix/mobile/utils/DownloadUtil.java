/*
 * Downloads an image into a pic folder under the app's external files directory, and reuses an
 * existing file of the same name instead of fetching it again. The result reaches apiCallBack
 * through onFinished with a status code and either the absolute path or an error text.
 */
package com.midatix.mobile.utils;

import com.midatix.mobile.base.Constants;
import com.midatix.mobile.base.HySDK;
import com.midatix.mobile.callback.ApiCallBack;
import com.midatix.mobile.http.common.Callback;
import com.midatix.mobile.http.http.RequestParams;
import com.midatix.mobile.http.x;

import java.io.File;

public class DownloadUtil {

	public static void downloadImagesByUrl(String imgUrl,ApiCallBack <String> apiCallBack){
		File dir = HySDK.getInstance().getApplication().getExternalFilesDir(null);
		File picDir = new File(dir+"/pic");
		if(!picDir.exists()){
			picDir.mkdirs();
		}
		// Keeps the leading slash, so a/b/c.png gives /c.png and the path ends in pic/c.png. A URL
		// with no slash makes substring(-1) throw.
		String fileName = imgUrl.substring(imgUrl.lastIndexOf("/"));
		String filePath = picDir + fileName;
		if(new File(filePath).exists()){
			LogUtil.d("downloadImagesByUrl exists");
			// A cache hit calls back synchronously with the same code as a download.
			apiCallBack.onFinished(Constants.StatusCode.SUCCESS,filePath);
		}else {
			RequestParams params = new RequestParams(imgUrl);
			params.setSaveFilePath(filePath);
			x.http().get(params, new Callback.CommonCallback<File>() {
				@Override
				public void onSuccess(File file) {
					apiCallBack.onFinished(Constants.StatusCode.SUCCESS,file.getAbsolutePath());
					LogUtil.d("downloadImagesByUrl onSuccess:"+file.getAbsolutePath());
				}

				@Override
				public void onError(Throwable throwable, boolean b) {
					LogUtil.e("downloadImagesByUrl onError:"+throwable.toString());
					apiCallBack.onFinished(Constants.StatusCode.FAIL,throwable.toString());
				}

				@Override
				public void onCancelled(CancelledException e) {
					LogUtil.e("downloadImagesByUrl onCancelled");
					// Cancellation is reported as FAIL with the text "cancelled", so apiCallBack
					// hears about success, error and cancel, and the empty onFinished adds
					// nothing.
					apiCallBack.onFinished(Constants.StatusCode.FAIL,"cancelled");
				}

				@Override
				public void onFinished() {
				}
			});
		}
	}
}
