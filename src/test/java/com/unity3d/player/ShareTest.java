/*
 * Robolectric tests of the share and community calls: link, photo, screenshot and bitmap shares to
 * Facebook, video and media shares with their own callback, Facebook page links, store links and
 * the score dialog. Each share starts a screen for a result, which finishShare ends with
 * RESULT_OK. The outcome is chosen beforehand through ShareDialog.setNextShareCancelled or
 * setNextShareError. Share results land in game.calls after the two calls made by launch and
 * login, so the first awaited count is 3 and results are read from index 2. The codes are 113 for
 * success, 114 for cancel and 115 for error.
 */
package com.unity3d.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.facebook.share.widget.ShareDialog;
import com.midatix.mobile.HyAPI;
import com.midatix.mobile.callback.ApiCallBack;
import com.midatix.mobile.dialog.FeedBackDialog;
import com.midatix.mobile.dialog.ScoreDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import rotd.gp.R;

public class ShareTest extends GameTestBase {

    /** Ends the share screen the Facebook stand-in started; returns the Intent it was started with. */
    private Intent finishShare() {
        ShadowActivity sa = shadowOf(activity);
        // Waits for the share screen to start, then pops it so the next share's start is the one
        // found next time.
        waitFor(() -> sa.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = sa.getNextStartedActivityForResult();
        // The request intent is also passed back as the result data.
        sa.receiveResult(started.intent, Activity.RESULT_OK, started.intent);
        return started.intent;
    }

    private void waitForResult(int n) {
        // Waits for the count to equal n exactly; a count already past n never matches.
        waitFor(() -> game.calls.size() == n);
    }

    /** The one file a photo share sent, from its FileProvider Uri (root path). */
    private static File sharedFile(Intent share) {
        List<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // A photo share must carry exactly one stream.
        assertEquals(1, uris.size());
        // The provider's path starts with "/root"; dropping it gives the file path, e.g.
        // "/root/data/x/shot.png" becomes "/data/x/shot.png".
        return new File(uris.get(0).getPath().substring("/root".length()));
    }

    private Intent nextStarted() {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shareResultsReachTheGame() {
        launchAndInit();
        registerAndLogin();
        activity.GaoreENSDKShareCustomUrl("https://example.com/event", "Join me");
        // The custom link share passes the URL as intent data and the text as EXTRA_TEXT.
        Intent custom = finishShare();
        assertEquals("https://example.com/event", custom.getDataString());
        assertEquals("Join me", custom.getStringExtra(Intent.EXTRA_TEXT));
        waitForResult(3);

        // The next share reports cancelled, so this one ends as false 114 although finishShare
        // returns RESULT_OK.
        ShareDialog.setNextShareCancelled();
        activity.GaoreENSDKShareUrl();
        Intent kfLink = finishShare();
        // With no arguments, the shared link is the backend's /share page with the #PlayWithMe
        // text.
        assertEquals(server.baseUrl() + "/share", kfLink.getDataString());
        assertEquals("#PlayWithMe", kfLink.getStringExtra(Intent.EXTRA_TEXT));
        waitForResult(4);

        // The error case reports false with 115.
        ShareDialog.setNextShareError("network down");
        activity.GaoreENSDKShareUrl();
        finishShare();
        waitForResult(5);
        assertEquals(Arrays.asList("OnSDKShareResult true 113", "OnSDKShareResult false 114",
                "OnSDKShareResult false 115"), game.calls.subList(2, 5));
    }

    @Test
    public void sharePhotoFromTheDeviceAndFromAnAddress() throws Exception {
        launchAndInit();
        registerAndLogin();
        File photo = new File(activity.getFilesDir(), "shot.png");
        // Three bytes are enough; only the path of the shared file is checked.
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        activity.GaoreENSDKShareCustomPhoto(photo.getAbsolutePath());
        // A local path is shared as that same file.
        assertEquals(photo.getAbsolutePath(), sharedFile(finishShare()).getAbsolutePath());
        waitForResult(3);

        // An address is downloaded first; the bytes of the shared file must equal what the server
        // serves there.
        activity.GaoreENSDKShareCustomPhoto(server.baseUrl() + "/files/share.png");
        File downloaded = sharedFile(finishShare());
        waitForResult(4);
        byte[] served;
        try (InputStream in = new URL(server.baseUrl() + "/files/share.png").openStream()) {
            served = in.readAllBytes();
        }
        assertArrayEquals(served, Files.readAllBytes(downloaded.toPath()));
        assertEquals("[OnSDKShareResult true 113, OnSDKShareResult true 113]", game.calls.subList(2, 4).toString());

        // A download that fails ends with false 115 and no share screen, so no finishShare is
        // needed.
        activity.GaoreENSDKShareCustomPhoto(server.baseUrl() + "/missing.png");
        waitForResult(5);
        assertEquals("OnSDKShareResult false 115", game.calls.get(4));
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp-mdpi")
    public void shareTheScreenAndABitmap() {
        launchAndInit();
        registerAndLogin();
        activity.GaoreENSDKSharePhoto();
        // A screenshot share must produce a non-empty file.
        assertTrue(sharedFile(finishShare()).length() > 0);
        waitForResult(3);
        // One int per pixel: 400 × 800 = 320000 entries, all zero.
        activity.GaoreENSDKShareBitmap(new int[400 * 800], 400, 800);
        assertTrue(sharedFile(finishShare()).length() > 0);
        waitForResult(4);
        assertEquals("[OnSDKShareResult true 113, OnSDKShareResult true 113]", game.calls.subList(2, 4).toString());
    }

    @Test
    public void videoAndMediaReportToTheirOwnCallback() {
        launchAndInit();
        registerAndLogin();
        List<Integer> codes = new ArrayList<>();
        // Records only the result codes passed to this callback.
        ApiCallBack<String> callback = (code, info) -> codes.add(code);
        String clip = new File(activity.getFilesDir(), "clip.mp4").getAbsolutePath();
        HyAPI.getInstance().facebookShareVideo(clip, callback);
        Intent video = finishShare();
        // The video goes out as content type "video" with a file Uri for the clip.
        assertEquals("video", video.getStringExtra(ShareDialog.EXTRA_CONTENT_TYPE));
        assertEquals(Uri.fromFile(new File(clip)), video.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0));

        ShareDialog.setNextShareCancelled();
        // Two paths give two streams in one share; this share is cancelled.
        HyAPI.getInstance().facebookShareMedium(Arrays.asList("/sdcard/a.png", "/sdcard/b.png"), callback);
        Intent media = finishShare();
        assertEquals(2, media.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        // The callback gets 113 then 114, while game.calls stays at the two calls from launch and
        // login, so these results never reach the game.
        waitFor(() -> codes.size() == 2);
        assertEquals(Arrays.asList(113, 114), codes);
        assertEquals(2, game.calls.size());
    }

    @Test
    public void facebookPagesOpenTheAppOrTheWeb() {
        launchAndInit();
        registerAndLogin();
        activity.GaoreENSDKShowCommunity();
        activity.GaoreENSDKFacebookPage("game.page");
        // With no Facebook app installed, the page opens as a plain https address.
        assertEquals("https://www.facebook.com/game.page", nextStarted().getDataString());

        PackageInfo app = new PackageInfo();
        app.packageName = "com.facebook.katana";
        app.versionCode = 3002850;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        app.applicationInfo.enabled = true;
        shadowOf(activity.getPackageManager()).installPackage(app);
        activity.GaoreENSDKFacebookPage("game.page");
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/game.page", nextStarted().getDataString());
        activity.GaoreENSDKFacebookGroupPage("4242");
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/groups/4242", nextStarted().getDataString());

        app.versionCode = 3002849;
        shadowOf(activity.getPackageManager()).installPackage(app);
        activity.GaoreENSDKFacebookGroupPage("4242");
        assertEquals("fb://page/4242", nextStarted().getDataString());
    }

    @Test
    public void jumpStoreOpensThisPackagesStorePage() {
        launchAndInit();
        registerAndLogin();
        activity.GaoreENSDKJumpStore();
        Intent store = nextStarted();
        // The store page is a market URI for this package, aimed at com.android.vending.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
    }

    @Test
    public void scoreOfThreeStarsOrMoreLeadsToStoreAndFeedback() throws InterruptedException {
        launchAndInit();
        registerAndLogin();
        List<Integer> codes = new ArrayList<>();
        HyAPI.getInstance().showScore(activity, (code, info) -> codes.add(code));
        ScoreDialog low = waitForDialog(ScoreDialog.class);
        // Two stars then "good": the callback gets 132 and no activity is started.
        low.findViewById(R.id.iv_score_count2).performClick();
        low.findViewById(R.id.hyper_good).performClick();
        HyAPI.getInstance().showScore(activity, (code, info) -> codes.add(code));
        // A second score dialog answered with "thank" gives 133.
        waitForDialog(ScoreDialog.class, low).findViewById(R.id.hyper_thank).performClick();
        assertEquals(Arrays.asList(132, 133), codes);
        assertNull(shadowOf(activity).peekNextStartedActivity());

        activity.GaoreENSDKJumpScore();
        ScoreDialog score = waitForDialog(ScoreDialog.class);
        // Four stars then "good": the dialog closes and the store page opens.
        score.findViewById(R.id.iv_score_count4).performClick();
        score.findViewById(R.id.hyper_good).performClick();
        assertFalse(score.isShowing());
        assertEquals("market://details?id=" + activity.getPackageName(), nextStarted().getDataString());

        // Back from the store: the next resume asks for feedback, which sends the score.
        new Instrumentation().callActivityOnPause(activity);
        new Instrumentation().callActivityOnResume(activity);
        // Earlier events are skipped; the first new one must be the commentAward with score 4 and
        // the logged-in username.
        int sent = server.events().size();
        waitForDialog(FeedBackDialog.class).findViewById(R.id.send).performClick();
        waitFor(() -> server.events().size() > sent);
        Map<String, String> award = server.events().get(sent);
        assertEquals("commentAward", award.get("do"));
        assertEquals("4", award.get("score"));
        assertEquals(game.login[1], award.get("uname"));

        // Back closes the next ask for feedback, which sends the score once.
        playerPauses();
        activity.GaoreENSDKJumpScore();
        ScoreDialog five = waitForDialog(ScoreDialog.class, score);
        five.findViewById(R.id.iv_score_count5).performClick();
        five.findViewById(R.id.hyper_good).performClick();
        // Takes the store start so it does not linger for later checks.
        nextStarted();
        new Instrumentation().callActivityOnPause(activity);
        new Instrumentation().callActivityOnResume(activity);
        int before = server.events().size();
        // Closing by back also sends the score.
        waitForDialog(FeedBackDialog.class).onBackPressed();
        waitFor(() -> server.events().size() > before);
        Thread.sleep(500); // a second request would follow at once
        List<String> scores = new ArrayList<>();
        // Only commentAward events since the back press are collected; exactly one, with score 5,
        // must be found.
        for (Map<String, String> event : server.events().subList(before, server.events().size())) {
            if ("commentAward".equals(event.get("do"))) {
                scores.add(event.get("score"));
            }
        }
        assertEquals(Arrays.asList("5"), scores);
    }
}
