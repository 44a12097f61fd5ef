/*
 * Checks the login that follows a registration: the auto-login dialog's switch-account button
 * stops the automatic login and reopens the screens, and leaving it alone logs the game in with a
 * new token.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import run.Game;
import run.Screen;

@RunWith(RobolectricTestRunner.class)
public class AutoLoginDialogTest extends AccountScreens {

    @Test
    public void nextLoginOffersTheLoginScreenOrLogsInByItself() {
        open();
        register();
        String registered = Game.lastMessage();
        game.get().loginSdk("");
        Screen.settle(300);
        // SdkManager remembers the account under the blank prefs name; this dialog and the router read "yyrh"
        assertEquals(Arrays.asList(",自动登录中...", "切换账号"), Screen.dialog());
        // After cancelling, no new login message reaches the game, and a dialog with the
        // register-success text shows instead.
        Screen.click(Screen.latestDialogView("yyrh_autoLogin_cancel_Btn"));
        Screen.settle(2500);
        assertEquals(registered, Game.lastMessage());
        assertTrue(Screen.dialog().contains(string("yyrh_register_success")));
        register();
        registered = Game.lastMessage();
        game.get().loginSdk("");
        Screen.settle(3500);
        assertTrue(Game.lastMessage().matches(LOGGED_IN));
        assertNotEquals(registered, Game.lastMessage());
    }

    /**
     * Uses the latest dialog rather than router, because after the first registration the screens
     * show in dialogs opened later.
     */
    private static void register() {
        Screen.click(Screen.latestDialogView("cb_register"));
        Screen.click(Screen.latestDialogView("reg_compete_btn"));
        Screen.settle(1500);
    }
}
