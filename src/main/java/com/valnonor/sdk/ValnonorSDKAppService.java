/*
 * Process-wide static fields with no locking. DeductionDialog dereferences userInfo, so userInfo
 * must be set before that dialog runs.
 */
package com.valnonor.sdk;

import com.valnonor.sdk.domain.DeviceInfo;
import com.valnonor.sdk.domain.UserInfo;

/**
 * The SDK's state, set before the pay screen starts.
 */
public class ValnonorSDKAppService {
    public static boolean isLandscape;
    public static String appId;
    public static String gameId;
    public static String cpsId;
    public static UserInfo userInfo;
    public static DeviceInfo deviceInfo;
    public static boolean cloudMessageEnabled;
}
