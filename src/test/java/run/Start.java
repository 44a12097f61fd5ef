/*
 * Runs a chosen screen from the command line. main puts the screen name and the remaining
 * arguments, joined by newlines, into system properties, then runs this class as a JUnit test so
 * that Robolectric sets up Android. The test reads the properties back and starts GameServer. It
 * opens the pay screen, the demo MainActivity, or by default the game, lets it settle for three
 * seconds, and prints the screen and the messages sent to the game. ChargeActivityTest also calls
 * setPaySdkState to prepare the same SDK fields.
 */
package run;

import android.app.Activity;

import android.content.Intent;

import com.alvitia.qyj3d.activity.UnityMainActivity;
import com.valnonor.sdk.ValnonorSDKAppService;
import com.valnonor.sdk.domain.DeviceInfo;
import com.valnonor.sdk.domain.OnPaymentListener;
import com.valnonor.sdk.domain.PaymentCallbackInfo;
import com.valnonor.sdk.domain.PaymentErrorMsg;
import com.valnonor.sdk.domain.UserInfo;
import com.valnonor.sdk.ui.ChargeActivity;

import constant.yysdk.com.anyforyy.MainActivity;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts a screen of the app under Robolectric (the Android host here) with the server stand-in,
 * then prints what it shows and each message the game was sent. It answers no screen itself.
 * Usage: java run.Start game | demo | pay name=value ...
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // System properties carry the arguments because the runner creates the test instance
        // itself. With no arguments the game screen runs.
        System.setProperty("run.screen", args.length > 0 ? args[0] : "game");
        System.setProperty("run.extras", args.length > 1 ? String.join("\n", java.util.Arrays.copyOfRange(args, 1, args.length)) : "");
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exits with 0 on success and 1 otherwise, after each failure's trace is printed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        GameServer.start();
        Screen.giveAndroidId();
        String screen = System.getProperty("run.screen", "game");
        Activity activity;
        if (screen.equals("pay")) {
            activity = openPay(System.getProperty("run.extras", ""));
        } else if (screen.equals("demo")) {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        } else {
            activity = Robolectric.buildActivity(UnityMainActivity.class).setup().get();
        }
        // Three seconds gives startup requests time to answer before printing.
        Screen.settle(3000);
        Screen.print(activity);
        for (String[] message : UnityPlayer.messages) {
            System.out.println("  game was sent " + String.join(" ", message));
        }
    }

    /** The payment SDK's state, as a game sets it before its pay screen starts. */
    public static void setPaySdkState() {
        ValnonorSDKAppService.appId = "1001";
        ValnonorSDKAppService.gameId = "2001";
        ValnonorSDKAppService.cpsId = "0";
        ValnonorSDKAppService.userInfo = new UserInfo();
        ValnonorSDKAppService.userInfo.username = "yy10001";
        ValnonorSDKAppService.deviceInfo = new DeviceInfo();
    }

    /** Sets the payment SDK's state and listener as a game does, then opens its pay screen with an Intent. */
    private static Activity openPay(String extras) {
        setPaySdkState();
        ChargeActivity.paymentListener = new OnPaymentListener() {
            @Override
            public void paymentSuccess(PaymentCallbackInfo info) {
                System.out.println("  payment success " + info.money);
            }

            @Override
            public void paymentError(PaymentErrorMsg error) {
                System.out.println("  payment error " + error.code + " " + error.msg);
            }
        };
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargeActivity.class);
        // Each name=value line becomes an extra, and a line without '=' is skipped. Only the first
        // '=' splits, so "sign=a=b" gives the name sign and the value "a=b".
        for (String pair : extras.split("\n")) {
            if (pair.contains("=")) {
                String name = pair.substring(0, pair.indexOf('='));
                String value = pair.substring(pair.indexOf('=') + 1);
                // money and discount become doubles, as ChargeActivityTest also sends money, so
                // "money=6" puts 6.0. A value that is not a number throws NumberFormatException.
                if (name.equals("money") || name.equals("discount")) {
                    intent.putExtra(name, Double.parseDouble(value));
                } else {
                    intent.putExtra(name, value);
                }
            }
        }
        return Robolectric.buildActivity(ChargeActivity.class, intent).setup().get();
    }
}
