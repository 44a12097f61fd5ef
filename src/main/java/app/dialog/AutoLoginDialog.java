/*
 * Shows a non-cancelable "auto login" dialog with a spinning icon for the username saved in the
 * "yyrh" preferences, then logs in with the saved username and password 2000 ms later. The Builder
 * inflates the layout, wires the cancel button and schedules loginTask on a Timer. The task closes
 * the dialog through dismissDialog and then calls SdkApi.userLogin. Success data goes to
 * SdkManager.handleLogin, and failures are shown in a MessageDialog. The dialog, views and timer
 * are static, so each create() replaces the ones from the previous build.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import core.SdkManager;
import app.sdk.SdkApi;
import app.utils.MessageDialog;
import app.utils.ResourceUtil;

import com.ralvalix.sdk.callback.LoginCallback;

import java.util.Timer;
import java.util.TimerTask;

public class AutoLoginDialog extends Dialog {
    private static AutoLoginDialog dialog;
    private static Button cancelButton;
    private static TextView loadText;
    /**
     * Shared by create, the cancel button and dismissDialog; it is set to null after a cancel, so
     * a later dismissDialog only closes the dialog.
     */
    private static Timer mTimer;

    public AutoLoginDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface AutoLoginCallback {
    }

    public static class Builder {

        private Context context;
        private DialogInterface.OnClickListener negativeListener;
        private AutoLoginCallback callback;
        private ImageView iconView;

        /**
         * Runs on the Timer's background thread, not the UI thread. A TimerTask can be scheduled
         * only once, so create() may be called only once per Builder; a second call makes
         * Timer.schedule throw IllegalStateException.
         */
        TimerTask loginTask = new TimerTask() {

            @Override
            public void run() {
                // Cancelling the Timer from inside its own running task still lets this run
                // finish, so the login below happens after the dialog closes.
                Builder.this.dismissDialog();
                SharedPreferences preferences = context.getSharedPreferences("yyrh", Context.MODE_PRIVATE);
                final String autoLoginAccount = preferences.getString("username", "");
                final String autoLoginPwd = preferences.getString("password", "");
                // The context must be an Activity or this cast throws ClassCastException; empty
                // strings are sent when nothing is saved.
                SdkApi.userLogin(true, (Activity) Builder.this.context, autoLoginAccount, autoLoginPwd, new LoginCallback() {
                    @Override
                    public void onLoginError(String error) {
                        new MessageDialog(context, "blue", error).show();
                    }

                    @Override
                    public void onLoginFailed(String tip) {
                        new MessageDialog(context, "blue", tip).show();
                    }

                    @Override
                    public void onLoginSuccess(String data) {
                        SdkManager.getInstance(context).handleLogin(context, autoLoginAccount, autoLoginPwd, data);
                    }
                });
            }
        };

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setNegativeListener(
                DialogInterface.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public Builder setCallback(AutoLoginCallback callback) {
            this.callback = callback;
            return this;
        }

        public AutoLoginDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new AutoLoginDialog(context, ResourceUtil.getStyleId(context, "yyrh_base_dialog"));

            // 通过LayoutInflater来加载一个xml的布局文件作为一个View对象
            View layout = inflater.inflate(ResourceUtil.getLayoutId(context, "yyrh_auto_login_dialog"), null);
            // 将自定义的布局文件设置给dialog
            dialog.addContentView(layout, new ViewGroup.LayoutParams(1053, 429));

            // Views are looked up on the dialog after addContentView, so they come from the layout
            // inflated above. The icon must exist because startAnimation is called on it without a
            // null check.
            cancelButton = (Button) dialog.findViewById(ResourceUtil.getViewId(context, "yyrh_autoLogin_cancel_Btn"));
            loadText = (TextView) dialog.findViewById(ResourceUtil.getViewId(context, "yyrh_autoLogin_text"));
            iconView = (ImageView) dialog.findViewById(ResourceUtil.getViewId(context, "yyrh_autoLogin_icon"));
            Animation rotate = AnimationUtils.loadAnimation(context, ResourceUtil.getAnimId(context, "yyrh_rotate_anim"));
            iconView.startAnimation(rotate);

            if (cancelButton != null) {
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click within the 2000 ms delay stops loginTask from ever running. The
                        // dialog is not dismissed here, so the listener decides that.
                        // setNegativeListener must have been called first, because the listener is
                        // invoked without a null check.
                        if (mTimer != null) {
                            mTimer.cancel();
                        }
                        mTimer = null;
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
            // 设置dialog界面上的控件的属性

            SharedPreferences preferences = context.getSharedPreferences("yyrh", Context.MODE_PRIVATE);
            String autoLoginAccount = preferences.getString("username", "");
            String showText = autoLoginAccount + ",自动登录中...";
            loadText.setText(showText);
            // With back press disabled, the cancel button and the login task are the only ways
            // this dialog closes.
            dialog.setCancelable(false);

            mTimer = new Timer();
            mTimer.schedule(loginTask, 2000);

            return dialog;
        }

        public void dismissDialog() {
            if (mTimer != null) {
                mTimer.cancel();
            }
            dialog.dismiss();
        }
    }
}
