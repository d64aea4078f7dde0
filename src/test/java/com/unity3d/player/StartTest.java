/*
 * Checks that the app starts as GaoreENApplication, and that launching and initialising registers
 * the activity with HySDK and sends the game a single call, OnInitSDKSuccess.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.f.s.SDKACb;
import com.f.s.SDKPay;
import com.f.s.SDKSocial;
import com.f.s.SDKUser;
import com.midatix.mobile.base.HySDK;
import com.midatix.mobile.base.PluginFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends GameTestBase {

    @Test
    public void appStartsAndInitReportsSuccessFromTheBackend() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GaoreENApplication);
        launchAndInit();
        assertEquals(activity, HySDK.getInstance().getActivity());
        // The exact list shows that no other callback is made during start.
        assertEquals("[OnInitSDKSuccess]", game.calls.toString());
    }
}
