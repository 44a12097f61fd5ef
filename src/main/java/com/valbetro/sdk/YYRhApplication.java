/*
 * An Application class that only runs SuperApplication's own startup in onCreate.
 */
package com.valbetro.sdk;

import com.supersdk.application.SuperApplication;

public class YYRhApplication extends SuperApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
