/*
 * Extends the SDK application so that, right after the base context is attached, the data-point
 * plugin singleton is created from that context and receives the same attach call.
 */
package com.ralvalix.application;

import android.content.Context;

import com.ralvalix.point.DataPointManager;
import com.valbetro.sdk.YYRhApplication;

public class YYRhGameApplication extends YYRhApplication {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        DataPointManager.getInstance(base).attachBaseContext(this, base);
    }
}
