/*
 * Drives UnityMainActivity under Robolectric through the device, screen, clipboard, metadata,
 * permission, life-cycle and quit calls that Unity makes. Each test builds the activity with
 * start, which grants the given permissions first. Results are read back from Game.lastMessage,
 * the Screen helpers and Robolectric shadows. tearDown destroys the activity and resets the static
 * flags that tests flip.
 */
package com.alvitia.qyj3d.activity;

import static android.Manifest.permission.ACCESS_WIFI_STATE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.view.WindowManager;

import com.alvitia.qyj3d.PermissionsUtil;
import com.alvitia.qyj3d.PublicTool;
import com.alvitia.qyj3d.SdkUnityFunction;
import com.alvitia.qyj3d.sdk.yyxxmix.YYXXMixApplication;
import com.ralvalix.sdk.PermissionManager;
import com.ralvalix.sdk.SDKEntry;
import com.supersdk.presenter.SuperHelper;
import com.unity3d.player.UnityPlayer;

import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import run.Game;
import run.Screen;

@RunWith(RobolectricTestRunner.class)
public class UnityMainActivityPlatformTest {
    /**
     * Static so that the static nested Player can append to it; it holds the names of the calls
     * forwarded to Unity in the life-cycle test.
     */
    private static final List<String> unity = new ArrayList<>();
    private ActivityController<UnityMainActivity> controller;

    /** Records the calls the activity forwards to Unity. */
    static class Player extends UnityPlayer {
        Player(Activity activity) { super(activity); }
        @Override public void start() { unity.add("start"); }
        @Override public void resume() { unity.add("resume"); }
        @Override public void pause() { unity.add("pause"); }
        @Override public void configurationChanged(Configuration c) { unity.add("configurationChanged"); }
        @Override public void windowFocusChanged(boolean hasFocus) { unity.add("focus " + hasFocus); }
    }

    private UnityMainActivity start(String... granted) {
        // Permissions are granted before the activity is built, so its startup checks already see
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        controller = Game.start(false);
        return controller.get();
    }

    private static Bundle meta() {
        // Returns the live metaData bundle of the app package. Puts made after start change what
        // later activity calls read, as stringsAndMetaData shows.
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.evtatec.qyzbt").applicationInfo.metaData;
    }

    @After
    public void tearDown() {
        controller.destroy();
        // Static flags outlive a test, so they are reset here to keep one test's setting from
        // reaching the next.
        UnityMainActivity.isToSendLifeCycleToUnity = false;
        PermissionsUtil.useAllPermissionToCheckNecessary = false;
    }

    @Test
    public void deviceFactsAreEmptyWithoutPermission() {
        UnityMainActivity a = start();
        assertEquals("", a.GetMAC());
        assertEquals("", a.GetMEID());
        assertEquals(0, a.GetIMEI().length);
        assertEquals("com.evtatec.qyzbt", a.GetPackageName());
        assertEquals(YYXXMixApplication.class.getName(), a.getApplicationClassName());
        assertTrue(a.getFreeDiskSpace() >= 0);
        assertFalse(a.CheckEmulator());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE, ACCESS_WIFI_STATE);
        // After the grant, the same activity returns the fixed MAC string and a single empty IMEI,
        // so the permission is checked on each call.
        assertEquals("02:00:00:00:00:00", a.GetMAC());
        assertArrayEquals(new String[]{""}, a.GetIMEI());
        // Setting the build hardware to this value turns CheckEmulator to true.
        ShadowBuild.setHardware("ranchu");
        assertTrue(a.CheckEmulator());
    }

    @Test
    public void screenBrightnessCutoutAndFringe() {
        UnityMainActivity a = start();
        a.SetSreenBrightness(0.5f);
        a.GetSreenBrightness();
        // The brightness reply reaches Unity only after the main looper runs, so the looper is
        // idled before the last message is read.
        ShadowLooper.idleMainLooper();
        assertEquals("GetScreenBrightnessCallBack 0.5", Game.lastMessage());

        // Returns 0 and also sets the window to lay out into short-edge cutouts.
        assertEquals(0, a.checkToSetFullScreen());
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, a.getWindow().getAttributes().layoutInDisplayCutoutMode);
        assertEquals(0, a.GetFringeHeight());
        // Declaring this system feature makes GetFringeHeight positive, where it was 0 without it.
        shadowOf(a.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertTrue(a.GetFringeHeight() > 0);
    }

    @Test
    public void signMd5AndClipboard() throws Exception {
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(new FileInputStream(System.getProperty("javax.net.ssl.trustStore")), "changeit".toCharArray());
        byte[] cert = trust.getCertificate("server").getEncoded();
        UnityMainActivity a = start();
        shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).signatures = new Signature[]{new Signature(cert)};
        // The expected value is the MD5 of the certificate bytes as 32 lowercase hex digits; %032x
        // keeps leading zeros, so a digest starting with byte 0x0a prints 0a.
        assertEquals(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(cert))), a.getSignMD5());

        a.copyTextToClipboard("abc 1");
        assertEquals("abc 1", a.getTextFromClipboard());
    }

    @Test
    public void stringsAndMetaData() {
        UnityMainActivity a = start();
        assertEquals("游戏", a.getResourceStringValue("app_name"));
        assertEquals("", a.getResourceStringValue("no_such_string"));
        // Without yyrh_gameChannelID the id is "0"; once the int 1234 is put, it is returned as
        // the string "1234".
        assertEquals("0", a.getGameChannelId());
        meta().putInt("yyrh_gameChannelID", 1234);
        meta().putString("yyrh_order_ext", "ext");
        assertEquals("1234", a.getGameChannelId());
        assertEquals("ext", a.getStringInAppMetaData("yyrh_order_ext"));
    }

    @Test
    public void recordAudioAskedOnlyWithDynamicPermissions() {
        UnityMainActivity a = start(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        // With only phone and storage granted, this returns 1 while QYZ_DYNAMIC_PERMISSION is
        // absent and 0 once it is true, so RECORD_AUDIO counts only in dynamic mode.
        assertEquals(1, a.checkIsRecordAudioPermissionGranted());
        meta().putBoolean("QYZ_DYNAMIC_PERMISSION", true);
        assertEquals(0, a.checkIsRecordAudioPermissionGranted());
        a.requireRecordAudioPermission();
        assertArrayEquals(new String[]{RECORD_AUDIO}, Screen.permissionRequest(a));
        Screen.answerPermissions(a, true);
        assertEquals(1, a.checkIsRecordAudioPermissionGranted());
    }

    @Test
    public void necessaryPermissionsFromResources() {
        UnityMainActivity a = start();
        PermissionsUtil.requireNecessaryPremissions();
        // By default the necessary list is storage then phone state. With
        // useAllPermissionToCheckNecessary set, the same call asks for the five permissions in the
        // order asserted below.
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE}, Screen.permissionRequest(a));
        Screen.answerPermissions(a, false);
        PermissionsUtil.useAllPermissionToCheckNecessary = true;
        PermissionsUtil.requireNecessaryPremissions();
        assertEquals(asList("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE", ACCESS_WIFI_STATE, READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE),
                asList(Screen.permissionRequest(a)));
    }

    @Test
    public void deniedNecessaryPermissionsShowDialogUntilGranted() {
        meta().putBoolean("QYZ_DYNAMIC_PERMISSION", true);
        UnityMainActivity a = start();
        PermissionsUtil.requireNecessaryPremissions();
        Screen.answerPermissions(a, false);
        assertEquals("权限提示", Screen.dialog().get(0));

        // The positive button opens the app's details settings for a result. Coming back with
        // RESULT_CANCELED while the permissions are still denied shows the dialog again.
        Screen.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        shadowOf(a).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals("权限提示", Screen.dialog().get(0));

        ShadowDialog.getLatestDialog().dismiss();
        // Once both permissions are granted, the same settings result shows no dialog, which ends
        // the loop.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        shadowOf(a).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(Screen.dialog().isEmpty());
    }

    @Test
    public void sdkRequestAtInitDeniedThenStopsAsking() {
        // With this flag set before start, denying the startup request ends init with a failure
        // after the 1.5 s settle.
        meta().putBoolean("yyrh.StopRequestPermission", true);
        UnityMainActivity a = start();
        Screen.answerPermissions(a, false);
        Screen.settle(1500);
        assertEquals("InitSdkCallBack failure", Game.lastMessage());

        List<PermissionManager.Result> results = new ArrayList<>();
        List<String> asked = asList(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        // While the permissions are denied, PermissionManager reports STOP and opens no settings
        // screen; after granting, the same request reports GRANT.
        new PermissionManager().requestPermissions(a, asked, results::add);
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        new PermissionManager().requestPermissions(a, asked, results::add);
        assertEquals(asList(PermissionManager.Result.STOP, PermissionManager.Result.GRANT), results);
    }

    @Test
    public void oaidFromSdkElseOwn() {
        UnityMainActivity a = start();
        assertEquals("", a.getOAID());
        SDKEntry.getSdkInstance().channelCallback.onGetOaidCallback(true, "oaid-1");
        // The OAID from the channel callback becomes visible only after the main looper has run.
        ShadowLooper.idleMainLooper();
        assertEquals("oaid-1", a.getOAID());
    }

    @Test
    public void lifecycleReachesSdkChannelAndUnity() {
        UnityMainActivity.isToSendLifeCycleToUnity = true;
        UnityMainActivity a = start();
        // The player is swapped after start, and both shared records are cleared, so only the
        // calls made from here on are recorded.
        a.mUnityPlayer = new Player(a);
        SuperHelper.record.clear();
        UnityPlayer.messages.clear();
        controller.pause().newIntent(new Intent());
        shadowOf(a).callOnActivityResult(1, Activity.RESULT_OK, null);
        controller.stop().restart().resume();
        a.onConfigurationChanged(new Configuration(a.getResources().getConfiguration()));
        controller.windowFocusChanged(false);

        assertEquals(asList("activity_pause", "activity_newIntent", "activity_Result", "activity_stop", "activity_restart",
                "activity_start", "activity_resume", "activity_configurationChanged"), SuperHelper.record);
        // Every step reaches the channel record, but Unity only gets pause, start, resume,
        // configurationChanged and the focus change; stop, restart, newIntent and results are not
        // forwarded.
        assertEquals(asList("pause", "start", "resume", "configurationChanged", "focus false"), unity);
        assertEquals("Pause", UnityPlayer.messages.get(0)[2]);
        assertEquals("AppLifeCycleCallBack Resume", Game.lastMessage());
    }

    @Test
    public void quitAndRestartEndTheProcess() throws InterruptedException {
        UnityMainActivity a = start(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        // quitkApp finishes the activity and kills the process before it returns.
        a.quitkApp();
        assertTrue(a.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        ShadowProcess.clearKilledProcesses();
        a.doRestartApp(0);
        // doRestartApp kills the process only after it returns, so the loop polls up to 100 times
        // at 20 ms, 2 s in all.
        for (int i = 0; i < 100 && !ShadowProcess.wasKilled(Process.myPid()); i++) {
            Thread.sleep(20);
        }
        Intent restart = shadowOf(a).getNextStartedActivity();
        assertEquals(UnityMainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void unityJsonMetaDataAndJsonLongsKeepToTheirInput() throws Exception {
        UnityMainActivity a = start();
        ArrayList<String[]> params = new ArrayList<>();
        // The value holds quotes, a backslash and a newline, and the second key holds a quote, so
        // the round trip matches only if both keys and values are escaped.
        params.add(new String[]{"msg", "say \"hi\"\\\n"});
        params.add(new String[]{"k\"2", "v"});
        JSONObject json = new JSONObject(SdkUnityFunction.EncodeJson(params));
        assertEquals("say \"hi\"\\\n", json.getString("msg"));
        assertEquals("v", json.getString("k\"2"));

        JSONObject values = new JSONObject("{\"a\":\"abc\",\"b\":1.5}");
        // Neither a string nor a fraction is read as a long: both give the default 7, so 1.5 is
        // not truncated to 1.
        assertEquals(7, PublicTool.GetJsonValueLong(values, "a", 7));
        assertEquals(7, PublicTool.GetJsonValueLong(values, "b", 7));

        // With the package metaData removed, the lookups fall back to "" and "0".
        shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).applicationInfo.metaData = null;
        assertEquals("", a.getStringInAppMetaData("yyrh_order_ext"));
        assertEquals("0", a.getGameChannelId());
    }
}
