/*
 * Returns the app to a first-launch state and starts UnityMainActivity under Robolectric. reset
 * nulls static singletons by reflection, restores AppConfig values, empties the recorded game
 * messages, deletes the account database and clears two preference files. start calls reset before
 * deciding whether GameServer runs, and startAndInit builds on start to get past the policy dialog
 * and the permission request. lastMessage reads the same UnityPlayer.messages list that reset
 * empties.
 */
package run;

import android.content.Context;

import app.config.AppConfig;

import com.alvitia.qyj3d.activity.UnityMainActivity;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Launches the game as Android does, from a fresh process state: the app's singletons and
 * AppConfig live in statics, which one JVM would otherwise carry from test to test.
 */
public final class Game {
    private Game() {
    }

    /** Starts the game (with or without the server stand-in) and runs it until the first screen settles. */
    public static ActivityController<UnityMainActivity> start(boolean withServer) {
        // reset comes before the server choice and the launch, so the activity is built on nulled
        // singletons and default config.
        reset();
        if (withServer) {
            GameServer.start();
        } else {
            GameServer.stop();
        }
        Screen.giveAndroidId();
        ActivityController<UnityMainActivity> controller = Robolectric.buildActivity(UnityMainActivity.class).setup();
        Screen.settle(1000);
        return controller;
    }

    /** Starts the game with the server, agrees to the policy, grants the permissions and waits for init. */
    public static ActivityController<UnityMainActivity> startAndInit() {
        ActivityController<UnityMainActivity> controller = start(true);
        UnityMainActivity activity = controller.get();
        // The agree button is clicked only when a dialog is showing, because Screen.dialog returns
        // an empty list otherwise.
        if (!Screen.dialog().isEmpty()) {
            Screen.click(Screen.latestDialogView("btn_agree"));
        }
        Screen.settle(500);
        // answerPermissions takes the next activity started for result as the request, so one must
        // be pending by now.
        Screen.answerPermissions(activity, true);
        Screen.settle(1500);
        return controller;
    }

    /** The last message the game was sent, as "method data". */
    public static String lastMessage() {
        if (UnityPlayer.messages.isEmpty()) {
            return null;
        }
        // Elements 1 and 2 of the last entry are joined with a space and element 0 is left out. An
        // empty list yields null.
        String[] last = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
        return last[1] + " " + last[2];
    }

    /** Forgets what a previous launch left: singletons, AppConfig, preferences, the account store. */
    public static void reset() {
        // Each pair names a class and a static field to set to null. A missing class or field
        // becomes an IllegalStateException.
        for (String[] field : new String[][]{{"com.ralvalix.sdk.SDKEntry", "instance"}, {"core.SdkManager", "instance"},
                {"channel.ChannelManager", "instance"}, {"com.valbetro.sdk.ChannelSDK", "instance"},
                {"com.ralvalix.point.DataPointManager", "instance"}, {"com.ralvalix.advertisement.AdvertiseManager", "manager"},
                {"com.alvitia.qyj3d.activity.UnityMainActivity", "mainActivity"}, {"app.dialog.LoadingDialog", "dialog"}}) {
            setStatic(field[0], field[1], null);
        }
        AppConfig.debugMode = false;
        AppConfig.trialMode = false;
        AppConfig.loginReady = false;
        AppConfig.initDone = false;
        AppConfig.autoInit = true;
        AppConfig.userId = "";
        AppConfig.channelUid = "";
        AppConfig.birthday = "";
        AppConfig.actionType = "LOGIN";
        AppConfig.ifaType = "0";
        AppConfig.ifa = "";
        AppConfig.webHost = "";
        AppConfig.skipPermission = false;
        AppConfig.stopRequestPermission = false;
        AppConfig.useChannelSdk = true;
        AppConfig.useChannelPay = true;
        UnityPlayer.messages.clear();
        Context app = RuntimeEnvironment.getApplication();
        app.deleteDatabase("yyrh_user.db");
        // Both preference files are cleared with commit, so the clearing is written before the
        // next launch reads them.
        for (String prefs : new String[]{"", "yyrh"}) {
            app.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().clear().commit();
        }
    }

    /**
     * setAccessible lets this reach private fields, and the null target means the field must be
     * static.
     */
    private static void setStatic(String className, String name, Object value) {
        try {
            Field field = Class.forName(className).getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
