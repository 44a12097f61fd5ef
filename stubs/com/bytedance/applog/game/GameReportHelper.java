// Stand-in for AppLog's game event reporter: logs each purchase event instead of sending it.
package com.bytedance.applog.game;

import android.util.Log;

public class GameReportHelper {
    public static void onEventPurchase(String type, String name, String id, int num, String channel, String currency, boolean isSuccess, int amount) {
        Log.i("GameReportHelper", "purchase " + type + " " + name + " " + id + " x" + num + " " + channel + " " + amount + currency + " " + isSuccess);
    }
}
