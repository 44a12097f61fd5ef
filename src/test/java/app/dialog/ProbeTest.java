package app.dialog;

import com.alvitia.qyj3d.activity.UnityMainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import run.Game;
import run.Screen;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test
    public void probe() {
        ActivityController<UnityMainActivity> c = Game.startAndInit();
        c.get().loginSdk("");
        Screen.settle(1000);
        System.out.println("PROBE dialog " + Screen.dialog());
        Screen.print(c.get());
        Screen.click(Screen.latestDialogView("cb_register"));
        Screen.click(Screen.latestDialogView("reg_compete_btn"));
        Screen.settle(1500);
        System.out.println("PROBE after " + Screen.dialog() + " toast " + Screen.toast() + " msg " + Game.lastMessage());
        Screen.print(c.get());
        c.get().loginSdk("");
        Screen.settle(3000);
        System.out.println("PROBE relogin " + Screen.dialog() + " toast " + Screen.toast() + " msg " + Game.lastMessage());
        c.destroy();
    }
}
