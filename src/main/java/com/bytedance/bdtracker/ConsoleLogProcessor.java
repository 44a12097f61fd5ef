/*
 * Writes applog LogInfo records to the Android console under the tag "AppLog", choosing the Log
 * method from the record's numeric level. The constructor calls onLog itself, so each new
 * processor first prints one level-1 record with the instance's debug flag.
 */
package com.bytedance.bdtracker;

import android.util.Log;

import com.bytedance.applog.log.ILogProcessor;
import com.bytedance.applog.log.LogInfo;

public class ConsoleLogProcessor implements ILogProcessor {

    public ConsoleLogProcessor(AppLogInstance instance) {
        onLog(LogInfo.builder()
                .appId(instance.appId)
                .level(1)
                .thread(Thread.currentThread().getName())
                .message("Console logger debug is:" + instance.debug)
                .build());
    }

    @Override
    public void onLog(LogInfo logInfo) {
        // Levels 2 and 3 map to info and warn, 4 and 5 to error; anything else is printed as debug
        switch (logInfo.getLevel()) {
            default:
                Log.d("AppLog", logInfo.toLiteString());
                break;
            case 2:
                Log.i("AppLog", logInfo.toLiteString());
                break;
            case 3:
                // Warn and error also pass the record's throwable, so Log appends its stack trace.
                // Debug and info print the text only.
                Log.w("AppLog", logInfo.toLiteString(), logInfo.getThrowable());
                break;
            case 4:
            case 5:
                Log.e("AppLog", logInfo.toLiteString(), logInfo.getThrowable());
                break;
        }
    }
}
