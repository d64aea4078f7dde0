package com.midatix.mobile.permissions;

import java.util.List;

/**
 * Result of {@link Permissions#grRequestPermissions}; same meaning as {@link OnPermissionCallback}.
 */
public interface OnPermissionLister {

    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
