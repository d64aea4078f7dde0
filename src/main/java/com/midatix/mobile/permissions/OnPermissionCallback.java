package com.midatix.mobile.permissions;

import java.util.List;

/**
 * Result of {@link Permissions#request(OnPermissionCallback)}. onGranted gets the granted ones
 * (all = nothing was denied); onDenied gets the denied ones (never = at least one of them was
 * denied for good, so asking again shows no prompt).
 */
public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
