package run;

import android.app.Activity;

import com.alvitia.qyj3d.activity.UnityMainActivity;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts a screen of the app under Robolectric (the Android host here) with the server stand-in,
 * then prints what it shows and each message the game was sent. It answers no screen itself.
 * Usage: java run.Start game
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        System.setProperty("run.screen", args.length > 0 ? args[0] : "game");
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        GameServer.start();
        Screen.giveAndroidId();
        Activity activity = Robolectric.buildActivity(UnityMainActivity.class).setup().get();
        Screen.settle(3000);
        Screen.print(activity);
        for (String[] message : UnityPlayer.messages) {
            System.out.println("  game was sent " + String.join(" ", message));
        }
    }
}
