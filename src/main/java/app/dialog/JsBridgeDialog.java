package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import app.utils.Logger2;

public class JsBridgeDialog extends Dialog {
    public JsBridgeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void onZfClose() {
        Logger2.log("zfColse");
    }

    public void onModifyPwd(String account) {
        Logger2.log("modifyPwd:" + account);
    }

    public void onShowJsMsg(String msg) {
        Logger2.log("showJsMsg:" + msg);
    }

    public void onUsrRn(String account) {
        Logger2.log("usrRn:" + account);
    }

    public void onZfOrder(String intentTag) {
        Logger2.log("zfOrder:" + intentTag);
    }
}
