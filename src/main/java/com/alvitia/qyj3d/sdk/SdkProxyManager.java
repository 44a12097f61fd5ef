/*
 * Returns a new YYXXMixSdkManager as the ISdkManager on every GetInstance call, without caching.
 */
package com.alvitia.qyj3d.sdk;

import com.alvitia.qyj3d.ISdkManager;
import com.alvitia.qyj3d.sdk.yyxxmix.YYXXMixSdkManager;

public class SdkProxyManager {
    public static ISdkManager GetInstance() {
    	return new YYXXMixSdkManager();
    }
}
