/*
 * A dialog whose callback methods only write a tag and their argument to Logger; for example,
 * onModifyPwd("abc") logs "modifyPwd:abc". Nothing else happens on these calls.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import app.utils.Logger;

public class JsBridgeDialog extends Dialog {
    public JsBridgeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Logs the fixed text only and takes no argument.
     */
    public void onZfClose() {
        Logger.log("zfColse");
    }

    public void onModifyPwd(String account) {
        Logger.log("modifyPwd:" + account);
    }

    public void onShowJsMsg(String msg) {
        Logger.log("showJsMsg:" + msg);
    }

    public void onUsrRn(String account) {
        Logger.log("usrRn:" + account);
    }

    public void onZfOrder(String intentTag) {
        Logger.log("zfOrder:" + intentTag);
    }
}
