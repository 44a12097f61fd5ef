/*
 * Checks both ways Game starts UnityMainActivity. Game.start(false) builds the Unity player and
 * asks for phone and storage permissions; after they are granted, init reports failure and shows
 * the network-error dialog. Game.startAndInit ends with a successful init.
 */
package com.alvitia.qyj3d.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import run.Game;
import run.Screen;

@RunWith(RobolectricTestRunner.class)
public class UnityMainActivityStartTest {

    @Test
    public void startWithNoServerInitsAfterPermissionsAndReportsFailure() {
        ActivityController<UnityMainActivity> controller = Game.start(false);
        UnityMainActivity activity = controller.get();

        assertNotNull(activity.mUnityPlayer);
        assertArrayEquals(new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                Screen.permissionRequest(activity));

        Screen.answerPermissions(activity, true);
        // Init follows the permission answer, so 1.5 s is settled before the dialog and the last
        // Unity message are checked.
        Screen.settle(1500);

        assertTrue(Screen.dialog().contains(activity.getString(activity.getResources().getIdentifier("yyrh_network_error_tip", "string", activity.getPackageName()))));
        assertEquals("InitSdkCallBack failure", Game.lastMessage());
        controller.destroy();
    }

    @Test
    public void startWithServerShowsPolicyThenInits() {
        ActivityController<UnityMainActivity> controller = Game.startAndInit();
        assertEquals("InitSdkCallBack success", Game.lastMessage());
        controller.destroy();
    }
}
