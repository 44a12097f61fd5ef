package com.alvitia.qyj3d.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import run.Screen;

@RunWith(RobolectricTestRunner.class)
public class UnityMainActivityStartTest {

    @Test
    public void startWithNoServerInitsAfterPermissionsAndReportsFailure() {
        GameServer.stop();
        UnityPlayer.messages.clear();
        Screen.giveAndroidId();
        UnityMainActivity activity = Robolectric.buildActivity(UnityMainActivity.class).setup().get();
        Screen.settle(1500);

        assertNotNull(activity.mUnityPlayer);
        assertArrayEquals(new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                Screen.permissionRequest(activity));

        Screen.answerPermissions(activity, true);
        Screen.settle(1500);

        assertTrue(Screen.dialog().contains(activity.getString(activity.getResources().getIdentifier("yyrh_network_error_tip", "string", activity.getPackageName()))));
        String[] last = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
        assertEquals("InitSdkCallBack failure", last[1] + " " + last[2]);
    }
}
