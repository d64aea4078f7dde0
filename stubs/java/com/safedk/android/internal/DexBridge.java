// Stand-in for the safedk SDK's application hook (not served by any registry): it has nothing to set up here.
package com.safedk.android.internal;

import android.content.Context;

public final class DexBridge {
    private DexBridge() {
    }

    public static void appClassOnCreateBefore(Context context) {
    }
}
