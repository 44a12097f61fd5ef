/*
 * Drives the phone-number registration screen in a shared DialogRouter and declares the
 * SendCodeListener and RegisterListener callbacks used with SdkApi here and in
 * AccountRegisterView. The get-code button checks the number's length and calls
 * SdkApi.requestPhoneCaptcha; only when that succeeds does a 60-second CodeCountdownTimer lock the
 * button. The register button runs submitRegister, which checks the fields, encrypts phone and
 * password together, calls SdkApi.registerByPhone and on success hands the plain credentials to
 * SdkManager for login. The close button swaps the dialog back to AccountRegisterView, and the eye
 * button toggles password visibility through the passwordVisible flag.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.AppConfig;
import app.sdk.SdkApi;
import com.ralvalix.sdk.SDKEntry;
import core.SdkManager;
import app.utils.Encryptor;
import app.utils.MessageDialog;
import app.utils.ResourceUtil;
import app.utils.StringUtils;
import widget.UserWebDialog;

public class PhoneRegisterView implements View.OnClickListener {

    private Context context;
    private DialogRouter dialog;

    private Button getCodeButton, registerButton;
    private EditText codeInput, phoneInput, passwordInput;
    private CheckBox agreeCheckBox;
    private ImageView eyeButton, closeButton;
    private TextView userAgreementView, privacyPolicyView;
    /**
     * Locks the get-code button during the resend wait. Ticks show whole seconds left, so 59500 ms
     * shows "59s", and onFinish restores the green background and the get-code label.
     */
    class CodeCountdownTimer extends CountDownTimer {

        public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeButton.setEnabled(true);
            getCodeButton.setBackgroundResource(ResourceUtil.getDrawableId(context, "yyrh_radius_green_3dp"));
            getCodeButton.setText(ResourceUtil.getStringId(context, "yyrh_get_phone_code"));

        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setText(millisUntilFinished / 1000 + "s");
        }
    }

    /**
     * Result of a verification-code request; onFail receives text that is shown to the user as
     * received.
     */
    public interface SendCodeListener {
        void onSuccess(String message);
        void onFail(String message);
    }

    /**
     * Also used by AccountRegisterView; onRegisterSuccess receives the data that is passed on to
     * SdkManager.handleLogin.
     */
    public interface RegisterListener {
        void onRegisterSuccess(String message);
        void onRegisterFailed(String message);
    }

    public PhoneRegisterView(Context context, DialogRouter dialog) {
        this.context = context;
        this.dialog = dialog;

        // The layout follows AppConfig.landscape, not the real screen orientation. Both
        // layouts must define every id looked up below, or wiring the listeners fails on a null
        // view.
        if (AppConfig.landscape) {
            dialog.setContentView(ResourceUtil.getLayoutId(context, "yyrh_phone_register_dialog"));
        } else {
            dialog.setContentView(ResourceUtil.getLayoutId(context, "yyrh_phone_register_dialog_protrait"));
        }

        phoneInput = dialog.findViewById(ResourceUtil.getViewId(context, "et_user_phone"));
        codeInput = dialog.findViewById(ResourceUtil.getViewId(context, "et_user_code"));
        passwordInput = dialog.findViewById(ResourceUtil.getViewId(context, "et_user_pwd"));

        getCodeButton = dialog.findViewById(ResourceUtil.getViewId(context, "btn_get_code"));
        registerButton = dialog.findViewById(ResourceUtil.getViewId(context, "et_reg_compete_btn"));

        eyeButton = dialog.findViewById(ResourceUtil.getViewId(context, "down_eye_btn"));

        agreeCheckBox = (CheckBox) dialog.findViewById(ResourceUtil.getViewId(context, "cb_register"));
        closeButton = (ImageView) dialog.findViewById(ResourceUtil.getViewId(context, "close_btn"));

        userAgreementView = (TextView) dialog.findViewById(ResourceUtil.getViewId(context, "tv_tip"));

        userAgreementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userAgreementView.getPaint().setAntiAlias(true);

        privacyPolicyView = (TextView) dialog.findViewById(ResourceUtil.getViewId(context, "tv_private_policy"));

        privacyPolicyView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicyView.getPaint().setAntiAlias(true);

        privacyPolicyView.setOnClickListener(this);
        eyeButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        userAgreementView.setOnClickListener(this);
        registerButton.setOnClickListener(this);

    }

    /**
     * Starts false, so the first eye tap reveals the password.
     */
    private boolean passwordVisible = false;

    /**
     * Called only from sendCode's success callback, so the button stays usable until a request
     * succeeds.
     */
    private void startCodeCountdown() {
        getCodeButton.setEnabled(false);
        getCodeButton.setText("60s");
        getCodeButton.setBackgroundResource(ResourceUtil.getDrawableId(context, "yyrh_radius_main_color_1dp"));

        CodeCountdownTimer timer = new CodeCountdownTimer(60000, 1000);
        timer.start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getViewId(context, "btn_get_code")) {
            String phone = phoneInput.getText().toString();

            // Only the length is checked, and any text of 10 or more characters is sent; a 9-digit
            // number is refused here.
            if (phone.length() < 10) {
                new MessageDialog(context, "blue", context.getString(ResourceUtil.getStringId(context, "yyrh_pls_input_right_phone"))).show();
                return;
            }

            // "register" is the scene name sent with the number to requestPhoneCaptcha.
            sendCode((Activity) context, phone, "register");
        }
        else if (v.getId() == ResourceUtil.getViewId(context, "et_reg_compete_btn")) {
            submitRegister((Activity) context);
        }
        else if (v.getId() == ResourceUtil.getViewId(context, "close_btn")) {
            // Building a new AccountRegisterView on the same DialogRouter replaces this layout and
            // generates a new random account.
            new AccountRegisterView(context, this.dialog);
        }
        else if (v.getId() == ResourceUtil.getViewId(context, "tv_tip")) {
            String userAgreementUrl = "";

            userAgreementUrl = AppConfig.webHost + "/protocol.html" + "?gcp_code=" + AppConfig.gcpCode + "&game_code=" + AppConfig.gameCode;

            new UserWebDialog(context, ResourceUtil.getStyleId(context, "yyrh_base_dialog"),
                    "用户服务协议", userAgreementUrl).show();
        }
        else if (v.getId() == ResourceUtil.getViewId(context, "tv_private_policy")) {
            String privacyPolicyUrl = "";

            privacyPolicyUrl = AppConfig.webHost + "/privacy_policy.html" + "?gcp_code=" + AppConfig.gcpCode + "&game_code=" + AppConfig.gameCode;

            new UserWebDialog(context, ResourceUtil.getStyleId(context, "yyrh_base_dialog"),
                    "隐私政策", privacyPolicyUrl).show();
        }
        else if (v.getId() == ResourceUtil.getViewId(context, "down_eye_btn")) {

            // HideReturnsTransformationMethod shows the text unmasked and
            // PasswordTransformationMethod masks it again; the icon follows the flag.
            if(!passwordVisible){
                passwordVisible = true;
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                eyeButton.setImageResource(ResourceUtil.getImageId(context, "yyrh_eye_icon_select"));
            }else{
                passwordVisible = false;
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                eyeButton.setImageResource(ResourceUtil.getImageId(context, "yyrh_eye_icon_normal"));
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure: phone at least 10 characters, password at
     * least 6, code at least 4, then the agreement box. Unlike the account screen, there is no
     * upper length limit and no digits-only rule.
     */
    private void submitRegister(Activity activity) {
        String code = codeInput.getText().toString();
        String account = phoneInput.getText().toString();
        String pwd = passwordInput.getText().toString();
        String encryptedPwd = "";

        if (account.length() < 10 || StringUtils.isEmpty(account)) {
            new MessageDialog(context, "blue", context.getString(ResourceUtil.getStringId(context, "yyrh_pls_input_right_phone"))).show();

            return;
        }

        if (pwd.length() < 6 || StringUtils.isEmpty(pwd)) {
            new MessageDialog(context, "blue", context.getString(ResourceUtil.getStringId(context, "yyrh_pwd_limit_6"))).show();

            return;
        }

        if (code.length() < 4 || StringUtils.isEmpty(code)) {
            new MessageDialog(context, "blue", context.getString(ResourceUtil.getStringId(context, "yyrh_pls_input_right_code"))).show();

            return;
        }

        if (!agreeCheckBox.isChecked()) {
            new MessageDialog(context, "blue", context.getString(ResourceUtil.getStringId(context, "yyrh_pls_checked_reg_tip"))).show();

            return;
        }

        // Phone and password are sent together, encrypted with the public key
        try {
            // The plain phone and password are joined with "|", so 5551234567 and abc123 become
            // "5551234567|abc123". Only this encrypted result and the code go to registerByPhone;
            // the phone is not passed separately.
            encryptedPwd = Encryptor.encryptRsa("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC3eXf1JxdFtx6c8AJTdlSverL8WqRE11yFB6Q+GbQeEVXjSCgQN48qePat7mXbH4LAtjaSEqXHruP4hJO8777wYtEKNKIN2VZgWQElrllAuAtaHyA+UGKwulOKmkR8k1Oxmfd46fnQBwzy+Giab4lqQRQAObCT0QtUrlrsU1U+zwIDAQAB", account + "|" + pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The three-second lock starts only after all checks pass, so invalid input leaves the
        // register button usable, unlike the account screen.
        startRegisterCountdown();

        SdkApi.registerByPhone(activity, code, encryptedPwd, new RegisterListener() {
            @Override
            public void onRegisterSuccess(String data) {
                // Logs in with the plain values read at the start of submitRegister; unlike the
                // account path, it neither clears AppConfig.autoInit nor shows the screen tip.
                dialog.dismiss();

                SdkManager.getInstance(context).handleLogin(context, account, pwd, data);

                SDKEntry.getSdkInstance().adSdkCallback.onRegisterSuccess(account);
            }

            @Override
            public void onRegisterFailed(String message) {
                new MessageDialog(context, "blue", message).show();
            }
        });
    }

    private void startRegisterCountdown() {
        registerButton.setEnabled(false);
        registerButton.setText("3s");
        registerButton.setBackgroundResource(ResourceUtil.getColorId(context, "yyrh_black_color_40"));

        RegisterCountdownTimer timer = new RegisterCountdownTimer(3000, 1000);
        timer.start();
    }

    /**
     * scenes is forwarded unchanged. Success starts the resend countdown and shows a green
     * confirmation, and failure shows the returned message.
     */
    private void sendCode(Activity activity, String phone, String scenes) {
        SdkApi.requestPhoneCaptcha(activity, phone, scenes, new SendCodeListener() {
            @Override
            public void onSuccess(String message) {
                startCodeCountdown();

                new MessageDialog(context, "green", context.getString(ResourceUtil.getStringId(context, "yyrh_send_code_success"))).show();
            }

            @Override
            public void onFail(String message) {
                new MessageDialog(context, "blue", message).show();
            }
        });
    }

    /**
     * The same three-second lock as the account screen's submit timer, applied to the register
     * button; onFinish restores its color and label.
     */
    class RegisterCountdownTimer extends CountDownTimer {

        public RegisterCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            registerButton.setEnabled(true);
            registerButton.setBackgroundResource(ResourceUtil.getColorId(context, "yyrh_btn1_color"));
            registerButton.setText(ResourceUtil.getStringId(context, "yyrh_register_success"));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            registerButton.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
