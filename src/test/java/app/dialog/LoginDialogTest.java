/*
 * Tests the login screen: a remembered account picked from the drop-down list fills both fields
 * and logs the game in. Failed logins keep the screen open after local checks, after a server
 * refusal and after an HTML answer.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.method.HideReturnsTransformationMethod;
import android.widget.EditText;
import android.widget.ListView;

import app.account.DbHelper;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import run.Game;
import run.Screen;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest extends AccountScreens {

    @Test
    public void pickedRememberedAccountLogsTheGameIn() {
        open();
        // as FindPwdController's SQL remembers an account (SdkManager's SQL is a blank)
        new DbHelper(game.get()).getWritableDatabase().execSQL("insert into user values(?, ?, ?)", new Object[]{"yyn1234567", "7654321", "1"});
        tap("reg_back_btn");
        tap("down_btn");
        assertTrue(shows().contains("yyn1234567"));
        shadowOf((ListView) view("account_listview")).performItemClick(0);
        assertEquals("yyn1234567", text("yyrh_user_edit"));
        assertEquals("7654321", text("yyrh_pwd_edit"));
        // The eye button switches the password field to plain text.
        tap("down_eye_btn");
        assertTrue(((EditText) view("yyrh_pwd_edit")).getTransformationMethod() instanceof HideReturnsTransformationMethod);
        send("yyrh_enter_btn");
        assertFalse(router.isShowing());
        assertTrue(Game.lastMessage().matches(LOGGED_IN));
    }

    @Test
    public void loginChecksRunInOrderThenTheServerRefuses() {
        open();
        tap("reg_back_btn");
        // Rows are account, password, expected toast: empty account, then empty password, then an
        // account under 6 (abc), then a password under 6 (12).
        String[][] cases = {{"", "", "yyrh_band_need_account"}, {"abc", "", "yyrh_band_need_pwd"},
                {"abc", "12", "yyrh_account_limit_6"}, {"abcdef", "12", "yyrh_pwd_limit_6"}};
        for (String[] c : cases) {
            type("yyrh_user_edit", c[0]);
            type("yyrh_pwd_edit", c[1]);
            tap("yyrh_enter_btn");
            assertEquals(string(c[2]), Screen.toast());
        }
        // A code-0 answer is a refusal whose msg becomes the toast, and the game hears
        // LoginSdkCallBack with an empty payload.
        GameServer.start().handle("/user_login", r -> "{\"code\":0,\"msg\":\"账号或密码错误\",\"data\":{}}");
        type("yyrh_pwd_edit", "123456");
        send("yyrh_enter_btn");
        assertEquals("账号或密码错误", Screen.toast());
        assertTrue(router.isShowing());
        assertEquals("LoginSdkCallBack ", Game.lastMessage());
        // The account abcdef and password 123456 stay in place, so only the answer changes; HTML
        // gives the fixed failure toast.
        GameServer.start().handle("/user_login", r -> "<html>502 Bad Gateway</html>");
        send("yyrh_enter_btn");
        assertEquals("登录失败", Screen.toast());
        assertTrue(router.isShowing());
    }
}
