/*
 * An application class whose onCreate only defers to YYRhGameApplication and adds no behavior of
 * its own.
 */
package com.alvitia.qyj3d.sdk.yyxxmix;

import com.ralvalix.application.YYRhGameApplication;

public class YYXXMixApplication extends YYRhGameApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
