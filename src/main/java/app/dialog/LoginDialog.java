/*
 * Runs the account login screen inside the shared DialogRouter. It replaces the dialog's content,
 * prefills the last username and password from the "yyrh" preferences, and fills a drop-down with
 * the accounts stored in the local user table, newest first. The enter button checks the fields,
 * locks itself for 3 seconds and calls SdkApi.userLogin; on success the dialog is dismissed and
 * the result goes to SdkManager.handleLogin. The register and forgot-password buttons switch the
 * same dialog to AccountRegisterView or FindPwdController.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.account.AccountAdapter;
import app.account.AccountItem;
import app.account.DbHelper;
import app.config.AppConfig;
import core.SdkManager;
import app.sdk.SdkApi;
import app.utils.MessageDialog;
import app.utils.ResourceUtil;
import app.utils.StringUtils;

import com.ralvalix.sdk.SDKEntry;
import com.ralvalix.sdk.callback.LoginCallback;

import java.util.ArrayList;

public class LoginDialog implements View.OnClickListener {
    private Context context;
    private DialogRouter dialog;
    private AccountAdapter adapter;
    private Button enterBtn;
    private Button regBtn;
    private ListView accountList;
    private EditText accountEdit;
    private EditText pwdEdit;
    private ImageView arrowBtn;
    private ImageView eyeBtn;
    public TextView emptyText;
    private Button forgetPwdBtn;
    /**
     * Whether the drop-down is open. showAccountList and hideAccountList set it, and the arrow
     * button reads it to decide which one to call.
     */
    private boolean listShown = false;
    private boolean passwordVisible = false;
    DbHelper dbHelper;

    public LoginDialog(Context context, DialogRouter dialog) {
        this.context = context;
        this.dialog = dialog;

        if (AppConfig.landscape) {
            dialog.setContentView(ResourceUtil.getLayoutId(context, "yyrh_login_dialog"));
        } else {
            dialog.setContentView(ResourceUtil.getLayoutId(context, "yyrh_login_dialog_protrait"));
        }

        enterBtn = (Button) dialog.findViewById(ResourceUtil.getViewId(context, "yyrh_enter_btn"));
        regBtn = (Button) dialog.findViewById(ResourceUtil.getViewId(context, "yyrh_reg_btn"));
        accountList = (ListView) dialog.findViewById(ResourceUtil.getViewId(context, "account_listview"));
        accountEdit = (EditText) dialog.findViewById(ResourceUtil.getViewId(context, "yyrh_user_edit"));
        pwdEdit = (EditText) dialog.findViewById(ResourceUtil.getViewId(context, "yyrh_pwd_edit"));
        arrowBtn = (ImageView) dialog.findViewById(ResourceUtil.getViewId(context, "down_btn"));
        eyeBtn = (ImageView) dialog.findViewById(ResourceUtil.getViewId(context, "down_eye_btn"));
        emptyText = (TextView) dialog.findViewById(ResourceUtil.getViewId(context, "list_text"));
        forgetPwdBtn = (Button) dialog.findViewById(ResourceUtil.getViewId(context, "yyrh_forget_pwd_btn"));

        arrowBtn.setOnClickListener(this);
        enterBtn.setOnClickListener(this);
        regBtn.setOnClickListener(this);
        eyeBtn.setOnClickListener(this);
        forgetPwdBtn.setOnClickListener(this);

        SharedPreferences preferences = context.getSharedPreferences("yyrh", Context.MODE_PRIVATE);
        String defaultAccount = preferences.getString("username", "");
        accountEdit.setText(defaultAccount);
        String defaultPwd = preferences.getString("password", "");
        pwdEdit.setText(defaultPwd);
        // The password is masked by default even when a saved one is filled in, which matches
        // passwordVisible starting as false.
        pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The item click handler below reads the adapter's accounts list by position, so the list
        // and the rows shown must stay in the same order.
        adapter = new AccountAdapter(this, context, loadAccounts());
        accountList.setAdapter(adapter);
        accountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a saved account overwrites both fields and closes the drop-down.
                String account = adapter.accounts.get(position).account;
                accountEdit.setText(account);

                String pwd = adapter.accounts.get(position).password;
                pwdEdit.setText(pwd);
                hideAccountList();
            }
        });
    }

    /**
     * Reads every row of the user table sorted by time descending, taking column 0 as the account
     * and column 1 as the password. An empty table gives an empty list, which showAccountList
     * shows as the empty text. The DbHelper is kept in a field, and the cursor and database are
     * closed before returning.
     */
    private ArrayList<AccountItem> loadAccounts() {
        ArrayList<AccountItem> items = new ArrayList<>();
        dbHelper = new DbHelper(context);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery("select name,pwd from user order by time desc", null);
        while (cursor.moveToNext()) {
            AccountItem item = new AccountItem();
            item.account = cursor.getString(0);
            item.password = cursor.getString(1);
            items.add(item);
        }

        cursor.close();
        database.close();
        return items;
    }

    /**
     * The checks run in order, and the first failing one shows its message and returns: empty
     * account, empty password, account under 6 characters, then password under 6. For example,
     * "abc" with "secret1" fails the account length check.
     */
    private void login(final String account, final String password) {
        if (StringUtils.isEmpty(account)) {
            MessageDialog messageDialog = new MessageDialog(context, "blue", context.getString(ResourceUtil.getStringId(context, "yyrh_band_need_account")));
            messageDialog.show();
            return;
        }
        if (StringUtils.isEmpty(password)) {
            MessageDialog messageDialog = new MessageDialog(context, "blue", context.getString(ResourceUtil.getStringId(context, "yyrh_band_need_pwd")));
            messageDialog.show();
            return;
        }
        if (account.length() < 6) {
            MessageDialog messageDialog = new MessageDialog(context, "blue", context.getString(ResourceUtil.getStringId(context, "yyrh_account_limit_6")));
            messageDialog.show();
            return;
        }
        if (password.length() < 6) {
            MessageDialog messageDialog = new MessageDialog(context, "blue", context.getString(ResourceUtil.getStringId(context, "yyrh_pwd_limit_6")));
            messageDialog.show();
            return;
        }
        // The button lock starts before the request is sent and ends after 3 seconds, whether or
        // not a reply has arrived.
        startCountDown();

        // The cast requires this screen to be built with an Activity context.
        SdkApi.userLogin(true, (Activity) context, account, password, new LoginCallback() {
            @Override
            public void onLoginError(String error) {
                new MessageDialog(context, "blue", error).show();
            }

            @Override
            public void onLoginFailed(String tip) {
                new MessageDialog(context, "blue", tip).show();
                // Only the failed case is forwarded to the SDK entry's loginCall; onLoginError
                // just shows the message.
                SDKEntry.getSdkInstance().loginCall.onLoginFailed(tip);
            }

            @Override
            public void onLoginSuccess(final String data) {
                // The dialog is dismissed before the account, password and server data are handed
                // to SdkManager.
                dialog.dismiss();
                SdkManager.getInstance(context).handleLogin(context, account, password, data);
            }
        });
    }

    private void hideAccountList() {
        accountList.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
        listShown = false;
        arrowBtn.setImageResource(ResourceUtil.getImageId(context, "yyrh_arrow_normal"));
    }

    /**
     * Runs on each login that passes the checks, so the enter button cannot submit again while it
     * is disabled.
     */
    private void startCountDown() {
        enterBtn.setEnabled(false);
        enterBtn.setText("3s");
        enterBtn.setBackgroundResource(ResourceUtil.getColorId(context, "yyrh_black_color_40"));
        CountDownTimer timer = new EnterCountDownTimer(3000, 1000);
        timer.start();
    }

    /**
     * With no accounts only the empty text is shown and the list view keeps its visibility.
     * listShown is still set, so the next arrow click hides both.
     */
    private void showAccountList() {
        if (adapter.accounts.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            accountList.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
        listShown = true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceUtil.getViewId(context, "yyrh_enter_btn")) {
            String account = accountEdit.getText().toString();
            String password = pwdEdit.getText().toString();
            login(account, password);
        } else if (id == ResourceUtil.getViewId(context, "yyrh_reg_btn")) {
            // Replaces the content of the same dialog with the registration screen.
            new AccountRegisterView(context, dialog);
        } else if (id == ResourceUtil.getViewId(context, "yyrh_forget_pwd_btn")) {
            new FindPwdController(context, dialog);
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
        } else if (id == ResourceUtil.getViewId(context, "down_btn")) {
            // Toggles the drop-down from listShown; the arrow shows the select image while the
            // list is open.
            if (!listShown) {
                arrowBtn.setImageResource(ResourceUtil.getImageId(context, "yyrh_arrow_select"));
                showAccountList();
            } else {
                arrowBtn.setImageResource(ResourceUtil.getImageId(context, "yyrh_arrow_normal"));
                hideAccountList();
            }
        }
    }

    /**
     * An inner class, so it can reach enterBtn; it ticks once a second over the 3000 ms lock.
     */
    class EnterCountDownTimer extends CountDownTimer {

        public EnterCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            enterBtn.setEnabled(true);
            // When the lock ends, the button is enabled again and gets back its normal colour and
            // the enter-game label.
            enterBtn.setBackgroundResource(ResourceUtil.getColorId(context, "yyrh_btn1_color"));
            enterBtn.setText(ResourceUtil.getStringId(context, "yyrh_enter_game"));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 2600 ms left reads "2s".
            enterBtn.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
