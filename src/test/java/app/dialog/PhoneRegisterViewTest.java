/*
 * Tests phone registration: a code request starts a countdown on the button, and registering with
 * the server-issued code logs the game in. Bad input is rejected locally in a fixed order before
 * the server checks the code itself.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import gameserver.GameServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import run.Game;
import run.Screen;

@RunWith(RobolectricTestRunner.class)
public class PhoneRegisterViewTest extends AccountScreens {

    @Test
    public void registerWithTheIssuedCodeLogsTheGameIn() {
        open();
        tap("reg_phone_btn");
        type("et_user_phone", "13800138001");
        send("btn_get_code");
        assertEquals(string("yyrh_send_code_success"), Screen.toast());
        // The button shows the seconds left as a number followed by s and stays disabled while
        // counting.
        assertTrue(text("btn_get_code").matches("\\d+s") && !view("btn_get_code").isEnabled());
        // Idling the main looper for 60 seconds runs the whole countdown, after which the label
        // and the enabled state come back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(string("yyrh_get_phone_code"), text("btn_get_code"));
        assertTrue(view("btn_get_code").isEnabled());
        type("et_user_code", GameServer.captcha("13800138001"));
        type("et_user_pwd", "abc123");
        tap("cb_register");
        send("et_reg_compete_btn");
        assertFalse(router.isShowing());
        assertTrue(Game.lastMessage().matches(LOGGED_IN));
    }

    @Test
    public void phoneChecksRunInOrderThenTheServerChecksTheCode() {
        open();
        tap("reg_phone_btn");
        type("et_user_phone", "138001");
        tap("btn_get_code");
        assertEquals(string("yyrh_pls_input_right_phone"), Screen.toast());
        // Rows are phone, password, code, expected toast: phone first, then password under 6, then
        // a code as short as 12, and the agreement box last, after every field.
        String[][] cases = {{"138001", "", "", "yyrh_pls_input_right_phone"}, {"13800138002", "12", "", "yyrh_pwd_limit_6"},
                {"13800138002", "abc123", "12", "yyrh_pls_input_right_code"}, {"13800138002", "abc123", "1234", "yyrh_pls_checked_reg_tip"}};
        for (String[] c : cases) {
            type("et_user_phone", c[0]);
            type("et_user_pwd", c[1]);
            type("et_user_code", c[2]);
            tap("et_reg_compete_btn");
            assertEquals(string(c[3]), Screen.toast());
        }
        tap("cb_register");
        send("et_reg_compete_btn");
        // 1234 passes the local check but is not the issued code, so the server's refusal text is
        // shown.
        assertEquals("验证码错误", Screen.toast());
        GameServer.start().handle("/phone_register", r -> "<html>502 Bad Gateway</html>");
        send("et_reg_compete_btn");
        assertEquals("手机注册失败", Screen.toast());
        assertTrue(router.isShowing());
    }
}
