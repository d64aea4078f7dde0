// Stand-in for the Unity engine's player view: a plain FrameLayout that takes the lifecycle and input
// calls the host activity makes. The engine (rendering, scripts) is not rebuilt here.
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private boolean paused = true;

    public UnityPlayer(Activity activity, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(activity);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void newIntent(Intent intent) {
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    /** The engine consumes every input event it is given. */
    public boolean injectEvent(InputEvent event) {
        return true;
    }

    public void destroy() {
        paused = true;
        removeAllViews();
    }
}
