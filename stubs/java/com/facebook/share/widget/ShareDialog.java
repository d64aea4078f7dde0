// Stand-in for the Facebook Android SDK's ShareDialog. The Facebook share screen can't run here, so
// show() starts an activity for result (with the request code given to registerCallback) whose
// Intent carries the content (a link as its data and its quote as EXTRA_TEXT; the Uris of photos and
// videos as EXTRA_STREAM), the kind of content and the outcome the share will have: success by default,
// cancel or error when a test set it with setNextShareCancelled / setNextShareError. When that
// Intent comes back as the result through CallbackManager.onActivityResult, RESULT_OK completes the
// share with the carried outcome and any other result code cancels it.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareMedia;
import com.facebook.share.model.ShareMediaContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ShareDialog {
    public static final String ACTION_SHARE = "com.facebook.share.SHARE";
    public static final String EXTRA_CONTENT_TYPE = "content_type";
    public static final String EXTRA_COMPLETION_GESTURE = "completionGesture";
    public static final String EXTRA_ERROR_MESSAGE = "error_message";
    public static final String EXTRA_POST_ID = "postId";

    private static boolean nextCancelled;
    private static String nextErrorMessage;

    private final Activity activity;
    private int requestCode = 0xface + 1;

    public enum Mode {
        AUTOMATIC
    }

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /** Test hook: the next share shown ends cancelled. */
    public static void setNextShareCancelled() {
        nextCancelled = true;
        nextErrorMessage = null;
    }

    /** Test hook: the next share shown ends with an error carrying this message. */
    public static void setNextShareError(String message) {
        nextErrorMessage = message;
        nextCancelled = false;
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback, int requestCode) {
        this.requestCode = requestCode;
        ((CallbackManagerImpl) callbackManager).registerCallback(requestCode, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK || data == null) {
                    callback.onCancel();
                } else if (data.hasExtra(EXTRA_ERROR_MESSAGE)) {
                    callback.onError(new FacebookException(data.getStringExtra(EXTRA_ERROR_MESSAGE)));
                } else if ("cancel".equals(data.getStringExtra(EXTRA_COMPLETION_GESTURE))) {
                    callback.onCancel();
                } else {
                    callback.onSuccess(new Sharer.Result(data.getStringExtra(EXTRA_POST_ID)));
                }
                return true;
            }
        });
    }

    public void show(ShareContent content) {
        show(content, Mode.AUTOMATIC);
    }

    public void show(ShareContent content, Mode mode) {
        Intent intent = new Intent(ACTION_SHARE);
        intent.setPackage(activity.getPackageName());
        intent.putExtra(EXTRA_CONTENT_TYPE, contentType(content));
        putContent(intent, content);
        if (nextErrorMessage != null) {
            intent.putExtra(EXTRA_ERROR_MESSAGE, nextErrorMessage);
        } else if (nextCancelled) {
            intent.putExtra(EXTRA_COMPLETION_GESTURE, "cancel");
        } else {
            intent.putExtra(EXTRA_COMPLETION_GESTURE, "post");
            intent.putExtra(EXTRA_POST_ID, UUID.randomUUID().toString().replace("-", ""));
        }
        nextCancelled = false;
        nextErrorMessage = null;
        activity.startActivityForResult(intent, requestCode);
    }

    private static void putContent(Intent intent, ShareContent content) {
        List<ShareMedia> media = new ArrayList<>();
        if (content instanceof ShareLinkContent) {
            intent.setData(((ShareLinkContent) content).getContentUrl());
            intent.putExtra(Intent.EXTRA_TEXT, ((ShareLinkContent) content).getQuote());
        } else if (content instanceof SharePhotoContent) {
            media.addAll(((SharePhotoContent) content).getPhotos());
        } else if (content instanceof ShareVideoContent) {
            media.add(((ShareVideoContent) content).getVideo());
        } else if (content instanceof ShareMediaContent) {
            media.addAll(((ShareMediaContent) content).getMedia());
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (ShareMedia m : media) {
            Uri uri = m instanceof SharePhoto ? ((SharePhoto) m).getImageUrl()
                    : m instanceof ShareVideo ? ((ShareVideo) m).getLocalUrl() : null;
            if (uri != null) {
                uris.add(uri);
            }
        }
        if (!uris.isEmpty()) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
    }

    private static String contentType(ShareContent content) {
        if (content instanceof ShareLinkContent) {
            return "link";
        } else if (content instanceof SharePhotoContent) {
            return "photo";
        } else if (content instanceof ShareVideoContent) {
            return "video";
        } else if (content instanceof ShareMediaContent) {
            return "media";
        }
        return "unknown";
    }
}
