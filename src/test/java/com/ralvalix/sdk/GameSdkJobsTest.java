package com.ralvalix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.config.AppConfig;
import app.dialog.DialogRouter;
import app.dialog.SplashDialog;

import com.alvitia.qyj3d.activity.UnityMainActivity;
import com.ralvalix.advertisement.Advertise;
import com.ralvalix.advertisement.AdvertiseManager;
import com.ralvalix.point.DataPoint;
import com.ralvalix.point.DataPointManager;
import com.ralvalix.point.EventData;
import com.ralvalix.point.ICallback;
import com.supersdk.presenter.SuperHelper;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import net.Http;
import net.HttpCallback;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import run.Game;
import run.Screen;

/** The game's SDK jobs as Unity calls them on UnityMainActivity, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameSdkJobsTest {
    private static final String ROLE = "{\"playerId\":\"r1\",\"playerName\":\"剑客\",\"playerLevel\":\"10\",\"vipLevel\":\"1\","
            + "\"roleCTime\":\"1700000000\",\"serverId\":\"s1\",\"serverName\":\"一区\",\"diamond\":\"50\",\"combatCapabilities\":\"900\"}";
    private ActivityController<UnityMainActivity> controller;
    private UnityMainActivity game;

    @Before
    public void freshProcess() {
        GameServer.requests.clear();
        SuperHelper.record.clear();
    }

    @After
    public void putBack() {
        controller.destroy();
        GameServer.sdkLogin = 0;
        GameServer.activateRefusal = null;
        GameServer.channelLoginRefusal = null;
        GameServer.stop(); // drops the routes a test replaced
    }

    /** Starts the game to init; a channel tag replaces the asset's CHANNELTAG as the code has read it. */
    private void start(String channelTag) {
        controller = Game.start(true);
        game = controller.get();
        Screen.click(Screen.latestDialogView("btn_agree"));
        if (channelTag != null) {
            AppConfig.channelTag = channelTag;
        }
        Screen.answerPermissions(game, true);
        Screen.settle(1500);
    }

    private void channelLogin() {
        GameServer.sdkLogin = 1;
        start("SUPERSDK");
        game.loginSdk("");
        Screen.settle(1000);
    }

    private List<GameServer.Request> served(String path) {
        List<GameServer.Request> out = new ArrayList<>();
        for (GameServer.Request r : GameServer.requests) {
            if (r.path.equals(path)) {
                out.add(r);
            }
        }
        return out;
    }

    private String text(String name) {
        return game.getString(game.getResources().getIdentifier(name, "string", game.getPackageName()));
    }

    private static void set(Object owner, String name, Object value) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    @Test
    public void secondStartSkipsThePolicyDialog() {
        start(null);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE);
        String agreed = prefs.getString("yyrhShowPolicy", "");
        int events = served("/event-record").size();
        controller.destroy();
        Game.reset(); // a new process: only what the app stored is left
        prefs.edit().putString("yyrhShowPolicy", agreed).commit();
        Context app = RuntimeEnvironment.getApplication();
        DataPointManager.getInstance(app).attachBaseContext(RuntimeEnvironment.getApplication(), app); // as its Application does
        controller = Robolectric.buildActivity(UnityMainActivity.class).setup();
        Screen.settle(1500);
        controller.get().trackEvent("first_pay");
        Screen.settle(1000);

        assertTrue(served("/event-record").size() > events);
        assertEquals(1, served("/agreement_init").size());
        assertTrue(((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        assertEquals("InitSdkCallBack success", Game.lastMessage());
    }

    @Test
    public void answersWithoutDataSkipThePolicyAndFailInit() {
        GameServer.start().handle("/agreement_init", r -> "{\"code\":1,\"msg\":\"success\"}");
        GameServer.start().handle("/activate", r -> "{\"code\":1,\"msg\":\"success\"}");
        controller = Game.start(true);
        game = controller.get();
        Screen.answerPermissions(game, true);
        Screen.settle(1500);
        assertTrue(Screen.dialog().contains(text("yyrh_network_error_tip")));
        assertEquals("InitSdkCallBack failure", Game.lastMessage());
    }

    @Test
    public void refusedActivateShowsItsMsgAndFailsInit() {
        GameServer.activateRefusal = "游戏维护中";
        start(null);
        assertTrue(Screen.dialog().contains("游戏维护中"));
        assertEquals("InitSdkCallBack failure", Game.lastMessage());
    }

    @SuppressWarnings("removal")
    @Test
    public void disagreeFinishesTheGameAndExits() {
        controller = Game.start(true);
        game = controller.get();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Screen.latestDialogView("btn_disagree").performClick();
            fail();
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(game.isFinishing());
        assertEquals(0, ((ViewGroup) game.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void channelLoginSendsGameCodeAndToken() throws Exception {
        channelLogin();
        String message = Game.lastMessage();
        assertTrue(message, message.startsWith("LoginSdkCallBack "));
        JSONObject login = new JSONObject(message.substring(17));
        assertEquals("100002", login.getString("sdk_game_code"));
        assertTrue(login.getString("sdk_token").matches("[0-9a-f]{32}"));
        assertTrue(SuperHelper.record.contains("login"));
        assertEquals("a1b2c3d4e5f60718", new JSONObject(served("/channel_login").get(0).params.get("sdk_params")).getString("super_user_id"));
    }

    @Test
    public void refusedChannelLoginShowsItsMsgAndSendsEmptyLogin() {
        GameServer.channelLoginRefusal = "账号已冻结";
        channelLogin();
        assertEquals("账号已冻结", Screen.toast());
        assertEquals("LoginSdkCallBack ", Game.lastMessage());
    }

    @Test
    public void channelLoginAnswerWithoutDataSendsEmptyLogin() {
        GameServer.start().handle("/channel_login", r -> "{\"code\":1,\"msg\":\"success\"}");
        channelLogin();
        assertEquals("LoginSdkCallBack ", Game.lastMessage());
    }

    @Test
    public void shippedChannelTagLogsInOnTheSdksOwnScreens() {
        GameServer.sdkLogin = 1;
        start(null);
        game.loginSdk("");
        Screen.settle(300);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogRouter);
        assertTrue(Screen.latestDialogView("reg_compete_btn").isShown());
        assertFalse(SuperHelper.record.contains("login"));
    }

    @Test
    public void roleReportsReachTheServerAndTheChannel() {
        channelLogin();
        game.createRoleLogNew(ROLE);
        game.roleLvUpgradeLogNew(ROLE);
        game.enterSceneLogNew(ROLE);
        Screen.settle(1000);

        List<GameServer.Request> reports = served("/report_role_info");
        // Each report goes out on a thread of its own, so they may arrive in either order.
        reports.sort(Comparator.comparing(r -> r.params.get("report_role_type")));
        assertEquals(2, reports.size());
        assertEquals("createRole", reports.get(0).params.get("report_role_type"));
        assertEquals("enterGame", reports.get(1).params.get("report_role_type"));
        GameServer.Request enter = reports.get(1);
        assertEquals("剑客 10 一区 1700000000 " + AppConfig.userId, String.join(" ", enter.params.get("role_name"),
                enter.params.get("role_level"), enter.params.get("server_name"), enter.params.get("role_ctime"), enter.params.get("uname")));
        List<String> channel = new ArrayList<>();
        for (String call : SuperHelper.record) {
            if (call.startsWith("setData")) {
                channel.add(call.replaceAll(".*\"role_type\":\"(\\w+)\".*", "$1"));
            }
        }
        assertEquals(Arrays.asList("createrole", "levelup", "enterserver"), channel);

        game.createRoleLogNew(ROLE.replace("1700000000", "1700000000000"));
        Screen.settle(500);
        assertEquals(text("yyrh_ctime_format_error"), Screen.toast());
        assertEquals(2, served("/report_role_info").size());
    }

    @Test
    public void realNameInfoSendsTheBirthday() {
        channelLogin();
        game.getRealNameInfo();
        Screen.settle(300);
        assertTrue(Game.lastMessage().startsWith("LoginSdkCallBack")); // no birthday yet: the channel is asked

        SDKEntry.getSdkInstance().channelCallback.onGetChannelRealNameCallback(true, "张三", "110101199003071234");
        Screen.settle(1000);
        assertEquals("GetRealNameInfoCallBack {\"birthDay\":\"19900307\"}", Game.lastMessage());
        UnityPlayer.messages.clear();
        game.getRealNameInfo();
        assertEquals("GetRealNameInfoCallBack {\"birthDay\":\"19900307\"}", Game.lastMessage());
    }

    @Test
    public void unreadableRealNameAnswersSendNoBirthday() {
        channelLogin();
        GameServer.start().handle("/user_rn_record", r -> "<html>502 Bad Gateway</html>");
        game.getRealNameInfo();
        SDKEntry.getSdkInstance().channelCallback.onUploadUserRealNameInfo("张三", "110101199003071234");
        SDKEntry.getSdkInstance().channelCallback.onGetChannelRealNameCallback(true, "张三", "110101199003071234");
        Screen.settle(1000);
        assertEquals(2, served("/user_rn_record").size());
        assertEquals("GetRealNameInfoCallBack {}", Game.lastMessage());
    }

    @Test
    public void logoutAndSwitchAccountSendLogout() {
        channelLogin();
        game.logout();
        assertEquals("LogoutSdkCallBack ", Game.lastMessage());
        UnityPlayer.messages.clear();
        game.switchAccount();
        assertEquals("LogoutSdkCallBack ", Game.lastMessage());
        assertEquals("logout", SuperHelper.record.get(SuperHelper.record.size() - 1));
    }

    @Test
    public void exitDialogConfirmSendsExitCancelOnlyCloses() {
        start(null);
        game.showExitDialog();
        Dialog exit = ShadowDialog.getLatestDialog();
        Screen.click(Screen.latestDialogView("find_pwd_cancel_btn"));
        assertFalse(exit.isShowing());
        assertEquals("InitSdkCallBack success", Game.lastMessage());

        game.showExitDialog();
        Screen.click(Screen.latestDialogView("find_pwd_confirm_btn"));
        assertEquals("SdkEitSuccessCallBack ", Game.lastMessage());
    }

    @Test
    public void trackEventReachesTheAdAndDataPointManagers() throws Exception {
        start(null);
        final List<String> got = new ArrayList<>();
        set(AdvertiseManager.defaultManager(game), "advertise", new Advertise() {
            @Override
            public void reportAdEvent(String name, JSONObject params) {
                got.add("ad " + name + params);
            }
        });
        set(DataPointManager.getInstance(game), "dataPoint", new DataPoint() {
            @Override
            public void record(Context ctx, EventData ed, ICallback call) {
                got.add("point " + ed.pn + ed.pv);
            }
        });
        game.trackEvent("first_pay");
        assertEquals(Arrays.asList("ad first_pay{}", "point first_pay{}"), got);
    }

    @Test
    public void payWithBlankOrderUrlSendsErr() {
        channelLogin();
        String order = "{\"playerId\":\"r1\",\"playerName\":\"剑客\",\"playerLevel\":\"10\",\"serverId\":\"s1\",\"serverName\":\"一区\","
                + "\"postAmount\":\"6\",\"exchange\":\"10\",\"productId\":\"p60\",\"productName\":\"60钻石\",\"productDesc\":\"60钻石\","
                + "\"custom\":\"c1\",\"orderId\":\"o1\"}";
        game.payNew(order); // before the role report
        assertEquals(text("yyrh_pls_upload_roleinfo_frist"), Screen.toast());
        assertEquals("SDKPayResultCallBack err\u0001", Game.lastMessage());
        game.createRoleLogNew(ROLE);
        UnityPlayer.messages.clear();
        game.payNew(order.replace("p60", ""));
        assertEquals("SDKPayResultCallBack err\u0001", Game.lastMessage());
        game.payNew(order);
        Screen.settle(1000);
        assertEquals(text("yyrh_network_error_tip"), Screen.toast());
        assertEquals("SDKPayResultCallBack err\u0001", Game.lastMessage());
    }

    @Test
    public void payNotifyRetriesFiveTimesAsWritten() {
        start(null);
        HashMap<String, String> ext = new HashMap<>();
        ext.put("order_id", "o1");
        SDKEntry.getSdkInstance().channelCallback.onPayExtParamCallback(ext, "https://api.gamesdk.example/pay_notify");
        for (int seconds : new int[] {0, 10, 30, 60, 180, 300, 3600}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
            Screen.settle(700);
        }
        List<GameServer.Request> calls = served("/pay_notify");
        assertEquals(6, calls.size());
        assertEquals("bzE=", calls.get(0).params.get("order_id"));
    }

    @Test
    public void splashShowsTheStartImageForItsTime() {
        controller = Game.start(true);
        Screen.click(Screen.latestDialogView("btn_agree"));
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash instanceof SplashDialog && splash.isShowing());
        ImageView image = (ImageView) Screen.latestDialogView("iv_show_bg");
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(splash.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(splash.isShowing());
    }

    @Test
    public void payNotifyRetriesAnAnswerThatIsNoJson() {
        start(null);
        HashMap<String, String> ext = new HashMap<>();
        ext.put("order_id", "o1");
        int before = served("/agreement.html").size();
        SDKEntry.getSdkInstance().channelCallback.onPayExtParamCallback(ext, "https://api.gamesdk.example/agreement.html");
        Screen.settle(700);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Screen.settle(700);
        assertEquals(before + 2, served("/agreement.html").size());
    }

    @Test
    public void aBodyThatBreaksOffGoesToOnFailure() throws Exception {
        start(null);
        List<String> got = new ArrayList<>();
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket s = server.accept()) {
                    s.getInputStream().read(new byte[4096]);
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n10\r\n{\"code\":1".getBytes(StandardCharsets.UTF_8));
                } catch (IOException ignored) {
                }
            }).start();
            Http.get("http://127.0.0.1:" + server.getLocalPort() + "/", new HttpCallback.StringCallback() {
                @Override
                public void onSuccess(String result) {
                    got.add("success " + result);
                }

                @Override
                public void onFailure(int code, String err) {
                    got.add("failure");
                }
            });
            for (int i = 0; i < 100 && got.isEmpty(); i++) {
                Screen.settle(50);
            }
        }
        assertEquals("[failure]", got.toString());
    }

    @Test
    public void failedChannelLoginShowsTheChannelsMsg() {
        GameServer.sdkLogin = 1;
        start("SUPERSDK");
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        game.loginSdk("");
        Screen.settle(300);
        assertEquals("no device id", Screen.toast());
    }

    @Test
    public void channelExitCancelKeepsTheGame() {
        start("SUPERSDK");
        game.showExitDialog();
        SDKEntry.getSdkInstance().channelCallback.onExitGameCallback(false, "");
        assertEquals("InitSdkCallBack success", Game.lastMessage());
        SDKEntry.getSdkInstance().channelCallback.onExitGameCallback(true, "");
        assertEquals("SdkEitSuccessCallBack ", Game.lastMessage());
    }

    @Test
    public void permissionListWithoutPhoneStateGetsItsResult() {
        start(null);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<PermissionManager.Result> results = new ArrayList<>();
        new PermissionManager().requestPermissions(game, Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), results::add);
        Screen.answerPermissions(game, true);
        assertEquals(Arrays.asList(PermissionManager.Result.GRANT), results);
    }

    @Test
    public void adParamsAreEmptyWithoutMetaDataOrAdConfig() {
        start(null);
        ApplicationInfo info = shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).applicationInfo;
        Bundle meta = info.metaData;
        info.metaData = null;
        assertEquals("", Advertise.GetApplicationMetaData(game, "yyrh_game_code"));
        info.metaData = meta;
        assertEquals("", Advertise.getParamFromCnfByName(game, "CLASSNAME"));
    }
}
