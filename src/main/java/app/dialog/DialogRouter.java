/*
 * Picks the first screen for the dialog. A non-empty username saved in the "yyrh" preferences
 * loads the login screen into it; otherwise the registration screen is loaded. Each controller
 * sets this dialog's content itself.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import app.utils.StringUtils;

public class DialogRouter extends Dialog {

    public DialogRouter(Context context, int themeResId) {
        super(context, themeResId);
        SharedPreferences preferences = context.getSharedPreferences("yyrh", Context.MODE_PRIVATE);
        String defaultAccount = preferences.getString("username", "");
        if (!StringUtils.isEmpty(defaultAccount)) {
            new LoginDialog(context, this);
        } else {
            new AccountRegisterView(context, this);
        }
    }
}
