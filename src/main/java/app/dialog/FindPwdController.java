/*
 * Drives the phone password reset screen inside the shared DialogRouter. It replaces the dialog's
 * content with the reset layout and handles clicks for requesting a code, submitting the new
 * password, closing and toggling password visibility. A code request checks the phone and calls
 * SdkApi.requestPhoneCaptcha, locking the code button for 60 seconds once the request succeeds. A
 * successful reset stores the phone and password as the saved login, in the preferences and in the
 * local user table, then switches the same dialog back to the login screen.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.account.DbHelper;
import app.config.AppConfig;
import app.sdk.SdkApi;
import app.utils.MessageDialog;
import app.utils.ResourceUtil;
import app.utils.StringUtils;

public class FindPwdController implements View.OnClickListener {
    private Context context;
    private DialogRouter dialog;
    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText pwdEdit;
    private Button getCodeBtn;
    private Button regBtn;
    private ImageView eyeBtn;
    private ImageView closeBtn;
    /**
     * false means the password field is masked; only the eye button flips it.
     */
    private boolean passwordVisible = false;

    public FindPwdController(Context context, DialogRouter dialog) {
        this.context = context;
        this.dialog = dialog;

        if (AppConfig.landscape) {
            dialog.setContentView(ResourceUtil.getLayoutId(context, "yyrh_phone_find_pwd_dialog"));
        } else {
            dialog.setContentView(ResourceUtil.getLayoutId(context, "yyrh_phone_find_pwd_dialog_protrait"));
        }

        phoneEdit = (EditText) dialog.findViewById(ResourceUtil.getViewId(context, "et_user_phone"));
        codeEdit = (EditText) dialog.findViewById(ResourceUtil.getViewId(context, "et_user_code"));
        pwdEdit = (EditText) dialog.findViewById(ResourceUtil.getViewId(context, "et_user_pwd"));
        getCodeBtn = (Button) dialog.findViewById(ResourceUtil.getViewId(context, "btn_get_code"));
        regBtn = (Button) dialog.findViewById(ResourceUtil.getViewId(context, "reg_compete_btn"));
        eyeBtn = (ImageView) dialog.findViewById(ResourceUtil.getViewId(context, "down_eye_btn"));
        closeBtn = (ImageView) dialog.findViewById(ResourceUtil.getViewId(context, "close_btn"));

        eyeBtn.setOnClickListener(this);
        getCodeBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        regBtn.setOnClickListener(this);
    }

    /**
     * Called only after the server accepts the code request, so a failed request leaves the button
     * enabled.
     */
    private void startCountDown() {
        getCodeBtn.setEnabled(false);
        getCodeBtn.setText("60s");
        getCodeBtn.setBackgroundResource(ResourceUtil.getDrawableId(context, "yyrh_radius_main_color_1dp"));
        // Ticks every 1000 ms for 60000 ms. The timer is not stored in a field, so nothing here
        // cancels it.
        CountDownTimer timer = new CodeCountDownTimer(60000, 1000);
        timer.start();
    }


    private void sendCode(final Activity activity, final String phone, String scene) {
        SdkApi.requestPhoneCaptcha(activity, phone, scene, new PhoneRegisterView.SendCodeListener() {

            @Override
            public void onSuccess(String successMsg) {
                startCountDown();
                new MessageDialog(context, "green", context.getString(ResourceUtil.getStringId(context, "yyrh_send_code_success"))).show();
            }

            @Override
            public void onFail(String errorMsg) {
                new MessageDialog(context, "blue", errorMsg).show();
            }
        });
    }

    private void resetPassword(final Activity activity, final String phone, String code, final String password) {
        // SdkApi takes the password before the code, the reverse of this method's parameter order.
        SdkApi.resetPhonePassword(activity, phone, password, code, new CodeCallback() {

            @Override
            public void onSuccess(String data) {
                // The preferences are written before the LoginDialog below is built, because its
                // constructor fills its fields from these same keys.
                SharedPreferences.Editor editor = context.getSharedPreferences("yyrh", Context.MODE_PRIVATE).edit();
                editor.putString("username", phone);
                editor.putString("password", password);
                editor.commit();

                Long time = System.currentTimeMillis();
                String saveTime = "" + time;
                // quotes are doubled so they stay inside the SQL string literals
                String escapedPhone = phone.replace("'", "''");
                String escapedPassword = password.replace("'", "''");
                String deleteSql = "delete from user where name = '" + escapedPhone + "'";
                String sql = "insert into user(name,pwd,time) values('" + escapedPhone + "','" + escapedPassword + "','" + saveTime + "')";
                // Deleting first keeps one row per name. The new row's time is the current epoch
                // milliseconds, so the login list, sorted by time descending, shows this account
                // first.
                DbHelper.execute(context, deleteSql);
                DbHelper.execute(context, sql);
                // Swaps the login screen into the same dialog rather than opening a new window.
                new LoginDialog(context, dialog);
                new MessageDialog(context, "green", data).show();
            }

            @Override
            public void onError(String errorMsg) {
                new MessageDialog(context, "blue", errorMsg).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Ids come from ResourceUtil at runtime, not from compile-time constants, so a switch
        // cannot be used and each branch compares against a fresh lookup.
        int id = view.getId();
        if (id == ResourceUtil.getViewId(context, "btn_get_code")) {
            String phone = phoneEdit.getText().toString();
            // Only the length is checked. Any text of 10 or more characters passes: "0123456789"
            // is accepted, and "12345" shows the phone error.
            if (phone.length() < 10) {
                MessageDialog messageDialog = new MessageDialog(context, "blue", context.getString(ResourceUtil.getStringId(context, "yyrh_pls_input_right_phone")));
                messageDialog.show();
                return;
            }
            // The cast requires this controller to be built with an Activity context.
            sendCode((Activity) context, phone, "modify_pwd");
        } else if (id == ResourceUtil.getViewId(context, "reg_compete_btn")) {
            String phone = phoneEdit.getText().toString();
            String code = codeEdit.getText().toString();
            String password = pwdEdit.getText().toString();

            if (phone.length() < 10) {
                MessageDialog messageDialog = new MessageDialog(context, "blue", context.getString(ResourceUtil.getStringId(context, "yyrh_pls_input_right_phone")));
                messageDialog.show();
                return;
            }
            // The checks run in the order phone, code, password, and the first failure stops the
            // submit. A 3 character code such as "123" fails here, and the password needs at least
            // 6 characters.
            if (code.length() < 4 || StringUtils.isEmpty(code)) {
                MessageDialog messageDialog = new MessageDialog(context, "blue", context.getString(ResourceUtil.getStringId(context, "yyrh_pls_input_right_code")));
                messageDialog.show();
                return;
            }
            if (password.length() < 6 || StringUtils.isEmpty(password)) {
                MessageDialog messageDialog = new MessageDialog(context, "blue", context.getString(ResourceUtil.getStringId(context, "yyrh_pwd_limit_6")));
                messageDialog.show();
                return;
            }
            resetPassword((Activity) context, phone, code, password);
        } else if (id == ResourceUtil.getViewId(context, "close_btn")) {
            // Returns to the login screen without saving anything.
            new LoginDialog(context, dialog);
        } else if (id == ResourceUtil.getViewId(context, "down_eye_btn")) {
            if (!passwordVisible) {
                passwordVisible = true;
                pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                eyeBtn.setImageResource(ResourceUtil.getImageId(context, "yyrh_eye_icon_select"));
            } else {
                passwordVisible = false;
                pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                eyeBtn.setImageResource(ResourceUtil.getImageId(context, "yyrh_eye_icon_normal"));
            }
        }
    }

    /**
     * Result callback for SdkApi.resetPhonePassword: onSuccess receives the message shown to the
     * user, and onError receives the error text.
     */
    public interface CodeCallback {

        void onSuccess(String data);

        void onError(String error);
    }

    /**
     * An inner class, so it updates this controller's getCodeBtn directly.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeBtn.setEnabled(true);
            getCodeBtn.setBackgroundResource(ResourceUtil.getDrawableId(context, "yyrh_radius_main_color_1dp"));
            getCodeBtn.setText(ResourceUtil.getStringId(context, "yyrh_get_phone_code"));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59400 ms left shows "59s".
            getCodeBtn.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
