/*
 * Walks the demo MainActivity through a session against GameServer. It agrees to the policy,
 * grants permissions, registers with the checkbox ticked, uploads the role and pays. The pay
 * attempt ends in a toast with the network error text. Back then opens a dialog whose confirm
 * button finishes the activity. Game.reset runs first so statics left by earlier tests do not
 * carry over.
 */
package constant.yysdk.com.anyforyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import run.Game;
import run.Screen;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void payAfterLoginAndRoleEndsInFailureCallbackAndBackExitsThroughDialog() {
        Game.reset();
        GameServer.start();
        Screen.giveAndroidId();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Screen.settle(1000);
        Screen.click(Screen.latestDialogView("btn_agree"));
        Screen.answerPermissions(activity, true);
        Screen.settle(1500);
        Screen.click(activity.findViewById(R.id.login_btn));
        ((CheckBox) Screen.latestDialogView("cb_register")).setChecked(true);
        Screen.click(Screen.latestDialogView("reg_compete_btn"));
        Screen.settle(1500);
        Screen.click(activity.findViewById(R.id.upload_btn));
        Screen.click(activity.findViewById(R.id.pay_btn));
        Screen.settle(1000);
        assertEquals("网络异常，请检查网络后重试", ShadowToast.getTextOfLatestToast());

        // Back alone does not finish; the confirm button of the dialog it shows does.
        activity.onBackPressed();
        Screen.click(Screen.latestDialogView("find_pwd_confirm_btn"));
        assertTrue(activity.isFinishing());
        controller.destroy();
    }
}
