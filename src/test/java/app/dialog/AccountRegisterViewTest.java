/*
 * Drives the account register screen inside the router dialog opened by AccountScreens.open. It
 * covers a quick register with the pre-filled account, the order of the local input checks, a
 * server failure, and the two web pages reachable from both register screens.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gameserver.GameServer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import run.Game;
import run.Screen;

@RunWith(RobolectricTestRunner.class)
public class AccountRegisterViewTest extends AccountScreens {

    @Test
    public void quickRegisterSavesThePictureAndLogsTheGameIn() {
        open();
        // The screen pre-fills an account of yyn plus 7 digits and a 7-digit password.
        assertTrue(text("reg_account_edit").matches("yyn\\d{7}") && text("reg_pwd_edit").matches("\\d{7}"));
        tap("cb_register");
        send("reg_compete_btn");
        assertEquals(string("yyrh_register_screen_tip"), Screen.toast());
        assertFalse(router.isShowing());
        assertTrue(Game.lastMessage().matches(LOGGED_IN));
    }

    @Test
    public void registerChecksRunInOrder() {
        open();
        // Rows are account, password, expected toast, in check order: agreement box, empty
        // account, all-digit account, empty password, account length (abc fails before 12 is
        // looked at), password length (21 digits). Row one runs with the box unchecked and the
        // loop ticks it right after, so row two's identical input reaches the next check.
        String[][] cases = {{"", "", "yyrh_pls_checked_reg_tip"}, {"", "", "yyrh_band_need_account"},
                {"12345", "", "yyrh_acount_not_only_number"}, {"abc", "", "yyrh_band_need_pwd"},
                {"abc", "12", "yyrh_regist_account_error"}, {"abcdef", "123456789012345678901", "yyrh_regist_pwd_error"}};
        for (String[] c : cases) {
            type("reg_account_edit", c[0]);
            type("reg_pwd_edit", c[1]);
            tap("reg_compete_btn");
            assertEquals(string(c[2]), Screen.toast());
            if (c == cases[0]) {
                tap("cb_register");
            }
        }
        // None of the rejected attempts told the game anything, so its last message is still the
        // init one.
        assertEquals("InitSdkCallBack success", Game.lastMessage());
        // This route now answers HTML instead of JSON; the screen shows its fixed failure toast
        // and stays open.
        GameServer.start().handle("/fast_register", r -> "<html>502 Bad Gateway</html>");
        type("reg_account_edit", "abcdef");
        type("reg_pwd_edit", "123456");
        send("reg_compete_btn");
        assertEquals("注册失败", Screen.toast());
        assertTrue(router.isShowing());
    }

    @Test
    public void agreementAndPolicyOpenFromBothRegisterScreens() {
        open();
        pagesOpen();
        tap("reg_phone_btn");
        pagesOpen();
    }

    private void pagesOpen() {
        String query = ".html?gcp_code=1&game_code=100002";
        tap("tv_tip");
        assertEquals(Arrays.asList("用户服务协议", "page https://api.gamesdk.example/protocol" + query), Screen.dialog());
        Screen.click(Screen.latestDialogView("iv_reback_close"));
        tap("tv_private_policy");
        assertEquals(Arrays.asList("隐私政策", "page https://api.gamesdk.example/privacy_policy" + query), Screen.dialog());
        Screen.click(Screen.latestDialogView("iv_reback_close"));
        assertTrue(router.isShowing() && Screen.dialog().isEmpty());
    }
}
