/*
 * Writes info and warning lines under the YYLog tag, each prefixed with the class and method that
 * called log or warn.
 */
package app.utils;

import android.util.Log;

import app.config.AppConfig;

public class Logger {

    protected static String buildLogMessage(String message) {

        // Index 2 skips this method and log or warn, naming their caller; adding another wrapper
        // level would shift it.
        StackTraceElement ste = new Throwable().fillInStackTrace().getStackTrace()[2];

        // The class name is fully qualified. For example, a call from app.dialog.LoginDialog.show
        // gives "app.dialog.LoginDialog.show(): text".
        return ste.getClassName() + "." + ste.getMethodName() + "(): " + message;

    }

    public static void log(String message) {
        // Nothing is logged until AppConfig.initDone is set.
        if (AppConfig.initDone) {
            Log.i("YYLog", buildLogMessage(message));
        }
    }

    public static void warn(String message) {
        // warn calls buildLogMessage directly, just as log does, so index 2 names the caller of
        // warn too.
        if (AppConfig.initDone) {
            Log.w("YYLog", buildLogMessage(message));
        }
    }
}
