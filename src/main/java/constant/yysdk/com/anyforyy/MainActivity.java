/*
 * Demonstrates an SDKEntry integration in one activity. onCreate wires eight buttons to one click
 * handler and asks the SDK to show a privacy policy; only an agree or hide answer leads to init,
 * which initialises the SDK and registers a logout listener. Each button press in onClick then
 * drives one SDK call with fixed sample data and reports results through toasts. The lifecycle,
 * permission, activity-result, new-intent and configuration overrides forward each event to the
 * same SDK singleton, and the back key is routed through the SDK's exit prompt.
 */
package constant.yysdk.com.anyforyy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ralvalix.constant.RoleInfo;
import com.ralvalix.sdk.SDKEntry;
import com.ralvalix.sdk.callback.ExitCallback;
import com.ralvalix.sdk.callback.InitCallback;
import com.ralvalix.sdk.callback.LoginCallback;
import com.ralvalix.sdk.callback.LogoutCallback;
import com.ralvalix.sdk.callback.PayCallback;
import com.ralvalix.sdk.callback.RealNameMsgCallback;
import com.ralvalix.sdk.callback.UserPolicyCallback;
import com.ralvalix.utils.PermissionUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements View.OnClickListener {
    private Button login_btn;
    private Button pay_btn;
    private Button logOut;
    private Button upload_btn;
    private Button userCenter;
    private Button permission;
    private Button user_loading;
    private Button user_logo;

    /**
     * Singleton set in onCreate; the later overrides that use this field assume onCreate has run,
     * while onStart, onStop and onResume fetch the instance again instead.
     */
    private SDKEntry sdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        login_btn = findViewById(R.id.login_btn);
        upload_btn = findViewById(R.id.upload_btn);
        pay_btn = findViewById(R.id.pay_btn);
        logOut = findViewById(R.id.logout_btn);
        userCenter = findViewById(R.id.user_btn);
        permission = findViewById(R.id.permission);
        user_loading = findViewById(R.id.user_loading);
        user_logo = findViewById(R.id.user_logo);

        user_loading.setOnClickListener(this);
        upload_btn.setOnClickListener(this);
        pay_btn.setOnClickListener(this);
        logOut.setOnClickListener(this);
        userCenter.setOnClickListener(this);
        permission.setOnClickListener(this);
        user_logo.setOnClickListener(this);
        login_btn.setOnClickListener(this);

        // The privacy dialog gates the rest of setup: agreeing or hiding initialises the SDK, and
        // refusing or an error closes the activity, so initSdk and sdkOnCreate run only after one
        // of the first two answers.
        sdk = SDKEntry.getSdkInstance();
        sdk.showPrivacyPolicy(this, new UserPolicyCallback() {
            @Override
            public void onAgree() {
                init(savedInstanceState);
            }
            @Override
            public void onDisagree() {
                finish();
            }
            @Override
            public void onHide() {
                init(savedInstanceState);
            }
            @Override
            public void onError() {
                finish();
            }
        });


    }

    /**
     * Reached only from the policy callbacks, which is why sdkOnCreate is called here rather than
     * straight from onCreate; savedInstanceState is the bundle captured from onCreate.
     */
    private void init(Bundle savedInstanceState) {
        sdk.initSdk(this, new InitCallback() {
            @Override
            public void onInitSuccess(String msg) {
                Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onInitFailed(String msg) {
                Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onInitError(String msg) {
                Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            // The OAID result and the game-exit notice are ignored; only the init outcome is shown
            // to the user.
            @Override
            public void onGetOaid(boolean isSupported, String oaid) {

            }

            @Override
            public void onShowGameExit() {

            }
        }, true);
        sdk.sdkOnCreate(this, savedInstanceState);
        // The logout listener is registered once here, so the result of the logout button arrives
        // through this callback, since sdk.logout itself takes no callback.
        sdk.setSDKLogoutListener(this, new LogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                Toast.makeText(MainActivity.this, "退出成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onLogoutFailed() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every button shares this handler and the view id picks the SDK call; user_logo has no
        // body of its own and falls through to the user_loading case.
        switch (v.getId()) {
            case R.id.login_btn:
                sdk.login(this, new LoginCallback() {
                    @Override
                    public void onLoginSuccess(String userToken) {
                        Toast.makeText(MainActivity.this, "onLoginSuccess:token=" + userToken, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLoginFailed(String msg) {
                        Toast.makeText(MainActivity.this, "LoginFailed:msg=" + msg, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onLoginError(String msg) {
                        Toast.makeText(MainActivity.this, "LoginError:msg=" + msg, Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case R.id.pay_btn:
                // All order values are strings keyed by name, including numbers such as pay_money
                // and count.
                HashMap<String, Object> param = new HashMap<String, Object>();
                param.put("role_id", "12221");
                param.put("role_name", "solo");
                param.put("role_level", "1");
                param.put("server_id", "1");
                param.put("server_name", "1服");
                // Prefixing an empty string turns the millisecond clock into text, so each press
                // sends a fresh game_no; a clock reading of 1234 becomes "1234".
                param.put("game_no", "" + System.currentTimeMillis());
                param.put("pay_money", "100");
                param.put("order_desc", "10钻石");
                param.put("order_name", "购买10钻石");
                param.put("product_name", "钻石");
                param.put("vip_level", "0");
                param.put("party_name", "帮派名称");
                param.put("ext", "扩展参数");
                param.put("productId", "com.jh.yb10");
                param.put("count", "10");
                param.put("radio", "10");
                // HashMap.put replaces the earlier productId entry, so the map handed to pay holds
                // only this second value.
                param.put("productId", "com.ralvalix.yb10");


                // pay takes the activity as its last argument, unlike login, which takes it first.
                sdk.pay(param, new PayCallback() {
                    @Override
                    public void onPaySuccess(String msg) {
                        Toast.makeText(MainActivity.this, msg, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onPayFailed(String msg) {
                        Toast.makeText(MainActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
                }, this);
                break;
            case R.id.logout_btn:
                sdk.logout();
                break;
            case R.id.upload_btn:
                // The role record is filled with fixed sample values and sent straight to the SDK;
                // nothing here reads it back.
                RoleInfo roleInfo = new RoleInfo();
                roleInfo.setRoleId("1100211");
                roleInfo.setRoleName("战刀");
                roleInfo.setRoleLevel("11");
                roleInfo.setGender("男");
                roleInfo.setServerId("100");
                roleInfo.setServerName("1服");
                roleInfo.setHasGold("10元宝");
                roleInfo.setVipLevel("1");
                roleInfo.setRolePower("10000");
                roleInfo.setRolePower("3");
                roleInfo.setPartyName("帮派名");
                roleInfo.setRoleCreateTime("1576548085");
                roleInfo.setPartyId("1");
                roleInfo.setReincarnationCount("0");

                // The upload type is passed as a plain string together with the activity and the
                // role record.
                sdk.upLoadRoleInfo("UPLOADTYPE_CREATEROLE", this, roleInfo);
                break;
            case R.id.user_btn://实名校验

                // Only the message is shown; the isLoadSuc flag is not checked, so success and
                // failure look alike to the user.
                sdk.getRealNameInfo(this, new RealNameMsgCallback() {
                    @Override
                    public void onLoadRealNameMsg(boolean isLoadSuc, String msg) {
                        Toast.makeText(MainActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case R.id.permission:
                // The request code 2 is passed through, and the answer comes back through
                // onRequestPermissionsResult, which forwards it to the SDK.
                PermissionUtils.requestPermission(this, 2);
                break;
            case R.id.user_logo:
            case R.id.user_loading:
                JSONObject obj = new JSONObject();
                // If put throws, the stack trace is printed and the event is still reported, then
                // with an empty object.
                try {
                    obj.put("renwu1", "bilingbiling");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sdk.reportAdEvent("app_loaded_resource", obj);
                // After reporting the event, these two buttons also request permissions, the same
                // as the permission button.
                PermissionUtils.requestPermission(this, 2);
                break;
            default:
                break;
        }
    }

    //==============ACTIVITY生命周期管理==============

    @Override
    protected void onStart() {
        // sdkOnStart and sdkOnStop run before the superclass call, whereas resume, pause, restart
        // and the other forwarders call super first.
        SDKEntry.getSdkInstance().sdkOnStart(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        SDKEntry.getSdkInstance().sdkOnStop(this);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKEntry.getSdkInstance().sdkOnResume(this);
    }

    @Override
    protected void onDestroy() {
        // The SDK is torn down before the activity's own destroy handling runs.
        sdk.sdkOnDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.sdkOnPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk.sdkOnRestart(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdk.sdkOnNewIntent(this, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The framework result is handled first and then passed unchanged to the SDK, which is
        // where the requests made by PermissionUtils are answered.
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity is passed along with the codes so the SDK can match results of screens it
        // launched.
        sdk.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the back key closes the activity only when the
        // exit callback reports isDo as true.
        sdk.exitGame(this, new ExitCallback() {
            @Override
            public void onExit(boolean isDo) {
                if(isDo){
                    finish();
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes are handed to the SDK after the default handling.
        sdk.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus changes are not forwarded to the SDK; only the default handling runs.
        super.onWindowFocusChanged(hasFocus);
    }

}
