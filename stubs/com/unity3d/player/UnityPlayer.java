// Stand-in for the Unity engine's UnityPlayer: a plain view with no game behind it.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer extends FrameLayout {

    public static Activity currentActivity;

    /** Each message the game was sent, in order: {object, method, data}. */
    public static final List<String[]> messages = new CopyOnWriteArrayList<>();

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Only records and logs; Unity's call passes the message to the named GameObject's method.
     */
    public static void UnitySendMessage(String obj, String method, String data) {
        messages.add(new String[]{obj, method, data});
        String line = "UnitySendMessage " + obj + "." + method + ": " + data;
        System.out.println(line);
        Log.i("Unity", line);
    }

    /**
     * Empty, as are the calls below; Unity's player runs the engine through them.
     */
    public void start() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void quit() {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    /** Hands the event to this view as Android would; nothing here consumes it. */
    public boolean injectEvent(InputEvent event) {
        if (event instanceof KeyEvent) {
            return dispatchKeyEvent((KeyEvent) event);
        }
        MotionEvent motion = (MotionEvent) event;
        if (motion.isFromSource(InputDevice.SOURCE_CLASS_POINTER)) {
            return dispatchTouchEvent(motion);
        }
        return dispatchGenericMotionEvent(motion);
    }
}
