/*
 * Tests the password reset reached from the login screen. A reset with the server-issued code
 * returns to login with the phone and new password filled in and listed, and the local checks
 * reject bad input in a fixed order.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import run.Screen;

@RunWith(RobolectricTestRunner.class)
public class FindPwdControllerTest extends AccountScreens {

    @Test
    public void resetGoesBackToLoginWithTheAccountRemembered() {
        open();
        tap("reg_back_btn");
        tap("yyrh_forget_pwd_btn");
        type("et_user_phone", "13800138003");
        send("btn_get_code");
        assertFalse(view("btn_get_code").isEnabled());
        type("et_user_code", GameServer.captcha("13800138003"));
        type("et_user_pwd", "new123");
        send("reg_compete_btn");
        assertEquals("密码重置成功", Screen.toast());
        assertEquals("13800138003", text("yyrh_user_edit"));
        assertEquals("new123", text("yyrh_pwd_edit"));
        tap("down_btn");
        assertTrue(shows().contains("13800138003"));
    }

    @Test
    public void resetChecksRunInOrder() {
        open();
        tap("reg_back_btn");
        tap("yyrh_forget_pwd_btn");
        type("et_user_phone", "138001");
        tap("btn_get_code");
        assertEquals(string("yyrh_pls_input_right_phone"), Screen.toast());
        // Rows are phone, code, new password, expected toast: the phone is checked first, then a
        // code as short as 12, then a password under 6 characters, so here the code comes before
        // the password.
        String[][] cases = {{"138001", "", "", "yyrh_pls_input_right_phone"}, {"13800138003", "12", "", "yyrh_pls_input_right_code"},
                {"13800138003", "1234", "12", "yyrh_pwd_limit_6"}};
        for (String[] c : cases) {
            type("et_user_phone", c[0]);
            type("et_user_code", c[1]);
            type("et_user_pwd", c[2]);
            tap("reg_compete_btn");
            assertEquals(string(c[3]), Screen.toast());
        }
    }
}
