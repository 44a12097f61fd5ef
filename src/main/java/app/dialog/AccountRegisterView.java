/*
 * Drives the account-and-password registration screen inside a shared DialogRouter. The
 * constructor inflates a landscape or portrait layout, pre-fills a random account and password,
 * and routes every click to onClick. A submit tap first starts a three-second lock with
 * SubmitCountdownTimer, then attemptRegister checks the input and calls SdkApi.fastRegister. Its
 * success callback closes the dialog and passes the credentials to SdkManager for login. The back
 * and phone buttons build LoginDialog or PhoneRegisterView on the same DialogRouter, which
 * replaces this screen's content in place rather than opening a new window.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.config.AppConfig;
import app.sdk.SdkApi;
import com.ralvalix.sdk.SDKEntry;
import app.dialog.PhoneRegisterView.RegisterListener;
import core.SdkManager;
import app.utils.MessageDialog;
import app.utils.ResourceUtil;
import app.utils.ScreenTipChecker;
import app.utils.StringUtils;
import widget.UserWebDialog;

public class AccountRegisterView implements View.OnClickListener {

    private DialogRouter dialog;
    private Context context;

    private Button backButton, submitButton, phoneButton;
    private EditText accountInput, passwordInput;
    private CheckBox agreeCheckBox;
    private TextView userAgreementView, privacyPolicyView;

    /**
     * Locks the submit button for a fixed time. Each tick shows the whole seconds left, and
     * onFinish re-enables the button with its normal background and label.
     */
    class SubmitCountdownTimer extends CountDownTimer {

        public SubmitCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            submitButton.setEnabled(true);
            submitButton.setBackgroundResource(ResourceUtil.getColorId(context, "yyrh_btn1_color"));
            submitButton.setText(ResourceUtil.getStringId(context, "yyrh_register_success"));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 2400 ms remaining shows as "2s".
            submitButton.setText(millisUntilFinished / 1000 + "s");
        }
    }

    public AccountRegisterView(Context context, DialogRouter dialog) {
        this.dialog = dialog;
        this.context = context;

        // The layout follows AppConfig.landscape; both layouts must define every id looked up
        // below.
        if (AppConfig.landscape) {
            dialog.setContentView(ResourceUtil.getLayoutId(context, "yyrh_register_dialog"));
        } else {
            dialog.setContentView(ResourceUtil.getLayoutId(context, "yyrh_register_dialog_protrait"));
        }

        backButton = (Button) dialog.findViewById(ResourceUtil.getViewId(context, "reg_back_btn"));
        submitButton = (Button) dialog.findViewById(ResourceUtil.getViewId(context, "reg_compete_btn"));

        accountInput = (EditText) dialog.findViewById(ResourceUtil.getViewId(context, "reg_account_edit"));
        passwordInput = (EditText) dialog.findViewById(ResourceUtil.getViewId(context, "reg_pwd_edit"));

        agreeCheckBox = (CheckBox) dialog.findViewById(ResourceUtil.getViewId(context, "cb_register"));

        userAgreementView = (TextView) dialog.findViewById(ResourceUtil.getViewId(context, "tv_tip"));

        // setFlags replaces every paint flag with the underline flag, which clears anti-aliasing;
        // the next line turns it back on.
        userAgreementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userAgreementView.getPaint().setAntiAlias(true);

        privacyPolicyView = (TextView) dialog.findViewById(ResourceUtil.getViewId(context, "tv_private_policy"));

        privacyPolicyView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicyView.getPaint().setAntiAlias(true);

        privacyPolicyView.setOnClickListener(this);

        phoneButton = (Button) dialog.findViewById(ResourceUtil.getViewId(context, "reg_phone_btn"));

        // If randomDigits(7) yields seven digits, the account is ten characters with a letter
        // prefix and the password is seven, so both pass the length and not-only-digits checks in
        // attemptRegister.
        accountInput.setText("yyn" + StringUtils.randomDigits(7));
        passwordInput.setText(StringUtils.randomDigits(7));

        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        userAgreementView.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
    }

    /**
     * Runs on every submit tap before any validation, so the button stays locked for three seconds
     * even when a check rejects the input.
     */
    private void startSubmitCountdown() {
        submitButton.setEnabled(false);
        submitButton.setText("3s");
        submitButton.setBackgroundResource(ResourceUtil.getColorId(context, "yyrh_black_color_40"));

        SubmitCountdownTimer timer = new SubmitCountdownTimer(3000, 1000);
        timer.start();
    }

    /**
     * Checks run in a fixed order and stop at the first failure with one message: agreement box,
     * empty account, digits-only account, empty password, then 6 to 20 characters for each. For
     * example, "1234567" is refused as digits only before its length is looked at, while "abc"
     * passes that check and fails on length 3.
     */
    private void attemptRegister(final String account, final String pwd) {
        if (!agreeCheckBox.isChecked()) {
            new MessageDialog(context, "blue", context.getString(ResourceUtil.getStringId(context, "yyrh_pls_checked_reg_tip"))).show();

            return;
        }

        if (StringUtils.isEmpty(account)) {
            new MessageDialog(context, "blue", context.getString(ResourceUtil.getStringId(context, "yyrh_band_need_account"))).show();

            return;
        }

        if (StringUtils.isDigitsOnly(account)) {
            new MessageDialog(context, "blue", context.getString(ResourceUtil.getStringId(context, "yyrh_acount_not_only_number"))).show();

            return;
        }

        if (StringUtils.isEmpty(pwd)) {
            new MessageDialog(context, "blue", context.getString(ResourceUtil.getStringId(context, "yyrh_band_need_pwd"))).show();

            return;
        }

        if (account.length() < 6 || account.length() > 20) {
            new MessageDialog(context, "blue", context.getString(ResourceUtil.getStringId(context, "yyrh_regist_account_error"))).show();

            return;
        }

        if (pwd.length() < 6 || pwd.length() > 20) {
            new MessageDialog(context, "blue", context.getString(ResourceUtil.getStringId(context, "yyrh_regist_pwd_error"))).show();

            return;
        }

        // The cast requires context to be an Activity; any other Context throws ClassCastException
        // here.
        SdkApi.fastRegister((Activity) context, account, pwd, new RegisterListener() {
            @Override
            public void onRegisterSuccess(String data) {

                // The green tip is shown only when ScreenTipChecker.check returns true; the dialog
                // is dismissed either way.
                if (ScreenTipChecker.check(context, dialog)) {
                    new MessageDialog(context, "green", context.getString(ResourceUtil.getStringId(context, "yyrh_register_screen_tip"))).show();
                }

                dialog.dismiss();

                // Clears AppConfig.autoInit before handing over to SdkManager; the phone
                // registration path leaves this flag alone.
                AppConfig.autoInit = false;

                // Logs in with the plain account and password that were submitted, plus the data
                // returned by registration.
                SdkManager.getInstance(context).handleLogin(context, account, pwd, data);

                SDKEntry.getSdkInstance().adSdkCallback.onRegisterSuccess(account);
            }

            @Override
            public void onRegisterFailed(String message) {
                // The failure text is shown as received; the submit button re-enables itself when
                // its countdown ends, whatever the result.
                new MessageDialog(context, "blue", message).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getViewId(context, "reg_compete_btn")) {
            startSubmitCountdown();
            attemptRegister(accountInput.getText().toString(), passwordInput.getText().toString());
        }
        else if (v.getId() == ResourceUtil.getViewId(context, "reg_back_btn")) {
            // Passes the same DialogRouter, so the login screen replaces this layout.
            new LoginDialog(context, dialog);
        }
        else if (v.getId() == ResourceUtil.getViewId(context, "tv_tip")) {
            String userAgreementUrl = "";

            // Appends the gcp_code and game_code values from AppConfig as query parameters to the
            // page path, the same way the privacy link below is built.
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
        else if (v.getId() == ResourceUtil.getViewId(context, "reg_phone_btn")) {
            // PhoneRegisterView's close button builds a new AccountRegisterView, so returning here
            // generates a fresh random account.
            new PhoneRegisterView(context, dialog);
        }
    }
}
