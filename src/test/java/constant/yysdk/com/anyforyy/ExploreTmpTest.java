package constant.yysdk.com.anyforyy;

import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowDialog;
import android.app.Dialog;
import gameserver.GameServer;
import run.Game;
import run.Screen;

@RunWith(RobolectricTestRunner.class)
public class ExploreTmpTest {
    @Test
    public void explore() {
        Game.reset();
        GameServer.start();
        Screen.giveAndroidId();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        System.out.println("IDS " + (a.findViewById(R.id.login_btn) != null) + (a.findViewById(R.id.pay_btn) != null) + (a.findViewById(R.id.logout_btn) != null) + (a.findViewById(R.id.upload_btn) != null) + (a.findViewById(R.id.user_btn) != null) + (a.findViewById(R.id.permission) != null) + (a.findViewById(R.id.user_loading) != null) + (a.findViewById(R.id.user_logo) != null) + " layout " + a.getResources().getResourceEntryName(R.layout.activity_main));
        Screen.settle(1000);
        System.out.println("STEP policy " + Screen.dialog());
        Screen.click(Screen.latestDialogView("btn_agree"));
        Screen.settle(500);
        System.out.println("STEP perm " + java.util.Arrays.toString(Screen.permissionRequest(a)));
        Screen.answerPermissions(a, true);
        Screen.settle(1500);
        System.out.println("STEP init toast=" + Screen.toast() + " dialog=" + Screen.dialog());
        ShadowLog.stream = System.out;
        Screen.click(a.findViewById(R.id.login_btn));
        Screen.settle(500);
        System.out.println("STEP login dialog=" + Screen.dialog());
        ((android.widget.CheckBox) Screen.latestDialogView("cb_register")).setChecked(true);
        Screen.click(Screen.latestDialogView("reg_compete_btn"));
        Screen.settle(2500);
        System.out.println("STEP loggedin toast=" + Screen.toast() + " dialog=" + Screen.dialog() + " user=" + app.config.AppConfig.userId);
        for (int id : new int[]{R.id.user_btn, R.id.pay_btn, R.id.upload_btn, R.id.pay_btn, R.id.user_loading, R.id.permission, R.id.logout_btn}) {
            Screen.click(a.findViewById(id));
            Screen.settle(1000);
            System.out.println("STEP " + a.getResources().getResourceEntryName(id) + " toast=" + Screen.toast() + " dialog=" + Screen.dialog());
        }
        a.onBackPressed();
        Screen.settle(500);
        System.out.println("STEP back dialog=" + Screen.dialog() + " finishing=" + a.isFinishing());
        c.destroy();
    }
}
